/*
 * A Swing tree node whose user object is its display name, with an extra level number, plus an
 * anchor and a file name that stay null until set.
 */
package SymeRio;

import javax.swing.tree.DefaultMutableTreeNode;

public class HtmlNode extends DefaultMutableTreeNode
{
  int customLevel;
  String anchor;
  String fileName;
  
  /**
   * The level is stored as given and is not tied to the node's depth in the tree.
   */
  HtmlNode(String pNodeName, int pLevel)
  {
    customLevel = pLevel;
    super.setUserObject(pNodeName);
  }
  
  public int getCustomLevel()
  {
    return customLevel;
  }
  
  public void setAnchor(String pAnchor)
  {
    anchor = pAnchor;
  }
  
  public String getAnchor()
  {
    return anchor;
  }
  
  public void setFileName(String pFileName)
  {
    fileName = pFileName;
  }
  
  public String getFileName()
  {
    return fileName;
  }

  public String toString()
  {
    // Assumes the user object is still a String; any other object causes a ClassCastException.
    return (String)super.getUserObject();
  }
  
}
