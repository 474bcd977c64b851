/*
 * Window listener that passes each window-closed event, together with its UserOption instance, to
 * UserOption.handleWindowClosed.
 */
package SymeRio;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public final class UserOptionWindowListener extends WindowAdapter{

	public UserOptionWindowListener(UserOption _option) {
		this.option = _option;
	}

	public void windowClosed(WindowEvent e) {
		UserOption.handleWindowClosed(option, e);
	}
	final UserOption option;
}
