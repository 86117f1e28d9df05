/*
 * Sends the message box requests to the quotes server with the login cookie and routes each result
 * back to the callback given with it: box list, one box's messages, clear, set read and unread
 * reminder. Requests and callbacks sit in two tables keyed by request type, so at most one request
 * of each type is live. send cancels the previous one first, and cancel drops its callback, so a
 * late result goes nowhere. A non-cached result or a failure removes both entries, while a cached
 * result is delivered and leaves them in place so the later result still finds the callback.
 */
package com.tencent.portfolio.messagebox.request;

import android.text.TextUtils;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.messagebox.SetReadCallback;
import com.tencent.portfolio.messagebox.data.MessageClearResponse;
import com.tencent.portfolio.messagebox.data.MessageListData;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.utils.LoginReportManagerUtil;

import java.util.Hashtable;

/**
 * 消息盒子的请求: 消息箱列表, 某个消息箱的消息列表, 清空, 置为已读, 未读提醒.
 * 每类请求同时只保留一个, 新请求会取消旧请求; cancel 之后不再回调.
 */
public class MessageCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {

    /**
     * Each type doubles as reqHashCode and reqTag, and MessageBoxRequest switches on these values
     * to pick its parser, so they must stay distinct.
     */
    static final int REQ_BOX = 1;
    static final int REQ_LIST = 2;
    static final int REQ_CLEAR = 3;
    static final int REQ_SET_READ = 4;
    static final int REQ_REMINDER = 5;

    public interface MessageBoxCallback {
        void onGetMessageBoxComplete(Object object);

        void onGetMessageBoxFailed(int errorCode, int errorMsg);
    }

    public interface MessageListCallback {
        void onGetMessageListComplete(MessageListData response, boolean isFromCache);

        void onGetMessageListFailed(int code, int httpCode);
    }

    public interface MessageClearCallback {
        void onClearMessageComplete(MessageClearResponse response);

        void onClearMessageFailed(int code, int httpCode);
    }

    /** 未读提醒的回调, 由 MessageDataManager 使用. */
    public interface MessageReminderCallback {
        void onGetReminderComplete(Object object);

        void onGetReminderFailed(int code, int httpCode);
    }

    private static final String MESSAGE_BOX_PATH = "/appstock/app/messagebox/";

    private static volatile MessageCallCenter instance;

    /**
     * Both tables are keyed by type; a type with no entry has nothing pending.
     */
    private final Hashtable<Integer, TPAsyncRequest> requests = new Hashtable<>();
    private final Hashtable<Integer, Object> callbacks = new Hashtable<>();

    private MessageCallCenter() {
    }

    public static MessageCallCenter getInstance() {
        if (instance == null) {
            synchronized (MessageCallCenter.class) {
                if (instance == null) {
                    instance = new MessageCallCenter();
                }
            }
        }
        return instance;
    }

    public boolean requestMessageBox(MessageBoxCallback callback) {
        // The box list asks for cached data, so its callback may also be called with a cached
        // result (see onRequestComplete).
        return send(REQ_BOX, "boxList", new Hashtable<String, String>(), callback, true);
    }

    public void cancelBoxRequest() {
        cancel(REQ_BOX);
    }

    /**
     * startId 为空时取第一页, 否则取 startId 之后的一页.
     */
    public boolean requestMessageList(String sender, String startId, MessageListCallback callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("sender", sender != null ? sender : "");
        params.put("start_id", startId != null ? startId : "");
        // Only the first page, with an empty startId, sets needCacheData.
        return send(REQ_LIST, "msgList", params, callback, TextUtils.isEmpty(startId));
    }

    public void cancelListRequest() {
        cancel(REQ_LIST);
    }

    public boolean requestClearMessages(String sender, MessageClearCallback callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("sender", sender != null ? sender : "");
        return send(REQ_CLEAR, "clear", params, callback, false);
    }

    public void cancelClearRequest() {
        cancel(REQ_CLEAR);
    }

    /**
     * 把 msgIds (逗号分隔) 置为已读; sender 为空表示不限消息箱. callback 可为 null.
     */
    public boolean requestSetRead(String sender, String msgIds, SetReadCallback callback) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("sender", sender != null ? sender : "");
        params.put("msg_ids", msgIds != null ? msgIds : "");
        // A null callback isn't stored, so the request still runs and its completion only cleans
        // up.
        return send(REQ_SET_READ, "setRead", params, callback, false);
    }

    public void cancelSetReadRequest() {
        cancel(REQ_SET_READ);
    }

    public boolean requestReminder(MessageReminderCallback callback) {
        return send(REQ_REMINDER, "reminder", new Hashtable<String, String>(), callback, false);
    }

    private boolean send(int type, String action, Hashtable<String, String> params, Object callback, boolean needCache) {
        // The previous request of this type is cancelled even when the login check below fails, so
        // a refused call still silences the old one.
        cancel(type);
        PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        // With no login model, or no logged-in user, nothing is sent and false is returned.
        if (login == null || !login.isLoggedIn()) {
            return false;
        }
        LoginReportManagerUtil.addUserParams(params);
        Hashtable<String, String> header = new Hashtable<>();
        String cookie = login.getCookie();
        // A null cookie is sent as an empty Cookie header.
        header.put("Cookie", cookie != null ? cookie : "");

        TPAsyncRequest.AsyncRequestStruct data = new TPAsyncRequest.AsyncRequestStruct();
        // The URL is the quotes server plus MESSAGE_BOX_PATH plus the action, e.g.
        // "…/appstock/app/messagebox/msgList", passed through PMIGReport.combineUrl.
        data.url = PMIGReport.combineUrl(DomainManager.INSTANCE.getHangqingServer() + MESSAGE_BOX_PATH + action);
        data.postNamePair = params;
        data.header = header;
        data.reqHashCode = type;
        data.reqTag = type;
        data.needCacheData = needCache;
        MessageBoxRequest request = new MessageBoxRequest(this);
        request.startHttpThread("MessageCallCenter." + action);
        // A request that fails to start returns false and is never registered, so no callback is
        // stored for it.
        if (!request.doRequest(data)) {
            return false;
        }
        // The request is registered only after doRequest accepts it; cancel already cleared this
        // type's slot at the top.
        requests.put(type, request);
        if (callback != null) {
            callbacks.put(type, callback);
        }
        return true;
    }

    private void cancel(int type) {
        // The callback is removed first, so any result that still arrives finds none and is
        // dropped in onRequestComplete.
        callbacks.remove(type);
        TPAsyncRequest request = requests.remove(type);
        if (request != null) {
            request.cancelRequest();
            request.stop_working_thread();
        }
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct data) {
        int type = data.reqHashCode;
        Object callback = callbacks.get(type);
        // For a cached result (oriCache), both entries stay, so the following result reaches the
        // same callback; any other result ends the request.
        if (!data.oriCache) {
            callbacks.remove(type);
            TPAsyncRequest request = requests.remove(type);
            if (request != null) {
                request.stop_working_thread();
            }
        }
        // A cancelled request, or one sent with a null callback, stops here after cleanup.
        if (callback == null) {
            return;
        }
        switch (type) {
            case REQ_BOX:
                ((MessageBoxCallback) callback).onGetMessageBoxComplete(data.reqResultObj);
                break;
            case REQ_LIST:
                ((MessageListCallback) callback).onGetMessageListComplete((MessageListData) data.reqResultObj, data.oriCache);
                break;
            case REQ_CLEAR:
                ((MessageClearCallback) callback).onClearMessageComplete((MessageClearResponse) data.reqResultObj);
                break;
            case REQ_SET_READ:
                ((SetReadCallback) callback).onReadProgress(1, 1);
                ((SetReadCallback) callback).onReadResult(data.reqResultObj);
                break;
            case REQ_REMINDER:
                ((MessageReminderCallback) callback).onGetReminderComplete(data.reqResultObj);
                break;
            default:
                break;
        }
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct data) {
        int type = data.reqHashCode;
        // A failure always ends the request: both entries are removed, unlike a cached success.
        Object callback = callbacks.remove(type);
        TPAsyncRequest request = requests.remove(type);
        if (request != null) {
            request.stop_working_thread();
        }
        if (callback == null) {
            return;
        }
        switch (type) {
            case REQ_BOX:
                ((MessageBoxCallback) callback).onGetMessageBoxFailed(data.connectionCode, data.requestCode);
                break;
            case REQ_LIST:
                ((MessageListCallback) callback).onGetMessageListFailed(data.connectionCode, data.requestCode);
                break;
            case REQ_CLEAR:
                ((MessageClearCallback) callback).onClearMessageFailed(data.connectionCode, data.requestCode);
                break;
            case REQ_SET_READ:
                ((SetReadCallback) callback).onReadResult(null);
                break;
            case REQ_REMINDER:
                ((MessageReminderCallback) callback).onGetReminderFailed(data.connectionCode, data.requestCode);
                break;
            default:
                break;
        }
    }
}
