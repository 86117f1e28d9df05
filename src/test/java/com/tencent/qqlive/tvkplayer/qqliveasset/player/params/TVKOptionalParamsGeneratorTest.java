/*
 * Builds a live-stream player context with a fixed self-only player strategy and a chosen decoder
 * strategy, runs generateOptionalParamList, and checks the resulting options. liveContext fills
 * the runtime asset, live video info with latency-reduction settings, and a chooser that returns
 * the given decoder strategy. byKey flattens the list into a map, so only the first entry's
 * position is checked.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.player.params;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.qqlive.tvkplayer.api.vinfo.TVKLiveVideoInfo;
import com.tencent.qqlive.tvkplayer.context.TVKContext;
import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKQQLiveAssetPlayerContext;
import com.tencent.qqlive.tvkplayer.qqliveasset.strategy.ITVKPlayerAndDecoderChooser;
import com.tencent.qqlive.tvkplayer.qqliveasset.strategy.TVKStrategyEnum;
import com.tencent.thumbplayer.api.optionalparam.TPOptionalParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The options a TVK player is opened with, built from its context by the registered builders. */
@RunWith(RobolectricTestRunner.class)
public class TVKOptionalParamsGeneratorTest {

    /**
     * The returned chooser gives the same decoder strategy whatever player strategy it is asked
     * about. The tests use latency action 1 or 2.
     */
    private static TVKQQLiveAssetPlayerContext liveContext(final TVKStrategyEnum.VideoDecoderStrategy decoder,
                                                           Integer reduceLatencyAction) {
        TVKQQLiveAssetPlayerContext context =
                new TVKQQLiveAssetPlayerContext(new TVKContext(RuntimeEnvironment.getApplication(), "test"));
        // The asset is given as a lambda that returns true.
        context.getRuntimeParam().setTVKAsset(() -> true);
        TVKLiveVideoInfo info = new TVKLiveVideoInfo();
        info.setReduceLatencyAction(reduceLatencyAction);
        info.setSpeedUpRate(1.2f);
        info.setStartReduceLatencyBufferSizeSec(2.5f);
        // The thresholds are in seconds and are expected back as whole milliseconds: 2.5 s becomes
        // 2500, and 0.0015 s is 1.5 ms and is expected as 1, so the fraction is cut off, not
        // rounded.
        info.setStopReduceLatencyBufferSizeSec(0.0015f);
        context.getRuntimeParam().setNetVideoInfo(info);
        context.setPlayerAndDecoderChooser(new ITVKPlayerAndDecoderChooser() {
            @Override
            public TVKStrategyEnum.PlayerStrategy choosePlayerStrategy() {
                return TVKStrategyEnum.PlayerStrategy.PLAYER_STRATEGY_SELF_ONLY;
            }

            @Override
            public TVKStrategyEnum.VideoDecoderStrategy chooseVideoDecoderStrategy(TVKStrategyEnum.PlayerStrategy playerStrategy) {
                return decoder;
            }
        });
        return context;
    }

    /**
     * A later entry with the same key would overwrite an earlier one; the checks below each read a
     * single distinct key.
     */
    private static Map<String, Object> byKey(List<TPOptionalParam<?>> params) {
        Map<String, Object> map = new HashMap<>();
        for (TPOptionalParam<?> param : params) {
            map.put(param.getKey(), param.getValue());
        }
        return map;
    }

    @Test
    public void aLiveStreamOpensWithTheChosenDecoderFirstAndItsLatencyReduction() {
        List<TPOptionalParam<?>> params = TVKOptionalParamsGenerator.generateOptionalParamList(
                liveContext(TVKStrategyEnum.VideoDecoderStrategy.VIDEO_DECODER_STRATEGY_MEDIACODEC_FIRST, 1), false);

        // The decoder type option must come first in the list, ahead of every other option.
        assertEquals("optional_id_before_queue_int_video_decoder_type", params.get(0).getKey());
        // MEDIACODEC_FIRST is expected as the int array 102 then 101, in that order.
        assertArrayEquals(new int[]{102, 101}, (int[]) params.get(0).getValue());
        Map<String, Object> options = byKey(params);
        assertEquals(1, options.get("optional_id_before_int_reduce_live_latency_action"));
        assertEquals(1.2f, options.get("optional_id_before_float_reduce_latency_speed_up_rate"));
        // The value is boxed as a Long, so it must be compared with 2500L; an Integer 2500 would
        // not be equal.
        assertEquals(2500L, options.get("optional_id_before_long_begin_reduce_latency_buffer_packet_duration_ms"));
        assertEquals(1L, options.get("optional_id_before_long_buffer_packet_total_duration_ms"));
        // a live stream sends no proxy authentication option
        assertFalse(options.containsKey("optional_id_before_bool_use_proxy_authentication"));
    }

    @Test
    public void latencyActionTwoSendsOnlyTheThresholdsAndAnUnknownDecoderStrategyNoDecoderType() {
        // AUTO decoder strategy with latency action 2.
        Map<String, Object> options = byKey(TVKOptionalParamsGenerator.generateOptionalParamList(
                liveContext(TVKStrategyEnum.VideoDecoderStrategy.VIDEO_DECODER_STRATEGY_AUTO, 2), false));

        assertEquals(2, options.get("optional_id_before_int_reduce_live_latency_action"));
        // Action 2 leaves out the speed-up rate but still sends the buffer thresholds.
        assertFalse(options.containsKey("optional_id_before_float_reduce_latency_speed_up_rate"));
        assertTrue(options.containsKey("optional_id_before_long_buffer_packet_total_duration_ms"));
        // The AUTO strategy produces no decoder type option at all, rather than an empty array.
        assertFalse(options.containsKey("optional_id_before_queue_int_video_decoder_type"));
    }
}
