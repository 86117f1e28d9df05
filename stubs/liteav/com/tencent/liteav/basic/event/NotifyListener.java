// Stand-in for the LiteAV SDK (the maker's): receives the engine's events (connect, reconnect, errors).
package com.tencent.liteav.basic.event;

import android.os.Bundle;

public interface NotifyListener {
    void onNotifyEvent(int eventId, Bundle params);
}
