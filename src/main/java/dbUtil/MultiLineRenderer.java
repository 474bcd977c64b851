/*
 * Renders a header cell as a word-wrapping text area that takes the header's font and colours.
 */
package dbUtil;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Table header renderer that wraps the column name over several lines to fit the column width.
 */
public class MultiLineRenderer extends JTextArea implements TableCellRenderer
{
	public MultiLineRenderer()
	{
		setLineWrap(true);
		setWrapStyleWord(true);
		setOpaque(true);
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		if (table != null && table.getTableHeader() != null)
		{
			setFont(table.getTableHeader().getFont());
			setForeground(table.getTableHeader().getForeground());
			setBackground(table.getTableHeader().getBackground());
		}
		setText(value == null ? "" : value.toString());
		if (table != null)
			setSize(table.getColumnModel().getColumn(column).getWidth(), Short.MAX_VALUE);
		return this;
	}
}
