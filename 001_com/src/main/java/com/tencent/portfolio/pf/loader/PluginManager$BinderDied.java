/*
 * Death callback for a binder registered under a name: when the remote side dies, it logs the
 * event and removes that name from PluginProcessMain.sBinders while holding the map's lock.
 */
package com.tencent.portfolio.pf.loader;

import android.os.IBinder;
import android.util.Log;

final class PluginManager$BinderDied implements IBinder.DeathRecipient {
   String name;
   IBinder binder;

   PluginManager$BinderDied(String n, IBinder b) {
      this.name = n;
      this.binder = b;
   }

   @Override
   public void binderDied() {
      Log.d(PluginManager.TAG, "binder died: n=" + this.name + " b=" + this.binder);

      synchronized(PluginProcessMain.sBinders) {
         PluginProcessMain.sBinders.remove(this.name);
      }
   }
}
