// Stand-in for the Youtu SDK kit's state base class (Youtu face/OCR SDK, not available): each
// state of the face/OCR state machine keeps its name, its data for the next state and a pause flag.
package com.tencent.youtu.sdkkitframework.framework;

import com.tencent.youtu.sdkkitframework.common.YTImageData;
import com.tencent.youtu.sdkkitframework.common.YtSdkConfig;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class YtFSMBaseState {

    protected String stateName;
    protected HashMap<String, Object> stateData = new HashMap<>();
    protected AtomicBoolean isPause = new AtomicBoolean(false);

    public void loadStateWith(String name, JSONObject config) {
        stateName = name;
        if (config != null) {
            updateSDKSetting(config);
        }
    }

    public void loadStateWith(String name, JSONObject config, YtSdkConfig setting) {
        loadStateWith(name, config);
    }

    public void unload() {
        stateData.clear();
    }

    public void enterFirst() {
    }

    public void enter() {
        isPause.set(false);
    }

    public void exit() {
    }

    public void update(YTImageData image, long time) {
    }

    public void update(byte[] data, int width, int height, int mirrorStatus, long timestamp) {
    }

    public void reset() {
        stateData.clear();
    }

    public void moveToNextState() {
    }

    public void updateSDKSetting(JSONObject setting) {
    }

    public Object getStateDataBy(String key) {
        return stateData.get(key);
    }

    public String makeStateInfo(String name, int step) {
        return "state:" + name + " step:" + step;
    }

    public void sendFSMTransitError(String toState) {
        HashMap<String, Object> event = new HashMap<>();
        event.put("ui_action", "process_finished");
        event.put("ui_tips", "rst_failed");
        event.put("message", "transit to " + toState + " failed");
        YtFSM.getInstance().sendFSMEvent(event);
    }
}
