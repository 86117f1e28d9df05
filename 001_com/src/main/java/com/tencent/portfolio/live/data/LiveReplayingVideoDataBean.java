/*
 * Holds the save-vod list answer: the outer bean wraps a list of DataBean, and each DataBean is
 * one replay's fields, kept private and reached through accessors named like the answer's keys.
 * Only end_time, start_time, snapshot_url, title and video_url have getters; the other fields can
 * only be set.
 */
package com.tencent.portfolio.live.data;

import java.io.Serializable;
import java.util.List;

/**
 * The saved replays of a live room, as the save-vod list answers them; each replay travels between
 * pages as a Serializable extra.
 */
public class LiveReplayingVideoDataBean {
    /**
     * Null until filled; getData hands back the list as held, which may be null.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable so that a single replay can be put into an Intent or Bundle extra. Its fields
     * are all int or String, so default serialization covers them.
     */
    public static class DataBean implements Serializable {
        /**
         * The start and end times are ints, while serial_time is kept as text.
         */
        private int end_time;
        private String file_format;
        private String file_id;
        /**
         * The size is kept as text; a reader must parse it.
         */
        private String file_size;
        private String is_course;
        /**
         * is_course and is_saved are text flags, not booleans.
         */
        private String is_saved;
        private String live_key;
        private String serial_time;
        private String snapshot_url;
        private int start_time;
        private String title;
        private String video_id;
        private String video_url;

        public int getEnd_time() {
            return end_time;
        }

        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }

        public void setFile_format(String file_format) {
            this.file_format = file_format;
        }

        public void setFile_id(String file_id) {
            this.file_id = file_id;
        }

        public void setFile_size(String file_size) {
            this.file_size = file_size;
        }

        public void setIs_course(String is_course) {
            this.is_course = is_course;
        }

        public void setIs_saved(String is_saved) {
            this.is_saved = is_saved;
        }

        public void setLive_key(String live_key) {
            this.live_key = live_key;
        }

        public void setSerial_time(String serial_time) {
            this.serial_time = serial_time;
        }

        public String getSnapshot_url() {
            return snapshot_url;
        }

        public void setSnapshot_url(String snapshot_url) {
            this.snapshot_url = snapshot_url;
        }

        public int getStart_time() {
            return start_time;
        }

        public void setStart_time(int start_time) {
            this.start_time = start_time;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }
    }
}
