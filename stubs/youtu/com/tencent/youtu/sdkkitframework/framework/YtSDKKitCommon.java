// Stand-in for the Youtu SDK kit's common names (Youtu face/OCR SDK, not available): the state
// names of its state machine.
package com.tencent.youtu.sdkkitframework.framework;

public class YtSDKKitCommon {

    public static class StateNameHelper {

        public enum StateClassName {
            IDLE_STATE, SILENT_STATE, ACTION_STATE, PBC_FACE_QUALITY_STATE, OCR_VIID_STATE, NET_VIID_REQ_RESULT_STATE
        }

        /** The class name a state is registered under, e.g. SILENT_STATE gives "SilentState". */
        public static String classNameOfState(StateClassName state) {
            StringBuilder name = new StringBuilder();
            for (String part : state.name().toLowerCase().split("_")) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            return name.toString();
        }
    }
}
