/*
 * Shows a web page in a half-screen popup below an anchor view, and resizes or notifies listeners
 * when local broadcasts arrive. show inflates and styles the layout, starts the browser container
 * with this object as its callback host, and registers a receiver before it opens the popup. If
 * the context is not a live Activity, it tears down at once instead. The receiver either resizes
 * the popup from the height and width the page reports, or passes the JS-ready signal to the
 * constructor listener and the weak-referenced listener set. dismissAnimated plays an exit
 * animation and then calls onDismissed, which closes the window, unregisters the receiver,
 * detaches the browser listener and clears the listener set.
 */
package com.tencent.portfolio.tradex.hs.view;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.log.PLog;
import com.tencent.portfolio.log.PLogTag;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.tradex.hs.R;
import com.tencent.portfolio.tradex.hs.interfaces.TradeWebViewStatusListener;
import com.tencent.portfolio.tradex.hs.manager.TradeEmbedScreenManager;
import com.tencent.portfolio.tradex.hs.util.TradeEmbedTimeTracker;
import com.tencent.portfolio.tradex.util.TradeUtil;
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

// 服务商半屏使用的Container(弹窗)
public class TradeEmbedScreenContainer implements
    TradeBaseViewContainer.ITradeBaseContainerInterface {

  /**
   * Set by show. dismissAnimated uses it to load the exit animator, and onDismissed uses it for
   * the Activity check and to reach the LocalBroadcastManager when unregistering.
   */
  private Context context;
  private View anchorView;
  private TradeBaseViewContainer browserContainer = null;
  private PopupWindow popupWindow;

  /**
   * Set true only after showAsDropDown has run, and cleared first thing in onDismissed. While
   * true, show returns without doing anything.
   */
  private boolean popupShowing;

  /**
   * Notified of the JS-ready broadcast before any entry of statusListeners.
   */
  private final TradeWebViewStatusListener statusListener;
  /**
   * Holds weak references, so a listener that has been collected is skipped rather than removed.
   * onDismissed empties the set.
   */
  private Set<WeakReference<TradeWebViewStatusListener>> statusListeners = new HashSet<>();

  /**
   * Passed to every listener along with the JS-ready notification.
   */
  private View topPixelView;

  public TradeEmbedScreenContainer(TradeWebViewStatusListener listener) {
    this.statusListener = listener;
  }

  /**
   * show3DAnimation must be non-null, because showPopupWindow unboxes it. A second call while the
   * popup is showing is logged and ignored, so none of the fields it sets are replaced.
   */
  public void show(Context context, View anchorView, String url, Boolean show3DAnimation) {
    if (popupShowing) {
      PLog.log(PLogTag.TRADE_LOG, "半屏显示中，拦截再次显示");
      return;
    }
    this.context = context;
    this.anchorView = anchorView;
    // The receiver is registered before the popup shows and is only unregistered in onDismissed,
    // which a show that never opens the popup (context not a live Activity) calls at once.
    registerUpdateReceiver(context);

    LayoutInflater inflater = LayoutInflater.from(context);
    // Inflated with no parent, so the root's layout params are not applied. The PopupWindow sets
    // the size instead.
    View container = inflater.inflate(R.layout.tradex_embed_continer, null);

    LinearLayout containerEmbed = container.findViewById(R.id.container_embed);

    // 处理圆角
    RelativeLayout rootlayout = container.findViewById(R.id.tradex_hs_parent);
    // The radius is 10dp converted to pixels, so the clip looks the same on every screen density.
    applyTopRoundedCorner(rootlayout, (int) JarEnv.dp2px(10f));
    topPixelView = container.findViewById(R.id.tradex_container_top_pixel);

    // 处理阴影
    String currentSkin = SkinConfig.getSkinState(context);
    // Only the exact "skin_state_black" state gets the dark shadow. Every other state, including
    // an unknown one, gets the default drawable.
    if ("skin_state_black".equals(currentSkin)) {
      containerEmbed.setBackgroundResource(R.drawable.tradex_drop_shadow_black);
    } else {
      containerEmbed.setBackgroundResource(R.drawable.tradex_drop_shadow);
    }

    browserContainer = container.findViewById(R.id.browser_relative_layout);

    // 隐藏Header
    container.findViewById(R.id.browser_detail_header).setVisibility(View.GONE);
    View closeIcon = container.findViewById(R.id.browser_detail_close_icon);
    closeIcon.setVisibility(View.VISIBLE);
    // Closing goes through the manager's dismiss, not through this object directly.
    closeIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        TradeEmbedScreenManager.getInstance().dismiss();
      }
    });

    // 初始化BrowserContainer
    TradeEmbedTimeTracker.INSTANCE.setTime("initContainer");
    // Passing this makes the container's callbacks, such as onExit, land here. The "initContainer"
    // time mark set just above is later paired with the "end" mark set when the first resize
    // broadcast arrives.
    browserContainer.init(context, url, this);

    // A PopupWindow needs a live Activity window. Any other context goes straight to onDismissed,
    // so the receiver registered above is removed again.
    if (this.context instanceof Activity && !((Activity) (this.context)).isFinishing()) {
      showPopupWindow(container, show3DAnimation);
    } else {
      onDismissed();
    }
  }

  /**
   * The provider gives the outline and setClipToOutline clips the children to it, so the content
   * is clipped to the rounded top edge; radius is in pixels.
   */
  private void applyTopRoundedCorner(View view, int radius) {
    view.setOutlineProvider(new TradeTopRoundedCornerOutlineProvider(radius));
    view.setClipToOutline(true);
  }

  private void showPopupWindow(View view, Boolean show3DAnimation) {
    // The starting height comes from TradeUtil. A TRADE_BD_UPDATE_CONTAINER broadcast can replace
    // it later through popupWindow.update.
    int windowHeight = TradeUtil.getDefaultEmbedHeight();
    popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, windowHeight);
    popupWindow.setBackgroundDrawable(new ColorDrawable());
    // Returning false never consumes a touch here, so every event still goes through the popup's
    // normal dispatch.
    popupWindow.setTouchInterceptor(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return false;
      }
    });
    popupWindow.setTouchable(true);

    if (show3DAnimation) {
      popupWindow.setAnimationStyle(R.style.PopupBottomAnimation);
    } else {
      // A style of 0 makes the popup appear without any transition.
      popupWindow.setAnimationStyle(0); // clearAnimation
    }

    if (popupWindow != null) {
      // The y offset is the anchor's measured height. An anchor that has not been measured yet
      // gives an offset of 0.
      popupWindow.showAsDropDown(anchorView, 0, anchorView.getMeasuredHeight(),
          Gravity.BOTTOM);
      popupShowing = true;
    }
  }

  /**
   * Because the receiver is registered with LocalBroadcastManager, it only receives in-process
   * local broadcasts for these two actions. The instance is kept in updateReceiver so onDismissed
   * can unregister it.
   */
  private void registerUpdateReceiver(Context context) {
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.tencent.portfolio..TRADE_BD_UPDATE_CONTAINER");
    filter.addAction("com.tencent.portfolio.TRADE_BD_JS_READY_CONTAINER");
    updateReceiver = new UpdateContainerBroadcastReceiver();
    LocalBroadcastManager.getInstance(context).registerReceiver(updateReceiver, filter);
  }


  /**
   * The exit animator runs on the popup's content view, and onDismissed runs when it ends or is
   * cancelled. When the popup is not showing, this call does nothing.
   */
  public void dismissAnimated() {
    if (popupWindow != null && popupWindow.isShowing()) {
      Animator outAnimator = AnimatorInflater.loadAnimator(context, R.anim.popup_bottom_exit_animation);
      outAnimator.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
          // The window is closed only after the animation finishes, so the exit can be seen.
          onDismissed();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
          onDismissed();
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
      });
      outAnimator.setTarget(popupWindow.getContentView());
      outAnimator.start();
    }
  }

  /**
   * The method can be called more than once. updateReceiver is set to null after unregistering, so
   * a later call skips that step. The window is dismissed only while it is showing and the
   * Activity is not finishing. popupShowing is reset first, which lets the next show proceed.
   */
  private void onDismissed() {
    popupShowing = false;
    if (popupWindow != null && popupWindow.isShowing()) {
      if (context instanceof Activity && !((Activity) context).isFinishing()) {
        popupWindow.dismiss();
      }
    }
    if (this.context != null && updateReceiver != null) {
      ReceiverMonitor.unregisterReceiver(LocalBroadcastManager.getInstance(this.context), updateReceiver);
      updateReceiver = null;
    }
    if (browserContainer != null) {
      browserContainer.unregisterListener();
    }
    if (statusListeners != null) {
      statusListeners.clear();
    }
  }

  /**
   * These interface callbacks do nothing in the popup, because it has no header, title or loading
   * view of its own to update.
   */
  @Override
  public void setTitle(String s, String s1) {

  }

  @Override
  public void checkAndExit() {

  }

  @Override
  public void onPageFinishHideLoadingView() {

  }

  /**
   * Returns false, so the file chooser request is reported as not handled by this container.
   */
  @Override
  public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
    return false;
  }

  @Override
  public void onPermissionRequest(PermissionRequest permissionRequest) {

  }

  @Override
  public void screenshotShare(JSONObject jsonObject) {

  }

  /**
   * Exit requests from the browser container close the popup through the manager, the same path
   * the close icon uses.
   */
  @Override
  public void onExit() {
    PLog.log(PLogTag.TRADE_LOG, "检测到url初始化为空、解绑关闭、检测不再白名单中 关闭弹窗");
    TradeEmbedScreenManager.getInstance().dismiss();
  }

  /**
   * Does nothing until show has set browserContainer.
   */
  public void updatePrice(String price, String list) {
    if (browserContainer != null) {
      browserContainer.updatePrice(price, list);
    }
  }

  /**
   * A non-static inner class, so it reads the outer popupWindow, anchorView, topPixelView and
   * listener fields directly.
   */
  public class UpdateContainerBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if ("com.tencent.portfolio..TRADE_BD_UPDATE_CONTAINER".equals(action)) {
        if (anchorView != null && popupWindow != null) {
          // If the extras are missing, the defaults are 283 and 360.
          // TradeUtil.calculateEmbedHeight turns them into the window height.
          int height = intent.getIntExtra("height", 283);
          int clientWidth = intent.getIntExtra("clientWidth", 360);
          // The resize is skipped when the anchor is detached, but the timing below is still
          // reported.
          if (anchorView.isAttachedToWindow()) {

            // A width of -1 tells PopupWindow.update to keep the current width, so only the height
            // changes.
            popupWindow.update(anchorView, -1, TradeUtil.calculateEmbedHeight(height, clientWidth));
          }
          // Every resize broadcast that passes the null checks marks the end time and reports the
          // timing.
          TradeEmbedTimeTracker.INSTANCE.setTime("end");
          TradeEmbedTimeTracker.INSTANCE.report();
        }
      } else if ("com.tencent.portfolio.TRADE_BD_JS_READY_CONTAINER".equals(action)) {
        if (statusListener != null) {
          statusListener.onWebViewUrlLoaded("", topPixelView);
        }
        // Locks the set while it is iterated. References whose listener has been collected are
        // left in place and skipped.
        synchronized (statusListeners) {
          Iterator<WeakReference<TradeWebViewStatusListener>> iterator =
              statusListeners.iterator();
          WeakReference<TradeWebViewStatusListener> reference;
          TradeWebViewStatusListener listener;
          while (iterator.hasNext()) {
            reference = iterator.next();
            listener = reference.get();
            if (listener != null) {
              listener.onWebViewUrlLoaded("", topPixelView);
            }
          }
        }
      }
    }
  }

  /**
   * Null whenever no receiver is registered: before the first show and after onDismissed.
   */
  private UpdateContainerBroadcastReceiver updateReceiver;

}
