/*
 * Builds ad requests for the splash, stream and channel slots as JSON, sends them to the lview URL
 * from TadConfig through TadHttpService, and schedules background loading of splash material. Each
 * request gets a fresh UUID as refer. That refer goes both into the encrypted mob string of the
 * body and into the TadHttpResponse listener, which pairs the reply with its request. Channel
 * requests are batched: requestChannelAd queues channels in two static collections, and the first
 * channel in an empty batch schedules mergeChannelRequest, which sends one request for all of them
 * and empties the batch.
 */
package com.tencent.tads.manager;

import android.text.TextUtils;

import com.tencent.ads.utility.AdSetting;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.fodder.TadH5Manager;
import com.tencent.tads.fodder.TadImageManager;
import com.tencent.tads.fodder.TadVideoManager;
import com.tencent.tads.http.TadHttpRequest;
import com.tencent.tads.http.TadHttpResponse;
import com.tencent.tads.http.TadHttpService;
import com.tencent.tads.main.SLog;
import com.tencent.tads.utility.TadUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TadExecutor {
    private static final String TAG = "AdExecutor";

    /**
     * Request types; each one picks the slot layout and adtype in createJsonParam and is handed to
     * TadHttpResponse along with the request.
     */
    public static final int REQ_AD_TYPE_SPLASH = 1;
    public static final int REQ_AD_TYPE_STREAM = 2;
    public static final int REQ_AD_TYPE_CHANNEL = 3;
    public static final int REQ_AD_TYPE_REALTIME = 4;

    /**
     * Pending channel batch, kept in order of first registration; it is non-empty only between the
     * first requestChannelAd of a batch and the delayed mergeChannelRequest that clears it.
     */
    private static ArrayList<String> channelList = new ArrayList<String>();
    /**
     * Callback for each pending channel, keyed like channelList; mergeChannelRequest moves each
     * entry onto the response and removes it.
     */
    private static HashMap<String, Runnable> channelRequestMap = new HashMap<String, Runnable>();

    /**
     * 请求闪屏广告
     */
    public static void requestSplashAd() {
        SLog.d(TAG, "requestSplashAd");

        TadHttpRequest request = new TadHttpRequest();

        String refer = TadUtil.getUUID();
        JSONObject postJson = createJsonParam(REQ_AD_TYPE_SPLASH, null,
                refer);

        request.setUrl(TadConfig.getInstance().getLviewUrl());
        request.setPostJson(postJson.toString());

        TadHttpResponse httpResponse = new TadHttpResponse(refer,
                REQ_AD_TYPE_SPLASH);
        request.setListener(httpResponse);
        TadHttpService.getInstance().addRequestTask(request);
    }

    public static void requestStreamAd(ArrayList<String> channelList) {
        SLog.d(TAG, "requestStreamAd");

        // Nothing is sent for a null or empty list.
        if (channelList == null || channelList.isEmpty()) {
            SLog.d(TAG, "channelList is null or empty");
            return;
        }else{
            SLog.d(TAG, "requestStreamAd channelList: " + channelList);
        }

        TadHttpRequest request = new TadHttpRequest();

        // Normalises the list: null channels become "-1" and repeats are dropped with first-seen
        // order kept, so ["a", null, "a"] gives ["a", "-1"].
        ArrayList<String> channels = new ArrayList<String>();
        for (String channel : channelList) {
            if (channel == null) {
                channel = "-1";
            }
            if (!channels.contains(channel)) {
                channels.add(channel);
            }
        }
        SLog.d(TAG, "channels: " + channels);
        if(channels!=null && channels.isEmpty()){
            return;
        }
        String refer = TadUtil.getUUID();
        JSONObject postJson = createJsonParam(REQ_AD_TYPE_STREAM, channels,
                refer);

        request.setUrl(TadConfig.getInstance().getLviewUrl());
        request.setPostJson(postJson.toString());

        TadHttpResponse httpResponse = new TadHttpResponse(refer,
                REQ_AD_TYPE_STREAM);
        request.setListener(httpResponse);
        TadHttpService.getInstance().addRequestTask(request);
    }

    /**
     * 登记频道广告请求，500ms 后合并发送
     *
     * @param channel
     *            - 频道
     * @param response
     *            - 请求返回后的回调
     */
    public static void requestChannelAd(String channel, Runnable response) {
        SLog.d(TAG, "requestChannelAd channel: " + channel);
        // An empty list means no merge is pending, so this call opens a new batch and schedules
        // its send 500 ms later; calls made before then only join the batch. For example, channel
        // A at 0 ms and B at 200 ms go out together in one request near 500 ms.
        if (channelList.size() == 0) {
            TadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mergeChannelRequest();
                }
            }, 500);
        }

        // A channel already in the batch is not added twice and keeps its first callback; the
        // callback passed by the repeat call is not stored.
        if (!channelList.contains(channel)) {
            channelList.add(channel);
            channelRequestMap.put(channel, response);
        }
    }

    /**
     * 合并频道广告请求
     */
    static void mergeChannelRequest() {
        TadHttpRequest request = new TadHttpRequest();

        // Works on a copy, so the batch can be cleared at the end while the request keeps its own
        // list.
        ArrayList<String> channels = new ArrayList<String>(channelList);
        SLog.d(TAG, "mergeChannelRequest channels: "+channels);

        String refer = TadUtil.getUUID();

        JSONObject postJson = createJsonParam(REQ_AD_TYPE_CHANNEL, channels,
                refer);

        request.setUrl(TadConfig.getInstance().getLviewUrl());
        request.setPostJson(postJson.toString());
        TadHttpResponse httpResponse = new TadHttpResponse(refer,
                REQ_AD_TYPE_CHANNEL);

        request.setListener(httpResponse);

        // 为响应添加频道标签和回调
        for (String channel : channels) {
            Runnable response = channelRequestMap.get(channel);
            httpResponse.addTag(channel);
            httpResponse.addReceiver(response);
            channelRequestMap.remove(channel);
        }

        TadHttpService.getInstance().addRequestTask(request);

        // 清空临时存储的频道数据
        channelList.clear();
    }

    /**
     * 创建广告请求
     */
    private static JSONObject createJsonParam(int reqType,
                                              ArrayList<String> channels, String refer) {
        JSONObject param = new JSONObject();
        try {
            JSONArray slot = new JSONArray();
            JSONObject tmpSlot = new JSONObject();
            // adtype stays 2 only for splash; every other type sets it to 1.
            int adtype = 2;

            if (reqType == REQ_AD_TYPE_SPLASH) {
                // Splash uses loid "0" and sends the screen width and height held in TadUtil.
                tmpSlot.put("loid", String.valueOf(0));
                tmpSlot.put("posw", TadUtil.sWidth);
                tmpSlot.put("posh", TadUtil.sHeight);
                slot.put(tmpSlot);
            } else if (reqType == REQ_AD_TYPE_STREAM) {
                adtype = 1;

                // Stream sends loid "1" with the channels comma-joined, so ["a", "-1"] becomes
                // "a,-1".
                tmpSlot.put("loid", String.valueOf(1));
                tmpSlot.put("channel", TextUtils.join(",", channels));
                slot.put(tmpSlot);
            } else if (reqType == REQ_AD_TYPE_CHANNEL) {
                adtype = 1;
                // Channel requests send the loids from getLoidList joined as "1,4".
                tmpSlot.put("loid", TextUtils.join(",", getLoidList()));
                tmpSlot.put("channel", TextUtils.join(",", channels));
                slot.put(tmpSlot);
            } else {
                // Other types, such as REQ_AD_TYPE_REALTIME, leave the slot array empty.
                adtype = 1;
            }

            JSONObject ext = new JSONObject();
            JSONObject mob = new JSONObject();
            // The encrypted string is derived from the same refer that the response listener
            // receives.
            mob.put("mobstr", TadUtil.getEncryptDataStr(refer));
            ext.put("mob", mob);

            param.put("adtype", adtype);
            param.put("pf", "aphone");
            param.put("chid", AdSetting.getChidValue());
            param.put("appversion", "170420");
            param.put("slot", slot);
            param.put("ext", ext);

            // 增加UIN字段
            String uin = TadUtil.getQq();
            // uin is sent only when TadUtil.getQq returns a non-null, non-empty value.
            if (uin != null && !"".equals(uin)) {
                param.put("uin", uin);
            }

        } catch (JSONException e) {
            // On a JSONException the error is logged and the object is returned with whatever keys
            // were put before the failure.
            SLog.e(e.getLocalizedMessage());
        }

        return param;
    }

    public static ArrayList<String> getChannelList() {
        ArrayList<String> list = new ArrayList<String>();
        return list;
    }

    /**
     * loid列表
     */
    private static ArrayList<Integer> getLoidList() {
        ArrayList<Integer> loids = new ArrayList<Integer>();

        loids.add(1);
        loids.add(4);

        return loids;
    }

    /**
     * 延迟 5 秒后在后台线程更新缓存并拉取闪屏广告素材
     */
    public static void loadSplashFodders(final ArrayList<TadOrder> orders) {
        // The worker refreshes the image, video and H5 caches every time, and loads material for
        // the orders only when TadUtil.isEmpty(orders) is false.
        final Thread th = new Thread() {
            @Override
            public void run() {
                TadImageManager.get().updateCache();
                TadVideoManager.get().updateCache();
                TadH5Manager.get().updateCache();

                if (!TadUtil.isEmpty(orders)) {
                    SLog.d(TAG, "try to load:" + String.valueOf(orders));

                    TadImageManager.get().loadResource(orders);
                    TadVideoManager.get().loadResource(orders);
                    TadH5Manager.get().loadResource(orders);
                }
            }
        };
        // The thread is started from a Runnable posted through TadUtil.runOnUiThread with a 5000
        // ms delay, so the cache and download work runs on its own thread after the wait.
        TadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                th.start();
            }
        }, 5000);
    }
}
