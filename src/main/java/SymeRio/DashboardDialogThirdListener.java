package SymeRio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends action events to DashboardDialog.handleThirdAction with its owner dialog.
 */
class DashboardDialogThirdListener implements ActionListener
{
  final DashboardDialog owner;

  public void actionPerformed(ActionEvent e)
  {
    DashboardDialog.handleThirdAction(owner, e);
  }

  DashboardDialogThirdListener(DashboardDialog owner)
  {
    this.owner = owner;
  }
}
