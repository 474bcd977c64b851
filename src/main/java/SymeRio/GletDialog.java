/*
 * Modal dialog that creates or edits a glet: its name, connection, SQL and drill target. newGlet
 * and editGlet fill the fields through display, which blocks until the dialog is hidden. The glet
 * field carries state between these steps. When it is null, the OK handler builds a new glet on
 * the current dashboard. Otherwise it updates the edited glet. Either way it then starts a
 * GletRefreshThread. The All Cols handler runs the SQL for one row and lists the result's column
 * names, or the query status text if the query did not finish.
 */
package SymeRio;

import dbUtil.dbAdapter;
import dbUtil.dbInstance;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Creates or edits a glet: name, connection, SQL and drill target. All Cols runs the SQL and lists
 * its column names (the first gives the slice labels, the second their values).
 */
public class GletDialog extends JDialog
{
	private JTextField nameField = new JTextField(20);
	private JComboBox connectionCombo = new JComboBox();
	private JComboBox drillCombo = new JComboBox();
	private JTextArea sqlText = new JTextArea(6, 40);
	private JList columnList = new JList();
	private JButton okButton = new JButton("OK");
	private JButton jButtonAllCols = new JButton("All Cols");
	/**
	 * Null while creating, or the glet passed to editGlet. The OK handler reads it to choose
	 * between create and update.
	 */
	private Glet glet;

	public GletDialog(MainFrame pParent)
	{
		// Modal, so the setVisible call at the end of display does not return until the OK handler
		// hides the dialog.
		super(pParent, "Glet", true);
		JPanel form = new JPanel(new GridLayout(3, 2));
		form.add(new JLabel("Name"));
		form.add(nameField);
		form.add(new JLabel("Connection"));
		form.add(connectionCombo);
		form.add(new JLabel("Drill to"));
		form.add(drillCombo);
		JPanel center = new JPanel(new BorderLayout());
		center.add(new JScrollPane(sqlText));
		center.add(new JScrollPane(columnList), BorderLayout.SOUTH);
		columnList.setVisibleRowCount(3);
		okButton.addActionListener(new GletDialogOkListener(this));
		jButtonAllCols.addActionListener(new GletDialogAllColsListener(this));
		JPanel buttons = new JPanel();
		buttons.add(jButtonAllCols);
		buttons.add(okButton);
		getContentPane().add(form, BorderLayout.NORTH);
		getContentPane().add(center);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}

	public void newGlet()
	{
		glet = null;
		// "NO_DRILL" equals the ID of the first drill target, so a new glet starts with no drill
		// selected.
		display("Name", "Select", "", "NO_DRILL");
	}

	public void editGlet(Glet pGlet)
	{
		glet = pGlet;
		// The drill target is read back from the "RefreshType" property, which is where the OK
		// handler stores the chosen target's ID.
		display(pGlet.getPortletName(), (String)pGlet.getPropertyValue("Connection"), pGlet.getQueryStr(), (String)pGlet.getPropertyValue("RefreshType"));
	}

	private void display(String pName, String pConnection, String pSql, String pDrill)
	{
		nameField.setText(pName);
		sqlText.setText(pSql);
		// The combo model comes from the main window's connect dialog, built for the given
		// connection name.
		connectionCombo.setModel(Global.superParent.getConnectDialog().getComboModel(pConnection));
		Vector targets = new Vector();
		// The no-drill entry is always first, so the combo is never empty and OK always has a
		// BasicPortlet to cast.
		targets.add(new BasicPortlet("NO_DRILL", "NO_DRILL"));
		Vector list = Global.getCurrentQletList();
		// Only Qlet entries become targets. For example, a qlet shown as "Sales" with ID "7" is
		// listed as "Sales (7)" with ID "7".
		for (int i = 0; i < list.size(); i++)
			if (list.get(i) instanceof Qlet)
				targets.add(new BasicPortlet(list.get(i) + " (" + ((Qlet)list.get(i)).getQletID() + ")", ((Qlet)list.get(i)).getQletID()));
		drillCombo.setModel(new javax.swing.DefaultComboBoxModel(targets));
		// If no target's ID matches pDrill, the selection stays on the model's first item,
		// NO_DRILL. If several match, the last match wins.
		for (int i = 0; i < targets.size(); i++)
			if (((BasicPortlet)targets.get(i)).getID().equals(pDrill))
				drillCombo.setSelectedIndex(i);
		// Clears columns left over from the previous use of the dialog.
		columnList.setListData(new String[0]);
		// In view mode OK is disabled, so the dialog only shows the glet and cannot save it.
		okButton.setEnabled(!Global.viewMode);
		setLocationRelativeTo(getParent());
		setVisible(true);
	}

	/**
	 * OK: creates the glet on the current dashboard, or updates the edited one, and refreshes it.
	 */
	public static void okButton_actionPerformed(GletDialog owner, ActionEvent e)
	{
		dbInstance di = (dbInstance)owner.connectionCombo.getSelectedItem();
		// With no connection selected, the glet gets "Select", the same placeholder that newGlet
		// shows.
		String conn = di == null ? "Select" : di.toString();
		Glet g = owner.glet;
		if (g == null)
		{
			// Creation is subject to the evaluation object limit. Returning here leaves the dialog
			// open.
			if (!Global.superParent.objectAllowed())
				return;
			ViewletTab tab = Global.superParent.getCurrentDashboard();
			// The ID comes from the dashboard's qlet ID counter, so glets and qlets draw from one
			// sequence.
			g = new Glet(String.valueOf(tab.getIDSettings().getNextQletID()), owner.nameField.getText(), conn, owner.sqlText.getText());
			tab.addPortlet(g);
		}
		else
		{
			// Only an edited glet needs its connection and SQL set here; a new one got them from
			// its constructor.
			g.setConnection(conn);
			g.setQueryStr(owner.sqlText.getText());
		}
		// Stores the drill target's ID where editGlet reads it back.
		g.setPropertyValue("RefreshType", ((BasicPortlet)owner.drillCombo.getSelectedItem()).getID());
		g.setPortletName(owner.nameField.getText());
		// Hiding the dialog releases the blocked display call.
		owner.setVisible(false);
		// The refresh runs on its own thread, so the Swing thread is not held up by the query.
		new GletRefreshThread(g).start();
	}

	/**
	 * Runs the SQL and lists its column names.
	 */
	public static void jButtonAllCols_actionPerformed(GletDialog owner, ActionEvent e)
	{
		// The adapter uses whatever connection is selected at the moment of the click.
		dbAdapter model = new dbAdapter((dbInstance)owner.connectionCombo.getSelectedItem());
		// Global parameters are substituted before running. A row limit of 1 is enough because
		// only column names are needed.
		model.runQuery(Global.processGlobalParam(owner.sqlText.getText()), 1);
		// Any other status shows the status label's text as the list's single entry, for example
		// an error message.
		if (model.getQueryStatus().equals("FINISHED"))
			owner.columnList.setListData(model.getAllColumnNames());
		else
			owner.columnList.setListData(new String[] {model.getStatusLabel().getText()});
	}
}
