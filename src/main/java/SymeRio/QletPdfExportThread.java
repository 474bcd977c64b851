package SymeRio;

/**
 * Carries the popup listener and the qlet to export from the popup command to a worker thread.
 */
public final class QletPdfExportThread extends Thread {
	final ViewletTab.PopupMenuListener listener;
	final Qlet qlet;

	public void run() {
			// The PDF export runs on this worker thread, with the qlet selected when it was made.
			ExportQlet.tableToPDF(qlet.toString(),qlet.getQueryTable());
	}
	public QletPdfExportThread(ViewletTab.PopupMenuListener _listener) {
		this.listener = _listener;
		// The qlet is taken here, on the event thread, so a later change of the tree selection
		// does not affect this export.
		this.qlet = ViewletTab.getSelectedQlet(_listener.tab);
	}
}
