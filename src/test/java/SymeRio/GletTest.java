/*
 * Builds Glet pie charts on the current dashboard and checks their dataset and slice drill. glet
 * adds the chart on the Swing thread, starts its refresh thread and polls until the model has run
 * and finished, so callers can read the dataset straight away.
 */
package SymeRio;

import static org.junit.Assert.*;

import java.util.concurrent.Callable;

import org.junit.Test;

public class GletTest
{
	static Glet glet(final String pSql) throws Exception
	{
		final Glet g = (Glet)TestSupport.onEdt(new Callable()
		{
			public Object call()
			{
				ViewletTab tab = Global.superParent.getCurrentDashboard();
				Glet g = new Glet(String.valueOf(tab.getIDSettings().getNextQletID()), "Pie", "h2", pSql);
				tab.addPortlet(g);
				return g;
			}
		});
		new GletRefreshThread(g).start();
		// neverRun alone is not enough, because runQuery clears it as soon as it starts.
		// isQueryRunning must also be false before the rows are complete.
		TestSupport.waitFor(new Callable() { public Object call() { return !g.getQueryModel().neverRun() && !g.getQueryModel().isQueryRunning(); } });
		TestSupport.idle();
		return g;
	}

	@Test
	public void pieFollowsTheQuery() throws Exception
	{
		TestSupport.newDashboard("Pies");
		Glet g = glet("select region, sum(amount) from sales group by region order by region");
		assertEquals(3, g.getDataset().getItemCount());
		// One slice per region gives three items. Each value is the summed amount for that region.
		assertEquals(30.5, g.getDataset().getValue("North").doubleValue(), 0.001);
		assertEquals(7.0, g.getDataset().getValue("South").doubleValue(), 0.001);
	}

	@Test
	public void sliceClickDrillsIntoTheTargetQlet() throws Exception
	{
		TestSupport.newDashboard("PieDrill");
		TestSupport.answerParameters("North", t -> { });
		final Qlet q = TestSupport.qlet("Detail", "select region, amount from sales where region = ':region=North:'");
		Glet g = glet("select region, sum(amount) from sales group by region");
		// RefreshType holds the target Qlet's ID, which makes a slice click refresh that Qlet.
		g.setPropertyValue("RefreshType", q.getQletID());
		final Glet fg = g;
		TestSupport.onEdt(new Callable() { public Object call() { fg.sliceClicked("East"); return null; } });
		TestSupport.waitFor(new Callable() { public Object call() { return q.getQueryTable().getRowCount() == 1 && !q.getQueryModel().isQueryRunning(); } });
		assertEquals("East", q.getQueryTable().getValueAt(0, 0));
		assertTrue(q.getMoreDetails().contains("region=East"));
		// The target frame is moved so its top sits on the Glet frame's bottom edge.
		assertEquals(g.getDisplayFrame().getY() + g.getDisplayFrame().getHeight(), q.getDisplayFrame().getY());
	}
}
