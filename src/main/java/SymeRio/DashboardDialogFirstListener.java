package SymeRio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends action events to DashboardDialog.handleFirstAction with its owner dialog.
 */
class DashboardDialogFirstListener implements ActionListener
{
  final DashboardDialog owner;

  public void actionPerformed(ActionEvent e)
  {
    DashboardDialog.handleFirstAction(owner, e);
  }

  DashboardDialogFirstListener(DashboardDialog owner)
  {
    this.owner = owner;
  }
}
