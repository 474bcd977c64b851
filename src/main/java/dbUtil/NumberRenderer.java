package dbUtil;

import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer that shows numbers in a DecimalFormat pattern, right aligned.
 */
public class NumberRenderer extends DefaultTableCellRenderer
{
	private DecimalFormat format;

	/**
	 * An invalid pattern makes DecimalFormat throw IllegalArgumentException here.
	 */
	public NumberRenderer(String pFormat)
	{
		format = new DecimalFormat(pFormat);
		setHorizontalAlignment(JLabel.RIGHT);
	}

	public void setValue(Object pValue)
	{
		// Values that are not numbers show their own text, and null shows as an empty cell.
		setText(pValue instanceof Number ? format.format(pValue) : (pValue == null ? "" : pValue.toString()));
	}
}
