package SymeRio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends action events to DashboardDialog.okButton_actionPerformed with its owner dialog.
 */
class DashboardDialogOkListener implements ActionListener
{
  /**
   * Set once by the constructor; each click calls the static handler with this dialog.
   */
  final DashboardDialog owner;

  public void actionPerformed(ActionEvent e)
  {
    DashboardDialog.okButton_actionPerformed(owner, e);
  }

  DashboardDialogOkListener(DashboardDialog owner)
  {
    this.owner = owner;
  }
}
