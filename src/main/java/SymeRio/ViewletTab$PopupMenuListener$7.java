package SymeRio;

public final class ViewletTab$PopupMenuListener$7 extends Thread {
	final ViewletTab.PopupMenuListener listener;

	public void run() {
			// The PDF export runs on this worker thread; the selected qlet is looked up twice and
			// could change between the two calls.
			ExportQlet.tableToPDF(ViewletTab.getSelectedQlet(listener.tab).toString(),ViewletTab.getSelectedQlet(listener.tab).getQueryTable());
	}
	public ViewletTab$PopupMenuListener$7(ViewletTab.PopupMenuListener _listener) {
		this.listener = _listener;
	}
}
