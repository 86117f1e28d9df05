// Stand-in for the Youtu SDK kit's state machine (Youtu face/OCR SDK, not available). Nothing here
// registers states or listens to its events, so it holds no states, drops events and has no
// network; the context keeps the app context and camera rotation the states read.
package com.tencent.youtu.sdkkitframework.framework;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;

public class YtFSM {

    public static class FSMContext {
        public Context currentAppContext;
        public int currentRotateState;
    }

    private static final YtFSM INSTANCE = new YtFSM();

    private final HashMap<String, YtFSMBaseState> states = new HashMap<>();
    private final FSMContext context = new FSMContext();
    private String currentStateName;

    public static YtFSM getInstance() {
        return INSTANCE;
    }

    public FSMContext getContext() {
        return context;
    }

    public synchronized YtFSMBaseState getStateByName(String name) {
        return states.get(name);
    }

    public void sendFSMEvent(HashMap<String, Object> event) {
    }

    /** Leaves the current state and enters the named one; unknown names are ignored. */
    public synchronized void transitNow(String name) {
        YtFSMBaseState next = states.get(name);
        if (next == null) {
            return;
        }
        YtFSMBaseState current = currentStateName == null ? null : states.get(currentStateName);
        currentStateName = name;
        if (current != next) {
            if (current != null) {
                current.exit();
            }
            next.enter();
        }
    }

    /** Makes the named state current for the next frame; -1 when no such state is known. */
    public synchronized int transitNextRound(String name) {
        if (!states.containsKey(name)) {
            return -1;
        }
        currentStateName = name;
        return 0;
    }

    /** There is no network here: the parser is told the request failed. */
    public void sendNetworkRequest(String tag, String url, String body, HashMap<String, String> headers,
                                   YtSDKKitFramework.IYtSDKKitNetResponseParser parser) {
        parser.onNetworkResponseEvent(null, new IOException("no network for " + tag));
    }
}
