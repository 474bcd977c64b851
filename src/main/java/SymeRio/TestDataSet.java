/*
 * Pie chart dataset fed from a database table model. Events that arrive while a query runs are
 * skipped. Once the status is FINISHED, each row becomes a slice keyed by column 0 with column 1,
 * a BigDecimal, as its value, and chart listeners are then notified.
 */
package SymeRio;

import dbUtil.dbAdapter;
import dbUtil.log;

import java.math.BigDecimal;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.jfree.data.general.DefaultPieDataset;

public class TestDataSet extends DefaultPieDataset implements TableModelListener {
  private dbAdapter dataModel;

  public TestDataSet(dbAdapter dbDataModel) {
    dataModel = dbDataModel;
    dataModel.addTableModelListener(this);
  }

  public void tableChanged(TableModelEvent e) {
    if (dataModel.isQueryRunning())   return;
    if (dataModel.getQueryStatus().equals("FINISHED")) {
        int cnt = dataModel.getRowCount();
        for (int i=0;i<cnt;i++) {
            this.setValue((String)dataModel.getValueAt(i,0),(((BigDecimal)dataModel.getValueAt(i,1)).doubleValue()));
        }
        log.put("PieDataset : processed the tablechanged event, now firing the dataset change trigger");
        this.fireDatasetChanged();
    }
  }

}
