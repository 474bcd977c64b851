/*
 * Modal dialog that shows the user, the edition and the stored key from Global.thisData. The text
 * is rebuilt on every display call, and Close only hides the dialog so it can be shown again.
 */
package SymeRio;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows the licence data: the user, the edition and the stored key.
 */
public class LicenseDisplay extends JDialog
{
	/**
	 * Filled anew on each display call.
	 */
	private JLabel info = new JLabel();

	public LicenseDisplay(MainFrame pParent)
	{
		super(pParent, "License", true);
		JButton close = new JButton("Close");
		close.addActionListener(new LicenseDisplayListener(this));
		JPanel buttons = new JPanel();
		buttons.add(close);
		getContentPane().add(info);
		getContentPane().add(buttons, BorderLayout.SOUTH);
	}

	public void display()
	{
		// The HTML wrapper lets the br tags split the label into three lines.
		info.setText("<html>User: " + Global.thisData.getUser() + "<br>Edition: " + Global.thisData.getEditionName()
				+ "<br>Key: " + Global.thisData.getStoredRegKey() + "</html>");
		// Packed after the text is set, so the dialog fits the current text.
		pack();
		setLocationRelativeTo(getParent());
		setVisible(true);
	}

	static void close_actionPerformed(LicenseDisplay pDisplay, ActionEvent e)
	{
		// Only hides the dialog; the instance stays in Global for reuse.
		pDisplay.setVisible(false);
	}
}
