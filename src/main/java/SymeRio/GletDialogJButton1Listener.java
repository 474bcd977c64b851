package SymeRio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends action events to GletDialog.jButton1_actionPerformed with its owner dialog.
 */
public final class GletDialogJButton1Listener implements ActionListener
{
  final GletDialog owner;

  public void actionPerformed(ActionEvent e)
  {
    GletDialog.jButton1_actionPerformed(owner, e);
  }

  public GletDialogJButton1Listener(GletDialog dialog)
  {
    owner = dialog;
  }
}
