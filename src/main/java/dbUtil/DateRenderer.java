package dbUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer that shows dates in a SimpleDateFormat pattern.
 */
public class DateRenderer extends DefaultTableCellRenderer
{
	private SimpleDateFormat format;

	/**
	 * An invalid pattern makes SimpleDateFormat throw IllegalArgumentException here, before any
	 * cell is drawn.
	 */
	public DateRenderer(String pFormat)
	{
		format = new SimpleDateFormat(pFormat);
	}

	public void setValue(Object pValue)
	{
		// Values that are not dates show their own text, and null shows as an empty cell rather
		// than "null".
		setText(pValue instanceof Date ? format.format((Date)pValue) : (pValue == null ? "" : pValue.toString()));
	}
}
