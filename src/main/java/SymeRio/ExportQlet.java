/*
 * Turns qlet JTables into PDF and HTML files under one static output path. Both formats read cell
 * text through the table's own renderers and cap rows with getExportRows. When rows were cut they
 * append the trial message, and when drillFlag is set they add a qlet's runtime display and
 * details under its title. Dashboard PDF export picks the reported qlets, sorts them by report
 * order and writes them all into one document through writePdf. setOutputPath must be called
 * first, because file names are appended to the path as they are.
 */
package SymeRio;

import dbUtil.TextParser;
import dbUtil.log;

import java.awt.Color;
import java.awt.Component;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

/**
 * Exports qlet tables as PDF (iText) and HTML into the output path. In evaluation mode a table gives
 * at most Global.trialLimit rows, followed by Global.trialMsg.
 */
public class ExportQlet
{
	/**
	 * File names are appended directly to this path, so it must end with a separator. ExportWizard
	 * adds one.
	 */
	private static String outputPath = "";
	private static boolean drillFlag = false;

	public static void setOutputPath(String pPath) { outputPath = pPath; }
	public static String getOutputPath() { return outputPath; }
	public static void setDrillFlag(boolean pFlag) { drillFlag = pFlag; }

	/**
	 * The rows an export may write: all when registered, else at most the trial limit.
	 */
	public static int getExportRows(JTable pTable)
	{
		// A getValid of 0 takes the capped branch: if trialLimit were 50, a 200-row table would
		// export 50 rows, and otherwise all 200.
		return Global.thisData.getValid() == 0 ? Math.min(pTable.getRowCount(), Global.trialLimit) : pTable.getRowCount();
	}

	/**
	 * A cell as its renderer shows it (number and date formats applied).
	 */
	static String getCellText(JTable pTable, int pRow, int pCol)
	{
		// prepareRenderer returns the component the table would paint, so exported text matches
		// the screen. A renderer that is not a JLabel, such as the check box JTable uses for
		// Boolean columns, falls back to the value's toString, and null becomes empty.
		Component c = pTable.prepareRenderer(pTable.getCellRenderer(pRow, pCol), pRow, pCol);
		if (c instanceof JLabel)
			return ((JLabel)c).getText();
		Object value = pTable.getValueAt(pRow, pCol);
		return value == null ? "" : value.toString();
	}

	/**
	 * The qlets whose includeInReport is "Y", in reportOrder.
	 */
	public static Vector getReportedQlets(Vector pList)
	{
		Vector reported = new Vector();
		for (int i = 0; i < pList.size(); i++)
			if (pList.get(i) instanceof Qlet && ((Qlet)pList.get(i)).includeInReporting())
				reported.add(pList.get(i));
		// Collections.sort is stable, so qlets with the same reportOrder keep their list order.
		// Orders 3, 1, 3 come out as 1, then the two 3s as they were listed.
		Collections.sort(reported, new Comparator()
		{
			public int compare(Object a, Object b)
			{
				return ((Qlet)a).getReportSequence() - ((Qlet)b).getReportSequence();
			}
		});
		return reported;
	}

	private static Qlet findQlet(JTable pTable)
	{
		Vector list = Global.getCurrentQletList();
		// The table is matched by identity among the current dashboard's qlets. A table from
		// elsewhere gives null, and getDetails then returns an empty string.
		for (int i = 0; i < list.size(); i++)
			if (list.get(i) instanceof Qlet && ((Qlet)list.get(i)).getQueryTable() == pTable)
				return (Qlet)list.get(i);
		return null;
	}

	private static String getDetails(Qlet pQlet)
	{
		if (!drillFlag || pQlet == null)
			return "";
		// trim drops the joining space when either part is empty.
		return (pQlet.getRuntimeDisplay() + " " + pQlet.getMoreDetails()).trim();
	}

	/**
	 * Writes <path><title>.pdf with the table's header and rows.
	 */
	public static void tableToPDF(String pTitle, JTable pTable)
	{
		writePdf(pTitle, new String[] {pTitle}, new JTable[] {pTable});
	}

	/**
	 * Writes one PDF named pName with every reported qlet of pQlets (the current dashboard's when
	 * null).
	 */
	public static void exportAllQlets2Pdf(String pName, Vector pQlets)
	{
		Vector reported = getReportedQlets(pQlets == null ? Global.getCurrentQletList() : pQlets);
		String[] titles = new String[reported.size()];
		JTable[] tables = new JTable[reported.size()];
		for (int i = 0; i < titles.length; i++)
		{
			titles[i] = reported.get(i).toString();
			tables[i] = ((Qlet)reported.get(i)).getQueryTable();
		}
		writePdf(pName, titles, tables);
	}

	private static void writePdf(String pName, String[] pTitles, JTable[] pTables)
	{
		try
		{
			// A4 turned to landscape. The page event is set before open so it applies to every
			// page.
			Document doc = new Document(PageSize.A4.rotate());
			PdfWriter writer = PdfWriter.getInstance(doc, new FileOutputStream(outputPath + pName + ".pdf"));
			writer.setPageEvent(new PageNumbersWatermark());
			doc.open();
			for (int t = 0; t < pTables.length; t++)
			{
				JTable table = pTables[t];
				doc.add(new Paragraph(pTitles[t], FontFactory.getFont(FontFactory.HELVETICA_BOLD, 14)));
				String details = getDetails(findQlet(table));
				if (details.length() > 0)
					doc.add(new Paragraph(details, FontFactory.getFont(FontFactory.HELVETICA, 10, Font.ITALIC)));
				int cols = table.getColumnCount();
				// A table with no columns gets only its title and details, and no table or trial
				// message.
				if (cols == 0)
					continue;
				PdfPTable pt = new PdfPTable(cols);
				pt.setWidthPercentage(100);
				pt.setSpacingBefore(6);
				// The first row is marked as the header, so it repeats on each page the table
				// spans.
				pt.setHeaderRows(1);
				Font small = FontFactory.getFont(FontFactory.HELVETICA, 8);
				for (int c = 0; c < cols; c++)
				{
					PdfPCell cell = new PdfPCell(new Phrase(String.valueOf(table.getColumnModel().getColumn(c).getHeaderValue()), FontFactory.getFont(FontFactory.HELVETICA_BOLD, 8)));
					cell.setBackgroundColor(Color.LIGHT_GRAY);
					pt.addCell(cell);
				}
				int rows = getExportRows(table);
				for (int r = 0; r < rows; r++)
					for (int c = 0; c < cols; c++)
						pt.addCell(new Phrase(getCellText(table, r, c), small));
				doc.add(pt);
				// The trial message follows only when getExportRows cut rows.
				if (rows < table.getRowCount())
					doc.add(new Paragraph(Global.trialMsg, FontFactory.getFont(FontFactory.HELVETICA, 10, Font.BOLD, Color.RED)));
			}
			doc.close();
			log.put("exported " + outputPath + pName + ".pdf");
		}
		catch (Exception e)
		{
			// Failures, including a file that cannot be created, are printed to standard error and
			// are not passed to the caller.
			e.printStackTrace();
		}
	}

	/**
	 * The qlet as an HTML table in its colours: appended to pSb when given, else written to
	 * <path><qlet name>.html.
	 */
	public static void exportSingleQlet2Html(Qlet pQlet, StringBuffer pSb)
	{
		JTable table = pQlet.getQueryTable();
		StringBuffer sb = new StringBuffer();
		sb.append("<h2>" + pQlet.getQletName() + "</h2>\n");
		String details = getDetails(pQlet);
		if (details.length() > 0)
			sb.append("<p><i>" + details + "</i></p>\n");
		sb.append("<table border=\"1\" cellspacing=\"0\" style=\"border-collapse:collapse;border-color:" + css(pQlet.getGridColor()) + "\">\n<tr bgcolor=" + TableOutput.getHTMLColor(pQlet.getHeaderBackgroundColor()) + ">");
		for (int c = 0; c < table.getColumnCount(); c++)
			sb.append("<th><font color=" + TableOutput.getHTMLColor(pQlet.getHeaderFontColor()) + ">" + table.getColumnModel().getColumn(c).getHeaderValue() + "</font></th>");
		sb.append("</tr>\n");
		// RowColorInterval sets the height of the colour bands. With 2, rows 0 and 1 use the row
		// colours, rows 2 and 3 the background colours, and rows 4 and 5 the row colours again.
		// Values below 1 become 1, and text that is not a number makes parseInt throw.
		int interval = Math.max(1, Integer.parseInt(pQlet.getPropertyValue("RowColorInterval").toString().trim()));
		int rows = getExportRows(table);
		for (int r = 0; r < rows; r++)
		{
			boolean row0 = (r / interval) % 2 == 0;
			sb.append("<tr bgcolor=" + TableOutput.getHTMLColor(row0 ? pQlet.getRowColor() : pQlet.getBackgroundColor()) + ">");
			for (int c = 0; c < table.getColumnCount(); c++)
				sb.append("<td><font color=" + TableOutput.getHTMLColor(row0 ? pQlet.getRowFontColor() : pQlet.getDataFontColor()) + ">" + getCellText(table, r, c) + "</font></td>");
			sb.append("</tr>\n");
		}
		sb.append("</table>\n");
		if (rows < table.getRowCount())
			sb.append("<p><b>" + Global.trialMsg + "</b></p>\n");
		// Given a buffer, the caller can gather several qlets into one page. Otherwise the qlet
		// gets its own file wrapped in html and body tags.
		if (pSb != null)
			pSb.append(sb);
		else
			TextParser.writeTextFileContent(outputPath + pQlet.getQletName() + ".html", "<html><body>\n" + sb + "</body></html>\n", false);
	}

	private static String css(Color pColor)
	{
		// Used only for the border colour in the style attribute. The other colours go through
		// TableOutput.getHTMLColor.
		return "rgb(" + pColor.getRed() + "," + pColor.getGreen() + "," + pColor.getBlue() + ")";
	}
}
