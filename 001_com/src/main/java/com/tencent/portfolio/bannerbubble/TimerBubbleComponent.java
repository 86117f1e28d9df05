/*
 * Shows a countdown bubble whose progress bar fills as time runs out, and which can later become a
 * clickable link. Time is counted in 20 ms ticks. setDuration sets the total, and getView inflates
 * the layout and, through a Runnable posted to the progress bar, fixes endTime and starts a
 * Handler. The Handler re-reads the clock every 20 ms, reports whole seconds and calls onFinish
 * when time is up. stop cancels pending ticks and blocks a start that has not run yet.
 */
package com.tencent.portfolio.bannerbubble;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.portfolio.operation.R;
import com.tencent.portfolio.widget.LightBoldTextView;
import com.tencent.portfolio.widget.guideview.GuideComponent;

public class TimerBubbleComponent implements GuideComponent {
    protected CloseListener closeListener;
    protected TimerListener timerListener;
    protected int anchor = 9;
    protected int fitPosition = 16;
    protected int xOffset;
    protected int yOffset;
    protected int extraYOffset;
    protected ViewGroup rootView;
    protected int totalTime = -1; // in 20 ms ticks
    protected int remainingTime = -1; // in 20 ms ticks
    protected ProgressBar progressBar;
    /**
     * Deadline in 20 ms ticks since the epoch: currentTimeMillis / 20 plus the remaining ticks.
     */
    protected long endTime;
    protected boolean stopped;

    private String title;
    private String jumpText;
    private LightBoldTextView titleView;
    private TextView jumpView;
    private ImageView topImageView;
    private Bitmap topBitmap;

    /**
     * Cancels every queued tick; the posted start Runnable checks stopped, so a stop before it
     * runs keeps the timer from starting.
     */
    public void stop() {
        stopped = true;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Handler(Callback) binds to the Looper of the thread that constructs this object, so
     * instances must be created on a thread that has one.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Example: totalTime 150 (setDuration(3)) with 75 ticks left gives onTick(1) and
            // progress 100 - 7500 / 150 = 50.
            remainingTime = (int) (endTime - System.currentTimeMillis() / 20L);
            if (remainingTime >= 0) {
                if (timerListener != null) {
                    timerListener.onTick(remainingTime / 50);
                }
                progressBar.setProgress(100 - remainingTime * 100 / totalTime);
                // At exactly zero the next check comes 300 ms later; by then the count is
                // negative, so the bar is set to 100, onFinish(0) is called and no further message
                // is sent.
                if (remainingTime > 0) {
                    handler.sendEmptyMessageDelayed(0, 20);
                } else {
                    handler.sendEmptyMessageDelayed(0, 300);
                }
            } else {
                progressBar.setProgress(100);
                if (timerListener != null) {
                    timerListener.onFinish(0);
                }
            }
            return false;
        }
    });


    public interface CloseListener {
        void onClose(boolean isDismiss);
    }

    public interface TimerListener {
        void onTick(int remainingSeconds);

        void onFinish(int retry);
    }

    @Override
    public View getView(LayoutInflater layoutInflater) {
        rootView = (ViewGroup) layoutInflater.inflate(R.layout.timer_bubble_layout, null);
        progressBar = (ProgressBar) rootView.findViewById(R.id.timer_progress);
        titleView = (LightBoldTextView) rootView.findViewById(R.id.top_text);
        titleView.setBoldWeight(0);
        titleView.invalidate();
        jumpView = (TextView) rootView.findViewById(R.id.jump);
        topImageView = (ImageView) rootView.findViewById(R.id.top_img);
        if (topBitmap != null) {
            topImageView.setImageBitmap(topBitmap);
        }
        // The bar starts at the share already elapsed, for example 0 for a fresh duration; the
        // countdown itself only begins in the posted Runnable.
        if (totalTime > 0 && !stopped) {
            progressBar.setProgress(100 - remainingTime * 100 / totalTime);
            progressBar.post(new Runnable() {
                @Override
                public void run() {
                    //防止progress没有绘制的时候stop被调用
                    if (!stopped) {
                        endTime = remainingTime + System.currentTimeMillis() / 20L;
                        progressBar.setProgress(100 - remainingTime * 100 / totalTime);
                        handler.sendEmptyMessageDelayed(0, 20);
                    }
                }
            });
        }
        // Text from setTitle and setJumpText reaches the views only here, and only when not
        // stopped; later calls store the text without updating anything.
        if (!stopped) {
            fillTexts();
        }
        // An empty listener makes the bubble take clicks itself, so taps do not reach the views
        // below it until setContent installs the jump.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //do nothing
            }
        });
        return rootView;
    }

    private void fillTexts() {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(jumpText)) {
            jumpView.setText(jumpText);
        }
    }


    /**
     * Must run after getView, since it writes to the views found there; it fills the bar, turns a
     * given title bold in the coin colour, and lets the subtitle replace the jump text.
     */
    public void setContent(String title, String subTitle, final String url) {
        progressBar.setProgress(100);
        if (!TextUtils.isEmpty(title)) {
            titleView.setBoldWeight(1.2f);
            titleView.invalidate();
            titleView.setText(title);
            titleView.setTextColor(titleView.getContext().getResources().getColor(R.color.coin_color));
        }
        if (!TextUtils.isEmpty(subTitle)) {
            jumpView.setText(subTitle);
        }
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(url)) {
                    String totalUrl = url;
                    // A URL beginning with http, including https, is wrapped in the WebBrowser
                    // scheme with a JSON argument holding p_url and StockWebviewJSBridgeEnabled
                    // set to true; other URLs go to the router unchanged. onClose(true) follows
                    // every click, with or without a URL.
                    if (url.startsWith("http") || url.startsWith("https")) {
                        totalUrl = "qqstock://WebBrowser?info="
                                + RouterUtil.encode("{\"p_url\":\"" + url + "\"," + "\"StockWebviewJSBridgeEnabled\":true}");
                    }
                    RouterFactory.getInstance().jumpToScheme(rootView.getContext(), totalUrl);
                }
                if (closeListener != null) {
                    closeListener.onClose(true);
                }
            }
        });

    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setJumpText(String subtitle) {
        jumpText = subtitle;
    }

    public void setTopBitmap(Bitmap bitmap) {
        topBitmap = bitmap;
    }


    /**
     * Converts seconds to 20 ms ticks, so setDuration(3) gives 150; it must come before getView,
     * which starts the countdown only when the total is above zero.
     */
    public void setDuration(int duration) {
        totalTime = duration * 50;
        remainingTime = totalTime;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setTimerListener(TimerListener timerListener) {
        this.timerListener = timerListener;
    }

    @Override
    public int getAnchor() {
        return anchor;
    }

    @Override
    public int getFitPosition() {
        return fitPosition;
    }

    @Override
    public int getXOffset() {
        return xOffset;
    }

    public void setXOffset(int xOffset) {
        this.xOffset = xOffset;
    }

    @Override
    public int getYOffset() {
        return yOffset + extraYOffset;
    }

    public void setYOffset(int yOffset) {
        this.yOffset = yOffset;
    }
}
