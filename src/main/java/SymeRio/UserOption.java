/*
 * Modal dialog for four user options held in Global.thisData: the export folder, the Excel cache
 * days, the repository URL and the dashboard folder. The fields are filled from that data when the
 * dialog is built. handleWindowClosed copies the trimmed texts back and writes the data. Both the
 * Close button and the window's close box dispose the dialog, and a disposed window fires
 * windowClosed, so there is no cancel path.
 */
package SymeRio;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * The user options: export folder, Excel cache days, repository URL and dashboard folder. They are
 * written with the licence data when the window closes.
 */
public class UserOption extends JDialog
{
	private JTextField exportPath = new JTextField(30);
	private JTextField cacheDays = new JTextField(5);
	private JTextField repositoryUrl = new JTextField(30);
	private JTextField dashboardPath = new JTextField(30);

	public UserOption(MainFrame pParent)
	{
		super(pParent, "User Options", true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		addWindowListener(new UserOptionWindowListener(this));
		exportPath.setText(Global.thisData.getExportPath());
		// Cache days are shown as text and passed back as trimmed text, so turning them into a
		// number is left to the licence data's setter.
		cacheDays.setText(String.valueOf(Global.thisData.getExcelCacheDays()));
		repositoryUrl.setText(Global.thisData.getRepositoryUrl());
		dashboardPath.setText(Global.thisData.getDashboardBasePath());
		JButton close = new JButton("Close");
		close.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
		// Five rows of two cells each: four label and field pairs, then Close alone in the last
		// row.
		getContentPane().setLayout(new GridLayout(5, 2));
		getContentPane().add(new JLabel("Export folder"));
		getContentPane().add(exportPath);
		getContentPane().add(new JLabel("Excel cache days"));
		getContentPane().add(cacheDays);
		getContentPane().add(new JLabel("Repository URL"));
		getContentPane().add(repositoryUrl);
		getContentPane().add(new JLabel("Dashboard folder"));
		getContentPane().add(dashboardPath);
		getContentPane().add(close);
		pack();
		setLocationRelativeTo(pParent);
	}

	static void handleWindowClosed(UserOption pOption, WindowEvent e)
	{
		// Every field is written back, changed or not, and the whole licence data is then saved.
		Global.thisData.setExportPath(pOption.exportPath.getText().trim());
		Global.thisData.setExcelCacheDays(pOption.cacheDays.getText().trim());
		Global.thisData.setRepositoryUrl(pOption.repositoryUrl.getText().trim());
		Global.thisData.setDashboardBasePath(pOption.dashboardPath.getText().trim());
		Global.writeThisData();
	}
}
