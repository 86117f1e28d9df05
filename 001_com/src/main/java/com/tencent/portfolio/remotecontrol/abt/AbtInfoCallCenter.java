package com.tencent.portfolio.remotecontrol.abt;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlDynamicData;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.stat.StatConfig;

import java.util.Hashtable;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Lazily created singleton that fetches and caches the stock detail tab style experiment; it
 * allows one request in flight at a time.
 */
public class AbtInfoCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {

    private static final String TAG = AbtInfoCallCenter.class.getSimpleName();

    private static volatile AbtInfoCallCenter instance = null;

    // 详情页tab style
    private String style;
    private StockDetailTabAbtRequest request;
    private StockDetailTabAbtCallback callback;
    private StockDetailTabAbtResp response;
    // Views that redraw when a new experiment result arrives.
    private final CopyOnWriteArraySet<TabAbtListener> tabAbtListeners = new CopyOnWriteArraySet<>();

    private AbtInfoCallCenter() {
        // Until a response arrives, the stored style is used, defaulting to "new_style" on first
        // run.
        style = TPMmkvUtil.getString("stock_detail_tab_abt_style", "new_style");
    }

    public static AbtInfoCallCenter getInstance() {
        // Double-checked locking; the volatile field keeps other threads from seeing a partly
        // built instance.
        if (instance == null) {
            synchronized (AbtInfoCallCenter.class) {
                if (instance == null) {
                    instance = new AbtInfoCallCenter();
                }
            }
        }
        return instance;
    }

    public void fetchTabAbtInfo(StockDetailTabAbtCallback callback) {
        // While a request is pending, further calls are ignored and their callbacks are never
        // called.
        if (request != null) {
            return;
        }
        this.callback = callback;

        String url = DomainManager.INSTANCE.getHttpTradeDomain() + "/cgi-bin/abt_info.fcgi";
        Hashtable<String, String> postName = new Hashtable<>();
        postName.put("channel", "1");
        postName.put("type", "query");
        postName.put("module_ids", "zxg_info_tab_combine");
        postName.put("devid", StatConfig.getUi(PConfigurationCore.sApplicationContext));
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        reqStruct.url = PMIGReport.combineCommonData(url);
        // This request code is matched in both completion handlers to pick out this request's
        // results.
        reqStruct.reqHashCode = 65537;
        reqStruct.postNamePair = postName;
        request = new StockDetailTabAbtRequest(this);
        request.startHttpThread("requestStockDetailTabAbtInfo");
        request.doRequest(reqStruct);
    }

    public void addTabAbtListener(TabAbtListener listener) {
        if (listener != null) {
            tabAbtListeners.add(listener);
        }
    }

    public void removeTabAbtListener(TabAbtListener listener) {
        tabAbtListeners.remove(listener);
    }

    public StockDetailTabAbtResp getResponse() {
        return response;
    }

    /**
     * The report info of the latest experiment response, as text; "" before any response.
     */
    public String getReportInfo() {
        if (response == null || response.getReportInfo() == null) {
            return "";
        }
        return response.getReportInfo().toString();
    }

    /**
     * The experiment group of the latest response, the key under which the share configs hold
     * their title variants; "" before any response, so the default titles are used.
     */
    public String getShareAbtId() {
        if (response == null || response.style == null) {
            return "";
        }
        return response.style;
    }

    /**
     * Whether this user is in the experiment group (new_style) by the latest or stored result,
     * without the remote B-test switch.
     */
    public boolean isInExperimentGroup() {
        return "new_style".equals(style);
    }

    /**
     * Whether the stock page shares to WeChat as a mini app: this call centre's one experiment
     * decides it, the user being in its group (new_style).
     */
    public boolean isMiniAppShareEnabled() {
        return isInExperimentGroup();
    }

    public boolean isNewStyle() {
        // The remote B-test switch forces the new style whatever the experiment returned.
        return "new_style".equals(style) || isStockDetailZixunBTest();
    }

    /**
     * 远程配置中的资讯B组实验开关
     */
    private boolean isStockDetailZixunBTest() {
        RomoteCtrlDynamicData data = RemoteControlAgentCenter.getInstance().dynamicData;
        return data!= null && data.mStockDetailZixunBTest;
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct reqResultStruct) {
        if (reqResultStruct.reqHashCode == 65537) {
            // The parser returns null when the payload is not usable; that case is reported as a
            // failure.
            StockDetailTabAbtResp result = (StockDetailTabAbtResp) reqResultStruct.reqResultObj;
            if (result == null) {
                onReqeustFailed(reqResultStruct);
                return;
            }
            response = result;

            // update from newest request result
            style = response.style;
            // The style is persisted so that the next start of the app uses it before any fetch.
            TPMmkvUtil.putString("stock_detail_tab_abt_style", style);
            if (callback != null) {
                callback.onTabAbtComplete(response);
            }
            for (TabAbtListener listener : tabAbtListeners) {
                listener.onAbtInfoChanged();
            }
            // Stopping the thread and clearing request lets fetchTabAbtInfo send again.
            if (request != null) {
                request.stop_working_thread();
                request = null;
            }
        }
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct reqResultStruct) {
        if (reqResultStruct.reqHashCode == 65537) {
            if (callback != null) {
                callback.onTabAbtFailed(reqResultStruct.requestCode, reqResultStruct.connectionCode);
            }
            if (request != null) {
                request.stop_working_thread();
                request = null;
            }
        }
    }

    public interface TabAbtListener {
        void onAbtInfoChanged();
    }

    public interface StockDetailTabAbtCallback {
        void onTabAbtComplete(StockDetailTabAbtResp response);

        void onTabAbtFailed(int requestCode, int connectionCode);
    }
}
