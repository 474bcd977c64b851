/*
 * A dashboard desktop. Each portlet (qlet or glet) and each plet gets an internal frame to the
 * right of a tree frame that lists them. The tree's popup offers actions that fit the selected
 * object. save serializes the ID settings, the dashboard data and the two lists, and open reads
 * them back in the same order and rebuilds the frames. Widening the tree frame shifts every
 * portlet frame by the same amount, and placeBesideTree places loaded portlets relative to the
 * tree's right edge.
 */
package SymeRio;

import dbUtil.log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * A dashboard: a desktop holding its portlets and plets, a tree frame at the left listing them, the
 * dashboard data (a Qlet used as property holder) and the settings that hand out IDs.
 */
public class ViewletTab extends JDesktopPane
{
	/**
	 * A Qlet used only as a property store; getDashboardData and getSettings return this same
	 * object.
	 */
	private Qlet dashboardData = new Qlet();
	private DashboardSettings idSettings = new DashboardSettings();
	private Vector qletList = new Vector();
	private Vector pletList = new Vector();
	private JInternalFrame treeFrame;
	private JTree tree;
	private DefaultMutableTreeNode root;
	private JScrollPane scrollPane;
	private Object selectedObject;
	private DefaultMutableTreeNode selectedNode;
	private JPopupMenu popup;
	private JMenuItem[] popupItems;
	/**
	 * loaded is set true by open; objectRefreshDone is only read and set through its accessors
	 * here.
	 */
	private boolean loaded = false;
	private boolean objectRefreshDone = true;
	/**
	 * The desktop manager; addFrame calls its resizeDesktop after each frame is added.
	 */
	private MDIDesktopManager manager = new MDIDesktopManager(this);

	/**
	 * The order matters: updatePopup enables the items by this index, and the listener compares
	 * each item's text against these names.
	 */
	public static final String[] popupNames = {"Refresh", "Edit", "Column Properties", "Drill", "Anchor", "Export to PDF", "Export Data"};

	public ViewletTab(String pName)
	{
		setName(pName);
		dashboardData.setPropertyValue("Name", pName);
		setBackground(dashboardData.getdbBackgroundColor());
		setDesktopManager(manager);
		root = new DefaultMutableTreeNode(pName);
		tree = new JTree(root);
		tree.addMouseListener(new ViewletTabTreeMouseListener(this));
		treeFrame = new JInternalFrame("Dashboard", true, false, false, false);
		treeFrame.getContentPane().add(new JScrollPane(tree));
		treeFrame.setBounds(0, 0, 200, 500);
		treeFrame.setVisible(true);
		// Placing the tree frame in PALETTE_LAYER keeps it above the portlet frames in the default
		// layer.
		add(treeFrame, JDesktopPane.PALETTE_LAYER);
		treeFrame.addComponentListener(new ComponentAdapter()
		{
			// Keeps the last width, so each resize moves portlet frames only by the change:
			// widening from 200 to 260 shifts every portlet right by 60. Plet frames are not
			// moved.
			private int oldWidth = 200;

			public void componentResized(ComponentEvent e)
			{
				int dx = treeFrame.getWidth() - oldWidth;
				oldWidth = treeFrame.getWidth();
				for (int i = 0; dx != 0 && i < qletList.size(); i++)
					((PortletInterface)qletList.get(i)).moveFrameBy(dx, 0);
			}
		});
	}

	public void setScrollPaneID(JScrollPane pScrollPane)
	{
		scrollPane = pScrollPane;
		// Each viewport change schedules TreeFrameRepositioner with invokeLater, so it runs after
		// the current event has been handled.
		scrollPane.getViewport().addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				SwingUtilities.invokeLater(new TreeFrameRepositioner(manager));
			}
		});
	}

	public JScrollPane getScrollPane() { return scrollPane; }
	public JInternalFrame getTreeFrame() { return treeFrame; }
	public Qlet getDashboardData() { return dashboardData; }
	public Qlet getSettings() { return dashboardData; }
	public DashboardSettings getIDSettings() { return idSettings; }
	public Vector getQletList() { return qletList; }
	public Vector getPletList() { return pletList; }
	public boolean isLoaded() { return loaded; }
	public boolean isObjectRefreshDone() { return objectRefreshDone; }
	public void setObjectRefreshDone(boolean pFlag) { objectRefreshDone = pFlag; }

	public void setTabTitle(String pTitle)
	{
		setName(pTitle);
		root.setUserObject(pTitle);
		((DefaultTreeModel)tree.getModel()).nodeChanged(root);
		if (scrollPane != null)
			scrollPane.setName(pTitle);
	}

	public static JTree getTree(ViewletTab tab) { return tab.tree; }
	/**
	 * Zero when the tree frame is hidden, so positions are then measured from the desktop's left
	 * edge.
	 */
	public static int getTreeWidth(ViewletTab tab) { return tab.treeFrame.isVisible() ? tab.treeFrame.getWidth() : 0; }
	public static Object getSelectedObject(ViewletTab tab) { return tab.selectedObject; }
	public static void setSelectedObject(ViewletTab tab, Object pObj) { tab.selectedObject = pObj; }
	public static void setSelectedNode(ViewletTab tab, DefaultMutableTreeNode pNode) { tab.selectedNode = pNode; }
	public static JPopupMenu getPopup(ViewletTab tab) { return tab.popup; }

	public static Qlet getSelectedQlet(ViewletTab tab)
	{
		return tab.selectedObject instanceof Qlet ? (Qlet)tab.selectedObject : null;
	}

	/**
	 * Adds a qlet or glet: its frame right of the tree and a node in the tree.
	 */
	public void addPortlet(PortletInterface pPortlet)
	{
		qletList.add(pPortlet);
		addFrame(pPortlet.getDisplayFrame(), pPortlet);
	}

	public void addPlet(Plet pPlet)
	{
		pletList.add(pPlet);
		addFrame(pPlet.getDisplayFrame(), pPlet);
	}

	private void addFrame(JInternalFrame pFrame, Object pObj)
	{
		// n is the index of the object just added across both lists, starting at 0. A frame left
		// of the tree's right edge is cascaded to x = tree width + 10 + 25n and moved down by 25n.
		// Example: with a tree width of 200, the third object (n = 2) at (0, 10) moves to (260,
		// 60).
		int n = qletList.size() + pletList.size() - 1;
		if (pFrame.getX() < getTreeWidth(this))
			pFrame.setLocation(getTreeWidth(this) + 10 + 25 * n, pFrame.getY() + 25 * n);
		add(pFrame);
		pFrame.setVisible(true);
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(pObj);
		((DefaultTreeModel)tree.getModel()).insertNodeInto(node, root, root.getChildCount());
		tree.scrollPathToVisible(new TreePath(node.getPath()));
		manager.resizeDesktop();
	}

	/**
	 * Enables the popup items that fit the selected object and says whether to show the popup.
	 */
	public static boolean updatePopup(ViewletTab tab, Object pObj)
	{
		// The flags follow popupNames by index. Refresh and Edit are always on; Column Properties,
		// Drill and Export to PDF need a Qlet; Anchor and Export Data need any portlet. The popup
		// is shown only for portlets and plets. createPopupMenu must have run first.
		boolean qlet = pObj instanceof Qlet;
		boolean portlet = pObj instanceof PortletInterface;
		boolean[] enabled = {true, true, qlet, qlet, portlet, qlet, portlet};
		for (int i = 0; i < enabled.length; i++)
			tab.popupItems[i].setEnabled(enabled[i]);
		return portlet || pObj instanceof Plet;
	}

	public void createPopupMenu()
	{
		popup = new JPopupMenu();
		popupItems = new JMenuItem[popupNames.length];
		PopupMenuListener listener = new PopupMenuListener();
		for (int i = 0; i < popupNames.length; i++)
		{
			popupItems[i] = popup.add(new JMenuItem(popupNames[i]));
			popupItems[i].addActionListener(listener);
		}
	}

	class PopupMenuListener implements ActionListener
	{
		final ViewletTab tab = ViewletTab.this;

		public void actionPerformed(ActionEvent e)
		{
			String cmd = e.getActionCommand();
			// Acts on the object last stored with setSelectedObject.
			Object obj = selectedObject;
			if (cmd.equals("Refresh"))
			{
				// A Glet refreshes on its own thread; anything that is neither a Glet nor a Plet
				// is refreshed as a portlet.
				if (obj instanceof Glet)
					new GletRefreshThread((Glet)obj).start();
				else if (obj instanceof Plet)
					((Plet)obj).refreshPletDisplay(true);
				else
					((PortletInterface)obj).refreshPortlet(true);
			}
			else if (cmd.equals("Edit"))
			{
				// After editing, nodeChanged redraws the selected node, since the tree shows the
				// object's toString.
				if (obj instanceof Qlet)
					Global.qletEditor.editQlet((Qlet)obj);
				else if (obj instanceof Glet)
					Global.gletEditor.editGlet((Glet)obj);
				else
					Global.pletEditor.editPlet((Plet)obj);
				((DefaultTreeModel)tree.getModel()).nodeChanged(selectedNode);
			}
			else if (cmd.equals("Column Properties"))
				Global.cpEditor.editColumns((Qlet)obj);
			else if (cmd.equals("Drill"))
				Global.drillEditor.editDrills((Qlet)obj);
			else if (cmd.equals("Anchor"))
				defineAnchor((PortletInterface)obj);
			else if (cmd.equals("Export to PDF"))
			{
				// The export path gets the file separator appended before the thread starts; the
				// thread is given this listener, whose tab field leads back to the dashboard.
				ExportQlet.setOutputPath(Global.thisData.getExportPath() + Global.fileSeparator);
				new QletPdfExportThread(this).start();
			}
			else if (cmd.equals("Export Data"))
				((PortletInterface)obj).exportData();
		}
	}

	/**
	 * Asks for another portlet or plet and a corner of the base; the base keeps the anchor.
	 */
	void defineAnchor(PortletInterface pBase)
	{
		// The choices are every other portlet and every plet, each wrapped as a BasicPortlet of
		// its text and ID; the base itself is left out. With no targets, nothing is asked. The
		// chosen ID and corner go to the base's addAnchor, and a base that is not a Qlet is
		// handled as a Glet.
		Vector targets = new Vector();
		for (int i = 0; i < qletList.size(); i++)
			if (qletList.get(i) != pBase)
				targets.add(new BasicPortlet(qletList.get(i).toString(), ((PortletInterface)qletList.get(i)).getPortletID()));
		for (int i = 0; i < pletList.size(); i++)
			targets.add(new BasicPortlet(pletList.get(i).toString(), ((Plet)pletList.get(i)).getPletID()));
		JComboBox target = new JComboBox(targets);
		JComboBox corner = new JComboBox(new String[] {"TOPLEFT", "TOPRIGHT", "BOTTOMLEFT", "BOTTOMRIGHT"});
		JPanel panel = new JPanel();
		panel.add(target);
		panel.add(corner);
		if (targets.size() == 0 || JOptionPane.showConfirmDialog(Global.superParent, panel, "Anchor to " + pBase, JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
			return;
		String id = ((BasicPortlet)target.getSelectedItem()).getID();
		if (pBase instanceof Qlet)
			((Qlet)pBase).addAnchor(id, (String)corner.getSelectedItem());
		else
			((Glet)pBase).addAnchor(id, (String)corner.getSelectedItem());
	}

	/**
	 * Writes the ID settings, the dashboard data and each portlet and plet as its saveSettings keeps it.
	 */
	public void save(File pFile) throws Exception
	{
		// Runs saveSettings on every portlet, every plet and the dashboard data before anything is
		// written.
		for (int i = 0; i < qletList.size(); i++)
		{
			((PortletInterface)qletList.get(i)).getRelativeLocation();
			((PortletInterface)qletList.get(i)).saveSettings();
			((PortletInterface)qletList.get(i)).saveAnchorSettings();
		}
		for (int i = 0; i < pletList.size(); i++)
			((Plet)pletList.get(i)).saveSettings();
		dashboardData.saveSettings();
		// The write order is fixed: ID settings, dashboard data, plet list, portlet list. open
		// reads them back and casts them in exactly this order, so the two methods must change
		// together.
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(pFile));
		out.writeObject(idSettings);
		out.writeObject(dashboardData);
		out.writeObject(pletList);
		out.writeObject(qletList);
		out.close();
	}

	/**
	 * Reads a dashboard written by save and recreates its plets and portlets.
	 */
	public static ViewletTab open(File pFile) throws Exception
	{
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(pFile));
		DashboardSettings ids = (DashboardSettings)in.readObject();
		Qlet data = (Qlet)in.readObject();
		Vector plets = (Vector)in.readObject();
		Vector qlets = (Vector)in.readObject();
		in.close();
		// The constructor's fresh Qlet and settings are replaced by those read from the file, and
		// the background is set again from the loaded data.
		data.loadSettings();
		ViewletTab tab = new ViewletTab(data.getQletName());
		tab.idSettings = ids;
		tab.dashboardData = data;
		tab.setBackground(data.getdbBackgroundColor());
		tab.loaded = true;
		// Plets are added before portlets. Each portlet is placed beside the tree only after it is
		// on the desktop, because placeBesideTree works from the frame's current location.
		for (int i = 0; i < plets.size(); i++)
		{
			((Plet)plets.get(i)).loadSettings();
			tab.addPlet((Plet)plets.get(i));
		}
		for (int i = 0; i < qlets.size(); i++)
		{
			((PortletInterface)qlets.get(i)).loadSettings();
			tab.addPortlet((PortletInterface)qlets.get(i));
			tab.placeBesideTree((PortletInterface)qlets.get(i));
		}
		return tab;
	}

	/**
	 * Moves the portlet to its relativePosition ("x,y" from the tree frame's right edge).
	 */
	void placeBesideTree(PortletInterface pPortlet)
	{
		// relativePosition is found by the index of its name in the property names. Example:
		// "40,30" with a tree width of 200 moves the frame to x 240, y 30. A part that isn't a
		// number, or a missing second part, is logged and the frame stays where it is.
		String[] xy = ((String)pPortlet.getPropertyValues().get(pPortlet.getPropertyNames().indexOf("relativePosition"))).split(",");
		try
		{
			pPortlet.moveFrameBy(getTreeWidth(this) + Integer.parseInt(xy[0].trim()) - pPortlet.getDisplayFrame().getX(),
					Integer.parseInt(xy[1].trim()) - pPortlet.getDisplayFrame().getY());
		}
		catch (RuntimeException e)
		{
			log.put("dashboard: no position in " + pPortlet);
		}
	}

	public void setLoaded(boolean pFlag)
	{
		loaded = pFlag;
	}

	public void cleanUp()
	{
		// Each portlet is cleaned up first, then each plet.
		for (int i = 0; i < qletList.size(); i++)
			((PortletInterface)qletList.get(i)).cleanUp();
		for (int i = 0; i < pletList.size(); i++)
			((Plet)pletList.get(i)).cleanUp();
	}

	/**
	 * Writes <export folder>/<name>.html: an index of the reported qlets, then each one's table.
	 */
	public void exportFullDashboardHTML()
	{
		// Exports only the qlets ExportQlet reports. Each is anchored as "q" plus its ID, and the
		// page holds the title, a list of links to those anchors, then each table after its
		// anchor. The file is named after the dashboard and goes in the export output path.
		Vector reported = ExportQlet.getReportedQlets(qletList);
		HtmlNode index = new HtmlNode(getName(), 0);
		StringBuffer tables = new StringBuffer();
		for (int i = 0; i < reported.size(); i++)
		{
			Qlet q = (Qlet)reported.get(i);
			HtmlNode node = new HtmlNode(q.getQletName(), 1);
			node.setAnchor("q" + q.getQletID());
			node.setFileName(getName() + ".html");
			index.add(node);
			tables.append("<a name=\"" + node.getAnchor() + "\"></a>\n");
			ExportQlet.exportSingleQlet2Html(q, tables);
		}
		StringBuffer sb = new StringBuffer("<html><head><title>" + getName() + "</title></head><body>\n<h1>" + getName() + "</h1>\n<ul>\n");
		for (int i = 0; i < index.getChildCount(); i++)
		{
			HtmlNode node = (HtmlNode)index.getChildAt(i);
			sb.append("<li><a href=\"#" + node.getAnchor() + "\">" + node + "</a></li>\n");
		}
		sb.append("</ul>\n").append(tables).append("</body></html>\n");
		dbUtil.TextParser.writeTextFileContent(ExportQlet.getOutputPath() + getName() + ".html", sb.toString(), false);
		log.put("exported " + getName() + ".html");
	}
}
