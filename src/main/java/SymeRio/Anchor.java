/*
 * Keeps a target frame, a plet or a portlet looked up by ID through Global, at a fixed offset from
 * one corner of a base frame. setAnchorPosition must run first to record that offset from the old
 * base and target positions. getNewPosition then adds the offset back to a new base location and
 * size, and repositionObject moves, shows and de-iconifies the target there. For portlets,
 * repositionObject also starts a background refresh. The ID, offsets and corner are serialized;
 * the looked-up portlet is not.
 */
package SymeRio;

import dbUtil.log;

import java.awt.Dimension;
import java.awt.Point;

public class Anchor implements java.io.Serializable
{
  static final long serialVersionUID = 999999999999990800L;
  private String portletID;
  private double dx;
  private double dy;
  private String anchorCorner;
  /**
   * Not serialized; repositionObject fills it in so the refresh thread can reach the portlet.
   */
  private transient PortletInterface pi;

  public Anchor()
  {
    portletID = null;
    this.dx = 0;
    this.dy = 0;
    this.anchorCorner = "TOPLEFT";
  }

  /**
   * The integer offsets are widened to double. A corner string other than the four names tested
   * below matches no branch in the other methods.
   */
  public Anchor(String pID, int pX, int pY, String pCorner)
  {
    portletID = pID;
    this.dx = pX;
    this.dy = pY;
    this.anchorCorner = pCorner;
  }

  public void setAnchorPosition(Point pBaseOldLocation, Dimension pBaseOldDimension, String pID, String pCorner)
  {
    portletID = pID;
    this.anchorCorner = pCorner;
    Point pTargetOldLocation = null;
    // IDs starting with "p" belong to plets, all others to portlets
    if (portletID.startsWith("p"))
    {
      pTargetOldLocation = Global.getPletObject(portletID).getDisplayFrame().getLocation();
    }
    else
    {
      pTargetOldLocation = Global.getPortletObject(portletID).getDisplayFrame().getLocation();
    }

    // The offset is measured from the chosen corner. For example, with TOPRIGHT, a base at
    // (100,50) of width 200 and a target at (320,60) give dx 20 and dy 10. An unknown corner
    // leaves dx and dy unchanged.
    if (anchorCorner.equals("TOPLEFT"))
    {
      dx = (pTargetOldLocation.getX() - pBaseOldLocation.getX());
      dy = (pTargetOldLocation.getY() - pBaseOldLocation.getY());
    }
    else if (anchorCorner.equals("TOPRIGHT"))
    {
      dx = (pTargetOldLocation.getX() - pBaseOldLocation.getX() - pBaseOldDimension.getWidth());
      dy = (pTargetOldLocation.getY() - pBaseOldLocation.getY());
    }
    else if (anchorCorner.equals("BOTTOMLEFT"))
    {
      dx = (pTargetOldLocation.getX() - pBaseOldLocation.getX());
      dy = (pTargetOldLocation.getY() - pBaseOldLocation.getY() - pBaseOldDimension.getHeight());
    }
    else if (anchorCorner.equals("BOTTOMRIGHT"))
    {
      dx = (pTargetOldLocation.getX() - pBaseOldLocation.getX() - pBaseOldDimension.getWidth());
      dy = (pTargetOldLocation.getY() - pBaseOldLocation.getY() - pBaseOldDimension.getHeight());
    }
  }

  public Point getNewPosition(Point pBaseLocation, Dimension pBaseDimension)
  {
    // This reverses setAnchorPosition: with the offsets from that example and a new base at (0,0)
    // of width 300, TOPRIGHT yields (320,10). An unmatched corner returns (0,0).
    Point newPoint = new Point();
    if (anchorCorner.equals("TOPLEFT"))
    {
      newPoint.setLocation(pBaseLocation.getX() + dx, pBaseLocation.getY() + dy);
    }
    else if (anchorCorner.equals("TOPRIGHT"))
    {
      newPoint.setLocation((pBaseLocation.getX() + dx + pBaseDimension.getWidth()), pBaseLocation.getY() + dy);
    }
    else if (anchorCorner.equals("BOTTOMLEFT"))
    {
      newPoint.setLocation(pBaseLocation.getX() + dx, pBaseLocation.getY() + dy + pBaseDimension.getHeight());
    }
    else if (anchorCorner.equals("BOTTOMRIGHT"))
    {
      newPoint.setLocation(pBaseLocation.getX() + dx + pBaseDimension.getWidth(), pBaseLocation.getY() + dy + pBaseDimension.getHeight());
    }

    return newPoint;
  }

  public String getPortletID()
  {
    return portletID;
  }

  public void repositionObject(Point pBaseLocation, Dimension pBaseDimension)
  {
    try
    {

      Point np = getNewPosition(pBaseLocation, pBaseDimension);

      if (portletID.startsWith("p"))
      {
        Plet p = Global.getPletObject(portletID);
        p.getDisplayFrame().setLocation(np);
        p.getDisplayFrame().setVisible(true);
        p.getDisplayFrame().setIcon(false);
      }
      else
      {
        pi = Global.getPortletObject(portletID);
        pi.getDisplayFrame().setLocation(np);
        pi.getDisplayFrame().setVisible(true);
        pi.getDisplayFrame().setIcon(false);

        // A portlet whose query has never run is refreshed with true, otherwise with false. Either
        // way the refresh runs on a new thread, so the caller is not blocked.
        boolean refreshFlag = pi.getQueryModel().neverRun();
        if (refreshFlag)
          new Thread()
          {
            public void run()
            {
              pi.refreshPortlet(true);
            }
          }
          .start();
        else
          new Thread()
          {
            public void run()
            {
              pi.refreshPortlet(false);
            }
          }
          .start();
      }

    }
    catch (Exception ex)
    {
      // Any exception from lookup, moving or starting the thread is only logged, not rethrown.
      log.put("anchor - error in repositioning");
    }

  }

  public void setAnchorObjectVisible(boolean pFlag)
  {
    // Unlike repositionObject, this method catches no exceptions.
    if (!pFlag)
      log.put("hiding -> " + portletID);
    if (portletID.startsWith("p"))
    {
      Global.getPletObject(portletID).getDisplayFrame().setVisible(pFlag);

    }
    else
    {
      Global.getPortletObject(portletID).getDisplayFrame().setVisible(pFlag);

    }
  }
}
