package SymeRio;

/**
 * Holds a display name and an ID. toString returns the name.
 */
public class BasciPortlet
{
  private String name;
  private String id;
  
  public BasciPortlet(String pName, String pID)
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
