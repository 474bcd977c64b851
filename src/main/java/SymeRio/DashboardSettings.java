/*
 * Hands out increasing qlet and plet ID numbers from two separate counters, each starting at 30.
 */
package SymeRio;

import java.io.Serializable;

public class DashboardSettings implements Serializable
{
  static final long serialVersionUID = 999999999999990700L;
  int currQletIdx = 30;
  int currPletIdx = 30;
  
  public int getNextQletID()
  {
    // The increment comes first, so the first ID returned is 31.
    currQletIdx ++;
    return currQletIdx;
  }
  
  public int getNextPletID()
  {
    currPletIdx ++;
    return currPletIdx;
  }
}
