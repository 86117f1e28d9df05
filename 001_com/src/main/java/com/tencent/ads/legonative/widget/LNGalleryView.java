/*
 * Shows a horizontally paged gallery with page-indicator dots, built from a JSON array whose
 * entries are either widget trees or image URL strings. applyProperties picks the array, then
 * initViewPager adds a ViewPager backed by MyPagerAdapter, and initDotsView overlays a DotsView
 * with one dot per entry. The adapter renders pages lazily and records the first page's widget id.
 * onEvent uses that id to forward only the first page's ready (31000) or failed (31001) event for
 * the gallery itself, and uses 30005 and 30006 to decide whether ancestors may take over touch
 * scrolling. The renderer from applyRenderer must be set before any page holding a widget tree is
 * created.
 */
package com.tencent.ads.legonative.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.ads.legonative.LNProperty;
import com.tencent.ads.legonative.LNRenderer;
import com.tencent.ads.legonative.LNWidget;
import com.tencent.ads.legonative.event.EventController;
import com.tencent.ads.legonative.event.EventMessage;
import com.tencent.ads.legonative.utils.Log;
import com.tencent.ads.legonative.utils.Utils;
import com.tencent.ads.legonative.widget.views.DotsView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 展示gallery
 */
public class LNGalleryView extends FrameLayout implements ViewPager.OnPageChangeListener, LNWidget {

    private static final String TAG = LNGalleryView.class.getSimpleName();

    private ViewPager viewPager;
    private DotsView dotsView;
    /**
     * Widget id of the page at position 0, set when the adapter instantiates it; until then no
     * child event matches.
     */
    private String firstPageId;

    private int height;
    private int width;

    private String widgetId = Utils.makeWidgetId(this);

    private LNRenderer renderer;

    /**
     * Both are updated by the page callbacks; totalPage also bounds the last-page test in onEvent.
     */
    private int currentPage;
    private int totalPage;

    public LNGalleryView(Context context) {
        super(context);
    }

    @Override
    public void applyProperties(List<LNProperty> properties) {

        // Both subviews and imgUrlList write here, so whichever comes later in the list wins; an
        // empty subviews array is ignored, but an empty imgUrlList is kept and produces zero pages
        // and zero dots.
        JSONArray jsonArray = null;

        for (LNProperty property : properties) {

            if ("subviews".equals(property.getName())) {

                Object subViews = property.getValue();

                if (subViews instanceof JSONArray) {
                    JSONArray ja = (JSONArray) subViews;
                    if (ja.length() > 0) {
                        jsonArray = ja;
                    }
                }
            }

            else if ("background".equals(property.getName())) {
                setBackgroundColor(property.getValueColor());
            }

            else if ("imgUrlList".equals(property.getName())) {
                Object obj = property.getValue();
                if (obj instanceof JSONArray) {
                    jsonArray = (JSONArray) obj;
                }
            }
        }

        // Nothing is built without an array, and each call that finds one adds a fresh pager and
        // dots view.
        if (jsonArray != null) {
            initViewPager(jsonArray);
            initDotsView(jsonArray.length());
        }
    }

    @Override
    public void applyRenderer(LNRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public boolean interceptProperty(String name) {
        if (name.equals("subviews")) {
            return true;
        }
        return false;
    }

    private void initDotsView(int count) {
        DotsView dotsView = new DotsView(getContext(), count);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The dots sit 30 dp above the bottom edge, centred horizontally.
        params.bottomMargin = (int) Utils.dpToPx(30);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        dotsView.setLayoutParams(params);
        addView(dotsView);
        this.dotsView = dotsView;
    }

    private void initViewPager(JSONArray jsonArray) {
        ViewPager viewPager = new MyViewPager(getContext());
        // Keeps up to three pages on each side of the current one alive, so their widgets are not
        // re-rendered on every swipe.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Index 0 puts the pager beneath the dots view, which is added afterwards and draws on
        // top.
        addView(viewPager, 0);
        viewPager.setAdapter(new MyPagerAdapter(jsonArray));
        viewPager.addOnPageChangeListener(this);
        this.viewPager = viewPager;

        this.totalPage = jsonArray.length();
        this.currentPage = 0;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // While dragging, position is the index of the leftmost visible page.
        this.currentPage = position;

        Log.d(TAG,"onPageScrolled:" + position);
    }

    @Override
    public void onPageSelected(int position) {

        this.currentPage = position;

        if (dotsView != null) {
            // Keeps the highlighted dot in step with the settled page.
            dotsView.setPageSelect(position);
        }

        Log.d(TAG,"onPageSelected:" + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    // 处理首页加载完成、加载失败及触摸拦截的消息
    @Override
    public boolean onEvent(EventMessage event) {

        if(event.getId() == 31000){

            Object object = event.getMessage();

            if(object instanceof LNWidget){

                LNWidget widget = (LNWidget) object;

                if(widget.getWidgetId().equals(firstPageId)){

                    EventController.find(this).postEvent(EventMessage.makeEvent(31000,this));
                }
            }
        }

        else if(event.getId() == 31001){

            Object object = event.getMessage();

            if(object instanceof LNWidget){

                LNWidget widget = (LNWidget) object;

                if(widget.getWidgetId().equals(firstPageId)){

                    EventController.find(this).postEvent(EventMessage.makeEvent(31001,this));
                }
            }
        }

        else if(event.getId() == 30006){

            // Event 30006 lifts any earlier block, letting ancestors intercept touches again.
            requestDisallowInterceptTouchEvent(false);
        }

        else if(event.getId() == 30005){

            // Event 30005 must carry a boxed float as its message and a boolean under
            // pagerVertical, or these casts throw.
            float distance = (float) event.getMessage();

            boolean isVertical = (boolean) event.getOtherMessage("pagerVertical");

            if(isVertical){

                // Vertical drags stay with this gallery by blocking interception by the ancestors.
                requestDisallowInterceptTouchEvent(true);
            }else{

                //已在第一页时交由父控件处理
                if(distance > 0 && viewPager.getCurrentItem() == 0){

                    // A positive distance while already on the first page lets ancestors take the
                    // gesture.
                    requestDisallowInterceptTouchEvent(false);
                }

                //已在最后一页时交由父控件处理
                else if(distance < 0 && viewPager.getCurrentItem() == totalPage-1){

                    // Example: with totalPage 4 and the pager on item 3, a drag with distance -12
                    // releases the touch to ancestors because no page lies beyond; on item 1 the
                    // same drag stays with the pager.
                    requestDisallowInterceptTouchEvent(false);
                }

                else{

                    requestDisallowInterceptTouchEvent(true);
                }
            }

        }

        return false;
    }

    @Override
    public int getWidgetWidth() {
        return width == 0 ? Utils.deviceWidth() : width;
    }

    @Override
    public int getWidgetHeight() {
        return height == 0 ? Utils.deviceHeight() : height;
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
     * 图片适配器
     */
    private class MyPagerAdapter extends PagerAdapter {

        private JSONArray source;

        public MyPagerAdapter(JSONArray jsonArray) {
            source = jsonArray;
        }

        private LNRenderer renderer() {
            return renderer;
        }

        @Override
        public int getCount() {
            // One page per array entry.
            return source.length();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // A position beyond the array yields null, and no view is added for that page.
            Object obj = source.opt(position);
            if (obj == null) {
                return null;
            }

            //树节点
            if (obj instanceof JSONObject) {

                // Widget trees are rendered with no parent and added straight to the pager
                // container.
                LNWidget widget = renderer().renderWidget((JSONObject) obj, null);

                container.addView((View) widget);

                if (position == 0) {
                    // Recording the first page here is what lets onEvent match that page's ready
                    // or failed events.
                    firstPageId = widget.getWidgetId();
                }

                return widget;
            }

            //url字符串
            else if (obj instanceof String) {

                // A string entry is treated as an image URL; LNImageView starts loading it and
                // posts 31000 or 31001 when the load ends.
                LNImageView imageView = new LNImageView(LNGalleryView.this.getContext());

                container.addView(imageView);

                imageView.setImageUrl((String) obj);

                if (position == 0) {
                    firstPageId = imageView.getWidgetId();
                }

                return imageView;
            }

            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Works because instantiateItem returns the page view itself as the key object.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check, because each key object is the page view.
            return view == object;
        }
    }

    public class MyViewPager extends ViewPager {

        public MyViewPager(Context context) {
            super(context);
        }
    }
}
