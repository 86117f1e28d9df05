/*
 * Turns a live stream's reduce-latency action into player optional parameters. Non-live or missing
 * video info, and a null action, give an immutable empty list. Otherwise the action code is
 * written, and actions 1 and 2 also get the start and stop buffer thresholds from
 * addReduceLatencyConfig, converted from seconds to milliseconds. Only action 1 also carries a
 * speed-up rate.
 */
package com.tencent.qqlive.tvkplayer.qqliveasset.player.params;

import com.tencent.qqlive.tvkplayer.api.vinfo.TVKLiveVideoInfo;
import com.tencent.qqlive.tvkplayer.api.vinfo.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.qqliveasset.context.TVKQQLiveAssetPlayerContext;
import com.tencent.thumbplayer.api.optionalparam.TPOptionalParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TVKOPReduceLiveLatencyBuilder implements ITVKOptionalParamBuilder {
    @Override
    public List<TPOptionalParam<?>> buildOptionalParamList(
            TVKQQLiveAssetPlayerContext context, boolean isOpening) {
        TVKNetVideoInfo netVideoInfo = context.getRuntimeParam().getNetVideoInfo();
        // instanceof is false for null, so this one check also covers missing video info.
        if (!(netVideoInfo instanceof TVKLiveVideoInfo)) {
            return Collections.emptyList();
        }
        TVKLiveVideoInfo liveVideoInfo = (TVKLiveVideoInfo) netVideoInfo;
        if (liveVideoInfo.getReduceLatencyAction() == null) {
            return Collections.emptyList();
        }
        List<TPOptionalParam<?>> list = new ArrayList<>();
        // The action is a boxed Integer, and the null check above is what keeps the switch's
        // unboxing from throwing.
        Integer reduceLatencyAction = liveVideoInfo.getReduceLatencyAction();
        switch (reduceLatencyAction) {
            // 加速追帧
            case 1:
                list.add(TPOptionalParam.buildInt
                        ("optional_id_before_int_reduce_live_latency_action",
                        1));
                list.add(TPOptionalParam.buildFloat
                        ("optional_id_before_float_reduce_latency_speed_up_rate",
                        liveVideoInfo.getSpeedUpRate()));
                addReduceLatencyConfig(list, liveVideoInfo);
                break;
            // Action 2 writes its code and the buffer thresholds but no speed-up rate.
            case 2:
                list.add(TPOptionalParam.buildInt
                        ("optional_id_before_int_reduce_live_latency_action",
                        2));
                addReduceLatencyConfig(list, liveVideoInfo);
                break;
            // 关闭降延迟
            case 0:
                list.add(TPOptionalParam.buildInt
                        ("optional_id_before_int_reduce_live_latency_action",
                        0));
                break;
            // Unknown action codes return an empty mutable list, so no latency parameter at all
            // reaches the player.
            default:
                break;
        }
        return list;
    }

    /**
     * Appends the begin threshold and then the total-duration threshold as longs in milliseconds.
     * The cast truncates toward zero: 1.5 s gives 1500 ms and 0.0004 s gives 0 ms.
     */
    private void addReduceLatencyConfig(List<TPOptionalParam<?>> list,
                                        TVKLiveVideoInfo liveVideoInfo) {
        long bufferSizeMs =
                (long) (1000 * liveVideoInfo.getStartReduceLatencyBufferSizeSec());
        list.add(TPOptionalParam.buildLong(
                "optional_id_before_long_begin_reduce_latency_buffer_packet_duration_ms",
                bufferSizeMs));

        // The local is reused for the stop threshold, so the start value must be added to the list
        // before this line overwrites it.
        bufferSizeMs = (long) (1000 * liveVideoInfo.getStopReduceLatencyBufferSizeSec());
        list.add(TPOptionalParam.buildLong(
                "optional_id_before_long_buffer_packet_total_duration_ms",
                bufferSizeMs));
    }
}
