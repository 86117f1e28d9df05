/*
 * Contract for objects that return an IBinder looked up by string name.
 */
package com.tencent.portfolio.pf.i;

import android.os.IBinder;

public interface IBuiltinPlugin {
    IBinder query(String name);
}
