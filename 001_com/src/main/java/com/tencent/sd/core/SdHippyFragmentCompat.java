/*
 * Bridges a host Fragment to an SdHippyRender page. It parses page info from the fragment's
 * arguments, inflates the layout (wrapped in a debug panel when SdHippy debug mode is on), builds
 * the render and can start loading it. The render reports back through the SdIRenderCallback
 * methods, and these are forwarded to the fragment when it implements that interface too. Each
 * root view reported by onPreRender schedules a delayed check on a handler, and a view with no
 * children at that point triggers onRefresh. Visibility changes become onShow/onHide events for
 * the JS side, and createView must run first, since render stays null until then.
 */
package com.tencent.sd.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.tencent.sd.R;
import com.tencent.sd.SdHippyAPIFactory;
import com.tencent.sd.core.devsupport.SdDevHelper;
import com.tencent.sd.core.ext.SdIRenderCallback;
import com.tencent.sd.core.helper.SdLog;
import com.tencent.sd.core.model.SdHippyMapItem;
import com.tencent.sd.core.model.WebPageBean;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class SdHippyFragmentCompat implements SdIRenderCallback {

    private static final String TAG = SdHippyFragmentCompat.class.getSimpleName();
    /**
     * Message code for the delayed white-screen check. onPreRender clears any pending one before
     * queueing a new one, and onDestroyView2 clears them as well.
     */
    private static final int MSG_START_WHITE_ANALYSE = 100;
    /**
     * 3 * 1000 = 3000 ms between a root view being reported and checking it for children.
     */
    private static final int DELAY_ANALYSE_WHITE_MILLIS = 3 * 1000;
    private WebPageBean pageBean;
    private SdHippyRender render;
    private Handler handler;
    private Activity activity;
    private Fragment fragment;
    private SdHippyAPIFactory apiFactory;
    private ViewGroup rootView;
    /**
     * Set by onPreRender and never reset. dispatchEvent drops every event until it is true.
     */
    private boolean rootViewCreated = false;
    /**
     * Last state passed to onHiddenChanged2, so that onRenderSuccess can resend onShow for a page
     * that is already showing.
     */
    private boolean visible = false;
    /**
     * Epoch milliseconds of the last unhide, sent as nativeShowTime. It stays 0 if the page was
     * never unhidden.
     */
    private long showTime = 0;

    public SdHippyFragmentCompat(Fragment fragment, SdHippyAPIFactory apiFactory) {
        this.fragment = fragment;
        // The handler holds this object only through a weak reference, so a queued delayed message
        // does not keep it alive. A cleared reference makes that message do nothing. new Handler()
        // binds to the looper of the constructing thread.
        handler = new WhiteScreenAnalyse(new WeakReference<>(this));
        this.apiFactory = apiFactory;
    }

    public ViewGroup createView(LayoutInflater inflater, int layoutId, ViewGroup container, Bundle savedInstanceState, Activity activity, boolean autoLoadData) {
        SdLog.debug(TAG,"-->onCreateViewEx() inflater: " + inflater +
                "layoutId：" + layoutId +
                "container：" + container +
                "savedInstanceState：" + savedInstanceState +
                "activity：" + activity);
        // The fragment's own activity wins. The passed activity is used only when the fragment
        // returns none.
        this.activity = fragment.getActivity();
        this.pageBean = parsePageBean();
        if (this.activity == null && activity != null) {
            this.activity = activity;
        }
        ViewGroup viewGroup;
        // In debug mode the real layout is inflated without a parent and nested inside the debug
        // container's content area, so the debug panel overlays the page.
        if (SdHippy.isDebugEnabled()) {
            SdLog.debug(TAG, "-->onCreateViewEx(), 正处于开发者模式...");
            viewGroup = (ViewGroup) inflater.inflate(R.layout.sd_hippy_debug_container, container, false);
            ViewGroup hpContainer = viewGroup.findViewById(R.id.sd_hippy_content);
            ViewGroup content = (ViewGroup) inflater.inflate(layoutId, null);
            hpContainer.addView(content);
            setupDebugPanel(viewGroup);
        } else {
            viewGroup = (ViewGroup) inflater.inflate(layoutId, container, false);
        }
        // Without a valid page bean the view is still returned, but render stays null, so reload,
        // events and the debug actions all do nothing.
        if (pageBean == null) return viewGroup;
        // A null factory selects the render constructor that takes no factory.
        if (apiFactory != null) {
            render = new SdHippyRender(this.activity, pageBean, this, apiFactory);
        } else {
            render = new SdHippyRender(this.activity, pageBean, this);
        }
        // With autoLoadData false, the caller must call reload itself once it is ready.
        if (autoLoadData) {
            reload();
        }
        return viewGroup;
    }

    public void reload() {
        if (render != null && pageBean != null ) {
            // Only in debug mode can a p_forcerefresh entry force a refresh. It must be a Boolean
            // true: a String "true" fails the instanceof test and falls through to a normal load.
            if (SdHippy.isDebugEnabled()) {
                Object forceRefresh = pageBean.p_param.get("p_forcerefresh");
                if (forceRefresh instanceof Boolean && ((Boolean) forceRefresh)) {
                    render.tryForceRefreshHippyView2();
                } else {
                    render.startLoadHippyView2();
                }
            } else {
                render.startLoadHippyView2();
            }
        }
    }

    private void setupDebugPanel(ViewGroup debugContainer) {
        final ViewGroup container = debugContainer.findViewById(R.id.sd_debug_container);
        container.setVisibility(View.VISIBLE);
        final Button switchButton = debugContainer.findViewById(R.id.sd_btn_switch);
        final Button reloadButton = debugContainer.findViewById(R.id.sd_btn_reload);
        final Button startDebugButton = debugContainer.findViewById(R.id.sd_btn_start_debug);
        // The reload button's visibility acts as the menu state, and the debug button is always
        // hidden or shown along with it.
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reloadButton.getVisibility() == View.VISIBLE) {
                    reloadButton.setVisibility(View.GONE);
                    startDebugButton.setVisibility(View.GONE);
                    switchButton.setText("显示\n菜单");
                } else {
                    reloadButton.setVisibility(View.VISIBLE);
                    startDebugButton.setVisibility(View.VISIBLE);
                    switchButton.setText("隐藏\n菜单");
                }
            }
        });
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReloadClick();
            }
        });

        // Shows performance info for the current map item. Any exception is swallowed, so the long
        // press cannot crash the page. Returning true consumes the long press, so the click
        // listener does not also fire.
        reloadButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    SdDevHelper.showPerformanceInfo(activity, render.getMapItem());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        // Captured at setup time for the dialog builder, since the listener cannot use
        // this.activity directly through the anonymous class.
        final Activity activity = this.activity;
        startDebugButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Guards the cast below. The button's label doubles as the on/off state.
                if (!(view instanceof Button)) return;
                new AlertDialog.Builder(activity)
                        .setTitle("确认开启调试?")
                        .setMessage("")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A label containing the start wording means debug mode is off.
                                // Confirming then turns it on and hides the whole panel; otherwise
                                // confirming turns debug mode off. Cancel does nothing.
                                if (((Button) view).getText().toString().contains("开启")) {
                                    ((Button) view).setText("关闭\n调试");
                                    startDebug();
                                    container.setVisibility(View.GONE);
                                } else {
                                    ((Button) view).setText("开启\n调试");
                                    stopDebug();
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }
                        )
                        .create()
                        .show();
            }
        });
    }

    private WebPageBean parsePageBean() {
        // The page info arrives as a string argument parsed by WebPageBean.toObj. A null result is
        // logged and makes this method return null.
        String param = fragment.getArguments().getString("param_page_info");
        WebPageBean pageBean = WebPageBean.toObj(param);
        if (pageBean != null) {
            fillPageKey(pageBean);
            // A page bean is accepted only if it ends up with a non-empty p_key after fillPageKey.
            if (!TextUtils.isEmpty(pageBean.p_key)) {
                return pageBean;
            }
            SdLog.debug(TAG, "非法的跳转参数[p_key]: " + pageBean.p_key);
        } else {
            SdLog.debug(TAG, "非法的跳转参数[param_page_info]: " + param);
        }
        return null;
    }

    private void fillPageKey(WebPageBean pageBean) {
        // p_key is derived only when it is empty and p_url is set. For example, a p_url whose
        // query holds appName=news yields p_key "news", and a p_url with no appName yields "Demo".
        if (TextUtils.isEmpty(pageBean.p_key) && !TextUtils.isEmpty(pageBean.p_url)) {
            SdLog.debug(TAG, "跳转参数中无[p_key], 准备通过[p_url]获取, [p_url]: " + pageBean.p_url);
            String key = Uri.parse(pageBean.p_url).getQueryParameter("appName");
            if (TextUtils.isEmpty(key)) {
                key = "Demo";
                SdLog.debug(TAG, "跳转参数中无[p_key], [p_url]无 appName, 设置默认 appName: " + key);
            }
            pageBean.p_key = key;
        }
    }

    /**
     * Hidden clears visible and sends onHide. Shown records showTime and sends onShow. Both are
     * dropped by dispatchEvent before the first root view exists, which onRenderSuccess makes up
     * for.
     */
    public void onHiddenChanged2(boolean hidden) {
        SdLog.debug(TAG, "--> onHiddenChanged(), hidden: " + hidden);
        if (hidden) {
            visible = false;
            reportHide();
        } else {
            visible = true;
            showTime = System.currentTimeMillis();
            reportShow();
        }
    }

    public void onResume3() {
        SdLog.debug(TAG, "--> onResume()");
    }

    public void onPause3() {
        SdLog.debug(TAG, "--> onPause()");
    }

    public void onStop2() {
        SdLog.debug(TAG, "--> onStop()");
    }


    public void onViewStateRestored2(Bundle savedInstanceState) {
        SdLog.debug(TAG, "--> onViewStateRestored(), " + savedInstanceState);
    }

    public void onDestroyView2() {
        SdLog.debug(TAG, "--> onDestroyView()");
        // Cancels a pending white-screen check so that it cannot run against a view that has been
        // torn down.
        handler.removeMessages(MSG_START_WHITE_ANALYSE);
    }

    public void onDestroy3() {
        SdLog.debug(TAG, "--> onDestroy()");
        // Nulling render after destroy turns later reloads, events and debug actions into no-ops.
        if (render != null) {
            render.destroy();
            render = null;
        }
    }

    private void reportShow() {
        HashMap<String, Object> params = new HashMap();
        params.put("nativeShowTime", this.showTime);
        dispatchEvent("onShow", params);
    }

    private void reportHide() {
        dispatchEvent("onHide", null);
    }

    public WebPageBean getPageBean() {
        return pageBean;
    }

    @Override
    public void onPreRender(ViewGroup viewGroup, SdHippyMapItem mapItem) {
        // The flag and the root view are stored before forwarding, so the fragment's callback can
        // already dispatch events.
        rootViewCreated = true;
        SdLog.debug(TAG, "-->onHippyRootViewCreated(), Hippy 渲染回调, 渲染信息: " + mapItem.toString());
        SdLog.debug(TAG, "-->onHippyRootViewCreated(), viewGroup: " + viewGroup.toString());
        rootView = viewGroup;
        if (fragment instanceof SdIRenderCallback) {
            ((SdIRenderCallback) fragment).onPreRender(viewGroup, mapItem);
        }
        // Replaces any earlier pending check, so only the latest root view is examined 3000 ms
        // later.
        handler.removeMessages(MSG_START_WHITE_ANALYSE);
        Message msg = new Message();
        msg.what = MSG_START_WHITE_ANALYSE;
        msg.obj = viewGroup;
        Bundle bd = new Bundle();
        // The map item travels in the message bundle under "map_config", where the handler reads
        // it back.
        bd.putSerializable("map_config", mapItem);
        msg.setData(bd);
        handler.sendMessageDelayed(msg, DELAY_ANALYSE_WHITE_MILLIS);
    }

    @Override
    public void onRenderSuccess(ViewGroup viewGroup, SdHippyMapItem mapItem) {
        SdLog.debug(TAG, "-->onHippyViewCreated(), Hippy 渲染回调, 渲染信息: " + mapItem.toString());
        if (fragment instanceof SdIRenderCallback) {
            ((SdIRenderCallback) fragment).onRenderSuccess(viewGroup, mapItem);
        }
        // onShow sent before rendering may have been dropped, so it is sent again once the page is
        // showing.
        if (visible) {
            reportShow();
        }
    }

    private static class WhiteScreenAnalyse extends Handler {

        private WeakReference<SdHippyFragmentCompat> ref;

        WhiteScreenAnalyse(WeakReference<SdHippyFragmentCompat> weakReference) {
            this.ref = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Other message codes are ignored, and so is a message whose compat object has already
            // been collected.
            if (msg.what == MSG_START_WHITE_ANALYSE && ref.get() != null) {
                ViewGroup viewGroup = (ViewGroup) msg.obj;
                Bundle bd = msg.getData();
                SdHippyMapItem config = null;
                if (bd != null) {
                    config = (SdHippyMapItem) bd.getSerializable("map_config");
                }
                ref.get().analyseWhiteScreen(viewGroup, config);
            }
        }
    }

    // A root view without children after the render delay counts as a white screen.
    private void analyseWhiteScreen(ViewGroup viewGroup, SdHippyMapItem mapItem) {
        // A newer root view stored after the message was queued makes this check stale, so it is
        // skipped.
        if (rootView != null && rootView != viewGroup) {
            SdLog.debug(TAG, "--> handleWhiteScreenAnalyse(), 界面已经被重新渲染, 此次白屏检测无效");
            return;
        }
        // A null view counts as zero children and is therefore treated as a white screen.
        int childCount = 0;
        if (viewGroup != null) {
            childCount = viewGroup.getChildCount();
        }
        String info = "";
        if (childCount > 0) {
            SdLog.debug(TAG, "--> handleWhiteScreenAnalyse(), 没有检测到白屏, 渲染成功!!!" + pageBean.p_key);
        } else {
            // The empty case only forwards onRefresh to the fragment, which decides what to do;
            // nothing is reloaded here.
            onRefresh();
            info =  "[MapKey: " + pageBean.p_key + "]";
        }
    }

    @Override
    public void onRenderFailed() {
        // This callback and the four below only forward to the fragment when it implements
        // SdIRenderCallback, and are otherwise ignored.
        if (fragment instanceof SdIRenderCallback) {
            ((SdIRenderCallback) fragment).onRenderFailed();
        }
    }

    @Override
    public void onPause2() {
        if (fragment instanceof SdIRenderCallback) {
            ((SdIRenderCallback) fragment).onPause2();
        }
    }

    @Override
    public void onResume2() {
        if (fragment instanceof SdIRenderCallback) {
            ((SdIRenderCallback) fragment).onResume2();
        }
    }

    @Override
    public void onDestroy2() {
        if (fragment instanceof SdIRenderCallback) {
            ((SdIRenderCallback) fragment).onDestroy2();
        }
    }

    @Override
    public void onRefresh() {
        if (fragment instanceof SdIRenderCallback) {
            ((SdIRenderCallback) fragment).onRefresh();
        }
    }

    public void onReloadClick() {
        // Called by the debug panel's reload button. It does nothing before the render exists.
        if (render != null) {
            render.refreshHippyView();
        }
    }

    public void onDebugStart() {
        if (render != null) {
            // Clears the render's loaded bundles first and then forces a refresh.
            render.clearLoadedBundles();
            render.tryForceRefreshHippyView2();
        }
    }

    public void startDebug() {
        if (render != null) {
            render.enableDebugMode();
        }
    }

    public void stopDebug() {
        if (render != null) {
            render.disableDebugMode();
        }
    }

    public void onSaveState(Bundle outState) {
    }

    public void dispatchEvent(String eventName, HashMap<String, Object> params) {
        // Events are dropped silently both before createView builds a render and before
        // onPreRender reports a root view.
        if (render == null) return;
        if (!rootViewCreated) return;
        if (pageBean != null) {
            SdLog.debug(TAG, "--> dispatchNativeEventToHippy(), [" + pageBean.p_key + "] eventName: " + eventName);
        }
        render.sendEventToJs(eventName,params);
    }

    public boolean isRendered() {
        // Uses the same child-count test as the white-screen check, so a root view that exists but
        // has no children counts as not rendered.
        return rootView != null && rootView.getChildCount() > 0;
    }
}
