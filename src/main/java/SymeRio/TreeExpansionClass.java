/*
 * Tree expansion listener that logs the expanded node's text and user object class. For a table
 * node it also logs whether the first child is the "more" placeholder or a real child; the tree
 * itself is not changed.
 */
package SymeRio;

import dbUtil.log;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

class TreeExpansionClass implements TreeExpansionListener {

  public void treeExpanded(TreeExpansionEvent evt) {
    TreePath path = evt.getPath();
    JTree tree = (JTree) evt.getSource();
    log.put("last component -> "+ path.getLastPathComponent().toString());
    DefaultMutableTreeNode currnode = (DefaultMutableTreeNode)path.
        getLastPathComponent();
    log.put("lass of tree node" +
            currnode.getUserObject().getClass().toString());
    if (currnode.getUserObject() instanceof TableNode) {
      // Table nodes must already have at least one child, since getFirstChild throws on a
      // childless node.
      if (currnode.getFirstChild().toString().equals("more")) {
        //ask for more children
        log.put("asking for more");
      }
      else {
        log.put(currnode.getFirstChild().toString());
      }
    }

  }

  public void treeCollapsed(TreeExpansionEvent evt) {
  }
}
