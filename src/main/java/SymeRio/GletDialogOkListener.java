package SymeRio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends action events to GletDialog.okButton_actionPerformed with its owner dialog.
 */
public final class GletDialogOkListener implements ActionListener
{
  /**
   * Passed to the static handler so it reads this dialog's fields.
   */
  final GletDialog owner;

  public void actionPerformed(ActionEvent e)
  {
    GletDialog.okButton_actionPerformed(owner, e);
  }

  public GletDialogOkListener(GletDialog dialog)
  {
    owner = dialog;
  }
}
