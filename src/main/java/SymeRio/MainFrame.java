/*
 * Main window of the program, and its entry point. start builds the frame, creates the shared
 * editors and stores them in Global, loads saved connections and opens one empty dashboard. Menu
 * items and the Register button all route to actionPerformed, which dispatches on the action
 * command text. The everythingDisabled and designDisabled flags, together with whether any tab
 * exists, decide which items are enabled. Those rules are applied by checkButtonStatus and
 * disableEverything. Auto refresh uses a Swing Timer that feeds "ALL" into Global's refresh list
 * on each tick.
 */
package SymeRio;

import dbUtil.dbInstance;
import dbUtil.log;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * The main window: a tabbed pane of dashboards with the menus and the toolbar, and the program's
 * start.
 */
public class MainFrame extends JFrame implements ActionListener
{
	/**
	 * Each row holds a menu title first, then its items. An item's text is both its action command
	 * and its key in items.
	 */
	private static final String[][] menus = {
		{"File", "New Dashboard", "Dashboard Properties", "Open Dashboard", "Save Dashboard", "Close Dashboard", "Connections", "User Options", "Exit"},
		{"New", "Qlet", "Query", "Plet", "Glet"},
		{"Run", "Refresh Dashboard", "Start Auto Refresh", "Stop Auto Refresh"},
		{"Export", "Export Wizard", "Publish to Web"},
		{"View", "View Only Mode"},
		{"Help", "Tutorial", "Home", "Feedback", "Updates", "Ask a Question", "Register", "Buy", "License", "About"}};
	/**
	 * Names are wrapped in commas so that contains("," + name + ",") matches whole item names
	 * only.
	 */
	private static final String designItems = ",New Dashboard,Dashboard Properties,Qlet,Query,Plet,Glet,";
	/**
	 * Items that need an open dashboard. They are disabled when the tabbed pane is empty.
	 */
	private static final String dashboardItems = ",Dashboard Properties,Save Dashboard,Close Dashboard,Qlet,Query,Plet,Glet,Refresh Dashboard,Start Auto Refresh,Stop Auto Refresh,Export Wizard,Publish to Web,";
	/**
	 * The only items left enabled by disableEverything.
	 */
	private static final String alwaysEnabled = ",Register,Buy,About,License,Exit,";
	private JTabbedScrollPane tabbedPane;
	/**
	 * Maps item text to its JMenuItem, filled by the constructor.
	 */
	private Hashtable items = new Hashtable();
	private JToolBar toolBar = new JToolBar();
	private JButton registerButton = new JButton("Register");
	private ConnectDialog connectDialog;
	private ExportWizard exportOptions;
	/**
	 * Set by disableEverything. It makes checkButtonStatus do nothing from then on.
	 */
	private boolean everythingDisabled = false;
	/**
	 * Set by setViewMode. It disables the design items.
	 */
	private boolean designDisabled = false;
	/**
	 * Null until auto refresh is first started. At most one timer runs, because startAutoRefresh
	 * stops the old timer before creating a new one.
	 */
	private Timer autoRefreshTimer;

	public MainFrame()
	{
		super("SymeRio Dashboards " + Global.release);
		// Registered before the dialogs below are built, since they and later code reach the frame
		// through Global.superParent.
		Global.setSuperParent(this);
		tabbedPane = new JTabbedScrollPane();
		JMenuBar bar = new JMenuBar();
		for (int m = 0; m < menus.length; m++)
		{
			JMenu menu = new JMenu(menus[m][0]);
			for (int i = 1; i < menus[m].length; i++)
			{
				JMenuItem item = menu.add(new JMenuItem(menus[m][i]));
				item.addActionListener(this);
				// Keyed by text, so getItem and the enabling loops can find each item by its name.
				items.put(menus[m][i], item);
			}
			bar.add(menu);
		}
		setJMenuBar(bar);
		// Shares the "Register" command with the Help menu item, so actionPerformed handles both
		// the same way.
		registerButton.setActionCommand("Register");
		registerButton.addActionListener(this);
		toolBar.add(registerButton);
		getContentPane().add(toolBar, BorderLayout.NORTH);
		getContentPane().add(tabbedPane);
		connectDialog = new ConnectDialog(this);
		exportOptions = new ExportWizard(this);
		// Closing the window goes through exit, so connections are saved and closed before the JVM
		// ends.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				exit();
			}
		});
		setSize(1100, 750);
	}

	public static void main(String[] args) throws Exception
	{
		// Builds the whole GUI on the event dispatch thread and waits for it to finish.
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				start();
			}
		});
	}

	/**
	 * Creates the window and the editors, reads the licence data and the connections, and opens one
	 * empty dashboard.
	 */
	public static MainFrame start()
	{
		MainFrame frame = new MainFrame();
		Global.setMessageFont();
		Global.getSystemProperties();
		Global.fileChooser = new JFileChooser();
		Global.qletEditor = new QletDialog(frame);
		Global.pletEditor = new PletDialog(frame);
		Global.gletEditor = new GletDialog(frame);
		Global.dashboard = new DashboardDialog(frame);
		Global.setDrillEditor(new DrillColumnMapping(frame));
		Global.setParameterEditor(new ParameterEditor(frame));
		Global.cpEditor = new ColumnPropertyEditor(frame);
		Global.licenseDialog = new LicenseDisplay(frame);
		Global.rd = new RegisterDialog(frame);
		Global.aboutDialog = new MainFrame_AboutBoxPanel1();
		// The connection file is read only if it exists, so a first run starts with an empty list.
		if (new File(getConnectionFile()).exists())
			frame.connectDialog.setConnectionList(Global.readAllConnections(getConnectionFile()));
		Global.checkLType();
		// addDashboard selects the new tab and updates menu states.
		frame.addDashboard(new ViewletTab("Dashboard 1"));
		// Starting with the system property mode=view switches Global into server view mode.
		if ("view".equals(System.getProperty("mode")))
			Global.serverViewMode(false);
		frame.setVisible(true);
		return frame;
	}

	public static String getConnectionFile()
	{
		// The file sits in the user's home directory, with the user name prefixed to
		// "icconnections".
		return Global.userHome + Global.fileSeparator + Global.userName + "icconnections";
	}

	void exit()
	{
		// Hands the connections and the file path to Global before System.exit ends the process.
		Global.closeAllConnections(connectDialog.getAllConnectionList(), getConnectionFile());
		System.exit(0);
	}

	public void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand();
		// This is null when no tab is open. Commands that use it belong to dashboardItems, which
		// checkButtonStatus disables in that case.
		ViewletTab tab = getCurrentDashboard();
		if (cmd.equals("New Dashboard"))
			Global.dashboard.editDashboard(null);
		else if (cmd.equals("Dashboard Properties"))
			Global.dashboard.editDashboard(tab.getDashboardData());
		else if (cmd.equals("Open Dashboard"))
			openDashboard();
		else if (cmd.equals("Save Dashboard"))
			saveDashboard(tab);
		else if (cmd.equals("Close Dashboard"))
		{
			// Lets the dashboard release its resources before its tab is removed.
			tab.cleanUp();
			tabbedPane.remove(tabbedPane.getSelectedIndex());
		}
		else if (cmd.equals("Connections"))
			connectDialog.setVisible(true);
		else if (cmd.equals("User Options"))
			new UserOption(this).setVisible(true);
		else if (cmd.equals("Exit"))
			exit();
		else if (cmd.equals("Qlet"))
			Global.qletEditor.newQlet();
		else if (cmd.equals("Query"))
			newQuery();
		else if (cmd.equals("Plet"))
			Global.pletEditor.newPlet();
		else if (cmd.equals("Glet"))
			Global.gletEditor.newGlet();
		else if (cmd.equals("Refresh Dashboard"))
			Global.refreshDashboard();
		else if (cmd.equals("Start Auto Refresh"))
			startAutoRefresh();
		else if (cmd.equals("Stop Auto Refresh"))
			stopAutoRefresh();
		else if (cmd.equals("Export Wizard"))
		{
			exportOptions.setLocationRelativeTo(this);
			exportOptions.setVisible(true);
		}
		else if (cmd.equals("Publish to Web"))
			Global.publish2PHP();
		else if (cmd.equals("View Only Mode"))
			viewOnlyMode();
		else if (cmd.equals("Register"))
			Global.rd.display();
		else if (cmd.equals("Buy"))
			Global.launchStoreURL();
		else if (cmd.equals("License"))
			Global.licenseDialog.display();
		else if (cmd.equals("About"))
			Global.aboutDialog.display();
		else
			Global.launchURL(cmd.equals("Tutorial") ? Global.pHelpUrl : cmd.equals("Home") ? Global.pHome
					: cmd.equals("Feedback") ? Global.pFeedback : cmd.equals("Updates") ? Global.pUpdates : Global.pAskQuestion);
	}

	/**
	 * In evaluation mode, dashboards, qlets, plets and glets together stay within the demo limit.
	 */
	public boolean objectAllowed()
	{
		// A nonzero getValid means there is no object limit.
		if (Global.thisData.getValid() != 0)
			return true;
		ViewletTab[] tabs = tabbedPane.getViewTabList();
		// The count starts at the number of dashboards and then adds each one's qlets and plets.
		// For example, two dashboards holding 3 qlets and 1 plet give 6, which is allowed only if
		// maxObjectDemoLimit is above 6.
		int count = tabs.length;
		for (int i = 0; i < tabs.length; i++)
			count += tabs[i].getQletList().size() + tabs[i].getPletList().size();
		if (count < Global.maxObjectDemoLimit)
			return true;
		JOptionPane.showMessageDialog(this, Global.maxObjectLimitMessage, "Evaluation", JOptionPane.WARNING_MESSAGE);
		return false;
	}

	public void addDashboard(ViewletTab pTab)
	{
		tabbedPane.add(pTab);
		// The added tab becomes the selected one, so getCurrentDashboard returns it.
		tabbedPane.setSelectedIndex(tabbedPane.getTabCount() - 1);
		pTab.setLoaded(true);
		checkButtonStatus();
	}

	private File chooseFile(boolean pSave)
	{
		// The dashboard base path takes priority. Otherwise the chooser starts in the last folder
		// used.
		String dir = Global.thisData.dashboardBasePathExists() ? Global.thisData.getDashboardBasePath() : Global.thisData.getLastSavedPath();
		if (dir != null && dir.length() > 0)
			Global.fileChooser.setCurrentDirectory(new File(dir));
		int answer = pSave ? Global.fileChooser.showSaveDialog(this) : Global.fileChooser.showOpenDialog(this);
		if (answer != JFileChooser.APPROVE_OPTION)
			return null;
		File f = Global.fileChooser.getSelectedFile();
		// The chosen file's folder is remembered and written out at once, for the next dialog.
		Global.thisData.setLastSavedPath(f.getParent());
		Global.writeThisData();
		return f;
	}

	public void saveDashboard(ViewletTab pTab)
	{
		// Null when the chooser was cancelled. Save errors are shown with the file name.
		File f = chooseFile(true);
		try
		{
			if (f != null)
				pTab.save(f);
		}
		catch (Exception ex)
		{
			JOptionPane.showMessageDialog(this, "Cannot save " + f + ": " + ex, "Save Dashboard", JOptionPane.ERROR_MESSAGE);
		}
	}

	public void openDashboard()
	{
		File f = chooseFile(false);
		try
		{
			if (f != null)
				openDashboard(f);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			JOptionPane.showMessageDialog(this, "Cannot open " + f + ": " + ex, "Open Dashboard", JOptionPane.ERROR_MESSAGE);
		}
	}

	public ViewletTab openDashboard(File pFile) throws Exception
	{
		// Exceptions from loading reach the no-argument openDashboard, which prints them and shows
		// a message.
		ViewletTab tab = ViewletTab.open(pFile);
		addDashboard(tab);
		// Settings are applied to the index of the tab just added and selected.
		Global.setTabPaneSettings(tabbedPane.getSelectedIndex(), tab.getDashboardData());
		Global.launchDashboardSequence();
		return tab;
	}

	/**
	 * New > Query: a qlet named by the dialog's name with its query on the first connection.
	 */
	void newQuery()
	{
		QueryDialog d = new QueryDialog(this, "Query", true);
		d.setLocationRelativeTo(this);
		d.setVisible(true);
		// The dialog is modal, so this runs after it closes. An empty name counts as cancelled,
		// and the object limit is checked before anything is created.
		if (d.getQueryName().length() == 0 || !objectAllowed())
			return;
		Vector list = connectDialog.getAllConnectionList();
		ViewletTab tab = getCurrentDashboard();
		// The query uses the first known connection, or the placeholder "Select" if there is none.
		Qlet q = new Qlet(String.valueOf(tab.getIDSettings().getNextQletID()), d.getQueryName(), list.size() > 0 ? list.get(0).toString() : "Select", d.getQuery());
		tab.addPortlet(q);
		q.refreshPortlet(true);
	}

	void startAutoRefresh()
	{
		String rate = JOptionPane.showInputDialog(this, "Refresh every (seconds)", String.valueOf(Global.refreshRate));
		if (rate == null)
			return;
		// The entry must be a whole number of seconds. Integer.parseInt throws
		// NumberFormatException otherwise, before any flag or timer changes.
		Global.refreshRate = Integer.parseInt(rate.trim());
		Global.stopAutoRefresh = false;
		Global.autoRefreshStarted = true;
		// Stops the earlier timer so that two timers never refresh at the same time.
		if (autoRefreshTimer != null)
			autoRefreshTimer.stop();
		// Seconds become milliseconds, so 30 gives a 30000 ms repeating timer. Its ticks run on
		// the Swing thread.
		autoRefreshTimer = new Timer(Global.refreshRate * 1000, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The flag set by stopAutoRefresh silences ticks that are already queued.
				if (Global.stopAutoRefresh)
					return;
				if (exportOptions.exportAutoFullDashboard())
					Global.getHTMLOutput();
				Global.add2RefreshList("ALL");
				Global.doNextRefresh();
			}
		});
		autoRefreshTimer.start();
	}

	void stopAutoRefresh()
	{
		Global.stopAutoRefresh = true;
		Global.autoRefreshStarted = false;
		if (autoRefreshTimer != null)
			autoRefreshTimer.stop();
	}

	void viewOnlyMode()
	{
		// Yes saves every dashboard first, No enters view mode without saving, and Cancel or
		// closing the box changes nothing.
		int answer = JOptionPane.showConfirmDialog(this, Global.viewModeMessage, "View Only Mode", JOptionPane.YES_NO_CANCEL_OPTION);
		if (answer == JOptionPane.CANCEL_OPTION || answer == JOptionPane.CLOSED_OPTION)
			return;
		if (answer == JOptionPane.YES_OPTION)
		{
			ViewletTab[] tabs = tabbedPane.getViewTabList();
			for (int i = 0; i < tabs.length; i++)
			{
				// Each tab is selected before its save dialog appears, so the user can see which
				// dashboard is being saved.
				tabbedPane.setSelectedIndex(i);
				saveDashboard(tabs[i]);
			}
		}
		// Once view mode is set, the menu item is hidden so the choice cannot be made again.
		Global.setViewMode(true);
		removeViewOption(true);
	}

	public void refreshQlet()
	{
		Qlet q = ViewletTab.getSelectedQlet(getCurrentDashboard());
		if (q != null)
			q.refreshPortlet(true);
	}

	public JMenuItem getItem(String pName)
	{
		return (JMenuItem)items.get(pName);
	}

	/**
	 * Enables the items that need a dashboard when there is one (design items not in view mode).
	 */
	public void checkButtonStatus()
	{
		// After disableEverything, this never re-enables anything.
		if (everythingDisabled)
			return;
		boolean has = tabbedPane.getTabCount() > 0;
		for (int m = 0; m < menus.length; m++)
			for (int i = 1; i < menus[m].length; i++)
				getItem(menus[m][i]).setEnabled((has || !dashboardItems.contains("," + menus[m][i] + ","))
						&& !(designDisabled && designItems.contains("," + menus[m][i] + ",")));
	}

	public void setViewMode(boolean pFlag)
	{
		designDisabled = pFlag;
		checkButtonStatus();
	}

	public void removeViewOption(boolean pFlag)
	{
		getItem("View Only Mode").setVisible(!pFlag);
	}

	public void removeRegisterButton(boolean pFlag)
	{
		registerButton.setVisible(!pFlag);
		getItem("Register").setVisible(!pFlag);
	}

	/**
	 * After the evaluation has expired: all but Register, Buy, About, License and Exit disabled.
	 */
	public void disableEverything()
	{
		// Set first, so a later checkButtonStatus cannot undo this.
		everythingDisabled = true;
		for (int m = 0; m < menus.length; m++)
			for (int i = 1; i < menus[m].length; i++)
				getItem(menus[m][i]).setEnabled(alwaysEnabled.contains("," + menus[m][i] + ","));
		log.put("main: everything disabled");
	}

	public ViewletTab getCurrentDashboard()
	{
		// Null when no tab is open.
		return (ViewletTab)tabbedPane.getSelectedComponent();
	}

	public ViewletTab getParentDesktop()
	{
		return getCurrentDashboard();
	}

	public JTabbedScrollPane getTabbedPane() { return tabbedPane; }
	public ConnectDialog getConnectDialog() { return connectDialog; }
	public ExportWizard getExportOptions() { return exportOptions; }

	public Vector getCurrentQletList()
	{
		// Both list getters return null when no dashboard is open.
		return getCurrentDashboard() == null ? null : getCurrentDashboard().getQletList();
	}

	public Vector getCurrentPletList()
	{
		return getCurrentDashboard() == null ? null : getCurrentDashboard().getPletList();
	}
}
