/*
 * Hosts a Hippy page in a fragment under a native navigation bar. onCreate parses the page
 * description JSON from the intent and finishes the activity if it cannot be read. Otherwise it
 * applies the title, navigation bar visibility and status bar color, then adds a HippyFragment or
 * reuses one that already exists. Lifecycle callbacks are passed on to the fragment as appear and
 * disappear events. Public methods let script-driven code change the navigation bar and send
 * events back to the page. A theme change reapplies the status bar color.
 */
package com.tencent.portfolio.shdynamic.container;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentTransaction;

import com.sd.router.RouterFactory;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.function_HippyModle.R;
import com.tencent.portfolio.shdynamic.util.SdBroadCast;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.utils.TPJarEnv;
import com.tencent.sd.SdCallback;
import com.tencent.sd.core.helper.SdLog;
import com.tencent.sd.core.model.WebPageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SHDHippyActivity extends TPBaseFragmentActivity {

    private final String logTag = this.getClass().getSimpleName();

    protected SDNavigationBarView navigationBar;

    /**
     * Remains null when the intent JSON cannot be parsed, in which case the activity finishes
     * before anything else is set up.
     */
    public WebPageBean pageBean;

    /**
     * Null when onCreate returned early, which is why every use below checks it first.
     */
    protected HippyFragment hippyFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hippy);
        navigationBar = findViewById(R.id.sd_dynamic_navigation_bar_widget);
        navigationBar.setOnBackPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Qualifying super skips any onBackPressed override in this class or its
                // subclasses and goes straight to the base activity's handling.
                SHDHippyActivity.super.onBackPressed();
            }
        });
        String pageJson = getIntent().getStringExtra(RouterFactory.getInstance().getPageInfoParamName());
        pageBean = WebPageBean.toObj(pageJson);
        if (pageBean == null) {
            TPToast.shortTimeShow("Invalid params!!!");
            finish();
            return;
        }

        if (!TextUtils.isEmpty(pageBean.p_title)) {
            navigationBar.setTitle(pageBean.p_title);
        }

        if (!pageBean.p_showNav) {
            navigationBar.setVisibility(View.GONE);
        } else {
            navigationBar.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(pageBean.p_statusBarColor)) {
            applyStatusBarColor();
        }

        Bundle bundle = new Bundle();
        // The fragment receives the same page JSON, under the same key the router used for the
        // intent.
        bundle.putString(RouterFactory.getInstance().getPageInfoParamName(), pageJson);
        // After recreation the fragment manager has already restored the fragment, so it is reused
        // rather than a second one being added; the bundle built above goes unused on this path.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof HippyFragment) {
            hippyFragment = (HippyFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hippyFragment = new HippyFragment();
        hippyFragment.setArguments(bundle);
        transaction.add(R.id.fragment, hippyFragment);
        transaction.commit();
    }

    /**
     * Accepts either a literal "#..." color or a JSON object keyed "black" and "white". For
     * example, with a skin state that is neither value and a theme style of "dark", the "black"
     * entry is chosen. Invalid JSON is caught and leaves color null, and optString returns an
     * empty string for a missing key; applyStatusBar ignores both.
     */
    protected void applyStatusBarColor() {
        String preferredThemeStyle = pageBean.p_preferredThemeStyle;
        if (!TextUtils.isEmpty(pageBean.p_statusBarColor)) {
            String color = null;
            try {
                if (pageBean.p_statusBarColor.startsWith("#")) {
                    color = pageBean.p_statusBarColor;
                } else {//格式如下：{"black":"#ffffff","white":"#000000"}
                    String skin = SkinConfig.getSkinState(TPJarEnv.appContext);
                    JSONObject json = new JSONObject(pageBean.p_statusBarColor);
                    if ("skin_state_black".equals(skin)) {//黑皮对应black颜色
                        color = json.optString("black");
                    } else if ("skin_state_white".equals(skin)) {//白皮对应white颜色
                        color = json.optString("white");
                    } else {//其他皮肤根据页面的主题
                        boolean isDarkStyle = ("black".equals(preferredThemeStyle) || "dark".equals(preferredThemeStyle));
                        color = isDarkStyle ? json.optString("black") : json.optString("white");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            applyStatusBar(color, preferredThemeStyle);
        }
    }

    /**
     * Only on API 23 and later does it change anything. A string that Color.parseColor rejects is
     * caught and leaves the status bar unchanged.
     */
    private void applyStatusBar(String color, String preferredThemeStyle) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int cor = Color.parseColor(color);
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(cor);
                // Luminance runs from 0 to 1, so "#ffffff" gives 1.0 and dark icons, while
                // "#000000" gives 0.0 and light icons.
                double brightness = ColorUtils.calculateLuminance(cor);
                if (brightness > 0.5) {//亮色，显示深色icon
                    // setSystemUiVisibility replaces the whole flag value, so any other system UI
                    // flags set earlier on the decor view are cleared.
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setNavigationBar(String title, ArrayList<String> subtitles, ArrayList<String> titleColors, boolean autofitTitle) {
        if (navigationBar!=null){
            // Does nothing when navigationBar is null.
            navigationBar.updateTitle(title,subtitles,titleColors,autofitTitle);
        }
    }

    public void setNavigationBarButtons(List<Map<String,Object>> leftButtonsList, List<Map<String,Object>> rightButtonsList, SdCallback callback) {
        if (navigationBar!=null){
            navigationBar.setNavigationButtons(leftButtonsList,rightButtonsList,callback);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hippyFragment != null) {
            // onAppear and onDisappear follow the activity's resume and pause, so the page sees
            // one appear or disappear event for each.
            hippyFragment.onAppear();
            SdLog.debug(logTag,"hippyActivity onResume");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (hippyFragment != null) {
            hippyFragment.onDisappear();
            SdLog.debug(logTag,"hippyActivity onPause");
        }
    }

    @Override
    protected void onDestroy() {
        // Any exception thrown by the base class's teardown is printed and swallowed, so
        // destruction does not crash.
        try {
            super.onDestroy();
            SdLog.debug(logTag,"hippyActivity onDestroy");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onThemeUpdate() {
        super.onThemeUpdate();
        // The chosen color depends on the current skin state, so a theme change has to pick it
        // again.
        applyStatusBarColor();
    }

    /**
     * Called by the navigation bar's button click handlers; events are dropped when there is no
     * fragment.
     */
    public void notifyEventToJS(String action, HashMap<String,Object> param){
        if (hippyFragment != null) {
            hippyFragment.sendEvent(action,param);
        }
    }

    public void addSubView(View view){
        if (hippyFragment != null) {
            hippyFragment.attachView(view);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // In landscape, releasing the back key sends a broadcast to leave landscape and consumes
        // the event instead of running the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode) && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            SdBroadCast.sendQuitLandscape();
            return true;
        }
        return super.onKeyUp(keyCode,event);
    }
}
