/*
 * Drives the query builder. Table frames are added to the shared editor, columns are picked with
 * synthetic mouse clicks, joins are made by marking a column in each of two frames, and the SQL
 * text is read back. The editor is shared, so each test first clears its frames and selected
 * columns.
 */
package SymeRio;

import static org.junit.Assert.*;

import dbUtil.dbAdapter;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;

import javax.swing.JList;

import org.junit.Test;

public class QueryBuilderTest
{
	private static QueryFrame frame(final String pTable) throws Exception
	{
		return (QueryFrame)TestSupport.onEdt(new Callable()
		{
			public Object call()
			{
				return Global.qletEditor.addTableFrame(new TableNode(TestSupport.db, pTable, null, "PUBLIC", "TABLE"));
			}
		});
	}

	/**
	 * Position of the named column in the frame's list, or -1. click and link expect the name to
	 * exist.
	 */
	private static int column(QueryFrame pFrame, String pName)
	{
		for (int i = 0; i < pFrame.getColumnModel().length; i++)
			if (pFrame.getColumnName(i).equals(pName))
				return i;
		return -1;
	}

	private static void click(final QueryFrame pFrame, final String pColumn) throws Exception
	{
		TestSupport.onEdt(new Callable()
		{
			public Object call()
			{
				JList list = pFrame.getList();
				Rectangle r = list.getCellBounds(column(pFrame, pColumn), column(pFrame, pColumn));
				// Dispatches one left MOUSE_CLICKED straight to the list, 20 px into the row at
				// mid height.
				list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 20, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1));
				return null;
			}
		});
	}

	private static void link(QueryFrame pFrame, String pColumn)
	{
		// Marks the index on the frame, then calls addJoin. Calling this on one frame and then the
		// other joins the two columns.
		QueryFrame.setClickedOnIndex(pFrame, column(pFrame, pColumn));
		pFrame.addJoin();
	}

	@Test
	public void twoTablesAndAJoinGiveRunnableSql() throws Exception
	{
		TestSupport.app();
		Global.qletEditor.getQueryTab().removeAllFrames();
		Global.qletEditor.getSelectedColumns().clear();
		QueryFrame s = frame("SALES");
		QueryFrame r = frame("REGIONS");
		assertFalse(s.getTableAlias().equals(r.getTableAlias()));
		click(r, "NAME");
		click(s, "AMOUNT");
		link(s, "REGION_ID");
		link(r, "ID");
		String sql = Global.qletEditor.getSQLText();
		String rs = r.getTableAlias(), ss = s.getTableAlias();
		// The #D# and ##ASTABLE## markers stay in the editor text. runQuery passes the text
		// through Global.getStandardSQL with the connection's driver before running it, and the
		// four joined rows come back.
		assertEquals("select " + rs + ".#D#NAME#D#, " + ss + ".#D#AMOUNT#D# from \"PUBLIC\".\"SALES\"##ASTABLE##" + ss
				+ ", \"PUBLIC\".\"REGIONS\"##ASTABLE##" + rs + " where " + ss + ".#D#REGION_ID#D# = " + rs + ".#D#ID#D#", sql);
		dbAdapter a = new dbAdapter(TestSupport.db);
		a.runQuery(sql, 0);
		assertEquals(4, a.getRowCount());

		// Deleting the joins of the REGIONS alias also drops that table from the SQL, as checked
		// below.
		Global.qletEditor.getQueryTab().deleteTableJoins(rs);
		assertEquals(0, Global.qletEditor.getQueryTab().getJoins().size());
		assertFalse(Global.qletEditor.getSQLText().contains("where"));
		assertFalse(Global.qletEditor.getSQLText().contains("REGIONS"));
	}

	@Test
	public void aliasesOfTheSameTableAreUnique() throws Exception
	{
		TestSupport.app();
		Global.qletEditor.getQueryTab().removeAllFrames();
		QueryFrame a = frame("SALES");
		QueryFrame b = frame("SALES");
		// The alias starts with "sal", taken from the table name. A second frame of the same table
		// gets a different alias.
		assertTrue(a.getTableAlias().startsWith("sal"));
		assertFalse(a.getTableAlias().equals(b.getTableAlias()));
	}

	@Test
	public void tickingTheStarListsEveryColumnInTheSqlAtOnce() throws Exception
	{
		TestSupport.app();
		Global.qletEditor.getQueryTab().removeAllFrames();
		Global.qletEditor.getSelectedColumns().clear();
		QueryFrame r = frame("REGIONS");
		// Column 0 is the star entry. One click selects ID and NAME together; a second click
		// clears them.
		click(r, r.getColumnName(0));
		assertTrue(Global.qletEditor.getSQLText(), Global.qletEditor.getSQLText().startsWith("select " + r.getTableAlias() + ".#D#ID#D#, " + r.getTableAlias() + ".#D#NAME#D# from"));
		click(r, r.getColumnName(0));
		assertFalse(Global.qletEditor.getSQLText().contains("NAME"));
	}
}
