/*
 * Checks Qlet table output: rows, per-column settings and renderers, error display, parameter
 * prompts, copying Qlet settings to columns, and the evaluation object limit. Each Qlet is made
 * and run through TestSupport before the checks.
 */
package SymeRio;

import static org.junit.Assert.*;

import dbUtil.DateRenderer;
import dbUtil.NumberRenderer;

import java.awt.Color;
import java.util.concurrent.Callable;


import org.junit.Test;

public class QletTest
{
	@Test
	public void qletRunGivesRowsAndColumnSettings() throws Exception
	{
		TestSupport.newDashboard("Qlets");
		Qlet q = TestSupport.qlet("Sales", "select region, amount, sold_on from sales");
		assertEquals(4, q.getQueryTable().getRowCount());
		assertEquals(3, q.getColumnList().size());
		assertEquals("AMOUNT", ((ColumnPropertyValues)q.getColumnList().get(1)).getColumnName());
		// The AMOUNT column gets NumberRenderer and the sold_on column DateRenderer.
		assertTrue(q.getQueryTable().getColumnModel().getColumn(1).getCellRenderer() instanceof NumberRenderer);
		assertTrue(q.getQueryTable().getColumnModel().getColumn(2).getCellRenderer() instanceof DateRenderer);
		assertEquals("AMOUNT", q.getQueryTable().getColumnModel().getColumn(1).getHeaderValue());
		assertTrue(q.getDisplayFrame().isShowing());
	}

	@Test
	public void badSqlShowsTheErrorInTheFrame() throws Exception
	{
		TestSupport.newDashboard("Errors");
		Qlet q = TestSupport.qlet("Bad", "select * from missing_table");
		assertEquals("ERROR", q.getQueryModel().getQueryStatus());
		// A failed query leaves no column settings, and the status label is shown in the frame.
		assertFalse(q.hasColumnSettings());
		assertTrue(q.getQueryModel().getStatusLabel().isShowing());
	}

	@Test
	public void parametersAreAskedForAndPutIntoTheSql() throws Exception
	{
		TestSupport.newDashboard("Params");
		final String[] shown = new String[2];
		// The callback records the prompt table's first row: the parameter name and the default
		// taken from the :region=North: token.
		TestSupport.answerParameters("South", t -> { shown[0] = (String)t.getValueAt(0, 0); shown[1] = (String)t.getValueAt(0, 1); });
		Qlet q = TestSupport.qlet("Region", "select region, amount from sales where region = ':region=North:'");
		assertEquals("region", shown[0]);
		assertEquals("North", shown[1]);
		// The answer South replaces the whole token, so one South row comes back.
		assertEquals(1, q.getQueryTable().getRowCount());
		assertEquals("South", q.getQueryTable().getValueAt(0, 0));
		TestSupport.answerParameters("C:\\dir\\new", t -> { });
		Qlet path = TestSupport.qlet("Path", "select ':path=x:' p from regions where id = 1");
		// Backslashes in an answer are kept as typed in the SQL result.
		assertEquals("C:\\dir\\new", path.getQueryTable().getValueAt(0, 0));
	}

	@Test
	public void qletSettingsAreCopiedToEveryColumn() throws Exception
	{
		TestSupport.newDashboard("Copy");
		Qlet q = TestSupport.qlet("Sales", "select region, amount from sales");
		q.setPropertyValue("RowColor", Color.RED);
		q.setPropertyValue("Alignment", "CENTER");
		// Copies RowColor and Alignment from the Qlet to each column; "CENTER" becomes
		// JLabel.CENTER.
		q.applyQlet2AllColumnsSettings();
		for (int i = 0; i < 2; i++)
		{
			ColumnPropertyValues cp = (ColumnPropertyValues)q.getColumnList().get(i);
			assertEquals(Color.RED, cp.getRowColor());
			assertEquals(javax.swing.JLabel.CENTER, cp.getAlignment());
		}
		// prepareRenderer gives the rendered cell the column's row color as its background.
		assertEquals(Color.RED, q.getQueryTable().prepareRenderer(q.getQueryTable().getCellRenderer(0, 0), 0, 0).getBackground());
	}

	@Test
	public void evaluationRefusesTheObjectPastTheLimit() throws Exception
	{
		final ViewletTab tab = TestSupport.newDashboard("Limit");
		final MainFrame f = TestSupport.app();
		StringBuffer shown = new StringBuffer();
		Thread closer = TestSupport.closeDialogs(shown);
		try
		{
			// Adds empty Qlets until objectAllowed refuses or a dialog appears.
			while ((Boolean)TestSupport.onEdt(new Callable() { public Object call() { return f.objectAllowed(); } }) && shown.length() == 0)
				tab.getQletList().add(new Qlet());
			// Counts one object per tab plus every Qlet and Plet on each tab. At refusal the count
			// must equal maxObjectDemoLimit.
			int count = f.getTabbedPane().getTabCount();
			for (ViewletTab t : f.getTabbedPane().getViewTabList())
				count += t.getQletList().size() + t.getPletList().size();
			assertEquals(Global.maxObjectDemoLimit, count);
			assertTrue(shown.toString().contains("maximum of 20 objects"));
		}
		finally
		{
			closer.interrupt();
			// Removes the filler Qlets so later tests are not refused.
			tab.getQletList().clear();
		}
	}
}
