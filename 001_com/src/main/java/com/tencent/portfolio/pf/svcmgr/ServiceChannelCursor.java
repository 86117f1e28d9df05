package com.tencent.portfolio.pf.svcmgr;

import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;

/**
 * The cursor the service channel's provider answers with: the channel's binder in its extras
 * under "binder".
 */
class ServiceChannelCursor {
    static final String KEY_BINDER = "binder";

    static IBinder readBinder(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        Bundle extras = cursor.getExtras();
        return extras == null ? null : extras.getBinder(KEY_BINDER);
    }
}
