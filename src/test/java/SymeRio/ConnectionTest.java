/*
 * Exercises dbAdapter.runQuery and the connection file round trip against the shared test
 * database. The queries run on the calling thread, so status, rows and column metadata can be
 * checked right after each call; the last test writes a connection list through Global and reads
 * it back.
 */
package SymeRio;

import static org.junit.Assert.*;

import dbUtil.dbAdapter;
import dbUtil.dbInstance;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Test;

public class ConnectionTest
{
	@Test
	public void queryGivesRowsNamesClassesAndFinished() throws Exception
	{
		TestSupport.app();
		dbAdapter a = new dbAdapter(TestSupport.db);
		assertTrue(a.neverRun());
		// A pMaxRows of 0 means no cap, so all four sales rows come back. runQuery also clears
		// neverRun, which is checked at the end.
		a.runQuery("select region, amount from sales order by amount", 0);
		assertEquals("FINISHED", a.getQueryStatus());
		assertEquals(4, a.getRowCount());
		assertArrayEquals(new String[] {"REGION", "AMOUNT"}, a.getAllColumnNames());
		// Column classes come from the driver's column class names, so the numeric AMOUNT maps to
		// BigDecimal and not to the Object fallback.
		assertEquals(java.math.BigDecimal.class, a.getColumnClass(1));
		assertEquals("East", a.getValueAt(0, 0));
		assertFalse(a.neverRun());
	}

	@Test
	public void badSqlGivesErrorWithTheDatabaseMessage() throws Exception
	{
		TestSupport.app();
		dbAdapter a = new dbAdapter(TestSupport.db);
		a.runQuery("select * from no_such_table", 0);
		assertEquals("ERROR", a.getQueryStatus());
		// On failure runQuery puts the exception message on the status label. The check
		// upper-cases that text so it does not depend on how the database cases the table name.
		assertTrue(a.getStatusLabel().getText().toUpperCase().contains("NO_SUCH_TABLE"));
	}

	@Test
	public void maxRowsCapsTheRows() throws Exception
	{
		TestSupport.app();
		dbAdapter a = new dbAdapter(TestSupport.db);
		// With a cap of 2 the statement's max rows and the loop's size check both stop at two
		// rows.
		a.runQuery("select * from sales", 2);
		assertEquals(2, a.getRowCount());
	}

	@Test
	public void connectionFileIsEncryptedAndReadBack() throws Exception
	{
		TestSupport.app();
		File f = File.createTempFile("conn", ".dat");
		Vector list = new Vector();
		list.add(new dbInstance("pg", "PostgreSQL", "jdbc:postgresql://localhost/x", "scott", "secretpw"));
		Global.closeAllConnections(list, f.getPath());
		// Reading the bytes as ISO-8859-1 maps each byte to one char, so a password stored as
		// plain text would show up in this string.
		assertFalse(new String(Files.readAllBytes(f.toPath()), "ISO-8859-1").contains("secretpw"));
		Vector back = Global.readAllConnections(f.getPath());
		dbInstance di = (dbInstance)back.get(0);
		assertEquals("pg", di.toString());
		assertEquals("jdbc:postgresql://localhost/x", di.getDbUrl());
		assertEquals("secretpw", di.getPwd());
	}
}
