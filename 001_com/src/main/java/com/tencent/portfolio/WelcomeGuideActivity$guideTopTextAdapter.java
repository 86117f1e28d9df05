/*
 * Supplies the top text pages of the welcome guide, one per entry of titles, each a freshly
 * inflated layout whose single text view shows that entry. The returned view doubles as the page
 * key, so isViewFromObject compares by identity and destroyItem removes the very object it is
 * given.
 */
package com.tencent.portfolio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.guidepage.PagerAdapter;

public class WelcomeGuideActivity$guideTopTextAdapter extends PagerAdapter {

    final WelcomeGuideActivity activity;

    LayoutInflater inflater;

    private final Context context;

    private final String[] titles = {""};

    public WelcomeGuideActivity$guideTopTextAdapter(WelcomeGuideActivity welcomeGuideActivity, Context context) {
        this.activity = welcomeGuideActivity;
        this.context = context;
        this.inflater = (LayoutInflater) welcomeGuideActivity.getSystemService("layout_inflater");
    }

    @Override
    public int getCount() {
        return this.titles.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        LinearLayout linearLayout = (LinearLayout) this.inflater.inflate(R.layout.guidepage_top_content_item, null);
        ((TextView) linearLayout.findViewById(2131690823)).setText(this.titles[i]);
        viewGroup.addView(linearLayout, 0);
        return linearLayout;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((LinearLayout) obj);
    }
}
