package SymeRio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends action events to DashboardDialog.handleSecondAction with its owner dialog.
 */
class DashboardDialogSecondListener implements ActionListener
{
  final DashboardDialog owner;

  public void actionPerformed(ActionEvent e)
  {
    DashboardDialog.handleSecondAction(owner, e);
  }

  DashboardDialogSecondListener(DashboardDialog owner)
  {
    this.owner = owner;
  }
}
