/*
 * Menu action that, on the "Link" command, starts or completes a join from the frame's last
 * clicked column through addJoin.
 */
package SymeRio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class QueryFrameLinkListener implements ActionListener {
	final QueryFrame frame;

	public void actionPerformed(ActionEvent event) {
      if (event.getActionCommand() == "Link") {
            frame.addJoin();
      }
	}
	public QueryFrameLinkListener(QueryFrame _frame) {
		this.frame = _frame;
	}
}
