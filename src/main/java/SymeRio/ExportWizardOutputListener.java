/*
 * Forwards each action event to ExportWizard's static outputSelection_actionPerformed handler,
 * passing along the wizard it was built with.
 */
package SymeRio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class ExportWizardOutputListener implements ActionListener
{
  final ExportWizard owner;

  public void actionPerformed(ActionEvent e)
  {
    ExportWizard.outputSelection_actionPerformed(owner, e);
  }

  public ExportWizardOutputListener(ExportWizard wizard)
  {
    owner = wizard;
  }
}
