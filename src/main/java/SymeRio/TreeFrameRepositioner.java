/*
 * Runnable that asks its desktop manager to reposition the tree frame.
 */
package SymeRio;

final class TreeFrameRepositioner implements Runnable {
    final MDIDesktopManager manager;

    public void run() {
        manager.repositionTreeFrame();
    }

    public TreeFrameRepositioner(MDIDesktopManager manager) {
        this.manager = manager;
    }
}
