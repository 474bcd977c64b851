/*
 * Modal editor for one qlet, with an SQL tab and a Query Builder tab. The SQL tab holds the name,
 * the connection, the SQL with a right-click menu that inserts global parameter tokens, and a
 * table of the qlet's EDIT properties. That table is backed by PropertyTableModel, which holds the
 * values passed through ObjectClone.copy, and save writes them back with applyTo. The builder tab
 * lists the connection's tables from JDBC metadata; a double-click adds a QueryFrame of the
 * table's columns, and addRow and removeRow keep the ticked columns in selectedColumns. newQlet
 * and editQlet both go through display, which resets the builder and blocks until OK hides the
 * dialog.
 */
package SymeRio;

import dbUtil.dbInstance;
import dbUtil.log;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Creates or edits a qlet: name, connection, SQL (with a popup of the plets' global parameters),
 * the other "EDIT" properties, and a Query Builder tab.
 */
public class QletDialog extends JDialog
{
	private JTextField nameField = new JTextField(25);
	private JComboBox connectionCombo = new JComboBox();
	private JTextArea sqlText = new JTextArea(10, 50);
	private JPopupMenu paramPopup = new JPopupMenu();
	private PropertyTableModel properties;
	private JTable propertyTable = new JTable();
	private JButton okButton = new JButton("OK");
	private JTree tableTree = new JTree(new DefaultMutableTreeNode("Tables"));
	private JTabbedPane tabs = new JTabbedPane();
	private QueryTab queryTab = new QueryTab(this);
	/**
	 * Ticked builder columns as {table, alias, column} arrays, in the order they were ticked.
	 */
	private Vector selectedColumns = new Vector();
	/**
	 * Null for a new qlet; save chooses between create and update on it.
	 */
	private Qlet qlet;
	/**
	 * Read by display to lock the property table.
	 */
	private boolean viewMode = false;

	public QletDialog(MainFrame pParent)
	{
		super(pParent, "Qlet", true);
		JPanel top = new JPanel(new GridLayout(2, 2));
		top.add(new JLabel("Name"));
		top.add(nameField);
		top.add(new JLabel("Connection"));
		top.add(connectionCombo);
		JPanel sqlPanel = new JPanel(new BorderLayout());
		sqlPanel.add(top, BorderLayout.NORTH);
		sqlText.setLineWrap(true);
		sqlPanel.add(new JScrollPane(sqlText));
		sqlPanel.add(new JScrollPane(propertyTable), BorderLayout.SOUTH);
		propertyTable.setPreferredScrollableViewportSize(new java.awt.Dimension(500, 200));
		tabs.add("SQL", sqlPanel);
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tableTree), new JScrollPane(queryTab));
		split.setDividerLocation(180);
		tabs.add("Query Builder", split);
		tabs.addChangeListener(new javax.swing.event.ChangeListener()
		{
			public void stateChanged(javax.swing.event.ChangeEvent e)
			{
				// Any tab change reloads the tree; loadTableTree only queries while the builder
				// tab is selected.
				loadTableTree();
			}
		});
		tableTree.addTreeExpansionListener(new TreeExpansionClass());
		tableTree.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				if (e.getClickCount() == 2 && tableTree.getSelectionPath() != null)
				{
					// Only table nodes open a frame; the "more" placeholders and error nodes hold
					// plain strings.
					Object o = ((DefaultMutableTreeNode)tableTree.getSelectionPath().getLastPathComponent()).getUserObject();
					if (o instanceof TableNode)
						addTableFrame((TableNode)o);
				}
			}
		});
		connectionCombo.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// A new connection reloads the table list.
				loadTableTree();
			}
		});
		sqlText.addMouseListener(new MouseAdapter()
		{
			public void mouseReleased(MouseEvent e)
			{
				if (e.isPopupTrigger() || e.getButton() == MouseEvent.BUTTON3)
				{
					// The menu is rebuilt on every right-click from the plets' current parameters.
					Global.buildGlobalParamMenu(paramPopup, new ActionListener()
					{
						public void actionPerformed(ActionEvent ae)
						{
							insertGlobalParam(ae.getActionCommand());
						}
					});
					// No menu appears when there are no parameters.
					if (paramPopup.getComponentCount() > 0)
						paramPopup.show(sqlText, e.getX(), e.getY());
				}
			}
		});
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (save())
					setVisible(false);
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(okButton);
		getContentPane().add(tabs);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}

	/**
	 * Turns a menu item "p31: Get ID1 >/* id *&#47;" into G_PARAM<p31:ID1> at the caret.
	 */
	void insertGlobalParam(String pItem)
	{
		// Precondition: the item contains ':', "Get " and " >", with " >" after "Get "; otherwise
		// substring throws.
		String id = pItem.substring(0, pItem.indexOf(':'));
		String type = pItem.substring(pItem.indexOf("Get ") + 4, pItem.indexOf(" >"));
		sqlText.insert("G_PARAM<" + id + ":" + type + ">", sqlText.getCaretPosition());
	}

	public void setViewMode(boolean pFlag)
	{
		viewMode = pFlag;
		okButton.setEnabled(!pFlag);
		// Unlike PletDialog, view mode also locks the name and the SQL.
		sqlText.setEditable(!pFlag);
		nameField.setEditable(!pFlag);
	}

	public void newQlet()
	{
		qlet = null;
		// A blank Qlet only supplies default property values; no display is built for it.
		display(new Qlet(), "Name", "");
	}

	public void editQlet(Qlet pQlet)
	{
		qlet = pQlet;
		display(pQlet, pQlet.getQletName(), pQlet.getQueryStr());
	}

	private void display(Qlet pSource, String pName, String pSql)
	{
		nameField.setText(pName);
		sqlText.setText(pSql);
		connectionCombo.setModel(Global.superParent.getConnectDialog().getComboModel((String)pSource.getPropertyValue("Connection")));
		// Name and Connection have their own fields, so they are left out of the table; there is
		// no tick column.
		properties = new PropertyTableModel(QletSettings.qpNames, QletSettings.qpUserNames, QletSettings.qpDisplay, pSource.getPropertyValues(), null, "Name,Connection");
		propertyTable.setModel(properties);
		propertyTable.scrollRectToVisible(propertyTable.getCellRect(0, 0, true));
		propertyTable.setEnabled(!viewMode);
		// Clears the builder state left from the previous use.
		selectedColumns.clear();
		queryTab.removeAllFrames();
		tabs.setSelectedIndex(0);
		// Modal, so this call blocks until the dialog is hidden.
		setVisible(true);
	}

	/**
	 * Creates the qlet on the current dashboard, or updates the edited one, and refreshes it.
	 */
	boolean save()
	{
		// Commits a cell that is still being edited, so its value reaches properties before
		// applyTo.
		if (propertyTable.isEditing())
			propertyTable.getCellEditor().stopCellEditing();
		dbInstance di = (dbInstance)connectionCombo.getSelectedItem();
		String conn = di == null ? "Select" : di.toString();
		if (qlet == null)
		{
			if (!Global.superParent.objectAllowed())
				return false;
			ViewletTab tab = Global.superParent.getCurrentDashboard();
			// Qlet ids are the bare counter number as text, with no prefix, unlike plet ids.
			qlet = new Qlet(String.valueOf(tab.getIDSettings().getNextQletID()), nameField.getText(), conn, sqlText.getText());
			// The constructor has already built the display from defaults; the edited settings are
			// laid over it.
			properties.applyTo(qlet.getPropertyValues());
			tab.addPortlet(qlet);
		}
		else
		{
			// Only the shown properties are written; Name and Connection come from their own
			// fields below.
			properties.applyTo(qlet.getPropertyValues());
			qlet.setConnection(conn);
			qlet.setQueryStr(sqlText.getText());
		}
		qlet.setPortletName(nameField.getText());
		Global.setQletFocus(qlet);
		// A forced run, so the edited SQL executes even if the qlet has run before.
		qlet.refreshPortlet(true);
		return true;
	}

	/**
	 * On the Query Builder tab, lists the tables of the chosen connection, each with a "more" child until expanded.
	 */
	void loadTableTree()
	{
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Tables");
		dbInstance di = (dbInstance)connectionCombo.getSelectedItem();
		// Metadata is read only while the builder tab (index 1) is shown.
		if (di != null && tabs.getSelectedIndex() == 1)
		{
			try
			{
				// All catalogs and schemas, tables and views; getTables columns 1 to 4 are
				// catalog, schema, table name and type.
				ResultSet rs = di.getConnection().getMetaData().getTables(null, null, "%", new String[] {"TABLE", "VIEW"});
				while (rs.next())
				{
					DefaultMutableTreeNode node = new DefaultMutableTreeNode(new TableNode(di, rs.getString(3), rs.getString(1), rs.getString(2), rs.getString(4)));
					// The dummy child makes the node expandable before its contents are loaded.
					node.add(new DefaultMutableTreeNode("more"));
					root.add(node);
				}
				rs.close();
			}
			catch (Exception e)
			{
				// A failure shows its message as a tree node.
				root.add(new DefaultMutableTreeNode(e.getMessage()));
			}
		}
		tableTree.setModel(new DefaultTreeModel(root));
	}

	/**
	 * Adds a frame for the table to the query builder, "*" first and then its columns.
	 */
	public QueryFrame addTableFrame(TableNode pNode)
	{
		Vector cols = new Vector();
		cols.add("*");
		try
		{
			// Column 4 of getColumns is the column name.
			ResultSet rs = pNode.getConnection().getConnection().getMetaData().getColumns(pNode.getCatalog(), pNode.getSchema(), pNode.toString(), "%");
			while (rs.next())
				cols.add(rs.getString(4));
			rs.close();
		}
		catch (Exception e)
		{
			// On failure the frame is still added, listing only "*".
			log.put("qlet dialog: columns of " + pNode + " " + e.getMessage());
		}
		QueryFrame qf = new QueryFrame(pNode.toString(), true, true, false, false);
		// Frames are placed left to right in steps of 170 pixels; e.g. with two frames open the
		// third starts at x=350.
		qf.setBounds(10 + 170 * queryTab.getAllFrames().length, 10, 160, 100);
		queryTab.add(qf);
		qf.setTableName(pNode);
		qf.setColumnList((String[])cols.toArray(new String[0]));
		// The height is fitted once the column list is set.
		qf.setSize(qf.getWidth(), qf.getPreferredSize().height);
		qf.createPopupMenu();
		return qf;
	}

	/**
	 * Keeps a ticked column, in order, as alias.#D#column#D#.
	 */
	public void addRow(String pTable, String pAlias, String pColumn)
	{
		// Removing first keeps one entry per table and column, and moves a re-ticked column to the
		// end.
		removeRow(pTable, pColumn);
		selectedColumns.add(new String[] {pTable, pAlias, pColumn});
	}

	public void removeRow(String pTable, String pColumn)
	{
		// Walks backward so a removal does not shift entries still to be checked.
		for (int i = selectedColumns.size() - 1; i >= 0; i--)
		{
			String[] row = (String[])selectedColumns.get(i);
			if (row[0].equals(pTable) && row[2].equals(pColumn))
				selectedColumns.remove(i);
		}
	}

	public Vector getSelectedColumns()
	{
		return selectedColumns;
	}

	public QueryTab getQueryTab()
	{
		return queryTab;
	}

	public void setSQLText(String pSql)
	{
		sqlText.setText(pSql);
	}

	public String getSQLText()
	{
		return sqlText.getText();
	}

	/**
	 * Edits the "EDIT" properties of a property vector as text: a colour as "r,g,b", a font as
	 * "name-style-size", a script as its text. A tick column is shown when pTicks is given.
	 */
	static class PropertyTableModel extends AbstractTableModel
	{
		private Vector rows = new Vector();
		private Vector userNames;
		private Vector values;
		private Vector ticks;

		PropertyTableModel(Vector pNames, Vector pUserNames, Vector pDisplay, Vector pValues, Vector pTicks, String pSkip)
		{
			userNames = pUserNames;
			values = (Vector)ObjectClone.copy(pValues);
			// Null ticks means a two-column table, so column 2 is never asked for.
			ticks = pTicks;
			// A property is shown when it is marked EDIT and not in pSkip; commas on both sides
			// make the match whole-name, so skipping "Name" would not hide a property called
			// "Names".
			for (int i = 0; i < pNames.size(); i++)
				if ("EDIT".equals(pDisplay.get(i)) && !("," + pSkip + ",").contains("," + pNames.get(i) + ","))
					rows.add(new Integer(i));
		}

		public int getRowCount() { return rows.size(); }
		public int getColumnCount() { return ticks == null ? 2 : 3; }
		public String getColumnName(int c) { return new String[] {"Property", "Value", "Apply to all"}[c]; }
		public Class getColumnClass(int c) { return c == 2 ? Boolean.class : String.class; }
		/**
		 * Column 0, the labels, is read-only.
		 */
		public boolean isCellEditable(int r, int c) { return c > 0; }

		private int index(int pRow)
		{
			// Maps a table row to its index in the full property vectors.
			return ((Integer)rows.get(pRow)).intValue();
		}

		public Object getValueAt(int r, int c)
		{
			if (c == 0)
				return userNames.get(index(r));
			if (c == 2)
				return ticks.get(index(r));
			Object v = values.get(index(r));
			if (v instanceof Color)
				return ((Color)v).getRed() + "," + ((Color)v).getGreen() + "," + ((Color)v).getBlue();
			// Font style 0 to 3 indexes the names (BOLD|ITALIC is 3); e.g. a bold 12-point Arial
			// shows "Arial-BOLD-12", which Font.decode reads back.
			if (v instanceof Font)
				return ((Font)v).getName() + "-" + new String[] {"PLAIN", "BOLD", "ITALIC", "BOLDITALIC"}[((Font)v).getStyle()] + "-" + ((Font)v).getSize();
			if (v instanceof JTextArea)
				return ((JTextArea)v).getText();
			return String.valueOf(v);
		}

		public void setValueAt(Object pValue, int r, int c)
		{
			if (c == 2)
			{
				ticks.set(index(r), pValue);
				return;
			}
			Object v = values.get(index(r));
			String s = pValue.toString();
			try
			{
				// e.g. "255, 0,128" gives Color(255,0,128); fewer than three parts, bad numbers or
				// values over 255 throw, and the message below appears.
				if (v instanceof Color)
				{
					String[] rgb = s.split(",");
					values.set(index(r), new Color(Integer.parseInt(rgb[0].trim()), Integer.parseInt(rgb[1].trim()), Integer.parseInt(rgb[2].trim())));
				}
				else if (v instanceof Font)
					values.set(index(r), Font.decode(s));
				else if (v instanceof JTextArea)
					((JTextArea)v).setText(s);
				else
					values.set(index(r), s);
			}
			catch (Exception e)
			{
				// A bad entry leaves the old value in place.
				JOptionPane.showMessageDialog(null, "Invalid value " + s, "Property", JOptionPane.ERROR_MESSAGE);
			}
		}

		/**
		 * Writes the shown properties into the target vector.
		 */
		void applyTo(Vector pTarget)
		{
			// Only shown rows are written, so the target's skipped and non-EDIT properties stay as
			// they were.
			for (int r = 0; r < rows.size(); r++)
				pTarget.set(index(r), values.get(index(r)));
		}
	}
}
