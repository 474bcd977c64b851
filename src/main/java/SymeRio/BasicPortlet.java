/*
 * Pairs a display name with an ID; toString returns the name for display.
 */
package SymeRio;

public class BasicPortlet
{
  private String name;
  private String id;
  
  public BasicPortlet(String pName, String pID)
  {
    name = pName;
    id = pID;
  }
  
  public String toString()
  {
    return name;
  }
  
  public String getID()
  {
    return id;
  }

}
