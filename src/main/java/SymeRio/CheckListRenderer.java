/*
 * Paints each row of a JList of CheckListItem objects by resetting this one shared check box to
 * the row's state and label and returning it.
 */
package SymeRio;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Draws a CheckListItem as a check box with its label.
 */
public class CheckListRenderer extends JCheckBox implements ListCellRenderer
{
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus)
	{
		setEnabled(list.isEnabled());
		// The cast needs every value in the list's model to be a CheckListItem.
		setSelected(((CheckListItem)value).isSelected());
		setFont(list.getFont());
		setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
		setForeground(list.getForeground());
		setText(value.toString());
		return this;
	}
}
