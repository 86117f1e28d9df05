/*
 * Keeps two server-side message lists in step with a local MessageCenterDB: remind messages under
 * table 65536 and activity messages under table 131072, each with its own HandlerThread and
 * Handler. The public start…Task methods only queue message codes. The handlers then run the sync,
 * delete and read steps, build request URLs from DomainManager and the login module's user id, and
 * pass responses through the parsers into the database. Each sync first calls
 * reloadMessageDbIfUinChanged, which wipes both tables and the notifications when the logged-in
 * account differs from the uin saved in preferences; the sync then reposts itself every hour.
 * Boolean flags set around each handler case let the start methods skip work while that case runs.
 * Login changes reach startCycleSyncingTask through the listener registered in the constructor.
 */
package com.tencent.portfolio.msgbox;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.data.RemindMessage;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPHttpRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageCenterManager implements PortfolioLoginStateListener {
    private static final String TAG = "MessageCenterManager";

    /**
     * Taken from the first getInstance call only and used for MessageCenterDB lookups;
     * notifications and login launches use PConfigurationCore.sApplicationContext instead.
     */
    private  Context context;

    /**
     * Each list gets its own looper thread, so work queued for one handler never waits behind the
     * other's queue; both threads are started in the constructor and are not quit anywhere in this
     * class.
     */
    private HandlerThread messageThread;
    private HandlerThread aStockThread;

    private MessageHandler messageHandler;
    private AStockHandler aStockHandler;

    /**
     * Account whose messages the local tables hold, persisted under messagecenter_db_uin. An empty
     * string means no account, and both sync cases then stop right after the reload check.
     */
    private String uin = "";

    /**
     * Each flag is set true at the start of its handler case and false at its end; the start
     * methods read them on the caller's thread to skip queueing while that case runs.
     */
    private boolean messageBoxSyncing = false;
    private boolean deletingMessageBox = false;
    private boolean readingAllMessageBox = false;

    /**
     * Same role as the three flags above, for the activity handler's sync, delete and read-all
     * cases.
     */
    private boolean aStockSyncing = false;
    private boolean aStockDeleting = false;
    private boolean aStockReadingAll = false;

    private static MessageCenterManager s_SharedInstance = null;

    /**
     * Lazily creates the shared instance. Only the first caller's context is kept, so later calls
     * with another context get the same object unchanged.
     */
    public static MessageCenterManager getInstance(Context context) {
        if (s_SharedInstance == null) {
            s_SharedInstance = new MessageCenterManager(context);
        }
        return s_SharedInstance;
    }

    private MessageCenterManager(Context context) {
        this.context = context;
        // Each thread is started before getLooper is asked for, because getLooper returns null for
        // a thread that is not alive.
        this.messageThread = new HandlerThread("messagecenter thread", 5);
        this.messageThread.start();
        this.aStockThread = new HandlerThread("astockcenter thread", 5);
        this.aStockThread.start();
        this.messageHandler = new MessageHandler(this.messageThread.getLooper());
        this.aStockHandler = new AStockHandler(this.aStockThread.getLooper());
        // Restoring the saved uin lets a restart with the same account skip the table wipe in
        // reloadMessageDbIfUinChanged.
        this.uin = PConfigurationCore.sSharedPreferences.getString("messagecenter_db_uin", "");

        // The listener is registered only if the login module is available now; the callback below
        // repeats the lookup because this one may have returned null.
        loginComponent = ModuleManager.getModule(LoginComponent.class);
        if (loginComponent != null) {
            loginComponent.addLoginStateListener(this);
        }
    }

    //========================= 登录状态变化回调 =========================
    private LoginComponent loginComponent;
    /**
     * Acts only when the state reports a logged-in user: that id goes to startCycleSyncingTask
     * with a 5000 ms delay. A logged-out state does nothing here; local data is then cleared only
     * by clearUserData or by the uin check on the next sync.
     */
    @Override
    public void onPortfolioLoginStateChanged(int state) {
        if (loginComponent == null) {
            loginComponent = ModuleManager.getModule(LoginComponent.class);
        }
        if (loginComponent != null && loginComponent.isLoggedIn()) {
            String uin = loginComponent.getUserId();
            // startCycleSyncingTask compares uin contents, so only a changed uin takes the reset
            // branch and syncs at once.
            MessageCenterManager.getInstance(PConfigurationCore.sApplicationContext).startCycleSyncingTask(uin, 5000L);
        }
    }

    /**
     * Undoes the listener registration made in the constructor when this object is collected.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (loginComponent != null)
        {
            loginComponent.removeLoginStateListener(this);
        }
    }

    //==========================private function begin============================
    private synchronized void reloadMessageDbIfUinChanged(){
        // Synchronized on the manager because both handler threads call it at the start of their
        // sync cases. A missing login module returns early and leaves the tables and the saved uin
        // untouched.
        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        if (loginComponent == null) {
            return;
        }
        String newUin = loginComponent.getUserId();
        if (this.uin != null && this.uin.equals(newUin)) {
            return;
        }

        QLog.d(TAG, "reloadMessageDBIfUinChanged -- uin:" + this.uin);

        //log out or change account
        MessageHandler messageHandler = this.messageHandler;
        // Drops the queued remind-message work of the previous account, including the hourly
        // resync. On the message thread the caller reposts that resync only if the new uin is
        // non-empty; on any other thread a remind sync is queued again here.
        messageHandler.removeCallbacksAndMessages(null);
        if (Looper.myLooper() != messageHandler.getLooper()) {
            messageHandler.sendEmptyMessage(MessageHandler.MSG_SYNCING_MESSAGE);
        }

        //重置消息数据库
        MessageCenterDB.getInstance(context).deleteAllMessages(65536, 8192);
        MessageCenterDB.getInstance(context).deleteAllMessages(131072, 8192);

        //消除角标
        cancelAllNotification();

        // commit writes the preference synchronously on the calling worker thread before the sync
        // continues, and the new uin is saved only after the wipe has run.
        this.uin = newUin;
        PConfigurationCore.sSharedPreferences.edit().putString("messagecenter_db_uin", this.uin).commit();
    }

    /**
     * Runs remind-message work for table 65536 on messageThread. Codes 0 to 3 select sync, server
     * delete-all, server read-all and read by stock code.
     */
    private class MessageHandler extends Handler {
        private static final int MSG_SYNCING_MESSAGE = 0;
        private static final int MSG_DELETE_MESSAGE = 1;
        private static final int MSG_READALL_MESSAGE = 2;
        private static final int MSG_READ_MESSAGE = 3;

        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The case labels are the literal values of the constants above, so a renumbered
            // constant must also be changed in its case label.
            switch (msg.what) {
                case 0:
                    if (msg.what == AStockHandler.MSG_SYNCING_AMESSAGE) {
                        MessageCenterManager.this.aStockSyncing = true;
                    } else {
                        MessageCenterManager.this.messageBoxSyncing = true;
                    }
                    // Runs before any request so that an account switch wipes the old account's
                    // rows before the new account's messages are written.
                    MessageCenterManager.this.reloadMessageDbIfUinChanged();
                    if (TextUtils.isEmpty(MessageCenterManager.this.uin))
                        return;
                    int messageTable = 65536;

                    // A table that already has rows is topped up by date from its newest message
                    // to now. An empty table loads the first page of up to 200 messages by
                    // sequence, starting at seq 0.
                    if (MessageCenterDB.getInstance(MessageCenterManager.this.context).getTotalMessageNum(messageTable) > 0) {
                        long latestTime = MessageCenterDB.getInstance(MessageCenterManager.this.context).getLatestMessageTime(messageTable);
                        long currentTime = System.currentTimeMillis();
                        // Day granularity: a newest message from any hour of a day gives that day
                        // as fromTime, so the whole of that day up to today is requested again.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                        // SimpleDateFormat.format(Object) accepts the long millisecond value as a
                        // Number, the same as passing new Date(latestTime).
                        String fromTime = simpleDateFormat.format(latestTime);
                        String toTime = simpleDateFormat.format(new Date(currentTime));
                        fetchMessageBoxByDate(
                                messageTable,
                                fromTime,
                                toTime,
                                FETCH_MESSAGE_UPDATE);
                    } else {
                        fetchMessageBoxBySeq(
                                messageTable,
                                0,
                                200,
                                FETCH_MESSAGE_UPDATE);
                    }

                    // Reposts the sync one hour (3600000 ms) ahead, so it repeats hourly until
                    // removeMessages or removeCallbacksAndMessages drops the pending copy.
                    MessageHandler messageHandler = MessageCenterManager.this.messageHandler;
                    messageHandler.sendEmptyMessageDelayed(MessageHandler.MSG_SYNCING_MESSAGE, 3600000L);
                    MessageCenterManager.this.messageBoxSyncing = false;
                    break;

                case 1:
                    MessageCenterManager.this.deletingMessageBox = true;
                    // Change code reported to MessageCenterDB listeners only when the server
                    // delete fails.
                    int msgCode = 805371908;
                    int messageTable1 = 65536;
                    MessageCenterManager.this.deleteServerMessage(messageTable1, new TPHttpRequest.TPHttpRequestCallback() {
                        @Override
                        public int onRequestComplete(String url, String responseData) {
                            QLog.d(MessageCenterManager.TAG, "deleteServerMessage onRequestComplete: " + responseData + " || " + url);
                            // Local rows are removed only after the server call completes; on
                            // failure they stay and listeners get msgCode instead.
                            MessageCenterDB.getInstance(MessageCenterManager.this.context).deleteAllMessages(65536, 12288);
                            return 0;
                        }

                        @Override
                        public int onRequestComplete(String url, byte[] responseData) {
                            return 0;
                        }

                        @Override
                        public void onRequestFailed(String url, int errCode, String errMsg) {
                            QLog.d(MessageCenterManager.TAG, "deleteServerMessage onRequestFailed: " + errCode + " || " + url);
                            //错误码4，登录态过期，继续冲拉一次登录态
                            if (errCode == 4) {
                                LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
                                if (loginComponent != null) {
                                    loginComponent.launchLogin(PConfigurationCore.sApplicationContext, 6);
                                }
                            }
                            MessageCenterDB.getInstance(MessageCenterManager.this.context).notifyMessageChanged(msgCode);
                        }
                    });
                    MessageCenterManager.this.deletingMessageBox = false;
                    break;
                case 2:
                    // The local table was already marked read in startAllReadTask, so this case
                    // only updates the server, and success just logs.
                    MessageCenterManager.this.readingAllMessageBox = true;
                    QLog.d(TAG, "MSG_READALL_MESSAGE");
                    int msgCode2 = 805371907;

                    int messageTable2 = 65536;
                    MessageCenterManager.this.setStateServerMessage(messageTable2, new TPHttpRequest.TPHttpRequestCallback() {
                        @Override
                        public int onRequestComplete(String url, String responseData) {
                            QLog.d(MessageCenterManager.TAG, "setStateServerMessage onRequestComplete: " + responseData);
                            return 0;
                        }

                        @Override
                        public int onRequestComplete(String paramString, byte[] paramArrayOfByte) {
                            return 0;
                        }

                        @Override
                        public void onRequestFailed(String url, int errCode, String errMsg) {
                            QLog.d(MessageCenterManager.TAG, "setStateServerMessage onRequestFailed: " + errCode);
                            //错误码4，登录态过期，继续冲拉一次登录态
                            if (errCode == 4) {
                                LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
                                if (loginComponent != null) {
                                    loginComponent.launchLogin(PConfigurationCore.sApplicationContext, 6);
                                }
                            }
                            // On failure listeners are told with msgCode2, while the local rows
                            // stay marked read.
                            MessageCenterDB.getInstance(MessageCenterManager.this.context).notifyMessageChanged(msgCode2);
                        }
                    }, null);
                    MessageCenterManager.this.readingAllMessageBox = false;
                    break;
                case 3:
                    // Only a non-empty String key is sent; a null or otherwise typed obj drops the
                    // message without any request.
                    if ((msg.obj == null)
                            || (!(msg.obj instanceof String))) {
                        return;
                    }
                    if (TextUtils.isEmpty((String)msg.obj)) {
                        return;
                    }
                    QLog.d(TAG, "MSG_READ_MESSAGE -- " + msg.obj);

                    // Unlike read-all, a failed per-stock update calls no notifyMessageChanged;
                    // only the login relaunch on code 4 happens.
                    MessageCenterManager.this.setStateServerMessage(65536, new TPHttpRequest.TPHttpRequestCallback() {
                        @Override
                        public int onRequestComplete(String url, String responseData) {
                            QLog.d(MessageCenterManager.TAG, "setStateServerMessage onRequestComplete: " + responseData);
                            return 0;
                        }

                        @Override
                        public int onRequestComplete(String paramString, byte[] paramArrayOfByte) {
                            return 0;
                        }

                        @Override
                        public void onRequestFailed(String url, int errCode, String errMsg) {
                            QLog.d(MessageCenterManager.TAG, "setStateServerMessage onRequestFailed: " + errCode);
                            //错误码4，登录态过期，继续冲拉一次登录态
                            if (errCode == 4) {
                                LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
                                if (loginComponent != null) {
                                    loginComponent.launchLogin(PConfigurationCore.sApplicationContext, 6);
                                }
                            }
                        }
                    }, (String)msg.obj);
                    break;
            }
        }
    }

    /**
     * Activity-table counterpart of MessageHandler on aStockThread, with codes 4 to 7, where 7 is
     * a local-only clear.
     */
    private class AStockHandler extends Handler {
        private static final int MSG_SYNCING_AMESSAGE = 4;
        private static final int MSG_DELETE_AMESSAGE = 5;
        private static final int MSG_READALL_AMESSAGE = 6;
        private static final int MSG_CLEAR_AMESSAGE = 7;

        AStockHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4:
                    MessageCenterManager.this.aStockSyncing = true;
                    // Called from aStockThread, so a detected account change also clears the
                    // remind handler's queue and posts a remind sync there; this handler's own
                    // queue is left as it is.
                    MessageCenterManager.this.reloadMessageDbIfUinChanged();
                    if (TextUtils.isEmpty(MessageCenterManager.this.uin))
                        return;

                    int messageTable = 131072;
                    // Same choice between a date fetch and a paged fetch as the remind sync,
                    // against table 131072.
                    if (MessageCenterDB.getInstance(MessageCenterManager.this.context).getTotalMessageNum(messageTable) > 0) {
                        long latestTime = MessageCenterDB.getInstance(MessageCenterManager.this.context).getLatestMessageTime(messageTable);
                        long currentTime = System.currentTimeMillis();
                        // Minute granularity, unlike the day-only remind format: with the newest
                        // message at 09:30 and now 10:45 on the same day, the range sent is that
                        // day's 09:30 to 10:45.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                        String fromTime = simpleDateFormat.format(latestTime);
                        String toTime = simpleDateFormat.format(new Date(currentTime));
                        MessageCenterManager.this.fetchMessageBoxByDate(
                                messageTable,
                                fromTime,
                                toTime,
                                FETCH_MESSAGE_UPDATE);
                    } else {
                        MessageCenterManager.this.fetchMessageBoxBySeq(
                                messageTable,
                                0,
                                200,
                                FETCH_MESSAGE_UPDATE);
                    }

                    // Reposts the activity sync hourly through the literal 4, which equals
                    // MSG_SYNCING_AMESSAGE.
                    MessageCenterManager.this.aStockHandler.sendEmptyMessageDelayed(4, 3600000L);
                    MessageCenterManager.this.aStockSyncing = false;
                    break;
                case 5:
                    MessageCenterManager.this.aStockDeleting = true;
                    int deletingMessage = 805437444;
                    int astockMessageTable = 131072;
                    MessageCenterManager.this.deleteServerMessage(astockMessageTable, new TPHttpRequest.TPHttpRequestCallback() {
                        @Override
                        public int onRequestComplete(String url, String responseData) {
                            QLog.d(MessageCenterManager.TAG, "deleteServerMessage onRequestComplete: " + responseData + " || " + url);
                            // As in the remind delete, local activity rows are removed only when
                            // the server call completes.
                            MessageCenterDB.getInstance(MessageCenterManager.this.context).deleteAllMessages(131072, 12288);
                            return 0;
                        }

                        @Override
                        public int onRequestComplete(String url, byte[] responseData) {
                            return 0;
                        }

                        @Override
                        public void onRequestFailed(String url, int errCode, String errMsg) {
                            QLog.d(MessageCenterManager.TAG, "deleteServerMessage onRequestFailed: " + errCode + " || " + url);
                            //错误码4，登录态过期，继续冲拉一次登录态
                            if (errCode == 4) {
                                LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
                                if (loginComponent != null) {
                                    loginComponent.launchLogin(PConfigurationCore.sApplicationContext, 6);
                                }
                            }
                            MessageCenterDB.getInstance(MessageCenterManager.this.context).notifyMessageChanged(deletingMessage);
                        }
                    });
                    MessageCenterManager.this.aStockDeleting = false;
                    break;
                case 6:
                    MessageCenterManager.this.aStockReadingAll = true;
                    int allReadMsg = 805437443;

                    int astockMessageTable2 = 131072;
                    MessageCenterManager.this.setStateServerMessage(astockMessageTable2, new TPHttpRequest.TPHttpRequestCallback() {
                        @Override
                        public int onRequestComplete(String url, String responseData) {
                            QLog.d(MessageCenterManager.TAG, "setStateServerMessage onRequestComplete: " + responseData);
                            return 0;
                        }

                        @Override
                        public int onRequestComplete(String paramString, byte[] paramArrayOfByte) {
                            return 0;
                        }

                        @Override
                        public void onRequestFailed(String url, int errCode, String errMsg) {
                            QLog.d(MessageCenterManager.TAG, "setStateServerMessage onRequestFailed: " + errCode);
                            //错误码4，登录态过期，继续冲拉一次登录态
                            if (errCode == 4) {
                                LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
                                if (loginComponent != null) {
                                    loginComponent.launchLogin(PConfigurationCore.sApplicationContext, 6);
                                }
                            }
                            MessageCenterDB.getInstance(MessageCenterManager.this.context).notifyMessageChanged(allReadMsg);
                        }
                    }, null);
                    MessageCenterManager.this.aStockReadingAll = false;
                    break;
                // Local-only clear queued by startAStockDeleteAllTask(true): no server call, no
                // busy flag, and no hourly resync is posted afterwards.
                case 7:
                    MessageCenterDB.getInstance(MessageCenterManager.this.context).deleteAllMessages(131072, 12288);
                    break;
            }
        }
    }

    //==========================public function begin============================
    private static final int FETCH_MESSAGE_UPDATE    = 1;

    //退出登录：清空本地消息、停止同步并消除角标
    public void clearUserData() {
        // Drops every pending task on both handlers, hourly resyncs included, so nothing syncs
        // again until a start method queues work. Setting uin to "" makes the next start call with
        // a real id take the changed-uin path.
        QLog.d(TAG, "clearUserData -- olduin:" + this.uin);
        this.messageHandler.removeCallbacksAndMessages(null);
        this.aStockHandler.removeCallbacksAndMessages(null);
        MessageCenterDB.getInstance(context).deleteAllMessages(65536, 8192);
        MessageCenterDB.getInstance(context).deleteAllMessages(131072, 8192);
        cancelAllNotification();
        this.uin = "";
        // apply writes asynchronously, unlike the commit in reloadMessageDbIfUinChanged; the
        // in-memory uin is already updated for this instance.
        PConfigurationCore.sSharedPreferences.edit().putString("messagecenter_db_uin", this.uin).apply();
    }

    //start sync message task
    public void startCycleSyncingTask(String uin, long delayTime) {
        // TextUtils.equals counts two nulls as equal and otherwise compares contents.
        QLog.d(TAG, "startCycleSyncingTask -- uin:" + uin + " || olduin:" + this.uin);
        // A changed uin clears every pending remind-message task and syncs at once, ignoring
        // delayTime.
        if (!TextUtils.equals(this.uin, uin)) {
            // this.uin is not updated here. The queued sync's reload step stores the login
            // module's id, so repeated calls made before it runs each take this branch again.
            MessageHandler messageHandler = this.messageHandler;
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler.sendEmptyMessage(MessageHandler.MSG_SYNCING_MESSAGE);
        } else {
            // Same account while the sync case runs: the call is dropped and the case's own hourly
            // repost remains. Otherwise any pending sync, the hourly one included, is replaced by
            // one delayed by delayTime; 5000 moves the next sync to 5 s from now.
            if (messageBoxSyncing)
                return;

            MessageHandler messageHandler = this.messageHandler;
            messageHandler.removeMessages(MessageHandler.MSG_SYNCING_MESSAGE);
            messageHandler.sendEmptyMessageDelayed(MessageHandler.MSG_SYNCING_MESSAGE, delayTime);
        }
    }

    /**
     * Skipped while the delete case runs; otherwise any pending delete is replaced by one sent
     * with no delay, so rapid calls collapse into one queued delete.
     */
    public void startDeleteAllTask() {
        QLog.d(TAG, "startDeleteAllTask");
        if (deletingMessageBox)
            return;

        MessageHandler messageHandler = this.messageHandler;
        messageHandler.removeMessages(MessageHandler.MSG_DELETE_MESSAGE);
        messageHandler.sendEmptyMessageDelayed(MessageHandler.MSG_DELETE_MESSAGE, 0L);
    }

    //标记所有消息已读
    public void startAllReadTask() {
        QLog.d(TAG, "startAllReadTask");
        // While read-all runs the whole call is skipped, including the local mark below.
        if (readingAllMessageBox)
            return;

        //本地数据库中的全部消息变为已读
        MessageCenterDB.getInstance(this.context).markAllRead(65536);

        MessageHandler messageHandler = this.messageHandler;
        //清空待处理的已读消息，立即通知服务器全部已读
        messageHandler.removeMessages(MessageHandler.MSG_READALL_MESSAGE);
        messageHandler.removeMessages(MessageHandler.MSG_READ_MESSAGE);
        messageHandler.sendEmptyMessage(MessageHandler.MSG_READALL_MESSAGE);
    }

    //某只股票下消息全部变为已读
    public void startAllReadByStockCodeTask(String stockCode) {
        // Shares the read-all flag, so per-stock reads are dropped while read-all runs. Each call
        // queues its own READ message with no dedupe, and a read-all started later removes any
        // still pending.
        QLog.d(TAG, "startAllReadByStockCodeTask");
        if (readingAllMessageBox) {
            return;
        }

        //本地数据库中符合条件的消息标记为已读
        MessageCenterDB.getInstance(this.context).updateMessageReadByStock(65536, stockCode);

        //通知服务器该股票下的消息已读
        Message msg = Message.obtain(messageHandler, MessageHandler.MSG_READ_MESSAGE, stockCode);
        msg.sendToTarget();

    }

    //asmemssage start sync message task
    public void startAStockCycleSyncingTask(String uin, long delayTime) {
        // Uses String.equals, so a null argument counts as a changed uin; otherwise it follows
        // startCycleSyncingTask on the activity handler. Both flows compare against the same uin
        // field, which a reload from either sync updates.
        QLog.d(TAG, "startAStockCycleSyncingTask -- uin:" + uin + " || olduin:" + this.uin + " || delay:" + delayTime);
        if (!this.uin.equals(uin)) {
            AStockHandler aStockHandler = this.aStockHandler;
            aStockHandler.removeCallbacksAndMessages(null);
            aStockHandler.sendEmptyMessage(AStockHandler.MSG_SYNCING_AMESSAGE);
        } else {
            if (aStockSyncing)
                return;

            AStockHandler aStockHandler = this.aStockHandler;
            aStockHandler.removeMessages(AStockHandler.MSG_SYNCING_AMESSAGE);
            aStockHandler.sendEmptyMessageDelayed(AStockHandler.MSG_SYNCING_AMESSAGE, delayTime);
        }
    }

    /**
     * true cancels any pending activity sync, delete and read-all and queues the local-only clear,
     * ignoring aStockDeleting. false follows the startDeleteAllTask pattern against the server.
     */
    void startAStockDeleteAllTask(boolean isClearMessage) {
        QLog.d(TAG, "startAStockDeleteAllTask");
        if (isClearMessage) {
            AStockHandler aStockHandler = this.aStockHandler;
            aStockHandler.removeMessages(AStockHandler.MSG_SYNCING_AMESSAGE);
            aStockHandler.removeMessages(AStockHandler.MSG_DELETE_AMESSAGE);
            aStockHandler.removeMessages(AStockHandler.MSG_READALL_AMESSAGE);
            aStockHandler.sendEmptyMessage(AStockHandler.MSG_CLEAR_AMESSAGE);

            return;
        }
        if (aStockDeleting)
            return;
        AStockHandler aStockHandler = this.aStockHandler;
        aStockHandler.removeMessages(AStockHandler.MSG_DELETE_AMESSAGE);
        aStockHandler.sendEmptyMessageDelayed(AStockHandler.MSG_DELETE_AMESSAGE, 0L);
    }

    void startAStockAllReadTask() {
        QLog.d(TAG, "startAStockAllReadTask");
        if (aStockReadingAll)
            return;
        // Local rows are marked read at once; a failed server update only sends allReadMsg to
        // listeners and does not undo the mark.
        MessageCenterDB.getInstance(this.context).markAllRead(131072);

        AStockHandler aStockHandler = this.aStockHandler;
        aStockHandler.removeMessages(AStockHandler.MSG_READALL_AMESSAGE);
        aStockHandler.sendEmptyMessage(AStockHandler.MSG_READALL_AMESSAGE);
    }

    //====================fetch message function=====================
    /**
     * fetch message from server
     * @param messageTable
     * @param seq
     * @param pagesize
     * @param action
     */
    public void fetchMessageBoxBySeq(final int messageTable, final int seq, final int pagesize, final int action)  {
        // Builds a paged list URL for the table and hands it to requestUrl. Any table other than
        // 65536 takes the activity branch, which needs a configured activity type other than empty
        // or "0"; otherwise it returns with no request and no callback.
        QLog.d(TAG, "fetchMessageBox " + messageTable + " | " + seq + " | " + pagesize);
        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        if (loginComponent == null) {
            return;
        }
        loginComponent.checkLoginState();
        String uid = loginComponent.getUserId();

        StringBuilder url = null;
        if (messageTable == 65536) {
            url = new StringBuilder(DomainManager.INSTANCE.getHangqingServer() + "/tip/tip/Message/getList");
            // The remind URL starts its query with '?', while the activity URL already holds
            // '?action=list' and appends with '&'; uid is appended as given, not encoded.
            url.append("?uid=" + uid);
            url.append("&seq=" + seq);
            url.append("&count=" + pagesize);
            url.append("&type=1,2,3,5");
            url.append("&app=3G");
        } else {
            String actionType = null;
            if (RemoteControlAgentCenter.getInstance().dynamicData != null && RemoteControlAgentCenter.getInstance().dynamicData.AStockGame != null) {
                actionType = RemoteControlAgentCenter.getInstance().dynamicData.AStockGame.activityType;
            }
            if (TextUtils.isEmpty(actionType) || actionType.equals("0")) {
                QLog.e(TAG, "matchActionType invalidate");
                return;
            }

            url = new StringBuilder( DomainManager.INSTANCE.getMessageServer() + "/tips/activity_message.php?action=list");
            url.append("&act_type="+ actionType);
            url.append("&seq="+ seq);
            url.append("&count="+ pagesize);
            url.append("&uid="+ uid);
            url.append("&app=3G");
        }

        this.requestUrl(messageTable, PMIGReport.combineUrl(url.toString()), new TPHttpRequest.TPHttpRequestCallback() {
            @Override
            public int onRequestComplete(String paramString, String respString) {
                QLog.d(TAG, "fetchMessageBox[seq, seq+pagesize] onRequestComplete -- url: " + paramString + " || responseData: " + respString);
                List<RemindMessage> messages = null;
                if (!TextUtils.isEmpty(respString) && respString.contains("{")) {
                    if (messageTable == 65536) {
                        // Everything before the first '{' is removed before parsing. A body
                        // with no '{' is treated like an empty response.
                        messages = MessageCenterManager.this.parseMessages(respString.substring(respString.indexOf("{")));
                    }else if (messageTable == 131072){
                        messages = MessageCenterManager.this.parseAStockMessages(respString.substring(respString.indexOf("{")));
                    }
                }

                // A short page marks history loading finished for that table. With pagesize 200, a
                // response of 150 messages, an empty list or an unparseable body sets the flag;
                // exactly 200 messages leaves it unset.
                if ((messages == null) || (messages.size() < pagesize)) {
                    if (messageTable == 65536) {
                        PConfigurationCore.sSharedPreferences.edit().putBoolean("messagecenter_loadhistory_finish", true).commit();
                    }else if (messageTable == 131072) {
                        PConfigurationCore.sSharedPreferences.edit().putBoolean("astockcenter_loadhistory_finish", true).commit();
                    }
                }
                // messages is still null here when the body was empty or had no '{', or when the
                // table matched neither branch; addMessages receives it as is.
                MessageCenterDB.getInstance(MessageCenterManager.this.context).addMessages(messageTable, messages, action);
                return 0;
            }

            @Override
            public int onRequestComplete(String arg0, byte[] arg1) {
                return 0;
            }

            @Override
            public void onRequestFailed(String url, int errCode, String errMsg) {
                QLog.d(TAG, "fetchMessageBox[seq, seq+pagesize] onRequestFailed -- url " + url + " || errorcode " + errCode);
                if (errCode == 4) {
                    LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
                    if (loginComponent != null) {
                        loginComponent.launchLogin(PConfigurationCore.sApplicationContext, 6);
                    }
                }
                // & binds tighter than |, so this is messageTable | (action & 0xfffffff) |
                // 0x30000000; table 65536 with action 1 gives 0x30010001, which is 805371905.
                MessageCenterDB.getInstance(MessageCenterManager.this.context).notifyMessageChanged(messageTable | action & 0xfffffff | 0x30000000);
            }
        });
    }

    /**
     * fetch message from server
     * @param messageTable
     * @param fromTime
     * @param toTime
     * @param action
     */
    public void fetchMessageBoxByDate(final int messageTable, final String fromTime, final String toTime, final int action)  {
        // Same flow as fetchMessageBoxBySeq, but it asks for messages between two formatted times
        // and never sets the history-finished flags.
        QLog.d(TAG, "fetchMessageBox " + messageTable + " | " + fromTime + " | " + toTime);
        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        if (loginComponent == null) {
            return;
        }
        loginComponent.checkLoginState();
        String uid = loginComponent.getUserId();

        StringBuilder url = null;
        if (messageTable == 65536) {
            url = new StringBuilder(DomainManager.INSTANCE.getHangqingServer() + "/tip/tip/Message/getList");
            url.append("?uid=" + uid);
            String fromTimeEncode = "";
            // URLEncoder turns the space in a 'yyyy-MM-dd HH:mm' value into '+' and each ':' into
            // %3A; if encoding throws, the parameter is sent empty.
            try {
                fromTimeEncode = URLEncoder.encode(fromTime, "UTF-8");
            } catch (Exception e) {
            }
            url.append("&from=" + fromTimeEncode);

            String toTimeEncode = "";
            try {
                toTimeEncode = URLEncoder.encode(toTime, "UTF-8");
            } catch (Exception e) {
            }
            url.append("&to=" + toTimeEncode);
            url.append("&type=1,2,3,5");
            // The remind range query sends a fixed count of 100; the activity range query below
            // sends no count.
            url.append("&count=" + "100");
            url.append("&app=3G");
        } else {
            String actionType = null;
            if (RemoteControlAgentCenter.getInstance().dynamicData != null && RemoteControlAgentCenter.getInstance().dynamicData.AStockGame != null) {
                actionType = RemoteControlAgentCenter.getInstance().dynamicData.AStockGame.activityType;
            }
            if (TextUtils.isEmpty(actionType) || actionType.equals("0")) {
                QLog.e(TAG, "matchActionType invalidate");
                return;
            }

            url = new StringBuilder( DomainManager.INSTANCE.getMessageServer() + "/tips/activity_message.php?action=list");
            url.append("&act_type="+ actionType);

            String fromTimeEncode = "";
            try {
                fromTimeEncode = URLEncoder.encode(fromTime, "UTF-8");
            } catch (Exception e) {
            }
            url.append("&from=" + fromTimeEncode);

            String toTimeEncode = "";
            try {
                toTimeEncode = URLEncoder.encode(toTime, "UTF-8");
            } catch (Exception e) {
            }
            url.append("&to=" + toTimeEncode);
            url.append("&uid="+ uid);
            url.append("&app=3G");
        }

        this.requestUrl(messageTable, PMIGReport.combineUrl(url.toString()), new TPHttpRequest.TPHttpRequestCallback() {
            @Override
            public int onRequestComplete(String paramString, String respString) {
                QLog.d(TAG, "fetchMessageBox[from, to] onRequestComplete -- " + respString + " || url: " + paramString);
                List<RemindMessage> messages = null;
                if (!TextUtils.isEmpty(respString) && respString.contains("{")) {
                    if (messageTable == 65536){
                        messages = MessageCenterManager.this.parseMessages(respString.substring(respString.indexOf("{")));
                    } else if (messageTable == 131072){
                        messages = MessageCenterManager.this.parseAStockMessages(respString.substring(respString.indexOf("{")));
                    }
                }

                MessageCenterDB.getInstance(MessageCenterManager.this.context).addMessages(messageTable, messages, action);
                return 0;
            }

            @Override
            public int onRequestComplete(String arg0, byte[] arg1) {
                return 0;
            }

            @Override
            public void onRequestFailed(String url, int errCode, String errMsg) {
                QLog.d(TAG, "fetchMessageBox[from, to] onRequestFailed -- url " + url + " || errorcode " + errCode);
                if (errCode == 4) {
                    LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
                    if (loginComponent != null) {
                        loginComponent.launchLogin(PConfigurationCore.sApplicationContext, 6);
                    }
                }
                // Same formula as the paged fetch: table 131072 with action 1 gives 0x30020001,
                // which is 805437441.
                MessageCenterDB.getInstance(MessageCenterManager.this.context).notifyMessageChanged(messageTable | action & 0xfffffff | 0x30000000);
            }
        });
    }

    /**
     * NotificationManager.cancelAll removes every notification this app has posted, not only
     * message ones; "notification" is the value of Context.NOTIFICATION_SERVICE.
     */
    public void cancelAllNotification() {
        QLog.d(TAG, "cancelAllNotification");
        ((NotificationManager)PConfigurationCore.sApplicationContext.getSystemService("notification")).cancelAll();
    }
    //======================private function init===================================
    private List<RemindMessage> parseMessages(String respString) {
        // Expects {"data": [[id, stockCode, type, date, text, url, read], ...]} with positional
        // string fields. Any JSONException, such as a short row or a missing data key, ends
        // parsing and returns the rows built so far, dropping that row and all rows after it.
        List<RemindMessage> messages = new ArrayList<>();
        if ((respString == null) || (respString.equals(""))) {
            return messages;
        }

        try {
            JSONObject jSONObject = new JSONObject(respString);
            JSONArray jsonArray = jSONObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray info = jsonArray.getJSONArray(i);

                RemindMessage message = new RemindMessage();
                message.id = info.getString(0);
                message.stockCode = info.getString(1);
                message.type = info.getString(2);
                message.date = info.getString(3);
                // 'Alert:price:up' gives title 'Alert' and content 'price:up'. Text whose only
                // colon is its last character, such as 'Alert:', splits into one piece and so
                // becomes content 'Alert' with an empty title.
                String temp = info.getString(4);
                // All text after the first colon becomes content. Text with no colon becomes
                // content with an empty title.
                String[] strings = temp.split(":");
                if (strings.length > 1) {
                    message.title = strings[0];
                    message.content = temp.substring(temp.indexOf(":") + 1);
                } else {
                    message.title = "";
                    message.content = temp.split(":")[0];
                }

                message.url = info.getString(5);
                message.hasRead = info.getString(6);

                // Only the exact string "1" counts as read; "0", "" or any other value leaves the
                // message unread locally.
                if ((message.hasRead != null) && (message.hasRead.equals("1")))
                    message.isLocalRead = true;
                else {
                    message.isLocalRead = false;
                }
                messages.add(message);
            }
        } catch (JSONException e) {
            QLog.e("TAG", "parseMessages JSONException: " + e.getLocalizedMessage());
            return messages;
        }

        return messages;
    }

    private List<RemindMessage> parseAStockMessages(String respString) {
        // Expects {"data": {"list": [{msg_id, stock_nbr, type, date, content, url, state}, ...]}}.
        // A missing or null data or list yields an empty list. optString returns "" for absent
        // keys, so only a wrong structure throws, and the rows parsed before it are returned.
        List<RemindMessage> messages = new ArrayList<>();
        if ((respString == null) || (respString.equals(""))) {
            return messages;
        }

        try {
            JSONObject jSONObject = new JSONObject(respString);
            if (jSONObject.isNull("data"))
                return messages;
            JSONObject obj = jSONObject.getJSONObject("data");
            if ((obj == null) || (obj.isNull("list")))
                return messages;
            JSONArray jsonArray = obj.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject info = jsonArray.getJSONObject(i);

                RemindMessage message = new RemindMessage();
                message.id = info.optString("msg_id");
                message.stockCode = info.optString("stock_nbr");
                message.type = info.optString("type");
                message.date = info.optString("date");
                String temp = info.optString("content");
                // Splits at the first colon and trims both sides: ' Alert : price up ' gives title
                // 'Alert' and content 'price up', and 'Alert:' gives content ''. Without a colon
                // the whole trimmed text becomes the title and content is not set here.
                if (temp.contains(":")) {
                    int indexOfColon = temp.indexOf(":");
                    message.title = temp.substring(0, indexOfColon);
                    message.title = message.title.trim();
                    if (indexOfColon == temp.length() - 1) {
                        message.content = "";
                    } else {
                        message.content = temp.substring(indexOfColon + 1, temp.length());
                        message.content = message.content.trim();
                    }
                } else {
                    message.title = temp;
                    message.title = message.title.trim();
                }
                message.url = info.optString("url");
                message.hasRead = info.optString("state");

                if ((message.hasRead != null) && (message.hasRead.equals("1")))
                    message.isLocalRead = true;
                else {
                    message.isLocalRead = false;
                }
                messages.add(message);
            }
        } catch (JSONException e) {
            QLog.e("TAG", "parseAStockMessages JSONException: " + e.getLocalizedMessage());
            return messages;
        }

        return messages;
    }
    //====================http function==========================================
    /**
     * request from web server
     * @param table
     * @param url
     * @param callback
     */
    private void requestUrl(int table, String url, TPHttpRequest.TPHttpRequestCallback callback) {
        // Wraps the url and callback in a new TPHttpRequest with an empty parameter table; all
        // results arrive through the callback.
        Hashtable<String, String> params = new Hashtable<>();
        TPHttpRequest request = new TPHttpRequest(callback);
        request.requestData(url, params);
    }

    /**
     * delete message from server
     * @param table
     * @param callback
     */
    private void deleteServerMessage(int table, TPHttpRequest.TPHttpRequestCallback callback) {
        // Sends nothing when the user is logged out or, for the activity table, when no valid
        // activity type is configured. In those cases neither callback method runs, so the
        // handler's failure notification does not fire either.
        QLog.d(TAG, "deleteServerMessage table:" + table);
        TPHttpRequest request = new TPHttpRequest(callback);
        Hashtable<String, String> params = new Hashtable<>();
        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        if ((loginComponent != null) && (loginComponent.isLoggedIn()))
        {
            String url = null;
            if (table == 65536)
            {
                url = DomainManager.INSTANCE.getHangqingServer() + "/tip/tip/Message/delete";
                StringBuilder sb = new StringBuilder(url);
                // The user id is appended without URL encoding, as in the fetch methods.
                sb.append("?uid=" + loginComponent.getUserId());
                sb.append("&app=3G");
                url = sb.toString();
            }
            else
            {
                String actionType = null;
                if (RemoteControlAgentCenter.getInstance().dynamicData != null && RemoteControlAgentCenter.getInstance().dynamicData.AStockGame != null) {
                    actionType = RemoteControlAgentCenter.getInstance().dynamicData.AStockGame.activityType;
                }
                if (TextUtils.isEmpty(actionType) || actionType.equals("0"))
                {
                    QLog.e(TAG, "matchActionType invalidate");
                    return;
                }

                url = DomainManager.INSTANCE.getMessageServer() + "/tips/activity_message.php?action=delete";
                StringBuilder sb = new StringBuilder(url);
                sb.append("&uid=" + loginComponent.getUserId());
                sb.append("&act_type=" + actionType);
                sb.append("&app=3G");
                url = sb.toString();
            }
            // Uses the single-argument requestData, unlike requestUrl and setStateServerMessage,
            // which pass an empty parameter table.
            request.requestData(PMIGReport.combineUrl(url));
        }
    }

    /**
     * update message state on server
     * @param table
     * @param callback
     */
    private void setStateServerMessage(int table, TPHttpRequest.TPHttpRequestCallback callback, String key) {
        // Marks messages read on the server for the table. A non-empty key limits the update to
        // that stock code through '&code=', and a null key, as read-all passes, sends no code.
        // Logged-out users and an invalid activity type return before any request or callback.
        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        if ((loginComponent == null) || (!loginComponent.isLoggedIn())) return;

        String uid = loginComponent.getUserId();
        TPHttpRequest request = new TPHttpRequest(callback);
        Hashtable<String, String> params = new Hashtable<>();
        String url = null;
        if (table == 65536) {
            url = DomainManager.INSTANCE.getHangqingServer()  + "/tip/tip/Message/state";
            url += "?uid=" + uid;
            url += "&app=3G";
        }
        else {
            String actionType = null;
            if (RemoteControlAgentCenter.getInstance().dynamicData != null && RemoteControlAgentCenter.getInstance().dynamicData.AStockGame != null) {
                actionType = RemoteControlAgentCenter.getInstance().dynamicData.AStockGame.activityType;
            }
            if (TextUtils.isEmpty(actionType) || actionType.equals("0")) {
                QLog.e(TAG, "matchActionType invalidate");
                return;
            }

            url = DomainManager.INSTANCE.getMessageServer() + "/tips/activity_message.php?action=set_state";
            url += "&uid=" + uid;
            url += "&act_type=" + actionType;
            url += "&app=3G";
        }
        if (!TextUtils.isEmpty(key)) {
            // key is appended as given, without URL encoding.
            url += "&code=" + key;
        }

        request.requestData(PMIGReport.combineUrl(url), params);
    }
}
