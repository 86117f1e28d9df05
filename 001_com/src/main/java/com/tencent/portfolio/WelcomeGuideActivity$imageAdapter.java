/*
 * Supplies the background image pages of the welcome guide: each page inflates an image layout and
 * sets the drawable listed at its position in imageResIds. The length of that array is the page
 * count. The activity reads it to size the page indicator, and the touch handler reads it to find
 * the page where a swipe leaves the guide. Each view is its own page key, matched by identity and
 * removed by destroyItem.
 */
package com.tencent.portfolio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.portfolio.guidepage.PagerAdapter;

public class WelcomeGuideActivity$imageAdapter extends PagerAdapter {

    final WelcomeGuideActivity activity;

    private final Context context;

    private final int[] imageResIds = {R.drawable.guidepage_bg_flow};

    LayoutInflater inflater;

    public WelcomeGuideActivity$imageAdapter(WelcomeGuideActivity welcomeGuideActivity, Context context) {
        this.activity = welcomeGuideActivity;
        this.context = context;
        this.inflater = (LayoutInflater) welcomeGuideActivity.getSystemService("layout_inflater");
    }

    @Override
    public int getCount() {
        return this.imageResIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        RelativeLayout relativeLayout = (RelativeLayout) this.inflater.inflate(R.layout.guidepage_image_item, null);
        ((ImageView) relativeLayout.findViewById(R.id.image_content_image)).setImageResource(this.imageResIds[i]);
        viewGroup.addView(relativeLayout, 0);
        return relativeLayout;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((RelativeLayout) obj);
    }
}
