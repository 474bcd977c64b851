package SymeRio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends action events on to LicenseDisplay.
 */
class LicenseDisplayListener implements ActionListener {
    final LicenseDisplay owner;

    public void actionPerformed(ActionEvent e) {
        LicenseDisplay.access$6000271(owner, e);
    }

    LicenseDisplayListener(LicenseDisplay owner) {
        this.owner = owner;
    }
}
