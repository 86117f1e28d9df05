/*
 * Builds the full list of optional parameters for the player by running a fixed, ordered set of
 * builders against the same player context and joining their outputs. The builder list is filled
 * once when the class loads and is shared by every call, while each call gets a fresh result list.
 * Each builder returns zero or more parameters. For example, the video decoder builder adds one
 * queued-int parameter or nothing. The download proxy flag is passed unchanged to every builder so
 * that each can adjust its own output.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.player.params;

import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKQQLiveAssetPlayerContext;
import com.tencent.thumbplayer.api.optionalparam.TPOptionalParam;

import java.util.ArrayList;
import java.util.List;

/**
 * generate {@link TPOptionalParam} tool
 */
public final class TVKOptionalParamsGenerator {

    /**
     * One instance of each builder, created at class load and reused by every
     * generateOptionalParamList call, including calls made at the same time. The list is only read
     * after the static block finishes.
     */
    private static final List<ITVKOptionalParamBuilder> sOptionalParamBuilderList;

    static {
        // Insertion order here fixes the order of parameters in the generated list, because
        // builders run in list order and their results are appended one after another.
        sOptionalParamBuilderList = new ArrayList<>();
        sOptionalParamBuilderList.add(new TVKOPVideoDecoderBuilder());
        sOptionalParamBuilderList.add(new TVKOPSkipStartEndPositionBuilder());
        sOptionalParamBuilderList.add(new TVKOPAccurateSeekBuilder());
        sOptionalParamBuilderList.add(new TVKOPDropFrameBuilder());
        sOptionalParamBuilderList.add(new TVKOPDownloadProxyBuilder());
        sOptionalParamBuilderList.add(new TVKOPResetDecoderBuilder());
        sOptionalParamBuilderList.add(new TVKOPVideoCaptureBuilder());
        sOptionalParamBuilderList.add(new TVKOPHlsTagCallbackBuilder());
        sOptionalParamBuilderList.add(new TVKOPBufferConfigBuilder());
        sOptionalParamBuilderList.add(new TVKOPReduceLiveLatencyBuilder());
        sOptionalParamBuilderList.add(new TVKOPAudioLatencyLimitBuilder());
        sOptionalParamBuilderList.add(new TVKOPThreadPriorityBuilder());
        sOptionalParamBuilderList.add(new TVKOPReleaseMediaCodecBuilder());
        sOptionalParamBuilderList.add(new TVKOPBufferStrategyBuilder());
        sOptionalParamBuilderList.add(new TVKOPSubtitleConfigBuilder());
        sOptionalParamBuilderList.add(new TVKOPSelectDemuxerBuilder());
        sOptionalParamBuilderList.add(new TVKOPCustomizedSeiBuilder());
        sOptionalParamBuilderList.add(new TVKOPDolbyVisionDVMAConfigBuilder());
        sOptionalParamBuilderList.add(new TVKOPDrmConfigBuilder());
        sOptionalParamBuilderList.add(new TVKOPAudioAVSyncStrategyBuilder());
        sOptionalParamBuilderList.add(new TVKOPSwitchDataSourceConfigBuilder());
        sOptionalParamBuilderList.add(new TVKOPAudioTrackConfigBuilder());
        sOptionalParamBuilderList.add(new TVKOPCdnUrlRetryWhenConnectDownloadProxyRefusedConfigBuilder());
        sOptionalParamBuilderList.add(new TVKOPRenderPausedFrameBuilder());
        sOptionalParamBuilderList.add(new TVKOPMediaLabVRConfigBuilder());
        sOptionalParamBuilderList.add(new TVKOPSecurityConfigBuilder());
        sOptionalParamBuilderList.add(new TVKOPAudioFrameCallbackBuilder());
        sOptionalParamBuilderList.add(new TVKOPFlvDemuxerConfigBuilder());
        sOptionalParamBuilderList.add(new TVKOPDemuxerConfigBuilder());
        sOptionalParamBuilderList.add(new TVKOPPlayerReuseBuilder());
        sOptionalParamBuilderList.add(new TVKOPRendererUnlimitedRetryBuilder());
        sOptionalParamBuilderList.add(new TVKOPSpatialAudioRenderingBuilder());
        sOptionalParamBuilderList.add(new TVKOPAvs3AudioDecoderConfigBuilder());
        sOptionalParamBuilderList.add(new TVKOPAudioRendererChannelLayoutConversionBuilder());
        sOptionalParamBuilderList.add(new TVKOPHdrConfigBuilder());
        sOptionalParamBuilderList.add(new TVKOPMaxFramerateForDecoderFrameDropStrategyBuilder());
        sOptionalParamBuilderList.add(new TVKOPMediaCodecParamsBuilder());
        sOptionalParamBuilderList.add(new TVKOPBufferingBuilder());
        sOptionalParamBuilderList.add(new TVKOPSurfaceBufferSizeBuilder());
    }

    /**
     * Returns a new list on each call, so callers may modify it without affecting later calls. Its
     * size is the sum of all builder outputs, and duplicates are kept: if two builders emit the
     * same parameter id, both entries appear, in builder order.
     */
    public static List<TPOptionalParam<?>> generateOptionalParamList(final TVKQQLiveAssetPlayerContext context,
                                                                     final boolean usingDownloadProxy) {
        final List<TPOptionalParam<?>> list = new ArrayList<>();
        for (ITVKOptionalParamBuilder builder : sOptionalParamBuilderList) {
            // An empty list from a builder adds nothing, so the output can be shorter than the
            // builder count.
            list.addAll(builder.buildOptionalParamList(context, usingDownloadProxy));
        }
        return list;
    }
}
