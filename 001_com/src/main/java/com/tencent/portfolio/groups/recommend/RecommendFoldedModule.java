/*
 * Builds the folded view of the recommend card: a vertical pager that advances on its own through
 * a cycle of stock pages, one stock-pick page and news pages, wrapping around by taking positions
 * modulo stocks + news + 1. pageType sets the order inside the cycle, getItemType and getItemIndex
 * turn a cycle position into a page kind (0 stock, 1 pick, 2 news) and an index into its list, and
 * the adapter turns that pair into a cached, reused view. The handler drives the scrolling, and a
 * click anywhere unfolds the card through RecommendCardManager.setFolded(false).
 */
package com.tencent.portfolio.groups.recommend;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.groups.recommend.json.RecommendInfo;
import com.tencent.portfolio.groups.recommend.json.RecommendStock;
import com.tencent.portfolio.groups.recommend.json.RecommendStockPick;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.NoScrollVerticalViewPager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * setMode makes the root visible and installs a fresh adapter, so pages built afterwards use the
 * current pageType and lists; hide and stopAutoScroll both drop any pending scroll message.
 */
public class RecommendFoldedModule implements View.OnClickListener {


    private NoScrollVerticalViewPager pager;
    private RecommendCardManager cardManager;
    private Context context;
    private View rootView;
    /**
     * Empty lists by default so the size checks work before setData; setData keeps the caller's
     * lists themselves, so later changes to them show up in pages built afterwards.
     */
    private ArrayList<RecommendStock> stocks = new ArrayList<>();
    private ArrayList<RecommendInfo> newsList = new ArrayList<RecommendInfo>();
    /**
     * Queried each time the pick page is built, so it must be set through setData before that page
     * appears.
     */
    private StockPickProvider stockPickProvider;
    private CustomPagerAdapter pagerAdapter;
    /**
     * Selects the order of one cycle: 0 is stocks, pick, news; 1 is pick, news, stocks; 2 is news,
     * stocks, pick.
     */
    private int pageType;

    /**
     * Lets the module read the current stock pick at the moment the pick page is built rather than
     * holding a copy.
     */
    interface StockPickProvider {
        RecommendStockPick getStockPick();
    }

    public RecommendFoldedModule(Context context, RecommendCardManager cardManager) {
        this.context = context;
        this.cardManager = cardManager;
        initView();
    }

    /**
     * Builds the views only if rootView is null; the constructor already calls initView, so this
     * normally returns the existing root.
     */
    public View getView() {
        if (rootView == null) {
            initView();
        }
        return rootView;
    }

    public void setData(ArrayList<RecommendStock> stocks, ArrayList<RecommendInfo> newsList, StockPickProvider provider) {
        this.newsList = newsList;
        this.stocks = stocks;
        this.stockPickProvider = provider;
        // Jumps back to the first page, which is the start of the pageType order.
        pager.setCurrentItem(0);
    }

    private void initView() {
        if (rootView == null) {
            // Inflated without a parent; the caller adds the returned root to its own layout.
            rootView = LayoutInflater.from(context).inflate(R.layout.recommend_folded_layout,null);
            pager = (NoScrollVerticalViewPager) rootView.findViewById(R.id.recommend_unfolded_pager);
            pager.setNoScroll(true);
            pagerAdapter = new CustomPagerAdapter();
            pager.setAdapter(pagerAdapter);
            rootView.setOnClickListener(this);
        }
    }

    /**
     * Clears any pending message so timers never stack, then keeps the current page for 4 s; after
     * that the handler reschedules itself.
     */
    public void startAutoScroll() {
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(Message.obtain(), 4000);
    }

    public void stopAutoScroll() {
        handler.removeCallbacksAndMessages(null);
    }

    public void setMode(int mode) {
        rootView.setVisibility(View.VISIBLE);
        this.pageType = mode;
        pagerAdapter = new CustomPagerAdapter();
        pager.setAdapter(pagerAdapter);
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
        handler.removeCallbacksAndMessages(null);
    }

    public int getCurrentPageType() {
        // Maps the pager's unbounded current item into the cycle; e.g. with 3 stocks and 2 news
        // the cycle length is 6, so item 14 is position 2.
        return getItemType(pager.getCurrentItem() % (stocks.size() + newsList.size() + 1));
    }

    /**
     * Worked example with 3 stocks and 2 news: pageType 0 gives stock at 0–2, pick at 3, news at
     * 4–5; pageType 2 gives news at 0–1, stock at 2–4, pick at 5; pageType 1 gives pick at 0, news
     * at 1–2, stock at 3–5.
     */
    public int getItemType(int position) {
        int mode = pageType;

        // With both lists empty the cycle is a single page and its type is pageType itself.
        if (stocks.size() + newsList.size() <= 0) {
            return mode;
        }

        if (pageType == 0) {
            if (position < stocks.size()) {
                mode = 0;
            } else if (position < stocks.size() + 1){
                mode = 1;
            } else {
                mode = 2;
            }
        } else if (pageType == 2) {
            if (position < newsList.size()){
                mode = 2;
            } else if (position < newsList.size() + stocks.size()){
                mode = 0;
            } else {
                mode = 1;
            }
        } else if (pageType == 1) {
            if (position == 0){
                mode = 1;
            } else if (position < newsList.size()+1){
                mode = 2;
            } else {
                mode = 0;
            }
        }
        return mode;
    }

    /**
     * Follows the same layout as getItemType and returns the index inside the stock or news list,
     * with 0 for the pick page; e.g. with 3 stocks, 2 news and pageType 1, position 4 is a stock
     * at 4 − 2 − 1 = 1.
     */
    public int getItemIndex(int position) {
        int index = 0;
        if (stocks.size() + newsList.size() <= 0) {
            return index;
        }
        if (pageType == 0) {
            if (position < stocks.size()) {
                index = position;
            } else if (position < stocks.size() + 1){
                index = 0;
            } else {
                index = position - stocks.size() - 1;
            }
        } else if (pageType == 2) {
            // For pageType 2, positions at or past newsList.size() + stocks.size() are the pick
            // page and keep index 0.
            if (position >= newsList.size()) {
                if (position < newsList.size() + stocks.size()) {
                    index = position - newsList.size();
                }
            } else {
                index = position;
            }
        } else if (pageType == 1) {
            if (position == 0){
                index = 0;
            } else if (position < newsList.size() + 1){
                index = position-1;
            } else {
                index = position - newsList.size() - 1;
            }
        }
        return index;
    }

    @Override
    public void onClick(View view) {
        // The whole folded root is the click target.
        cardManager.setFolded(false);
        CBossReporter.reportEventName("base.guidance.unfold.click");
    }

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates the module, which must have one, such as the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Stops rescheduling when there is no content or no root, which ends the loop until
            // startAutoScroll is called again.
            if (stocks.size() + newsList.size() > 0 && rootView != null) {
                // 滚到下一页
                int nextItem = pager.getCurrentItem() + 1;
                // Raw items only grow and getCount is Integer.MAX_VALUE, so there is no wrap at
                // the pager level, only the modulo mapping.
                pager.setCurrentItem(nextItem);

                // 根据下一页的类型决定停留时间
                int nextPosition = nextItem % (stocks.size() + newsList.size() + 1);
                int type = getItemType(nextPosition);
                if (type == 0) {
                    //股票5秒
                    handler.sendMessageDelayed(Message.obtain(), 5000);
                } else if (type == 2) {
                    //资讯8秒
                    handler.sendMessageDelayed(Message.obtain(), 8000);
                } else {
                    //推荐组合8秒
                    handler.sendMessageDelayed(Message.obtain(), 8000);
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Adapter for an endless pager: each raw position is reduced to a cycle position, and views
     * are cached per list index and moved between raw positions instead of being inflated anew.
     */
    class CustomPagerAdapter extends PagerAdapter {

        /**
         * Grown on demand to cover the largest index asked for; entry i is the view for
         * stocks.get(i).
         */
        private ArrayList<View> stockViews = new ArrayList<>();
        private View pickView;
        private ArrayList<View> newsViews = new ArrayList<>();
        /**
         * Last raw position each view was instantiated at; destroyItem checks it because one
         * cached view can be asked for at several raw positions.
         */
        private HashMap<View, Integer> viewPositions = new HashMap<>();

        @Override
        public int getCount() {
            // Effectively endless, so auto-scroll can keep calling setCurrentItem with current +
            // 1.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Kept because position is overwritten by the cycle position, while destroyItem later
            // receives raw positions.
            int rawPosition = position;
            View itemView = null;
            if (stocks.size() + newsList.size() > 0) {
                position = position % (stocks.size() + newsList.size() + 1);

                int type = getItemType(position);
                int itemIndex = getItemIndex(position);

                if (type == 0) {
                    itemView = createStockView(itemIndex);
                } else if (type == 2) {
                    itemView = createNewsView(itemIndex);
                } else if (type == 1) {
                    itemView = createPickView();
                }

                // Only real pages are added to the container; the empty placeholder below is
                // returned without being attached.
                container.addView(itemView);
            } else {
                itemView = new View(context);
            }
            viewPositions.put(itemView, rawPosition);
            return itemView;
        }


        private View createStockView(int position) {
            // Fills any gap up to position; e.g. with 1 cached view and position 3, views for
            // indices 1, 2 and 3 are inflated.
            if (stockViews.size() <= position) {
                for (int i = stockViews.size(); i <= position; i++) {
                    View view = LayoutInflater.from(context).inflate(R.layout.recommend_folded_stock_layout, null);
                    stockViews.add(view);
                }
            }

            View itemView = stockViews.get(position);

            // A View can have only one parent and a cached view may still sit at another raw
            // position, so it is detached before the pager adds it again.
            if (itemView.getParent() != null) {
                ((ViewGroup) itemView.getParent()).removeView(itemView);
            }

            ((TextView) itemView.findViewById(R.id.stock_name_tv)).setText(stocks.get(position).name);
            TNumber number = TNumber.stringToNumber(stocks.get(position).zdf);

            // Values within 1e-8 of zero are coloured as exactly 0.
            if (Math.abs(number.doubleValue) < 0.00000001) {
                TextViewUtil.updateColorByValue(((TextView)itemView.findViewById(R.id.stock_percent))
                        ,0,true);
            } else {
                TextViewUtil.updateColorByValue(((TextView)itemView.findViewById(R.id.stock_percent))
                        ,number.doubleValue,true);
            }
            String text = number.toPStringP();
            ((TextView)itemView.findViewById(R.id.stock_percent)).setText(text);

            // The description's size is fitted to a third of the screen width, then clamped to
            // 8–12; e.g. a computed 14 becomes 12, 6 becomes 8, and 10.5 is used as is.
            TextView tipsView = ((TextView) itemView.findViewById(R.id.stock_recommend_tips));
            tipsView.setText(stocks.get(position).desc);
            tipsView.setTextSize(12);
            float textSize = TextViewUtil.getShowAllTextFontSize(tipsView, stocks.get(position).desc, JarEnv.sScreenWidth / 3.0F);
            if (textSize > 12) {
                tipsView.setTextSize(12);
            } else if (textSize < 8) {
                tipsView.setTextSize(8);
            } else {
                tipsView.setTextSize(textSize);
            }
            return itemView;
        }

        private View createNewsView(int position) {

            // Same on-demand growth as the stock cache.
            if (newsViews.size() <= position) {
                for (int i = newsViews.size(); i <= position; i++) {
                    View view = LayoutInflater.from(context).inflate(R.layout.recommend_folded_news_layout, null);
                    newsViews.add(view);
                }
            }

            View itemView = newsViews.get(position);

            if (itemView.getParent() != null) {
                ((ViewGroup) itemView.getParent()).removeView(itemView);
            }

            ((TextView)newsViews.get(position).findViewById(R.id.news_abstract)).setText(newsList.get(position).title);

            // column_type picks the background of the title tag; values outside 1–22 leave
            // whatever background the reused view already had. Cases 5 and 11 share a drawable, as
            // do 12 and 15.
            switch (newsList.get(position).column_type) {
                case 1:
                    newsViews.get(position).findViewById(R.id.tzbd_title_tv).setBackground(SkinResourcesUtils.getDrawable(R.drawable.tzbd_title_zyjc));
                    break;
                case 2:
                    newsViews.get(position).findViewById(R.id.tzbd_title_tv).setBackground(SkinResourcesUtils.getDrawable(R.drawable.tzbd_title_pqbb));
                    break;
                case 3:
                    newsViews.get(position).findViewById(R.id.tzbd_title_tv).setBackground(SkinResourcesUtils.getDrawable(R.drawable.tzbd_title_kpsd));
                    break;
                case 4:
                    newsViews.get(position).findViewById(R.id.tzbd_title_tv).setBackground(SkinResourcesUtils.getDrawable(R.drawable.tzbd_title_wjzs));
                    break;
                case 5:
                    newsViews.get(position).findViewById(R.id.tzbd_title_tv).setBackground(SkinResourcesUtils.getDrawable(R.drawable.tzbd_title_agsp));
                    break;
                case 6:
                    newsViews.get(position).findViewById(R.id.tzbd_title_tv).setBackground(SkinResourcesUtils.getDrawable(R.drawable.tzbd_title_ggsp));
                    break;
                case 7:
                    newsViews.get(position).findViewById(R.id.tzbd_title_tv).setBackground(SkinResourcesUtils.getDrawable(R.drawable.tzbd_title_ywkhs));
                    break;
                case 8:
                    newsViews.get(position).findViewById(R.id.tzbd_title_tv).setBackground(SkinResourcesUtils.getDrawable(R.drawable.tzbd_title_wjrd));
                    break;
                case 9:
                    newsViews.get(position).findViewById(R.id.tzbd_title_tv).setBackground(SkinResourcesUtils.getDrawable(R.drawable.tzbd_title_mgbp));
                    break;
                case 10:
                    newsViews.get(position).findViewById(R.id.tzbd_title_tv).setBackground(SkinResourcesUtils.getDrawable(R.drawable.tzbd_title_pzjd));
                    break;
                case 11:
                    newsViews.get(position).findViewById(R.id.tzbd_title_tv).setBackground(SkinResourcesUtils.getDrawable(R.drawable.tzbd_title_agsp));
                    break;
                case 12:
                    newsViews.get(position).findViewById(R.id.tzbd_title_tv).setBackground(SkinResourcesUtils.getDrawable(R.drawable.tzbd_title_phjd));
                    break;
                case 13:
                    newsViews.get(position).findViewById(R.id.tzbd_title_tv).setBackground(SkinResourcesUtils.getDrawable(R.drawable.tzbd_title_ggjx));
                    break;
                case 14:
                    newsViews.get(position).findViewById(R.id.tzbd_title_tv).setBackground(SkinResourcesUtils.getDrawable(R.drawable.tzbd_title_zmyw));
                    break;
                case 15:
                    newsViews.get(position).findViewById(R.id.tzbd_title_tv).setBackground(SkinResourcesUtils.getDrawable(R.drawable.tzbd_title_phjd));
                    break;
                case 16:
                    newsViews.get(position).findViewById(R.id.tzbd_title_tv).setBackground(SkinResourcesUtils.getDrawable(R.drawable.tzbd_title_dyc));
                    break;
                case 17:
                    newsViews.get(position).findViewById(R.id.tzbd_title_tv).setBackground(SkinResourcesUtils.getDrawable(R.drawable.tzbd_title_rdjj));
                    break;
                case 18:
                    newsViews.get(position).findViewById(R.id.tzbd_title_tv).setBackground(SkinResourcesUtils.getDrawable(R.drawable.tzbd_title_rdsm));
                    break;
                case 19:
                    newsViews.get(position).findViewById(R.id.tzbd_title_tv).setBackground(SkinResourcesUtils.getDrawable(R.drawable.tzbd_title_qscl));
                    break;
                case 20:
                    newsViews.get(position).findViewById(R.id.tzbd_title_tv).setBackground(SkinResourcesUtils.getDrawable(R.drawable.tzbd_title_gsjj));
                    break;
                case 21:
                    newsViews.get(position).findViewById(R.id.tzbd_title_tv).setBackground(SkinResourcesUtils.getDrawable(R.drawable.tzbd_title_fpsk));
                    break;
                case 22:
                    newsViews.get(position).findViewById(R.id.tzbd_title_tv).setBackground(SkinResourcesUtils.getDrawable(R.drawable.tzbd_title_hqsc));
                    break;
            }
            return itemView;
        }

        private View createPickView() {

            // One pick view serves every pick position in the pager, so it is detached from any
            // earlier position before reuse.
            if (pickView == null) {
                pickView = LayoutInflater.from(context).inflate(R.layout.recommend_folded_stock_pick_layout, null);
            }
            if (pickView.getParent() != null) {
                ((ViewGroup) pickView.getParent()).removeView(pickView);
            }
            // When the provider returns null the view keeps its earlier texts, or the layout
            // defaults on first use.
            if (stockPickProvider.getStockPick() != null) {

                ((TextView)pickView.findViewById(R.id.tv_name)).setText(stockPickProvider.getStockPick().name);
                TNumber number = TNumber.stringToNumber(stockPickProvider.getStockPick().profit);
                TextView percentView =  (TextView)pickView.findViewById(R.id.tv_profit);
                // A near-zero profit shows a fixed 0.00% instead of the toPStringP text.
                if (Math.abs(number.doubleValue) < 0.00000001) {
                    TextViewUtil.updateColorByValue(percentView,0,true);
                    percentView.setText("0.00%");
                } else {
                    TextViewUtil.updateColorByValue(percentView,number.doubleValue,true);
                    percentView.setText(number.toPStringP());
                }
                ((TextView)pickView.findViewById(R.id.tv_desc_short)).setText(stockPickProvider.getStockPick().desc_short);
            }
            return pickView;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Removes the view only if it is still recorded at this raw position; e.g. with 1
            // stock and 1 news the cycle is 3, raw 3 reuses the stock view from raw 0, and a later
            // destroyItem(0) leaves it in place. Null covers views never recorded.
            Integer shownAt = viewPositions.get(object);
            if (shownAt == null || shownAt == position) {
                ((ViewGroup) container).removeView((View) object);
            }
        }
    }
}
