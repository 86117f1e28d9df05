/*
 * Custom LinearLayout for a fund section: once inflated from XML it looks up its title, tips, tab
 * strip and list children. It starts the tab strip on a pager with no titles. Callers then add tab
 * titles with a page-change listener, set the text fields and attach a FundSectionAdapter to the
 * list. The tab strip reads titles from the shared pageTitles list through a pager that this view
 * creates but never adds to its layout.
 */
package com.tencent.portfolio.market.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.portfolio.common.control.GroupPagerSlidingTabStrip;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.ExpandListView;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.widget.MultiPointViewPager;

import java.util.ArrayList;

public class FundSectionView extends LinearLayout {

    public GroupPagerSlidingTabStrip tabStrip;
    public TextView title1View;
    public TextView title2View;
    public TextView titleView;
    public TextView tipsView;
    public ExpandListView listView;
    public View moreImage;
    public IconfontTextView titleTipIcon;
    /**
     * Shared by both pager adapters below; addPages only appends to it, so calling it twice
     * repeats titles.
     */
    public ArrayList<String> pageTitles = new ArrayList<>();

    public FundSectionAdapter adapter;

    public FundSectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FundSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FundSectionView(Context context) {
        super(context);
    }

    /**
     * onFinishInflate runs only when the view is inflated from a layout. A FundSectionView built
     * in code never calls initViews, and every setter below would then hit null children.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void initViews() {
        titleView = (TextView) findViewById(R.id.market_section_title);
        titleTipIcon = (IconfontTextView) findViewById(R.id.title_tip_icon);
        title1View = (TextView) findViewById(R.id.tv_title_1);
        title2View = (TextView) findViewById(R.id.tv_title_2);
        tipsView = (TextView) findViewById(R.id.market_section_tips);
        moreImage = findViewById(R.id.market_section_more_image);
        // The tab strip and the list must exist in the inflated layout, because setupPager and
        // setAdapter use them without null checks.
        tabStrip = (GroupPagerSlidingTabStrip) findViewById(R.id.selection_indicator);
        listView = (ExpandListView) findViewById(R.id.selection_list);

        setupPager();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleTipsVisible(int visible) {
        titleTipIcon.setVisibility(visible);
    }

    public void setTitleTipsClickListender(OnClickListener listener) {
        titleTipIcon.setOnClickListener(listener);
    }

    public void setTitle1(String title) {
        title1View.setText(title);
    }

    public void setTitle2(String title) {
        title2View.setText(title);
    }

    public void setTips(String tips) {
        tipsView.setText(tips);
    }

    public void setTabPadding(int padding) {
        tabStrip.setTabPadding(padding);
    }

    public void setShouldExpand(boolean should) {
        tabStrip.setShouldExpand(should);
    }

    /**
     * Binds the strip to a fresh pager whose titles come from pageTitles. Run from initViews,
     * while the list is still empty, so the strip starts with no tabs.
     */
    public void setupPager() {
        tabStrip.setTextColor(SkinResourcesUtils.getColor(R.color.toolBar_title_textcolor));
        tabStrip.setTextFocusColor(DesignSpecificationColorUtil.getColor(TPColor.Blue));

        ViewPager mPager = new MultiPointViewPager(getContext());
        PagerAdapter mAdapter = new PagerAdapter() {
            @Override
            public CharSequence getPageTitle(int position) {
                return pageTitles.get(position);
            }

            @Override
            public int getCount() {
                return pageTitles.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // Page views and page keys are the same object, so identity is the match.
                return arg0 == arg1;
            }
        };
        mPager.setAdapter(mAdapter);
        tabStrip.setViewPager(mPager);
    }

    /**
     * Appends titles first, then binds the strip to a new pager that reads the grown list. The
     * listener is attached to the strip, not to the pager, and receives page changes as the strip
     * reports them.
     */
    public void addPages(ArrayList<String> titles, ViewPager.OnPageChangeListener listener) {
        pageTitles.addAll(titles);
        ViewPager mPager = new MultiPointViewPager(getContext());
        PagerAdapter mAdapter = new PagerAdapter() {
            @Override
            public CharSequence getPageTitle(int position) {
                return pageTitles.get(position);
            }

            @Override
            public int getCount() {
                return pageTitles.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        };
        mPager.setAdapter(mAdapter);
        tabStrip.setViewPager(mPager);
        tabStrip.setOnPageChangeListener(listener);
    }

    public FundSectionAdapter getAdapter() {
        return adapter;
    }

    /**
     * The same adapter serves as data source and as item click handler, so taps go to its
     * onItemClick.
     */
    public void setAdapter(FundSectionAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(this.adapter);
        listView.setItemClickListener(this.adapter);
    }

    public void setMoreListener(OnClickListener listener) {
        // The listener goes on the more icon's parent, so the whole container around the icon is
        // the tap target, not the icon alone.
        View moreView = (View) moreImage.getParent();
        moreView.setOnClickListener(listener);
    }
}
