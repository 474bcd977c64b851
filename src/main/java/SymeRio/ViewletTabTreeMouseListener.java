package SymeRio;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The press sets the selection the popup acts on; the release shows the popup.
 */
public final class ViewletTabTreeMouseListener extends MouseAdapter {
	final ViewletTab tab;
	
	public void mousePressed(MouseEvent e) {
			    // Selection is cleared on every press, so a click on empty space leaves nothing
			    // selected for the popup.
			    ViewletTab.setSelectedObject(tab,null);
			    ViewletTab.setSelectedNode(tab, null);
			    //based on mousedown,find the element and highlight it
			    boolean rightClick = SwingUtilities.isRightMouseButton(e);
			    // Row and path both come from the press point; a null path returns before any use
			    // of the row.
			    int selRow = ViewletTab.getTree(tab).getRowForLocation(e.getX(), e.getY());
			    TreePath selPath = ViewletTab.getTree(tab).getPathForLocation(e.getX(), e.getY());
			    //set the popup context for the object
			    if (selPath == null) {
			    	//do nothing
			    	return;
			    }
			    DefaultMutableTreeNode node = (DefaultMutableTreeNode) selPath.getLastPathComponent();
			    if (node == null) return;
			    //this is the node selected.
			    ViewletTab.setSelectedNode(tab, node);
			    Object nodeInfo = node.getUserObject();
			    ViewletTab.setSelectedObject(tab, nodeInfo);
			    if (selRow != -1) {
			    	if (rightClick) {
				    		// A right click selects the row under the cursor, so the popup applies
				    		// to what was clicked.
				    		ViewletTab.getTree(tab).setSelectionRow(selRow);
			    	}
			    	// A single left click refreshes a portlet only if it has never run.
			    	if (e.getClickCount() == 1 && !(rightClick)) {
				    		if ((nodeInfo instanceof PortletInterface)) {
				    			//hide all the currently displayed Q
				    			//show the current one
				    			Global.minimizeAllPortlets();
				    			((PortletInterface)nodeInfo).getDisplayFrame().setLocation(ViewletTab.getTreeWidth(tab) + 10,120);
				    			// Minimises the others, places the frame 10 pixels right of the
				    			// tree, and focuses it before any refresh.
				    			Global.setQletFocus(((PortletInterface)nodeInfo));
				    			//need to check the qlet state before we refresh the qlet
				    			boolean refresh = (((PortletInterface)nodeInfo).getQueryModel()).neverRun();
				    			((PortletInterface)nodeInfo).refreshPortlet(refresh);
				    		}
			    	} else if (e.getClickCount()==2 && !(rightClick)) {
			    		// The first press of a double click has already taken the single-click
			    		// path; the second press places the frame again and always refreshes.
			    		if ((nodeInfo instanceof PortletInterface)) {
			    			//hide all the currently displayed Q
			    			//show the current one
			    			Global.minimizeAllPortlets();
			    			((PortletInterface)nodeInfo).getDisplayFrame().setLocation(ViewletTab.getTreeWidth(tab) + 10,120);
			    			Global.setQletFocus(((PortletInterface)nodeInfo));
			    			//always refresh when double clicked.
			    			((PortletInterface)nodeInfo).refreshPortlet(true);
			    		}
			    	} 
			    }
	}
	
	public ViewletTabTreeMouseListener(ViewletTab _tab) { this.tab = _tab;}
	
	public void mouseReleased(MouseEvent e) {
			// Both checks are used because platforms differ on which mouse event is the popup
			// trigger.
			if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e)) {
		          // The popup is built lazily on the first trigger.
		          if (ViewletTab.getPopup(tab)==null) { //if popup not already created
		                tab.createPopupMenu();
		            }
		        //based on registered item ==> update the popup dialog menus
		          if ((ViewletTab.getSelectedObject(tab)!=null) && (ViewletTab.updatePopup(tab, ViewletTab.getSelectedObject(tab)))) {
		        	  // The popup is shown later on the event queue, at the release point in tree
		        	  // coordinates.
		        	  SwingUtilities.invokeLater(() -> ViewletTab.getPopup(tab).show(ViewletTab.getTree(tab), e.getX(), e.getY()));  //display the popup dialog
		          }
		    } 
	}
}
