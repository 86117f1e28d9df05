/*
 * Activity that shows a Hippy or SHY page as a partial-height modal over a tappable mask. onCreate
 * reads the page description from the intent, optionally resizes the container and picks the
 * fragment type from the host of the embedded URL. It adds that fragment unless one is already in
 * the container, then listens for a local close broadcast. Lifecycle callbacks forward appear and
 * disappear to the fragment and broadcast the modal's Didappear, Disappear and Dismiss events.
 * finish sets a flag so that onStop skips the Disappear event after a dismissal.
 */
package com.tencent.portfolio.shdynamic.widget.semicontainer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.funcshymodule.SHYFragment;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.function_HippyModle.R;
import com.tencent.portfolio.shdynamic.container.HippyFragment;
import com.tencent.portfolio.shdynamic.util.SdBroadCast;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.utils.TPJarEnv;
import com.tencent.portfolio.utils.ValueUtils;
import com.tencent.sd.core.helper.SdLog;
import com.tencent.sd.core.model.WebPageBean;

public class SemiContainerActivity extends TPBaseFragmentActivity {

    protected FrameLayout fragmentContainer;
    protected View maskView;
    protected TPBaseFragment fragment;
    protected WebPageBean pageBean;
    private BroadcastReceiver closeReceiver;

    private final String logTag = getClass().getSimpleName();

    // finish()之后onStop不再发送消失通知
    private boolean finishing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sd_semi_hybrid_containter_activity);
        StatusBarCompat.fullScreenMode(SemiContainerActivity.this);

        fragmentContainer = (FrameLayout) findViewById(R.id.semi_container_fragment);
        maskView = findViewById(R.id.semi_container_mask);
        // Tapping the dimmed area outside the page closes the modal through finish, which also
        // sends the dismiss event.
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Intent intent = getIntent();
        // The page description arrives as a string extra under the router's page-info key. A null
        // result or a missing p_param ends the activity with a toast.
        pageBean = WebPageBean.toObj(intent.getStringExtra(RouterFactory.getInstance().getPageInfoParamName()));

        if (pageBean != null && pageBean.p_param != null) {
            if (pageBean.p_param.containsKey("height")) {
                // The cast relies on the container's parent in this layout being a LinearLayout.
                // The height is given in dp, so 300 becomes 900 px at a density of 3. It is read
                // through String.valueOf so that both numeric and text values parse.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fragmentContainer.getLayoutParams();
                params.height = JarEnv.dip2pix(ValueUtils.parseInt(String.valueOf(pageBean.p_param.get("height"))));
                fragmentContainer.setLayoutParams(params);
            }

            // The url value carries a route whose host picks the fragment and whose info parameter
            // holds the inner page description. Any other host leaves fragment null.
            String pageURLWithParams = String.valueOf(pageBean.p_param.get("url"));
            String host = RouterUtil.getHost2(pageURLWithParams);
            String param = RouterUtil.getInfoParam(pageURLWithParams);
            if ("shy".equalsIgnoreCase(host)) {
                WebPageBean webPageBean = WebPageBean.toObj(param);
                if (webPageBean != null) {
                    fragment = new SHYFragment();
                    String appID = webPageBean.p_key;
                    Bundle params3 = new Bundle();
                    // The SHY page is loaded from the local package path stored for the app id
                    // taken from p_key.
                    params3.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath(appID));
                    params3.putString("shyAppID", appID);
                    fragment.setArguments(params3);
                }
            } else if ("hippy".equalsIgnoreCase(host)) {
                WebPageBean webPageBean = WebPageBean.toObj(param);
                // When no theme is requested, one is derived from the current skin (the black skin
                // gives "black", any other gives "white") and the description is re-serialised. In
                // every other case, including a description that does not parse, the raw parameter
                // is passed on unchanged.
                if (webPageBean != null && TextUtils.isEmpty(webPageBean.p_preferredThemeStyle)) {
                    webPageBean.p_preferredThemeStyle = "skin_state_black".equals(SkinConfig.getSkinState(TPJarEnv.appContext)) ? "black" : "white";
                    Bundle params2 = new Bundle();
                    params2.putString(RouterFactory.getInstance().getPageInfoParamName(), webPageBean.toJson());
                    fragment = new HippyFragment();
                    fragment.setArguments(params2);
                } else {
                    Bundle params2 = new Bundle();
                    params2.putString(RouterFactory.getInstance().getPageInfoParamName(), param);
                    fragment = new HippyFragment();
                    fragment.setArguments(params2);
                }
            }
            if (fragment == null) {
                TPToast.shortTimeShow("Invalid params!!!");
                finish();
                return;
            }
            FragmentManager manager = getSupportFragmentManager();
            // After recreation the fragment manager already holds the previous fragment. That
            // fragment is adopted instead of adding the freshly built one, which would stack a
            // second page in the container.
            if (manager.findFragmentById(R.id.semi_container_fragment) instanceof TPBaseFragment) {
                fragment = (TPBaseFragment) manager.findFragmentById(R.id.semi_container_fragment);
                registerCloseReceiver();
                return;
            }
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.semi_container_fragment, fragment);
            transaction.commit();
            registerCloseReceiver();
        } else {
            TPToast.shortTimeShow("Invalid params!!!");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // fragment is null only when onCreate ended early, and in that case the appear and
        // disappear calls are skipped.
        if (fragment != null) {
            fragment.onAppear();
            SdLog.debug(logTag, "hippyActivity onResume");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (fragment != null) {
            fragment.onDisappear();
            SdLog.debug(logTag, "hippyActivity onPause");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdBroadCast.sendEvent("SDCommonModalContainerDidappear");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After finish the Dismiss event has already been sent, so Disappear goes out only when
        // the activity is merely hidden, for example by another screen on top.
        if (!finishing)
            SdBroadCast.sendEvent("SDCommonModalContainerDisappear");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterCloseReceiver();
    }

    @Override
    public void finish() {
        // Set before the dismiss event and super.finish, so the onStop that follows does not also
        // send Disappear.
        finishing = true;
        if (maskView != null)
            maskView.setVisibility(View.INVISIBLE);
        SdBroadCast.sendEvent("SDCommonModalContainerDismiss");
        super.finish();
    }

    private void registerCloseReceiver() {
        // The null check means repeated calls register at most one receiver.
        if (closeReceiver == null) {
            closeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if ("SDCloseCommonModalNotification".equals(action)) {
                        SemiContainerActivity.this.finish();
                    }
                }
            };

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("SDCloseCommonModalNotification");

            // Registration uses the application-wide context. When that context is null, this
            // activity never receives the close broadcast.
            if (PConfigurationCore.sApplicationContext != null) {
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(closeReceiver, intentFilter);
            }
        }
    }

    private void unregisterCloseReceiver() {
        // Runs from onDestroy so that the local broadcast manager stops delivering close events to
        // this finished activity.
        if (PConfigurationCore.sApplicationContext != null && closeReceiver != null) {
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).unregisterReceiver(closeReceiver);
        }
    }
}
