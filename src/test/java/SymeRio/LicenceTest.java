/*
 * Covers licence registration, the expired evaluation lockout and stored user options. A helper
 * thread closes dialogs raised during a test and records their text in a buffer. Each test
 * interrupts that thread in finally so it does not outlive the test.
 */
package SymeRio;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.concurrent.Callable;

import javax.swing.JTextField;

import org.junit.Test;

public class LicenceTest
{
	@Test
	public void madeUpKeyIsRefusedAndNotWritten() throws Exception
	{
		TestSupport.app();
		StringBuffer shown = new StringBuffer();
		Thread closer = TestSupport.closeDialogs(shown);
		try
		{
			// register runs on the Swing thread and shows a dialog; the closer thread dismisses it
			// and keeps its text.
			assertFalse((Boolean)TestSupport.onEdt(new Callable() { public Object call() { return Global.rd.register("ABCD-EFGH-IJKL-MNOP-QRST-UVW"); } }));
		}
		finally
		{
			closer.interrupt();
		}
		assertTrue(shown.toString().contains("not valid"));
		assertEquals(0, Global.thisData.getValid());
		// Reloads the stored data to prove that the refused key was not written.
		Global.getThisData();
		assertEquals(0, Global.thisData.getValid());
	}

	@Test
	public void expiredEvaluationDisablesAllButRegisterBuyAboutLicenseAndExit() throws Exception
	{
		MainFrame app = TestSupport.app();
		// firstUseDate is private, so reflection reads it and sets it to getAddedDate(-2). The
		// original value is put back in finally so later tests see the evaluation as before.
		Field first = InfoData.class.getDeclaredField("firstUseDate");
		first.setAccessible(true);
		Object saved = first.get(Global.thisData);
		first.set(Global.thisData, dbUtil.TextParser.getAddedDate(-2));
		StringBuffer shown = new StringBuffer();
		Thread closer = TestSupport.closeDialogs(shown);
		try
		{
			MainFrame other = (MainFrame)TestSupport.onEdt(new Callable() { public Object call() { return new MainFrame(); } });
			TestSupport.onEdt(new Callable() { public Object call() { Global.showTrialReminder(); return null; } });
			assertTrue(other.getItem("Register").isEnabled());
			assertTrue(other.getItem("Exit").isEnabled());
			assertTrue(other.getItem("About").isEnabled());
			assertFalse(other.getItem("New Dashboard").isEnabled());
			assertFalse(other.getItem("Connections").isEnabled());
			// The Qlet item is checked only after a dashboard exists, and it must still be
			// disabled.
			other.addDashboard(new ViewletTab("After"));
			assertFalse(other.getItem("Qlet").isEnabled());
			other.dispose();
		}
		finally
		{
			closer.interrupt();
			first.set(Global.thisData, saved);
			// A second MainFrame was built, so the shared app frame is set back as
			// Global.superParent.
			Global.setSuperParent(app);
		}
		assertTrue(shown.toString().contains("exceeded the evaluation period"));
	}

	@Test
	public void userOptionsAreWrittenAndReadBack() throws Exception
	{
		final MainFrame app = TestSupport.app();
		TestSupport.onEdt(new Callable()
		{
			public Object call()
			{
				UserOption o = new UserOption(app);
				((JTextField)TestSupport.find(o.getContentPane(), JTextField.class, null)).setText("/tmp/exports");
				// Nothing else saves the options before the data is reloaded, so the typed path is
				// expected to be stored when the dialog is disposed.
				o.dispose();
				return null;
			}
		});
		TestSupport.idle();
		Global.getThisData();
		assertEquals("/tmp/exports", Global.thisData.getExportPath());
	}
}
