/*
 * Holds the default property tables for four kinds of item as shared static state: Qlets, table
 * columns, Plets and Glets. For each kind, a set method fills several Vectors in step, so index i
 * describes one property in all of them: its internal name, its popup label, its default value and
 * a display code of EDIT, NO_EDIT or HIDE. Qlets also get dpDisplay, dpCheckbox and
 * viewModeStates. The same method then lists the internal names in persistence order and turns
 * that list into an int array of indices into the names Vector, using the matching index lookup.
 * The Qlet and column getters run their set method lazily while the names Vector is null, but the
 * Plet and Glet tables are filled only by explicit calls, and every set method returns early once
 * its names Vector exists.
 */
package SymeRio;

import java.awt.Color;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JTextArea;

/**
 * Every member except the constructor is static, so there is one shared copy of each table. An
 * instance holds no state of its own; creating one only makes sure the Qlet and column tables
 * exist.
 */
public class QletSettings
{
  /** Qlet Property Names */
  public static Vector qpNames;
  /** Column Property Names */
  public static Vector cpNames;
  /** Plet Property Names */
  public static Vector ppNames;
  /** Glet Property Names */
  public static Vector gpNames;

  /** Qlet Property Values **/
  public static Vector qpValues;
  /** Column Property Values **/
  public static Vector cpValues;
  /** Plet Property Values **/
  public static Vector ppValues;
  /** Glet Property Values **/
  public static Vector gpValues;


  /** Display or No Display for the Qlet Property */
  public static Vector qpDisplay;

  /** Display Qlet Property */
  public static Vector dpDisplay;

  /** Checkbox state for each Qlet Property */
  public static Vector dpCheckbox;


  /** Display or No Display for the Column Property */
  public static Vector cpDisplay;

  /** Display or No Display for the Glet Property */
  public static Vector gpDisplay;
  /** Display or No Display for the Plet Property */
  public static Vector ppDisplay;

  /** Qlet Property Persistence Sequence */
  public static Vector qpSequence;
  /** Qlet Property Name for display on Popup */
  public static Vector qpUserNames;
  /** Qlet Property Names Sequence Number  **/
  public static int qpSeqNum[];


  /** Column Property Persistence Sequence */
  public static Vector cpSequence;
  /** Column Property Name for display on Popup */
  public static Vector cpUserNames;
  /** Column Property Names Sequence Number  **/
  public static int cpSeqNum[];

  /** Plet Property Persistence Sequence */
  public static Vector ppSequence;
  /** Plet Property Name for display on Popup */
  public static Vector ppUserNames;
  /** Plet Property Names Sequence Number  **/
  public static int ppSeqNum[];

  /** Glet Property Persistence Sequence */
  public static Vector gpSequence;
  /** Glet Property Name for display on Popup */
  public static Vector gpUserNames;
  /** Glet Property Names Sequence Number  **/
  public static int gpSeqNum[];

  /** View mode state for each Qlet Property */
  public static Vector viewModeStates;

  /** Column headers of the parameter table */
  public static String [] paramColNames =  {"Parameter","Value"};

  /**
   * Builds the column table, then the Qlet table. The two are independent, and each set method
   * returns at once when its names Vector is already filled, so constructing many instances still
   * builds each table only once.
   */
  public QletSettings() {
      setColumnPropertyNames();
      setQletPropertyNames();
  }

  /**
   * Returns the shared array itself, not a copy, so a caller that writes into it changes the
   * headers seen by every other caller.
   */
  public static String [] getParamColNames() {
      return paramColNames;
  }

  /**
   * Builds the Qlet table on first use and returns the live static Vector. Adding or removing
   * entries through it shifts the index alignment with qpValues, qpDisplay and the other Vectors
   * filled in step with it.
   */
  public static Vector getQletPropertyNamesVector(){
      if (qpNames == null)setQletPropertyNames();
      return qpNames;
  }

  /**
   * Vector.toArray gives a fresh array in table order, so changing the array leaves qpNames
   * untouched, although the String elements are the same objects.
   */
  public static Object[] getQletPropertyNamesArray(){
      if (qpNames == null)setQletPropertyNames();
      return qpNames.toArray();
  }

  /**
   * Same lazy build as the Qlet getter, but for columns; the Vector returned is the shared cpNames
   * itself.
   */
  public static Vector getColumnPropertyNamesVector(){
      if (cpNames == null)setColumnPropertyNames();
      return cpNames;
  }

  public static Object[] getColumnPropertyNamesArray(){
      if (cpNames == null)setColumnPropertyNames();
      return cpNames.toArray();
  }

  /**
   * Tests cpNames rather than cpValues. Both are created in the same call to
   * setColumnPropertyNames, so a non-null cpNames means cpValues is filled too. The values are of
   * mixed types (String, Color, Font), so callers must cast each one by its property.
   */
  public static Vector getColumnPropertyValuesVector(){
      if (cpNames == null)setColumnPropertyNames();
      return cpValues;
  }

  /**
   * The array is new, but its Color and Font elements are the same objects held in cpValues.
   */
  public static Object[] getColumnPropertyValuesArray(){
      if (cpNames == null)setColumnPropertyNames();
      return cpValues.toArray();
  }

  /**
   * Guarded by qpNames for the same reason as the column getter, since qpValues is created in the
   * same pass.
   */
  public static Vector getQletPropertyValuesVector(){
      if (qpNames == null)setQletPropertyNames();
      return qpValues;
  }

  /**
   * Returns the Qlet defaults in table order, for example index 2 is the String "100" for MaxRows
   * and index 7 is a Color for GridColor.
   */
  public static Object[] getQletPropertyValuesArray() {
      if (qpNames == null)setQletPropertyNames();
      return qpValues.toArray();
  }

  /**
   * Display codes line up with qpNames: index 2 (MaxRows) holds EDIT and index 3 (RefreshType)
   * holds HIDE.
   */
  public static Vector getQletDisplayVector() {
      if (qpNames==null)setQletPropertyNames();
      return qpDisplay;
  }

  public static Vector getColumnDisplayVector() {
      if (cpNames==null)setColumnPropertyNames();
      return cpDisplay;
  }

  /**
   * Does not build the table, so it returns null until setQletPropertyNames has run, whether
   * called directly, through the constructor or through one of the lazy getters. Each entry is an
   * index into qpNames, listed in persistence order.
   */
  public static int[] getQletPropertySequence() {
      return qpSeqNum;
  }

  /** Do a lookup on property vector and return the index of the property name passed in */
  public static int getQletPropertyIndex(String pName) {
    // Linear scan with String.equals, so a match must be exact and case-sensitive; for example
    // "DisplayGrid?" needs its question mark. qpNames must already be built, because this method
    // does not call setQletPropertyNames. A null pName matches nothing and yields -1.
    for (int i=0;i<qpNames.size();i++) {
        if (((String)qpNames.get(i)).equals(pName)) {
            return i;
        }
    }
    // -1 means the name is absent. The set method would store this value in qpSeqNum for any
    // sequence name that has no matching property.
    return -1;
  }

  /** Do a lookup on property vector and return the index of the property name passed in */
  public static int getColumnPropertyIndex(String pName) {
    // Same exact, case-sensitive scan over cpNames, and it needs setColumnPropertyNames to have
    // run first; for example "HideColumn?" resolves to 9.
    for (int i=0;i<cpNames.size();i++) {
        if (((String)cpNames.get(i)).equals(pName)) {
            return i;
        }
    }
    return -1;
  }

  /** Do a lookup on property vector and return the index of the property name passed in */
  public static int getPletPropertyIndex(String pName) {
    // Scans ppNames, which only setPletPropertyNames creates, so that method must be called first;
    // for example "PletID" resolves to 16.
    for (int i=0;i<ppNames.size();i++) {
        if (((String)ppNames.get(i)).equals(pName)) {
            return i;
        }
    }
    return -1;
  }

  /** Do a lookup on property vector and return the index of the property name passed in */
  public static int getGletPropertyIndex(String pName) {
    // Scans gpNames, which only setGletPropertyNames creates; for example "includeInReport"
    // resolves to 31, because it is appended near the end of the table.
    for (int i=0;i<gpNames.size();i++) {
        if (((String)gpNames.get(i)).equals(pName)) {
            return i;
        }
    }
    return -1;
  }

  /**
   * Returns the popup labels, aligned with qpNames, or null before the Qlet table is built,
   * because this getter does not build it.
   */
  public static Vector getQletUserNames() {
      return qpUserNames;
  }

  /**
   * Returns null until setColumnPropertyNames has run; index i is the label for cpNames index i,
   * for example "Row 1 Color" for BackgroundColor at index 2.
   */
  public static Vector getColumnUserNames() {
      return cpUserNames;
  }

  /**
   * Fills every Qlet table in one pass. Order matters: the position at which a block is appended
   * becomes that property's index in each aligned Vector, and that index is what qpSeqNum stores.
   */
  public static void setQletPropertyNames() {
      if (qpNames != null)return; // already initialised, leave alone
      // The seven aligned Vectors and qpSequence are all created before any entry is added. The
      // guard and the getters test only qpNames, so all of them have to come into being together
      // here.
      qpNames = new Vector();
      qpValues = new Vector();
      qpDisplay = new Vector();
      qpSequence = new Vector();
      qpUserNames = new Vector();
      dpDisplay = new Vector();
      dpCheckbox = new Vector();
      viewModeStates = new Vector();

      // Each block below appends exactly one entry to qpNames, qpUserNames, qpValues, qpDisplay,
      // dpDisplay, dpCheckbox and viewModeStates. A new block that skipped one of them would
      // misalign every later index across these Vectors.
      qpNames.add("Name");
      qpUserNames.add("Qlet Name");
      qpValues.add("Name");
      qpDisplay.add("EDIT");
      // dpDisplay and viewModeStates carry their own code for each property, independent of
      // qpDisplay. For Name, qpDisplay is EDIT, dpDisplay is HIDE and viewModeStates is NO_EDIT.
      dpDisplay.add("HIDE");
      // Every property's checkbox starts unchecked; all 44 blocks add false here.
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("NO_EDIT");

      qpNames.add("Connection");
      qpUserNames.add("Connection");
      qpValues.add("Select");
      qpDisplay.add("EDIT");
      dpDisplay.add("HIDE");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("EDIT");

      qpNames.add("MaxRows");
      qpUserNames.add("Max Rows");
      qpValues.add("100");
      qpDisplay.add("EDIT");
      dpDisplay.add("EDIT");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("EDIT");

      qpNames.add("RefreshType");
      qpUserNames.add("Refresh Type");
      qpValues.add("Manual");
      qpDisplay.add("HIDE");
      dpDisplay.add("HIDE");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("HIDE");

      qpNames.add("RefreshRate(Minutes)");
      qpUserNames.add("Refresh Rate(Seconds");
      qpValues.add("300");
      qpDisplay.add("HIDE");
      dpDisplay.add("EDIT");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("HIDE");

      qpNames.add("LastRunDate");
      qpUserNames.add("Last Run Date");
      qpValues.add("1-JAN-1990");
      qpDisplay.add("HIDE");
      dpDisplay.add("HIDE");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("HIDE");

      qpNames.add("DisplayGrid?");
      qpUserNames.add("Display Grid");
      qpValues.add("Y");
      qpDisplay.add("EDIT");
      dpDisplay.add("EDIT");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("EDIT");

      qpNames.add("GridColor");
      qpUserNames.add("Grid Color");
      // Defaults are stored as their real types: Color here, and Font and JTextArea further down.
      // Code that reads qpValues must cast according to the property rather than assume Strings.
      qpValues.add(new Color(204,204,204));
      qpDisplay.add("EDIT");
      dpDisplay.add("EDIT");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("EDIT");

      qpNames.add("BackgroundColor");
      qpUserNames.add("Row 1 Color");
      qpValues.add(new Color(240,236,236));
      qpDisplay.add("EDIT");
      dpDisplay.add("EDIT");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("EDIT");

      qpNames.add("RowColor");
      qpUserNames.add("Row 0 Color");
      qpValues.add(new Color(255,255,255));
      qpDisplay.add("EDIT");
      dpDisplay.add("EDIT");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("EDIT");

      qpNames.add("RowColorInterval");
      qpUserNames.add("Row 0 Color Interval");
      qpValues.add("1");
      qpDisplay.add("EDIT");
      dpDisplay.add("EDIT");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("EDIT");

      qpNames.add("DataFont");
      qpUserNames.add("Row 1 Font");
      // The Font arguments are family, style and point size, so both row fonts start at 10 point
      // while the header font below starts at 12.
      qpValues.add(new Font("Arial",Font.PLAIN,10));
      qpDisplay.add("EDIT");
      dpDisplay.add("EDIT");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("EDIT");

      qpNames.add("DataFontColor");
      qpUserNames.add("Row 1 Font Color");
      qpValues.add(Color.DARK_GRAY);
      qpDisplay.add("EDIT");
      dpDisplay.add("EDIT");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("EDIT");

      qpNames.add("RowHeight");
      qpUserNames.add("Default Row Height");
      qpValues.add("15");
      qpDisplay.add("EDIT");
      dpDisplay.add("EDIT");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("EDIT");

      qpNames.add("DisplayHeader?");
      qpUserNames.add("Display Header");
      qpValues.add("Y");
      qpDisplay.add("EDIT");
      dpDisplay.add("EDIT");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("EDIT");

      qpNames.add("HeaderBackgroundColor");
      qpUserNames.add("Header Background Color");
      qpValues.add(Color.LIGHT_GRAY);
      qpDisplay.add("EDIT");
      dpDisplay.add("EDIT");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("EDIT");

      qpNames.add("HeaderFont");
      qpUserNames.add("Header Font");
      qpValues.add(new Font("Arial", Font.PLAIN, 12));
      qpDisplay.add("EDIT");
      dpDisplay.add("EDIT");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("EDIT");

      qpNames.add("HeaderFontColor");
      qpUserNames.add("Header Font Color");
      qpValues.add(Color.DARK_GRAY);
      qpDisplay.add("EDIT");
      dpDisplay.add("EDIT");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("EDIT");

      qpNames.add("DefaultDateFormat");
      qpUserNames.add("Default Date Format");
      qpValues.add("dd-MMM-yyyy"); // 03-Jan-2005
      qpDisplay.add("EDIT");
      dpDisplay.add("EDIT");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("HIDE");

      qpNames.add("DefaultNumberFormat");
      qpUserNames.add("Default Number Format");
      qpValues.add("#########"); // 1234567890
      qpDisplay.add("EDIT");
      dpDisplay.add("EDIT");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("HIDE");

      qpNames.add("QletID");
      qpUserNames.add("Qlet ID");
      qpValues.add("q0");
      qpDisplay.add("NO_EDIT");
      dpDisplay.add("HIDE");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("NO_EDIT");

      qpNames.add("RowFontColor");
      qpUserNames.add("Row 0 Font Color");
      qpValues.add(Color.DARK_GRAY);
      qpDisplay.add("EDIT");
      dpDisplay.add("EDIT");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("EDIT");

      qpNames.add("RowFont");
      qpUserNames.add("Row 0 Font");
      qpValues.add(new Font("Arial",Font.PLAIN,10));
      qpDisplay.add("EDIT");
      dpDisplay.add("EDIT");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("EDIT");


      qpNames.add("RunOnStart");
      qpUserNames.add("Run On Start");
      qpValues.add("Y");
      qpDisplay.add("EDIT");
      dpDisplay.add("EDIT");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("EDIT");

      qpNames.add("Owner");
      qpUserNames.add("Owner");
      qpValues.add("apps");
      qpDisplay.add("EDIT");
      dpDisplay.add("EDIT");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("EDIT");


      qpNames.add("Pattern");
      qpUserNames.add("Tree Group");
      qpValues.add("NONE");
      qpDisplay.add("EDIT");
      dpDisplay.add("EDIT");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("EDIT");


      qpNames.add("DataType");
      qpUserNames.add("DataType");
      qpValues.add("QLET"); // PLET || QLET || GLET || DLET etc.
      qpDisplay.add("NO_EDIT");
      dpDisplay.add("NO_EDIT");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("NO_EDIT");

      qpNames.add("dbBackground");
      qpUserNames.add("Dashboard Background");
      qpValues.add(Color.WHITE);
      qpDisplay.add("HIDE");
      dpDisplay.add("EDIT");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("HIDE");

      qpNames.add("dbForeground");
      qpUserNames.add("Dashboard(Title) Foreground");
      qpValues.add(Color.BLACK);
      qpDisplay.add("HIDE");
      dpDisplay.add("EDIT");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("HIDE");

      qpNames.add("dbID");
      qpUserNames.add("Dashboard ID");
      qpValues.add("XXDBNAME");
      qpDisplay.add("HIDE");
      dpDisplay.add("NO_EDIT");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("HIDE");

      qpNames.add("runtimeMessage");
      qpUserNames.add("Runtime Message");
      qpValues.add("30:30");
      qpDisplay.add("HIDE");
      dpDisplay.add("HIDE");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("HIDE");

      qpNames.add("description");
      qpUserNames.add("Description");
      qpValues.add("Author,Description etc");
      qpDisplay.add("EDIT");
      dpDisplay.add("EDIT");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("EDIT");

      qpNames.add("includeInReport");
      qpUserNames.add("Include In Report");
      qpValues.add("N");
      qpDisplay.add("EDIT");
      dpDisplay.add("EDIT");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("EDIT");

      qpNames.add("reportOrder");
      qpUserNames.add("Reporting Sequence");
      qpValues.add("1");
      qpDisplay.add("EDIT");
      dpDisplay.add("EDIT");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("EDIT");

      qpNames.add("Alignment");
      qpUserNames.add("Column Alignment");
      qpValues.add("DEFAULT");
      qpDisplay.add("EDIT");
      dpDisplay.add("EDIT");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("EDIT");

      qpNames.add("WrapHeader");
      qpUserNames.add("Wrap Header");
      qpValues.add("Y");
      qpDisplay.add("EDIT");
      dpDisplay.add("EDIT");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("EDIT");

      qpNames.add("includeInAutoRefresh");
      qpUserNames.add("Include In Auto Refresh");
      qpValues.add("N");
      qpDisplay.add("EDIT");
      dpDisplay.add("EDIT");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("EDIT");

      qpNames.add("runDynamicScript");
      qpUserNames.add("Run Dynamic Java Script");
      qpValues.add("N");
      qpDisplay.add("EDIT");
      dpDisplay.add("EDIT");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("NO_EDIT");

      qpNames.add("dynamicScript");
      qpUserNames.add("Dynamic Java Script");
      // The default is a Swing text area object rather than text. qpValues holds this single
      // instance, so anything that reads the default gets this same object.
      qpValues.add(new JTextArea());
      qpDisplay.add("EDIT");
      dpDisplay.add("EDIT");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("NO_EDIT");

      qpNames.add("treeMode");
      qpUserNames.add("Display Tree on Start");
      qpValues.add("N");
      qpDisplay.add("HIDE");
      dpDisplay.add("EDIT");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("NO_EDIT");

      qpNames.add("displayScrollBar");
      qpUserNames.add("Display Scroll Bars");
      qpValues.add("Y");
      qpDisplay.add("EDIT");
      dpDisplay.add("EDIT");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("NO_EDIT");

      qpNames.add("totals");
      qpUserNames.add("Totals");
      qpValues.add(new JTextArea());
      qpDisplay.add("EDIT");
      dpDisplay.add("EDIT");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("NO_EDIT");

      qpNames.add("includeInTree");
      qpUserNames.add("Include In Tree Browser");
      qpValues.add("Y");
      qpDisplay.add("EDIT");
      dpDisplay.add("EDIT");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("NO_EDIT");

      qpNames.add("relativePosition");
      qpUserNames.add("Position in Tree View(x,y)");
      qpValues.add("200,100");
      qpDisplay.add("EDIT");
      dpDisplay.add("EDIT");
      dpCheckbox.add(new Boolean(false));
      viewModeStates.add("NO_EDIT");

      // qpSequence gives the persistence order by name. It must cover every name in qpNames,
      // because the loop below reads one sequence entry per property; each of the 44 names appears
      // here exactly once.
      qpSequence.add("Name");
      qpSequence.add("Connection");
      qpSequence.add("MaxRows");

      qpSequence.add("RunOnStart");

      qpSequence.add("treeMode");
      qpSequence.add("includeInTree");

      qpSequence.add("description");
      qpSequence.add("includeInReport");
      qpSequence.add("reportOrder");
      qpSequence.add("includeInAutoRefresh");

      qpSequence.add("Owner");
      qpSequence.add("Pattern");

      qpSequence.add("DisplayGrid?");
      qpSequence.add("GridColor");
      qpSequence.add("RowHeight");
      qpSequence.add("displayScrollBar");

      qpSequence.add("RowColor");
      qpSequence.add("RowFont");
      qpSequence.add("RowFontColor");
      qpSequence.add("RowColorInterval");

      qpSequence.add("BackgroundColor");
      qpSequence.add("DataFont");
      qpSequence.add("DataFontColor");

      qpSequence.add("DisplayHeader?");
      qpSequence.add("HeaderBackgroundColor");
      qpSequence.add("HeaderFont");
      qpSequence.add("HeaderFontColor");

      qpSequence.add("DefaultDateFormat");
      qpSequence.add("DefaultNumberFormat");

      qpSequence.add("Alignment");
      qpSequence.add("WrapHeader");

      qpSequence.add("relativePosition");

      qpSequence.add("QletID");
      qpSequence.add("runtimeMessage");
      qpSequence.add("DataType");

      qpSequence.add("dbBackground");
      qpSequence.add("dbForeground");
      qpSequence.add("dbID");

      qpSequence.add("RefreshType");
      qpSequence.add("RefreshRate(Minutes)");
      qpSequence.add("LastRunDate");
      qpSequence.add("totals");

      qpSequence.add("runDynamicScript");
      qpSequence.add("dynamicScript");

      // The array is sized from qpNames, not qpSequence, so a sequence shorter than the name list
      // would make qpSequence.get(i) throw. With 44 of each, qpSeqNum ends up as a permutation of
      // 0 to 43.
      qpSeqNum = new int[qpNames.size()];
      for (int i=0;i<qpSeqNum.length;i++) {
          // Converts a position in the sequence to an index in the table. For example, qpSeqNum[3]
          // is the index of "RunOnStart", which is 23 because 23 blocks are appended before it; a
          // name missing from qpNames would store -1.
          qpSeqNum[i] = getQletPropertyIndex((String)qpSequence.get(i));
      }
  }


  /**
   * Does not build the table, so it returns null until setColumnPropertyNames has run.
   */
  public static int[] getColumnPropertySequence() {
      return cpSeqNum;
  }


  /**
   * Builds four aligned column Vectors (cpNames, cpUserNames, cpValues, cpDisplay) and then
   * cpSeqNum. Columns have no dpDisplay, dpCheckbox or view-mode Vectors.
   */
  public static void setColumnPropertyNames() {

      if (cpNames != null)return; // already initialised, leave alone

      cpNames = new Vector();
      cpValues = new Vector();
      cpDisplay = new Vector();
      cpSequence = new Vector();
      cpUserNames = new Vector();

      // Each block appends one entry to each of the four Vectors in step. There are 17 blocks, so
      // indices run from 0 to 16.
      cpNames.add("ColumnName");
      cpUserNames.add("Column Name");
      cpValues.add("Name");
      cpDisplay.add("NO_EDIT");

      cpNames.add("Width");
      cpUserNames.add("Width");
      cpValues.add("100");
      cpDisplay.add("EDIT");

      cpNames.add("BackgroundColor");
      cpUserNames.add("Row 1 Color");
      cpValues.add(Color.CYAN);
      cpDisplay.add("EDIT");


      cpNames.add("DefaultFontColor");
      cpUserNames.add("Row 1 Font Color");
      cpValues.add(Color.BLACK);
      cpDisplay.add("EDIT");

      cpNames.add("RowColor");
      cpUserNames.add("Row 0 Color");
      cpValues.add(Color.LIGHT_GRAY);
      cpDisplay.add("EDIT");


      cpNames.add("RowColorInterval");
      cpUserNames.add("Row 0 Color Interval");
      cpValues.add("1");
      cpDisplay.add("EDIT");

      cpNames.add("RowFontColor");
      cpUserNames.add("Row 0 Font Color");
      cpValues.add(Color.BLACK);
      cpDisplay.add("EDIT");

      cpNames.add("DefaultFont");
      cpUserNames.add("Row 1 Font");
      cpValues.add(new Font("Arial", Font.PLAIN, 12));
      cpDisplay.add("EDIT");

      cpNames.add("DrillToQlet");
      cpUserNames.add("Drill Enabled?");
      cpValues.add("NA");
      cpDisplay.add("HIDE");

      cpNames.add("HideColumn?");
      cpUserNames.add("Hide Column");
      cpValues.add("N");
      cpDisplay.add("HIDE");

      cpNames.add("NumberFormat");
      cpUserNames.add("Number Format");
      cpValues.add("##########");
      cpDisplay.add("EDIT");

      cpNames.add("DateFormat");
      cpUserNames.add("Date Format");
      cpValues.add("dd-MMM-yyyy");
      cpDisplay.add("EDIT");

      cpNames.add("UseQletDefaults");
      cpUserNames.add("Force Qlet Defaults");
      cpValues.add("N");
      cpDisplay.add("HIDE");


      cpNames.add("RowFont");
      cpUserNames.add("Row 0 Font");
      cpValues.add(new Font("Arial", Font.PLAIN, 12));
      cpDisplay.add("EDIT");

      cpNames.add("DisplayColumnName");
      cpUserNames.add("Display Column Name");
      cpValues.add("Display Name");
      cpDisplay.add("EDIT");

      cpNames.add("Alignment");
      cpUserNames.add("Column Alignment");
      cpValues.add("DEFAULT");
      cpDisplay.add("EDIT");

      cpNames.add("WrapHeader");
      cpUserNames.add("Wrap Header");
      cpValues.add("Y");
      cpDisplay.add("EDIT");



      // Column persistence order; all 17 column properties are named here exactly once.
      cpSequence.add("ColumnName");
      cpSequence.add("DisplayColumnName");

      cpSequence.add("Width");


      cpSequence.add("BackgroundColor");
      cpSequence.add("DefaultFont");
      cpSequence.add("DefaultFontColor");

      cpSequence.add("RowColor");
      cpSequence.add("RowColorInterval");
      cpSequence.add("RowFont");
      cpSequence.add("RowFontColor");

      cpSequence.add("Alignment");
      cpSequence.add("WrapHeader");
      cpSequence.add("NumberFormat");
      cpSequence.add("DateFormat");
      cpSequence.add("UseQletDefaults");
      cpSequence.add("DrillToQlet");
      cpSequence.add("HideColumn?");


      // Same position-to-index mapping as for Qlets. cpSeqNum[1] holds the index of
      // "DisplayColumnName", which is 14 because it is the fifteenth block appended above.
      cpSeqNum = new int[cpNames.size()];
      for (int i=0;i<cpSeqNum.length;i++) {
          cpSeqNum[i] = getColumnPropertyIndex((String)cpSequence.get(i));
      }
  }

  /**
   *
   * DEFAULT PLET Settings
   *
   */

  public static int[] getPletPropertySequence() {
      // Returns null until setPletPropertyNames has been called. No constructor or getter in this
      // class calls that method on the caller's behalf.
      return ppSeqNum;
  }


  /**
   * Builds the Plet tables as four aligned Vectors (names, popup labels, default values, display
   * codes) and then ppSeqNum, and does so only when called explicitly.
   */
  public static void setPletPropertyNames() {
      if (ppNames != null)return; // already initialised, leave alone
      ppNames = new Vector();
      ppValues = new Vector();
      ppDisplay = new Vector();
      ppSequence = new Vector();
      ppUserNames = new Vector();

      // Each block appends one entry to each of the four Plet Vectors. There are 24 blocks, so
      // indices run from 0 to 23.
      ppNames.add("Name");
      ppUserNames.add("Parameter Name");
      ppValues.add("Name");
      ppDisplay.add("EDIT");


      ppNames.add("Connection");
      ppUserNames.add("Connection");
      ppValues.add("Select");
      ppDisplay.add("EDIT");

      ppNames.add("MaxRows");
      ppUserNames.add("MaxRows");
      ppValues.add("ALL");
      ppDisplay.add("EDIT");

      ppNames.add("ValueColumn");
      ppUserNames.add("Display Column");
      ppValues.add("value");
      ppDisplay.add("EDIT");

      ppNames.add("IDColumn1");
      ppUserNames.add("(ID1)Internal Column1");
      ppValues.add("'ID1'");
      ppDisplay.add("EDIT");

      ppNames.add("IDColumn2");
      ppUserNames.add("(ID2)Internal Column2");
      ppValues.add("'ID2'");
      ppDisplay.add("EDIT");

      ppNames.add("IDColumn3");
      ppUserNames.add("(ID3)Internal Column3");
      ppValues.add("'ID3'");
      ppDisplay.add("EDIT");

      ppNames.add("IDColumn4");
      ppUserNames.add("(ID4)Internal Column4");
      ppValues.add("'ID4'");
      ppDisplay.add("EDIT");

      ppNames.add("IDColumn5");
      ppUserNames.add("(ID5)Internal Column5");
      ppValues.add("'ID5'");
      ppDisplay.add("EDIT");

      ppNames.add("LastSavedValue");
      ppUserNames.add("Last Saved Value");
      // This default is a PletValue built from six "ALL" strings rather than a plain String;
      // ppValues holds a single instance of it.
      ppValues.add(new PletValue("ALL","ALL","ALL","ALL","ALL","ALL"));
      ppDisplay.add("NO_EDIT");


      ppNames.add("BackgroundColor");
      ppUserNames.add("Background Color");
      ppValues.add(new Color (248,250,172));
      ppDisplay.add("EDIT");


      ppNames.add("FontColor");
      ppUserNames.add("Font Color");
      ppValues.add(Color.BLACK);
      ppDisplay.add("EDIT");


      ppNames.add("Font");
      ppUserNames.add("Font");
      ppValues.add(new Font("Arial",Font.PLAIN,12));
      ppDisplay.add("EDIT");


      ppNames.add("Owner");
      ppUserNames.add("Owner");
      ppValues.add("apps");
      ppDisplay.add("EDIT");


      ppNames.add("Pattern");
      ppUserNames.add("Pattern");
      ppValues.add("NONE");
      ppDisplay.add("EDIT");


      ppNames.add("DataType");
      ppUserNames.add("DataType");
      ppValues.add("PLET"); // PLET || QLET || GLET || DLET etc.
      ppDisplay.add("EDIT");


      ppNames.add("PletID");
      ppUserNames.add("ID");
      ppValues.add("P0");
      ppDisplay.add("NO_EDIT");

      ppNames.add("EnableAllValue");
      ppUserNames.add("Enable ALL Value");
      ppValues.add("N");
      ppDisplay.add("EDIT");

      ppNames.add("Editable");
      ppUserNames.add("User Editable");
      ppValues.add("N");
      ppDisplay.add("EDIT");

      ppNames.add("description");
      ppUserNames.add("Date Format");
      ppValues.add("dd-MMM-yyyy"); // 03-Jan-2005
      ppDisplay.add("EDIT");




      ppNames.add("includeInReport");
      ppUserNames.add("Include In Report");
      ppValues.add("Y");
      ppDisplay.add("EDIT");


      ppNames.add("reportOrder");
      ppUserNames.add("Reporting Sequence");
      ppValues.add("1");
      ppDisplay.add("EDIT");


      ppNames.add("runDynamicScript");
      ppUserNames.add("Run Dynamic Java Script");
      ppValues.add("N");
      ppDisplay.add("EDIT");

      ppNames.add("dynamicScript");
      ppUserNames.add("Dynamic Java Script");
      ppValues.add(new JTextArea());
      ppDisplay.add("EDIT");





      // All 24 Plet names appear here once each, in persistence order. PletID comes last even
      // though it is the seventeenth block appended.
      ppSequence.add("Name");


      ppSequence.add("Connection");
      ppSequence.add("MaxRows");
      ppSequence.add("EnableAllValue");
      ppSequence.add("Editable");
      ppSequence.add("ValueColumn");
      ppSequence.add("IDColumn1");
      ppSequence.add("IDColumn2");
      ppSequence.add("IDColumn3");
      ppSequence.add("IDColumn4");
      ppSequence.add("IDColumn5");
      ppSequence.add("LastSavedValue");
      ppSequence.add("description");

      ppSequence.add("includeInReport");
      ppSequence.add("reportOrder");

      ppSequence.add("BackgroundColor");
      ppSequence.add("Font");
      ppSequence.add("FontColor");
      ppSequence.add("Owner");
      ppSequence.add("Pattern");
      ppSequence.add("DataType");

      ppSequence.add("runDynamicScript");
      ppSequence.add("dynamicScript");

      ppSequence.add("PletID");

      // ppSeqNum[3] holds the index of "EnableAllValue", which is 17, and ppSeqNum[23] holds the
      // index of "PletID", which is 16.
      ppSeqNum = new int[ppNames.size()];
      for (int i=0;i<ppSeqNum.length;i++) {
          ppSeqNum[i] = getPletPropertyIndex((String)ppSequence.get(i));
      }
  }

    /**
   *
   * DEFAULT GLET Settings
   *
   */


  public static void setGletPropertyNames() {
      // Builds the Glet tables the same way as the Plet ones, only when called explicitly. This
      // class has no Glet getters, so gpNames, gpValues and gpSeqNum are reached through the
      // public static fields.
      if (gpNames != null)return; // already initialised, leave alone
      gpNames = new Vector();
      gpValues = new Vector();
      gpDisplay = new Vector();
      gpSequence = new Vector();
      gpUserNames = new Vector();

      // Each block appends one entry to gpNames, gpUserNames, gpValues and gpDisplay. There are 35
      // blocks, so indices run from 0 to 34.
      gpNames.add("Name");
      gpUserNames.add("Glet Name");
      gpValues.add("Name");
      gpDisplay.add("EDIT");


      gpNames.add("Connection");
      gpUserNames.add("Connection");
      gpValues.add("Select");
      gpDisplay.add("EDIT");

      gpNames.add("MaxRows");
      gpUserNames.add("Max Rows");
      gpValues.add("100");
      gpDisplay.add("EDIT");

      gpNames.add("ChartType");
      gpUserNames.add("Chart Type");
      gpValues.add("Pie");
      gpDisplay.add("EDIT");

      gpNames.add("xAxis");
      gpUserNames.add("Domain(X) Axis");
      gpValues.add("X");
      gpDisplay.add("EDIT");

      gpNames.add("yAxis");
      gpUserNames.add("Range(Y) Axis");
      gpValues.add("Y");
      gpDisplay.add("EDIT");

      gpNames.add("RefreshType");
      gpUserNames.add("Drill into Portlet");
      gpValues.add("NO_DRILL");
      gpDisplay.add("EDIT");

      gpNames.add("RefreshRate");
      gpUserNames.add("Refresh Rate");
      gpValues.add("1440");
      gpDisplay.add("HIDE");


      gpNames.add("BackgroundColor");
      gpUserNames.add("Background Color");
      gpValues.add(new Color(219,209,198));
      gpDisplay.add("EDIT");


      gpNames.add("Font");
      gpUserNames.add("Font");
      gpValues.add(new Font("Arial",Font.PLAIN,12));
      gpDisplay.add("HIDE");


      gpNames.add("FontColor");
      gpUserNames.add("Font Color");
      gpValues.add(Color.BLACK);
      gpDisplay.add("HIDE");


      gpNames.add("DisplayHeader?");
      gpUserNames.add("Display Header");
      gpValues.add("Y");
      gpDisplay.add("HIDE");



      gpNames.add("GletID");
      gpUserNames.add("Glet ID");
      gpValues.add("q0");
      gpDisplay.add("NO_EDIT");

      gpNames.add("RunOnStart");
      gpUserNames.add("Run On Start");
      gpValues.add("Y");
      gpDisplay.add("EDIT");

      gpNames.add("Owner");
      gpUserNames.add("Owner");
      gpValues.add("apps");
      gpDisplay.add("EDIT");


      gpNames.add("Pattern");
      gpUserNames.add("Tree Group");
      gpValues.add("NONE");
      gpDisplay.add("EDIT");


      gpNames.add("DataType");
      gpUserNames.add("DataType");
      gpValues.add("Glet"); // Glet || QLET || PLET || DLET etc.
      gpDisplay.add("NO_EDIT");


      gpNames.add("runtimeMessage");
      gpUserNames.add("Run time Message");
      gpValues.add("30:30");
      gpDisplay.add("EDIT");



      gpNames.add("DisplayLegend");
      gpUserNames.add("Display Legend");
      gpValues.add("Y");
      gpDisplay.add("EDIT");


      gpNames.add("DisplayTooltips");
      gpUserNames.add("Display Tool Tips");
      gpValues.add("Y");
      gpDisplay.add("EDIT");


      gpNames.add("PlotOrientation");
      gpUserNames.add("Chart Orientation");
      gpValues.add("Vertical");
      gpDisplay.add("EDIT");


      gpNames.add("xAxisLabelAngle");
      gpUserNames.add("x Axis Label Angle");
      gpValues.add("30");
      gpDisplay.add("EDIT");


      gpNames.add("DisplayItemLabels");
      gpUserNames.add("Display Item Labels");
      gpValues.add("Y");
      gpDisplay.add("EDIT");



      gpNames.add("ItemLabelFont");
      gpUserNames.add("Item Label Font");
      // This item-label font starts at 8 point, smaller than the 12-point Glet font above.
      gpValues.add(new Font("Arial",Font.PLAIN,8));
      gpDisplay.add("EDIT");

      gpNames.add("ItemLabelFormat");
      gpUserNames.add("Item Label Number Format");
      gpValues.add("##.#");
      gpDisplay.add("EDIT");


      gpNames.add("includeInAutoRefresh");
      gpUserNames.add("Include In Auto Refresh");
      gpValues.add("Y");
      gpDisplay.add("EDIT");

      gpNames.add("rangeUpperBound");
      gpUserNames.add("Range Upper Bound");
      gpValues.add("AUTO");
      gpDisplay.add("EDIT");

      gpNames.add("rangeLowerBound");
      gpUserNames.add("Range Lower Bound");
      gpValues.add("AUTO");
      gpDisplay.add("EDIT");


      gpNames.add("runDynamicScript");
      gpUserNames.add("Run Dynamic Java Script");
      gpValues.add("N");
      gpDisplay.add("EDIT");

      gpNames.add("dynamicScript");
      gpUserNames.add("Dynamic Java Script");
      gpValues.add(new JTextArea());
      gpDisplay.add("EDIT");

      gpNames.add("reportOrder");
      gpUserNames.add("Reporting Sequence");
      gpValues.add("1");
      gpDisplay.add("EDIT");


      gpNames.add("includeInReport");
      gpUserNames.add("Include In Report");
      gpValues.add("N");
      gpDisplay.add("EDIT");

      gpNames.add("totals");
      gpUserNames.add("Totals");
      gpValues.add(new JTextArea());
      gpDisplay.add("EDIT");


      gpNames.add("includeInTree");
      gpUserNames.add("Include In Tree Browser");
      gpValues.add("Y");
      gpDisplay.add("EDIT");

      gpNames.add("relativePosition");
      gpUserNames.add("Position in Tree View(x,y)");
      gpValues.add("200,100");
      gpDisplay.add("EDIT");



      // Glet persistence order, which differs from the append order. For example, includeInReport
      // comes seventh here but sits at index 31 in gpNames; all 35 names appear once.
      gpSequence.add("Name");


      gpSequence.add("Connection");
      gpSequence.add("MaxRows");
      gpSequence.add("ChartType");
      gpSequence.add("xAxis");
      gpSequence.add("yAxis");

      gpSequence.add("includeInReport");

      gpSequence.add("includeInTree");

      gpSequence.add("DisplayLegend");
      gpSequence.add("DisplayTooltips");
      gpSequence.add("PlotOrientation");
      gpSequence.add("xAxisLabelAngle");
      gpSequence.add("DisplayItemLabels");
      gpSequence.add("ItemLabelFont");
      gpSequence.add("ItemLabelFormat");
      gpSequence.add("rangeUpperBound");
      gpSequence.add("rangeLowerBound");


      gpSequence.add("includeInAutoRefresh");
      gpSequence.add("RefreshType");
      gpSequence.add("RefreshRate");


      gpSequence.add("BackgroundColor");
      gpSequence.add("Font");
      gpSequence.add("FontColor");
      gpSequence.add("DisplayHeader?");

      gpSequence.add("GletID");
      gpSequence.add("RunOnStart");
      gpSequence.add("reportOrder");
      gpSequence.add("relativePosition");
      gpSequence.add("Owner");
      gpSequence.add("Pattern");
      gpSequence.add("DataType");
      gpSequence.add("runtimeMessage");
      gpSequence.add("totals");

      gpSequence.add("runDynamicScript");
      gpSequence.add("dynamicScript");

      // gpSeqNum[6] therefore holds 31. The array length comes from gpNames, so the sequence must
      // list as many names as gpNames holds for every get(i) to succeed.
      gpSeqNum = new int[gpNames.size()];
      for (int i=0;i<gpSeqNum.length;i++) {
          gpSeqNum[i] = getGletPropertyIndex((String)gpSequence.get(i));
      }
  }

}
