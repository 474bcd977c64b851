/*
 * Modal dialog that shows the current user key read-only and passes a typed registration key to
 * register. register hands the key to the shared licence data in Global.thisData and accepts it
 * only if that data then reports itself valid. On success the data is written and the licence type
 * rechecked.
 */
package SymeRio;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Shows the user key and takes a registration key, which the licence data checks.
 */
public class RegisterDialog extends JDialog
{
	private JTextField userKeyField = new JTextField(30);
	private JTextField regKeyField = new JTextField(30);

	public RegisterDialog(MainFrame pParent)
	{
		super(pParent, "Register", true);
		userKeyField.setEditable(false);
		JButton register = new JButton("Register");
		register.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				register(regKeyField.getText().trim());
			}
		});
		getContentPane().setLayout(new GridLayout(5, 1));
		getContentPane().add(new JLabel("Your user key"));
		getContentPane().add(userKeyField);
		getContentPane().add(new JLabel("Registration key"));
		getContentPane().add(regKeyField);
		getContentPane().add(register);
		pack();
	}

	public void display()
	{
		// Both fields are refilled on each display, so an earlier attempt doesn't linger; because
		// the dialog is modal, setVisible blocks until the dialog is hidden.
		userKeyField.setText(Global.newUserKey);
		regKeyField.setText("");
		setLocationRelativeTo(getParent());
		setVisible(true);
	}

	/**
	 * A valid key is written with the licence data and its edition applied; any other is refused.
	 */
	public boolean register(String pKey)
	{
		// A RuntimeException from setRegKey is logged and not rethrown, so the validity check
		// below still runs.
		try
		{
			Global.thisData.setRegKey(pKey);
		}
		catch (RuntimeException ex)
		{
			dbUtil.log.put("register: key not read " + ex);
		}
		// Only getValid() == 1 counts as registered; any other value shows the error and leaves
		// the dialog open.
		if (Global.thisData.getValid() == 1)
		{
			Global.writeThisData();
			Global.checkLType();
			JOptionPane.showMessageDialog(this, "Registered: " + Global.thisData.getEditionName(), "Register", JOptionPane.INFORMATION_MESSAGE);
			setVisible(false);
			return true;
		}
		JOptionPane.showMessageDialog(this, "The registration key is not valid.", "Register", JOptionPane.ERROR_MESSAGE);
		return false;
	}
}
