/*
 * An ArrayList whose get(int) is routed by a tag string fixed at construction. get compares the
 * tag against a run of known names and forwards to the matching getBy method. Each of those
 * methods just returns super.get(index), so the element returned, and the
 * IndexOutOfBoundsException for a bad index, are the same as for a plain ArrayList. Because each
 * tag has its own method, a failing lookup shows that method in the call stack. Only get is
 * routed; iteration, contains and every other method keep the plain ArrayList behaviour.
 */
package com.tencent.portfolio.widget;

import java.util.ArrayList;

public class CustomArrayList<E> extends ArrayList<E> {
    /**
     * The tag is compared with equals on the literal, so a null tag matches nothing and every get
     * falls through to super.get. No setter exists, so the tag stays fixed for the list's
     * lifetime.
     */
    private String tag;


    public CustomArrayList(String tag) {
        super();
        this.tag = tag;
    }

    /**
     * Checks run top to bottom, and the first exact, case-sensitive match wins; because the names
     * are distinct, at most one branch applies. For example, new
     * CustomArrayList("FragmentHK").get(2) passes the first eight checks, calls getByFragmentHK(2)
     * and returns element 2.
     */
    @Override
    public E get(int index) {
        if ("StockCircleMessageListActivity".equals(tag)) {
            return getByStockCircleMessageListActivity(index);
        }
        if ("StockCircleTimeLineActivity".equals(tag)) {
            return getByStockCircleTimeLineActivity(index);
        }
        if ("StockCircleTimeLineView".equals(tag)) {
            return getByStockCircleTimeLineView(index);
        }
        if ("StockCircleUserCommentListActivity".equals(tag)) {
            return getByStockCircleUserCommentListActivity(index);
        }
        if ("HuoDongActivity".equals(tag)) {
            return getByHuoDongActivity(index);
        }
        if ("HuoDongMessageActivity".equals(tag)) {
            return getByHuoDongMessageActivity(index);
        }
        if ("CMarketListView".equals(tag)) {
            return getByCMarketListView(index);
        }
        if ("FragmentHGT".equals(tag)) {
            return getByFragmentHGT(index);
        }
        if ("FragmentHK".equals(tag)) {
            return getByFragmentHK(index);
        }
        if ("FragmentHS".equals(tag)) {
            return getByFragmentHS(index);
        }
        if ("FragmentUS".equals(tag)) {
            return getByFragmentUS(index);
        }
        if ("IPODetailActivity".equals(tag)) {
            return getByIPODetailActivity(index);
        }
        if ("MessageReminderFragment".equals(tag)) {
            return getByMessageReminderFragment(index);
        }
        if ("StocksCompetitiveFragment".equals(tag)) {
            return getByStocksCompetitiveFragment(index);
        }
        if ("GroupPager".equals(tag)) {
            return getByGroupPager(index);
        }
        if ("CStockNewsView".equals(tag)) {
            return getByCStockNewsView(index);
        }
        if ("NewsColumnListFragment".equals(tag)) {
            return getByNewsColumnListFragment(index);
        }
        if ("ProfitLossMainActivity".equals(tag)) {
            return getByProfitLossMainActivity(index);
        }
        if ("ProfitLossStatisticsActivity".equals(tag)) {
            return getByProfitLossStatisticsActivity(index);
        }
        if ("FriendMainPageActivity".equals(tag)) {
            return getByFriendMainPageActivity(index);
        }
        if ("FriendRssListActivity".equals(tag)) {
            return getByFriendRssListActivity(index);
        }
        if ("MessageBoxActivity".equals(tag)) {
            return getByMessageBoxActivity(index);
        }
        if ("StockRssListActivity".equals(tag)) {
            return getByStockRssListActivity(index);
        }
        if ("SubjectDetailActivity".equals(tag)) {
            return getBySubjectDetailActivity(index);
        }
        if ("HKTurboListActivity".equals(tag)) {
            return getByHKTurboListActivity(index);
        }
        if ("HSZQStockListActivity".equals(tag)) {
            return getByHSZQStockListActivity(index);
        }
        if ("AccountOverviewFragment".equals(tag)) {
            return getByAccountOverviewFragment(index);
        }
        if ("HistoryFragment".equals(tag)) {
            return getByHistoryFragment(index);
        }
        if ("TodayCommissionedFragment".equals(tag)) {
            return getByTodayCommissionedFragment(index);
        }
        if ("TradeOrderDetailActivity".equals(tag)) {
            return getByTradeOrderDetailActivity(index);
        }
        // This line is reached for any tag not listed above, including null, and returns the same
        // element the routed methods would.
        return super.get(index);
    }

    /**
     * Each getBy method is public and can be called directly whatever the tag is; they all return
     * the element at index exactly as ArrayList.get does.
     */
    public E getByStockCircleMessageListActivity(int index) {
        return super.get(index);
    }

    public E getByStockCircleTimeLineActivity(int index) {
        return super.get(index);
    }

    public E getByStockCircleTimeLineView(int index) {
        return super.get(index);
    }

    public E getByStockCircleUserCommentListActivity(int index) {
        return super.get(index);
    }

    public E getByHuoDongActivity(int index) {
        return super.get(index);
    }

    public E getByHuoDongMessageActivity(int index) {
        return super.get(index);
    }

    public E getByCMarketListView(int index) {
        return super.get(index);
    }

    public E getByFragmentHGT(int index) {
        return super.get(index);
    }

    public E getByFragmentHK(int index) {
        return super.get(index);
    }

    public E getByFragmentHS(int index) {
        return super.get(index);
    }

    public E getByFragmentUS(int index) {
        return super.get(index);
    }

    public E getByIPODetailActivity(int index) {
        return super.get(index);
    }

    public E getByMessageReminderFragment(int index) {
        return super.get(index);
    }

    public E getByStocksCompetitiveFragment(int index) {
        return super.get(index);
    }

    public E getByGroupPager(int index) {
        return super.get(index);
    }

    public E getByCStockNewsView(int index) {
        return super.get(index);
    }

    public E getByNewsColumnListFragment(int index) {
        return super.get(index);
    }

    public E getByProfitLossMainActivity(int index) {
        return super.get(index);
    }

    public E getByProfitLossStatisticsActivity(int index) {
        return super.get(index);
    }

    public E getByFriendMainPageActivity(int index) {
        return super.get(index);
    }

    public E getByFriendRssListActivity(int index) {
        return super.get(index);
    }

    public E getByMessageBoxActivity(int index) {
        return super.get(index);
    }

    public E getByStockRssListActivity(int index) {
        return super.get(index);
    }

    public E getBySubjectDetailActivity(int index) {
        return super.get(index);
    }

    public E getByHKTurboListActivity(int index) {
        return super.get(index);
    }

    public E getByHSZQStockListActivity(int index) {
        return super.get(index);
    }

    public E getByAccountOverviewFragment(int index) {
        return super.get(index);
    }

    public E getByHistoryFragment(int index) {
        return super.get(index);
    }

    public E getByTodayCommissionedFragment(int index) {
        return super.get(index);
    }

    /**
     * A new tag needs both a branch in get and a method like this one for its lookups to run
     * through their own frame; either part on its own leaves the returned value unchanged.
     */
    public E getByTradeOrderDetailActivity(int index) {
        return super.get(index);
    }
}
