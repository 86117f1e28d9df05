/*
 * Shows a list of rendered sub-widgets as a paged scroller that runs vertically or horizontally,
 * depending on the renderer's orientation. The subviews array is turned into pages one at a time
 * by an inner adapter. For each page the adapter records its position and a start time, keyed by
 * the page's widget id; these maps later turn load-finished and load-failed events into per-page
 * timing events. Page selection, scrolling and touch moves are forwarded as event messages. A
 * bouncing arrow hint appears one second after creation and after each scroll that does not reach
 * the end; scrolling hides it.
 */
package com.tencent.ads.legonative.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.ads.legonative.LNProperty;
import com.tencent.ads.legonative.LNRenderer;
import com.tencent.ads.legonative.LNWidget;
import com.tencent.ads.legonative.event.EventController;
import com.tencent.ads.legonative.event.EventMessage;
import com.tencent.ads.legonative.utils.Log;
import com.tencent.ads.legonative.utils.Utils;
import com.tencent.ads.legonative.widget.views.HorizontalPageScrollView;
import com.tencent.ads.legonative.widget.views.OnPageChangeListener;
import com.tencent.ads.legonative.widget.views.PageScrollView;
import com.tencent.ads.legonative.widget.views.PagerAdapter;
import com.tencent.ads.legonative.widget.views.VerticalPageScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LNPageView extends FrameLayout implements LNWidget, OnPageChangeListener {
    private static final String TAG = LNPageView.class.getSimpleName();

    private PageScrollView viewPager;
    private LNRenderer renderer;
    private String widgetId;
    private int width, height;
    private int bgColor;
    /**
     * Filled together with pageCostMap in getPageView, so any id found here also has a start time
     * in pageCostMap.
     */
    private Map<String, Integer> pageIndexMap = new HashMap<>();// key - widgetId, value - position
    private Map<String, Long> pageCostMap = new HashMap<>(); // key - widgetId, value - 存入时为负的当前毫秒数，加载完成时加上当前毫秒数即得到耗时
    private int currentPage;
    private TranslateAnimation arrowTranslateAnimation;
    private ImageView arrow;
    /**
     * Every delayed message on this handler uses what 0; whichever arrives calls showArrow(), so
     * removeMessages(0) cancels any pending arrow display.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showArrow();
        }
    };

    public LNPageView(Context context) {
        super(context);
        widgetId = Utils.makeWidgetId(this);
        // The first delayed showArrow() calls isVertical(), so applyRenderer must have run before
        // this one-second delay ends.
        showArrow(1000);
    }

    /**
     * Cancelling first keeps at most one display pending, so repeated scrolls push the arrow back
     * instead of queueing several displays.
     */
    private void showArrow(long delayMills) {
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, delayMills);
    }

    /**
     * The arrow view is built once and reused; its image and placement (bottom centre or right
     * centre, 10dp margin) follow the orientation at first display.
     */
    private void showArrow() {
        if (arrow == null) {
            arrow = new ImageView(getContext());
            FrameLayout.LayoutParams layoutParams = new LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            if (isVertical()) {
                arrow.setImageBitmap(Utils.bitmapFromAssets(getContext(), "images/ln_cv_up.png"));
                layoutParams.bottomMargin = (int) Utils.dpToPx(10);
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            } else {
                arrow.setImageBitmap(Utils.bitmapFromAssets(getContext(), "images/ln_cv_right.png"));
                layoutParams.rightMargin = (int) Utils.dpToPx(10);
                layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            }
            arrow.setLayoutParams(layoutParams);
            addView(arrow);
        }
        arrow.setVisibility(VISIBLE);
        // The animation is also created once and reused. It moves 5 pixels each way on the scroll
        // axis, 500 ms per leg, reversing forever until hideArrow() clears it.
        if (arrowTranslateAnimation == null) {
            float x = arrow.getX();
            float y = arrow.getY();
            if (isVertical()) {
                int offset = 5;
                arrowTranslateAnimation = new TranslateAnimation(x, x, y - offset, y + offset) ;
            } else {
                int offset = 5;
                arrowTranslateAnimation = new TranslateAnimation(x - offset, x + offset, y, y) ;
            }
            arrowTranslateAnimation.setRepeatCount(TranslateAnimation.INFINITE);
            arrowTranslateAnimation.setRepeatMode(TranslateAnimation.REVERSE);
            arrowTranslateAnimation.setDuration(500);
        }
        arrow.startAnimation(arrowTranslateAnimation);
    }

    private void hideArrow() {
        handler.removeMessages(0);
        if (arrow != null) {
            arrow.clearAnimation();
            arrow.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void applyProperties(List<LNProperty> properties) {
        JSONArray source = null;
        for (LNProperty property : properties) {
            if ("subviews".equals(property.getName())) {
                Object value = property.getValue();
                if (value instanceof JSONArray) {
                    source = (JSONArray) value;
                }
            } else if ("rootBackground".equals(property.getName())) {
                bgColor = property.getValueColor();
            }
        }
        // The pager is created only here, so a widget with no subviews array never gets one.
        if (source != null) {
            initViewPager(source);
        }
    }

    @Override
    public void applyRenderer(LNRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public boolean interceptProperty(String key) {
        // The key must be non-null, because equals is called on it.
        if (key.equals("subviews")) {
            return true;
        }
        return false;
    }

    private boolean isVertical() {
        return renderer.isVertical();
    }

    /**
     * Each call makes a new pager. Adding it at index 0 keeps it below the arrow, which is added
     * later and so draws on top.
     */
    private void initViewPager(JSONArray source) {
        if (isVertical()) {
            viewPager = new VerticalPageScrollView(getContext());
        } else {
            viewPager = new HorizontalPageScrollView(getContext());
        }
        View v = (View) viewPager;
        v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(v, 0);
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(source);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListenr(this);
    }

    @Override
    public boolean onEvent(EventMessage message) {
        // Id 31000 is handled as a page that finished loading, 31001 as one that failed, and 20002
        // restores the last selected page. Messages for widgets not created by this pager's
        // adapter are ignored.
        if (message.getId() == 31000) {
            Object obj = message.getMessage();
            if (obj instanceof LNWidget) {
                LNWidget subside = (LNWidget) obj;
                try {
                    String pageWidgetId = subside.getWidgetId();
                    if (pageIndexMap.containsKey(pageWidgetId)) {
                        int pageIndex = pageIndexMap.get(pageWidgetId);
                        // The stored value is the negative start time, so adding the current time
                        // gives the elapsed milliseconds: a start of 5000 gives -5000, and a
                        // finish at 5320 gives 320.
                        long time = pageCostMap.get(pageWidgetId) + SystemClock.elapsedRealtime();
                        EventMessage eventMessage = EventMessage.makeEvent(30004);
                        eventMessage.setOtherMessage("pageIndex", pageIndex);
                        eventMessage.setOtherMessage("cost", time);
                        EventController.find(this).postEvent(eventMessage);
                        Log.d(TAG, "onEvent -> page(index:" + pageIndex + ", id:" + pageWidgetId + ") load finish, cost:" + time + "ms");
                    }
                } catch (Throwable tr) {
                    Log.e(TAG, tr);
                }
            }
        } else if (message.getId() == 31001) {
            Object obj = message.getMessage();
            if (obj instanceof LNWidget) {
                LNWidget subside = (LNWidget) obj;
                try {
                    String pageWidgetId = subside.getWidgetId();
                    if (pageIndexMap.containsKey(pageWidgetId)) {
                        int pageIndex = pageIndexMap.get(pageWidgetId);
                        EventMessage eventMessage = EventMessage.makeEvent(30004);
                        eventMessage.setOtherMessage("pageIndex", pageIndex);
                        // A cost of -1 marks the failed load in the same 30004 event used for
                        // timings.
                        eventMessage.setOtherMessage("cost", -1);
                        EventController.find(this).postEvent(eventMessage);
                        Log.w(TAG, "onEvent -> page(index:" + pageIndex + ", id:" + pageWidgetId + ") load failed");
                    }
                } catch (Throwable tr) {
                    Log.e(TAG, tr);
                }
            }
        } else if (message.getId() == 20002) {
            // Uses the page saved by onPageSelected, which starts at 0.
            viewPager.setCurrentPage(currentPage);
        }
        return false;
    }

    @Override
    public void onPageSelected(int position) {
        Log.d(TAG, "onPageSelected: " + position);
        // Kept so event 20002 can return the pager to this page.
        currentPage = position;
        EventController.find(this).postEvent(EventMessage.makeEvent(30002, position));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.d(TAG, "onPageScrolled: " + position + " positionOffset:" + positionOffset + " positionOffsetPixels:" + positionOffsetPixels);
    }

    /**
     * The position is compared with pixel lengths here, so it acts as the scroll offset along the
     * paging axis.
     */
    @Override
    public void onPageScrolling(int position) {
        Log.d(TAG, "onPageScrolling: " + position);
        hideArrow();
        EventController.find(this).postEvent(EventMessage.makeEvent(30001, position));
        int scrollLen;
        int viewLen;
        if (isVertical()) {
            scrollLen = viewPager.getChildAt(0).getBottom();
            viewLen = getHeight();
        } else {
            scrollLen = viewPager.getChildAt(0).getRight();
            viewLen = getWidth();
        }
        scrollLen -= 10; // small margin when detecting the end of the content
        // Example: content right edge 3000 and view width 1080 give scrollLen 2990. An offset of
        // 1910 reaches 2990, so the end event 30003 is posted and the arrow stays hidden. An
        // offset of 1000 schedules the arrow again after one second.
        if (position + viewLen >= scrollLen) {
            EventController.find(this).postEvent(EventMessage.makeEvent(30003));
        } else {
            showArrow(1000);
        }
    }

    @Override
    public void onPageTouchMove(boolean actionUp, float offset) {
        int eventId;
        // Release sends 30006 and movement sends 30005. Both carry the offset and the orientation
        // flag.
        if (actionUp) {
            eventId = 30006;
        } else {
            eventId = 30005;
        }
        EventMessage eventMessage = EventMessage.makeEvent(eventId, offset);
        eventMessage.setOtherMessage("pagerVertical", isVertical());
        EventController.find(this).postEvent(eventMessage);
    }

    @Override
    public int getWidgetWidth() {
        // Zero means no width was set, so the device width is used. The same fallback applies to
        // the height below.
        return this.width == 0 ? Utils.deviceWidth() : this.width;
    }

    @Override
    public int getWidgetHeight() {
        return this.height == 0 ? Utils.deviceHeight() : this.height;
    }

    @Override
    public void setWidgetWidth(int width) {
        this.width = width;
    }

    @Override
    public void setWidgetHeight(int height) {
        this.height = height;
    }

    @Override
    public String getWidgetId() {
        return widgetId;
    }

    /**
     * Pages are rendered on request by position. Each render overwrites the index and start time
     * for the new page's widget id, so requesting a page again restarts its timer.
     */
    private class MyPagerAdapter implements PagerAdapter {
        private JSONArray source;

        public MyPagerAdapter(JSONArray source) {
            this.source = source;
        }

        private LNRenderer renderer() {
            return LNPageView.this.renderer;
        }

        @Override
        public int getPageCount() {
            return source.length();
        }

        @Override
        public View getPageView(int position) {
            // optJSONObject returns null for an index out of range or for an entry that is not an
            // object; a null page view is then returned.
            JSONObject jo = source.optJSONObject(position);
            if (jo == null) {
                return null;
            }
            LNWidget pageView = renderer().renderWidget(jo, null);
            Log.d(TAG, "getPageView: " + position + ", pageId:" + pageView.getWidgetId());
            pageIndexMap.put(pageView.getWidgetId(), position);
            pageCostMap.put(pageView.getWidgetId(), -SystemClock.elapsedRealtime());
            View v = (View) pageView;
            FrameLayout container = new FrameLayout(getContext());
            if (renderer().isVertical()) {
                Log.d(TAG, "getPageView(" + position + ") - pageView.height:" + pageView.getWidgetHeight() + " deviceHeight:" + Utils.deviceHeight());
                // A page shorter than the screen is placed in a container of full screen size. A
                // taller page keeps the device width and wraps its height, so the scroll length
                // covers the whole page.
                if (pageView.getWidgetHeight() < Utils.deviceHeight()) {
                    container.setLayoutParams(new LinearLayout.LayoutParams(Utils.deviceWidth(), Utils.deviceHeight()));
                } else {
                    container.setLayoutParams(new LinearLayout.LayoutParams(Utils.deviceWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
                }
            } else {
                Log.d(TAG, "getPageView(" + position + ") - pageView.width:" + pageView.getWidgetWidth() + " deviceWidth:" + Utils.deviceWidth());
                // Horizontal pages follow the same rule on the width axis, always using the device
                // height.
                if (pageView.getWidgetWidth() < Utils.deviceWidth()) {
                    container.setLayoutParams(new LinearLayout.LayoutParams(Utils.deviceWidth(), Utils.deviceHeight()));
                } else {
                    container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Utils.deviceHeight()));
                }
            }
            // The colour comes from the "rootBackground" property. It stays 0 when that property
            // is absent.
            container.setBackgroundColor(bgColor);
            container.addView(v);
            return container;
        }
    }
}
