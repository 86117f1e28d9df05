/*
 * Receives a change notice made of a self-change flag and an int type, either directly or through
 * a Handler. Subclasses override onChange(boolean, int), or onChange(boolean), which the
 * two-argument form forwards to by default.
 */
package com.tencent.portfolio.msgbox;

import android.os.Handler;

public abstract class ContentObserver
{
  Handler handler;
  
  public ContentObserver(Handler paramHandler)
  {
    handler = paramHandler;
  }
  
  public void onChange(boolean paramBoolean, int paramInt)
  {
    onChange(paramBoolean);
  }
  
  public final void dispatch(boolean paramBoolean, int paramInt)
  {
    // Without a handler, onChange runs synchronously on the dispatching thread; otherwise a
    // NotificationRunnable is queued to the handler's Looper thread.
    if (handler == null) {
      onChange(paramBoolean, paramInt);
    } else {
      handler.post(new NotificationRunnable(paramBoolean, paramInt));
    }
  }
  
  public void onChange(boolean paramBoolean) {}
  
  /**
   * False by default, so ContentObservable.dispatchChange skips this observer for self changes.
   */
  public boolean acceptsSelfChange()
  {
    return false;
  }
  
  private final class NotificationRunnable
    implements Runnable
  {
    private final boolean mSelfChange;
    private final int mType;
    
    public NotificationRunnable(boolean paramBoolean, int paramInt)
    {
      mSelfChange = paramBoolean;
      mType = paramInt;
    }
    
    @Override
    public void run()
    {
      ContentObserver.this.onChange(mSelfChange, mType);
    }
  }
}
