/*
 * Holds the string fields of one on-demand video.
 */
package com.tencent.portfolio.live.data;

import java.io.Serializable;

public class VodVideoInfo implements Serializable, Cloneable {
    public String videoId;
    public String startTime;
    public String fileId;
    public String channelId;
    public String fileFormat;
    public String videoUrl;
    public String streamId;
    public String fileSize;
    public String endTime;

    @Override
    public String toString() {
        return "channel_id: " + channelId +
                " end_time: " + endTime +
                " file_format: " + fileFormat +
                " file_id" + fileId +
                " file_size: " + fileSize +
                " start_time: " + startTime +
                " stream_id: " + streamId +
                " video_id: " + videoId +
                " video_url: " + videoUrl;
    }
}
