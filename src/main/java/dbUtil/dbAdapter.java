package dbUtil;

import SymeRio.Global;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * Table model over one connection: runs a SQL string in a background thread and keeps its rows,
 * column names and column classes. The status label shows the state of the last run.
 */
public class dbAdapter extends AbstractTableModel
{
	private dbInstance di;
	private Vector rows = new Vector();
	private String[] columnNames = new String[0];
	private Class[] columnClasses = new Class[0];
	private String queryStatus = "NEW";
	private boolean queryRunning = false;
	private boolean neverRun = true;
	private JLabel statusLabel = new JLabel(" ");

	public dbAdapter(dbInstance pInstance)
	{
		di = pInstance;
	}

	public void setConnection(dbInstance pInstance)
	{
		di = pInstance;
	}

	public dbInstance getConnection()
	{
		return di;
	}

	/**
	 * Runs the query on its own thread; pDone runs on the Swing thread after the table change.
	 */
	public void executeQuery(final String pSql, final int pMaxRows, final Runnable pDone)
	{
		// The flags are set before the thread starts, so a caller polling isQueryRunning sees the
		// run at once.
		queryRunning = true;
		queryStatus = "RUNNING";
		setCurrentStatus(false, "Running...");
		new Thread()
		{
			public void run()
			{
				runQuery(pSql, pMaxRows);
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						// Listeners update Swing components, so the change is fired on the Swing
						// thread, and pDone runs only after it.
						fireTableStructureChanged();
						if (pDone != null)
							pDone.run();
					}
				});
			}
		}.start();
	}

	/**
	 * Runs the query on the calling thread. A negative or zero pMaxRows means no cap.
	 */
	public synchronized void runQuery(String pSql, int pMaxRows)
	{
		// The method is synchronized, so two runs on one model go one after the other and never
		// interleave.
		queryRunning = true;
		queryStatus = "RUNNING";
		// neverRun turns false even when the run then fails.
		neverRun = false;
		Vector newRows = new Vector();
		try
		{
			if (di == null)
				throw new Exception("No connection selected");
			Statement st = di.getConnection().createStatement();
			// The loop condition below caps the rows as well, so the cap holds even if a driver
			// ignores setMaxRows. With pMaxRows 2, at most 2 rows are kept.
			if (pMaxRows > 0)
				st.setMaxRows(pMaxRows);
			// The SQL passes through Global.getStandardSQL with this connection's driver name
			// before it runs.
			ResultSet rs = st.executeQuery(Global.getStandardSQL(di.getDriver(), pSql));
			ResultSetMetaData md = rs.getMetaData();
			int cnt = md.getColumnCount();
			String[] names = new String[cnt];
			Class[] classes = new Class[cnt];
			for (int i = 0; i < cnt; i++)
			{
				// JDBC column indexes start at 1.
				names[i] = md.getColumnLabel(i + 1);
				try
				{
					classes[i] = Class.forName(md.getColumnClassName(i + 1));
				}
				catch (Exception ex)
				{
					// An unknown or unloadable class name falls back to Object, so the column
					// still renders.
					classes[i] = Object.class;
				}
			}
			while (rs.next() && (pMaxRows <= 0 || newRows.size() < pMaxRows))
			{
				Object[] row = new Object[cnt];
				for (int i = 0; i < cnt; i++)
					row[i] = rs.getObject(i + 1);
				newRows.add(row);
			}
			rs.close();
			st.close();
			// Rows, names and classes are swapped in together only after a full read. A failed
			// read therefore never pairs new names with old rows.
			rows = newRows;
			columnNames = names;
			columnClasses = classes;
			queryStatus = "FINISHED";
			setCurrentStatus(false, rows.size() + " rows  " + TextParser.get_sysdate("dd-MMM-yyyy HH:mm:ss"));
		}
		catch (Exception e)
		{
			// On error the rows read so far replace the old ones (none if the failure came first),
			// while names and classes stay from the previous run.
			rows = newRows;
			queryStatus = "ERROR";
			setCurrentStatus(true, e.getMessage());
		}
		// Reached after both success and error, so isQueryRunning always clears.
		queryRunning = false;
	}

	public String getQueryStatus()
	{
		return queryStatus;
	}

	public boolean isQueryRunning()
	{
		return queryRunning;
	}

	public boolean neverRun()
	{
		return neverRun;
	}

	/**
	 * Sets the status text that the portlet showing this model displays, in red for an error.
	 */
	public void setCurrentStatus(final boolean pError, final String pText)
	{
		statusLabel.setForeground(pError ? java.awt.Color.RED : java.awt.Color.DARK_GRAY);
		statusLabel.setText(pText);
	}

	public JLabel getStatusLabel()
	{
		return statusLabel;
	}

	public String[] getAllColumnNames()
	{
		return columnNames;
	}

	public int getRowCount()
	{
		return rows.size();
	}

	public int getColumnCount()
	{
		return columnNames.length;
	}

	public String getColumnName(int pCol)
	{
		return columnNames[pCol];
	}

	public Class getColumnClass(int pCol)
	{
		return columnClasses[pCol];
	}

	public Object getValueAt(int pRow, int pCol)
	{
		return ((Object[])rows.get(pRow))[pCol];
	}
}
