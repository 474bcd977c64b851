/*
 * Tabbed pane that wraps each component added through add(Component) in a scroll pane with both
 * bars always shown and a unit increment of 20. A ViewletTab is given a reference to its wrapper,
 * whose name it supplies. getSelectedComponent and getViewTabList unwrap the scroll panes again.
 * Each tab change calls Global.superParent.checkButtonStatus.
 */
package SymeRio;

import dbUtil.log;

import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class JTabbedScrollPane extends JTabbedPane {

    public JTabbedScrollPane() {
        addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {

                // can update buttons here

                Global.superParent.checkButtonStatus();


            }
        });
    }


    /**
     * JTabbedPane.add(Component) titles the tab with the added component's name, so copying the
     * ViewletTab's name onto the scroll pane gives the tab its title. Other add overloads are not
     * overridden and do not wrap.
     */
    public Component add(Component c) {
        JScrollPane js = new JScrollPane();
        js.getViewport().add(c);
        js.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        js.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
         js.getHorizontalScrollBar().setUnitIncrement(20);
        js.getVerticalScrollBar().setUnitIncrement(20);
        if (c instanceof ViewletTab) {
            log.put("JTSP: adding the component ");
            ((ViewletTab) c).setScrollPaneID(js);
            js.setName(((ViewletTab) c).getName());
        }
        return super.add(js);
    }

    /**
     * The array matches the component count; any child that is not a scroll pane holding a
     * ViewletTab leaves a null slot.
     */
    public ViewletTab[] getViewTabList() {
        Component[] clist = super.getComponents();
        ViewletTab[] newlist = new ViewletTab[clist.length];
        for (int i = 0; i < clist.length; i++) {
            if (clist[i] instanceof JScrollPane && ((JScrollPane) clist[i]).getViewport().getView() instanceof ViewletTab) {
                newlist[i] = (ViewletTab) ((JScrollPane) clist[i]).getViewport().getComponent(0);
            }
        }
        return newlist;
    }

    /**
     * Returns the viewport's first child instead of the scroll pane; a scroll pane with an empty
     * viewport makes getComponent(0) throw.
     */
    public Component getSelectedComponent() {
        Component c = super.getSelectedComponent();
        if (c instanceof JScrollPane)
            return ((JScrollPane) c).getViewport().getComponent(0);
        else
            return c;

    }
}
