// Stand-in for the TVK player SDK (the maker's): the player's global configuration. The stand-in has no
// configuration service behind it: every switch is off, every number is zero and every list is
// empty unless a setting below says otherwise (-1 = "not set" where the callers check for it).
package com.tencent.qqlive.tvkplayer.tools.config;

public class TVKMediaPlayerConfig {
    public static class PlayerConfig {
        // switches
        public static boolean allow_start_after_buffering_end_when_seeking;
        public static boolean av1_enable_drop_frame_by_screen_refresh_rate;
        public static boolean av1_enable_video_adaptive_framerate;
        public static boolean china_drm_2_0_l1_enable;
        public static boolean enable_audio_renderer_channel_layout_conversion;
        public static boolean enable_av1_error_retry;
        public static boolean enable_av1_hardware_decoder;
        public static boolean enable_avs3_audio_decoder_multi_thread;
        public static boolean enable_cdn_url_retry_when_connect_download_proxy_refused;
        public static boolean enable_drop_frame_by_screen_refresh_rate;
        public static boolean enable_feitian_drm_report;
        public static boolean enable_ffmpeg_live_hls_first_segment_discontinuity_fix;
        public static boolean enable_first_frame_render_when_paused;
        public static boolean enable_live_flv;
        public static boolean enable_live_flv_downward_retry;
        public static boolean enable_live_rtmp;
        public static boolean enable_live_rtmp_downward_retry;
        public static boolean enable_medialab_vr;
        public static boolean enable_new_flv_special_config_parse;
        public static boolean enable_new_subtitle_postprocess;
        public static boolean enable_release_media_codec_with_setsurface;
        public static boolean enable_renderer_unlimited_retry;
        public static boolean enable_segment_internal_fix;
        public static boolean enable_spatial_audio_rendering_all_time;
        public static boolean enable_use_drm_decoder_until_first_encrypted_packet;
        public static boolean enable_video_adaptive_framerate;
        public static boolean enable_vod_aac_5_1;
        public static boolean enable_vod_audio_vivid;
        public static boolean enable_vod_hdr_vivid;
        public static boolean enable_vod_uhd_high_fps_hdr_vivid;
        public static boolean enable_vod_vvc_shd_tvmsr_mutual_execlusion;
        public static boolean hdr_enable;
        public static boolean hdr_enhance_decode_enable;
        public static boolean high_fps_enable;
        public static boolean is_need_retry_after_vvc_failed;
        public static boolean is_support_dolby_audio;
        public static boolean live_chacha20_enable;
        public static boolean live_widevine_drm_enable;
        public static boolean qqlive_asset_player_use_proxy;
        public static boolean reset_decoder_on_def_switch;

        // numbers
        public static float av1_high_frame_drop_rate_threshold;
        public static float av1_low_frame_rate_threshold;
        public static float high_frame_drop_rate_threshold;
        public static float low_frame_rate_threshold;
        public static float max_framerate_for_decoder_frame_drop_strategy_30fps_or_lower_source;
        public static long bluetooth_latency_threshold_ms;
        public static long min_left_packet_queue_total_duration_ms;
        public static long non_bluetooth_latency_threshold_ms;
        public static long non_bluetooth_latency_threshold_ms_for_huawei;
        public static long render_monitor_period_ms;
        public static int audio_avsync_strategy;
        public static int live_buffer_strategy = -1;
        public static int vod_buffer_strategy = -1;
        public static int vod_proxy_authentication_strategy;
        public static int zhencai_audio_effect_ver;
        public static int tp_core_audio_decode_thread_priority;
        public static int tp_core_audio_render_thread_priority;
        public static int tp_core_demux_thread_priority;
        public static int tp_core_video_decode_thread_priority;
        public static int tp_core_work_thread_priority;

        // texts: player choice ("self", "self_soft", ...), comma-separated lists
        public static String live_hevc_player = "";
        public static String vvc_player = "";
        public static String live_hls_tag_array_list = "";
        public static String widevine_l1_model_black_list = "";
    }
}
