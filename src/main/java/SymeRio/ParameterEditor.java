/*
 * Modal dialog that shows parameter names and values in a two-column table. editParameters fills
 * the table, blocks until OK or Cancel, and then returns the edited values or null. The accepted
 * flag records which button closed the dialog.
 */
package SymeRio;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Shows a query's parameters with their defaults in a two-column table for the user to change.
 */
public class ParameterEditor extends JDialog
{
	private DefaultTableModel model = new DefaultTableModel(QletSettings.getParamColNames(), 0)
	{
		public boolean isCellEditable(int r, int c)
		{
			// Only the value column can be edited; names stay fixed.
			return c == 1;
		}
	};
	private JTable table = new JTable(model);
	private boolean accepted;

	public ParameterEditor(MainFrame pParent)
	{
		super(pParent, "Parameters", true);
		JButton ok = new JButton("OK");
		JButton cancel = new JButton("Cancel");
		ok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Commits a cell still being edited, so a value typed without pressing Enter is
				// kept.
				if (table.isEditing())
					table.getCellEditor().stopCellEditing();
				accepted = true;
				setVisible(false);
			}
		});
		cancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setVisible(false);
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(new JScrollPane(table));
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(400, 250);
	}

	/**
	 * The values the user confirms, in the order of the names; null when cancelled.
	 */
	public Vector editParameters(Vector pNames, Vector pValues)
	{
		// Clears the rows from the previous call.
		model.setRowCount(0);
		// pValues needs at least as many entries as pNames, one per name.
		for (int i = 0; i < pNames.size(); i++)
			model.addRow(new Object[] {pNames.get(i), pValues.get(i)});
		// Reset on each call, so closing the window counts as cancel.
		accepted = false;
		setLocationRelativeTo(getParent());
		// Modal, so this returns only after OK or Cancel hides the dialog.
		setVisible(true);
		if (!accepted)
			return null;
		Vector values = new Vector();
		for (int i = 0; i < model.getRowCount(); i++)
			values.add(model.getValueAt(i, 1));
		return values;
	}
}
