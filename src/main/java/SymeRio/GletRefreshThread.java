/*
 * Once started, runs refreshPortlet(true) on the given Glet in its own thread.
 */
package SymeRio;

public final class GletRefreshThread extends Thread
{
  final Glet owner;

  public void run()
  {
    owner.refreshPortlet(true);
  }

  public GletRefreshThread(Glet glet)
  {
    super();
    owner = glet;
  }
}
