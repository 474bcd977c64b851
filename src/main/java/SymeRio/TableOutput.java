package SymeRio;

import dbUtil.JTableR;
import dbUtil.log;

import java.awt.Color;

/**
 * This class is intended to output the data of the table in html
 * cascading style sheet configuration.
 */
public class TableOutput {
  public static JTableR table ;
  public static Qlet qlet;

  /*
   * This method just returns a string representation of a Java color object
   * as css formatted color.
   */ 
  public static String getHTMLColor(Color pColor) {
    // Adds the surrounding double quotes, so the result fits straight into an HTML attribute, e.g.
    // "rgb(255,0,0)".
    String s = "\"rgb("+pColor.getRed() + "," + pColor.getGreen() + "," + pColor.getBlue() + ")\"";
    return s;
  }

  /**
   * Uses the static table and qlet, which must be set first. Only the row background colour is
   * kept; the other conversions are discarded.
   */
  public void generateOutput() {
    int rows = table.getRowCount();
    int cols = table.getColumnCount();
    getHTMLColor(qlet.getGridColor());
    String row1BgColor = getHTMLColor(qlet.getBackgroundColor());
    getHTMLColor(qlet.getRowColor());
    getHTMLColor(qlet.getDataFontColor());
    getHTMLColor(qlet.getRowFontColor());
    getHTMLColor(qlet.getHeaderBackgroundColor());
    getHTMLColor(qlet.getHeaderFontColor());

    log.put("<table>");
    for (int i=0;i<rows;i++) {
      log.put("<tr  bgcolor="+row1BgColor+">");
      for (int j=0;j<cols;j++) {

      }
    }
  }

}
