/*
 * Runnable that redraws a table frame's title strip by passing the frame's Graphics2D to its
 * myDraw.
 */
package SymeRio;

public final class TableFrameTitlePainter implements Runnable {
	final TableFrame frame;

	public void run() {
          frame.myDraw(TableFrame.getG2(frame));
	}
	public TableFrameTitlePainter(TableFrame _frame) {
		this.frame = _frame;
	}
}
