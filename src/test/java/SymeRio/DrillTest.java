/*
 * Wires a drill from the first column of a totals Qlet to a detail Qlet whose SQL holds a
 * :region=North: parameter, then double-clicks row 2. It checks that the detail runs again with
 * that row's value and that the drill target survives a save and reopen.
 */
package SymeRio;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Vector;
import java.util.concurrent.Callable;

import org.junit.Test;

public class DrillTest
{
	@Test
	public void doubleClickOnADrillColumnRefreshesTheTargetWithTheRowsValues() throws Exception
	{
		TestSupport.newDashboard("Drills");
		final Qlet a = TestSupport.qlet("Totals", "select region, sum(amount) total from sales group by region order by region");
		// Answers the parameter prompt raised when the detail Qlet first runs, so its creation
		// does not block.
		TestSupport.answerParameters("North", t -> { });
		final Qlet b = TestSupport.qlet("Detail", "select * from sales where region = ':region=North:'");
		DrillSettings ds = ((ColumnPropertyValues)a.getColumnList().get(0)).addNewDrill();
		ds.setDrillQletID(b.getQletID());
		Vector cols = new Vector();
		cols.add("REGION");
		ds.setDrillColumns(cols);
		// Totals are ordered by region, so row 2 is the third region, South. South replaces the
		// parameter's North default.
		TestSupport.onEdt(new Callable() { public Object call() { a.drill(2, 0); return null; } });
		TestSupport.waitFor(new Callable() { public Object call() { return b.getQueryTable().getRowCount() == 1 && !b.getQueryModel().isQueryRunning(); } });
		assertEquals("South", b.getQueryTable().getValueAt(0, 1));
		assertEquals("( Drill 0 South )", b.getRuntimeDisplay());
		assertEquals("region=South, ", b.getMoreDetails());
		final File f = File.createTempFile("drill", ".db");
		TestSupport.app().getCurrentDashboard().save(f);
		ViewletTab back = (ViewletTab)TestSupport.onEdt(new Callable() { public Object call() throws Exception { return ViewletTab.open(f); } });
		// Reaches the drill through the first saved Qlet, then its first column, then its first
		// drill, to check that the target ID was saved.
		assertEquals(b.getQletID(), ((DrillSettings)((ColumnPropertyValues)((Qlet)back.getQletList().get(0)).getColumnList().get(0)).getDrillList().get(0)).getDrillQletID());
	}
}
