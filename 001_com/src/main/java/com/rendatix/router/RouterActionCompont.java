/*
 * Declares a single operation, doAction, which takes a Context, Intent, name and params string and
 * returns a boolean.
 */
package com.rendatix.router;

import android.content.Context;
import android.content.Intent;

public interface RouterActionCompont {
    boolean doAction(Context context, Intent intent, String name, String params);
}
