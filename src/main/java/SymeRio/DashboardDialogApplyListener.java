package SymeRio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends action events to DashboardDialog.applyButton_actionPerformed with its owner dialog.
 */
class DashboardDialogApplyListener implements ActionListener
{
  /**
   * Set once by the constructor; each click calls the static handler with this dialog.
   */
  final DashboardDialog owner;

  public void actionPerformed(ActionEvent e)
  {
    DashboardDialog.applyButton_actionPerformed(owner, e);
  }

  DashboardDialogApplyListener(DashboardDialog owner)
  {
    this.owner = owner;
  }
}
