/*
 * Saves a dashboard and opens it again, and checks that applying dashboard settings copies only
 * the ticked properties. The first test changes a dashboard property, a Qlet's bounds and a
 * column's display name, saves to a temp file and opens that file through the main frame on the
 * Swing thread.
 */
package SymeRio;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;

public class DashboardTest
{
	@Test
	public void savedDashboardOpensWithItsDataAndQlet() throws Exception
	{
		ViewletTab tab = TestSupport.newDashboard("Saved");
		tab.getDashboardData().setPropertyValue("dbBackground", Color.ORANGE);
		Qlet q = TestSupport.qlet("Sales", "select region, amount from sales");
		q.getDisplayFrame().setBounds(new Rectangle(300, 40, 420, 260));
		((ColumnPropertyValues)q.getColumnList().get(0)).setPropertyValue("DisplayColumnName", "Area");
		final File f = File.createTempFile("dash", ".db");
		tab.save(f);
		final MainFrame app = TestSupport.app();
		ViewletTab opened = (ViewletTab)TestSupport.onEdt(new Callable() { public Object call() throws Exception { return app.openDashboard(f); } });
		assertEquals("Saved", app.getTabbedPane().getTitleAt(app.getTabbedPane().getSelectedIndex()));
		assertEquals(Color.ORANGE, opened.getBackground());
		final Qlet back = (Qlet)opened.getQletList().get(0);
		assertEquals("select region, amount from sales", back.getQueryStr());
		assertEquals(new Rectangle(300, 40, 420, 260), back.getDisplayFrame().getBounds());
		// The reopened Qlet runs its query again, so the test waits until the table holds four
		// rows and two columns before it checks the header.
		TestSupport.waitFor(new Callable() { public Object call() { return back.getQueryTable().getRowCount() == 4 && back.getQueryTable().getColumnCount() == 2; } });
		TestSupport.idle();
		// The header shows the saved DisplayColumnName, not the database column name.
		assertEquals("Area", back.getQueryTable().getColumnModel().getColumn(0).getHeaderValue());
		// The next-ID counter is read on both tabs after saving, so it must come back from the
		// file unchanged.
		assertEquals(String.valueOf(tab.getIDSettings().getNextQletID()), String.valueOf(opened.getIDSettings().getNextQletID()));
	}

	@Test
	public void applyToAllCopiesOnlyTickedEditProperties() throws Exception
	{
		ViewletTab tab = TestSupport.newDashboard("Apply");
		// A Glet is added as well, so the settings are applied over a dashboard that holds both
		// kinds of portlet.
		final Glet g = new Glet(String.valueOf(tab.getIDSettings().getNextQletID()), "Pie", "h2", "select region, amount from sales");
		TestSupport.onEdt(new Callable() { public Object call() { Global.superParent.getCurrentDashboard().addPortlet(g); return null; } });
		Qlet q = TestSupport.qlet("Sales", "select region, amount from sales");
		Qlet data = tab.getDashboardData();
		data.setPropertyValue("GridColor", Color.RED);
		data.setPropertyValue("RowColor", Color.BLUE);
		int grid = QletSettings.getQletPropertyIndex("GridColor");
		// Only GridColor is ticked. dpCheckbox is static, so the finally block unticks it again to
		// keep later tests unaffected.
		QletSettings.dpCheckbox.set(grid, Boolean.TRUE);
		try
		{
			Global.applyDashboardSettings(data);
		}
		finally
		{
			QletSettings.dpCheckbox.set(grid, Boolean.FALSE);
		}
		assertEquals(Color.RED, q.getGridColor());
		assertEquals(Color.RED, q.getQueryTable().getGridColor());
		// RowColor was set on the dashboard data but not ticked, so the Qlet keeps white (255,
		// 255, 255).
		assertEquals(new Color(255, 255, 255), q.getRowColor());
	}
}
