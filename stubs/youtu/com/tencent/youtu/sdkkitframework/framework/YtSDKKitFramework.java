// Stand-in for the Youtu SDK kit's framework entry (Youtu face/OCR SDK, not available): the
// network response callback its states pass to YtFSM.sendNetworkRequest.
package com.tencent.youtu.sdkkitframework.framework;

import java.util.HashMap;

public class YtSDKKitFramework {

    public interface IYtSDKKitNetResponseParser {
        void onNetworkResponseEvent(HashMap<String, String> response, Exception error);
    }
}
