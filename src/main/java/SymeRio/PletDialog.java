/*
 * Modal form that creates a plet or rewrites an existing one from the values in its fields.
 * newPlet and editPlet both fill the fields through display, which shows the dialog and blocks
 * until it is hidden. The OK button calls save, which either builds a plet on the current
 * dashboard or writes into the edited one, then redraws it. The plet field decides which of the
 * two cases save takes, so it must be set before display is called.
 */
package SymeRio;

import dbUtil.dbInstance;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Creates or edits a plet: name, connection, data type, SQL (or value), the ALL value, and the
 * dynamic script it runs when a value is chosen.
 */
public class PletDialog extends JDialog
{
	private JTextField nameField = new JTextField(20);
	private JComboBox connectionCombo = new JComboBox();
	/**
	 * The item strings must match stored DataType values; setSelectedItem on a non-editable combo
	 * ignores a value that is not in the list and keeps the earlier selection.
	 */
	private JComboBox typeCombo = new JComboBox(new String[] {"PLET", "DATE", "FIELD", "STATIC"});
	/**
	 * Same matching rule as the type combo, for the EnableAllValue property.
	 */
	private JComboBox allCombo = new JComboBox(new String[] {"N", "INCLUDE_ALL_AS_LIKE", "INCLUDE_ALL_AS_CHAR", "INCLUDE_ALL_AS_NUM"});
	private JComboBox scriptCombo = new JComboBox(new String[] {"N", "Y"});
	private JTextArea sqlText = new JTextArea(6, 40);
	private JTextArea scriptText = new JTextArea(3, 40);
	private JButton okButton = new JButton("OK");
	/**
	 * Null while a new plet is being entered, otherwise the plet being edited.
	 */
	private Plet plet;

	public PletDialog(MainFrame pParent)
	{
		// Modal, so setVisible(true) in display does not return until OK hides the dialog or the
		// user closes it.
		super(pParent, "Plet", true);
		JPanel form = new JPanel(new GridLayout(5, 2));
		form.add(new JLabel("Name"));
		form.add(nameField);
		form.add(new JLabel("Connection"));
		form.add(connectionCombo);
		form.add(new JLabel("Data Type"));
		form.add(typeCombo);
		form.add(new JLabel("ALL Value"));
		form.add(allCombo);
		form.add(new JLabel("Run Dynamic Script"));
		form.add(scriptCombo);
		JPanel texts = new JPanel(new BorderLayout());
		texts.add(new JLabel("SQL or value"), BorderLayout.NORTH);
		texts.add(new JScrollPane(sqlText));
		JPanel script = new JPanel(new BorderLayout());
		script.add(new JLabel("Dynamic script"), BorderLayout.NORTH);
		script.add(new JScrollPane(scriptText));
		texts.add(script, BorderLayout.SOUTH);
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// A false result (objects not allowed) keeps the dialog open with the entry
				// intact.
				if (save())
					setVisible(false);
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(okButton);
		getContentPane().add(form, BorderLayout.NORTH);
		getContentPane().add(texts);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}

	public void setViewMode(boolean pFlag)
	{
		// View mode only disables OK; the fields stay editable, but nothing can be saved.
		okButton.setEnabled(!pFlag);
	}

	public void newPlet()
	{
		plet = null;
		// Defaults for a blank plet: the combo model is built for "Select", type PLET, no ALL
		// value and no script.
		display("Name", "Select", "PLET", "", "N", "N", "");
	}

	public void editPlet(Plet pPlet)
	{
		plet = pPlet;
		// The dynamicScript property holds a JTextArea, so its text is read out; the cast fails if
		// it holds anything else.
		display(pPlet.getPletName(), (String)pPlet.getPropertyValue("Connection"), pPlet.getDataType(), pPlet.getQueryStr(),
				(String)pPlet.getPropertyValue("EnableAllValue"), (String)pPlet.getPropertyValue("runDynamicScript"),
				((JTextArea)pPlet.getPropertyValue("dynamicScript")).getText());
	}

	private void display(String pName, String pConnection, String pType, String pSql, String pAll, String pRun, String pScript)
	{
		nameField.setText(pName);
		// A new combo model is made on each display, with the plet's connection chosen by the
		// connect dialog.
		connectionCombo.setModel(Global.superParent.getConnectDialog().getComboModel(pConnection));
		typeCombo.setSelectedItem(pType);
		sqlText.setText(pSql);
		allCombo.setSelectedItem(pAll);
		scriptCombo.setSelectedItem(pRun);
		scriptText.setText(pScript);
		// Showing comes last because setVisible blocks on this modal dialog.
		setLocationRelativeTo(getParent());
		setVisible(true);
	}

	/**
	 * Creates the plet on the current dashboard, or updates the edited one, and loads its values.
	 */
	boolean save()
	{
		dbInstance di = (dbInstance)connectionCombo.getSelectedItem();
		// With no selection, the literal "Select" is stored as the connection name.
		String conn = di == null ? "Select" : di.toString();
		if (plet == null)
		{
			if (!Global.superParent.objectAllowed())
				return false;
			ViewletTab tab = Global.superParent.getCurrentDashboard();
			// The id is "p" followed by the dashboard's next plet number, e.g. 7 gives "p7".
			plet = new Plet("p" + tab.getIDSettings().getNextPletID(), nameField.getText(), conn, (String)typeCombo.getSelectedItem(), sqlText.getText());
			tab.addPlet(plet);
		}
		else
		{
			plet.setConnection(conn);
			// An edited plet gets its type through the DataType property, while a new one passes
			// it to the constructor.
			plet.setPropertyValue("DataType", typeCombo.getSelectedItem());
			plet.setQueryStr(sqlText.getText());
		}
		// The name and the settings below are written in both cases, after the constructor's
		// values.
		plet.setPropertyValue("Name", nameField.getText());
		plet.setPropertyValue("EnableAllValue", allCombo.getSelectedItem());
		plet.setPropertyValue("runDynamicScript", scriptCombo.getSelectedItem());
		((JTextArea)plet.getPropertyValue("dynamicScript")).setText(scriptText.getText());
		// Rebuilds the display from the new properties, then refreshPletDisplay(true) reloads its
		// values.
		plet.setDisplay();
		plet.refreshPletDisplay(true);
		return true;
	}
}
