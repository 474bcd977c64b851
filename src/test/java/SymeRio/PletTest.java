/*
 * Tests Plet parameter pickers and how Global.processGlobalParam puts their values into SQL. plet
 * builds one on the current dashboard on the Swing thread and sets its all-values mode and
 * optional saved value. It then waits for the combo box to fill and lets the event queue drain
 * twice, so the selection made while loading has settled.
 */
package SymeRio;

import static org.junit.Assert.*;

import java.util.concurrent.Callable;

import org.junit.Test;

public class PletTest
{
	static Plet plet(final String pType, final String pSql, final String pAll, final PletValue pSaved) throws Exception
	{
		final ViewletTab tab = TestSupport.app().getCurrentDashboard();
		final Plet p = (Plet)TestSupport.onEdt(new Callable()
		{
			public Object call()
			{
				// Plet IDs carry a "p" prefix, and the G_PARAM tokens below use that full ID.
				Plet p = new Plet("p" + tab.getIDSettings().getNextPletID(), "Region", "h2", pType, pSql);
				p.setPropertyValue("EnableAllValue", pAll);
				if (pSaved != null)
					p.setPropertyValue("LastSavedValue", pSaved);
				p.setDisplay();
				tab.addPlet(p);
				p.refreshPletDisplay(true);
				return p;
			}
		});
		// Polls until the combo box has items, since loading may finish after the call returns.
		TestSupport.waitFor(new Callable() { public Object call() { return p.getComboBox().getItemCount() > 0; } });
		TestSupport.idle();
		TestSupport.idle();
		return p;
	}

	static void select(final Plet pPlet, final int pIndex) throws Exception
	{
		TestSupport.onEdt(new Callable() { public Object call() { pPlet.getComboBox().setSelectedIndex(pIndex); return null; } });
	}

	@Test
	public void pickedValueGoesIntoTheQletsSql() throws Exception
	{
		TestSupport.newDashboard("Plets");
		Plet p = plet("PLET", "select name, id from regions order by id", "N", null);
		assertEquals(3, p.getComboBox().getItemCount());
		// The SQL lists name before id, yet IDColumn1 is ID and IDColumn2 is NAME.
		assertEquals("ID", p.getPropertyValue("IDColumn1"));
		assertEquals("NAME", p.getPropertyValue("IDColumn2"));
		String sql = "select region, amount from sales where region_id = G_PARAM<" + p.getPletID() + ":ID1>";
		final Qlet q = TestSupport.qlet("Sales", sql);
		// Index 1 is the second region by id, South with id 2, so the token becomes 2.
		select(p, 1);
		assertEquals("South", ((PletValue)p.getPropertyValue("LastSavedValue")).getDisplayValue());
		assertEquals("select region, amount from sales where region_id = 2", Global.processGlobalParam(sql));
		TestSupport.waitFor(new Callable() { public Object call() { return q.getQueryTable().getRowCount() == 1 && !q.getQueryModel().isQueryRunning(); } });
		assertEquals("South", q.getQueryTable().getValueAt(0, 0));
	}

	@Test
	public void allValuesGiveALikeOrTheListOfValues() throws Exception
	{
		TestSupport.newDashboard("All");
		Plet like = plet("PLET", "select name, id from regions order by id", "INCLUDE_ALL_AS_LIKE", null);
		// With an all mode the first item is "ALL Values", which pushes the real rows down by one.
		assertEquals("ALL Values", like.getComboBox().getItemAt(0).toString());
		// In LIKE mode the all item becomes %, placed inside the quotes that are already in the
		// SQL.
		assertEquals("x like '%'", Global.processGlobalParam("x like '" + "G_PARAM<" + like.getPletID() + ":ID1>'"));
		Plet chars = plet("PLET", "select name, id from regions order by id", "INCLUDE_ALL_AS_CHAR", null);
		// In CHAR mode the all item expands to every ID, each quoted and separated by commas.
		assertEquals("x in ('1','2','3')", Global.processGlobalParam("x in (G_PARAM<" + chars.getPletID() + ":ID1>)"));
		// Index 2, counted after the all item, is the second region, id 2.
		select(chars, 2);
		assertEquals("x in ('2')", Global.processGlobalParam("x in (G_PARAM<" + chars.getPletID() + ":ID1>)"));
	}

	@Test
	public void fieldAndStaticPletsGiveTheirText() throws Exception
	{
		TestSupport.newDashboard("Fields");
		final Plet field = plet("STATIC", "fixed", "N", null);
		// A STATIC plet's Display value is its SQL text, here "fixed".
		assertEquals("v = fixed", Global.processGlobalParam("v = G_PARAM<" + field.getPletID() + ":Display>"));
		final Plet typed = (Plet)TestSupport.onEdt(new Callable()
		{
			public Object call()
			{
				ViewletTab tab = Global.superParent.getCurrentDashboard();
				Plet p = new Plet("p" + tab.getIDSettings().getNextPletID(), "Typed", "h2", "FIELD", "");
				tab.addPlet(p);
				((javax.swing.JTextField)TestSupport.find(p.getDisplayFrame().getContentPane(), javax.swing.JTextField.class, null)).setText("East");
				return p;
			}
		});
		assertEquals("v = 'East'", Global.processGlobalParam("v = 'G_PARAM<" + typed.getPletID() + ":Display>'"));
		((javax.swing.JTextField)TestSupport.find(typed.getDisplayFrame().getContentPane(), javax.swing.JTextField.class, null)).setText("US$5 C:\\dir");
		// Dollar signs and backslashes typed in the field come through unchanged, so characters
		// special in regex replacement text are kept as typed.
		assertEquals("v = 'US$5 C:\\dir'", Global.processGlobalParam("v = 'G_PARAM<" + typed.getPletID() + ":Display>'"));
		// A FIELD plet has no SQL, so loadValues is empty and there is no saved index (-1).
		assertTrue(typed.loadValues().isEmpty());
		assertEquals(-1, Plet.getLastSavedObjectIndex(typed));
	}

	@Test
	public void lastSavedValueIsSelectedAgainAfterLoading() throws Exception
	{
		TestSupport.newDashboard("Restore");
		// The saved value has ID 3. With no all item, id 3 is the third row, so index 2 is
		// selected again.
		Plet p = plet("PLET", "select name, id from regions order by id", "N", new PletValue("East", "3", "East", "East", "East", "East"));
		assertEquals("East", p.getDisplayValue());
		assertEquals(2, Plet.getLastSavedObjectIndex(p));
	}
}
