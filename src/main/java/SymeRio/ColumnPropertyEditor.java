/*
 * A modal dialog for editing the property values of one column of a qlet at a time. editColumns
 * stores the qlet and fills the combo with its column property sets. Choosing an entry in the
 * combo builds a new table model over that column's values. Apply commits any open cell edit,
 * copies the table back into the selected column's values and asks the qlet to reapply its column
 * settings. editColumns must run before Apply, because Apply uses the qlet it stored.
 */
package SymeRio;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Edits the "EDIT" column properties of a chosen column of a qlet.
 */
public class ColumnPropertyEditor extends JDialog
{
	private JComboBox columnCombo = new JComboBox();
	private JTable propertyTable = new JTable();
	private QletDialog.PropertyTableModel properties;
	private Qlet qlet;

	public ColumnPropertyEditor(MainFrame pParent)
	{
		super(pParent, "Column Properties", true);
		columnCombo.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				showColumn();
			}
		});
		JButton apply = new JButton("Apply");
		apply.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// An edit still in progress is stopped first so the typed value reaches the model
				// before applyTo copies it.
				if (propertyTable.isEditing())
					propertyTable.getCellEditor().stopCellEditing();
				if (properties != null)
					properties.applyTo(((ColumnPropertyValues)columnCombo.getSelectedItem()).getValues());
				qlet.applyColumnSettings();
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(apply);
		getContentPane().add(columnCombo, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(propertyTable));
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(450, 420);
	}

	void showColumn()
	{
		ColumnPropertyValues cp = (ColumnPropertyValues)columnCombo.getSelectedItem();
		if (cp == null)
			return;
		// Each call builds a fresh model over the selected column's own values, so unapplied edits
		// to the column shown before are dropped.
		properties = new QletDialog.PropertyTableModel(QletSettings.cpNames, QletSettings.cpUserNames, QletSettings.cpDisplay, cp.getValues(), null, "");
		propertyTable.setModel(properties);
		propertyTable.setEnabled(!Global.viewMode);
	}

	public void editColumns(Qlet pQlet)
	{
		qlet = pQlet;
		// A qlet without column settings gets an empty combo, so showColumn finds nothing selected
		// and returns early.
		columnCombo.setModel(new javax.swing.DefaultComboBoxModel(pQlet.hasColumnSettings() ? pQlet.getColumnList() : new java.util.Vector()));
		showColumn();
		setLocationRelativeTo(getParent());
		setVisible(true);
	}
}
