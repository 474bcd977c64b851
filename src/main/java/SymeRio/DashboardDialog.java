package SymeRio;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Edits a dashboard's data: its name and the properties marked "EDIT" in QletSettings.dpDisplay
 * (colours, dynamic script and the qlet settings), each with its tick for Apply to all qlets.
 */
public class DashboardDialog extends JDialog
{
	private JTextField nameField = new JTextField(25);
	private JTable propertyTable = new JTable();
	private QletDialog.PropertyTableModel properties;
	private JButton okButton = new JButton("OK");
	private JButton cancelButton = new JButton("Cancel");
	private JButton applyButton = new JButton("Apply to all qlets");
	private Qlet data;
	private boolean newDashboard;

	public DashboardDialog(MainFrame pParent)
	{
		super(pParent, "Dashboard", true);
		JPanel top = new JPanel();
		top.add(new JLabel("Name"));
		top.add(nameField);
		okButton.addActionListener(new DashboardDialogOkListener(this));
		cancelButton.addActionListener(new DashboardDialogCancelListener(this));
		applyButton.addActionListener(new DashboardDialogApplyListener(this));
		JPanel buttons = new JPanel();
		buttons.add(okButton);
		buttons.add(cancelButton);
		buttons.add(applyButton);
		getContentPane().add(top, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(propertyTable));
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(520, 560);
	}

	public void setViewMode(boolean pFlag)
	{
		okButton.setEnabled(!pFlag);
		applyButton.setEnabled(!pFlag);
		propertyTable.setEnabled(!pFlag);
	}

	/**
	 * Opens the dialog for a new dashboard (pData null) or for the current one's data.
	 */
	public void editDashboard(Qlet pData)
	{
		// A null pData means a new dashboard: a blank Qlet holds the edited values until OK
		// creates the tab.
		newDashboard = pData == null;
		data = newDashboard ? new Qlet() : pData;
		// The default name counts the existing tabs; with three tabs it is "Dashboard 4".
		nameField.setText(newDashboard ? "Dashboard " + (Global.superParent.getTabbedPane().getTabCount() + 1) : data.getQletName());
		// Qlet property names with the dashboard display array; dpCheckbox supplies the ticks that
		// Apply to all qlets reads.
		properties = new QletDialog.PropertyTableModel(QletSettings.qpNames, QletSettings.qpUserNames, QletSettings.dpDisplay, data.getPropertyValues(), QletSettings.dpCheckbox, "");
		propertyTable.setModel(properties);
		setLocationRelativeTo(getParent());
		setVisible(true);
	}

	private void store()
	{
		// Commits an open cell edit, else the typed value would be missed by applyTo.
		if (propertyTable.isEditing())
			propertyTable.getCellEditor().stopCellEditing();
		properties.applyTo(data.getPropertyValues());
		// Set after the table values, so the text field wins over any Name value from the table.
		data.setPropertyValue("Name", nameField.getText());
	}

	/**
	 * OK: stores the values (in a new tab for a new dashboard) and closes.
	 */
	public static void okButton_actionPerformed(DashboardDialog owner, ActionEvent e)
	{
		if (owner.newDashboard)
		{
			// If objectAllowed refuses, nothing is created and the dialog stays open.
			if (!Global.superParent.objectAllowed())
				return;
			Global.superParent.addDashboard(new ViewletTab(owner.nameField.getText()));
			// From here store writes into the data of the tab just added, not into the blank Qlet.
			owner.data = Global.superParent.getCurrentDashboard().getDashboardData();
			// Cleared so a second OK or Apply works on the created dashboard instead of adding
			// another.
			owner.newDashboard = false;
		}
		owner.store();
		Global.setTabPaneSettings(Global.superParent.getTabbedPane().getSelectedIndex(), owner.data);
		owner.setVisible(false);
	}

	public static void cancelButton_actionPerformed(DashboardDialog owner, ActionEvent e)
	{
		owner.setVisible(false);
	}

	/**
	 * Apply to all qlets: stores the values and copies the ticked properties to every qlet.
	 */
	public static void applyButton_actionPerformed(DashboardDialog owner, ActionEvent e)
	{
		// Does nothing until OK has created the dashboard.
		if (owner.newDashboard)
			return;
		owner.store();
		Global.applyDashboardSettings(owner.data);
	}
}
