/*
 * Forwards each action event to GletDialog's static jButtonAllCols_actionPerformed handler,
 * together with the owning dialog.
 */
package SymeRio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class GletDialogAllColsListener implements ActionListener
{
  final GletDialog owner;

  public void actionPerformed(ActionEvent e)
  {
    GletDialog.jButtonAllCols_actionPerformed(owner, e);
  }

  public GletDialogAllColsListener(GletDialog dialog)
  {
    owner = dialog;
  }
}
