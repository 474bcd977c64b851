/*
 * Runnable that selects the owner's last saved combo box entry, then switches dynamic script
 * triggering on for the owner even if selecting failed.
 */
package SymeRio;

import dbUtil.log;

public final class PletSelectionTask implements Runnable {
    final Plet owner;

    public void run() {
        try {
            owner.getComboBox().setSelectedIndex(Plet.getLastSavedObjectIndex(owner));
        } catch (Exception ex) {
            log.put("plet : lastsaved index" + Plet.getLastSavedObjectIndex(owner));
            log.put("plet -- error at set selected index");
            ex.printStackTrace();
        }
        Plet.setTriggerDynamicScript(owner, true);
    }

    public PletSelectionTask(Plet plet) {
        owner = plet;
    }
}
