/*
 * A parameter portlet. Its properties are a Vector parallel to QletSettings.ppNames and are read
 * and written through Qlet's helpers. Depending on DataType it shows a text field (FIELD, DATE) or
 * a combo. The combo is filled with one fixed item (STATIC) or with rows from its SQL (PLET),
 * optionally led by an "ALL Values" item. refreshPletDisplay loads values on a background thread,
 * then posts the combo update, the selection restore and the next dashboard refresh to the Swing
 * thread, in that order. valueChosen acts only while triggerDynamicScript is true. For
 * persistence, saveSettings copies state into the serialized fields and loadSettings rebuilds the
 * transient ones.
 */
package SymeRio;

import dbUtil.dbAdapter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * A parameter portlet: offers a value (a pick list from its SQL, a date, a field or a fixed text)
 * that qlets and glets use through G_PARAM<pN:TYPE>. Its properties are parallel to
 * QletSettings.ppNames.
 */
public class Plet implements Serializable
{
	static final long serialVersionUID = 999999999999990500L;
	/**
	 * Not serialized. saveSettings copies it into savedValues, and loadSettings rebuilds it from
	 * them.
	 */
	private transient Vector propertyValues;
	private Vector savedValues;
	private String queryStr = "";
	/**
	 * Saved frame position. When it is null, createDisplay uses its default bounds.
	 */
	private Rectangle frameBounds;
	private transient TableFrame frame;
	private transient dbAdapter model;
	private transient JComboBox valuesCombo;
	private transient JTextField valueField;
	/**
	 * Index of the item matching LastSavedValue, set by loadValues. It is -1 when no items were
	 * loaded.
	 */
	private transient int lastSavedObjectIndex;
	/**
	 * Gates valueChosen, so combo events caused by reloading do not count as user choices.
	 */
	private transient boolean triggerDynamicScript;

	public Plet(String pID, String pName, String pConnection, String pDataType, String pSql)
	{
		QletSettings.setPletPropertyNames();
		// Each plet gets its own copy of the default values, so setting one plet's properties does
		// not change the shared defaults.
		propertyValues = (Vector)ObjectClone.copy(QletSettings.ppValues);
		setPropertyValue("PletID", pID);
		setPropertyValue("Name", pName);
		setPropertyValue("Connection", pConnection);
		setPropertyValue("DataType", pDataType);
		queryStr = pSql;
		createDisplay();
	}

	private void createDisplay()
	{
		model = new dbAdapter(Global.getSuperParent().getConnectDialog().getConnection((String)getPropertyValue("Connection")));
		frame = new TableFrame(null, getPletName(), model);
		valuesCombo = new JComboBox();
		valuesCombo.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				valueChosen();
			}
		});
		valueField = new JTextField();
		setDisplay();
		// A new plet is placed at (0, 10) with size 220×90.
		frame.setBounds(frameBounds != null ? frameBounds : new Rectangle(0, 10, 220, 90));
	}

	/**
	 * Puts the field or the combo into the frame, as the data type asks, in the plet's colours.
	 */
	public void setDisplay()
	{
		// Both components are removed first, so the frame holds only one of them after a data type
		// change.
		frame.getContentPane().remove(valuesCombo);
		frame.getContentPane().remove(valueField);
		javax.swing.JComponent c = getDataType().equals("FIELD") || getDataType().equals("DATE") ? (javax.swing.JComponent)valueField : valuesCombo;
		if (getDataType().equals("DATE") && valueField.getText().length() == 0)
			valueField.setText(new java.text.SimpleDateFormat((String)getPropertyValue("description")).format(new Date()));
		c.setBackground((Color)getPropertyValue("BackgroundColor"));
		c.setForeground((Color)getPropertyValue("FontColor"));
		c.setFont((Font)getPropertyValue("Font"));
		frame.getContentPane().add(c);
		frame.setTitle(getPletName());
		frame.revalidate();
	}

	public static int getLastSavedObjectIndex(Plet pPlet) { return pPlet.lastSavedObjectIndex; }
	public static void setTriggerDynamicScript(Plet pPlet, boolean pFlag) { pPlet.triggerDynamicScript = pFlag; }

	public Object getPropertyValue(String pName)
	{
		return Qlet.getValue(QletSettings.ppNames, propertyValues, pName);
	}

	public void setPropertyValue(String pName, Object pValue)
	{
		Qlet.setValue(QletSettings.ppNames, propertyValues, pName, pValue);
	}

	public Vector getPropertyValues() { return propertyValues; }
	public String getPletID() { return (String)getPropertyValue("PletID"); }
	public String getPletName() { return (String)getPropertyValue("Name"); }
	public String toString() { return getPletName(); }
	public String getDataType() { return (String)getPropertyValue("DataType"); }
	public TableFrame getDisplayFrame() { return frame; }
	public JComboBox getComboBox() { return valuesCombo; }
	public dbAdapter getQueryModel() { return model; }
	public String getQueryStr() { return queryStr; }
	public String getFieldValue() { return valueField.getText(); }
	public String getDateValue() { return valueField.getText(); }

	public void setQueryStr(String pSql)
	{
		queryStr = pSql;
	}

	public void setConnection(String pConnection)
	{
		setPropertyValue("Connection", pConnection);
		model.setConnection(Global.getSuperParent().getConnectDialog().getConnection(pConnection));
	}

	public String getDisplayValue()
	{
		Object item = valuesCombo.getSelectedItem();
		return item == null ? "" : ((PletValue)item).getDisplayValue();
	}

	/**
	 * Every loaded item's value of the type, comma separated, each quoted when pAsChar.
	 */
	public String getAllValues(String pType, boolean pAsChar)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < valuesCombo.getItemCount(); i++)
		{
			PletValue pv = (PletValue)valuesCombo.getItemAt(i);
			// The "ALL Values" item is left out. For example, items "ALL Values", A and B with
			// pAsChar give 'A','B'.
			if (pv.getDisplayValue().equals("ALL Values"))
				continue;
			sb.append(sb.length() > 0 ? "," : "").append(pAsChar ? "'" + pv.getValue(pType) + "'" : pv.getValue(pType));
		}
		return sb.toString();
	}

	/**
	 * Loads the values off the Swing thread (a STATIC plet's only value is its text), then posts the
	 * restore of the last saved selection and the next refresh.
	 */
	public void refreshPletDisplay(boolean pFlag)
	{
		// Turned off before reloading, so the model change below does not trigger valueChosen.
		triggerDynamicScript = false;
		new Thread()
		{
			public void run()
			{
				// The query runs here, off the Swing thread. Only the posted tasks touch the
				// components.
				final Vector items = loadValues();
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						valuesCombo.setModel(new DefaultComboBoxModel(items));
					}
				});
				// invokeLater keeps posting order, so the selection restore sees the new model and
				// runs before the next refresh.
				SwingUtilities.invokeLater(new PletSelectionTask(Plet.this));
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						Global.doNextRefresh();
					}
				});
			}
		}.start();
	}

	Vector loadValues()
	{
		Vector items = new Vector();
		String allType = (String)getPropertyValue("EnableAllValue");
		// "ALL Values" is added first, so it precedes every loaded value.
		if (allType.startsWith("INCLUDE_ALL_AS_"))
			items.add(new PletValue("ALL Values"));
		if (getDataType().equals("STATIC"))
			items.add(new PletValue(queryStr));
		else if (getDataType().equals("PLET"))
		{
			model.runQuery(Global.processGlobalParam(queryStr), Qlet.maxRows(getPropertyValue("MaxRows")));
			String[] names = model.getAllColumnNames();
			// IDs come from columns 1 to 5, and missing columns fall back to column 0. With three
			// columns, the IDs are col1, col2, col0, col0, col0.
			String[] ids = new String[5];
			for (int r = 0; r < model.getRowCount(); r++)
			{
				for (int i = 0; i < 5; i++)
					ids[i] = String.valueOf(model.getValueAt(r, i + 1 < names.length ? i + 1 : 0));
				items.add(new PletValue(String.valueOf(model.getValueAt(r, 0)), ids[0], ids[1], ids[2], ids[3], ids[4]));
			}
			if (names.length > 0)
			{
				// Records the column names used, with the same fallback as the ID values.
				setPropertyValue("ValueColumn", names[0]);
				for (int i = 1; i <= 5; i++)
					setPropertyValue("IDColumn" + i, names[i < names.length ? i : 0]);
			}
		}
		PletValue saved = (PletValue)getPropertyValue("LastSavedValue");
		// -1 for an empty list, otherwise 0 unless a later item's display value matches the saved
		// one. The last match wins.
		lastSavedObjectIndex = items.isEmpty() ? -1 : 0;
		for (int i = 0; i < items.size(); i++)
			if (((PletValue)items.get(i)).getDisplayValue().equals(saved.getDisplayValue()))
				lastSavedObjectIndex = i;
		return items;
	}

	/**
	 * A choice made by the user is kept as LastSavedValue and refreshes the dashboard's dependents.
	 */
	void valueChosen()
	{
		// Ignores changes made while loading, and an empty selection.
		if (!triggerDynamicScript || valuesCombo.getSelectedItem() == null)
			return;
		setPropertyValue("LastSavedValue", valuesCombo.getSelectedItem());
		// A refresh of everything is queued unless the dynamic script is enabled ("Y") and
		// processRefreshList accepts its text.
		if (!("Y".equals(getPropertyValue("runDynamicScript")) && Global.processRefreshList(((JTextArea)getPropertyValue("dynamicScript")).getText())))
			Global.add2RefreshList("ALL");
		Global.doNextRefresh();
	}

	public void saveSettings()
	{
		// Both the serialized values and the frame bounds are captured, so loadSettings can
		// restore the plet.
		savedValues = Qlet.saveValues(propertyValues, QletSettings.ppSeqNum);
		frameBounds = frame.getBounds();
	}

	public void loadSettings()
	{
		QletSettings.setPletPropertyNames();
		// Property names are set up again before the values are rebuilt from the saved copy, and
		// then the transient display is recreated.
		propertyValues = Qlet.loadValues(savedValues, QletSettings.ppValues, QletSettings.ppSeqNum);
		createDisplay();
	}

	public void cleanUp()
	{
		frame.dispose();
	}
}
