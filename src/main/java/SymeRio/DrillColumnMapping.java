/*
 * A modal dialog that defines drills on a qlet's columns. editDrills loads the qlet's column
 * property sets into the column combo. It wraps every other Qlet on the current dashboard as a
 * BasicPortlet name and ID pair for the target combo, and lists all of the qlet's column names.
 * Choosing a column reloads the drill combo with that column's drills. Add Drill creates a new
 * drill on the column and selects it. Save writes the chosen target's ID and the selected columns
 * onto the selected drill.
 */
package SymeRio;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Defines a drill on one of a qlet's columns: the target qlet and, in order, the columns whose
 * values fill the target's parameters.
 */
public class DrillColumnMapping extends JDialog
{
	private JComboBox columnCombo = new JComboBox();
	private JComboBox drillCombo = new JComboBox();
	private JComboBox targetCombo = new JComboBox();
	private JList drillColumns = new JList();
	private JButton saveButton = new JButton("Save");
	private Qlet qlet;

	public DrillColumnMapping(MainFrame pParent)
	{
		super(pParent, "Drill", true);
		columnCombo.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				showDrills();
			}
		});
		JButton add = new JButton("Add Drill");
		add.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				ColumnPropertyValues cp = (ColumnPropertyValues)columnCombo.getSelectedItem();
				if (cp == null)
					return;
				// The drill is created on the column first and the combo is rebuilt from the
				// column's list, so the new object is in the model before it is selected.
				DrillSettings ds = cp.addNewDrill();
				showDrills();
				drillCombo.setSelectedItem(ds);
			}
		});
		saveButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				saveDrill();
			}
		});
		JPanel form = new JPanel(new GridLayout(4, 2));
		form.add(new JLabel("Column"));
		form.add(columnCombo);
		form.add(new JLabel("Drill"));
		form.add(drillCombo);
		form.add(add);
		form.add(new JLabel(""));
		form.add(new JLabel("Target qlet"));
		form.add(targetCombo);
		JPanel buttons = new JPanel();
		buttons.add(saveButton);
		getContentPane().add(form, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(drillColumns));
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(420, 380);
	}

	void showDrills()
	{
		ColumnPropertyValues cp = (ColumnPropertyValues)columnCombo.getSelectedItem();
		drillCombo.setModel(new javax.swing.DefaultComboBoxModel(cp == null ? new Vector() : cp.getDrillList()));
	}

	/**
	 * Saves the chosen target and the selected columns on the chosen drill.
	 */
	void saveDrill()
	{
		DrillSettings ds = (DrillSettings)drillCombo.getSelectedItem();
		BasicPortlet target = (BasicPortlet)targetCombo.getSelectedItem();
		// Without a chosen drill or target, nothing is saved.
		if (ds == null || target == null)
			return;
		ds.setDrillQletID(target.getID());
		// getSelectedValuesList returns the values in ascending list index, not in click order.
		// The parameter order therefore follows the order of the column names in the list: picking
		// "Region" and then "Id", where Id comes first, gives [Id, Region].
		ds.setDrillColumns(new Vector(drillColumns.getSelectedValuesList()));
		drillCombo.repaint();
	}

	public void editDrills(Qlet pQlet)
	{
		qlet = pQlet;
		columnCombo.setModel(new javax.swing.DefaultComboBoxModel(pQlet.hasColumnSettings() ? pQlet.getColumnList() : new Vector()));
		Vector targets = new Vector();
		Vector list = Global.getCurrentQletList();
		for (int i = 0; i < list.size(); i++)
			if (list.get(i) instanceof Qlet && list.get(i) != pQlet)
				targets.add(new BasicPortlet(list.get(i).toString(), ((Qlet)list.get(i)).getQletID()));
		targetCombo.setModel(new javax.swing.DefaultComboBoxModel(targets));
		drillColumns.setListData(pQlet.getAllColumnNames());
		showDrills();
		// In view mode Save is disabled, so no target or columns are written to a drill.
		saveButton.setEnabled(!Global.viewMode);
		setLocationRelativeTo(getParent());
		setVisible(true);
	}
}
