/*
 * Forwards commands from this activity to PortfolioPrivateService as Messenger messages and hands
 * the replies back to overridable hooks. A caller posts a local command code and a Bundle through
 * sendCommandToMain. A worker thread takes each command, binds the service and blocks until
 * onServiceConnected publishes the service Messenger. It then maps the local code to the service's
 * message code and sends it with clientMessenger as the reply address. Replies arrive in
 * IncomingHandler, which reads the "content" string and calls an on...Result hook or, for a
 * CustomBrowserActivity, a webview callback. The activity object is the shared monitor for
 * binding, waiting, connecting and destroying, and startWorkerThread must run before any command
 * is sent.
 */
package com.tencent.portfolio.webview;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.open.PortfolioPrivateService;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Subclasses override the empty hooks below; they run on the thread that built incomingHandler,
 * which is the thread constructing the activity, while command dispatch and the blocking wait run
 * on the worker thread.
 */
public class CrossProcessAcitivty extends TPBaseFragmentActivity {

    /**
     * Set only by onServiceConnected and cleared only by onServiceDisconnected; the worker loop
     * treats null as not connected yet and waits until it becomes non-null.
     */
    private Messenger serviceMessenger = null;

    private IncomingHandler incomingHandler = new IncomingHandler(this);

    /**
     * Passed as replyTo on the connect message, the unbind message and every command except the
     * one sent as 8, so the service can address answers to incomingHandler.
     */
    private final Messenger clientMessenger = new Messenger(incomingHandler);

    /**
     * True from a bindService call until the matching unbindService, so repeated unbind calls
     * after the first do nothing until the next bind.
     */
    private boolean bound;

    /**
     * Volatile because the worker reads it in its wait loop while onDestroy sets it on another
     * thread; once true it stops new binds and ends any waiting.
     */
    private volatile boolean destroyed;

    /**
     * Created lazily by the first share command and reused after that.
     */
    private CustomProgressDialog progressDialog = null;

    /**
     * Worker thread and handler are created by startWorkerThread and torn down in onDestroy; while
     * portfolioHandler is null, sendCommandToMain drops commands.
     */
    private HandlerThread handlerThread;

    private OpenPortfolioHandler portfolioHandler;

    /**
     * Runs the base class onCreate with the saved state, then starts a HandlerThread named after
     * name with priority 5 and attaches portfolioHandler to its looper. Because of this worker,
     * the wait for the service connection never blocks the caller of sendCommandToMain.
     */
    protected void startWorkerThread(Bundle savedInstanceState, String name) {
        super.onCreate(savedInstanceState);
        handlerThread = new HandlerThread(name + " thread", 5);
        handlerThread.start();
        portfolioHandler = new OpenPortfolioHandler(handlerThread.getLooper());
    }

    // 需要开发者定制
    protected void onLoginResult(String value) {
        // Default login handling stores a display string built from the JSON reply in
        // JarEnv.sUserInfo; an override that skips super loses that update.
        parseUserInfo(value);
    }

    /**
     * Each empty hook gets the reply's content string, which is null when the reply Bundle has no
     * "content" entry.
     */
    protected void onCollectNewsResult(String value) {
    }

    protected void onChangeTextSizeResult(String value) {
    }

    protected void onSettingRedUpResult(String value) {
    }

    protected void onDefaultResult(String value) {
    }

    protected void onAddStockToGroupResult(String value) {
    }

    protected void onRefreshWxResult(String value) {
    }

    protected void onSelectImagesResult(String value) {
    }

    protected void onRefreshLoginTicketResult(String value) {
    }

    protected void onTradeStatusResult(String value) {
    }

    protected void onTradePayResult(String value) {
    }

    protected void onGetGlobalMemoryStorageResult(String value) {
    }

    /**
     * Holds the activity monitor so the destroyed check and the bind cannot interleave with
     * onDestroy; once destroyed is set, no new bind starts. The worker loop calls this on every
     * pass while still unconnected, so one command can issue bindService more than once.
     */
    void bindPortfolioService() {
        synchronized (this) {
            if (destroyed) {
                return;
            }
            bindService(new Intent(this, PortfolioPrivateService.class), serviceConnection,
                    Context.BIND_AUTO_CREATE);
            bound = true;
        }
    }

    // 其它部分透传到主进程
    public void sendCommandToMain(int what, Bundle data) {
        // The command is dropped silently before startWorkerThread has run or after onDestroy has
        // cleared the handler. what must be an OPENSERVICE_CMD_ constant, not a service code,
        // because the worker maps it later.
        if(portfolioHandler!=null) {
            // The message targets the worker handler, so sendToTarget queues commands on the
            // worker thread in the order they were sent.
            Message message = Message.obtain(portfolioHandler);
            message.what = what;
            message.setData(data);
            message.sendToTarget();
        }
    }

    /**
     * Acts only while bound. Before unbinding, it tells the service with message 2, which carries
     * clientMessenger. If that send fails, the error is printed and the unbind still happens. It
     * does not clear serviceMessenger.
     */
    void unbindPortfolioService() {
        if (bound) {
            if (serviceMessenger != null) {
                try {
                    Message msg = Message.obtain(null, 2);
                    msg.replyTo = clientMessenger;
                    serviceMessenger.send(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            unbindService(serviceConnection);
            bound = false;
        }
    }

    /**
     * Runs on the worker thread. Each queued command blocks here until the service is connected or
     * the activity is destroyed, and is then translated and sent.
     */
    private class OpenPortfolioHandler extends Handler {
        OpenPortfolioHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message serviceMessage) {
            super.handleMessage(serviceMessage);
            if (serviceMessage != null) {
                // Each pass rebinds and then waits; onServiceConnected and onDestroy both call
                // notifyAll on the same monitor to end a wait early. The condition is tested again
                // inside the synchronized block, so a notify fired between the loop test and wait
                // is not missed.
                try {
                    // 等待服务连接成功，每次最多等10秒
                    while (serviceMessenger == null && !destroyed) {
                        bindPortfolioService();
                        synchronized (CrossProcessAcitivty.this) {
                            try {
                                if (serviceMessenger == null && !destroyed) {
                                    CrossProcessAcitivty.this.wait(10000);
                                }
                            } catch (InterruptedException e) {
                                // An interrupt ends only the current wait; the loop then tests its
                                // condition again.
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any other exception while binding or waiting drops this command unsent.
                    return;
                }
                // serviceMessenger can be null here if the activity was destroyed or the
                // connection dropped after the wait, and each case's null check then skips
                // sending. Each case copies the caller's Bundle under a service code. For example,
                // OPENSERVICE_CMD_GET_TRADE_STATUS (13) is sent as 20, and IncomingHandler routes
                // code 21 to onTradeStatusResult.
                switch (serviceMessage.what) {
                    // Sent as 3 with replyTo so the answer reaches onLoginResult; as in every
                    // case, a RemoteException unbinds the service.
                    case OPENSERVICE_CMD_LOGIN:
                        if (serviceMessenger != null) {
                            try {
                                Message msg = Message.obtain(null, 3);
                                msg.replyTo = clientMessenger;
                                msg.setData(serviceMessage.getData());
                                serviceMessenger.send(msg);
                            } catch (RemoteException e) {
                                unbindPortfolioService();
                            }
                        }
                        break;
                    // Sent as 5 with no Bundle; only the reply address goes along.
                    case OPENSERVICE_CMD_REFRESHWX:
                        if (serviceMessenger != null) {
                            try {
                                Message msg = Message.obtain(null, 5);
                                msg.replyTo = clientMessenger;
                                serviceMessenger.send(msg);
                            } catch (RemoteException e) {
                                unbindPortfolioService();
                            }
                        }
                        break;
                    // The dialog is shown before sending. It is dismissed when reply 7 arrives,
                    // when the send fails or when the service disconnects.
                    case OPENSERVICE_CMD_SHARE:
                        if (serviceMessenger != null) {
                            try {
                                showProgressDialog();
                                Message msg = Message.obtain(null, 7);
                                msg.replyTo = clientMessenger;
                                msg.setData(serviceMessage.getData());
                                serviceMessenger.send(msg);
                            } catch (RemoteException e) {
                                unbindPortfolioService();
                                dismissProgressDialog();
                            }
                        }
                        break;
                    // Sent as 8 without replyTo, so no reply address is given; IncomingHandler
                    // also has no case for 8.
                    case OPENSERVICE_CMD_SINAWB:
                        if (serviceMessenger != null) {
                            try {
                                Message msg = Message.obtain(null, 8);
                                msg.setData(serviceMessage.getData());
                                serviceMessenger.send(msg);
                            } catch (RemoteException e) {
                                unbindPortfolioService();
                            }
                        }
                        break;
                    case OPENSERVICE_CMD_COLLECTNEWS:
                        if (serviceMessenger != null) {
                            try {
                                Message msg = Message.obtain(null, 9);
                                msg.replyTo = clientMessenger;
                                msg.setData(serviceMessage.getData());
                                serviceMessenger.send(msg);
                            } catch (RemoteException e) {
                                unbindPortfolioService();
                            }
                        }
                        break;
                    // Local 7 is sent as 12, and IncomingHandler routes 12 to
                    // onChangeTextSizeResult.
                    case OPENSERVICE_CMD_CHANGETEXTSIZE:
                        if (serviceMessenger != null) {
                            try {
                                Message msg = Message.obtain(null, 12);
                                msg.replyTo = clientMessenger;
                                msg.setData(serviceMessage.getData());
                                serviceMessenger.send(msg);
                            } catch (RemoteException e) {
                                unbindPortfolioService();
                            }
                        }
                        break;
                    case OPENSERVICE_CMD_SELECTIMAGES:
                        if (serviceMessenger != null) {
                            try {
                                Message msg = Message.obtain(null, 10);
                                msg.replyTo = clientMessenger;
                                msg.setData(serviceMessage.getData());
                                serviceMessenger.send(msg);
                            } catch (RemoteException e) {
                                unbindPortfolioService();
                            }
                        }
                        break;
                    // Sent as 13; IncomingHandler has no case for 13, so an answer with that code
                    // falls to its default branch.
                    case OPENSERVICE_CMD_LOGIN_GET_SUPPORT_OPENID:
                        if (serviceMessenger != null) {
                            try {
                                Message msg = Message.obtain(null, 13);
                                msg.replyTo = clientMessenger;
                                msg.setData(serviceMessage.getData());
                                serviceMessenger.send(msg);
                            } catch (RemoteException e) {
                                unbindPortfolioService();
                            }
                        }
                        break;
                    // Sent as 17, a code IncomingHandler also has no case for.
                    case OPENSERVICE_CMD_GET_HKLEVEL2_USER:
                        if (serviceMessenger != null) {
                            try {
                                Message msg = Message.obtain(null, 17);
                                msg.setData(serviceMessage.getData());
                                msg.replyTo = clientMessenger;
                                serviceMessenger.send(msg);
                            } catch (RemoteException e) {
                                unbindPortfolioService();
                            }
                        }
                        break;
                    case OPENSERVICE_CMD_REFRESH_LOGIN_TICKET:
                        if (serviceMessenger != null) {
                            try {
                                Message msg = Message.obtain(null, 18);
                                msg.setData(serviceMessage.getData());
                                msg.replyTo = clientMessenger;
                                serviceMessenger.send(msg);
                            } catch (RemoteException e) {
                                unbindPortfolioService();
                            }
                        }
                        break;

                    case OPENSERVICE_CMD_GET_TRADE_STATUS:
                        if (serviceMessenger != null) {
                            try {
                                Message msg = Message.obtain(null, 20);
                                msg.setData(serviceMessage.getData());
                                msg.replyTo = clientMessenger;
                                serviceMessenger.send(msg);
                            } catch (RemoteException e) {
                                unbindPortfolioService();
                            }
                        }
                        break;
                    // Page-event begin and end go out as 30 and 31, and report as 29;
                    // IncomingHandler has no cases for these codes.
                    case OPENSERVICE_CMD_BOSS_PAGE_EVENT_BEGIN:
                        if (serviceMessenger != null) {
                            try {
                                Message msg = Message.obtain(null, 30);
                                msg.setData(serviceMessage.getData());
                                msg.replyTo = clientMessenger;
                                serviceMessenger.send(msg);
                            } catch (RemoteException e) {
                                unbindPortfolioService();
                            }
                        }
                        break;

                    case OPENSERVICE_CMD_BOSS_PAGE_EVENT_END:
                        if (serviceMessenger != null) {
                            try {
                                Message msg = Message.obtain(null, 31);
                                msg.setData(serviceMessage.getData());
                                msg.replyTo = clientMessenger;
                                serviceMessenger.send(msg);
                            } catch (RemoteException e) {
                                unbindPortfolioService();
                            }
                        }
                        break;
                    // Sent as 22; code 23 in IncomingHandler feeds both
                    // onGetGlobalMemoryStorageResult and the webview callback.
                    case OPENSERVICE_CMD_GET_GLOBALMEMORYSTORAGE:
                        if (serviceMessenger != null) {
                            try {
                                Message msg = Message.obtain(null, 22);
                                msg.setData(serviceMessage.getData());
                                msg.replyTo = clientMessenger;
                                serviceMessenger.send(msg);
                            } catch (RemoteException e) {
                                unbindPortfolioService();
                            }
                        }
                        break;
                    // Sent as 24; IncomingHandler answers code 25 only through the webview
                    // callback, with no hook.
                    case OPENSERVICE_CMD_SET_GLOBALMEMORYSTORAGE:
                        if (serviceMessenger != null) {
                            try {
                                Message msg = Message.obtain(null, 24);
                                msg.setData(serviceMessage.getData());
                                msg.replyTo = clientMessenger;
                                serviceMessenger.send(msg);
                            } catch (RemoteException e) {
                                unbindPortfolioService();
                            }
                        }
                        break;
                    // Sent as 26, the same code IncomingHandler routes to onTradePayResult.
                    case OPENSERVICE_CMD_GET_TRADE_PAY_RESULT:
                        if (serviceMessenger != null) {
                            try {
                                Message msg = Message.obtain(null, 26);
                                msg.setData(serviceMessage.getData());
                                msg.replyTo = clientMessenger;
                                serviceMessenger.send(msg);
                            } catch (RemoteException e) {
                                unbindPortfolioService();
                            }
                        }
                        break;

                    // Sent as 27; IncomingHandler passes code 28 only to the webview callback.
                    case OPENSERVICE_CMD_GET_REMOTECONTROLDATA:
                        if (serviceMessenger != null) {
                            try {
                                Message msg = Message.obtain(null, 27);
                                msg.setData(serviceMessage.getData());
                                msg.replyTo = clientMessenger;
                                serviceMessenger.send(msg);
                            } catch (RemoteException e) {
                                unbindPortfolioService();
                            }
                        }
                        break;
                    // Local 10 is sent as 15. IncomingHandler treats 15 as a plain onDefaultResult
                    // and routes 16 to onAddStockToGroupResult.
                    case OPENSERVICE_CMD_ADD_STOCK_TO_GROUP:
                        if (serviceMessenger != null) {
                            try {
                                Message msg = Message.obtain(null, 15);
                                msg.setData(serviceMessage.getData());
                                msg.replyTo = clientMessenger;
                                serviceMessenger.send(msg);
                            } catch (RemoteException e) {
                                unbindPortfolioService();
                            }
                        }
                        break;
                    case OPENSERVICE_CMD_BOSS_REPORT:
                        if (serviceMessenger != null) {
                            try {
                                Message msg = Message.obtain(null, 29);
                                msg.setData(serviceMessage.getData());
                                msg.replyTo = clientMessenger;
                                serviceMessenger.send(msg);
                            } catch (RemoteException e) {
                                unbindPortfolioService();
                            }
                        }
                        break;
                    // Local 9 is sent as 14; code 14 in IncomingHandler calls onSettingRedUpResult
                    // and then onDefaultResult.
                    case OPENSERVICE_CMD_GET_SETTING_RED_UP:
                        if (serviceMessenger != null) {
                            try {
                                Message msg = Message.obtain(null, 14);
                                msg.setData(serviceMessage.getData());
                                msg.replyTo = clientMessenger;
                                serviceMessenger.send(msg);
                            } catch (RemoteException e) {
                                unbindPortfolioService();
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Static and holding only a weak reference, so queued replies and clientMessenger cannot keep
     * the activity reachable; replies that arrive after the activity is collected are ignored.
     */
    private static class IncomingHandler extends Handler {
        private final WeakReference<CrossProcessAcitivty> activityRef;

        IncomingHandler(CrossProcessAcitivty activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            String value;
            CrossProcessAcitivty appActivity = activityRef.get();
            if (appActivity != null) {
                // getData creates an empty Bundle when none was set, so value is null only when no
                // "content" string was sent.
                Bundle data = msg.getData();
                value = data.getString("content");

                // Most reply codes call one hook and return. Codes 14 and 15 break out to the
                // shared call below. Unknown codes go to Handler's default handling.
                switch (msg.what) {
                    case 3: {
                        appActivity.onLoginResult(value);
                        return;
                    }
                    case 5: {
                        appActivity.onRefreshWxResult(value);
                        return;
                    }
                    // Closes the dialog opened for OPENSERVICE_CMD_SHARE; value is not used.
                    case 7: {
                        appActivity.dismissProgressDialog();
                        return;
                    }
                    case 9: {
                        appActivity.onCollectNewsResult(value);
                        return;
                    }
                    case 10: {
                        appActivity.onSelectImagesResult(value);
                        return;
                    }
                    case 12: {
                        appActivity.onChangeTextSizeResult(value);
                        return;
                    }
                    case 14:
                        appActivity.onSettingRedUpResult(value);
                        break;
                    case 15:
                        break;
                    case 16: {
                        appActivity.onAddStockToGroupResult(value);
                        return;
                    }
                    case 18:
                        appActivity.onRefreshLoginTicketResult(value);
                        return;
                    case 21: {
                        appActivity.onTradeStatusResult(value);
                        return;
                    }
                    // Calls the hook first, then passes the same value to the page under
                    // getGlobalMemoryStorageAsync, but only in a CustomBrowserActivity.
                    case 23:
                        appActivity.onGetGlobalMemoryStorageResult(value);
                        // 调用javascriptCallback方法
                        if (appActivity instanceof CustomBrowserActivity) {
                            CustomBrowserActivity browserActivity = (CustomBrowserActivity) appActivity;
                            browserActivity.callbackToWebview("getGlobalMemoryStorageAsync", value);
                        }
                        return;
                    // Handled only through the webview callback; in any other subclass this reply
                    // is dropped.
                    case 25: {
                        // 调用javascriptCallback方法
                        if (appActivity instanceof CustomBrowserActivity) {
                            CustomBrowserActivity browserActivity = (CustomBrowserActivity) appActivity;
                            browserActivity.callbackToWebview("setGlobalMemoryStorageAsync", value);
                        }
                        return;
                    }
                    case 26: {
                        appActivity.onTradePayResult(value);
                        return;
                    }
                    // Like 25, this reaches only a CustomBrowserActivity page, under
                    // getRemoteControlData.
                    case 28: {
                        if (appActivity instanceof CustomBrowserActivity) {
                            CustomBrowserActivity browserActivity = (CustomBrowserActivity) appActivity;
                            browserActivity.callbackToWebview("getRemoteControlData", value);
                        }
                        return;
                    }
                    default:
                        super.handleMessage(msg);
                        return;
                }
                // 消息14和15处理完后都会走到这里
                appActivity.onDefaultResult(value);
            }
        }
    }

    // 解析登录返回的用户信息
    private void parseUserInfo(String stringContent) {
        // A null or empty string, or malformed JSON (caught and printed), leaves JarEnv.sUserInfo
        // unchanged. With code "0", {"code":"0","type":"qq","uin":"123"} gives "(w)QQ Login,
        // QQ:123", and any other type, even a missing one, gives the WX string. Any other code,
        // including a missing one read as empty, gives "(w)Unlogin".
        try {
            if (!TextUtils.isEmpty(stringContent)) {
                JSONObject userObject = new JSONObject(stringContent);
                String code = userObject.optString("code");
                if (code != null && code.equals("0")) {
                    String uin = userObject.optString("uin");
                    String type = userObject.optString("type");
                    String openId = null;
                    if (type.equals("qq")) {
                        openId = "(w)QQ Login, QQ:" + uin;
                    } else {
                        openId = "(w)WX Login";
                    }
                    JarEnv.sUserInfo = openId;
                } else {
                    JarEnv.sUserInfo = "(w)Unlogin";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binding callbacks run on the main thread, while the worker waits on the activity monitor for
     * serviceMessenger to be set.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Clearing the messenger makes a later command wait and rebind; the dismiss keeps a
            // dialog opened for a share from staying up after the link is lost.
            dismissProgressDialog();
            serviceMessenger = null;
        }

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Message 1, with clientMessenger as replyTo, is sent before serviceMessenger is
            // published, so no worker command can be sent ahead of it. A failed send is only
            // printed, and the messenger is still published.
            Messenger mPortfolioService = new Messenger(service);
            try {
                Message msg = Message.obtain(null, 1);
                msg.replyTo = clientMessenger;
                mPortfolioService.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            serviceMessenger = mPortfolioService;
            // The field is set before notifyAll, so a woken worker sees it non-null and leaves its
            // loop.
            synchronized (CrossProcessAcitivty.this) {
                CrossProcessAcitivty.this.notifyAll();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting destroyed and waking waiters under the monitor that bindPortfolioService holds
        // means no bind can start after this block. A waiting command then leaves its loop,
        // possibly with serviceMessenger still null.
        synchronized (this) {
            destroyed = true;
            notifyAll();
        }
        // Unbinding after destroyed is set means no worker bind can follow it. Then queued
        // commands are discarded, the worker looper quits and pending replies are removed.
        unbindPortfolioService();
        if(portfolioHandler!=null) {
            portfolioHandler.removeCallbacksAndMessages(null);
            portfolioHandler = null;
        }
        if(handlerThread!=null) {
            handlerThread.quit();
            handlerThread = null;
        }
        if(incomingHandler!=null) {
            incomingHandler.removeCallbacksAndMessages(null);
            incomingHandler = null;
        }
    }

    //显示progress框
    private void showProgressDialog() {
        // Builds the dialog once with the loading text from application resources and reuses it
        // for later shares; touching outside it does not cancel it.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this, PConfiguration.sApplicationContext.getResources().getString(R.string.data_loading));
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    //取消progress框
    private void dismissProgressDialog() {
        // Does nothing if no share has created the dialog yet.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Local command codes 1 to 20 for sendCommandToMain. They are not the codes sent to the
     * service, which the worker assigns per case; for example, OPENSERVICE_CMD_SHARE (3) goes out
     * as 7.
     */
    public static final int OPENSERVICE_CMD_LOGIN = 1;
    public static final int OPENSERVICE_CMD_REFRESHWX = 2;
    public static final int OPENSERVICE_CMD_SHARE = 3;
    public static final int OPENSERVICE_CMD_SINAWB = 4;
    public static final int OPENSERVICE_CMD_COLLECTNEWS = 5;
    public static final int OPENSERVICE_CMD_SELECTIMAGES = 6;
    public static final int OPENSERVICE_CMD_CHANGETEXTSIZE = 7;
    public static final int OPENSERVICE_CMD_LOGIN_GET_SUPPORT_OPENID = 8;
    public static final int OPENSERVICE_CMD_GET_SETTING_RED_UP = 9;
    public static final int OPENSERVICE_CMD_ADD_STOCK_TO_GROUP = 10;
    public static final int OPENSERVICE_CMD_GET_HKLEVEL2_USER = 11;
    public static final int OPENSERVICE_CMD_REFRESH_LOGIN_TICKET = 12;
    public static final int OPENSERVICE_CMD_GET_TRADE_STATUS = 13;
    public static final int OPENSERVICE_CMD_GET_GLOBALMEMORYSTORAGE = 14;
    public static final int OPENSERVICE_CMD_SET_GLOBALMEMORYSTORAGE = 15;
    public static final int OPENSERVICE_CMD_GET_TRADE_PAY_RESULT = 16;
    public static final int OPENSERVICE_CMD_GET_REMOTECONTROLDATA = 17;
    public static final int OPENSERVICE_CMD_BOSS_REPORT = 18;
    public static final int OPENSERVICE_CMD_BOSS_PAGE_EVENT_BEGIN = 19;
    public static final int OPENSERVICE_CMD_BOSS_PAGE_EVENT_END = 20;

}
