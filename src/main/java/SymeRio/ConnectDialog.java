/*
 * Keeps the user's database connections in one Vector and lists them by display string. The Add
 * button builds a dbInstance from the form fields, and setConnectionList replaces the whole
 * Vector; both redraw the list. Other code reads the same Vector through getAllConnectionList,
 * looks a connection up by its toString name, or gets a combo model over it.
 */
package SymeRio;

import dbUtil.dbInstance;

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
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The user's database connections: the list and a form to add one.
 */
public class ConnectDialog extends JDialog
{
	/**
	 * getAllConnectionList hands out this same Vector, and getComboModel builds its model from it.
	 */
	private Vector connections = new Vector();
	private JList connectionList = new JList();
	private JTextField nameField = new JTextField(20);
	/**
	 * The combo is set editable, so a driver name that is not in the list can be typed, and the
	 * selected item is then that typed string.
	 */
	private JComboBox driverCombo = new JComboBox(new String[] {"PostgreSQL", "MySQL", "Oracle", "Excel", "Other"});
	private JTextField urlField = new JTextField("jdbc:postgresql://localhost:5432/postgres");
	private JTextField userField = new JTextField();
	private JPasswordField pwdField = new JPasswordField();

	public ConnectDialog(MainFrame pParent)
	{
		super(pParent, "Connections", true);
		driverCombo.setEditable(true);
		JPanel form = new JPanel(new GridLayout(5, 2));
		form.add(new JLabel("Name"));
		form.add(nameField);
		form.add(new JLabel("Driver"));
		form.add(driverCombo);
		form.add(new JLabel("JDBC URL"));
		form.add(urlField);
		form.add(new JLabel("User"));
		form.add(userField);
		form.add(new JLabel("Password"));
		form.add(pwdField);
		JButton add = new JButton("Add");
		add.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// A blank or all-space name adds nothing. The name and URL are trimmed, but the
				// user and password are passed as typed.
				if (nameField.getText().trim().length() > 0)
					addConnection(new dbInstance(nameField.getText().trim(), (String)driverCombo.getSelectedItem(), urlField.getText().trim(),
							userField.getText(), new String(pwdField.getPassword())));
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(add);
		getContentPane().add(new JScrollPane(connectionList));
		getContentPane().add(form, BorderLayout.NORTH);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(520, 360);
	}

	public Vector getAllConnectionList()
	{
		return connections;
	}

	public void setConnectionList(Vector pList)
	{
		// A null list becomes an empty Vector, so later loops and adds need no null check.
		connections = pList == null ? new Vector() : pList;
		showList();
	}

	public void addConnection(dbInstance pInstance)
	{
		connections.add(pInstance);
		showList();
	}

	private void showList()
	{
		Vector shown = new Vector();
		// The shown list is rebuilt from scratch on each change, so its rows stay in the same
		// order as connections.
		for (int i = 0; i < connections.size(); i++)
			shown.add(((dbInstance)connections.get(i)).getDisplayString());
		connectionList.setListData(shown);
	}

	/**
	 * A combo box model of the connections with the named one selected, else the first.
	 */
	public javax.swing.DefaultComboBoxModel getComboModel(String pName)
	{
		javax.swing.DefaultComboBoxModel m = new javax.swing.DefaultComboBoxModel(connections);
		// getConnection scans the list on each call here. With duplicate names the first match is
		// the one selected.
		if (getConnection(pName) != null)
			m.setSelectedItem(getConnection(pName));
		return m;
	}

	/**
	 * The connection of that name (the db ID), or null.
	 */
	public dbInstance getConnection(String pName)
	{
		for (int i = 0; i < connections.size(); i++)
			if (connections.get(i).toString().equals(pName))
				return (dbInstance)connections.get(i);
		return null;
	}
}
