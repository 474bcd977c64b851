package SymeRio;

public final class TableFrame$2 implements Runnable {
	final TableFrame frame;

	public void run() {
          // Runs the custom title drawing when posted, with the graphics context TableFrame.getG2
          // returns.
          frame.myDraw(TableFrame.getG2(frame));
	}
	public TableFrame$2(TableFrame _frame) {
		this.frame = _frame;
	}
}
