package SymeRio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends action events to LicenseDisplay.close_actionPerformed with its owner dialog.
 */
class LicenseDisplayListener implements ActionListener {
    final LicenseDisplay owner;

    public void actionPerformed(ActionEvent e) {
        LicenseDisplay.close_actionPerformed(owner, e);
    }

    LicenseDisplayListener(LicenseDisplay owner) {
        this.owner = owner;
    }
}
