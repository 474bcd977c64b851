/*
 * Stores a named drill together with its target qlet ID and a Vector of drill columns, both of
 * which stay null until set.
 */
package SymeRio;

import java.io.Serializable;
import java.util.Vector;

public class DrillSettings implements Serializable
{
  static final long serialVersionUID = 999999999999990300L;  
  
  private String drillName;
  private String drillQletID;
  private Vector drillColumns;    
    
  /**
   * The constructor is package-private; ColumnPropertyValues.addNewDrill creates these.
   */
  DrillSettings(String pName)
  {
    drillName = pName;
  }
  
  public void setDrillQletID(String pQletID)
  {
    drillQletID = pQletID;
  }
  
  public String getDrillQletID()
  {
    return drillQletID;
  }
  
  public void setDrillName(String pDrillName)
  {
    drillName = pDrillName;
  }
  
  public String getDrillName()
  {
    return drillName;
  }
  
  public void setDrillColumns(Vector pDrillColumns)
  {
    drillColumns = pDrillColumns;
  }
  
  public Vector getDrillColumns()
  {
    return drillColumns;
  }
  
  public String toString()
  {
    // A freshly created drill prints as Drill 0, ID:null.
    return drillName+", ID:"+drillQletID;
  }
}
