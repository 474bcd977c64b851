/*
 * Builds a dashboard with a Plet, two Qlets, a Glet and a drill, publishes it to PHP and checks
 * the generated page. Global.userDir is pointed at a temp folder that already holds the upload
 * path. It is restored in finally, and the dialog closer is stopped there too.
 */
package SymeRio;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.Callable;

import org.junit.Test;

public class PublishTest
{
	@Test
	public void phpPageHoldsTheQletsSqlColumnsAndDrillTarget() throws Exception
	{
		TestSupport.newDashboard("Web Board");
		PletTest.plet("PLET", "select name, id from regions", "N", null);
		Qlet a = TestSupport.qlet("Totals", "select region, sum(amount) total from sales group by region");
		Qlet b = TestSupport.qlet("All Sales", "select * from sales");
		GletTest.glet("select region, sum(amount) from sales group by region");
		DrillSettings ds = ((ColumnPropertyValues)a.getColumnList().get(0)).addNewDrill();
		ds.setDrillQletID(b.getQletID());
		Vector cols = new Vector();
		cols.add("REGION");
		ds.setDrillColumns(cols);
		File dir = Files.createTempDirectory("web").toFile();
		// The upload folders are created first; the generated webboard.php is read back from here.
		File uploads = new File(dir, "server2go/htdocs/dash_server_prd/raw_uploaded");
		uploads.mkdirs();
		String userDir = Global.userDir;
		Global.userDir = dir.getPath();
		Thread closer = TestSupport.closeDialogs(new StringBuffer());
		try
		{
			TestSupport.onEdt(new Callable() { public Object call() { Global.publish2PHP(); return null; } });
		}
		finally
		{
			closer.interrupt();
			Global.userDir = userDir;
		}
		String php = new String(Files.readAllBytes(new File(uploads, "webboard.php").toPath()), "UTF-8");
		// The page key is the lower-cased title with spaces removed, an underscore and the Qlet
		// ID. "All Sales" becomes allsales_ in the drill line.
		String idx = "totals_" + a.getQletID();
		assertTrue(php.contains("$q['" + idx + "']['sql'] = <<<EOD\nselect region, sum(amount) total from sales group by region\nEOD;"));
		assertTrue(php.contains("$q['" + idx + "']['column_names'] = array( 'REGION' , 'TOTAL' );"));
		assertTrue(php.contains("$q['" + idx + "']['REGION']['drill']['Drill 0']['drill_portlet']=\"allsales_" + b.getQletID() + "\";"));
		// The page also holds the details of the h2 connection, checked here by its in-memory URL.
		assertTrue(php.contains("$db[\"h2\"]['dbUrl']='jdbc:h2:mem:sales';"));
	}
}
