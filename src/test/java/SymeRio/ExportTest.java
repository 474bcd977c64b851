/*
 * Checks PDF, HTML and CSV export by writing into a fresh temporary folder and reading the files
 * back. outputFolder must run before each export because the files are written to the path it
 * sets. The PDF is read with the PDF text extractor and the other files with plain file reads.
 */
package SymeRio;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Test;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

public class ExportTest
{
	/**
	 * Makes a new temp folder on each call and sets it as the export output path. It returns the
	 * same path with a trailing separator, so file names can be appended directly.
	 */
	private static String outputFolder() throws Exception
	{
		File dir = Files.createTempDirectory("export").toFile();
		ExportQlet.setOutputPath(dir.getPath() + File.separator);
		return dir.getPath() + File.separator;
	}

	@Test
	public void tableToPdfWritesTheRowsUnderTheHeader() throws Exception
	{
		TestSupport.newDashboard("Pdf");
		Qlet q = TestSupport.qlet("Sales", "select region, amount from sales order by amount");
		String dir = outputFolder();
		ExportQlet.tableToPDF("Sales", q.getQueryTable());
		PdfReader r = new PdfReader(dir + "Sales.pdf");
		String text = new PdfTextExtractor(r).getTextFromPage(1);
		// Header, two of the sales regions and the "powered by" text must all be on the first
		// page.
		assertTrue(text, text.contains("REGION"));
		assertTrue(text, text.contains("East"));
		assertTrue(text, text.contains("South"));
		assertTrue(text, text.contains("powered by"));
	}

	@Test
	public void dashboardHtmlHasAnIndexAndEachReportedTable() throws Exception
	{
		ViewletTab tab = TestSupport.newDashboard("Report");
		Qlet q1 = TestSupport.qlet("Regions", "select * from regions");
		Qlet q2 = TestSupport.qlet("Sales", "select region, amount from sales");
		TestSupport.qlet("Hidden", "select * from regions");
		q1.setIncludeInReport(true);
		// Only Regions gets reportOrder 2. The index must still list Sales before Regions, as
		// checked below.
		q1.setPropertyValue("reportOrder", "2");
		q2.setIncludeInReport(true);
		String dir = outputFolder();
		tab.exportFullDashboardHTML();
		String html = new String(Files.readAllBytes(new File(dir + "Report.html").toPath()), "UTF-8");
		// Index links are "#q" plus the Qlet ID and point at named anchors of the same form.
		assertTrue(html.indexOf("<a href=\"#q" + q2.getQletID() + "\">Sales</a>") < html.indexOf("<a href=\"#q" + q1.getQletID() + "\">Regions</a>"));
		assertTrue(html.contains("<a name=\"q" + q1.getQletID() + "\">"));
		assertTrue(html.contains(">North</font>"));
		// Header cells carry the Qlet's header background, converted by TableOutput.getHTMLColor.
		assertTrue(html.contains("bgcolor=" + TableOutput.getHTMLColor(q1.getHeaderBackgroundColor())));
		// The third Qlet is never marked for the report, so its title must not appear.
		assertFalse(html.contains("Hidden"));
	}

	@Test
	public void evaluationExportsStopAtTheTrialLimit() throws Exception
	{
		TestSupport.newDashboard("Trial");
		Qlet q = TestSupport.qlet("Many", "select x from system_range(1, 40)");
		String dir = outputFolder();
		// Precondition: the app is not registered, which is the state the row cap below is
		// expected in.
		assertEquals(0, Global.thisData.getValid());
		ExportQlet.exportSingleQlet2Html(q, null);
		String html = new String(Files.readAllBytes(new File(dir + "Many.html").toPath()), "UTF-8");
		// Splitting on "<tr" gives one more piece than there are row tags. One header row plus
		// trialLimit data rows gives trialLimit + 1, even though the query yields 40 rows.
		assertEquals(Global.trialLimit + 1, html.split("<tr").length - 1);
		assertTrue(html.contains(Global.trialMsg));
	}

	@Test
	public void exportDataInTheTreePopupWritesTheQletsRowsAsCsv() throws Exception
	{
		final ViewletTab tab = TestSupport.newDashboard("Csv");
		final Qlet q = TestSupport.qlet("Sales", "select region, amount from sales");
		File dir = new File(outputFolder());
		// The CSV is expected in the folder set here through the user data's export path.
		Global.thisData.setExportPath(dir.getPath());
		TestSupport.onEdt(new Callable()
		{
			public Object call()
			{
				tab.createPopupMenu();
				ViewletTab.setSelectedObject(tab, q);
				ViewletTab.updatePopup(tab, q);
				((javax.swing.JMenuItem)TestSupport.find(ViewletTab.getPopup(tab), javax.swing.JMenuItem.class, "Export Data")).doClick();
				return null;
			}
		});
		java.util.List<String> lines = Files.readAllLines(new File(dir, "Sales.csv").toPath());
		assertEquals("\"REGION\",\"AMOUNT\"", lines.get(0));
		// One quoted header line plus the four sales rows.
		assertEquals(5, lines.size());
	}
}
