/*
 * Groups small mutable holder classes that bundle the arguments or results of a player call into
 * one object, so a request or answer can travel as a single value. The holders have no behaviour
 * beyond field storage, apart from the two clear methods.
 */
package com.tencent.thumbplayer.tplayer;

import android.os.ParcelFileDescriptor;

import com.tencent.thumbplayer.api.TPCaptureCallBack;
import com.tencent.thumbplayer.api.TPCaptureParams;
import com.tencent.thumbplayer.api.TPProgramInfo;
import com.tencent.thumbplayer.api.TPTrackInfo;
import com.tencent.thumbplayer.api.TPVideoInfo;
import com.tencent.thumbplayer.api.composition.ITPMediaAsset;
import com.tencent.thumbplayer.api.proxy.TPDownloadParamData;

import java.util.Map;

class TPThreadSwitchCommons {
    static class TPProgramInfoResult {
        TPProgramInfo[] programs;

        /**
         * Drops the array reference so the holder can be reused for a later query without keeping
         * the earlier array reachable; the array's elements are not touched.
         */
        void clear() {
            this.programs = null;
        }
    }

    static class TPTrackInfoResult {
        TPTrackInfo[] tracks;

        void clear() {
            tracks = null;
        }
    }

    static class TPVideoSizeResult {
        int width;
        int height;
    }

    /**
     * Generic callback envelope: type selects the meaning, while obj and the three params carry
     * untyped payload that a reader must cast according to type.
     */
    static class TPOnPlayCallBackParams {
        int type;
        Object obj;
        Object param1;
        Object param2;
        Object param3;
    }

    static class TPSwitchCommonParams {
        Object data;
        long position;
        long duration;
    }

    static class TPSwitchDefParams {
        int type;
        String  url;
        ITPMediaAsset mediaAsset;
        TPVideoInfo videoInfo;
        long startPosition;
    }

    static class TPSubTitleParams {
        String filePath;
        String url;
        String language;
        TPDownloadParamData downloadParam;
    }

    /**
     * Any instance whose fields are not set keeps start 0 and end -1; loop starts false.
     */
    static class TPLoopbackParams {
        long startTime = 0;
        long endTime = -1;
        boolean loop;
    }

    /**
     * Holds one field for each way of naming a source: a file descriptor, a URL with optional
     * headers, or a media asset.
     */
    static class TPDataSourceParams {
        ParcelFileDescriptor fileDescriptor;
        String url;
        Map<String, String> headers;
        ITPMediaAsset mediaAsset;
    }

    static class TPVideoCaptureParams {
        TPCaptureCallBack callBack;
        TPCaptureParams captureParams;
    }

    static class TPAudioTrackSourceParams {
        String filePath;
        String url;
        TPDownloadParamData downloadParam;
    }
}
