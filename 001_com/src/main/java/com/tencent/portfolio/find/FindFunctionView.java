/*
 * Compound layout that shows panel items as swipeable pages in a ViewPager, with a
 * LinePageIndicator under it. setPanelItems rebuilds the page views in a list that this view and
 * its adapter share, then notifies the adapter. Because getItemPosition always returns
 * POSITION_NONE, the pager drops every page it holds and instantiates the new ones. The hosting
 * Context must implement IDynamicNewView, because the indicator colors are registered through it.
 */
package com.tencent.portfolio.find;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.find.data.PanelItem;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.widget.pager.indicator.LinePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class FindFunctionView extends LinearLayout {



    /**
     * The same list instance is handed to the adapter, so clearing and refilling it here changes
     * what the pager shows after notifyDataSetChanged.
     */
    private List<View> views = new ArrayList<>();

    private Context context;

    private MyViewPagerAdapter adapter;
    private ViewPager viewPager ;
    private LinePageIndicator indicator ;

    public FindFunctionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public FindFunctionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Inflates the layout into this view, then wires the adapter and the indicator. The
     * constructors call this, so both pager and adapter exist before setPanelItems can be used.
     */
    private void initViews(){
        LayoutInflater.from(context).inflate(R.layout.find_function_view_layout, this, true);
        viewPager = (ViewPager) findViewById(R.id.find_function_view_pager);
        adapter = new MyViewPagerAdapter(views);
        viewPager.setAdapter(adapter);
        indicator = (LinePageIndicator) findViewById(R.id.find_function_view_pager_indicator);
        // The indicator is optional in the layout; without it the pager still works, just without
        // a position line.
        if (null != indicator){
            indicator.setViewPager(viewPager);
            // The fill color and then the page color are passed, with the method name
            // setPaintColor, to the context's dynamicAddView. The cast below throws
            // ClassCastException if the context does not implement IDynamicNewView.
            List<Integer> colors = new ArrayList<Integer>();
            colors.add(Integer.valueOf(R.color.find_function_indicator_fill_color));
            colors.add(Integer.valueOf(R.color.find_function_indicator_page_color));
            ((IDynamicNewView)context).dynamicAddView(indicator, "setPaintColor", colors);
        }
    }


    /**
     * Rebuilds the pages from the items, four entries a page, each entry showing its title.
     */
    public void setPanelItems(List<PanelItem> items) {
        // Dropping the old pages first means that an empty items list leaves the pager with no
        // pages.
        views.clear();
        LinearLayout page = null;
        for (int i = 0; i < items.size(); i++) {
            // A new horizontal page starts at every fourth item, so 6 items give a page of 4
            // entries and a page of 2.
            if (i % 4 == 0) {
                page = new LinearLayout(context);
                page.setOrientation(HORIZONTAL);
                views.add(page);
            }
            TextView entry = new TextView(context);
            entry.setText(items.get(i).title);
            // Stores the PanelItem on the entry so it can be read back from the view through
            // getTag.
            entry.setTag(items.get(i));
            // Zero width with weight 1 splits the page width evenly between the entries present,
            // so on a last page of 2 entries each gets half.
            page.addView(entry, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        adapter.notifyDataSetChanged();
    }

    private class MyViewPagerAdapter extends PagerAdapter{

        private List<View> views;

        MyViewPagerAdapter(List<View> views){
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own view, so a view and a key match only by identity.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes only this page; instantiateItem adds it again when it is needed.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the stored page view directly; destroyItem removes it from the container again,
            // so the same view is never attached twice.
            container.addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Marking every page as gone forces the pager to rebuild all pages after
            // setPanelItems, instead of keeping views it still holds.
            return POSITION_NONE;
        }
    }
}
