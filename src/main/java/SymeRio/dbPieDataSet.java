/*
 * Feeds a JFreeChart pie dataset from a dbAdapter table model. The constructor registers this
 * object as a listener. On each table change it clears all slices, then loads rows from the
 * adapter once the query status is "FINISHED", and notifies the chart. If loading hits a
 * ClassCastException, it reports the column types through the adapter status instead.
 */
package SymeRio;

import dbUtil.dbAdapter;
import dbUtil.log;

import java.util.Iterator;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.jfree.data.general.DefaultPieDataset;

public class dbPieDataSet extends DefaultPieDataset implements TableModelListener
{
	private dbAdapter dataModel;

	public dbPieDataSet(dbAdapter dbDataModel)
	{
		dataModel = dbDataModel;
		dataModel.addTableModelListener(this);
	}

	public void tableChanged(TableModelEvent e)
	{
		// Remove any existing key
		List l = getKeys();
		Iterator it = l.iterator();
		while (it.hasNext()) 
		{
			Comparable oc = (Comparable)it.next();
			remove(oc);
		} 
		try 
		{
			// Until the query is finished, the dataset stays empty, but the change event below
			// still fires.
			if (dataModel.getQueryStatus().equals("FINISHED"))
			{
				int cnt = dataModel.getRowCount();
				// Each row becomes one slice, with column 0's text as the key and column 1 as the
				// value. A repeated key replaces the earlier value.
				for (int i=0; i< cnt;i++)
					setValue( dataModel.getValueAt(i,0).toString() , Global.Object2Double(dataModel.getValueAt(i,1)));
				log.put("dbPieDataset : processed the tablechanged event, now firing the dataset change trigger");
			}
			fireDatasetChanged();
		}
		catch (ClassCastException cce) 
		{
			// The message reports the classes found in the first row.
			Class c1 = dataModel.getValueAt(0,0).getClass();
			Class c2 = dataModel.getValueAt(0,1).getClass();
			dataModel.setCurrentStatus(true,
                "<html><font color=red>Error..Invalid Data </font>" +
                " <br> Please make sure there are two columns: " +
                " <font color=blue>first column is a String</font> and" +
                " the remaining column is <font color=blue>numeric</font> and" +
                " it has atleast <font color=blue>One Row of Data</font> " +
                " The first column is of type "+ c1.toString() + 
                " and the second column is of type "+ c2.toString() +
                "</html>");
			fireDatasetChanged();
			cce.printStackTrace();
		}
	}
}
