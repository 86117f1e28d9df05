/*
 * Presents the level-two quick-pay page as a transparent dialog-style activity. onCreate reads the
 * pay type from the intent, shows an HSLevelTwoQuickPayFragment for it in shy_container_layout,
 * initialises the pay environment and slides the panel open. The page then drives this activity
 * through local broadcasts: setPayView messages resize the panel with a height animation, and
 * EventCenter messages either close it or set whether closing shows a retain dialog. A separate
 * pay-success broadcast sets hasPaySuccess, which handleCloseClick checks when the user taps
 * outside the panel. The animating flag is shared by every height animation and defers resizes
 * that arrive during the opening slide; onDestroy undoes the registrations made in onCreate.
 */
package com.tencent.portfolio.stockdetails.graphprovider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.example.libinterfacemodule.modules.login.PortfolioUserTokenListerner;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.evaluation.PortfolioEvaluationManager;
import com.tencent.portfolio.hkpay.MidasPayCenter;
import com.tencent.portfolio.hkpay.PayDialogUtil;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 沪深二档支付类型
 * <p>
 * 港股pay_type_param_constant: 1001
 * 沪深pay_type_param_constant: 1000
 */

public class HsLevelTwoQuickPayActivity extends TPBaseFragmentActivity implements PortfolioLoginStateListener,
        PortfolioUserTokenListerner {
    /**
     * Action of the local broadcast that LocalReceiver treats as a completed payment.
     */
    public static final String RECEIVE_PAY_SUCCESS_BROADCAST = "com.example.broadcasttest.local.broadcast";
    /**
     * Intent extra read by readPayType; values other than 1001 are routed to the plain quick-pay
     * page by the fragment.
     */
    public static final String PAY_TYPE_PARAM_CONSTANT = "pay_type_param_constant";
    private HSLevelTwoQuickPayFragment payFragment;
    /**
     * Created with the activity so it exists before registerShyReceiver runs; receives the page's
     * setPayView and EventCenter messages.
     */
    private MyBroadcastReceiver shyReceiver = new MyBroadcastReceiver();
    private FrameLayout shyContainer;
    private LinearLayout animationContainer;
    private PortfolioLogin loginComponent;

    //支付方式，默认为沪深二档
    private int payType = 1000;

    /**
     * Updated by payLayerCloseCtrl events; while showCloseDialog is true, tapping outside shows a
     * retain dialog with dialogInfo instead of closing.
     */
    private boolean showCloseDialog = false;
    private String dialogInfo = "";
    private LocalBroadcastManager broadcastManager; //本地广播管理器
    private IntentFilter receiverFilter; //本地广播过滤器
    private LocalReceiver localReceiver; //本地广播接收器
    /**
     * Registered with HKPayManager in onCreate and removed in onDestroy, so the manager does not
     * keep a reference to this anonymous class, and through it the activity, after the activity
     * ends.
     */
    private HKPayManager.GetUserValidPeriodReqCallback validPeriodCallback = new HKPayManager.GetUserValidPeriodReqCallback() {
        @Override
        public void getUserValidPeriodSuccess(Object obj) {
        }

        @Override
        public void getUserValidPeriodFail(int errorcode, int statuscode, String errormsg) {
        }

        @Override
        public void onLevel2RightsChanged(boolean hasLevel2Right, boolean hasValidLevel2Auth) {
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.activity_login_transparent);
        setContentView(R.layout.hs_level_two_quick_pay_dialog_layout);
        shyContainer = (FrameLayout) findViewById(R.id.shy_container_layout);
        animationContainer = (LinearLayout) findViewById(R.id.animation_container_layout);
        // A tap on the area outside the panel goes through handleCloseClick, which may show a
        // retain dialog instead of closing.
        findViewById(R.id.login_other_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleCloseClick();
            }
        });
        // Both listeners registered here are removed again in onDestroy.
        loginComponent = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        loginComponent.addLoginStateListener((PortfolioLoginStateListener) this);
        loginComponent.addUserTokenListener((PortfolioUserTokenListerner) this);
        // readPayType runs first because the fragment and initMidasEnv below both take payType.
        readPayType();
        registerShyReceiver();
        payFragment = HSLevelTwoQuickPayFragment.newInstance(payType);
        showFragment(payFragment);
        MidasPayCenter.getInstance().initMidasEnv(payType);
        HKPayManager.getInstance().addCallback(validPeriodCallback);
        // expandView sets animating, so setPayView heights that arrive during the opening slide
        // are deferred by animateHeight.
        expandView(animationContainer);
        receiverFilter = new IntentFilter();
        receiverFilter.addAction(RECEIVE_PAY_SUCCESS_BROADCAST);
        localReceiver = new LocalReceiver();
        broadcastManager = LocalBroadcastManager.getInstance(this);// 创建本地广播管理器
        broadcastManager.registerReceiver(localReceiver, receiverFilter);//注册本地广播接收器

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceivers();
        HKPayManager.getInstance().removeCallback(validPeriodCallback);
        if (loginComponent != null) {
            loginComponent.removeLoginStateListener((PortfolioLoginStateListener) this);
            loginComponent.removeUserTokenListener((PortfolioUserTokenListerner) this);
        }
    }

    /**
     * replace removes any fragment already in the container; commit schedules the change rather
     * than running it immediately.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.shy_container_layout, fragment);
        transaction.commit();
    }

    /**
     * Only records the payment; its effect shows when the user closes the panel through
     * handleCloseClick.
     */
    class LocalReceiver extends BroadcastReceiver {
        //本地广播接收器，收到广播后记录支付成功
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && RECEIVE_PAY_SUCCESS_BROADCAST.equals(action)) {
                hasPaySuccess = true;
            }
        }

    }

    /**
     * Intents without an action or extras are dropped; the params extra may still be null, and
     * both handlers ignore a null value.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            if (action == null || bundle == null) {
                return;
            }
            String params = bundle.getString("params");
            switch (action) {
                case "SHY:com.tencent.shy.level2:setPayView":
                    applyPayViewHeight(params);
                    break;
                case "EventCenter":
                    handleEventCenter(params);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Registered on the application-context manager; when PConfiguration.sApplicationContext is
     * null nothing is registered, and the page cannot resize or close the panel through
     * broadcasts.
     */
    private void registerShyReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("SHY:com.tencent.shy.level2:setPayView");
        myIntentFilter.addAction("EventCenter");
        if (PConfiguration.sApplicationContext != null) {
            LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).registerReceiver(shyReceiver, myIntentFilter);
        }
    }

    /**
     * LocalBroadcastManager keeps one instance per process, so this manager also holds
     * localReceiver, which onCreate registered through getInstance(this). With no application
     * context neither receiver is removed.
     */
    private void unregisterReceivers() {
        if (PConfiguration.sApplicationContext != null) {
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext);
            manager.unregisterReceiver(shyReceiver);
            //本地广播管理器移除接收器
            manager.unregisterReceiver(localReceiver);
        }
    }

    /**
     * 隐藏/显示payView
     */
    private void applyPayViewHeight(String params) {
        // Expects JSON such as {"height":"240"}, which animates the panel to 240 dip. A
        // non-numeric height such as "auto" only makes the page container visible at its current
        // size. A missing height key or malformed JSON is logged and changes nothing.
        if (params != null) {
            try {
                JSONObject json = new JSONObject(params);
                String height = json.getString("height");
                final int newHeight = Integer.valueOf(height);
                animateHeight(newHeight);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                //高度不是数字时直接显示
                shyContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Set by expandView and cleared on the last frame of any height animation; animateHeight reads
     * it.
     */
    private boolean animating = false;

    /**
     * 动画过程中不适合直接改变高度，延迟后再处理
     */
    private void animateHeight(final int dip) {
        // While the opening slide runs, the resize is retried once after 200 ms, and
        // applyContainerHeight is called without checking the flag again. Example: a height
        // arriving 150 ms into the 300 ms slide is applied 200 ms later, after the slide has
        // ended.
        if (animating) {
            if (animationContainer != null) {
                animationContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        applyContainerHeight(dip);
                    }
                }, 200);
            }
        } else {
            applyContainerHeight(dip);
        }
    }

    /**
     * Set by LocalReceiver and read only when the user closes the panel via handleCloseClick.
     */
    private boolean hasPaySuccess = false;
    /**
     * 关闭自身界面
     */
    private void closeSelf() {
        // Used for the page's close event; it closes without the retain dialog or the payment
        // check.
        TPActivityHelper.closeActivity(this);
    }
    private void handleCloseClick() {
        // The retain dialog takes precedence over closing whenever the page has asked for it. Only
        // the close path looks at hasPaySuccess, so a successful payment is reported to
        // PortfolioEvaluationManager just before the activity closes.
        if (showCloseDialog && payFragment != null) {
            PayDialogUtil.showRetainPayDialog(dialogInfo, this);
        } else {
            //关闭自身界面前判断是否已支付成功
            if (hasPaySuccess) {
                PortfolioEvaluationManager.getInstance().setShown();
            }
            TPActivityHelper.closeActivity(this);
        }
    }

    /**
     * @param data 事件中心的信息,比如：
     *             data: {"eventName": "close"}
     *             data: {"eventName": "payLayerCloseCtrl","dialog": true,"dialogInfo": "..."}
     */
    private void handleEventCenter(String data) {
        // eventName is required: without it getString throws, and the event is logged and ignored.
        // For payLayerCloseCtrl, a missing dialog flag becomes false and a missing dialogInfo
        // becomes an empty string, so such an event turns the retain dialog off.
        if (data == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(data);
            String eventName = json.getString("eventName");
            if ("close".equals(eventName)) {
                closeSelf();
            }

            if ("payLayerCloseCtrl".equals(eventName)) {
                showCloseDialog = json.optBoolean("dialog");
                dialogInfo = json.optString("dialogInfo");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取新建的界面需要展示的支付类型
     */
    private void readPayType() {
        // Without extras, or without the key, payType keeps its default of 1000.
        Bundle bundle = getIntent().getExtras();
        if (null == bundle) {
            return;
        }
        payType = bundle.getInt(PAY_TYPE_PARAM_CONSTANT, 1000);
    }

    /**
     * Converts dip to pixels once and animates both containers to that height; the page container
     * is made visible first so its resize can be seen.
     */
    private void applyContainerHeight(int dip) {
        if (animationContainer != null) {
            resizeViewTo(animationContainer, JarEnv.dip2pix(dip));
        }

        if (shyContainer != null) {
            shyContainer.setVisibility(View.VISIBLE);
            resizeViewTo(shyContainer, JarEnv.dip2pix(dip));

        }

    }

    private long lastAnimationTime;

    /**
     * 展开某个view
     */
    private void expandView(final View v) {
        // Height is measured EXACTLY at JarEnv.dip2pix(380), so targetHeight is that pixel size;
        // the width is only bounded by a large AT_MOST limit.
        v.measure(View.MeasureSpec.makeMeasureSpec(1073741823, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(JarEnv.dip2pix(380.0f), View.MeasureSpec.EXACTLY));
        final int targetHeight = v.getMeasuredHeight();
        // Height starts at 0 so the panel grows from nothing up to targetHeight over the
        // animation.
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame sets the exact target and clears animating; earlier frames
                // truncate, for example a target of 761 at 0.5 gives 380.
                if (interpolatedTime == 1) {
                    animating = false;
                }
                v.getLayoutParams().height = interpolatedTime == 1
                        ? targetHeight
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(300);
        v.startAnimation(a);
        // Frames run on later draw passes, so the flag is already set when the first frame checks
        // it.
        animating = true;
        lastAnimationTime = System.currentTimeMillis();
    }

    @Override
    public void onPortfolioLoginStateChanged(int status) {
    }

    @Override
    public void onGetPortfolioTokenComplete(int err_code) {
    }

    /**
     * When called from applyContainerHeight, the dip parameter already holds pixels. The animation
     * starts from the measured height, pinned into the layout params, and moves linearly to the
     * target in 300 ms. Both branches compute the same line, one for growing and one for
     * shrinking. Example: from 760 to 400, frame 0.5 gives 760 - 360 * 0.5 = 580.
     */
    private void resizeViewTo(final View v, int dip) {
            final int targetHeight = dip;
            final int currentHeight = v.getMeasuredHeight();
            v.getLayoutParams().height = currentHeight;
            if (targetHeight - currentHeight >= 0){
                Animation a = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        if (interpolatedTime == 1) {
                            animating = false;
                        }
                        v.getLayoutParams().height = interpolatedTime == 1
                                ? targetHeight
                                : (int) (currentHeight + (targetHeight - currentHeight) * interpolatedTime);
                        v.requestLayout();
                    }

                    @Override
                    public boolean willChangeBounds() {
                        return true;
                    }
                };
                a.setDuration(300);
                v.startAnimation(a);
            }else {
                Animation a = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        if (interpolatedTime == 1) {
                            animating = false;
                        }
                        v.getLayoutParams().height = interpolatedTime == 1
                                ? targetHeight
                                : (int) (currentHeight - (currentHeight - targetHeight) * interpolatedTime);
                        v.requestLayout();
                    }

                    @Override
                    public boolean willChangeBounds() {
                        return true;
                    }
                };
                a.setDuration(300);
                v.startAnimation(a);
            }
    }
}
