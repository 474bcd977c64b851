/*
 * Shared test fixture. app() starts the program once, keeps the frame and registers an in-memory
 * H2 database as a connection; the other helpers build dashboards and qlets on it. onEdt runs work
 * on the Swing event thread and waits for it, while waitFor polls a condition from the test thread
 * until background work shows up. answerParameters and closeDialogs start threads that handle
 * dialogs, so they must be called before the action that opens them.
 */
package SymeRio;

import dbUtil.dbInstance;

import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Starts the program once per test run as main does, with its home in target/home, and gives the
 * tests an H2 database with sales and regions tables as a user defined connection.
 */
public class TestSupport
{
	/**
	 * Shared by every test in the run, so later tests reuse the same window and dashboards.
	 */
	static MainFrame app;
	static dbInstance db;

	/**
	 * Synchronized so that two first calls cannot start the program twice; main leaves its frame
	 * in Global.superParent.
	 */
	static synchronized MainFrame app() throws Exception
	{
		if (app == null)
		{
			new File(System.getProperty("user.home")).mkdirs();
			MainFrame.main(new String[0]);
			app = Global.superParent;
			// DB_CLOSE_DELAY=-1 keeps the in-memory database for the life of the JVM, so later
			// connections to jdbc:h2:mem:sales see these tables.
			Connection c = DriverManager.getConnection("jdbc:h2:mem:sales;DB_CLOSE_DELAY=-1");
			Statement st = c.createStatement();
			st.execute("create table regions(id int, name varchar(20))");
			st.execute("insert into regions values (1,'North'),(2,'South'),(3,'East')");
			st.execute("create table sales(region_id int, region varchar(20), amount decimal(10,2), sold_on date)");
			st.execute("insert into sales values (1,'North',10.5,'2026-01-05'),(1,'North',20,'2026-02-01'),(2,'South',7,'2026-03-01'),(3,'East',3,'2026-03-02')");
			// The name h2 is the connection name that qlet() gives each Qlet.
			db = new dbInstance("h2", "H2", "jdbc:h2:mem:sales", "", "");
			app.getConnectDialog().addConnection(db);
		}
		return app;
	}

	/**
	 * A new dashboard tab, selected.
	 */
	static ViewletTab newDashboard(String pName) throws Exception
	{
		app();
		// The tab is built on the test thread but added on the event thread.
		final ViewletTab tab = new ViewletTab(pName);
		onEdt(new Callable() { public Object call() { app.addDashboard(tab); return null; } });
		return tab;
	}

	/**
	 * A qlet on the H2 connection, added to the current dashboard and run to its end.
	 */
	static Qlet qlet(final String pName, final String pSql) throws Exception
	{
		// The qlet goes onto whichever dashboard is current, normally the one newDashboard just
		// selected.
		final ViewletTab tab = app().getCurrentDashboard();
		final Qlet q = (Qlet)onEdt(new Callable()
		{
			public Object call()
			{
				Qlet q = new Qlet(String.valueOf(tab.getIDSettings().getNextQletID()), pName, "h2", pSql);
				tab.addPortlet(q);
				q.refreshPortlet(true);
				return q;
			}
		});
		// Stopping on ERROR as well keeps a failing query from using up the ten-second wait; idle
		// then lets the events queued by the refresh run.
		waitFor(new Callable() { public Object call() { return q.hasColumnSettings() || q.getQueryModel().getQueryStatus().equals("ERROR"); } });
		idle();
		return q;
	}

	/**
	 * The first component of that class in the container (with that text, for a button).
	 */
	static java.awt.Component find(java.awt.Container pIn, Class pClass, String pText)
	{
		for (java.awt.Component c : pIn.getComponents())
		{
			// If pText is not null, pClass must be a button class, or the cast throws
			// ClassCastException.
			if (pClass.isInstance(c) && (pText == null || pText.equals(((javax.swing.AbstractButton)c).getText())))
				return c;
			if (c instanceof java.awt.Container && find((java.awt.Container)c, pClass, pText) != null)
				return find((java.awt.Container)c, pClass, pText);
		}
		return null;
	}

	/**
	 * Answers the next parameter dialog with pValue for the first parameter; pCheck sees the table.
	 */
	static void answerParameters(final String pValue, final java.util.function.Consumer<javax.swing.JTable> pCheck)
	{
		// Returns at once; the thread waits until paramEditor shows, then fills row 0, column 1
		// and clicks OK on the event thread.
		new Thread()
		{
			public void run()
			{
				try
				{
					waitFor(new Callable() { public Object call() { return Global.paramEditor.isShowing(); } });
					SwingUtilities.invokeAndWait(new Runnable()
					{
						public void run()
						{
							javax.swing.JTable t = (javax.swing.JTable)find(Global.paramEditor.getContentPane(), javax.swing.JTable.class, null);
							pCheck.accept(t);
							t.setValueAt(pValue, 0, 1);
							((javax.swing.JButton)find(Global.paramEditor.getContentPane(), javax.swing.JButton.class, "OK")).doClick();
						}
					});
				}
				catch (Exception e)
				{
					throw new RuntimeException(e);
				}
			}
		}.start();
	}

	/**
	 * The one-element arrays carry the result and any exception out of the Runnable, and the
	 * exception is rethrown on the caller's thread. It must not be called from the event thread,
	 * where invokeAndWait throws an Error.
	 */
	static Object onEdt(final Callable pCall) throws Exception
	{
		final Object[] result = new Object[1];
		final Exception[] error = new Exception[1];
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				try { result[0] = pCall.call(); } catch (Exception e) { error[0] = e; }
			}
		});
		if (error[0] != null)
			throw error[0];
		return result[0];
	}

	static void idle() throws Exception
	{
		// Returns only after every event queued before this empty task has run.
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
	}

	static void waitFor(Callable pCondition) throws Exception
	{
		// Polls every 50 ms for up to 10 s; null or any value other than TRUE counts as not met.
		long end = System.currentTimeMillis() + 10000;
		while (!Boolean.TRUE.equals(pCondition.call()))
		{
			if (System.currentTimeMillis() > end)
				throw new AssertionError("condition not met in time");
			Thread.sleep(50);
		}
	}

	/**
	 * Answers the next message dialogs by closing them; returns their texts joined.
	 */
	static Thread closeDialogs(final StringBuffer pTexts)
	{
		// A daemon thread that keeps scanning until interrupted, so the caller must interrupt it.
		// It collects the text of JOptionPane dialogs into a StringBuffer that the test thread can
		// read while scanning goes on.
		Thread t = new Thread()
		{
			public void run()
			{
				while (!isInterrupted())
				{
					for (Window w : Window.getWindows())
					{
						if (w instanceof JDialog && w.isShowing() && ((JDialog)w).getContentPane().getComponentCount() > 0
								&& ((JDialog)w).getContentPane().getComponent(0) instanceof JOptionPane)
						{
							JOptionPane p = (JOptionPane)((JDialog)w).getContentPane().getComponent(0);
							pTexts.append(String.valueOf(p.getMessage())).append('\n');
							w.dispose();
						}
					}
					try { Thread.sleep(50); } catch (InterruptedException e) { return; }
				}
			}
		};
		t.setDaemon(true);
		t.start();
		return t;
	}
}
