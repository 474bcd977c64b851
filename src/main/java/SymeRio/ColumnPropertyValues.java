/*
 * Holds one column's display properties as a Vector of values indexed in parallel with the
 * property names that QletSettings lists. The two-argument constructor starts from the
 * QletSettings default values and sets ColumnName. getPropertyValue and setPropertyValue find a
 * name's index by linear search, and the typed getters and setters wrap them with casts or String
 * parsing. The class also keeps a lazily created list of DrillSettings.
 */
package SymeRio;

import dbUtil.log;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.JLabel;

public class ColumnPropertyValues implements Serializable
{
  static final long serialVersionUID = 999999999999990200L;
  /**
   * Index i holds the value for the i-th name in QletSettings.getColumnPropertyNamesVector(). It
   * stays null after the no-argument constructor until setValues is called.
   */
  private Vector colPropValues;
  private Qlet parentQlet;
  private Vector drillValues;
    
  public ColumnPropertyValues()
  {
    
  }
  
  public ColumnPropertyValues(Qlet pQlet, String pColName)
  {
    parentQlet = pQlet;
    // The defaults are passed through ObjectClone.copy before ColumnName is set on the result.
    colPropValues = (Vector)ObjectClone.copy(QletSettings.getColumnPropertyValuesVector());
    setPropertyValue("ColumnName", pColName);
  }
  
  public String toString()
  {
    return (String)getPropertyValue("ColumnName");
  }
  
  public void setQlet(Qlet pQlet)
  {
    parentQlet = pQlet;
  }

  public Vector getValues()
  {
    return colPropValues;  
  }
  
  public void setValues(Vector pValues)
  {
    colPropValues = pValues;
  }

  public Object getPropertyValue(String pName)
  {
    // An unknown name is logged and returns null. A stored null falls back to the default at the
    // same index. A values vector shorter than the names vector throws on get.
    for (int i = 0; i < QletSettings.getColumnPropertyNamesVector().size();i++)
    {
      if (((String)QletSettings.getColumnPropertyNamesVector().get(i)).equals(pName))
      {
        Object temp = colPropValues.get(i);
        if (temp == null)
        {
          temp = QletSettings.getColumnPropertyValuesVector().get(i);
          log.put("CPV: null value for "+pName+" Returning default value of :"+temp.toString());
        }
        return temp;
      }
    }
    
    log.put("CPV: ***There is no such property, probably using an old version***"+pName);
    return null;
  }

  public void setPropertyValue(String pName, Object pValue)
  {
    // Unknown names are ignored without notice, and only the first matching index is set.
    for (int i = 0; i < QletSettings.getColumnPropertyNamesVector().size();i++)
    {
      if (((String)QletSettings.getColumnPropertyNamesVector().get(i)).equals(pName))
      {
        colPropValues.set(i,pValue);
        break;
      }
    }
  }

  public String getColumnName()
  {
    return (String)getPropertyValue("ColumnName");
  }
  
  public String getDisplayColumnName()
  {
    return (String)getPropertyValue("DisplayColumnName");
  }
  
  public int getColumnWidth()
  {
    // Width is kept as a decimal String, so setColumnWidth(120) stores "120". A non-numeric value
    // throws NumberFormatException here.
    return Integer.parseInt((String)getPropertyValue("Width"));
  }
  
  public void setColumnWidth(int pWidth)
  {
    setPropertyValue("Width",String.valueOf(pWidth));
  }
  
  public Color getBackgroundColor()
  {
    return (Color)getPropertyValue("BackgroundColor");
  }
  
  public void setBackgroundColor(Color pColor)
  {
    setPropertyValue("BackgroundColor",pColor);
  }
  
  public Color getDefaultFontColor()
  {
    return (Color)getPropertyValue("DefaultFontColor");
  }
  
  public void setDefaultFontColor(Color pColor)
  {
    setPropertyValue("DefaultFontColor",pColor);
  }
  
  public Color getRowColor()
  {
    return (Color)getPropertyValue("RowColor");
  }
  
  public void setRowColor(Color pColor)
  {
    setPropertyValue("RowColor",pColor);
  }

  public int getRowColorInterval()
  {
    return Integer.parseInt((String)getPropertyValue("RowColorInterval"));
  }
  
  public void setRowColorInterval(String pValue)
  {
    setPropertyValue("RowColorInterval",pValue);
  }
  
  public Color getRowFontColor()
  {
    return (Color)getPropertyValue("RowFontColor");
  }
  
  public void setRowFontColor(Color pColor)
  {
    setPropertyValue("RowFontColor",pColor);
  }
  
  public Font getDefaultFont()
  {
    return (Font)getPropertyValue("DefaultFont");
  }
  
  public void setDefaultFont(Font pFont)
  {
    setPropertyValue("DefaultFont",pFont);
  }

  public Font getRowFont()
  {
    return (Font)getPropertyValue("RowFont");
  }
  
  public void setRowFont(Font pFont)
  {
    setPropertyValue("RowFont",pFont);
  }
 
  public String getDrillToQlet()
  {
    return (String)getPropertyValue("DrillToQlet");
  }
  
  public String getHideColumn()
  {
    return (String)getPropertyValue("HideColumn?");
  }
  
  public String getNumberFormat()
  {
    return (String)getPropertyValue("NumberFormat");
  }
  
  public String getDateFormat()
  {
    return (String)getPropertyValue("DateFormat");
  }
  
  public boolean getUseQletDefaults()
  {
    // Only the exact string Y counts as true; any other value, including a lowercase y, is false.
    if (((String)getPropertyValue("UseQletDefaults")).equals("Y")) return true;
    return false;
  }
  
  public void setUseQletDefaults(boolean pFlag)
  {
    if (pFlag)
      setPropertyValue("UseQletDefaults","Y");
    else
      setPropertyValue("UseQletDefaults","N");
  }
  
  // -1 means no explicit alignment
  public int getAlignment()
  {
    // The stored text maps to JLabel constants, and any text not listed also gives -1.
    String alignmentStr = (String)getPropertyValue("Alignment");
    if (alignmentStr.equals("DEFAULT")) return -1;
    if (alignmentStr.equals("LEFT")) return JLabel.LEFT;
    if (alignmentStr.equals("RIGHT")) return JLabel.RIGHT;
    if (alignmentStr.equals("CENTER")) return JLabel.CENTER;
    
    return -1;
  }


  public boolean getWrapHeader()
  {
    if (((String)getPropertyValue("WrapHeader")).equals("Y")) return true;
    return false;
  }
  
  public DrillSettings addNewDrill()
  {
    getDrillList();
    // The name uses the count before adding, so an empty list gives Drill 0 and the next call
    // gives Drill 1.
    DrillSettings ds = new DrillSettings("Drill "+drillValues.size());
    drillValues.add(ds);
    return ds;
  }
  
  public Vector getDrillList()
  {
    // The list is created on first use, so callers never receive null.
    if (drillValues == null)
    {
      drillValues = new Vector();
    }
    return drillValues;
  }
}
