package SymeRio;

import dbUtil.dbInstance;

/**
 * This class represents a table of a database connection.
 * It keeps the short table name along with its catalog, schema and type,
 * and allows us to display the short name, with reference to the long name.
 */
public class TableNode {
  //database connection
  private dbInstance di;
  //tableName (short form)
  private String tableName;
  //catalog
  private String catalog;
  //schema
  private String schema;
  //type
  private String type;

  public TableNode(dbInstance pConn, String pName, String pCatalog,
                   String pSchema, String pType) {
    di = pConn;
    tableName = pName;
    catalog = pCatalog;
    schema = pSchema;
    type = pType;
  }

  public dbInstance getConnection() {
    return di;
  }

  public String toString() {
    return tableName;
  }

  /**
   * Returns the delimited table name ("#D#" placeholders, or brackets for Excel).
   * @return String
   */
  public String getTableName() {
    // Excel sources get brackets here, so the later "#D#" replacement leaves them as they are.
    if (di.getDriver().startsWith("Excel")) {
      return "[" + tableName + "]";
    } else {
      return "#D#" + tableName + "#D#";
    }
  }

  public String getType() {
    return type;
  }

  public String getCatalog() {
    return catalog;
  }

  public String getSchema() {
    return schema;
  }

  /**
   * returns the complete name of the table, including the catalog and schema where present.
   * @return String
   */
  public String getCompleteName() {
    String completeTableRef = null;
    // Non-short-circuit & is harmless here, since both operands are plain null tests.
    if (catalog != null & schema != null) {
      completeTableRef = "#D#" + catalog + "#D#" + "." +
          "#D#" + schema + "#D#" + "." + getTableName();
    }
    else if (catalog != null && schema == null) {
      completeTableRef = "#D#" + catalog + "#D#" + "." +
          getTableName();
    }
    else if (schema != null) {
      completeTableRef = "#D#" + schema + "#D#" + "." +
          getTableName();
    }
    else { //both catalog and schema are null
      completeTableRef = getTableName();
    }
    //two sets of manipulation, one for mysql, and the other for the rest of the world
    if (di.getDriver().startsWith("MySQL")) {
      // MySQL drops the markers, leaving names unquoted; other drivers get ANSI double quotes,
      // e.g. "cat"."sch"."tbl".
      return completeTableRef.replaceAll("#D#", "");
    } else {
      return completeTableRef.replaceAll("#D#", "\"");
    }
  }
}
