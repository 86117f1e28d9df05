/*
 * Hosts a rendered page in a full-screen frame above which a title bar with close and more buttons
 * is drawn, and turns system broadcasts into posts on an event controller. The constructor builds
 * the title bar, obtains a controller for the context, registers this view as one of its handlers
 * and creates the renderer that buildUIByJson later uses to insert the page. Attaching to a window
 * registers screen and connectivity receivers, plus a volume receiver after one second; detaching
 * releases the controller and unregisters them. Host code drives the page through notifyPause and
 * notifyResume, while button clicks and jump-url events go to the service handler given to
 * setServiceHandler.
 */
package com.tencent.ads.legonative;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.ads.legonative.event.EventController;
import com.tencent.ads.legonative.event.EventHandler;
import com.tencent.ads.legonative.event.EventMessage;
import com.tencent.ads.legonative.utils.Log;
import com.tencent.ads.legonative.utils.Utils;

import org.json.JSONObject;

public class LNRootView extends FrameLayout implements EventHandler {
    private static final String TAG = LNRootView.class.getSimpleName();
    private EventController eventController;
    private LNRenderer renderer;
    private LNServiceHandler lnServiceHandler;
    private ImageView closeBtn;
    private ImageView moreBtn;
    private AudioManager audioManager;
    /**
     * Main-looper handler used only for the delayed volume registration; unregisterReceiver clears
     * all its pending callbacks, so detaching within the first second cancels that registration.
     */
    private final Handler volumeHandler = new Handler(Looper.getMainLooper());

    /**
     * Maps the three screen actions to event ids 10001, 10002 and 10003; any other action posts
     * nothing.
     */
    private BroadcastReceiver screenBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                Log.d(TAG, "screen on");
                eventController.postEvent(EventMessage.makeEvent(10001));
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                Log.d(TAG, "screen off");
                eventController.postEvent(EventMessage.makeEvent(10002));
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                Log.d(TAG, "user present");
                eventController.postEvent(EventMessage.makeEvent(10003));
            }
        }
    };

    /**
     * Reads the music stream level when the broadcast arrives and posts it as the payload of event
     * 10004; nothing is posted until the delayed task has assigned audioManager.
     */
    private BroadcastReceiver volumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                if (audioManager != null) {
                    int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    eventController.postEvent(EventMessage.makeEvent(10004, volume));
                }
            }
        }
    };

    /**
     * Each connectivity broadcast posts the string from Utils.getNetStatus as the payload of event
     * 10005.
     */
    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                String netStatus = Utils.getNetStatus(getContext());
                eventController.postEvent(EventMessage.makeEvent(10005, netStatus));
            }
        }
    };

    /**
     * The title bar is added first so that page views inserted later at index 0 sit beneath it;
     * the renderer is created after the controller because it is handed that controller.
     */
    LNRootView(Context context) {
        super(context);
        setupTitleView();
        eventController = EventController.create(context);
        eventController.addHandler(this);
        renderer = new LNRenderer(getContext(), eventController);
    }

    /**
     * Each registration has its own try block, so a failure in one does not stop the others. This
     * runs on every attach, so a view attached again registers again.
     */
    private void registerReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            getContext().registerReceiver(screenBroadcastReceiver, filter);
        } catch (Throwable e) {
        }
        try {
            IntentFilter networkFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            getContext().registerReceiver(connectionReceiver, networkFilter);
        } catch (Throwable e) {
        }
        // Volume registration is deferred by 1000 ms on the main looper, and audioManager is
        // assigned inside the same task.
        volumeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    audioManager = (AudioManager)
                            getContext().getSystemService(Context.AUDIO_SERVICE);
                    IntentFilter volumeFilter = new IntentFilter();
                    volumeFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
                    getContext().registerReceiver(volumeReceiver, volumeFilter);
                } catch (Throwable e) {
                }
            }
        }, 1000);
    }

    /**
     * Cancels the pending volume task first, then unregisters each receiver in its own try block;
     * unregistering a receiver that was never registered throws, and that is swallowed, so calling
     * this twice or within the first second is harmless.
     */
    public void unregisterReceiver() {
        volumeHandler.removeCallbacksAndMessages(null);
        try {
            getContext().unregisterReceiver(screenBroadcastReceiver);
        } catch (Throwable e) {
        }
        try {
            getContext().unregisterReceiver(volumeReceiver);
        } catch (Throwable e) {
        }
        try {
            getContext().unregisterReceiver(connectionReceiver);
        } catch (Throwable e) {
        }
    }

    /**
     * Lets outside code receive the same events this view posts; calls are ignored while no
     * controller exists.
     */
    public void addHandler(EventHandler eventHandler) {
        if (eventController != null) {
            eventController.addHandler(eventHandler);
        }
    }

    public void removeHandler(EventHandler eventHandler) {
        if (eventController != null) {
            eventController.removeHandler(eventHandler);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the controller obtained for this context in the constructor, then stops the
        // receivers and the pending volume task.
        EventController.release(getContext());
        unregisterReceiver();
        super.onDetachedFromWindow();
    }

    public void notifyPause() {
        eventController.postEvent(EventMessage.makeEvent(20001));
    }

    /**
     * Posts event 20002, then reapplies the system-bar hiding, but only when the view's context is
     * an Activity.
     */
    public void notifyResume() {
        eventController.postEvent(EventMessage.makeEvent(20002));
        if (getContext() instanceof Activity) {
            hideNavibar(((Activity) getContext()));
        }
    }

    private void hideNavibar(Activity activity) {
        // Only API levels 12 to 18 take this branch; the hide-navigation flag is passed. Level 19
        // and above use sticky immersive mode, which hides the bars again after a
        // swipe.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    private void setupTitleView() {
        FrameLayout topContainer = new FrameLayout(getContext());
        topContainer.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The bar is a 20 dp button height plus 17 dp of padding above and below, 54 dp tall in
        // all, with 13 dp insets at the left and right edges.
        int pH = (int) Utils.dpToPx(13);
        int pV = (int) Utils.dpToPx(17);
        topContainer.setPadding(pH, pV, pH, pV);
        int size = (int) Utils.dpToPx(20);
        closeBtn = new ImageView(getContext());
        closeBtn.setLayoutParams(new FrameLayout.LayoutParams(size, size));
        closeBtn.setImageBitmap(Utils.bitmapFromAssets(getContext(), "images/ln_cv_close.png"));
        topContainer.addView(closeBtn);

        // Default close action delegates to the service handler when one is set;
        // setCloseBtnClickListener replaces this listener rather than adding to it.
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lnServiceHandler != null) {
                    lnServiceHandler.handlerTitleCloseClicked();
                }
            }
        });

        moreBtn = new ImageView(getContext());
        moreBtn.setImageBitmap(Utils.bitmapFromAssets(getContext(), "images/ln_cv_more.png"));
        moreBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lnServiceHandler != null) {
                    lnServiceHandler.handlerTitleMoreClicked();
                }
            }
        });

        // The close button keeps the default top-left gravity, while the more button is pinned to
        // the right in the same row.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.gravity = Gravity.RIGHT;
        moreBtn.setLayoutParams(params);
        topContainer.addView(moreBtn);

        addView(topContainer);
    }

    /**
     * Each call adds another rendered view at index 0, below the title bar, filling the frame in
     * both directions; when rendering returns null nothing is added and only a warning is logged.
     */
    public void buildUIByJson(JSONObject json) {
        View view = renderer.render(json);
        if (view != null) {
            view.setLayoutParams(new WindowManager.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(view, 0);
        } else {
            Log.w(TAG, "render view failed");
        }
    }

    /**
     * Falls back to true, a vertical layout, when no renderer exists.
     */
    public boolean isVertical() {
        if (renderer != null) {
            return renderer.isVertical();
        }
        return true;
    }

    public void setCloseBtnClickListener(OnClickListener listener) {
        if (closeBtn != null) {
            closeBtn.setOnClickListener(listener);
        }
    }

    public void setMoreBtnClickListener(OnClickListener listener) {
        if (moreBtn != null) {
            moreBtn.setOnClickListener(listener);
        }
    }

    /**
     * INVISIBLE keeps the button's 20 dp slot in layout instead of removing it as GONE would.
     */
    public void setMoreBtnVisible(boolean visible) {
        if (moreBtn != null) {
            moreBtn.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }

    public void setServiceHandler(LNServiceHandler handler) {
        this.lnServiceHandler = handler;
    }

    /**
     * Only id 20010 with a String payload is acted on; when handleJumpUrl returns true it posts
     * 20001, the same id that notifyPause sends. Every message, handled or not, returns false.
     */
    @Override
    public boolean onEvent(EventMessage msg) {
        // A handled jump-url request pauses the page
        if (msg.getId() == 20010) {
            if (lnServiceHandler != null && msg.getMessage() instanceof String) {
                if (lnServiceHandler.handleJumpUrl((String) msg.getMessage())) {
                    eventController.postEvent(EventMessage.makeEvent(20001));
                }
            }
        }
        return false;
    }
}
