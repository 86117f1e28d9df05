/*
 * Builds six skin-preview pages up front and serves them to a ViewPager from a map keyed by the
 * page index as a string. The constructor inflates each page, sets its logo image and blocks touch
 * scrolling of its horizontal scroller, so the image moves only when code scrolls it.
 * setCurrentPage then shows a gap view on one neighbouring page and scrolls that page to the
 * matching edge. instantiateItem and destroyItem attach and detach the cached views instead of
 * creating new ones, so each page keeps its state across swipes.
 */
package com.tencent.portfolio.find.personalcenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;

import java.util.HashMap;

public class SwitchViewpagerAdapter extends PagerAdapter {
    /**
     * Filled once in the constructor with keys "0" to "5"; every lookup builds its key the same
     * way, as "" + index.
     */
    private HashMap<String, ViewGroup> pageViews = new HashMap<>();
    public SwitchViewpagerAdapter(Context context, ViewGroup containerView) {
        // Six pages, the same count that getCount reports.
        for (int i = 0; i < 6; i++) {
            ViewGroup itemView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.switch_skin_adapter_view, containerView, false);
            ImageView imageView = itemView.findViewById(R.id.imageview);

            HorizontalScrollView scrollView = itemView.findViewById(R.id.image_scrollview);
            // Returning true consumes every touch on the scroller, so the user cannot scroll it;
            // only the fullScroll calls in setGapVisibility move it.
            scrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    //禁用滑动
                    return true;
                }
            });

            imageView.setBackground(getLogoDrawable(i));
            pageViews.put("" + i, itemView);
        }
    }

    /**
     * Resources come from the application context, so no caller context is needed; any index
     * outside 0 to 5 falls to the default logo.
     */
    private Drawable getLogoDrawable(int position) {
        Drawable drawable = null;
        switch (position) {
            case 0:
                drawable = PConfigurationCore.sApplicationContext.getResources()
                        .getDrawable(R.drawable.panda_skin_logo_1);
                break;
            case 1:
                drawable = PConfigurationCore.sApplicationContext.getResources()
                        .getDrawable(R.drawable.black_skin_logo_2);
                break;
            case 2:
                drawable = PConfigurationCore.sApplicationContext.getResources()
                        .getDrawable(R.drawable.white_skin_logo_1);
                break;
            case 3:
                drawable = PConfigurationCore.sApplicationContext.getResources()
                        .getDrawable(R.drawable.white_skin_logo_2);
                break;
            case 4:
                drawable = PConfigurationCore.sApplicationContext.getResources()
                        .getDrawable(R.drawable.black_skin_logo_1);
                break;
            case 5:
                drawable = PConfigurationCore.sApplicationContext.getResources()
                        .getDrawable(R.drawable.black_skin_logo_2);
                break;
            default:
                drawable = PConfigurationCore.sApplicationContext.getResources()
                        .getDrawable(R.drawable.black_skin_logo_1);
                break;
        }

        QLog.d("SwitchViewpagerAdapter", "读取图片 positon:" + position + " drawable:" + drawable);
        return drawable;
    }

    /**
     * Both gaps are hidden on every page first, so at most one gap shows. Then a gap shows on the
     * page beside the selected one: 1 shows page 2's left gap, 2 shows page 1's right gap, 3 shows
     * page 4's left gap and 4 shows page 3's right gap. Positions 0 and 5 leave all gaps hidden.
     */
    public void setCurrentPage(int pos) {
        for (int i = 0; i < pageViews.size(); i++) {
            setGapVisibility(i, false, false);
        }

        switch (pos) {
            case 1:
                setGapVisibility(2, true, false);
                break;
            case 2:
                setGapVisibility(1, false, true);
                break;
            case 3:
                setGapVisibility(4, true, false);
                break;
            case 4:
                setGapVisibility(3, false, true);
                break;
            default:
                break;

        }
    }

    /**
     * An index with no page is ignored. Each scroll is posted to a Handler on the calling thread's
     * looper, so it runs on a later message pass, after the visibility change.
     */
    private void setGapVisibility(int pos, boolean left, boolean right) {
        ViewGroup viewGroup = pageViews.get("" + pos);
        if (viewGroup == null) {
            return;
        }
        View viewGap = viewGroup.findViewById(R.id.imageview_gap_left);
        View viewGapRight = viewGroup.findViewById(R.id.imageview_gap_right);

        HorizontalScrollView scrollView = viewGroup.findViewById(R.id.image_scrollview);

        if (left) {
            viewGap.setVisibility(View.VISIBLE);

            //默认移动到最左边
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_LEFT);
                }
            });
        } else {
            viewGap.setVisibility(View.GONE);
        }

        if (right) {
            viewGapRight.setVisibility(View.VISIBLE);

            //默认移动到最右边
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_RIGHT);
                }
            });
        } else {
            viewGapRight.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // A page is matched by the view itself, because instantiateItem returns the cached view as
        // its key object.
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        return 6;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached. It stays in pageViews and is added back when the pager
        // instantiates that position again.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //container它所属于的ViewPager
        if (position < pageViews.size()) {
            View imgView = pageViews.get("" + position);

            // The parent check keeps a page that is still attached from being added a second time;
            // positions at or beyond the map size return null instead.
            if (imgView != null && imgView.getParent() == null) {
                container.addView(imgView);
            }
            return imgView;
        } else {
            return null;
        }
    }
}
