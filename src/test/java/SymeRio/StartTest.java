/*
 * Checks that startup shows the main window, with a first tab titled Dashboard 1, and writes a
 * data file whose valid value is 0.
 */
package SymeRio;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

public class StartTest
{
	@Test
	public void startOpensWindowWithOneDashboardAndWritesLicenceData() throws Exception
	{
		MainFrame f = TestSupport.app();
		assertTrue(f.isShowing());
		assertTrue(f.getTabbedPane().getTabCount() >= 1);
		assertEquals("Dashboard 1", f.getTabbedPane().getTitleAt(0));
		assertTrue(new File(Global.getThisDataFile()).exists());
		assertEquals(0, Global.thisData.getValid());
	}
}
