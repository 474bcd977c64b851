/*
 * Records a join between columns of two query frames: the frames, item indexes, and the column
 * names and aliases read at construction, plus the endpoints of the drawn line. toString gives
 * "alias.#D#column#D# = alias.#D#column#D#" with the delimiter placeholders left in.
 */
package SymeRio;

public class QueryJoin {
  QueryFrame f1;
  QueryFrame f2;
  int f1ItemIndex;
  int f2ItemIndex;
  String f1ItemName;
  String f2ItemName;
  String f1Alias;
  String f2Alias;
  int startX;
  int startY;
  int endX;
  int endY;

  public QueryJoin(QueryFrame pF1, int pf1Index, QueryFrame pF2, int pf2Index) {
    f1 = pF1;
    f2 = pF2;
    f1ItemIndex = pf1Index;
    f2ItemIndex = pf2Index;
    f1ItemName = f1.getColumnName(f1ItemIndex);
    f2ItemName = f2.getColumnName(f2ItemIndex);
    f1Alias = f1.getTableAlias();
    f2Alias = f2.getTableAlias();
  }

  public void setLocation(int pStartX, int pStartY, int pEndX, int pEndY) {
    startX = pStartX;
    startY = pStartY;
    endX = pEndX;
    endY = pEndY;
  }

  public boolean isJoinSelected(int x, int y) {
    // Compares the y-intercept of the line through both endpoints with that of a parallel line
    // through (x,y). For start (0,0), end (10,10) and point (5,8): slope 1, intercepts 0 and 3,
    // difference under 7, so it is a hit.
    double slope = (double) (startY - endY)/(double) (startX-endX);
    double yint = -slope*startX + startY;
    double thisint = -slope*x + y;
    if (Math.abs(thisint -yint) < 7) return true;
    return false;
  }

  public QueryFrame getf1Frame() {
    return f1;
  }

  public QueryFrame getf2Frame() {
    return f2;
  }

  public int getf1Index() {
    return f1ItemIndex;
  }

  public int getf2Index() {
    return f2ItemIndex;
  }
  public String toString() {
    //column names are wrapped in the "#D#" delimiter placeholder.
    return f1Alias+ "." + "#D#" +f1ItemName +
                "#D#" +" = " + f2Alias+ "." + 
                "#D#" +
                f2ItemName+"#D#";
  }
}
