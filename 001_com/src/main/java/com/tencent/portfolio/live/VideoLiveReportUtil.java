/*
 * Reports a live push or playback error code to CBossReporter as a live_error event carrying the
 * code and its constant name.
 */
package com.tencent.portfolio.live;

import android.os.Bundle;

import com.example.func_bossreportmodule.CBossReporter;

/**
 * Holds no state; its one static method can be called from any code in this package.
 */
class VideoLiveReportUtil{
    /**
     * Each listed code sends one event whose errorID is the decimal string of the code, sign
     * included, and whose errorName is the constant name written beside it; any other code reports
     * nothing. Example: errCode 2103 sends live_error with errorID "2103" and errorName
     * PLAY_WARNING_RECONNECT.
     */
    static void reportLiveError(int errCode, Bundle param) {
        // Case order does not matter to the switch: -2305 comes before -2304, 1106 before 1105 and
        // 2108 before 2107, yet each code reaches only its own case. Every case ends in break, so
        // one call sends at most one event.
        switch (errCode) {
            // Codes -1301 to -1308 carry names starting PUSH_ERR, covering camera, microphone,
            // video and audio encoding, resolution, sample rate, network and audio system.
            // String.valueOf(-1301) yields "-1301", so the minus sign reaches the report.
            case -1301:
                CBossReporter.reportTwoProperties("live_error", "errorID", String.valueOf(-1301), "errorName","PUSH_ERR_OPEN_CAMERA_FAIL");
                break;
            case -1302:
                CBossReporter.reportTwoProperties("live_error", "errorID", String.valueOf(-1302), "errorName","PUSH_ERR_OPEN_MIC_FAIL");
                break;
            case -1303:
                CBossReporter.reportTwoProperties("live_error", "errorID", String.valueOf(-1303), "errorName","PUSH_ERR_VIDEO_ENCODE_FAIL");
                break;
            case -1304:
                CBossReporter.reportTwoProperties("live_error", "errorID", String.valueOf(-1304), "errorName","PUSH_ERR_AUDIO_ENCODE_FAIL");
                break;
            case -1305:
                CBossReporter.reportTwoProperties("live_error", "errorID", String.valueOf(-1305), "errorName","PUSH_ERR_UNSUPPORTED_RESOLUTION");
                break;
            case -1306:
                CBossReporter.reportTwoProperties("live_error", "errorID", String.valueOf(-1306), "errorName","PUSH_ERR_UNSUPPORTED_SAMPLERATE");
                break;
            case -1307:
                CBossReporter.reportTwoProperties("live_error", "errorID", String.valueOf(-1307), "errorName","PUSH_ERR_NET_DISCONNECT");
                break;
            case -1308:
                CBossReporter.reportTwoProperties("live_error", "errorID", String.valueOf(-1308), "errorName","PUSH_ERR_AUDIO_SYSTEM_NOT_WORK");
                break;
            // Codes -2301 to -2306 carry PLAY_ERR names: network disconnect, RTMP URL fetch,
            // missing file, HEVC decode, HLS key and play-info fetch.
            case -2301:
                CBossReporter.reportTwoProperties("live_error", "errorID", String.valueOf(-2301), "errorName","PLAY_ERR_NET_DISCONNECT");
                break;
            case -2302:
                CBossReporter.reportTwoProperties("live_error", "errorID", String.valueOf(-2302), "errorName","PLAY_ERR_GET_RTMP_ACC_URL_FAIL");
                break;
            case -2303:
                CBossReporter.reportTwoProperties("live_error", "errorID", String.valueOf(-2303), "errorName","PLAY_ERR_FILE_NOT_FOUND");
                break;
            case -2305:
                CBossReporter.reportTwoProperties("live_error", "errorID", String.valueOf(-2305), "errorName","PLAY_ERR_HLS_KEY");
                break;
            case -2304:
                CBossReporter.reportTwoProperties("live_error", "errorID", String.valueOf(-2304), "errorName","PLAY_ERR_HEVC_DECODE_FAIL");
                break;
            case -2306:
                CBossReporter.reportTwoProperties("live_error", "errorID", String.valueOf(-2306), "errorName","PLAY_ERR_GET_PLAYINFO_FAIL");
                break;
            // Codes 1101 to 1106 carry PUSH_WARNING names, such as a busy network, reconnecting,
            // hardware acceleration and encoder trouble.
            case 1101:
                CBossReporter.reportTwoProperties("live_error", "errorID", String.valueOf(1101), "errorName","PUSH_WARNING_NET_BUSY");
                break;
            case 1102:
                CBossReporter.reportTwoProperties("live_error", "errorID", String.valueOf(1102), "errorName","PUSH_WARNING_RECONNECT");
                break;
            case 1103:
                CBossReporter.reportTwoProperties("live_error", "errorID", String.valueOf(1103), "errorName","PUSH_WARNING_HW_ACCELERATION_FAIL");
                break;
            case 1104:
                CBossReporter.reportTwoProperties("live_error", "errorID", String.valueOf(1104), "errorName","PUSH_WARNING_VIDEO_ENCODE_FAIL");
                break;
            case 1106:
                CBossReporter.reportTwoProperties("live_error", "errorID", String.valueOf(1106), "errorName","PUSH_WARNING_VIDEO_ENCODE_BITRATE_OVERFLOW");
                break;
            case 1105:
                CBossReporter.reportTwoProperties("live_error", "errorID", String.valueOf(1105), "errorName","PUSH_WARNING_BEAUTYSURFACE_VIEW_INIT_FAIL");
                break;
            // Codes 2101 to 2108 carry PLAY_WARNING names for decode failures, reconnecting, lag,
            // hardware acceleration and video discontinuity.
            case 2101:
                CBossReporter.reportTwoProperties("live_error", "errorID", String.valueOf(2101), "errorName","PLAY_WARNING_VIDEO_DECODE_FAIL");
                break;
            case 2102:
                CBossReporter.reportTwoProperties("live_error", "errorID", String.valueOf(2102), "errorName","PLAY_WARNING_AUDIO_DECODE_FAIL");
                break;
            case 2103:
                CBossReporter.reportTwoProperties("live_error", "errorID", String.valueOf(2103), "errorName","PLAY_WARNING_RECONNECT");
                break;
            case 2104:
                CBossReporter.reportTwoProperties("live_error", "errorID", String.valueOf(2104), "errorName","PLAY_WARNING_RECV_DATA_LAG");
                break;
            case 2105:
                CBossReporter.reportTwoProperties("live_error", "errorID", String.valueOf(2105), "errorName","PLAY_WARNING_VIDEO_PLAY_LAG");
                break;
            case 2106:
                CBossReporter.reportTwoProperties("live_error", "errorID", String.valueOf(2106), "errorName","PLAY_WARNING_HW_ACCELERATION_FAIL");
                break;
            case 2108:
                CBossReporter.reportTwoProperties("live_error", "errorID", String.valueOf(2108), "errorName","PLAY_WARNING_FIRST_IDR_HW_DECODE_FAIL");
                break;
            case 2107:
                CBossReporter.reportTwoProperties("live_error", "errorID", String.valueOf(2107), "errorName","PLAY_WARNING_VIDEO_DISCONTINUITY");
                break;
            // Codes 3001 to 3005 also carry PUSH_WARNING names, here for DNS, server connection,
            // handshake, server disconnect and read or write failures.
            case 3001:
                CBossReporter.reportTwoProperties("live_error", "errorID", String.valueOf(3001), "errorName","PUSH_WARNING_DNS_FAIL");
                break;
            case 3002:
                CBossReporter.reportTwoProperties("live_error", "errorID", String.valueOf(3002), "errorName","PUSH_WARNING_SEVER_CONN_FAIL");
                break;
            case 3003:
                CBossReporter.reportTwoProperties("live_error", "errorID", String.valueOf(3003), "errorName","PUSH_WARNING_SHAKE_FAIL");
                break;
            case 3004:
                CBossReporter.reportTwoProperties("live_error", "errorID", String.valueOf(3004), "errorName","PUSH_WARNING_SERVER_DISCONNECT");
                break;
            case 3005:
                CBossReporter.reportTwoProperties("live_error", "errorID", String.valueOf(3005), "errorName","PUSH_WARNING_READ_WRITE_FAIL");
                break;
        }
    }
}
