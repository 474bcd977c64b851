package SymeRio;

import javax.swing.JOptionPane;

/**
 * The About box: release, edition, licence state and, in evaluation, the days left.
 */
public class MainFrame_AboutBoxPanel1 extends javax.swing.JDialog
{
	public String getText()
	{
		return "<html>SymeRio Dashboards, release " + Global.release + "<br>Edition: " + Global.thisData.getEditionName()
				+ "<br>Licence: " + Global.thisData.licState()
				+ (Global.thisData.getValid() == 0 ? "<br>Evaluation: " + Global.thisData.getDaysLeft() + " days left" : "") + "</html>";
	}

	public void display()
	{
		JOptionPane.showMessageDialog(Global.superParent, getText(), "About", JOptionPane.INFORMATION_MESSAGE);
	}
}
