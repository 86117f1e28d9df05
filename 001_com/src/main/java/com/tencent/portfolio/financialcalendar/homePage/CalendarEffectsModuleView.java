/*
 * Custom LinearLayout that shows calendar effect items in a horizontal pager, one page per item,
 * each with a name, an optional date range and a divider on every page but the last. The view must
 * be inflated from XML: onFinishInflate builds the adapter and the page listener, and setEffects
 * needs the pager they set up. The selected page is written back into the data object's position,
 * so binding the same data again restores that page. Tapping a page whose effect id is non-empty
 * opens a hybrid mini page when the user is logged in, or starts login otherwise.
 */
package com.tencent.portfolio.financialcalendar.homePage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.financialcalendar.homePage.data.CalendarEffectDetailItem;
import com.tencent.portfolio.financialcalendar.homePage.data.CalendarEffectsData;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

import java.util.ArrayList;

public class CalendarEffectsModuleView extends LinearLayout implements View.OnClickListener {

    /**
     * Set to this on the first initViews and used as the guard, so the adapter and listener are
     * built only once.
     */
    private View rootView;

    private ViewPager pager;
    private PagerAdapter pagerAdapter;

    private CalendarEffectsData data;
    /**
     * Backing list the adapter reads; it is cleared and refilled from data.effects on each
     * setEffects.
     */
    private ArrayList<CalendarEffectDetailItem> items = new ArrayList<CalendarEffectDetailItem>();

    private Context context;
    private LayoutInflater inflater;

    public CalendarEffectsModuleView(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public CalendarEffectsModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public CalendarEffectsModuleView(Context context, AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Needs onFinishInflate to have run and effects.effects to be non-null; otherwise the pager or
     * the list is null and this throws.
     */
    public void setEffects(CalendarEffectsData effects) {
        this.data = effects;
        items.clear();
        this.items.addAll(data.effects);
        // Setting the adapter again makes the pager drop its old pages, rebuild them from the
        // refilled list and start at page 0.
        pager.setAdapter(pagerAdapter);
        int position = data.position;
        // A saved position past the new item count is ignored and the pager stays on page 0. For
        // example, position 3 with 2 items shows page 0.
        if (position < pagerAdapter.getCount()) {
            pager.setCurrentItem(position);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        if (rootView == null) {
            rootView = this;

            pager = (ViewPager) rootView.findViewById(R.id.pager);

            pagerAdapter = new PagerAdapter() {

                @Override
                public boolean isViewFromObject(View view, Object obj) {
                    return view == obj;
                }

                @Override
                public int getItemPosition(Object object) {
                    View v = (View) object;
                    int idx = items.indexOf(v.getTag());
                    if (idx == -1) {
                        return POSITION_NONE;
                    }
                    return idx;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    CalendarEffectDetailItem detailItem = items.get(position);
                    View rootView = inflater.inflate(R.layout.financial_economics_effects_pager_item, container, false);
                    TextView tvTitle = (TextView) rootView.findViewById(R.id.title);
                    tvTitle.setText(detailItem.effect_name);
                    TextView tvDate = (TextView) rootView.findViewById(R.id.date);
                    String date = "";
                    // The date line stays empty unless both the begin and end dates are present.
                    if (!TextUtils.isEmpty(detailItem.begin_date) && !TextUtils.isEmpty(detailItem.end_date)) {
                        date = detailItem.begin_date + "至" + detailItem.end_date;
                    }
                    tvDate.setText(date);
                    rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    // The item is stored as the tag so onClick and getItemPosition can recover it
                    // from the view.
                    rootView.setTag(detailItem);
                    rootView.setOnClickListener(CalendarEffectsModuleView.this);
                    // With 3 items, pages 0 and 1 show the divider and page 2 hides it.
                    if (position < items.size() - 1) {
                        rootView.findViewById(R.id.effect_divider).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.effect_divider).setVisibility(View.GONE);
                    }
                    container.addView(rootView);
                    return rootView;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }

                @Override
                public int getCount() {
                    return items.size();
                }

            };
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position,
                                           float positionOffset,
                                           int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Positions beyond the current effects list are not saved as the remembered
                    // page.
                    if (position < data.effects.size()) {
                        data.position = position;
                    }
                }
            });

            // The first adapter runs over the still-empty list, so no pages show until setEffects.
            pager.setAdapter(pagerAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        // Only pages built by the adapter carry an item tag; clicks from any other view do
        // nothing.
        if (v.getTag() instanceof CalendarEffectDetailItem) {
            CalendarEffectDetailItem item = (CalendarEffectDetailItem) v.getTag();
            String effectId = item.effect_id;
            if (!TextUtils.isEmpty(effectId)) {
                //前往小程序
                PortfolioLogin portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                // The view's context must be an Activity for the cast in showActivity to succeed.
                if (portfolioLogin != null && portfolioLogin.isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.stockcard_caleffect"));
                    bundle.putString("shyAppID", "com.tencent.shy.stockcard_caleffect");
                    bundle.putString("navigateTo", "detail?id=" + effectId);
                    TPActivityHelper.showActivity((Activity) context, SHYActivity.class, bundle, 102, 110);
                    CBossReporter.reportEventName("invCalendarEffect_click");
                } else if (portfolioLogin != null) {
                    portfolioLogin.doLoginAction(context, 1);
                }
            }
        }
    }
}
