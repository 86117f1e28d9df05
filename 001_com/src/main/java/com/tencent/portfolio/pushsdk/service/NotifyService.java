/*
 * Takes batches of serialized push messages from start intents and turns them into system
 * notifications, one per message id. onStartCommand forwards intent extras to a main-looper
 * handler as MSG_ENQUEUE. The handler parses the messages, reports each one, records the new ones
 * in the shared NotifyMessageHistory and schedules a pending pass 50 ms later. Each pending pass
 * dispatches at most five pending items for PushManager.currentUin and then re-arms itself on
 * every path, so the loop runs for as long as the service lives. Stock-related types first load
 * stock data and a rendered graphic before showNotification builds the notification; other types
 * are shown at once. History is loaded in onCreate and saved in onDestroy.
 */
package com.tencent.portfolio.pushsdk.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.func_pushmodule.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.pushsdk.NotificationGraphicManager;
import com.tencent.portfolio.pushsdk.NotifyMessageHistory;
import com.tencent.portfolio.pushsdk.PushLog;
import com.tencent.portfolio.pushsdk.PushManager;
import com.tencent.portfolio.pushsdk.data.PushMessage;
import com.tencent.portfolio.pushsdk.receiver.ClickNotificationReceiver;
import com.tencent.portfolio.pushsdk.thirdPush.BuildIntentFactory;
import com.tencent.portfolio.utils.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NotifyService extends Service {

    /**
     * Bound to the main looper, so parsing, history updates and notification building all run on
     * the main thread. It holds the service only through a weak reference, so delayed messages do
     * not keep a destroyed service alive, and messages that arrive after it is collected are
     * dropped.
     */
    private static class NotifyHandler extends Handler {
        private WeakReference<NotifyService> mServiceRef;

        public NotifyHandler(NotifyService service) {
            super(Looper.getMainLooper());
            this.mServiceRef = new WeakReference<NotifyService>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            NotifyService service = mServiceRef.get();
            if (service == null) {
                return;
            }
            // MSG_ENQUEUE carries the whole start-intent bundle, from which only "uin" and the
            // "msgs" string list are read. MSG_NOTIFY_PENDING drives the repeating notification
            // pass. MSG_CLEARCACHE wipes the history.
            switch (msg.what) {
                case MSG_ENQUEUE:
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        String uin = bundle.getString("uin");
                        ArrayList<String> pushArray = bundle.getStringArrayList("msgs");
                        // A missing or empty "msgs" list ends here, before enqueueMessages, so no
                        // early pending pass is scheduled for it.
                        if (pushArray != null && pushArray.size() > 0) {
                            List<PushMessage> messages = service.parsePushMessages(pushArray);
                            service.enqueueMessages(uin, messages);
                        }
                    }
                    break;
                case MSG_NOTIFY_PENDING:
                    service.notifyPendingMessages();
                    break;
                case MSG_CLEARCACHE:
                    PushLog.logInfo("NotifyService -- MSG_CLEARCACHE");
                    NotifyMessageHistory.getInstance().clearHistory();
                    break;
            }
        }
    }

    /**
     * Read in showNotification to choose between sound and vibration from the current ringer mode.
     */
    private AudioManager audioManager;
    private NotifyHandler notifyHandler;

    /* Handler message code */
    private static final int MSG_ENQUEUE = 288;
    private static final int MSG_NOTIFY_PENDING = 304;
    private static final int MSG_CLEARCACHE = 320;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        NotifyMessageHistory.getInstance().loadHistory();

        if (notifyHandler == null) {
            notifyHandler = new NotifyHandler(this);
        }

        // The first pending pass runs 20 s after creation, so items restored by loadHistory are
        // retried even if no new push arrives.
        notifyHandler.sendEmptyMessageDelayed(MSG_NOTIFY_PENDING, 20000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // clear cache
        if (intent != null && intent.getBooleanExtra("clear_cache", false)) {
            if (notifyHandler != null) {
                notifyHandler.removeCallbacksAndMessages(null);
                notifyHandler.sendEmptyMessage(MSG_CLEARCACHE);
            }
            return START_STICKY;
        }

        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // The whole extras bundle is copied into the message and handled later on the main
                // looper, not inside this call.
                Message msg = Message.obtain(notifyHandler, MSG_ENQUEUE);
                msg.setData(extras);
                msg.sendToTarget();
            }
        }
        // START_STICKY lets the system recreate the service with a null intent. That intent
        // enqueues nothing, but onCreate restarts the pending loop.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // History is saved before the queued handler messages are discarded, so items that were
        // still waiting for a pass are kept.
        NotifyMessageHistory.getInstance().saveHistory();
        if (notifyHandler != null) {
            notifyHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Returns null for null or empty input. Otherwise it returns a list that may be empty, because
     * blank strings and strings for which buildFromString returns null are skipped. Each parsed
     * message is reported once as "push_receive" with source "2".
     */
    private List<PushMessage> parsePushMessages(List<String> pushArray) {
        if (pushArray == null || pushArray.size() == 0) {
            return null;
        }
        List<PushMessage> messages = new ArrayList<PushMessage>();
        for (int i = 0; i < pushArray.size(); i++) {
            if (TextUtils.isEmpty(pushArray.get(i))) {
                continue;
            }
            PushMessage pm = PushMessage.buildFromString(pushArray.get(i));
            if (pm != null) {
                messages.add(pm);
                PushLog.logInfo("push_receive: " + pm.msg_id + " type:" + pm.type + " msgid: " + pm.msg_id + " flowid: " +  pm.flowid + "bid: " + pm.bid);
                Map<String, String> map = new HashMap<String, String>();
                map.put("source", "2");
                map.put("id", pm.type);
                map.put("type", pm.msg_id);
                map.put("flowid", pm.flowid);
                map.put("bid", pm.bid);
                CBossReporter.reportMap("push_receive", map);
            }
        }
        return messages;
    }

    /**
     * Items the history already marks as notified are skipped; the rest are added. The pass is
     * then rescheduled to 50 ms. Removing the old MSG_NOTIFY_PENDING first makes a burst of
     * enqueues collapse into one pass, and it also replaces a longer 20 s or 40 s wait.
     */
    private void enqueueMessages(String uin, List<PushMessage> messages) {
        if (messages == null || messages.size() == 0) {
            return;
        }

        for (PushMessage pm : messages) {
            NotifyMessageHistory.MessageItem item = new NotifyMessageHistory.MessageItem(pm, uin);
            if (NotifyMessageHistory.getInstance().isNotified(item)) {
                PushLog.logInfo("MessageItem isNotified!!!");
                continue;
            }
            NotifyMessageHistory.getInstance().addMessage(item);
        }

        if (notifyHandler != null) {
            notifyHandler.removeMessages(MSG_NOTIFY_PENDING);
            notifyHandler.sendEmptyMessageDelayed(MSG_NOTIFY_PENDING, 50);
        }
    }

    private void notifyPendingMessages() {
        // The history is asked for the current account's items, and the loop checks uin again.
        // Items for another account are skipped and do not count toward the limit of five.
        ArrayList<NotifyMessageHistory.MessageItem> itemArray = NotifyMessageHistory.getInstance().getPendingMessages(PushManager.currentUin, getApplicationContext());
        if (itemArray != null && itemArray.size() > 0) {
            PushLog.logInfo("NotifyService -- loop notify: " + itemArray.size());
            int notifyCount = 0;
            for (NotifyMessageHistory.MessageItem item : itemArray) {
                if (item != null && item.uin != null && item.uin.equals(PushManager.currentUin)) {
                    notifyCount++;
                    // The count passed is the value before this attempt, so the first dispatch
                    // sees 0. Graphic failures only fall back to a plain notification once this
                    // value is above 2, that is, when it is 3.
                    dispatchMessage(item.uin, item.pm, item.tryTimes);
                    item.tryTimes++;
                    // The check comes after the increment, so the pass stops after the fifth
                    // dispatch. The rest wait for the next pass in 10 s instead of the usual 20 s
                    // or 40 s.
                    if (notifyCount > 4) {
                        notifyHandler.sendEmptyMessageDelayed(MSG_NOTIFY_PENDING, 10000);
                        return;
                    }
                }
            }
        }
        // When no pass was cut short, the next pass comes in 20 s while pending items remain for
        // this account, and in 40 s when none remain.
        if (NotifyMessageHistory.getInstance().countPendingMessages(PushManager.currentUin) > 0) {
            notifyHandler.sendEmptyMessageDelayed(MSG_NOTIFY_PENDING, 20000);
        } else {
            notifyHandler.sendEmptyMessageDelayed(MSG_NOTIFY_PENDING, 40000);
        }
    }

    /**
     * Messages without a body, stockID, type or msg_id are dropped without being recorded.
     * Non-stock types are posted in this call. Stock types are posted later from the database and
     * graphic callbacks, so the item stays pending until one of them records it.
     */
    private void dispatchMessage(final String uin, final PushMessage pushMessage, final int tryTimes) {
        if (pushMessage == null) {
            return;
        }
        if (pushMessage.body == null
                || pushMessage.stockID == null
                || pushMessage.type == null
                || pushMessage.msg_id == null) {
            return;
        }

        SharedPreferences setting;
        // Above API 10 the "qqstock" preferences are opened with MODE_MULTI_PROCESS, so switch
        // changes written by another process are re-read here.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            setting = getApplicationContext().getSharedPreferences("qqstock", Context.MODE_MULTI_PROCESS);
        } else {
            setting = getApplicationContext().getSharedPreferences("qqstock", Context.MODE_PRIVATE);
        }

        boolean isNewsPushOpen = setting.getBoolean("news_push_running", true);
        boolean isBusinessPushOpen = setting.getBoolean("push_service_running", true);
        boolean isAStockPushOpen = setting.getBoolean("astock_push_running", true);

        // With both the news switch and the business switch off, the message is recorded with
        // state 2, the same state given to shown messages, and nothing is posted.
        if (!isNewsPushOpen && !isBusinessPushOpen) {
            NotifyMessageHistory.MessageItem item = new NotifyMessageHistory.MessageItem(pushMessage, uin);
            item.state = 2;
            NotifyMessageHistory.getInstance().addMessage(item);
            return;
        }

        // Types starting with "10" or "30", or with "201" to "204", take the stock-data branch.
        // For example, "1003" goes to the database query, while "2002" has the prefix "200" and is
        // shown directly.
        if (!pushMessage.type.substring(0, 2).equals("10")
                && !pushMessage.type.substring(0, 2).equals("30")
                && !pushMessage.type.substring(0, 3).equals("201")
                && !pushMessage.type.substring(0, 3).equals("202")
                && !pushMessage.type.substring(0, 3).equals("203")
                && !pushMessage.type.substring(0, 3).equals("204")) {
            // The message is only recorded when showNotification returns true. A false result
            // leaves the item pending, so a later pass tries again.
            if (showNotification(uin, null, pushMessage, null)) {
                NotifyMessageHistory.MessageItem item = new NotifyMessageHistory.MessageItem(pushMessage, uin);
                item.state = 2;
                NotifyMessageHistory.getInstance().addMessage(item);
            }
        } else {
            BaseStockData stockData = new BaseStockData();
            stockData.mStockCode = new StockCode(pushMessage.stockID);

            // The query is keyed by the message's stockID. Any result code other than 0, or a null
            // result, posts nothing and leaves the message pending for the next pass.
            SmartDBDataManager.shared().queryBaseStockData(stockData, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
                @Override
                public void result_queryBaseStockData(int resultCode, BaseStockData baseStockData) {
                    PushLog.logInfo("NotifyService -- result_queryBaseStockData: " + resultCode);
                    if (resultCode == 0 && baseStockData != null) {
                        // -1 means no time was found in the body, and that value is passed on to
                        // the graphic.
                        byte hour = -1; byte minute = -1; // hour, minute

                        if (!TextUtils.isEmpty(pushMessage.body)) {
                            int index = -1;
                            // Takes the first HH:MM in the body. For example, "...14:35..." gives
                            // hour 14 and minute 35. Two digits are at most 99, so they fit in a
                            // byte.
                            Pattern p = Pattern.compile("\\d{2}:\\d{2}");
                            Matcher matcher = p.matcher(pushMessage.body);
                            if (matcher.find()) {
                                index = matcher.start();
                                try {
                                    hour = Byte.valueOf(pushMessage.body.substring(index, index + 2));
                                    minute = Byte.valueOf(pushMessage.body.substring(index + 3, index + 5));
                                } catch (Exception e) {
                                    PushLog.logError("hour, minute parse error -- " + pushMessage.body);
                                }
                            }
                        }

                        NotificationGraphicManager.getInstance(getApplicationContext()).generateGraphic(baseStockData, pushMessage, hour, minute, new NotificationGraphicManager.NotificationGraphicCallback() {
                            @Override
                            public void onGraphicFailed(BaseStockData bsd, PushMessage pushmsg) {
                                // On the first three attempts (tryTimes 0 to 2) a failed graphic
                                // posts nothing, so the next pass retries the graphic. From
                                // tryTimes 3 on, the notification is shown without an image.
                                if (tryTimes > 2) {
                                    if (showNotification(uin, bsd, pushmsg, null)) {
                                        NotifyMessageHistory.MessageItem item = new NotifyMessageHistory.MessageItem(pushmsg, uin);
                                        item.state = 2;
                                        NotifyMessageHistory.getInstance().addMessage(item);
                                    }
                                }
                            }

                            @Override
                            public void onGraphicReady(BaseStockData bsd, PushMessage pushmsg, Bitmap bitmap) {
                                // The rendered bitmap becomes the large image of the custom layout
                                // in showNotification.
                                if (showNotification(uin, bsd, pushmsg, bitmap)) {
                                    NotifyMessageHistory.MessageItem item = new NotifyMessageHistory.MessageItem(pushmsg, uin);
                                    item.state = 2;
                                    NotifyMessageHistory.getInstance().addMessage(item);
                                }
                            }
                        });
                    }
                }
            });

        }
    }

    /**
     * Only clears the DEFAULT_SOUND and DEFAULT_VIBRATE bits of the mask; it never sets them. For
     * US-market stocks only the do-not-disturb switch counts, and when it is on (the default) it
     * removes both bits. For other markets the ringtone switch and the vibration switch (off by
     * default) each clear their own bit. For example, DEFAULT_LIGHTS|DEFAULT_SOUND on a non-US
     * stock with default settings keeps the sound.
     */
    private int applySoundSettings(PushMessage pushMessage, SharedPreferences setting, int defaultant, BaseStockData stockData){
        boolean bell = setting.getBoolean("push_setting_ringtone", true);
        boolean undisturb = setting.getBoolean("push_setting_undisturb", true);
        boolean vibration = setting.getBoolean("push_setting_vibration", false);

        if (stockData.isUSMarket()) {
            if (undisturb) {
                defaultant &= ~Notification.DEFAULT_SOUND;
                defaultant &= ~Notification.DEFAULT_VIBRATE;
            }
        } else {
            if (!bell) {
                defaultant &= ~Notification.DEFAULT_SOUND;
            }
            if (!vibration) {
                defaultant &= ~Notification.DEFAULT_VIBRATE;
            }
        }
        PushLog.logInfo("msgid: " + pushMessage.msg_id + " bell:" + bell + " undisturb:" + undisturb + " msgsound:" + (pushMessage.sound == null ? "msoundisnull " : pushMessage.sound) + " vibra:" + vibration);

        return defaultant;
    }

    /**
     * Returns true when the message needs no more retries: it has no type, is a duplicate, or
     * reached the end of this method. The last case includes a null intent from most branches,
     * which posts nothing but still reports arrival. Returns false only when a news intent is null
     * or a stock type has no stock data, so the caller leaves the item pending.
     */
    private boolean showNotification(final String uin, Object needUpdateObj, final PushMessage pushMessage, final Bitmap notificationIamge) {

        if (pushMessage == null || pushMessage.type == null) {
            PushLog.logInfo("showNotification message == null");
            return true;
        }

        // The duplicate check uses the message together with the uin, so the same message for
        // another account is not treated as a duplicate.
        if (NotifyMessageHistory.getInstance().isDuplicate(pushMessage, uin)) { // 判断重复
            PushLog.logInfo("showNotification isNotified -- msg_id:" + pushMessage.msg_id + " | uin:" + uin);
            return true;
        }

        PushLog.logInfo("showNotification msg_id:" + pushMessage.msg_id + " | uin:" + uin);

        SharedPreferences setting;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            setting = getApplicationContext().getSharedPreferences("qqstock", Context.MODE_MULTI_PROCESS);
        } else {
            setting = getApplicationContext().getSharedPreferences("qqstock", Context.MODE_PRIVATE);
        }

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String appName = getBaseContext().getResources().getString(R.string.app_name);
        String appMarqueeTxt = "";
        String appTickerTxt = pushMessage.body;
        // Posts to channel "portfolio_common_channel"; this method does not create the channel.
        NotificationCompat.Builder compat = new NotificationCompat.Builder(getApplicationContext(), "portfolio_common_channel");
        compat.setSmallIcon(R.drawable.notification_logo);
        compat.setTicker(appName);

        long when = System.currentTimeMillis();
        compat.setWhen(when);
        compat.setAutoCancel(true);
        compat.setLights(0xFF0000FF, 150, 200); // set led
        // The mask starts with lights only. Sound is added only when the message names a sound
        // (not null or the text "null") and the ringer is normal. Vibration is added instead when
        // the ringer is on vibrate, and nothing is added in silent mode.
        int defaultant = Notification.DEFAULT_LIGHTS; // set default

        if (pushMessage.sound == null || pushMessage.sound.equals("null")) {
            defaultant |= 0;
        } else {
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                defaultant |= Notification.DEFAULT_SOUND;
            } else if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                defaultant |= Notification.DEFAULT_VIBRATE;
            } else {
                defaultant |= 0;
            }
        }

        // Default state of the custom layout: the logo is shown, the large image is hidden, and
        // the right icon is invisible but keeps its space. The stock branch swaps these when a
        // graphic exists.
        RemoteViews remoteView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.event_notification);
        remoteView.setImageViewResource(R.id.noti_image_logo, R.drawable.notification_logo);
        remoteView.setImageViewResource(R.id.right_icon, R.drawable.notification_small_logo);
        remoteView.setViewVisibility(R.id.noti_image_logo, View.VISIBLE);
        remoteView.setViewVisibility(R.id.noti_image, View.GONE);
        remoteView.setViewVisibility(R.id.right_icon, View.INVISIBLE);

        Intent intent = null;
        boolean isNewsPush = setting.getBoolean("news_push_running", true);
        boolean isBusinessPush = setting.getBoolean("push_service_running", true);
        boolean isAStockPush = setting.getBoolean("astock_push_running", true);

        // Versions are compared numerically part by part, so "8.10.0" sorts above "8.8.0".
        // Versions above 8.8.0 always open the default page, whatever the type.
        if (!TextUtils.isEmpty(pushMessage.version) && StringUtil.compareVersions(pushMessage.version, "8.8.0") > 0) {
            intent = BuildIntentFactory.buildDefaultPageIntent(this, pushMessage);
        } else if (pushMessage.type != null && (pushMessage.type.equals("2002") || pushMessage.type.equals("2051")) && isNewsPush) {
            if (TextUtils.isEmpty(pushMessage.title) && !TextUtils.isEmpty(pushMessage.body) &&
                    pushMessage.body.startsWith("【") && pushMessage.body.indexOf("】") > 0
                    && pushMessage.body.indexOf("】") < 10) {
                appMarqueeTxt = pushMessage.body.substring(1, pushMessage.body.indexOf("】"));
                appTickerTxt = pushMessage.body.substring(pushMessage.body.indexOf("】") + 1);
            }
            intent = BuildIntentFactory.buildStockNewsIntent(this, pushMessage);
            if (intent == null) {
                return false;
            }
        } else if (pushMessage.type != null && pushMessage.type.equals("2050") && isNewsPush) {
            intent = BuildIntentFactory.buildFlashNewsIntent(this, pushMessage);
        } else if (pushMessage.type != null && pushMessage.type.equals("2052")) {
            intent = BuildIntentFactory.buildSubjectNewsIntent(this, pushMessage);
        } else if (pushMessage.type != null && pushMessage.type.equals("2053")) {
            intent = BuildIntentFactory.buildEventNewsIntent(this, pushMessage);
        } else if (pushMessage.type.equals("7001")) {
            intent = BuildIntentFactory.buildWebPageIntent(this, pushMessage);
        } else if (pushMessage.type.equals("7003")) {
            intent = BuildIntentFactory.buildShyRouteIntent(this, pushMessage);
        } else if (pushMessage != null && pushMessage.type != null && (pushMessage.type.equals("7002")
                || pushMessage.type.equals("8001") || pushMessage.type.equals("8002")) && isAStockPush) {
            intent = BuildIntentFactory.buildOptInfoIntent(this, pushMessage);

        } else if (pushMessage != null && pushMessage.type != null && pushMessage.type.equals("6002")) {
            intent = BuildIntentFactory.buildSplashOrRecordIntent(this, pushMessage);

        } else if (pushMessage.type != null && pushMessage.type.equals("6101")) {
            intent = BuildIntentFactory.buildAssistantWebIntent(this, pushMessage);

        } else if (pushMessage != null && pushMessage.type != null && pushMessage.type.equals("9001")) {
            intent = BuildIntentFactory.buildLiveRoomIntent(this, pushMessage);

        } else if (pushMessage != null && pushMessage.type != null && pushMessage.type.equals("9002")) {
            intent = BuildIntentFactory.buildLiveRoomDetailIntent(this, pushMessage);

        } else if (pushMessage != null && pushMessage.type != null && pushMessage.type.equals("9003")) {
            intent = BuildIntentFactory.buildHippyLiveIntent(this, pushMessage);

        } else if (pushMessage != null && pushMessage.type != null && pushMessage.type.equals("9004")) {
            intent = BuildIntentFactory.buildHippyLiveSubjectIntent(this, pushMessage);

        } else if ("9010".equals(pushMessage.type)) {
            intent = BuildIntentFactory.buildNewStockApplyIntent(this, pushMessage);

        } else if ("2004".equals(pushMessage.type)) {
            intent = BuildIntentFactory.buildDingPanIntent(this, pushMessage);
        } else if (!pushMessage.type.substring(0, 2).equals("10")
                && !pushMessage.type.substring(0, 2).equals("30")) {
            if (!pushMessage.type.substring(0, 3).equals("201")
                    && !pushMessage.type.substring(0, 3).equals("202")
                    && !pushMessage.type.substring(0, 3).equals("203")
                    && !pushMessage.type.substring(0, 3).equals("204")) {
                if ("8101".equals(pushMessage.type)) {
                    intent = BuildIntentFactory.buildQQStockIntent(this, pushMessage);
                } else if ("9020".equals(pushMessage.type)) {
                    intent = BuildIntentFactory.buildTradeIntent(this, pushMessage);
                } else if ("9021".equals(pushMessage.type)) {
                    intent = BuildIntentFactory.buildNewStockQsIntent(this, pushMessage);
                } else if ("7000".equals(pushMessage.type)) {
                    intent = BuildIntentFactory.buildNewsBlankJumpIntent(this, pushMessage);
                } else {
                    intent = BuildIntentFactory.buildDefaultPageIntent(this, pushMessage);
                }
            } else {
                // Types starting with "201" to "204" need the BaseStockData passed in by the
                // caller. Without it the method returns false, so these types are never shown from
                // the direct path in dispatchMessage.
                BaseStockData stockData = needUpdateObj instanceof BaseStockData ? (BaseStockData) needUpdateObj : null;
                if (stockData != null) {
                    intent = BuildIntentFactory.buildStockNewsOrDetailIntent(this, pushMessage, needUpdateObj);
                    defaultant = applySoundSettings(pushMessage, setting, defaultant, stockData);
                } else {
                    return false;
                }
            }
        } else {
            // Types starting with "10" or "30" also need stock data. When a bitmap is given, the
            // layout hides the logo and shows the image and the right icon.
            BaseStockData stockData = needUpdateObj instanceof BaseStockData ? (BaseStockData) needUpdateObj : null;
            if (stockData != null) {

                if (notificationIamge != null) {
                    remoteView.setImageViewBitmap(R.id.noti_image, notificationIamge);
                    remoteView.setViewVisibility(R.id.noti_image_logo, View.GONE);
                    remoteView.setViewVisibility(R.id.noti_image, View.VISIBLE);
                    remoteView.setViewVisibility(R.id.right_icon, View.VISIBLE);
                }
                appMarqueeTxt = stockData.mStockName;
                appTickerTxt = pushMessage.body;
                // split the body at the time part into title and text
                if (TextUtils.isEmpty(pushMessage.title) && !TextUtils.isEmpty(pushMessage.body)) {
                        int index = -1;
                        Pattern p = Pattern.compile("于\\d{2}:\\d{2}");
                        Matcher matcher = p.matcher(pushMessage.body);
                    if (matcher.find()) {
                        index = matcher.start();
                        appMarqueeTxt = pushMessage.body.substring(0, index).trim();
                        appTickerTxt = pushMessage.body.substring(index);
                    } else {
                        Pattern p2 = Pattern.compile("于美东时间\\d{2}:\\d{2}");
                        Matcher matcher2 = p2.matcher(pushMessage.body);
                        if (matcher2.find()) {
                            index = matcher2.start();
                            appMarqueeTxt = pushMessage.body.substring(0, index).trim();
                            appTickerTxt = pushMessage.body.substring(index);
                        }
                    }
                }
            } else {
                return false;
            }
            intent = BuildIntentFactory.buildStockDetailIntent(this, pushMessage, needUpdateObj);
            defaultant = applySoundSettings(pushMessage, setting, defaultant, stockData);
        }

        if (intent != null) {
            PushLog.logInfo("msgid: " + pushMessage.msg_id + " notify notification");
            // A tap is sent to ClickNotificationReceiver. It carries the target intent under
            // "realIntent" and the report and message fields copied from that intent.
            Intent contentIntent = new Intent(this, ClickNotificationReceiver.class);
            contentIntent.putExtra("realIntent", intent);
            contentIntent.putExtra(BuildIntentFactory.reportIdKey, intent.getStringExtra(BuildIntentFactory.reportIdKey));
            contentIntent.putExtra(BuildIntentFactory.reportTypeKey, intent.getStringExtra(BuildIntentFactory.reportTypeKey));
            contentIntent.putExtra(BuildIntentFactory.reportGroupIdKey, intent.getStringExtra(BuildIntentFactory.reportGroupIdKey));
            contentIntent.putExtra(BuildIntentFactory.messageIdKey, intent.getStringExtra(BuildIntentFactory.messageIdKey));
            contentIntent.putExtra(BuildIntentFactory.messageStockIdKey, intent.getStringExtra(BuildIntentFactory.messageStockIdKey));
            contentIntent.putExtra(BuildIntentFactory.messageOptInfoTypeKey, intent.getStringExtra(BuildIntentFactory.messageOptInfoTypeKey));
            contentIntent.putExtra(BuildIntentFactory.messageFlowIdKey, intent.getStringExtra(BuildIntentFactory.messageFlowIdKey));
            contentIntent.putExtra(BuildIntentFactory.messageBidKey, intent.getStringExtra(BuildIntentFactory.messageBidKey));

            // An explicit title replaces any title derived above. If the result is still empty,
            // the app name is used.
            if (!TextUtils.isEmpty(pushMessage.title)) {
                appMarqueeTxt = pushMessage.title;
            }

            if (TextUtils.isEmpty(appMarqueeTxt)) {
                appMarqueeTxt = getBaseContext().getResources().getString(R.string.app_name);
            }

            compat.setDefaults(defaultant);
            compat.setContentTitle((CharSequence) appMarqueeTxt);
            compat.setContentText(appTickerTxt);
            // msg_id.hashCode() is used both as the request code and as the notification id. A
            // second message with the same id (or the same hash) replaces the first, and
            // FLAG_CANCEL_CURRENT makes the tap carry the newest extras.
            compat.setContentIntent(PendingIntent.getBroadcast(this, pushMessage.msg_id.hashCode(), contentIntent, PendingIntent.FLAG_CANCEL_CURRENT));
            remoteView.setTextViewText(R.id.event_content_main, appMarqueeTxt);
            remoteView.setTextViewText(R.id.event_content_sub, appTickerTxt);
            // Calls the view's "setTime" setter with the current time in milliseconds.
            remoteView.setLong(R.id.event_content_time, "setTime", System.currentTimeMillis());
            compat.setContent(remoteView);
            Notification n = compat.build();
            manager.notify(pushMessage.msg_id.hashCode(), n);
            // Only receivers that hold the named permission get this broadcast, which carries the
            // push type and opt_info_type.
            Intent testintent = new Intent("com.tencent.portfolio.pushsdk.NOTIFICATION_NOTIFIED");
            testintent.putExtra("push_type", pushMessage.type);
            testintent.putExtra("opt_info_type", pushMessage.opt_info_type);
            sendBroadcast(testintent, "com.tencent.portfolio.permission.APP_GO_FOREGROUND_BROADCAST");
        }

        // "push_arrive" is reported for every message that reaches this point, whether or not a
        // notification was posted.
        PushLog.logInfo("push_arrive: " + pushMessage.msg_id + " type:" + pushMessage.type + " msgid: " + pushMessage.msg_id + " flowid: " +  pushMessage.flowid + "bid: " + pushMessage.bid);
        Map<String, String> map = new HashMap<String, String>();
        map.put("source", "2");
        map.put("id", pushMessage.type);
        map.put("type", pushMessage.msg_id);
        map.put("flowid", pushMessage.flowid);
        map.put("bid", pushMessage.bid);
        CBossReporter.reportMap("push_arrive", map);
        return true;
    }
}
