/*
 * Receives raw level-1 push messages, decodes them according to the current subscription mode, and
 * passes the results to registered listeners through a Handler, so callbacks run one at a time on
 * the Handler's thread. The constructor registers this object with the shared
 * Level1ConnectionManager, which relays messages to it through parseMessage. subscribeGroups sets
 * mode 0 and subscribeStockDetail sets mode 2. Data frames (arg1 103, 105, 106) and error frames
 * (199) then go to the groups listeners in mode 0, the stock-detail listeners in mode 1, or both
 * the stock-detail and custom-stock listeners in mode 2.
 */
package com.tencent.portfolio.websocket.push;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.websocket.FrameSubscribeUtil;
import com.tencent.portfolio.websocket.WsCustomStockListener;
import com.tencent.portfolio.websocket.WsGroupsListener;
import com.tencent.portfolio.websocket.WsStockDetailListener;
import com.tencent.portfolio.websocket.data.WebSocketDataParser;
import com.tencent.portfolio.websocket.data.WsErrorData;
import com.tencent.portfolio.websocket.data.WsStockData;
import com.tencent.portfolio.websocket.utils.WebSocketLog;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行情1级push通道
 *
 * 用来处理通道数据回调
 */
public class Level1WebPushImpl implements IConnectionListener {

    /**
     * Data frame bodies are decoded with this explicit charset.
     */
    static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * 连接管理对象
     */
    private IConnection connection;

    /**
     * 分组列表数据监听
     */
    private Set<WsGroupsListener> groupsListeners = new HashSet<>();

    /**
     * 个股详情数据监听
     */
    private Set<WsStockDetailListener> stockDetailListeners = new HashSet<>();

    /**
     * 自选股数据监听
     */
    private Set<WsCustomStockListener> customStockListeners = new HashSet<>();

    /**
     * Selects which listener set receives data and errors. It persists until a subscribe call
     * changes it, and unsubscribeAll does not reset it.
     */
    private int subscriptionMode;

    /**
     * Field initialisers, handler included, run before this body, so the handler exists before
     * registration. The Handler constructor without a Looper binds to the calling thread's Looper,
     * so construction needs a thread that has one, and every listener callback runs there.
     */
    public Level1WebPushImpl(){
        // Each instance adds itself to the singleton's listener set, so several instances would
        // all receive every message.
        connection = Level1ConnectionManager.getInstance();
        connection.addListener(this);
    }

    /**
     * 通过消息队列按顺序分发回调
     */
    private Handler handler = new Handler(new Handler.Callback() {
        // The what codes 0 to 5 come from dispatchData and handleError: even codes carry data, and
        // odd codes carry a WsErrorData that may be null.
        @Override
        public boolean handleMessage(Message message) {
            //根据消息类型分发给对应的监听器
            switch (message.what){
                case 0:
                    //group回复
                    for(WsGroupsListener groupsListener : groupsListeners){
                        // obj is the list from parseStockList; it is never null, though it may be
                        // empty.
                        groupsListener.onRecvDatas(message.arg1, (List<WsStockData>)message.obj);
                    }
                    break;
                case 1:
                    //group错误
                    for(WsGroupsListener groupsListener : groupsListeners){
                        groupsListener.onError((WsErrorData)message.obj);
                    }
                    break;
                case 2:
                    //个股回复
                    for(WsStockDetailListener detailListener : stockDetailListeners){
                        // For arg1 106, obj is null because that notification has no body.
                        detailListener.onReceiveStockDetail(message.arg1, (JSONObject)message.obj);
                    }
                    break;
                case 3:
                    //个股错误
                    for(WsStockDetailListener detailListener : stockDetailListeners){
                        detailListener.onError((WsErrorData)message.obj);
                    }
                    break;
                // Mode 2 sends each frame to the stock-detail listeners first and then to the
                // custom-stock listeners.
                case 4:
                    //股票列表推送
                    if(stockDetailListeners != null){
                        for(WsStockDetailListener detailListener : stockDetailListeners){
                            detailListener.onReceiveStockDetail(message.arg1, (JSONObject)message.obj);
                        }
                    }
                    if(customStockListeners != null){
                        for(WsCustomStockListener customStockListener : customStockListeners){
                            customStockListener.onCustomStockData(message.arg1, (JSONObject)message.obj);
                        }
                    }
                    break;
                case 5:
                    //股票列表错误返回
                    if(stockDetailListeners != null){
                        for(WsStockDetailListener detailListener : stockDetailListeners){
                            detailListener.onError((WsErrorData)message.obj);
                        }
                    }
                    if(customStockListeners != null){
                        for(WsCustomStockListener customStockListener : customStockListeners){
                            customStockListener.onCustomStockError((WsErrorData)message.obj);
                        }
                    }
                    break;
            }
            // Returning true marks the message handled, so the Handler does nothing further with
            // it.
            return true;
        }
    });

    /**
     * 设置group监听器
     */
    void addGroupsListener(WsGroupsListener groupsListener) {
        if(groupsListeners != null && !groupsListeners.contains(groupsListener)){
            groupsListeners.add(groupsListener);
        }
    }

    /**
     * 设置个股监听器
     */
    void addStockDetailListener(WsStockDetailListener detailListener) {
        if(stockDetailListeners != null && !stockDetailListeners.contains(detailListener)){
            stockDetailListeners.add(detailListener);
        }
    }

    /*
     * 自选股监听器
     */
    void addCustomStockListener(WsCustomStockListener customStockListener){
        if(customStockListeners != null){
            customStockListeners.add(customStockListener);
        }
    }

    /**
     * 订阅分组的数据
     *
     * @param groups 需要订阅的分组名称的集合
     */
    void subscribeGroups(List<String> groups){
        // Only a non-empty list switches to mode 0. An empty list still sends a request but leaves
        // the mode unchanged, e.g. mode 2 after an earlier subscribeStockDetail.
        if(groups != null && groups.size() > 0){
            subscriptionMode = 0;
        }

        // A null list sends nothing and keeps the current mode.
        if(groups == null){
            return;
        }
        try{
            JSONObject jsonObject = FrameSubscribeUtil.buildSubscribeRequest(groups);
            String msg = jsonObject.toString();
            WebSocketLog.log("行情Push:level1 订阅列表"+msg);
            connection.sendSubscribe(msg);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 订阅个股数据
     *
     * @param stock 单只股票数据 nullable
     * @param list  需要订阅个股数据的集合  nullable
     */
    void subscribeStockDetail(BaseStockData stock, List<BaseStockData> list){
        // Codes are collected in order, the single stock first; null or empty codes are skipped,
        // and a code given both as stock and in list is added twice.
        List<String> codes = new ArrayList<>();
        if(stock != null && !TextUtils.isEmpty(stock.getStockCodeStr())){
            codes.add(stock.getStockCodeStr());
        }
        if(list != null && list.size() > 0){
            for(BaseStockData data : list){
                if(data != null && !TextUtils.isEmpty(data.getStockCodeStr())){
                    codes.add(data.getStockCodeStr());
                }
            }
        }
        // With no usable codes the mode stays unchanged, but a request built from the empty list
        // is still sent.
        if(codes.size() > 0){
            subscriptionMode = 2;
        }

        try {
            JSONObject jsonObject = FrameSubscribeUtil.buildSubscribeRequestWithDefaults(codes);
            String msg = jsonObject.toString();
            WebSocketLog.log("行情Push:level1 订阅股票列表" + msg);
            connection.sendSubscribe(msg);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 取消订阅
     */
    void unsubscribeAll(){
        if(connection != null){
            try {
                // The unsubscribe text is built from an empty list, the same form subscribeGroups
                // sends for an empty list, but it goes out through sendUnsubscribe.
                JSONObject jsonObject = FrameSubscribeUtil.buildSubscribeRequest(new ArrayList<String>());
                String msg = jsonObject.toString();
                WebSocketLog.log("行情Push:level1 取消订阅个股"+msg);
                connection.sendUnsubscribe(msg);
                // Removes every pending what-code message, so frames decoded but not yet delivered
                // are discarded; this is skipped if building the request throws.
                handler.removeCallbacksAndMessages(null);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public void onMessage(Message message) {
        if(message != null){
            // arg1 is the frame code from the connection; any code other than 103, 105, 106 or 199
            // is dropped.
            switch (message.arg1){
                case 103:
                case 105:
                case 106:
                    dispatchData(message);
                    break;
                case 199:
                    handleError(message);
                    break;
                default:
                    break;
            }

        }
    }

    private void dispatchData(Message message){
        // The body stays empty when obj is not a byte array or has no bytes.
        String strFrameData = "";
        if (message.obj instanceof byte[] && (((byte[]) message.obj).length > 0)){
            strFrameData = new String((byte[])message.obj, UTF8);
        }
        WebSocketLog.log("行情Push:level1 收到push"+strFrameData);
        // Mode 0 parses a list for every data code, 106 included; an empty body posts nothing.
        if(subscriptionMode == 0 && groupsListeners != null){
            if(!TextUtils.isEmpty(strFrameData)){
                List<WsStockData> rspList = WebSocketDataParser.parseStockList(strFrameData);
                Message msg = Message.obtain();
                msg.what = 0;
                msg.arg1 = message.arg1;
                msg.obj = rspList;
                handler.sendMessage(msg);
            }
        }else if(subscriptionMode == 1 && stockDetailListeners != null){
            // Code 106 posts a notification with no obj, whatever the body holds.
            if(message.arg1 == 106){
                //不带数据的通知
                Message msg = Message.obtain();
                msg.what = 2;
                msg.arg1 = message.arg1;
                handler.sendMessage(msg);
            }else if((message.arg1 == 105 || message.arg1 == 103)
                    && !TextUtils.isEmpty(strFrameData)){
                // A body that is not a JSON object is dropped silently, so listeners see nothing
                // for it.
                try{
                    JSONObject jsonObject = new JSONObject(strFrameData);
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.arg1 = message.arg1;
                    msg.obj = jsonObject;
                    handler.sendMessage(msg);
                }catch (Exception e){
                }
            }
        }else if(subscriptionMode == 2){
            // Handled the same way as mode 1 but posted as what 4, which the handler sends to both
            // the detail and the custom-stock listeners.
            if(message.arg1 == 106) {
                //不带数据的通知
                Message msg = Message.obtain();
                msg.what = 4;
                msg.arg1 = message.arg1;
                handler.sendMessage(msg);
            } else if ((message.arg1 == 105 || message.arg1 == 103)
                    && !TextUtils.isEmpty(strFrameData)) {
                try {
                    JSONObject jsonObject = new JSONObject(strFrameData);
                    Message msg = Message.obtain();
                    msg.what = 4;
                    msg.arg1 = message.arg1;
                    msg.obj = jsonObject;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                }
            }
        }
    }

    private void handleError(Message message){
        // obj must be a non-null byte array; a body that is not JSON gives null errorData, which
        // is still forwarded.
        WsErrorData errorData = WebSocketDataParser.parseErrorData((byte[])message.obj);
        // Errors follow the same mode routing as data, using the odd what codes 1, 3 and 5; any
        // other mode drops the error.
        if(subscriptionMode == 0 && groupsListeners != null){
            Message msg = Message.obtain();
            msg.what = 1;
            msg.arg1 = message.arg1;
            msg.obj = errorData;
            handler.sendMessage(msg);
        }else if(subscriptionMode == 1 && stockDetailListeners != null){
            Message msg = Message.obtain();
            msg.what = 3;
            msg.arg1 = message.arg1;
            msg.obj = errorData;
            handler.sendMessage(msg);
        }else if(subscriptionMode == 2){
            Message msg = Message.obtain();
            msg.what = 5;
            msg.arg1 = message.arg1;
            msg.obj = errorData;
            handler.sendMessage(msg);
        }
    }

}
