/*
 * Two radio groups share one array of choices split at index 5. Indexes 0 to 4 pick the export
 * that the Export button runs now. Indexes 5 to 7 pick what an auto refresh exports, which other
 * code reads through the two boolean queries. Each button carries its index as its action command,
 * and the shared listener stores it into the field for its group.
 */
package SymeRio;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

/**
 * Chooses what to export now (PDF or HTML of the dashboard, the PHP page, PDF or HTML of the
 * selected qlet) and what an auto refresh exports (nothing, each refreshed qlet, the full dashboard).
 */
public class ExportWizard extends JDialog
{
	/**
	 * Order matters: exportNow, the listener and the boolean queries all test these indexes.
	 */
	public static final String[] choices = {"PDF of the dashboard", "HTML of the dashboard", "PHP page", "PDF of the selected qlet",
			"HTML of the selected qlet", "Auto refresh: export nothing", "Auto refresh: export each refreshed qlet", "Auto refresh: export the full dashboard"};
	private JRadioButton[] buttons = new JRadioButton[choices.length];
	private int exportChoice = 0;
	/**
	 * Starts at 5, so by default an auto refresh exports nothing.
	 */
	private int autoChoice = 5;

	public ExportWizard(MainFrame pParent)
	{
		super(pParent, "Export Wizard", true);
		ButtonGroup now = new ButtonGroup(), auto = new ButtonGroup();
		ActionListener listener = new ExportWizardOutputListener(this);
		// One row for each choice plus the two heading labels and the Export button.
		getContentPane().setLayout(new GridLayout(choices.length + 3, 1));
		getContentPane().add(new JLabel("Export now"));
		for (int i = 0; i < choices.length; i++)
		{
			if (i == 5)
				getContentPane().add(new JLabel("On auto refresh"));
			// A button starts selected when its index matches either default, which gives one
			// selection in each group.
			buttons[i] = new JRadioButton(choices[i], i == exportChoice || i == autoChoice);
			buttons[i].setActionCommand(String.valueOf(i));
			buttons[i].addActionListener(listener);
			(i < 5 ? now : auto).add(buttons[i]);
			getContentPane().add(buttons[i]);
		}
		JButton export = new JButton("Export");
		export.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The dialog is hidden before the export runs.
				setVisible(false);
				exportNow();
			}
		});
		getContentPane().add(export);
		pack();
	}

	public static void outputSelection_actionPerformed(ExportWizard owner, ActionEvent e)
	{
		int i = Integer.parseInt(e.getActionCommand());
		if (i < 5)
			owner.exportChoice = i;
		else
			owner.autoChoice = i;
	}

	/**
	 * Runs the chosen export into the user options' export folder.
	 */
	public void exportNow()
	{
		// The separator is added because ExportQlet appends file names straight onto this path.
		ExportQlet.setOutputPath(Global.thisData.getExportPath() + Global.fileSeparator);
		// Looked up for every choice, but only choices 3 and 4 use it. With no selected qlet they
		// show a message instead of exporting.
		Qlet q = ViewletTab.getSelectedQlet(Global.superParent.getCurrentDashboard());
		if (exportChoice == 0)
			Global.getPDFOutput();
		else if (exportChoice == 1)
			Global.getHTMLOutput();
		else if (exportChoice == 2)
			Global.publish2PHP();
		else if (q == null)
			javax.swing.JOptionPane.showMessageDialog(Global.superParent, "Select a qlet in the dashboard tree first.");
		else if (exportChoice == 3)
			ExportQlet.tableToPDF(q.toString(), q.getQueryTable());
		else
			ExportQlet.exportSingleQlet2Html(q, null);
	}

	public boolean isAutoRefreshExportAllowed()
	{
		// True for 6 and 7.
		return autoChoice != 5;
	}

	public boolean exportAutoFullDashboard()
	{
		// Only 7. Choice 6 means each refreshed qlet on its own.
		return autoChoice == 7;
	}
}
