// Stand-in for the Youtu SDK kit's settings object (Youtu face/OCR SDK, not available); the states
// take it but read nothing from it.
package com.tencent.youtu.sdkkitframework.common;

public class YtSdkConfig {
}
