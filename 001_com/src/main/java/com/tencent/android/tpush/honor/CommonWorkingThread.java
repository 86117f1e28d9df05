/*
 * Runs tasks on one shared background HandlerThread. getInstance first restarts that thread and
 * its Handler if the thread is absent or dead, then returns the single instance. execute posts to
 * the current Handler and returns false when none exists.
 */
package com.tencent.android.tpush.honor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

public class CommonWorkingThread
{
  private static final String TAG = "CommonWorkingThread";
  private static Handler handler = null;
  private static HandlerThread thread = null;
  
  private CommonWorkingThread() {}
  
  public static CommonWorkingThread getInstance()
  {
    initHandler();
    return CommonWorkingThreadHolder.instance;
  }
  
  // (Re)creates the worker thread and its handler when there is no usable thread.
  private static synchronized void initHandler()
  {
    try
    {
      if (thread == null || !thread.isAlive() || thread.isInterrupted()
          || thread.getState() == Thread.State.TERMINATED)
      {
        thread = new HandlerThread("tpns.honor.thread");
        thread.start();
        // getLooper blocks until the new thread's looper is ready, and yields null if the thread
        // has already died.
        Looper looper = thread.getLooper();
        if (looper != null) {
          handler = new Handler(looper);
        } else {
          Log.e("CommonWorkingThread", ">>> Create new working thread false, cause thread.getLooper()==null");
        }
      }
    }
    catch (Throwable throwable)
    {
      Log.e("CommonWorkingThread", "unexpected for initHandler", throwable);
    }
  }
  
  public boolean execute(Runnable runnable)
  {
    // Read once, so the null check and the post use the same Handler even if initHandler swaps it
    // concurrently.
    Handler currentHandler = handler;
    if (currentHandler != null) {
      return currentHandler.post(runnable);
    }
    return false;
  }
  
  public static class CommonWorkingThreadHolder
  {
    public static CommonWorkingThread instance;
    
    static
    {
      CommonWorkingThreadHolder.instance = new CommonWorkingThread();
    }
  }
}
