/*
 * Checks that a Qlet anchored to another moves and hides with it. Both frames are placed on the
 * Swing thread, B is anchored below A, and A is then moved and resized; the checks run only after
 * the event queue has drained.
 */
package SymeRio;

import static org.junit.Assert.*;

import java.awt.Point;
import java.util.concurrent.Callable;

import org.junit.Test;

public class AnchorTest
{
	@Test
	public void anchoredQletFollowsItsBaseAtTheSameOffset() throws Exception
	{
		TestSupport.newDashboard("Anchors");
		final Qlet a = TestSupport.qlet("A", "select * from regions");
		final Qlet b = TestSupport.qlet("B", "select * from sales");
		TestSupport.onEdt(new Callable()
		{
			public Object call()
			{
				a.getDisplayFrame().setBounds(300, 100, 200, 150);
				b.getDisplayFrame().setLocation(310, 300);
				a.addAnchor(b.getQletID(), "BOTTOMLEFT");
				a.getDisplayFrame().setBounds(400, 50, 250, 120);
				return null;
			}
		});
		TestSupport.idle();
		// Worked offset: before the move B sat 10 right of A's left edge (310 vs 300) and 50 below
		// A's bottom (300 vs 100 + 150). A now starts at x 400 with its bottom at 50 + 120, so B
		// must sit at (410, 220).
		assertEquals(new Point(410, 50 + 120 + 50), b.getDisplayFrame().getLocation());
		TestSupport.onEdt(new Callable() { public Object call() { a.getDisplayFrame().setVisible(false); return null; } });
		TestSupport.idle();
		assertFalse(b.getDisplayFrame().isVisible());
	}
}
