package SymeRio;

/**
 * A label with a selected flag, shown as a check box in a QueryFrame's column list.
 */
public class CheckListItem
{
	private String label;
	/**
	 * Starts unticked; the renderer reads this flag, not the list's own selection.
	 */
	private boolean isSelected = false;

	public CheckListItem(String pLabel)
	{
		label = pLabel;
	}

	public boolean isSelected()
	{
		return isSelected;
	}

	public void setSelected(boolean pSelected)
	{
		isSelected = pSelected;
	}

	public String toString()
	{
		return label;
	}
}
