/*
 * Internal frame that shows one database table as a checklist of its columns inside the query
 * designer desktop. Checked columns are added to the parent query dialog, and the frame lets the
 * user draw joins between frames. Setup runs in order: setTableName derives the alias,
 * setColumnList builds the list using that alias, and createPopupMenu must run before any popup
 * trigger. Clicks, drags and the Link menu all go through addJoin, which pairs two picks through
 * static fields on QueryTab. Mouse moves publish the pointer in desktop coordinates so the pane
 * can repaint, and closing the frame deletes its joins.
 */
package SymeRio;

import dbUtil.log;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.MouseInputAdapter;

public class QueryFrame
    extends JInternalFrame
    implements MouseListener, MouseMotionListener, InternalFrameListener {
    public JPopupMenu popup;
  private String tableName;
  private JList list;
  private CheckListItem[] columnModel;
  private JPopupMenu popupMenu;
  private JMenuItem jmi1, jmi2;

  /**
   * Index of the list item last clicked, dragged over or under a popup trigger; addJoin reads it
   * as the column to join.
   */
  private int clickedOnIndex;
  /**
   * Set only by the five-argument constructor; the event handlers use it to reach this frame.
   */
  private QueryFrame thisFrame;

  private String tableAlias;

  private TableNode tableNode;

  /*
   * constructor.
   */
  public QueryFrame(String title, boolean resizable,
                    boolean closable, boolean maximizable,
                    boolean iconifiable) {
    super(title, resizable, closable, maximizable, iconifiable);
    init();
    thisFrame = this;
  }

  public void cleanUp() {
    popup = null;
  }

  public QueryFrame() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void init() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setMaximizable(false);
    getContentPane().setLayout(new BorderLayout());
    addInternalFrameListener(this);
  }

  /**
   * Sets the underlying table node and derives the table alias from it.
   * @param pTableNode TableNode
   */
  public void setTableName(TableNode pTableNode) {
    // Must run after the frame is added to a desktop pane, because the frame count comes from it,
    // and before setColumnList, which puts the alias in the first item's label.
    tableName = pTableNode.toString();
    tableNode = pTableNode;
    //set alias = first 3 characters of table name
    JInternalFrame[] qf = getDesktopPane().getAllFrames();
    int frameCount = 0;
    if (qf == null) {
      frameCount = 0;
    }
    else {
      frameCount = qf.length;
    }
    QueryTab desktopPane = (QueryTab) this.getDesktopPane();
    // Keeps letters, digits and spaces: "Order_Items" becomes "orderitems", so "ord" (fewer
    // characters for short names) is passed with the full name and the current frame count to
    // QueryTab.getTableAlias.
    String aliasBase = tableName.toLowerCase().
                                        replaceAll("[^a-zA-Z 0-9]+", "");
    tableAlias = QueryTab.getTableAlias(aliasBase.
                                        substring(0, Math.min(3, aliasBase.length())), tableName, frameCount);
  }

  /**
   * returns the underlying Tablenode
   * @return TableNode
   */
  public TableNode getTableNode() {
    return tableNode;
  }

  /**
   * Two-step join picker on QueryTab's static slots: the first call stores this frame and
   * clickedOnIndex, and the second stores the partner. The second call then either creates the
   * join on the desk pane and clears both slots, or, when both picks are the same column of the
   * same alias, drops only the second pick so the first stays pending.
   */
  public void addJoin() {
    QueryTab deskPane = (QueryTab) this.getDesktopPane();
    if (QueryTab.joinFrame1 == null) {
      QueryTab.joinFrame1 = this;
      QueryTab.joinItem1 = clickedOnIndex;
    }
    else if (QueryTab.joinFrame2 == null) {
      QueryTab.joinFrame2 = this;
      QueryTab.joinItem2 = clickedOnIndex;
      if ( (QueryTab.joinFrame1.getTableAlias().equals(QueryTab.joinFrame2.
          getTableAlias()))
          && (QueryTab.joinItem1 == QueryTab.joinItem2)
          ) {
        //cancel the join creation
        QueryTab.joinFrame2 = null;
        return;
      }
      else {
        deskPane.addJoin(QueryTab.joinFrame1, QueryTab.joinItem1,
                         QueryTab.joinFrame2, QueryTab.joinItem2);
        QueryTab.joinFrame1 = null;
        QueryTab.joinFrame2 = null;
      }
    }
  }

  public JList getList() {
    return list;
  }

  public void setColumnList(String[] pColumnList) {
    // Expects at least one column: the first entry gets the alias appended and, when its label
    // starts with "*", acts as the check-all item in mouseClicked.
    columnModel = new CheckListItem[pColumnList.length];
    //add the first item with the asterix mark.
    columnModel[0] = new CheckListItem(pColumnList[0] + " alias=" + tableAlias);
    for (int i = 1; i < pColumnList.length; i++) {
      columnModel[i] = new CheckListItem(pColumnList[i]);
    }
    list = new JList(columnModel);
    list.setSelectionBackground(new Color(240, 236, 236));
    list.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    list.setCellRenderer(new CheckListRenderer());
    list.addMouseMotionListener(this);
    list.addMouseListener(this);
    list.addMouseListener(new MousePopupListener());
    // Height is 20 pixels per column plus 20, so 5 columns give 120; the width is kept.
    this.setSize( (int) this.getSize().getWidth(), 20 * pColumnList.length + 20);
    this.getContentPane().add(list);
    this.setVisible(true);
  }

  /**
   * Hovering selects the frame; a vetoed selection is ignored.
   */
  public void mouseEntered(MouseEvent event) {
    try {
      thisFrame.setSelected(true);
    }
    catch (Exception ex) {}
  }

  public void mouseExited(MouseEvent evt) {

  }

  public void mousePressed(MouseEvent evt) {

  }

  /**
   * Repaints the desk pane after every release, for example at the end of a drag.
   */
  public void mouseReleased(MouseEvent evt) {
    QueryTab deskPane = (QueryTab) this.getDesktopPane();
    deskPane.repaint();
  }

  /**
   * A right click cancels any pending join. Otherwise a pending join is completed with the clicked
   * column, the item's check is toggled, the query dialog's rows follow it and the SQL is
   * regenerated.
   */
  public void mouseClicked(MouseEvent event) {
    QueryTab deskPane = (QueryTab) this.getDesktopPane();
    JList list = (JList) event.getSource();

    // Get index of item clicked
    int index = list.locationToIndex(event.getPoint());
    clickedOnIndex = index;
    CheckListItem item = (CheckListItem) list.getModel().getElementAt(index);
    if (SwingUtilities.isRightMouseButton(event)) {
      QueryTab.joinFrame1 = null;
      QueryTab.joinFrame2 = null;
      return;
    }
    if (QueryTab.joinFrame1 != null) {
      addJoin();
      deskPane.repaint();
    }
      // Toggle selected state
      item.setSelected(!item.isSelected());

      if (!item.toString().startsWith("*")) {
      //add/remove row from queryDialog, depending on whether in selected/deselected state, respectively.
      if (item.isSelected()) {
        deskPane.getParentDialog().addRow(tableName, tableAlias, item.toString());
      }
      else {
        deskPane.getParentDialog().removeRow(tableName, item.toString());
      }
      }
      // If asterix is checked, all columns should be checked/unchecked.
      if (item.toString().startsWith("*")) {
        for (int i = 1; i < columnModel.length; i++) {
          columnModel[i].setSelected(item.isSelected());
          if (columnModel[i].isSelected()) {
            deskPane.getParentDialog().addRow(tableName, tableAlias, columnModel[i].toString());
          }
          else {
            deskPane.getParentDialog().removeRow(tableName, columnModel[i].toString());
          }
          list.repaint();
        }
      }
      else {
        // For a single column only the clicked cell is repainted.
        list.repaint(list.getCellBounds(index, index));
      }
      deskPane.generateSQL();
  }

  /**
   * Converts the pointer from list to desktop coordinates by adding the frame location and 21
   * pixels vertically, so pointer (10,5) in a frame at (100,200) gives (110,226). The desk pane is
   * then repainted so it can use QueryTab.mx and my.
   */
  public void mouseMoved(MouseEvent evt) {
    QueryTab deskPane = (QueryTab) this.getDesktopPane();
    QueryTab.mx = evt.getX() + (int)thisFrame.getLocation().getX();
    QueryTab.my = evt.getY() + (int)thisFrame.getLocation().getY() + 21;
    dbUtil.log.put(this.getTableName()+" frame location -" +thisFrame.getLocation());
    dbUtil.log.put(this.getTableName()+" frame location on screen -" +thisFrame.getLocationOnScreen());
    dbUtil.log.put(this.getTableName()+" - "+QueryTab.mx + " - " + QueryTab.my);
    deskPane.repaint();
  }

  public void mouseDragged(MouseEvent event) {
    //(drag operation is available only on the list)
    if (event.getX() < 15) {
      return;
    }
    QueryTab deskPane = (QueryTab) this.getDesktopPane();
    JList list = (JList) event.getSource();
    int index = list.locationToIndex(event.getPoint());
    clickedOnIndex = index;
    CheckListItem item = (CheckListItem) list.getModel().getElementAt(index);
    dbUtil.log.put(this.getTableName()+" -> Item clicked on ->" + item.toString());
    QueryTab.mx = event.getX() + (int)thisFrame.getLocation().getX();
    QueryTab.my = event.getY() + (int)thisFrame.getLocation().getY() + 21;
    // A drag only starts a join; a later click on another frame's column completes it.
    if (QueryTab.joinFrame1 == null) {
      addJoin();
    }
    deskPane.repaint();
  }

  /**
   * Returns the qualified tablename (e.g. "catalog"."schema"."tablename")
   * @return String
   */
  public String getQualifiedTableName() {
    return tableNode.getCompleteName();
  }

  /**
   * returns the tablename
   * @return String
   */
  public String getTableName() {
    return tableName;
  }

  /**
   * returns the column items as ChecklistItems
   * @return CheckListItem[]
   */
  public CheckListItem[] getColumnModel() {
    return columnModel;
  }

  /**
   * returns the JList UI component
   * @return JList
   */
  public JList getListComponent() {
    return list;
  }

  /********************************************
   *
   * Internal Frame Listener methods
   *
   *********************************************/

  public void internalFrameClosing(InternalFrameEvent e) {
    dbUtil.log.put(tableAlias);
    // Removes the joins recorded under this frame's alias before the frame closes.
    QueryTab deskPane = (QueryTab) thisFrame.getDesktopPane();
    deskPane.deleteTableJoins(tableAlias);
  }

  public void internalFrameClosed(InternalFrameEvent e) {

  }

  public void internalFrameOpened(InternalFrameEvent e) {

  }

  public void internalFrameIconified(InternalFrameEvent e) {

  }

  public void internalFrameDeiconified(InternalFrameEvent e) {

  }

  public void internalFrameActivated(InternalFrameEvent e) {

  }

  public void internalFrameDeactivated(InternalFrameEvent e) {

  }


  /**
   * Checks the popup trigger on press, click and release because platforms differ on which event
   * is the trigger; the popup field must already be built by createPopupMenu.
   */
  class MousePopupListener
      extends MouseInputAdapter {
    public void mousePressed(MouseEvent e) {
      checkPopup(e);
    }

    public void mouseClicked(MouseEvent e) {
      checkPopup(e);
    }

    public void mouseReleased(MouseEvent e) {
      dbUtil.log.put("QueryFrame - mouse triggered");
      checkPopup(e);
    }

    private void checkPopup(MouseEvent e) {
      if (e.isPopupTrigger()) {
        // Records the item under the pointer so the Link menu item joins that column.
        clickedOnIndex = ((JList) e.getSource()).locationToIndex(e.getPoint());
        popup.show(QueryFrame.this, e.getX(), e.getY());
      }
    }
  }

  /**
   * Paints a title strip Global.internalFrameHeight + 2 pixels tall in the current dashboard's
   * colours; a selected frame gets a brighter name and a "[-]" mark near the right edge.
   */
  public void myDraw(Graphics2D g) {
     g.setColor(Global.getSuperParent().getCurrentDashboard().getSettings().getdbBackgroundColor());
     g.fillRect(0,0,this.getWidth(), Global.internalFrameHeight + 2);
     g.setColor(Global.getSuperParent().getCurrentDashboard().getSettings().getdbForegroundColor());
     g.setFont(new Font("Arial", Font.BOLD, 13));
     g.getFontMetrics().stringWidth(getName());
     if (this.isSelected()) {
       g.setColor(g.getColor().brighter());
       g.drawString(getName(), 2, Global.internalFrameHeight - 3);
       g.drawString("[-]", getWidth()-22, Global.internalFrameHeight -4);
       g.setFont(new Font("Arial", Font.PLAIN, 10));
     } else {
       g.drawString(getName(), 2, Global.internalFrameHeight - 3);
       g.setFont(new Font("Arial", Font.PLAIN, 10));
     }
  }

  public static void setClickedOnIndex(QueryFrame pFrame, int pIndex) {
    pFrame.clickedOnIndex = pIndex;
  }

  public String getColumnName(int pIndex) {
    return this.columnModel[pIndex].toString();
  }

  public String getTableAlias() {
    return tableAlias;
  }

  /**
   * overriden paint method to turn on anti aliasing.
   * @param g Graphics
   */
  public void paint(Graphics g) {
    Graphics2D g2 = (Graphics2D)g;
    g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    super.paint(g2);
  }

  /**
   * Refresh asks the top-level window to refresh the qlet; Link hands this frame to
   * QueryFrameLinkListener, whose addJoin uses the index recorded by the popup listener.
   */
  public void createPopupMenu() {
         popup = new JPopupMenu();
         ActionListener menuListener = new ActionListener() {
             public void actionPerformed(ActionEvent event) {
                 if (event.getActionCommand() == "REFRESH") {
                     //refresh the viewlet.
                     Global.getSuperParent().refreshQlet();
                 }
             }
         };

         // Add regular menu items
         JMenuItem item;
         popup.add(item = new JMenuItem("Refresh"));
         item.setActionCommand("REFRESH");
         item.setHorizontalTextPosition(JMenuItem.RIGHT);
         item.addActionListener(menuListener);
         popup.add(item = new JMenuItem("Link"));
         item.setActionCommand("Link");
         item.addActionListener(new QueryFrameLinkListener(this));
     }

  public void setVisible(boolean pFlag) {
    super.setVisible(pFlag);
  }

  public void setSize(int x, int y) {
    super.setSize(x,y);
  }

  public void setSize(Dimension d) {
    super.setSize(d);
  }

}
