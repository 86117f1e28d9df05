/*
 * Supplies the bottom text pages of the welcome guide: each page inflates one content layout and
 * fills its title and subtitle from two parallel arrays indexed by page position. The page count
 * comes from titles, so subTitles must be at least as long. The inflated view itself is the page
 * key, which is why isViewFromObject compares by identity and destroyItem removes the same object
 * it is given.
 */
package com.tencent.portfolio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.guidepage.PagerAdapter;

public class WelcomeGuideActivity$guideBotTextAdapter extends PagerAdapter {

    final WelcomeGuideActivity activity;

    LayoutInflater inflater;

    private final Context context;

    private final String[] titles = {""};

    private final String[] subTitles = {""};

    public WelcomeGuideActivity$guideBotTextAdapter(WelcomeGuideActivity welcomeGuideActivity, Context context) {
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
        // Inflated with no parent, so layout attributes on the layout's root element are not
        // applied at inflation time.
        RelativeLayout relativeLayout = (RelativeLayout) this.inflater.inflate(R.layout.guidepage_content_item, null);
        ((TextView) relativeLayout.findViewById(R.id.text_content_layout_title)).setText(this.titles[i]);
        ((TextView) relativeLayout.findViewById(R.id.text_content_layout_sub_title)).setText(this.subTitles[i]);
        viewGroup.addView(relativeLayout, 0);
        return relativeLayout;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((RelativeLayout) obj);
    }
}
