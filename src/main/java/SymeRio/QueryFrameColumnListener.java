/*
 * Mouse listener for a frame's column list: hovering selects the frame, and a click records the
 * item index and completes any pending join. The click then toggles the item, and an item labelled
 * with a leading "*" copies its state to all columns from index 1. Unlike QueryFrame.mouseClicked,
 * it neither updates the query dialog nor regenerates SQL.
 */
package SymeRio;

import dbUtil.log;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;

public final class QueryFrameColumnListener extends MouseAdapter {
	final QueryFrame frame;

	public void mouseEntered(MouseEvent event) {
    try {
      frame.setSelected(true);
    }
    catch (Exception ex) {}
  }

  public void mouseClicked(MouseEvent event) {
    JList list = (JList) event.getSource();

    // Get index of item clicked
    int index = list.locationToIndex(event.getPoint());
    QueryFrame.setClickedOnIndex(frame, index);
    CheckListItem item = (CheckListItem) list.getModel().getElementAt(index);
    log.put(frame.getTableName()+" -> Item clicked on ->" + item.toString());
    QueryTab desktopPane = (QueryTab) frame.getDesktopPane();
    if (QueryTab.joinFrame1 != null) {
      frame.addJoin();
      desktopPane.repaint();
    }
      // Toggle selected state
      item.setSelected(!item.isSelected());

      // If asterix is checked, all columns should be checked/unchecked.
      if (item.toString().startsWith("*")) {
        for (int i = 1; i < frame.getColumnModel().length; i++) {
          frame.getColumnModel()[i].setSelected(item.isSelected());
          list.repaint();
        }
      }
      else {
        list.repaint(list.getCellBounds(index, index));
      }
  }

 public QueryFrameColumnListener(	QueryFrame _frame ) {
  super();
	this.frame = _frame;
 }
}
