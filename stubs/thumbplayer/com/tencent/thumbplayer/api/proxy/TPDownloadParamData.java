// Stand-in for the Thumb player's download settings (com.tencent.thumbplayer.api.proxy.TPDownloadParamData).
package com.tencent.thumbplayer.api.proxy;

public class TPDownloadParamData {
}
