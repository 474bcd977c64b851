package SymeRio;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public final class UserOption$1 extends WindowAdapter{

	/**
	 * Forwards windowClosed to UserOption through a static accessor, since the handler is not
	 * public to this class.
	 */
	public UserOption$1(UserOption _option) {
		this.option = _option;
	}

	public void windowClosed(WindowEvent e) {
		UserOption.handleWindowClosed(option, e);
	}
	final UserOption option;
}
