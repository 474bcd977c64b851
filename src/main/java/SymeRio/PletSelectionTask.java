package SymeRio;

import dbUtil.log;

/**
 * Restores the last saved selection in the values combo, then always runs the dynamic script, even
 * when the restore fails.
 */
public final class PletSelectionTask implements Runnable {
    final Plet owner;

    public void run() {
        try {
            Plet.ra$valuesCombo(owner).setSelectedIndex(Plet.ra$lastSavedObjectIndex(owner));
        } catch (Exception ex) {
            log.put("plet : lastsaved index" + Plet.ra$lastSavedObjectIndex(owner));
            log.put("plet -- error at set selected index");
            ex.printStackTrace();
        }
        Plet.wa$triggerDynamicScript(owner, true);
    }

    public PletSelectionTask(Plet plet) {
        owner = plet;
    }
}
