package SymeRio;

import dbUtil.dbAdapter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * The internal frame of every portlet: draws its own title strip in the dashboard's colours, shows
 * the runtime display and more details under it and the query model's status at the bottom, and
 * keeps a portlet's anchored frames in step when it moves, resizes, hides or shows.
 */
public class TableFrame extends JInternalFrame
{
	private PortletInterface portlet;
	private JLabel detailLabel = new JLabel();

	public TableFrame(PortletInterface pPortlet, String pTitle, dbAdapter pModel)
	{
		super(pTitle, true, true, true, true);
		portlet = pPortlet;
		setName(pTitle);
		// Closing hides the frame, which fires componentHidden, so the anchored frames are hidden
		// with it.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout());
		detailLabel.setForeground(Color.BLUE);
		getContentPane().add(detailLabel, BorderLayout.NORTH);
		getContentPane().add(pModel.getStatusLabel(), BorderLayout.SOUTH);
		setBounds(0, 10, 400, 250);
		if (portlet != null)
			addComponentListener(new ComponentAdapter()
		{
			public void componentMoved(ComponentEvent e) { portlet.positionAnchorObjects(); }
			public void componentResized(ComponentEvent e) { portlet.positionAnchorObjects(); }
			public void componentShown(ComponentEvent e) { portlet.setAnchorVisible(true); }
			public void componentHidden(ComponentEvent e) { portlet.setAnchorVisible(false); }
		});
	}

	public void setTitle(String pTitle)
	{
		super.setTitle(pTitle);
		setName(pTitle);
	}

	/**
	 * Shows the runtime display and the more details (a drill's values) under the title.
	 */
	public void setDetails(String pRuntime, String pMore)
	{
		// Either part may be null; trim removes the separating space when one part is empty.
		String text = (pRuntime == null ? "" : pRuntime) + " " + (pMore == null ? "" : pMore);
		detailLabel.setText(text.trim());
	}

	public static Graphics2D getG2(TableFrame pFrame)
	{
		return (Graphics2D)pFrame.getGraphics();
	}

	public void paint(Graphics g)
	{
		super.paint(g);
		// The strip is drawn after the current paint has finished, so it lies over the standard
		// title bar.
		SwingUtilities.invokeLater(new TableFrameTitlePainter(this));
	}

	/**
	 * The title strip in the dashboard's colours, where no frame above covers it.
	 */
	public void myDraw(Graphics2D g)
	{
		if (g == null || Global.getSuperParent() == null || Global.getSuperParent().getCurrentDashboard() == null)
			return;
		Qlet settings = Global.getSuperParent().getCurrentDashboard().getSettings();
		// The strip covers the title height plus 2 pixels and leaves the rightmost 60 pixels
		// untouched.
		java.awt.geom.Area strip = new java.awt.geom.Area(new java.awt.Rectangle(0, 0, getWidth() - 60, Global.internalFrameHeight + 2));
		// Components with a lower z-order index are in front, so only the siblings before this
		// frame can cover it; their bounds are cut out of the strip.
		for (int i = 0; getParent() != null && i < getParent().getComponentZOrder(this); i++)
		{
			java.awt.Component above = getParent().getComponent(i);
			if (above.isVisible())
				strip.subtract(new java.awt.geom.Area(new java.awt.Rectangle(above.getX() - getX(), above.getY() - getY(), above.getWidth(), above.getHeight())));
		}
		g.clip(strip);
		g.setColor(settings.getdbBackgroundColor());
		g.fillRect(0, 0, getWidth() - 60, Global.internalFrameHeight + 2);
		g.setColor(settings.getdbForegroundColor());
		g.setFont(new Font("Arial", Font.BOLD, 13));
		if (isSelected())
			g.setColor(g.getColor().brighter());
		g.drawString(getName(), 2, Global.internalFrameHeight - 3);
		// This context came from getGraphics, so it is disposed of here.
		g.dispose();
	}
}
