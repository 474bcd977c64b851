/*
 * Checks dashboard refresh. refreshOrder puts a script into the tab's dynamicScript field and
 * records each qlet's ID as its query model fires. It then refreshes on the event thread and waits
 * for the tab's done flag.
 */
package SymeRio;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JTextArea;

import org.junit.Test;

public class RefreshTest
{
	private static Vector refreshOrder(final ViewletTab pTab, String pScript) throws Exception
	{
		((JTextArea)pTab.getDashboardData().getPropertyValue("dynamicScript")).setText(pScript);
		final Vector order = new Vector();
		for (Object o : pTab.getQletList())
		{
			final Qlet q = (Qlet)o;
			q.getQueryModel().addTableModelListener(e -> order.add(q.getQletID()));
		}
		// Clearing the flag first makes waitFor wait for this refresh, not one that finished
		// earlier.
		pTab.setObjectRefreshDone(false);
		TestSupport.onEdt(new Callable() { public Object call() { Global.refreshDashboard(); return null; } });
		TestSupport.waitFor(new Callable() { public Object call() { return pTab.isObjectRefreshDone(); } });
		return order;
	}

	@Test
	public void scriptListRefreshesItsQletsInOrderAndAllRefreshesEvery() throws Exception
	{
		ViewletTab tab = TestSupport.newDashboard("Sequence");
		for (int i = 0; i < 3; i++)
			TestSupport.qlet("Q" + i, "select * from regions");
		// A REFRESH_LIST refreshes only the listed qlets, in list order; an empty script refreshes
		// all three.
		assertEquals(Arrays.asList("33", "31"), refreshOrder(tab, "<REFRESH_LIST>33,31</REFRESH_LIST>"));
		assertEquals(Arrays.asList("33", "32", "31"), refreshOrder(tab, ""));
		assertEquals(0, Global.globalRefreshList.size());
	}
}
