/*
 * Builds a SQL query visually. Each QueryFrame placed on this desktop is recorded in frames, and
 * joins between column rows of two frames are kept in joins. Every change to the joins or frames
 * calls generateSQL, which reads the ticked columns from the parent dialog and writes the finished
 * text back to it. paintComponent draws each join as a line and, while a join is being made, a
 * line from joinFrame1's row to mx, my. The join and mouse fields and current are static, so they
 * are shared by all tabs, and the tab constructed last answers getTableAlias.
 */
package SymeRio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

/**
 * The query builder's desktop: holds a QueryFrame per table, keeps and paints the joins between
 * their columns, and writes the SQL of the ticked columns and joins into its dialog.
 */
public class QueryTab extends JDesktopPane
{
	/**
	 * Frame and row index of the two ends of a join being made; this class reads only joinFrame1
	 * and joinItem1, when painting, and clears both frames in removeAllFrames.
	 */
	public static QueryFrame joinFrame1;
	public static QueryFrame joinFrame2;
	public static int joinItem1;
	public static int joinItem2;
	/**
	 * Mouse position where paintComponent ends the line of a half-made join.
	 */
	public static int mx;
	public static int my;
	/**
	 * The last QueryTab constructed; the static getTableAlias checks candidate aliases against its
	 * frames.
	 */
	private static QueryTab current;
	private QletDialog parentDialog;
	/**
	 * frames holds QueryFrame objects and joins holds QueryJoin objects; getQueryFrames and
	 * getJoins return these same Vectors.
	 */
	private Vector frames = new Vector();
	private Vector joins = new Vector();

	public QueryTab(QletDialog pDialog)
	{
		parentDialog = pDialog;
		current = this;
		setBackground(Color.WHITE);
		setPreferredSize(new java.awt.Dimension(700, 400));
		addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				// Only a right click deletes a join. The loop stops at the first join hit, so
				// where joins overlap, each click removes one of them.
				if (!SwingUtilities.isRightMouseButton(e))
					return;
				for (int i = joins.size() - 1; i >= 0; i--)
				{
					if (((QueryJoin)joins.get(i)).isJoinSelected(e.getX(), e.getY()))
					{
						joins.remove(i);
						generateSQL();
						repaint();
						return;
					}
				}
			}
		});
	}

	public QletDialog getParentDialog()
	{
		return parentDialog;
	}

	/**
	 * The contains check keeps a frame added a second time from being listed twice.
	 */
	protected void addImpl(Component pComp, Object pConstraints, int pIndex)
	{
		super.addImpl(pComp, pConstraints, pIndex);
		if (pComp instanceof QueryFrame && !frames.contains(pComp))
			frames.add(pComp);
	}

	/**
	 * The frames still open, in the order they were added.
	 */
	public Vector getQueryFrames()
	{
		// Walks backwards so that removing a closed or detached frame doesn't skip the next entry;
		// callers get the pruned live list.
		for (int i = frames.size() - 1; i >= 0; i--)
			if (((JInternalFrame)frames.get(i)).isClosed() || ((Component)frames.get(i)).getParent() == null)
				frames.remove(i);
		return frames;
	}

	public Vector getJoins()
	{
		return joins;
	}

	public void removeAllFrames()
	{
		// removeAll empties the desktop but not the records, so the frames and joins are cleared
		// too, and the join ends are reset so that no stray drag line is painted.
		removeAll();
		frames.clear();
		joins.clear();
		joinFrame1 = null;
		joinFrame2 = null;
		repaint();
	}

	/**
	 * The prefix with a number that no frame of the tab uses yet as its alias.
	 */
	public static String getTableAlias(String pPrefix, String pTableName, int pFrameCount)
	{
		// Counts up from pFrameCount until a free alias is found. With prefix "t", count 2 and
		// frames already using t2 and t3, it returns t4. Before any tab exists, the first
		// candidate is returned unchecked.
		int n = pFrameCount;
		String alias = pPrefix + n;
		while (current != null && current.aliasUsed(alias))
			alias = pPrefix + (++n);
		return alias;
	}

	boolean aliasUsed(String pAlias)
	{
		Vector list = getQueryFrames();
		for (int i = 0; i < list.size(); i++)
			if (pAlias.equals(((QueryFrame)list.get(i)).getTableAlias()))
				return true;
		return false;
	}

	public void addJoin(QueryFrame pF1, int pI1, QueryFrame pF2, int pI2)
	{
		joins.add(new QueryJoin(pF1, pI1, pF2, pI2));
		generateSQL();
		repaint();
	}

	public void deleteTableJoins(String pAlias)
	{
		// A join is matched by the alias strings stored in it, so it goes if either end belongs to
		// the deleted table.
		for (int i = joins.size() - 1; i >= 0; i--)
		{
			QueryJoin j = (QueryJoin)joins.get(i);
			if (j.f1Alias.equals(pAlias) || j.f2Alias.equals(pAlias))
				joins.remove(i);
		}
		for (int i = frames.size() - 1; i >= 0; i--)
			if (pAlias.equals(((QueryFrame)frames.get(i)).getTableAlias()))
				frames.remove(i);
		generateSQL();
		repaint();
	}

	/**
	 * select alias.#D#col#D#, ... from table##ASTABLE##alias, ... where join and join
	 */
	public void generateSQL()
	{
		// Each column is a String[] whose index 1 holds the alias and index 2 the column name.
		// Example: {_, t1, id} and {_, t2, name} with frames orders t1 and customers t2 give
		// "select t1.#D#id#D#, t2.#D#name#D# from orders##ASTABLE##t1, customers##ASTABLE##t2"
		// plus any joins.
		StringBuffer sb = new StringBuffer("select ");
		Vector cols = parentDialog.getSelectedColumns();
		for (int i = 0; i < cols.size(); i++)
		{
			String[] c = (String[])cols.get(i);
			sb.append(i > 0 ? ", " : "").append(c[1] + ".#D#" + c[2] + "#D#");
		}
		// With no ticked column, the query selects every column.
		if (cols.size() == 0)
			sb.append("*");
		sb.append(" from ");
		Vector list = getQueryFrames();
		for (int i = 0; i < list.size(); i++)
		{
			QueryFrame f = (QueryFrame)list.get(i);
			sb.append(i > 0 ? ", " : "").append(f.getQualifiedTableName() + "##ASTABLE##" + f.getTableAlias());
		}
		// The first join opens the where clause and later ones are joined with and; each join's
		// text comes from its toString.
		for (int i = 0; i < joins.size(); i++)
			sb.append(i == 0 ? " where " : " and ").append(joins.get(i).toString());
		parentDialog.setSQLText(sb.toString());
	}

	private int rowY(QueryFrame pFrame, int pIndex)
	{
		// Falls back to the frame's top when the frame has no list or the row has no cell bounds;
		// otherwise it takes the middle of the row and converts it into this desktop's
		// coordinates.
		Rectangle r = pFrame.getList() == null ? null : pFrame.getList().getCellBounds(pIndex, pIndex);
		if (r == null)
			return pFrame.getY();
		return SwingUtilities.convertPoint(pFrame.getList(), 0, r.y + r.height / 2, this).y;
	}

	/**
	 * Paints each join as a line between its two column rows, and a half made join as a line to
	 * the mouse.
	 */
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		g.setColor(Color.BLUE);
		for (int i = 0; i < joins.size(); i++)
		{
			QueryJoin j = (QueryJoin)joins.get(i);
			QueryFrame f1 = j.getf1Frame(), f2 = j.getf2Frame();
			// Lines leave from the facing edges. If f1 is left of f2, the line runs from f1's
			// right edge to f2's left edge; otherwise it runs from f1's left edge to f2's right
			// edge.
			int x1 = f1.getX() < f2.getX() ? f1.getX() + f1.getWidth() : f1.getX();
			int x2 = f1.getX() < f2.getX() ? f2.getX() : f2.getX() + f2.getWidth();
			// Stores the drawn end points in the join, so the right-click hit test in the
			// constructor checks the same line that is on screen.
			j.setLocation(x1, rowY(f1, j.getf1Index()), x2, rowY(f2, j.getf2Index()));
			g.drawLine(x1, rowY(f1, j.getf1Index()), x2, rowY(f2, j.getf2Index()));
		}
		// The drag line is drawn only while its start frame is still on this desktop, and it
		// starts at that frame's right edge.
		if (joinFrame1 != null && joinFrame1.getParent() == this)
			g.drawLine(joinFrame1.getX() + joinFrame1.getWidth(), rowY(joinFrame1, joinItem1), mx, my);
	}
}
