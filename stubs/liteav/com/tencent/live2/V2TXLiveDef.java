// Stand-in for the LiteAV SDK (the maker's): the live push/play type definitions.
package com.tencent.live2;

public class V2TXLiveDef {
    public enum V2TXLiveAudioQuality {
        V2TXLiveAudioQualitySpeech,
        V2TXLiveAudioQualityDefault,
        V2TXLiveAudioQualityMusic
    }

    /** Encoding sizes, landscape width x height. */
    public enum V2TXLiveVideoResolution {
        /**
         * The SDK's enum lists more sizes than these six, among them 270x270, 480x480, 320x240,
         * 640x480 and 320x180, so ordinals here differ from the SDK's.
         */
        V2TXLiveVideoResolution160x160(160, 160),
        V2TXLiveVideoResolution480x270(480, 270),
        V2TXLiveVideoResolution640x360(640, 360),
        V2TXLiveVideoResolution960x540(960, 540),
        V2TXLiveVideoResolution1280x720(1280, 720),
        V2TXLiveVideoResolution1920x1080(1920, 1080);

        public final int width;
        public final int height;

        V2TXLiveVideoResolution(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public enum V2TXLiveVideoResolutionMode {
        V2TXLiveVideoResolutionModeLandscape,
        V2TXLiveVideoResolutionModePortrait
    }

    public enum V2TXLivePushStatus {
        V2TXLivePushStatusDisconnected,
        V2TXLivePushStatusConnecting,
        V2TXLivePushStatusConnectSuccess,
        V2TXLivePushStatusReconnecting
    }

    public enum V2TXLivePixelFormat {
        V2TXLivePixelFormatUnknown,
        V2TXLivePixelFormatI420,
        V2TXLivePixelFormatTexture2D
    }

    public enum V2TXLiveBufferType {
        V2TXLiveBufferTypeUnknown,
        V2TXLiveBufferTypeByteBuffer,
        V2TXLiveBufferTypeByteArray,
        V2TXLiveBufferTypeTexture
    }

    public enum V2TXLiveMirrorType {
        V2TXLiveMirrorTypeAuto,
        V2TXLiveMirrorTypeEnable,
        V2TXLiveMirrorTypeDisable
    }

    public enum V2TXLiveRotation {
        V2TXLiveRotation0,
        V2TXLiveRotation90,
        V2TXLiveRotation180,
        V2TXLiveRotation270
    }

    /**
     * Encoder settings. The constructor sets 15 fps and a bitrate of 0.1 bit per pixel at that
     * rate (960x540 gives 777 kbps); the minimum equals the bitrate.
     */
    public static class V2TXLiveVideoEncoderParam {
        public V2TXLiveVideoResolution videoResolution;
        public V2TXLiveVideoResolutionMode videoResolutionMode = V2TXLiveVideoResolutionMode.V2TXLiveVideoResolutionModeLandscape;
        public int videoFps = 15;
        public int videoBitrate;
        public int minVideoBitrate;

        public V2TXLiveVideoEncoderParam(V2TXLiveVideoResolution resolution) {
            videoResolution = resolution;
            videoBitrate = (int) ((long) resolution.width * resolution.height * videoFps / 10 / 1000);
            minVideoBitrate = videoBitrate;
        }
    }

    public static class V2TXLivePusherStatistics {
        public int appCpu;
        public int systemCpu;
        public int width;
        public int height;
        public int fps;
        public int netSpeed;
        public int cpuUsage;
    }

    /** Mixing of several streams on the server. */
    public static class V2TXLiveTranscodingConfig {
        /**
         * The SDK's class also carries the GOP, the background, the audio settings and the list of
         * streams to mix; this stub keeps only the video size, bitrate and frame rate.
         */
        public int videoWidth;
        public int videoHeight;
        public int videoBitrate;
        public int videoFramerate;
    }
}
