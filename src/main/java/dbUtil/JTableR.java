package dbUtil;

import SymeRio.ColumnPropertyValues;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * The table that shows a qlet's rows. Each model column may have its ColumnPropertyValues: rows take
 * the row 0 or row 1 colours and fonts in blocks of RowColorInterval rows, and the alignment.
 */
public class JTableR extends JTable
{
	private Vector columnSettings;

	public JTableR(TableModel pModel)
	{
		super(pModel);
	}

	public void setColumnSettings(Vector pSettings)
	{
		columnSettings = pSettings;
	}

	public Component prepareRenderer(TableCellRenderer pRenderer, int pRow, int pColumn)
	{
		Component c = super.prepareRenderer(pRenderer, pRow, pColumn);
		// Settings are looked up by model column, so a column the user drags elsewhere keeps its
		// own colours and font.
		int mc = convertColumnIndexToModel(pColumn);
		// A column with no settings keeps the look the default renderer gave it.
		if (columnSettings == null || mc >= columnSettings.size())
			return c;
		ColumnPropertyValues cp = (ColumnPropertyValues)columnSettings.get(mc);
		// Selected rows keep the selection colours, but the font and alignment below still apply
		// to them.
		if (!isRowSelected(pRow))
		{
			// An interval of zero or less counts as 1, which avoids division by zero. With
			// interval 3, rows 0-2 take the row colours, rows 3-5 the default ones, and rows 6-8
			// the row colours again.
			int interval = Math.max(1, cp.getRowColorInterval());
			boolean row0 = (pRow / interval) % 2 == 0;
			c.setBackground(row0 ? cp.getRowColor() : cp.getBackgroundColor());
			c.setForeground(row0 ? cp.getRowFontColor() : cp.getDefaultFontColor());
		}
		c.setFont((pRow / Math.max(1, cp.getRowColorInterval())) % 2 == 0 ? cp.getRowFont() : cp.getDefaultFont());
		// An alignment of -1 leaves the renderer's own alignment unchanged.
		if (c instanceof JLabel && cp.getAlignment() != -1)
			((JLabel)c).setHorizontalAlignment(cp.getAlignment());
		return c;
	}
}
