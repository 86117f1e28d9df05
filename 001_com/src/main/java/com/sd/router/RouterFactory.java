/*
 * Turns navigation requests, given as an action id or a scheme URL, into a RetInfoBean by joining
 * an action config with the page config it names, and hands it to CPJCFactory's jump. init must
 * run first: it stores the application context and loads both XML maps, and until both maps hold
 * entries every lookup returns null. Each jump first passes the registered interceptors, and the
 * first one that claims it ends the jump. Otherwise doJump lowercases the id, resolves it, layers
 * animations from config, bundle and caller, writes actionId into the info JSON, defaults the
 * launch mode and merges in the config info. Scheme jumps are also kept in a 20-entry history, and
 * failures are reported through reportEvent and, if enabled, shown as toasts.
 */
package com.sd.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.rendatix.router.CPJCFactory;
import com.rendatix.router.model.RetInfoBean;
import com.rendatix.router.monitor.TraceAdapter;
import com.sd.router.intercept.ICallBack;
import com.sd.router.intercept.IIntercept;
import com.sd.router.model.ActionConfigBean;
import com.sd.router.model.ActionConfigMapBean;
import com.sd.router.model.PageConfigBean;
import com.sd.router.model.PageConfigMapBean;
import com.sd.router.tool.RouterUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/*****************************************
 * 类描述： 跳转调用封装入口
 *****************************************/

public class RouterFactory {

    private static final String TAG = "SdHippy.RouterFactory";
    //单例
    private volatile static RouterFactory instance = null;
    //全局Context
    private Context context;
    //页面信息映射
    private PageConfigMapBean pageConfigMap;
    //Action信息映射
    private ActionConfigMapBean actionConfigMap;
    //监控适配器
    private TraceAdapter traceAdapter = null;
    /**
     * Static, so it is shared by all instances; dispatchIntercept walks it in insertion order, and
     * resetIntercepts calls prepare on each non-null entry before every jump.
     */
    private static ArrayList<IIntercept> intercepts = new ArrayList<>();
    /**
     * Off by default, so showToast shows nothing until setToastEnabled(true) is called.
     */
    private boolean toastEnabled = false;
    //最近打开的scheme记录
    private final LimitedQueue<RouterRecordBean> routerRecords = new LimitedQueue<>(20);
    /**
     * Passed to the handle call of any interceptor that claims a jump; ICallBack declares no
     * methods, so this instance carries no behaviour.
     */
    private ICallBack callBack = new ICallBack() {
    };

    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    public static RouterFactory getInstance() {
        if (instance == null) {
            instance = new RouterFactory();
        }
        return instance;
    }

    /**
     * Same intent extra key that parsePageInfo reads.
     */
    public String getPageInfoParamName() {
        return "param_page_info";
    }

    public void init(Context context) {
        // The application context is stored so the singleton holds no activity; it is also the
        // context given to interceptors in dispatchIntercept.
        this.context = context.getApplicationContext();
        // Reloads both maps when either is missing or empty, so a second init after a successful
        // load does nothing, while one after a failed file load retries both files.
        if (pageConfigMap == null || pageConfigMap.getSize() == 0 || actionConfigMap == null || actionConfigMap.getSize() == 0) {
            pageConfigMap = new PageConfigMapBean();
            actionConfigMap = new ActionConfigMapBean();
            loadConfigs();
        }
    }

    /**
     * 依据actionId查找行为与页面配置，组装跳转信息
     *
     * @param actionId 行为id
     * @return 跳转信息，没有配置时返回null
     */
    public RetInfoBean getRetInfo(String actionId) {
        // Nothing resolves until both maps hold entries, so before init or after a failed load
        // every lookup returns null without any report.
        if (pageConfigMap == null || pageConfigMap.getSize() == 0 || actionConfigMap == null || actionConfigMap.getSize() == 0) {
            return null;
        }
        // The lookup uses the exact key; config keys are lowercased at load, which is why doJump
        // and canHandleScheme lowercase before calling.
        ActionConfigBean actionConfig = actionConfigMap.getActionConfig(actionId);
        if (actionConfig == null) {
            Properties properties = new Properties();
            properties.put("error", "load action: " + actionId + " fail. no action found: [" + actionId + "]");
            reportEvent(context, "dps_lookup_actioninfo", properties);
            return null;
        } else {
            // The action's pageId, also lowercased at load, selects the page; a missing page is
            // reported separately from a missing action.
            PageConfigBean pageConfig = pageConfigMap.getPageConfig(actionConfig.getPageId());
            if (pageConfig == null) {
                Properties properties = new Properties();
                properties.put("error", "load page: " + actionConfig.getPageId() + " fail");
                reportEvent(context, "dps_lookup_pageinfo", properties);
                return null;
            } else {
                // The page gives path, h5 and login flags; the action gives launch mode, info,
                // description, type and animations. actionId, bundle and requestCode are filled in
                // later by doJump.
                RetInfoBean retInfo = new RetInfoBean();
                retInfo.setPagePath(pageConfig.getPagePath());
                retInfo.setH5(pageConfig.isH5());
                retInfo.setNeedLogin(pageConfig.isNeedLogin());
                retInfo.setLaunchMode(actionConfig.getLaunchMode());
                retInfo.setInfo(actionConfig.getInfo());
                retInfo.setDesc(actionConfig.getDesc());
                retInfo.setActionType(actionConfig.getActionType());
                retInfo.setEnterAnim(actionConfig.getEnterAnim());
                retInfo.setExitAnim(actionConfig.getExitAnim());
                return retInfo;
            }
        }
    }

    /**
     * Returns null for a null intent, a missing or empty extra, or text that is not a JSON object;
     * the parse error is only logged at debug level.
     */
    public static JSONObject parsePageInfo(Intent intent) {
        if (intent == null) {
            return null;
        }
        String pageInfo = intent.getStringExtra("param_page_info");
        if (TextUtils.isEmpty(pageInfo)) {
            return null;
        } else {
            JSONObject jsUserData = null;
            try {
                jsUserData = new JSONObject(pageInfo);
            } catch (JSONException e) {
                //异常不处理
                Log.d(TAG, Log.getStackTraceString(e));
            }
            return jsUserData;
        }
    }

    /**
     * 跳转到对应行为
     *
     * @param context  上下文
     * @param actionId 行为id
     * @param info     行为id跳转的透传信息，格式为json
     */
    public void jumpToAction(Context context, String actionId, String info) {
        // Launch mode 0 defers to the config, the request code is -1, and there is no bundle or
        // animation override; the boolean result of the jump is dropped.
        doJump(context, actionId, info, 0, -1, null, 0, 0);
    }

    /**
     * 跳转到对应行为，并以requestCode等待结果
     */
    public boolean startForResult(Context context, String actionId, String info, int requestCode) {
        // Like jumpToAction, but it passes requestCode through to the RetInfoBean and returns
        // whether the jump went ahead.
        return doJump(context, actionId, info, 0, requestCode, null, 0, 0);
    }

    public boolean jumpToSchemeWithBundle(Context context, String scheme, Bundle bundle) {
        return jumpToSchemeWithCodes(context, scheme, bundle, 0, 0);
    }

    /**
     * 跳转到对应的scheme
     *
     * @param context       上下文
     * @param scheme        格式为: scheme://action?info=jsonValue&launchMode=&requestCode=
     *                      其中 info为跳转时透传的参数 launchMode:如果不为空，则启动的类型 requestCode: 请求码。
     * @param enterAnimCode 要用到的跳转进入动画ID
     * @param exitAnimCode  要用到的跳转退出动画ID
     */
    public boolean jumpToSchemeWithCodes(Context context, String scheme, Bundle bundle, int enterAnimCode, int exitAnimCode) {
        // Passes -1 as the request code to use when the scheme has no requestCode parameter.
        return jumpToSchemeWithCodes(context, scheme, bundle, -1, enterAnimCode, exitAnimCode);
    }

    /**
     * As above; defaultRequestCode is used when the scheme names no requestCode.
     */
    private boolean jumpToSchemeWithCodes(Context context, String scheme, Bundle bundle, int defaultRequestCode, int enterAnimCode, int exitAnimCode) {
        Log.d(TAG, "页面跳转 JumpToScheme scheme：" + scheme);
        // An invalid scheme is neither parsed nor recorded; it only toasts, when enabled, and
        // returns false.
        if (RouterUtil.isValidScheme(scheme)) {
            String action = RouterUtil.getHost2(scheme);
            String info = RouterUtil.getQueryParam(scheme, "info");
            String launchModeStr = RouterUtil.getQueryParam(scheme, "launchMode");
            String requestCodeStr = RouterUtil.getQueryParam(scheme, "requestCode");

            Log.d(TAG, "页面跳转 JumpToScheme action：" + action);
            Log.d(TAG, "页面跳转 JumpToScheme info：" + info);
            Log.d(TAG, "页面跳转 JumpToScheme launchModeStr：" + launchModeStr);
            Log.d(TAG, "页面跳转 JumpToScheme requestCodeStr：" + requestCodeStr);

            // A missing launchMode becomes 0, which lets the configured launch mode win in doJump;
            // for example, launchMode=2 gives 2, which is used only if the action config has 0.
            int launchMode = (!TextUtils.isEmpty(launchModeStr)) ? RouterUtil.toInt(launchModeStr) : 0;
            // A requestCode in the scheme overrides defaultRequestCode; without one, as from
            // jumpToScheme, -1 is used.
            int requestCode = (!TextUtils.isEmpty(requestCodeStr)) ? RouterUtil.toInt(requestCodeStr) : defaultRequestCode;
            // The scheme is recorded before doJump runs, so the history also holds schemes whose
            // jump was intercepted or failed.
            routerRecords.add(new RouterRecordBean(scheme, bundle));
            return doJump(context, action, info, launchMode, requestCode, bundle, enterAnimCode, exitAnimCode);
        } else {
            showToast(context, " 跳转失败 scheme：" + scheme);
            return false;
        }
    }

    /**
     * 拦截,返回true为拦截
     */
    private boolean dispatchIntercept(Context context, String actionId, String info, int defaultLaunchMode, int requestCode) {
        //重置拦截器
        resetIntercepts();
        // Each interceptor gets its own fresh RetInfoBean, so one cannot see changes another made;
        // the actionId here is still in the caller's case and not yet lowercased.
        for (IIntercept intercept : intercepts) {
            if (intercept == null) {
                continue;
            }
            RetInfoBean retinfo = new RetInfoBean();
            // Uses the stored application context, which is null if init has not run.
            retinfo.setContext(this.context);
            retinfo.setActionId(actionId);
            retinfo.setInfo(info);
            retinfo.setLaunchMode(defaultLaunchMode);
            retinfo.setRequestCode(requestCode);
            // The first interceptor that claims the jump gets onJump with the caller's context and
            // then handle; the loop stops there, so later interceptors are not asked.
            if (intercept.shouldIntercept(retinfo)) {
                intercept.onJump(context);
                intercept.handle(retinfo, this.callBack);
                return true;
            }
        }
        return false;
    }

    private boolean doJump(Context context, String actionId, String info, int defaultLaunchMode, int requestCode, Bundle bundle, int enterAnimCode,
                           int exitAnimCode) {
        // Interceptors run before any validation, so even an empty actionId can be claimed; an
        // intercepted jump returns false.
        if (dispatchIntercept(context, actionId, info, defaultLaunchMode, requestCode)) {
            return false;
        } else {
            if (TextUtils.isEmpty(actionId)) {
                Properties properties = new Properties();
                properties.put("error", "jump fail, cuz action is empty string");
                reportEvent(context, "dps_run_page_switch", properties);
                showToast(context, " 跳转失败 actionId为空：" + properties.toString());
                return false;
            }
            //actionId统一为小写
            actionId = actionId.toLowerCase();
            // Lowercasing first matches the lowercase keys loaded from the action file, so "Home"
            // and "HOME" both find "home".
            RetInfoBean retInfo = getRetInfo(actionId);
            if (retInfo == null) {
                Log.e(TAG, "没有拉到配置 ");
                showToast(context, " 跳转失败 retInfo为空 actionId：" + actionId + " info:" + info);
                return false;
            }
            //使用bundle中携带的动画
            RouterFactory.this.applyAnimation(retInfo, bundle);
            //调用方指定的动画
            if (enterAnimCode != 0) {
                // Animations are applied in the order config, then bundle, then caller, and each
                // step applies only when non-zero: config enter 5, bundle 7 and enterAnimCode 0
                // give 7, while enterAnimCode 9 gives 9.
                retInfo.setEnterAnim(enterAnimCode);
            }
            if (exitAnimCode != 0) {
                retInfo.setExitAnim(exitAnimCode);
            }
            retInfo.setActionId(actionId);
            // These values come from the call, never from the config.
            retInfo.setBundle(bundle);
            retInfo.setRequestCode(requestCode);
            try {
                // 把actionId写入info
                if (!TextUtils.isEmpty(info)) {
                    // info must be a JSON object; its actionId key is set to the lowercased id, or
                    // replaced if present, so {"a":1} for action home gains an "actionId":"home"
                    // pair.
                    JSONObject jsonObject = new JSONObject(info);
                    jsonObject.put("actionId", actionId);
                    //更新info
                    info = jsonObject.toString();
                }
            } catch (Exception e) {
                // After a parse failure, info keeps its original text, and the jump continues only
                // if the action config names an actionType.
                Properties properties = new Properties();
                properties.put("error", "jump fail, cuz info has bad format, actionId: " + actionId + " reason: " + Log.getStackTraceString(e));
                reportEvent(context, "dps_run_page_switch", properties);
                Log.e(TAG, "doJump 解析异常：" + properties.toString());
                showToast(context, " 跳转失败 解析异常：" + e.toString());
                if (TextUtils.isEmpty(retInfo.getActionType())) {
                    //没有actionType时不再跳转
                    return false;
                }
            }

            //配置中未指定打开方式时使用传入的打开方式
            if (retInfo.getLaunchMode() == 0 && defaultLaunchMode > 0) {
                // A non-zero launch mode in the config wins: config 0 with a requested 2 gives 2,
                // and config 3 with a requested 2 stays 3. Requested modes of 0 or below are
                // ignored.
                retInfo.setLaunchMode(defaultLaunchMode);
            }

            //合并info
            if (!TextUtils.isEmpty(retInfo.getInfo())) {
                // When the action config carries its own info, RouterUtil.mergeInfo combines it
                // with the caller's info, and the result replaces the config info set in
                // getRetInfo.
                info = RouterUtil.mergeInfo(info, retInfo.getInfo());
            }
            retInfo.setInfo(info);

            // The method returns whatever CPJCFactory's jump returns for the assembled
            // RetInfoBean.
            return CPJCFactory.getInstance().jump(context, retInfo);
        }
    }

    private void resetIntercepts() {
        for (IIntercept intercept : intercepts) {
            if (intercept == null) {
                continue;
            }
            // All non-null interceptors are prepared before the first shouldIntercept call,
            // including ones the dispatch loop never reaches.
            intercept.prepare();
        }
    }

    /**
     * 是否能处理scheme
     */
    public boolean canHandleScheme(String scheme) {
        Log.d(TAG, " scheme检测 页面跳转 JumpToScheme scheme：" + scheme);
        if (RouterUtil.isValidScheme(scheme)) {
            // Checks only that both configs resolve the lowercased host; interceptors are not
            // asked, so a true result does not promise that a jump will go ahead.
            String action = RouterUtil.getHost2(scheme).toLowerCase();
            RetInfoBean retinfo = getRetInfo(action);
            return retinfo != null;
        }
        return false;
    }

    public boolean jumpToScheme(Context context, String scheme) {
        // Uses no bundle and no animation overrides, and request code -1 unless the scheme names
        // one.
        return this.jumpToSchemeWithBundle(context, scheme, null);
    }

    public String encodeSchemeInfo(String scheme) {
        // Only a literal "?info=" is looked for; a scheme whose info follows an '&' comes back
        // unchanged.
        if (!scheme.contains("?info=")) {
            return scheme;
        }
        // 6 is the length of "?info=", so the split falls just after the equals sign.
        int startIndex = scheme.indexOf("?info=") + 6;
        String startWithoutInfo = scheme.substring(0, startIndex);
        String endWithInfo = scheme.substring(startWithoutInfo.length());
        // The text after info= is encoded only when it holds a brace or a double quote, so plain
        // values are left as they are.
        if (!endWithInfo.contains("{") && !endWithInfo.contains("\"")) {
            return scheme;
        }
        // Everything after info= is encoded as one piece, including any later &launchMode= or
        // &requestCode=; for example, ?info={"a":1} becomes ?info=%7B%22a%22%3A1%7D.
        endWithInfo = Uri.encode(endWithInfo);
        return startWithoutInfo + endWithInfo;
    }

    /**
     * 加载页面动作配置
     */
    private void loadConfigs() {
        //加载页面配置，放置于文件中
        pageConfigMap.loadConfig(context, "def_page_map.xml");
        // An empty page map after loading is reported, and loading of the action file still goes
        // ahead.
        if (this.pageConfigMap.getSize() == 0) {
            Properties properties = new Properties();
            properties.put("error", "load_pageInfo_fail");
            reportEvent(context, "dps_load_pageinfo", properties);
        }
        //加载模块行为配置 放置于文件中
        actionConfigMap.loadConfig(context, "def_action_map.xml");
        if (this.actionConfigMap.getSize() == 0) {
            Properties properties = new Properties();
            properties.put("error", "load_actionInfo_fail");
            reportEvent(context, "dps_load_actioninfo", properties);
        }
    }

    private void reportEvent(Context context, String eventName, Properties properties) {
        if (this.traceAdapter != null) {
            this.traceAdapter.trace(context, eventName, properties);
        }
        // The event is logged at error level whether or not a traceAdapter is present.
        Log.e(TAG, " router跳转 eventName ：" + eventName + " reason: " + ((properties != null) ? properties.toString() : "--"));
    }

    private void showToast(Context context, String text) {
        if (isToastEnabled()) {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }

    public boolean isToastEnabled() {
        return toastEnabled;
    }

    public void setToastEnabled(boolean toastEnabled) {
        this.toastEnabled = toastEnabled;
    }

    private void applyAnimation(RetInfoBean retInfo, Bundle bundle) {
        if (bundle != null && retInfo != null) {
            // Bundle.getInt returns 0 for a missing key, and 0 leaves the configured animation in
            // place.
            int enterAnim = bundle.getInt("ANIMATTION_ENTER");
            int exitAnim = bundle.getInt("ANIMATTION_EXIT");
            if (enterAnim != 0) {
                retInfo.setEnterAnim(enterAnim);
            }

            if (exitAnim != 0) {
                retInfo.setExitAnim(exitAnim);
            }
        }

    }

    /**
     * One scheme opened through the router, with the bundle it was opened with.
     */
    public static class RouterRecordBean {
        public String url;
        public Bundle params;

        public RouterRecordBean(String url, Bundle params) {
            this.url = url;
            this.params = params;
        }
    }

    /**
     * A list that keeps only its newest entries: adding past the limit drops the oldest.
     */
    public static class LimitedQueue<E> extends LinkedList<E> {
        private final int limit;

        public LimitedQueue(int limit) {
            this.limit = limit;
        }

        @Override
        public synchronized boolean add(E e) {
            // Appends first, then drops entries from the head until the size is back at the limit;
            // with limit 20, the 21st add removes the oldest entry.
            boolean added = super.add(e);
            while (size() > limit) {
                super.removeFirst();
            }
            return added;
        }
    }

    /**
     * Returns the live history, not a copy, of the last 20 schemes passed to
     * jumpToSchemeWithCodes, oldest first.
     */
    public LimitedQueue<RouterRecordBean> getRouterRecords() {
        return routerRecords;
    }

}
