/*
 * Lets a page record a video and receive it as Base64. invoke asks for camera permission, then on
 * the thread service for microphone permission, and only after both does gotoVideo start a
 * recording activity for result. onActivityResult turns the returned file into a JSON result with
 * the video, its dimensions and a cover frame, or it reports a cancel or a failure. The level
 * constants and getBitrate/getBitrate2 map a quality level string to a bitrate from one of two
 * tables.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.portfolio.tradex.base.monitor.TradeMonitor;
import com.tencent.portfolio.tradex.base.permission.TradePermissionUtils;
import com.tencent.portfolio.tradex.hs.R;
import com.tencent.portfolio.tradex.hs.openaccount.TPTradeVideoV1Activity;
import com.tencent.portfolio.tradex.hs.openaccount.TPTradeVideoV2Activity;
import com.tencent.portfolio.tradex.hs.util.TradeIO;
import com.tencent.portfolio.tradex.hs.util.TradeUtil;
import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;
import com.tencent.portfolio.tradex.hs.webapi.WebApiResponse;
import com.tencent.portfolio.tradex.manager.TradeWebApiCallBackManager;
import com.tencent.portfolio.tradex.util.TradeUI;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShootVideo extends WebApi {

    private static final String TAG = "Trade.ShootVideo";
    /**
     * 153,600 bytes; a file of this size or smaller is reported as a failed recording.
     */
    private static final long MIN_VIDEO_FILE_SIZE = 150 * 1024;
    //低质量清晰度
    public static final String VIDEO_LEVEL_0 = "-3";
    //清晰度一般
    public static final String VIDEO_LEVEL_1 = "-2";
    //清晰度稍高
    public static final String VIDEO_LEVEL_2 = "-1";
    //标准清晰度
    public static final String VIDEO_LEVEL_3 = "0";
    //清晰度高
    public static final String VIDEO_LEVEL_4 = "1";
    //超清
    public static final String VIDEO_LEVEL_5 = "2";
    /**
     * These are the same strings as the first level set, used as keys into the second bitrate
     * table.
     */
    public static final String VIDEO_LEVEL2_0 = "-3";
    public static final String VIDEO_LEVEL2_1 = "-2";
    public static final String VIDEO_LEVEL2_2 = "-1";
    public static final String VIDEO_LEVEL2_3 = "0";
    public static final String VIDEO_LEVEL2_4 = "1";
    public static final String VIDEO_LEVEL2_5 = "2";
    /**
     * Ranges from 200,000 for level "-3" up to 1,300,000 for level "2"; the level "1" value of
     * 1,000,000 is also the fallback.
     */
    private static final int BITRATE_0 = 200 *1000;
    private static final int BITRATE_1 = 400 *1000;
    private static final int BITRATE_2 = 600 *1000;
    private static final int BITRATE_3 = 800 *1000;
    private static final int BITRATE_4 = 1000 *1000;
    private static final int BITRATE_5 = 1300 *1000;
    /**
     * The second table is flatter, running from 600,000 to 1,300,000, with the same 1,000,000
     * fallback.
     */
    private static final int BITRATE2_0 = 600 *1000;
    private static final int BITRATE2_1 = 700 *1000;
    private static final int BITRATE2_2 = 800 *1000;
    private static final int BITRATE2_3 = 900 *1000;
    private static final int BITRATE2_4 = 1000 *1000;
    private static final int BITRATE2_5 = 1300 *1000;

    public ShootVideo(Context context) {
        this(context, "shootVideo");
    }

    public ShootVideo(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(final JSONObject funcParams, JSONObject options, final WebApiCallback callback) {
        // Camera comes first, and the microphone request starts only after camera permission is
        // granted, so a denied camera never leads to an audio request.
        TradePermissionUtils.requestPermission(Manifest.permission.CAMERA, new CheckRequestPermissionListener() {

            @Override
            public void onPermissionOk(Permission permission) {
                // The audio request is posted to the thread service rather than run inside this
                // permission callback.
                TPThreadService.getInst().post(new Runnable() {
                    @Override
                    public void run() {
                        requestRecordAudioPermission(funcParams, callback);
                    }
                });
            }

            @Override
            public void onPermissionDenied(Permission permission) {
                TradeUtil.notifyCameraPermissionDenied(mContext, getEvent(), callback);
            }
        });
    }

    private void requestRecordAudioPermission(final JSONObject funcParams, final WebApiCallback callback) {
        TradePermissionUtils.requestPermission(Manifest.permission.RECORD_AUDIO, new CheckRequestPermissionListener() {

            @Override
            public void onPermissionOk(Permission permission) {
                gotoVideo(mContext, funcParams, callback);
            }

            @Override
            public void onPermissionDenied(Permission permission) {
                // Fails with a cancel response and also shows a prompt about the denied
                // microphone.
                callback.onFail(getEvent(), WebApiResponse.buildCancel(getEvent(), "需要获取[麦克风]权限"));
                TradeUI.showPromptDialog(mContext, mContext.getString(R.string.trade_permission_denied_audio_tips));
            }
        });
    }

    public static void gotoVideo(Context ctx, JSONObject funcParams, WebApiCallback callback) {
        // Does nothing unless options exist and "from" is exactly "camera"; the cast below then
        // requires ctx to be an Activity.
        JSONObject options = funcParams.optJSONObject("options");
        if (options != null) {
            String shootMode = options.optString("from");
            String maxLength = options.optString("maxlength");
            String sentence = options.optString("sentence");
            String sentence2 = options.optString("duration");
            // A missing level defaults to "-2", and a missing version defaults to "2".
            String quality = options.optString("level", VIDEO_LEVEL_1);

            String version = options.optString("version", "2");
            if (!TextUtils.isEmpty(shootMode) && shootMode.equals("camera")) {
                Bundle bundle = new Bundle();

                bundle.putString(TradeUI.videoVersionKey, version);
                // Versions other than 1 and 2 get the raw options JSON instead of separate keys,
                // and they still open the V2 activity below.
                if (!"1".equalsIgnoreCase(version) && !"2".equalsIgnoreCase(version)) {
                    // 直接把参数传递给Activity，由Activity处理
                    bundle.putString(TradeUI.videoOptionsKey, options.toString());
                } else {
                    bundle.putString(TradeUI.fromWhereKey, shootMode);
                    bundle.putString(TradeUI.videoMaxLengthKey, maxLength);
                    bundle.putString(TradeUI.videoCodeKey, sentence);
                    bundle.putString(TradeUI.videoDurationKey, sentence2);
                    bundle.putString(TradeUI.videoLevelKey, quality);
                }

                Intent intent;

                if ("1".equalsIgnoreCase(version)) {
                    intent = new Intent(ctx, TPTradeVideoV1Activity.class);
                } else {
                    intent = new Intent(ctx, TPTradeVideoV2Activity.class);
                }

                // The activity is started with request code 5; onActivityResult below decides by
                // resultCode.
                intent.putExtras(bundle);
                ((Activity) ctx).startActivityForResult(intent, 5);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, WebApiCallback callback) {
        super.onActivityResult(requestCode, resultCode, data, callback);
        if (resultCode == Activity.RESULT_OK) {
            videoHandel(data,callback);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancel with no data means recording was abandoned. A cancel with data carries
            // err_code and err_msg from the activity, and these go to monitoring and to the page.
            if (data == null) {
                callback.onFail(getEvent(), WebApiResponse.buildCancel(getEvent(), "取消录制"));
            } else {
                // 上报录制失败信息并回调错误
                HashMap<String, String> reportMap = TradeWebApiCallBackManager.INSTANCE.buildReportMap(data);
                TradeMonitor.reportEventWithParams("trade_shoot_video_demote_key", reportMap);
                callback.onFail(getEvent(),WebApiResponse.buildFail(getEvent(),data.getStringExtra("err_code"), data.getStringExtra("err_msg")));
            }
        }
    }

    private void videoHandel(Intent data, WebApiCallback callback) {
        // Checks run in order: path, then existence, then size; each failing check calls onFail
        // and stops.
        String videoPath = data.getStringExtra("video_path");
        int originClientWidth = 0;//视频录制原始宽
        int originClientHeight = 0;//视频录制原始高
        byte[] videoByte;
        byte[] photoByte;
        if (TextUtils.isEmpty(videoPath)) {
            return;
        } else {
            File videoFile = new File(videoPath);
            if (!videoFile.exists()) {
                callback.onFail(getEvent(), WebApiResponse.buildFail(getEvent(), "未找到视频文件"));
                return;
            } else {
                long len = videoFile.length();
                // Example: a 150,000-byte file is at most 153,600 bytes, so it fails with its
                // length in the message.
                if (videoFile.length() <= MIN_VIDEO_FILE_SIZE) {
                    callback.onFail(getEvent(), WebApiResponse.buildFail(getEvent(), "视频录制异常，文件大小：" + len));
                    return;
                }
            }

            // Missing extras give 0 for width and height.
            originClientWidth = data.getIntExtra("video_width", 0);
            originClientHeight = data.getIntExtra("video_height", 0);

            try {
                JSONObject result = new JSONObject();
                result.put("err_msg", "shootVideo:ok");
                JSONObject videoData = new JSONObject();
                videoData.put("video_width", originClientWidth);
                videoData.put("video_height", originClientHeight);
                // The whole file is read into memory and encoded without line breaks; any
                // exception in this block fails the call with "视频异常".
                videoByte = TradeIO.readFileBytes(videoFile);
                String videoBase64String = new String(Base64.encode(videoByte, Base64.NO_WRAP));
                QLog.d(TAG, "视屏长度为: " + videoBase64String.length());
                result.put("video", videoBase64String);
                result.put("reviewVideo", true);

                // 取视频一帧作为封面图，过大时降低质量重新压缩
                Bitmap bitmap2Base64 = getBitmapsFromVideo(videoPath);
                if (bitmap2Base64 != null) {
                    photoByte = TPImgUtil.bitmapToJPEGBytes(bitmap2Base64,100);
                    String photo = new String(Base64.encode(photoByte, Base64.NO_WRAP));
                    // The limit is 32 * 1024 = 32,768 Base64 characters, or about 24,576 JPEG
                    // bytes, since Base64 turns every 3 bytes into 4 characters. A larger
                    // full-quality frame is re-encoded once at quality 10, whatever size that
                    // gives.
                    if (photo.length() > 32 * 1024) {
                        photoByte = TPImgUtil.bitmapToJPEGBytes(bitmap2Base64, 10);
                        photo = new String(Base64.encode(photoByte, Base64.NO_WRAP));
                    }
                    result.put("photo", photo);
                }

                // The photo is omitted when no frame could be read, but the size object is added
                // in every case.
                result.put("data", videoData);

                if (callback != null) {
                    callback.onSuccess(getEvent(), result);
                }
            } catch (Exception e) {
                e.printStackTrace();

                if (callback != null) {
                    callback.onFail(getEvent(), WebApiResponse.buildFail(getEvent(), "视频异常"));
                }
            }
        }
    }

    /**
     * 获取视频的某一帧
     * @param videoPath 视频的文件路径
     * @return Bitmap 视频帧
     */
    public Bitmap getBitmapsFromVideo(String videoPath) {
        // The retriever is released after use. If it fails, null is returned and the photo is left
        // out.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(videoPath);
            return media.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The release call has its own try, so an exception from it is logged and a frame
                // already obtained is still returned.
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static int getBitrate(String level) {
        // A new map is built on each call. Example: "-1" returns 600,000, and an unknown or null
        // level returns BITRATE_4, which is 1,000,000.
        Map<String,Integer> bitrateMap = new HashMap<>();
        bitrateMap.put(VIDEO_LEVEL_0,BITRATE_0);
        bitrateMap.put(VIDEO_LEVEL_1,BITRATE_1);
        bitrateMap.put(VIDEO_LEVEL_2,BITRATE_2);
        bitrateMap.put(VIDEO_LEVEL_3,BITRATE_3);
        bitrateMap.put(VIDEO_LEVEL_4,BITRATE_4);
        bitrateMap.put(VIDEO_LEVEL_5,BITRATE_5);
        if (bitrateMap.containsKey(level)) {
            Integer bitrateInt = bitrateMap.get(level);
            if (bitrateInt != null) {
                return bitrateInt;
            }
        }
        return BITRATE_4;
    }

    public static int getBitrate2(String level) {
        // Example: "-1" gives 800,000 here, against 600,000 from getBitrate; unknown levels fall
        // back to 1,000,000.
        Map<String,Integer> bitrateMap = new HashMap<>();
        bitrateMap.put(VIDEO_LEVEL2_0,BITRATE2_0);
        bitrateMap.put(VIDEO_LEVEL2_1,BITRATE2_1);
        bitrateMap.put(VIDEO_LEVEL2_2,BITRATE2_2);
        bitrateMap.put(VIDEO_LEVEL2_3,BITRATE2_3);
        bitrateMap.put(VIDEO_LEVEL2_4,BITRATE2_4);
        bitrateMap.put(VIDEO_LEVEL2_5,BITRATE2_5);
        if (bitrateMap.containsKey(level)) {
            Integer bitrateInt = bitrateMap.get(level);
            if (bitrateInt != null) {
                return bitrateInt;
            }
        }
        return BITRATE2_4;
    }

}
