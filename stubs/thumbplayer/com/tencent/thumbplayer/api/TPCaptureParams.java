// Stand-in for the Thumb player's TPCaptureParams (com.tencent.thumbplayer.api.TPCaptureParams): the settings of a frame capture.
package com.tencent.thumbplayer.api;

public class TPCaptureParams {
}
