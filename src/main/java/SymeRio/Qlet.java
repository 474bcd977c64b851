/*
 * Holds a qlet's settings in a vector parallel to QletSettings.qpNames and, once displayed, a
 * TableFrame that holds a JTableR fed by a dbAdapter. refreshPortlet builds the SQL (the alternate
 * query, global parameters and the parameters the user confirms) and hands it to the model with
 * queryDone as the completion callback. queryDone rebuilds the column settings when the result's
 * columns change, styles the table, may run the dynamic script and always calls
 * Global.doNextRefresh. The live values, table and frame are transient, so saveSettings must run
 * before serialization and loadSettings after it. The static helpers take the vectors as
 * arguments, so the same lookup, persistence and anchor logic works on any parallel vectors.
 */
package SymeRio;

import dbUtil.JTableR;
import dbUtil.TextParser;
import dbUtil.dbAdapter;
import dbUtil.log;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.table.TableColumn;

/**
 * A dashboard portlet that shows one SQL query's rows as a table. Its properties are parallel to
 * QletSettings.qpNames. A Qlet made with no arguments is only a property holder (the dashboard's
 * data). Only the saved fields are written with a dashboard; loadSettings rebuilds the rest.
 */
public class Qlet implements PortletInterface, Serializable
{
	/**
	 * A fixed serial id, so saved dashboards stay readable while the serialized fields stay
	 * compatible.
	 */
	static final long serialVersionUID = 999999999999990400L;
	/**
	 * Live values, indexed like QletSettings.qpNames; loadSettings rebuilds them from savedValues.
	 */
	private transient Vector propertyValues;
	/**
	 * Serialized copy in QletSettings.qpSeqNum order, with each script area reduced to its text.
	 */
	private Vector savedValues;
	private String queryStr = "";
	/**
	 * One ColumnPropertyValues per result column, in result order; null until the first finished
	 * run.
	 */
	private Vector columnList;
	/**
	 * anchorList and anchorCorners are parallel: entry i of each describes one anchored frame.
	 */
	private Vector anchorList = new Vector();
	private Vector anchorCorners = new Vector();
	/**
	 * Saved frame bounds; loadSettings also uses them to decide whether to build a display.
	 */
	private Rectangle frameBounds;
	/**
	 * Query set by a drill; it replaces queryStr for runs until setQueryStr clears it, and it is
	 * not saved.
	 */
	private transient String alternateQuery;
	private transient String runtimeDisplay = "";
	private transient String moreDetails = "";
	private transient TableFrame frame;
	private transient JTableR table;
	private transient JScrollPane scrollPane;
	private transient dbAdapter model;

	public Qlet()
	{
		propertyValues = (Vector)ObjectClone.copy(QletSettings.getQletPropertyValuesVector());
	}

	public Qlet(String pID, String pName, String pConnection, String pSql)
	{
		// Defaults first, so the three set calls below write into a filled vector.
		this();
		setPropertyValue("QletID", pID);
		setPropertyValue("Name", pName);
		setPropertyValue("Connection", pConnection);
		queryStr = pSql;
		// Only this constructor builds a display; the no-argument one stays a bare property
		// holder.
		createDisplay();
	}

	private void createDisplay()
	{
		// The connection is looked up by the name in the Connection property, so that property
		// must be set before this runs.
		model = new dbAdapter(Global.getSuperParent().getConnectDialog().getConnection((String)getPropertyValue("Connection")));
		table = new JTableR(model);
		// Columns keep the widths applyColumnSettings gives them instead of being squeezed to the
		// viewport width.
		table.setAutoResizeMode(JTableR.AUTO_RESIZE_OFF);
		table.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				// The view column is converted to the model index because drill settings follow
				// the model's column order.
				if (e.getClickCount() == 2)
					drill(table.rowAtPoint(e.getPoint()), table.convertColumnIndexToModel(table.columnAtPoint(e.getPoint())));
			}
		});
		scrollPane = new JScrollPane(table);
		frame = new TableFrame(this, getQletName(), model);
		frame.getContentPane().add(scrollPane);
		// Restores a saved position; a new qlet keeps TableFrame's own bounds.
		if (frameBounds != null)
			frame.setBounds(frameBounds);
	}

	/**
	 * Sends the values of the clicked row's drill columns to the drill's target qlet.
	 */
	public void drill(int pRow, int pColumn)
	{
		// Ignores clicks outside the rows or columns, and columns that have no settings entry.
		if (pRow < 0 || pColumn < 0 || !hasColumnSettings() || pColumn >= columnList.size())
			return;
		Vector drills = ((ColumnPropertyValues)columnList.get(pColumn)).getDrillList();
		if (drills.size() == 0)
			return;
		// Only the first drill of the column is used.
		DrillSettings ds = (DrillSettings)drills.get(0);
		Vector values = new Vector();
		String info = ds.getDrillName();
		String[] names = getAllColumnNames();
		// For each drill column name, the values of every result column with that name are taken
		// from the clicked row, in drill-column order; e.g. drill columns [ID] on a row with ID=15
		// gives values [15] and info "<drill name> 15". A name with no match adds nothing.
		for (int i = 0; i < ds.getDrillColumns().size(); i++)
		{
			for (int c = 0; c < names.length; c++)
			{
				if (names[c].equals(ds.getDrillColumns().get(i).toString()))
				{
					values.add(model.getValueAt(pRow, c));
					info += " " + model.getValueAt(pRow, c);
				}
			}
		}
		Global.processDrill(ds.getDrillQletID(), values, info);
	}

	public Object getPropertyValue(String pName)
	{
		return getValue(QletSettings.qpNames, propertyValues, pName);
	}

	public void setPropertyValue(String pName, Object pValue)
	{
		setValue(QletSettings.qpNames, propertyValues, pName, pValue);
	}

	/**
	 * The value at the name's place in a property table's parallel vectors; null for an unknown name.
	 */
	static Object getValue(Vector pNames, Vector pValues, String pName)
	{
		// e.g. names [QletID, Name] and pName "Name" give index 1, so pValues.get(1) is returned;
		// both vectors must have the same length.
		int i = pNames.indexOf(pName);
		return i < 0 ? null : pValues.get(i);
	}

	/**
	 * Sets the value at the name's place; an unknown name is ignored.
	 */
	static void setValue(Vector pNames, Vector pValues, String pName, Object pValue)
	{
		int i = pNames.indexOf(pName);
		if (i >= 0)
			pValues.set(i, pValue);
	}

	public Vector getPropertyValues() { return propertyValues; }
	public Vector getPropertyNames() { return QletSettings.qpNames; }
	public String getQletID() { return (String)getPropertyValue("QletID"); }
	public String getQletName() { return (String)getPropertyValue("Name"); }
	public String toString() { return getQletName(); }
	public Color getdbBackgroundColor() { return (Color)getPropertyValue("dbBackground"); }
	public Color getdbForegroundColor() { return (Color)getPropertyValue("dbForeground"); }
	public Color getGridColor() { return (Color)getPropertyValue("GridColor"); }
	public Color getBackgroundColor() { return (Color)getPropertyValue("BackgroundColor"); }
	public Color getRowColor() { return (Color)getPropertyValue("RowColor"); }
	public Color getDataFontColor() { return (Color)getPropertyValue("DataFontColor"); }
	public Color getRowFontColor() { return (Color)getPropertyValue("RowFontColor"); }
	public Color getHeaderBackgroundColor() { return (Color)getPropertyValue("HeaderBackgroundColor"); }
	public Color getHeaderFontColor() { return (Color)getPropertyValue("HeaderFontColor"); }
	public JTableR getQueryTable() { return table; }
	public dbAdapter getQueryModel() { return model; }
	public TableFrame getDisplayFrame() { return frame; }
	public String getQueryStr() { return queryStr; }
	public String getPortletID() { return getQletID(); }
	public String getRuntimeDisplay() { return runtimeDisplay; }
	public String getMoreDetails() { return moreDetails; }
	public Vector getColumnList() { return columnList; }
	public String getDataType() { return (String)getPropertyValue("DataType"); }
	public String getCategory() { return (String)getPropertyValue("Pattern"); }
	/**
	 * These flags compare with "Y", so null or any other text reads as false.
	 */
	public boolean includeInReporting() { return "Y".equals(getPropertyValue("includeInReport")); }
	public boolean includeInTree() { return "Y".equals(getPropertyValue("includeInTree")); }
	public boolean includeInAutoRefresh() { return "Y".equals(getPropertyValue("includeInAutoRefresh")); }
	public boolean getRunOnStart() { return "Y".equals(getPropertyValue("RunOnStart")); }
	public boolean hasColumnSettings() { return columnList != null && columnList.size() > 0; }
	/**
	 * Throws NumberFormatException when reportOrder is not an integer after trimming.
	 */
	public int getReportSequence() { return Integer.parseInt(getPropertyValue("reportOrder").toString().trim()); }

	public void setQueryStr(String pSql)
	{
		queryStr = pSql;
		// A new query drops any drill alternate, so the next run uses it.
		alternateQuery = null;
	}

	public void setMoreDetails(String pDetails) { moreDetails = pDetails; }
	public void setRuntimeDisplay(String pDisplay) { runtimeDisplay = pDisplay; }
	public void setAlternateQuery(String pQuery) { alternateQuery = pQuery; }
	public void setPortletID(String pID) { setPropertyValue("QletID", pID); }
	public void setIncludeInReport(boolean pFlag) { setPropertyValue("includeInReport", pFlag ? "Y" : "N"); }

	public void setPortletName(String pName)
	{
		setPropertyValue("Name", pName);
		// The frame is null on a property-holder qlet.
		if (frame != null)
			frame.setTitle(pName);
	}

	/**
	 * The connection named in the Connection property, for the next run.
	 */
	public void setConnection(String pConnection)
	{
		setPropertyValue("Connection", pConnection);
		// Needs the display, because model is null until createDisplay has run.
		model.setConnection(Global.getSuperParent().getConnectDialog().getConnection(pConnection));
	}

	public boolean hasParametersDefined()
	{
		// Compared by reference: Global.noValueList is the marker for SQL with no parameters.
		return Global.getParamList(queryStr) != Global.noValueList;
	}

	/**
	 * Runs the query (a drill's alternate query, or the SQL with the plets' values and the
	 * parameters the user confirms) unless pFlag is false and the qlet has run before.
	 */
	public void refreshPortlet(final boolean rscript)
	{
		// rscript true forces a run; false runs only a qlet whose model has never run.
		if (!rscript && !model.neverRun())
			return;
		// Global parameters are resolved in whichever query runs, including the alternate.
		String sql = Global.processGlobalParam(alternateQuery != null ? alternateQuery : queryStr);
		// Parameter prompts are used only for queryStr; a drill's alternate query runs as given.
		if (alternateQuery == null && hasParametersDefined())
		{
			Vector values = Global.paramEditor.editParameters(Global.getParamList(queryStr), Global.getParamValueList());
			// Cancelling skips the run but still calls Global.doNextRefresh, as queryDone does
			// after a run.
			if (values == null)
			{
				Global.doNextRefresh();
				return;
			}
			sql = TextParser.getSqlMatchReplace(sql, values);
		}
		frame.setDetails(runtimeDisplay, moreDetails);
		// The MaxRows cap comes from maxRows, which returns 0 when the property is not a number.
		model.executeQuery(sql, maxRows(getPropertyValue("MaxRows")), new Runnable()
		{
			public void run()
			{
				queryDone(rscript);
			}
		});
	}

	void queryDone(boolean rscript)
	{
		// Only a FINISHED status updates the date and the columns; any other status still goes on
		// to the script step and the next refresh.
		if (model.getQueryStatus().equals("FINISHED"))
		{
			setPropertyValue("LastRunDate", TextParser.getDisplayDate(new Date()));
			String[] names = model.getAllColumnNames();
			// Column settings are kept only when the count and every name match in order; e.g. old
			// [A,B] and new [A,C] rebuild all of them, so customised widths and formats are lost.
			boolean same = hasColumnSettings() && columnList.size() == names.length;
			for (int i = 0; same && i < names.length; i++)
				same = names[i].equals(((ColumnPropertyValues)columnList.get(i)).getColumnName());
			if (!same)
			{
				columnList = new Vector();
				for (int i = 0; i < names.length; i++)
				{
					ColumnPropertyValues cp = new ColumnPropertyValues(this, names[i]);
					// A new column starts with its own name as header and the qlet's default
					// number and date formats.
					cp.setPropertyValue("DisplayColumnName", names[i]);
					cp.setPropertyValue("NumberFormat", getPropertyValue("DefaultNumberFormat"));
					cp.setPropertyValue("DateFormat", getPropertyValue("DefaultDateFormat"));
					copyQletSettings(cp);
					columnList.add(cp);
				}
			}
			applyColumnSettings();
		}
		// The dynamic script runs only on forced refreshes with runDynamicScript set to Y, whether
		// or not the query finished.
		if (rscript && "Y".equals(getPropertyValue("runDynamicScript")))
			Global.processRefreshList(((JTextArea)getPropertyValue("dynamicScript")).getText());
		Global.doNextRefresh();
	}

	/**
	 * Same-named properties, and the qlet's row 1 font and colour as the column's default ones.
	 */
	private void copyQletSettings(ColumnPropertyValues cp)
	{
		// Copies every property whose name is in both cpNames and qpNames.
		for (int i = 0; i < QletSettings.cpNames.size(); i++)
		{
			String name = (String)QletSettings.cpNames.get(i);
			if (QletSettings.qpNames.contains(name))
				cp.setPropertyValue(name, getPropertyValue(name));
		}
		cp.setDefaultFont((Font)getPropertyValue("DataFont"));
		cp.setDefaultFontColor(getDataFontColor());
	}

	/**
	 * Applies the qlet's table settings and each column's settings to the table.
	 */
	public void applyColumnSettings()
	{
		// Table-wide styling is applied even without column settings; the per-column part below
		// needs one setting for each table column.
		table.setColumnSettings(columnList);
		table.setShowGrid("Y".equals(getPropertyValue("DisplayGrid?")));
		table.setGridColor(getGridColor());
		table.setRowHeight(Integer.parseInt(getPropertyValue("RowHeight").toString().trim()));
		table.getTableHeader().setBackground(getHeaderBackgroundColor());
		table.getTableHeader().setForeground(getHeaderFontColor());
		table.getTableHeader().setFont((Font)getPropertyValue("HeaderFont"));
		scrollPane.setColumnHeaderView("Y".equals(getPropertyValue("DisplayHeader?")) ? table.getTableHeader() : null);
		// Stops when the table's column count differs from the settings, e.g. when the column list
		// still describes an older query.
		if (!hasColumnSettings() || table.getColumnCount() != columnList.size())
			return;
		for (int i = 0; i < columnList.size(); i++)
		{
			ColumnPropertyValues cp = (ColumnPropertyValues)columnList.get(i);
			TableColumn tc = table.getColumnModel().getColumn(i);
			tc.setHeaderValue(cp.getDisplayColumnName());
			boolean hidden = "Y".equals(cp.getHideColumn());
			// A hidden column is pinned to zero width; a visible one can shrink to 15 pixels.
			tc.setMinWidth(hidden ? 0 : 15);
			tc.setMaxWidth(hidden ? 0 : Integer.MAX_VALUE);
			tc.setPreferredWidth(hidden ? 0 : cp.getColumnWidth());
			Class c = model.getColumnClass(i);
			// When the column class is neither Number nor Date, the first row's value can still
			// choose the renderer; with no rows only the class counts.
			Object first = model.getRowCount() > 0 ? model.getValueAt(0, i) : null;
			// A null renderer makes JTable fall back to its default renderer for the column class.
			if (Number.class.isAssignableFrom(c) || Global.isObjectNumberType(first))
				tc.setCellRenderer(Global.getNumberRenderer(cp.getNumberFormat()));
			else if (Date.class.isAssignableFrom(c) || first instanceof Date)
				tc.setCellRenderer(Global.getDateRenderer(cp.getDateFormat()));
			else
				tc.setCellRenderer(null);
			tc.setHeaderRenderer(cp.getWrapHeader() ? Global.headerRenderer : null);
		}
		table.getTableHeader().resizeAndRepaint();
		table.repaint();
	}

	/**
	 * Copies the qlet's own colour, font, alignment and wrap settings into every column's
	 * same-named property.
	 */
	public void applyQlet2AllColumnsSettings()
	{
		// Nothing to copy before the first finished run.
		if (!hasColumnSettings())
			return;
		for (int i = 0; i < columnList.size(); i++)
			copyQletSettings((ColumnPropertyValues)columnList.get(i));
		// The table is null on a property-holder qlet.
		if (table != null)
			applyColumnSettings();
	}

	public String[] getAllColumnNames()
	{
		return model.getAllColumnNames();
	}

	public int[] getAllColumnSizes()
	{
		// Widths are read in view order, which can differ from model order once columns are
		// dragged.
		int[] sizes = new int[table.getColumnCount()];
		for (int i = 0; i < sizes.length; i++)
			sizes[i] = table.getColumnModel().getColumn(i).getWidth();
		return sizes;
	}

	/**
	 * Writes the rows to <export folder>/<name>.csv.
	 */
	public void exportData()
	{
		StringBuffer sb = new StringBuffer();
		String[] names = getAllColumnNames();
		for (int c = 0; c < names.length; c++)
			sb.append(c > 0 ? "," : "").append(csv(names[c]));
		sb.append(Global.lineSeparator);
		for (int r = 0; r < model.getRowCount(); r++)
		{
			for (int c = 0; c < names.length; c++)
				sb.append(c > 0 ? "," : "").append(csv(model.getValueAt(r, c)));
			sb.append(Global.lineSeparator);
		}
		TextParser.writeTextFileContent(Global.thisData.getExportPath() + Global.fileSeparator + getQletName() + ".csv", sb.toString(), false);
	}

	/**
	 * Every non-null value is quoted and inner quotes are doubled, e.g. ab"c becomes "ab""c"; null
	 * becomes an empty field.
	 */
	private static String csv(Object pValue)
	{
		return pValue == null ? "" : "\"" + pValue.toString().replaceAll("\"", "\"\"") + "\"";
	}

	public void parallelRefresh()
	{
		// Runs a forced refresh, dynamic script included, on a new thread instead of the caller's.
		new Thread()
		{
			public void run()
			{
				refreshPortlet(true);
			}
		}.start();
	}

	public void cleanUp()
	{
		if (frame != null)
			frame.dispose();
	}

	/**
	 * Keeps the property values in QletSettings' persistence sequence (a script as its text), and
	 * the frame's bounds.
	 */
	public void saveSettings()
	{
		// Entry i of the saved vector is the value at index qpSeqNum[i].
		savedValues = saveValues(propertyValues, QletSettings.qpSeqNum);
		if (frame != null)
			frameBounds = frame.getBounds();
	}

	public void loadSettings()
	{
		// Starts from the current defaults and overlays the saved values, so a property with no
		// saved entry keeps its default.
		propertyValues = loadValues(savedValues, QletSettings.getQletPropertyValuesVector(), QletSettings.qpSeqNum);
		// A display is built only for qlets that had a frame when saved, because only those have
		// frameBounds.
		if (frameBounds != null)
		{
			createDisplay();
			// Each column is pointed back at this qlet.
			if (hasColumnSettings())
				for (int i = 0; i < columnList.size(); i++)
					((ColumnPropertyValues)columnList.get(i)).setQlet(this);
		}
	}

	static Vector saveValues(Vector pValues, int[] pSequence)
	{
		Vector saved = new Vector();
		for (int i = 0; i < pSequence.length; i++)
		{
			Object value = pValues.get(pSequence[i]);
			// A script area is stored as its text.
			saved.add(value instanceof JTextArea ? ((JTextArea)value).getText() : value);
		}
		return saved;
	}

	static Vector loadValues(Vector pSaved, Vector pDefaults, int[] pSequence)
	{
		Vector values = (Vector)ObjectClone.copy(pDefaults);
		// Bounded by both lengths: a shorter saved vector leaves the rest at their defaults, and
		// extra saved entries are ignored; saved entry i goes to index pSequence[i].
		for (int i = 0; i < pSequence.length && i < pSaved.size(); i++)
		{
			// A script area stays a component and only its text is restored.
			if (values.get(pSequence[i]) instanceof JTextArea)
				((JTextArea)values.get(pSequence[i])).setText((String)pSaved.get(i));
			else
				values.set(pSequence[i], pSaved.get(i));
		}
		return values;
	}

	/**
	 * Anchors pTargetID's frame at its current offset from pCorner of this frame.
	 */
	public void addAnchor(String pTargetID, String pCorner)
	{
		addAnchor(anchorList, anchorCorners, frame, pTargetID, pCorner);
	}

	public void positionAnchorObjects() { positionAnchors(anchorList, frame); }
	public void saveAnchorSettings() { saveAnchors(anchorList, anchorCorners, frame); }
	public void setAnchorVisible(boolean pFlag) { setAnchorsVisible(anchorList, pFlag); }

	static void addAnchor(Vector pAnchors, Vector pCorners, TableFrame pFrame, String pTargetID, String pCorner)
	{
		Anchor a = new Anchor();
		// The anchor records the target's offset from the given corner of this frame's current
		// location and size.
		a.setAnchorPosition(pFrame.getLocation(), pFrame.getSize(), pTargetID, pCorner);
		pAnchors.add(a);
		pCorners.add(pCorner);
	}

	static void positionAnchors(Vector pAnchors, TableFrame pFrame)
	{
		// Moves each anchored target to match where this frame now is.
		for (int i = 0; i < pAnchors.size(); i++)
			((Anchor)pAnchors.get(i)).repositionObject(pFrame.getLocation(), pFrame.getSize());
	}

	/**
	 * Records each anchored frame's current offset from its corner of the base.
	 */
	static void saveAnchors(Vector pAnchors, Vector pCorners, TableFrame pFrame)
	{
		for (int i = 0; i < pAnchors.size(); i++)
		{
			Anchor a = (Anchor)pAnchors.get(i);
			// The corner stored beside the anchor in pCorners is reused.
			a.setAnchorPosition(pFrame.getLocation(), pFrame.getSize(), a.getPortletID(), (String)pCorners.get(i));
		}
	}

	static void setAnchorsVisible(Vector pAnchors, boolean pFlag)
	{
		for (int i = 0; i < pAnchors.size(); i++)
		{
			// A failure on one anchor is logged and the loop goes on with the rest.
			try
			{
				((Anchor)pAnchors.get(i)).setAnchorObjectVisible(pFlag);
			}
			catch (Exception e)
			{
				log.put("portlet: anchored object not found");
			}
		}
	}

	/**
	 * The MaxRows property as a number; no number means no cap.
	 */
	static int maxRows(Object pValue)
	{
		try
		{
			// e.g. " 500 " gives 500, and "all" gives 0.
			return Integer.parseInt(pValue.toString().trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	public void moveFrameBy(int pX, int pY)
	{
		// e.g. a frame at (100,50) moved by (-10,5) ends at (90,55).
		frame.setLocation(frame.getX() + pX, frame.getY() + pY);
	}

	/**
	 * The frame's position relative to the tree frame's right edge, kept in relativePosition.
	 */
	public Point getRelativeLocation()
	{
		Point p = relativeLocation(frame);
		// Stored as "x,y" text.
		setPropertyValue("relativePosition", p.x + "," + p.y);
		return p;
	}

	/**
	 * The frame's position relative to the tree frame's right edge.
	 */
	static Point relativeLocation(TableFrame pFrame)
	{
		// e.g. a frame at x=400, y=30 with a tree 200 wide gives (200,30).
		return new Point(pFrame.getX() - ViewletTab.getTreeWidth(Global.getSuperParent().getCurrentDashboard()), pFrame.getY());
	}
}
