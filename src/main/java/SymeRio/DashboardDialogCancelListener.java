package SymeRio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends action events to DashboardDialog.cancelButton_actionPerformed with its owner dialog.
 */
class DashboardDialogCancelListener implements ActionListener
{
  /**
   * Set once by the constructor; each click calls the static handler with this dialog.
   */
  final DashboardDialog owner;

  public void actionPerformed(ActionEvent e)
  {
    DashboardDialog.cancelButton_actionPerformed(owner, e);
  }

  DashboardDialogCancelListener(DashboardDialog owner)
  {
    this.owner = owner;
  }
}
