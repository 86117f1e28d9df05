/*
 * Hosts a face-liveness verification fragment. open starts the activity for a result with a
 * FaceLiveRequest as the intent extra, and onCreate either reattaches a restored fragment or
 * builds a new one from that extra. A local retry broadcast swaps in a fresh fragment built from
 * the same request. requestData and fragment are shared by these paths, and back handling routes
 * to the fragment's onCancel. The YtGlobal counters are zeroed on create, and the capped retry
 * count is reported on destroy.
 */
package com.tencent.portfolio.tradex.liveface;

import com.tencent.portfolio.R;
import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.portfolio.tradex.model.FaceLiveRequest;
import com.tencent.portfolio.tradex.report.BossMDUtils;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;
import com.tencent.youtu.sdkkit.uicommon.activity.BaseActivity;
import com.tencent.youtu.sdkkit.uicommon.fragment.BaseFragment;

import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * Youtu 活体验证的宿主页面 Activity，负责加载和重建{@link  FaceLiveVerifyFragment}
 */
public class FaceLiveVerifyActivity extends BaseActivity {


    /**
     * 重新验证的广播接收器
     */
    private FaceLiveReceiver receiver;

    /**
     * A null request starts nothing, so no result arrives for requestCode.
     */
    public static void open(Activity activity, FaceLiveRequest request, int requestCode) {
        if(request==null)
            return;
        Intent i = new Intent(activity, FaceLiveVerifyActivity.class);
        i.putExtra("intent_extra_data", request);
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * Activity 生命周期开始
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yt_base_activity_layout);
        setupReceiver();
        Fragment restored = getFragmentManager().findFragmentById(R.id.yt_fragment_container);
        // On recreation the fragment manager has already re-added the fragment, so only the
        // references are restored. Calling updateUI here would stack a second fragment in the
        // container.
        if (savedInstanceState != null && restored instanceof BaseFragment) {
            fragment = (BaseFragment) restored;
            requestData = getIntent().getSerializableExtra("intent_extra_data");
        } else {
            updateUI();
        }
    }

    /**
     * 设置状态栏、重置计数并注册重试广播接收器
     */
    private void setupReceiver() {
        StatusBarCompat.changeStatusColor(this);
        // These counters are global statics, so each new activity instance zeroes them before any
        // retry.
        YtGlobal.retryCount=0;
        YtGlobal.secondaryCount=0;
        IntentFilter f = new IntentFilter("com.tencent.portfolio.ACTION_FACE_LIVE_VERIFY_RETRY");
        receiver = new FaceLiveReceiver(new WeakReference<>(this));
        // Registered with LocalBroadcastManager, so only in-app local broadcasts of the retry
        // action reach it. It is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, f);
    }

    /**
     * <p>更新UI：加载活体验证页面 - 对应的fragment</p>
     * {@inheritDoc}
     */
    @Override
    public void updateUI() {
        fragment = new FaceLiveVerifyFragment();
        Intent i = getIntent();
        requestData = i.getSerializableExtra("intent_extra_data");

        Bundle b = new Bundle();
        b.putSerializable("intent_extra_data", requestData);
        fragment.setArguments(b);
        getFragmentManager().beginTransaction()
                .add(R.id.yt_fragment_container, fragment)
                .commit();
    }

    /**
     * 拦截系统返回键
     */
    @Override
    public void onBackPressed() {
        // The default handling finishes the activity, and the fragment is still told to cancel
        // afterwards.
        super.onBackPressed();
        cancelVerify();
    }

    /**
     * 监听事件：拦截系统返回键，所有按键均被消费
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelVerify();
        }
        // Returning true consumes every key, so none reach the default handling. Back only cancels
        // the fragment here.
        return true;
    }

    /**
     * 取消验证
     */
    private void cancelVerify() {
        if (fragment != null) {
            fragment.onCancel();
        }
    }

    /**
     * 释放资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The count is capped at 10 by YtGlobal and appended to the event name. For example, three
        // retries report a name ending in _3.
        BossMDUtils.report("trade.base.hs_facelive_retry_count_" + YtGlobal.getRetryCount());
        if (receiver!= null) {
            ReceiverMonitor.unregisterReceiver(LocalBroadcastManager.getInstance(this), receiver);
        }
    }

    /**
     * 活体验证重试
     */
    private void retryVerify() {
        // Without the request from the intent there is nothing to rebuild, so the current fragment
        // is cancelled instead.
        if (requestData == null) {
            cancelVerify();
            return;
        }

        // The old fragment is removed before the new one is added to the same container, so one
        // verification fragment remains shown.
        getFragmentManager().beginTransaction()
                .remove(fragment)
                .commit();
        fragment = new FaceLiveVerifyFragment();
        Bundle b = new Bundle();
        b.putSerializable("intent_extra_data", requestData);
        fragment.setArguments(b);
        getFragmentManager().beginTransaction()
                .add(R.id.yt_fragment_container, fragment)
                .commit();
    }

    /**
     * 静态内部类：广播接收器，接收重试动作的信号
     */
    private static class FaceLiveReceiver extends BroadcastReceiver {

        /**
         * Held weakly so the registered receiver does not keep the activity reachable.
         */
        private final WeakReference<FaceLiveVerifyActivity> activityRef;

        public FaceLiveReceiver(WeakReference<FaceLiveVerifyActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            if (activityRef!=null &&
                    activityRef.get()!= null && !activityRef.get().isFinishing()) {
                activityRef.get().retryVerify();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }
    /**
     * Read from the intent extra in onCreate or updateUI and reused by retryVerify. It is null
     * when the intent lacks the extra.
     */
    private Serializable requestData;
    /**
     * The fragment currently in the container. It is replaced on each retry and is the target of
     * cancelVerify.
     */
    private BaseFragment fragment;
}
