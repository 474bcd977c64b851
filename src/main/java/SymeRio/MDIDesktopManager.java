package SymeRio;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.DefaultDesktopManager;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

/**
 * Desktop manager of a dashboard: frames moved or resized past the visible area make the desktop
 * grow, so its scroll pane scrolls, and the tree frame is kept at the left edge at full height.
 */
public class MDIDesktopManager extends DefaultDesktopManager
{
	private ViewletTab desktop;

	public MDIDesktopManager(ViewletTab pDesktop)
	{
		desktop = pDesktop;
	}

	public void endResizingFrame(JComponent f)
	{
		super.endResizingFrame(f);
		resizeDesktop();
	}

	public void endDraggingFrame(JComponent f)
	{
		super.endDraggingFrame(f);
		resizeDesktop();
	}

	/**
	 * Sets the desktop's preferred size to hold every frame, at least the visible area.
	 */
	public void resizeDesktop()
	{
		JScrollPane sp = desktop.getScrollPane();
		if (sp == null)
			return;
		// Starts from the visible extent, so the desktop is never smaller than the viewport.
		Dimension d = sp.getViewport().getExtentSize();
		int w = d.width, h = d.height;
		JInternalFrame[] frames = desktop.getAllFrames();
		for (int i = 0; i < frames.length; i++)
		{
			// The tree frame is left out: it follows the view position, and counting it would grow
			// the desktop on every scroll.
			if (frames[i].isVisible() && frames[i] != desktop.getTreeFrame())
			{
				w = Math.max(w, frames[i].getX() + frames[i].getWidth());
				h = Math.max(h, frames[i].getY() + frames[i].getHeight());
			}
		}
		desktop.setPreferredSize(new Dimension(w, h));
		desktop.revalidate();
		// Posted so the tree frame is placed after revalidation has laid out the viewport.
		SwingUtilities.invokeLater(new TreeFrameRepositioner(this));
	}

	/**
	 * Puts the tree frame at the left edge of the visible area, as high as the visible area.
	 */
	public void repositionTreeFrame()
	{
		JInternalFrame tf = desktop.getTreeFrame();
		// Only a desktop shown inside a viewport has a view position to follow.
		if (tf == null || !(desktop.getParent() instanceof JViewport))
			return;
		JViewport vp = (JViewport)desktop.getParent();
		Point p = vp.getViewPosition();
		tf.setBounds(new Rectangle(p.x, p.y, tf.getWidth(), vp.getExtentSize().height));
	}
}
