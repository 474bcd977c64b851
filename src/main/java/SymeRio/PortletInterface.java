/*
 * Declares what every portlet offers the rest of the program: query text and an alternate query,
 * id, name and category, its display frame and position, refresh, parallel refresh and export,
 * settings and anchor persistence, and flags for reporting, tree, auto-refresh and run-on-start
 * inclusion.
 */
package SymeRio;

import dbUtil.dbAdapter;

import java.awt.Point;
import java.util.Vector;

public interface PortletInterface {

    String getQueryStr();

    String toString();

    public void setMoreDetails(String pDetails);

    public String getPortletID();

    public String getRuntimeDisplay();

    public String getMoreDetails();

    public boolean includeInReporting();

    public boolean includeInTree();

    public boolean getRunOnStart();

    public void refreshPortlet(boolean rscript);

    public void exportData();

    public boolean hasColumnSettings();

    public Vector getPropertyNames();

    public Vector getPropertyValues();

    public void setPortletID(String pID);

    public void setPortletName(String pName);

    public TableFrame getDisplayFrame();

    public void setAlternateQuery(String pQuery);

    public void setRuntimeDisplay(String pDisplay);

    public boolean hasParametersDefined();

    public boolean includeInAutoRefresh();

    public void cleanUp();

    public String getDataType();

    public dbAdapter getQueryModel();

    public int getReportSequence();

    public void saveSettings();

    public void loadSettings();

    public void setIncludeInReport(boolean pct);

    public void positionAnchorObjects();

    public void saveAnchorSettings();

    public void setAnchorVisible(boolean flag);

    public void parallelRefresh();

    public String getCategory();

    public void moveFrameBy(int pX, int pY);

    public Point getRelativeLocation();


}
