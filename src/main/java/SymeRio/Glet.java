/*
 * A dashboard portlet that charts a query's result as a pie. Its property values sit in a Vector
 * parallel to QletSettings.gpNames, read and written by name through Qlet's helpers. The
 * constructor and loadSettings both build the transient display: a dbAdapter over the named
 * connection, a pie dataset over that model, a TableFrame and the chart. A deserialized Glet
 * therefore needs loadSettings before use, and saveSettings must run first to fill savedValues and
 * frameBounds. A refresh runs the SQL on the model with global parameters substituted, then may
 * run the dynamic script and always calls Global.doNextRefresh. Clicking a slice drills into the
 * target named by RefreshType.
 */
package SymeRio;

import dbUtil.dbAdapter;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.JTextArea;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.entity.PieSectionEntity;

/**
 * A dashboard portlet that charts a query as a pie (column 1 the labels, column 2 the values). Its
 * properties are parallel to QletSettings.gpNames.
 */
public class Glet implements PortletInterface, Serializable
{
	static final long serialVersionUID = 999999999999990900L;
	/**
	 * Transient, so it survives serialization only through savedValues, written by saveSettings
	 * and read back by loadSettings.
	 */
	private transient Vector propertyValues;
	private Vector savedValues;
	private String queryStr = "";
	private Vector anchorList = new Vector();
	private Vector anchorCorners = new Vector();
	/**
	 * Set only by saveSettings and applied to the frame in createDisplay.
	 */
	private Rectangle frameBounds;
	/**
	 * When set, refreshes run it instead of queryStr. setQueryStr clears it.
	 */
	private transient String alternateQuery;
	private transient String runtimeDisplay = "";
	private transient String moreDetails = "";
	private transient TableFrame frame;
	private transient dbAdapter model;
	private transient dbPieDataSet dataset;
	private transient JFreeChart chart;

	public Glet(String pID, String pName, String pConnection, String pSql)
	{
		// Runs before gpValues is read, so the name and default lists are in place.
		QletSettings.setGletPropertyNames();
		propertyValues = (Vector)ObjectClone.copy(QletSettings.gpValues);
		setPropertyValue("GletID", pID);
		setPropertyValue("Name", pName);
		setPropertyValue("Connection", pConnection);
		queryStr = pSql;
		createDisplay();
	}

	private void createDisplay()
	{
		model = new dbAdapter(Global.getSuperParent().getConnectDialog().getConnection((String)getPropertyValue("Connection")));
		dataset = new dbPieDataSet(model);
		frame = new TableFrame(this, getPortletName(), model);
		applyChartSettings();
		// A new glet has no saved bounds, so its frame keeps the size TableFrame gave it.
		if (frameBounds != null)
			frame.setBounds(frameBounds);
	}

	/**
	 * Builds the pie chart with the name as title, the legend, tooltips and background colour.
	 */
	public void applyChartSettings()
	{
		if (chart != null)
			frame.getContentPane().remove(1);
		// The arguments are title, dataset, legend, tooltips and URLs, and URLs are always off.
		chart = ChartFactory.createPieChart(getPortletName(), dataset, "Y".equals(getPropertyValue("DisplayLegend")),
				"Y".equals(getPropertyValue("DisplayTooltips")), false);
		chart.setBackgroundPaint((Color)getPropertyValue("BackgroundColor"));
		ChartPanel panel = new ChartPanel(chart);
		panel.addChartMouseListener(new ChartMouseListener()
		{
			public void chartMouseClicked(ChartMouseEvent e)
			{
				if (e.getEntity() instanceof PieSectionEntity)
					sliceClicked(((PieSectionEntity)e.getEntity()).getSectionKey());
			}

			public void chartMouseMoved(ChartMouseEvent e)
			{
			}
		});
		frame.getContentPane().add(panel, 1);
		frame.setTitle(getPortletName());
		frame.revalidate();
	}

	/**
	 * Where RefreshType names a qlet, the slice's key drills into it.
	 */
	public void sliceClicked(Comparable pKey)
	{
		String target = (String)getPropertyValue("RefreshType");
		// "NO_DRILL" turns drilling off. Any other value is passed on as the drill target.
		if (target.equals("NO_DRILL"))
			return;
		Vector values = new Vector();
		// The drill gets a one-element list with the key text: clicking slice "East" of portlet
		// "Sales" drills with ["East"] and the label "Sales East".
		values.add(pKey.toString());
		Global.chartProcessDrill(target, values, getPortletName() + " " + pKey, this);
	}

	public Object getPropertyValue(String pName)
	{
		return Qlet.getValue(QletSettings.gpNames, propertyValues, pName);
	}

	public void setPropertyValue(String pName, Object pValue)
	{
		Qlet.setValue(QletSettings.gpNames, propertyValues, pName, pValue);
	}

	public Vector getPropertyValues() { return propertyValues; }
	public Vector getPropertyNames() { return QletSettings.gpNames; }
	public String getPortletName() { return (String)getPropertyValue("Name"); }
	public String toString() { return getPortletName(); }
	public String getPortletID() { return (String)getPropertyValue("GletID"); }
	public String getQueryStr() { return queryStr; }
	public String getRuntimeDisplay() { return runtimeDisplay; }
	public String getMoreDetails() { return moreDetails; }
	public TableFrame getDisplayFrame() { return frame; }
	public dbAdapter getQueryModel() { return model; }
	public dbPieDataSet getDataset() { return dataset; }
	public String getDataType() { return (String)getPropertyValue("DataType"); }
	public String getCategory() { return (String)getPropertyValue("Pattern"); }
	public boolean includeInReporting() { return "Y".equals(getPropertyValue("includeInReport")); }
	public boolean includeInTree() { return "Y".equals(getPropertyValue("includeInTree")); }
	public boolean includeInAutoRefresh() { return "Y".equals(getPropertyValue("includeInAutoRefresh")); }
	public boolean getRunOnStart() { return "Y".equals(getPropertyValue("RunOnStart")); }
	public boolean hasColumnSettings() { return false; }
	/**
	 * reportOrder is stored as text and trimmed before parsing, so " 3 " sorts as 3.
	 */
	public int getReportSequence() { return Integer.parseInt(getPropertyValue("reportOrder").toString().trim()); }
	public void setMoreDetails(String pDetails) { moreDetails = pDetails; }
	public void setRuntimeDisplay(String pDisplay) { runtimeDisplay = pDisplay; }
	public void setAlternateQuery(String pQuery) { alternateQuery = pQuery; }
	public void setPortletID(String pID) { setPropertyValue("GletID", pID); }
	public void setIncludeInReport(boolean pFlag) { setPropertyValue("includeInReport", pFlag ? "Y" : "N"); }

	public void setPortletName(String pName)
	{
		setPropertyValue("Name", pName);
		// The name is also the chart title and the frame title, so the chart is rebuilt.
		applyChartSettings();
	}

	public void setQueryStr(String pSql)
	{
		queryStr = pSql;
		// Clearing the alternate query makes the next refresh run the new SQL.
		alternateQuery = null;
	}

	public void setConnection(String pConnection)
	{
		setPropertyValue("Connection", pConnection);
		// Both the stored property and the live model switch to the new connection.
		model.setConnection(Global.getSuperParent().getConnectDialog().getConnection(pConnection));
	}

	public boolean hasParametersDefined()
	{
		// Compared by identity against Global.noValueList.
		return Global.getParamList(queryStr) != Global.noValueList;
	}

	/**
	 * Runs the SQL with the plets' values; the dataset follows the model. With pFlag false a chart
	 * that has run before is left as it is.
	 */
	public void refreshPortlet(final boolean rscript)
	{
		// With false, a model that has run before is left alone. A model that has never run still
		// runs.
		if (!rscript && !model.neverRun())
			return;
		frame.setDetails(runtimeDisplay, moreDetails);
		// The Runnable is handed to executeQuery along with the SQL and the MaxRows limit from
		// Qlet.maxRows.
		model.executeQuery(Global.processGlobalParam(alternateQuery != null ? alternateQuery : queryStr), Qlet.maxRows(getPropertyValue("MaxRows")), new Runnable()
		{
			public void run()
			{
				// The script runs only for a true flag with runDynamicScript set to "Y".
				// doNextRefresh is called either way.
				if (rscript && "Y".equals(getPropertyValue("runDynamicScript")))
					Global.processRefreshList(((JTextArea)getPropertyValue("dynamicScript")).getText());
				Global.doNextRefresh();
			}
		});
	}

	public void exportData()
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < dataset.getItemCount(); i++)
			sb.append("\"" + dataset.getKey(i) + "\"," + dataset.getValue(i) + Global.lineSeparator);
		dbUtil.TextParser.writeTextFileContent(Global.thisData.getExportPath() + Global.fileSeparator + getPortletName() + ".csv", sb.toString(), false);
	}

	public void parallelRefresh()
	{
		// The refresh runs on its own GletRefreshThread.
		new GletRefreshThread(this).start();
	}

	public void cleanUp()
	{
		frame.dispose();
	}

	public void saveSettings()
	{
		// Values go into savedValues with gpSeqNum, which loadSettings passes back to
		// Qlet.loadValues.
		savedValues = Qlet.saveValues(propertyValues, QletSettings.gpSeqNum);
		frameBounds = frame.getBounds();
	}

	public void loadSettings()
	{
		QletSettings.setGletPropertyNames();
		// The values are rebuilt from savedValues with gpValues as defaults, and then the
		// transient display is created again.
		propertyValues = Qlet.loadValues(savedValues, QletSettings.gpValues, QletSettings.gpSeqNum);
		createDisplay();
	}

	public void addAnchor(String pTargetID, String pCorner)
	{
		Qlet.addAnchor(anchorList, anchorCorners, frame, pTargetID, pCorner);
	}

	public void positionAnchorObjects() { Qlet.positionAnchors(anchorList, frame); }
	public void saveAnchorSettings() { Qlet.saveAnchors(anchorList, anchorCorners, frame); }
	public void setAnchorVisible(boolean pFlag) { Qlet.setAnchorsVisible(anchorList, pFlag); }

	public void moveFrameBy(int pX, int pY)
	{
		frame.setLocation(frame.getX() + pX, frame.getY() + pY);
	}

	public Point getRelativeLocation()
	{
		// The point is also stored as "x,y" text in relativePosition, for example "120,40".
		Point p = Qlet.relativeLocation(frame);
		setPropertyValue("relativePosition", p.x + "," + p.y);
		return p;
	}
}
