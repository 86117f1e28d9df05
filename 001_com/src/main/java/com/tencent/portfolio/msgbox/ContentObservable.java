/*
 * Holds the message-box ContentObservers and sends each change out to them. dispatchChange walks
 * the list while holding the mObservers lock. It hands each selected observer the self-change flag
 * and the int type through ContentObserver.dispatch.
 */
package com.tencent.portfolio.msgbox;

import android.database.Observable;

import java.util.Iterator;

public class ContentObservable
  extends Observable<ContentObserver>
{
  /**
   * Routed through registerContentObserver, so a subclass that overrides that one method covers
   * both ways of registering.
   */
  @Override
  public void registerObserver(ContentObserver paramContentObserver)
  {
    registerContentObserver(paramContentObserver);
  }
  
  public void registerContentObserver(ContentObserver paramContentObserver)
  {
    super.registerObserver(paramContentObserver);
  }
  
  public void dispatchChange(boolean paramBoolean, int paramInt)
  {
    synchronized (mObservers)
    {
      Iterator localIterator = mObservers.iterator();
      while (localIterator.hasNext())
      {
        ContentObserver localContentObserver = (ContentObserver)localIterator.next();
        // A self change reaches only observers whose acceptsSelfChange returns true; any other
        // change reaches every observer.
        if ((!paramBoolean) || (localContentObserver.acceptsSelfChange())) {
          localContentObserver.dispatch(paramBoolean, paramInt);
        }
      }
      return;
    }
  }
}
