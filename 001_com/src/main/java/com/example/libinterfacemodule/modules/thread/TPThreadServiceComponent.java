/*
 * Runs a Runnable in the background and returns its Future, through which callers can cancel or
 * await it.
 */
package com.example.libinterfacemodule.modules.thread;

import com.example.libinterfacemodule.IComponent;

import java.util.concurrent.Future;

public abstract interface TPThreadServiceComponent
  extends IComponent
{
  public abstract Future<?> runBackgroundTask(Runnable paramRunnable);
}
