/*
 * Feeds a PinnedSectionListView with one group's stocks. Row 0 is a pinned header holding the
 * market filter and the price and third-column sort controls, rows 1 to N are the entries of
 * fragment.groupData, and the last row is a tips footer. The adapter owns no data: every bind
 * reads the fragment's groupData and queryParam. cycleMarketFilter, toggleSortOrder and
 * cycleProfitMode change the query in the same way. Each writes the new parameters to
 * MyGroupsDataModel.INSTANCE, reads back both the group data and the parameters, refreshes the
 * list and passes the group id to the fragment's viewDelegate.
 */
package com.tencent.portfolio.mygroups;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hb.views.PinnedSectionListView;
import com.hb.views.PinnedSectionListView.PinnedSectionListAdapter;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.utils.GetStringCountUtil;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.groups.data.DataQueryParam;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
public class GroupPagerFragment$GroupListViewAdapter extends BaseAdapter
        implements PinnedSectionListView.PinnedSectionListAdapter
{
    /**
     * Shared state lives on this fragment: groupData and queryParam are read on every bind, and
     * the three query methods replace both.
     */
    final GroupPagerFragment fragment;
    private LayoutInflater inflater = null;
    private float priceTextSize = 0.0F;
    private float percentTextSize = 0.0F;
    /**
     * Width in pixels left for the stock name; setStockName lays the name out in this width less
     * 10.
     */
    private float nameWidth = 0.0F;
    /**
     * Passed as the last size argument to setAndShrinkTextSize for the change column;
     * priceMaxTextSize plays the same part for the price column.
     */
    private int profitTextSize = 18;
    private int priceMaxTextSize = 20;

    public GroupPagerFragment$GroupListViewAdapter(GroupPagerFragment fragment, Context context)
    {
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(context);
        this.priceTextSize = context.getResources().getDimension(2131296459);
        this.percentTextSize = context.getResources().getDimension(2131296458);
        // The seven column dimensions are subtracted from the screen width. For example, a 1080 px
        // screen with columns adding up to 700 px leaves 380 px for the name. The result is not
        // clamped at zero.
        float dimension1 = context.getResources().getDimension(2131296454);
        float dimension2 = context.getResources().getDimension(2131296456);
        float dimension3 = context.getResources().getDimension(2131296464);
        float dimension4 = context.getResources().getDimension(2131296459);
        float dimension5 = context.getResources().getDimension(2131296460);
        float dimension6 = context.getResources().getDimension(2131296458);
        float dimension7 = context.getResources().getDimension(2131296466);
        // the stock name gets what is left of the screen width after the other columns
        this.nameWidth = JarEnv.sScreenWidth - dimension1 - dimension2 - dimension3 - dimension4 - dimension5 - dimension6 - dimension7;
    }

    // one switcher header row and one ad tips footer row around the stock rows
    @Override
    public int getCount()
    {
        // With no stock entries the count is 0, so neither the header nor the footer is shown.
        // With 5 entries it is 7: header at 0, stocks at 1 to 5, footer at 6.
        int count = 0;
        if ((this.fragment.groupData != null) && (this.fragment.groupData.mGroupItems != null) && (this.fragment.groupData.mGroupItems.size() > 0))
            count = this.fragment.groupData.mGroupItems.size() + 1 + 1;
        return count;
    }

    @Override
    public Object getItem(int position)
    {
        // Positions are offset by one for the header row, as in buildStockView. The header and
        // position N + 1, the footer, return null.
        PortfolioGroupItem groupItem = null;
        if ((this.fragment.groupData != null) && (this.fragment.groupData.mGroupItems != null) && (position > 0) && (position <= this.fragment.groupData.mGroupItems.size()))
            groupItem = this.fragment.groupData.mGroupItems.get(position - 1);
        return groupItem;
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0.
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // With 3 stocks getCount is 5, so position 0 builds the header, positions 1 to 3 build
        // stock rows and position 4 builds the footer.
        View itemView;
        if (position == 0)
            itemView = buildSwitcherView(convertView, parent);
        else if (position + 1 == getCount())
            itemView = buildAdTipsView(convertView, parent);
        else
            itemView = buildStockView(position, convertView, parent);
        // A builder returns null only when there is no reusable view and no inflater. That case
        // fails here at once, with the position and count in the message.
        if (itemView == null)
            throw new NullPointerException("GroupListViewAdapter getView() return null when: " + position + "/" + getCount());
        return itemView;
    }

    /**
     * Reuses the recycled view only when its tag is a SwitcherViewHolder. Otherwise it inflates
     * the header and caches its child views in a new holder stored as the tag, so later binds skip
     * findViewById.
     */
    protected View buildSwitcherView(View switcherView, ViewGroup parent)
    {
        LinearLayout switcherLayout = null;
        GroupPagerFragment$SwitcherViewHolder holder = null;
        if ((switcherView != null) && (switcherView.getTag() instanceof GroupPagerFragment$SwitcherViewHolder))
        {
            switcherLayout = (LinearLayout)switcherView;
            holder = (GroupPagerFragment$SwitcherViewHolder)switcherView.getTag();
        }
        if ((switcherLayout == null) && (this.inflater != null))
        {
            switcherLayout = (LinearLayout)this.inflater.inflate(2130969016, parent, false);
            holder = new GroupPagerFragment$SwitcherViewHolder();
            holder.marketView = ((TextView)switcherLayout.findViewById(2131692071));
            holder.priceHeaderView = ((TextView)switcherLayout.findViewById(2131692073));
            holder.changeHeaderView = ((TextView)switcherLayout.findViewById(2131692076));
            holder.priceSortIcon = ((ImageView)switcherLayout.findViewById(2131692074));
            holder.changeSortIcon = ((ImageView)switcherLayout.findViewById(2131692077));
            holder.priceUnsortedIcon = ((ImageView)switcherLayout.findViewById(2131692075));
            holder.changeUnsortedIcon = ((ImageView)switcherLayout.findViewById(2131692078));
            holder.marketArrowIcon = ((ImageView)switcherLayout.findViewById(2131692072));
            switcherLayout.setTag(holder);
        }
        if ((holder != null) && (holder.marketView != null))
        {
            // filterType selects the market filter: 0 is all stocks, 1 to 3 are single markets.
            // cycleMarketFilter steps through them in the same order.
            if (this.fragment.queryParam.filterType == 0)
                holder.marketView.setText("全部股票");
            else if (this.fragment.queryParam.filterType == 1)
                holder.marketView.setText("沪深");
            else if (this.fragment.queryParam.filterType == 2)
                holder.marketView.setText("港股");
            else if (this.fragment.queryParam.filterType == 3)
                holder.marketView.setText("美股");
            if (this.fragment.groupData != null)
            {
                ArrayList<Integer> marketCounts = MyGroupsDataModel.INSTANCE.getMarketCounts(this.fragment.groupData.mGroupID);
                // The first count is taken as the total and compared against the other three. When
                // the list is missing or does not hold exactly four entries, the arrow and the
                // Boolean tag keep whatever the reused view last had.
                if ((marketCounts != null) && (marketCounts.size() == 4))
                {
                    int allCount = marketCounts.get(0).intValue();
                    int firstMarketCount = marketCounts.get(1).intValue();
                    int secondMarketCount = marketCounts.get(2).intValue();
                    int thirdMarketCount = marketCounts.get(3).intValue();
                    // the market filter is only offered when the stocks are not all in one market
                    if ((firstMarketCount != allCount) && (secondMarketCount != allCount) && (thirdMarketCount != allCount))
                    {
                        // For counts 10, 6, 4, 0 no market holds all 10 stocks, so the arrow is
                        // shown and the tag is true. For 10, 10, 0, 0 the first market holds them
                        // all and the arrow is hidden. An empty group, 0, 0, 0, 0, also hides it.
                        holder.marketArrowIcon.setVisibility(View.VISIBLE);
                        holder.marketView.setTag(Boolean.valueOf(true));
                    }
                    else
                    {
                        holder.marketArrowIcon.setVisibility(View.GONE);
                        holder.marketView.setTag(Boolean.valueOf(false));
                    }
                }
            }
            // New listener objects are attached on every bind, replacing the previous ones. The OS
            // version check chooses between a touch listener and a click listener; the two header
            // columns below follow the same rule.
            if (JarEnv.isSevenOrMoreOsVersion())
                holder.marketView.setOnTouchListener(new GroupPagerFragment$GroupListViewAdapter$1(this));
            else
                holder.marketView.setOnClickListener(new GroupPagerFragment$GroupListViewAdapter$2(this));
        }
        if ((holder != null) && (holder.priceHeaderView != null) && (holder.priceSortIcon != null) && (holder.priceUnsortedIcon != null))
        {
            holder.priceHeaderView.setText("最新价");
            // sortType 1 means the list is sorted by price. sortOrder 0 means unsorted, 1 and 2
            // are the two sort directions, and 2 picks the other arrow icon.
            if ((this.fragment.queryParam.sortType == 1) && (this.fragment.queryParam.sortOrder != 0))
            {
                holder.priceSortIcon.setVisibility(View.VISIBLE);
                holder.priceUnsortedIcon.setVisibility(View.GONE);
                if (this.fragment.queryParam.sortOrder == 2)
                    holder.priceSortIcon.setImageDrawable(SkinResourcesUtils.getDrawable(2130837816));
                else
                    holder.priceSortIcon.setImageDrawable(SkinResourcesUtils.getDrawable(2130837814));
            }
            else
            {
                holder.priceSortIcon.setVisibility(View.GONE);
                holder.priceUnsortedIcon.setVisibility(View.VISIBLE);
            }
            if (JarEnv.isSevenOrMoreOsVersion())
                holder.priceHeaderView.setOnTouchListener(new GroupPagerFragment$GroupListViewAdapter$3(this));
            else
                holder.priceHeaderView.setOnClickListener(new GroupPagerFragment$GroupListViewAdapter$4(this));
        }
        // sortField picks the third column: 1 is change percent, 3 is change amount, 2 is market
        // value. Any other value falls back to change percent.
        String changeTitle = this.fragment.queryParam.sortField == 1 ? "涨跌幅"
                : this.fragment.queryParam.sortField == 3 ? "涨跌额" : this.fragment.queryParam.sortField == 2 ? "总市值" : "涨跌幅";
        // changeTitle is worked out even when the holder is missing, but it is only applied when
        // all three column views were found.
        if ((holder != null) && (holder.changeHeaderView != null) && (holder.changeSortIcon != null) && (holder.changeUnsortedIcon != null))
        {
            holder.changeHeaderView.setText(changeTitle);
            // The third column shows a sort arrow only when the list is sorted and not by price;
            // sortType 1 means price sort owns the arrow.
            if ((this.fragment.queryParam.sortOrder != 0) && (this.fragment.queryParam.sortType != 1))
            {
                holder.changeSortIcon.setVisibility(View.VISIBLE);
                holder.changeUnsortedIcon.setVisibility(View.GONE);
                if (this.fragment.queryParam.sortOrder == 2)
                    holder.changeSortIcon.setImageDrawable(SkinResourcesUtils.getDrawable(2130837816));
                else
                    holder.changeSortIcon.setImageDrawable(SkinResourcesUtils.getDrawable(2130837814));
            }
            else
            {
                holder.changeSortIcon.setVisibility(View.GONE);
                holder.changeUnsortedIcon.setVisibility(View.VISIBLE);
            }
            if (JarEnv.isSevenOrMoreOsVersion())
                holder.changeHeaderView.setOnTouchListener(new GroupPagerFragment$GroupListViewAdapter$5(this));
            else
                holder.changeHeaderView.setOnClickListener(new GroupPagerFragment$GroupListViewAdapter$6(this));
        }
        // The whole header also gets a fresh touch listener on every bind.
        if (switcherLayout != null)
            switcherLayout.setOnTouchListener(new GroupPagerFragment$GroupListViewAdapter$7(this));
        return switcherLayout;
    }

    // steps to the next market, skipping markets for which the group has no stocks
    final void cycleMarketFilter()
    {
        // A null queryParam makes this a no-op, with no refresh and no delegate call.
        if (this.fragment.queryParam != null)
        {
            // Steps the market filter at least once, then keeps stepping while the chosen market
            // has no stocks. It stops on filterType 0 even if that is empty, so the loop cannot
            // run forever.
            do
            {
                // Example: the filter is 0 and all of the group's stocks are in market 2. Stepping
                // to 1 gives an empty list, so the loop steps again to 2, finds entries and stops
                // there.
                if (this.fragment.queryParam.filterType == 0)
                    this.fragment.queryParam.filterType = 1;
                else if (this.fragment.queryParam.filterType == 1)
                    this.fragment.queryParam.filterType = 2;
                else if (this.fragment.queryParam.filterType == 2)
                    this.fragment.queryParam.filterType = 3;
                else if (this.fragment.queryParam.filterType == 3)
                    this.fragment.queryParam.filterType = 0;
                String str = this.fragment.queryParam.groupId;
                // The new filter has to be stored in the model before the data is read back. The
                // loop condition then tests the data filtered by the market just chosen, not the
                // data from the previous step.
                MyGroupsDataModel.INSTANCE.setGroupQueryParam(str, this.fragment.queryParam.sortType, this.fragment.queryParam.sortOrder, this.fragment.queryParam.filterType, this.fragment.queryParam.sortField);
                this.fragment.groupData = MyGroupsDataModel.INSTANCE.getGroupCloneData(str);
                // queryParam is replaced by the object the model returns, so the next loop step
                // and later binds work on that object.
                this.fragment.queryParam = MyGroupsDataModel.INSTANCE.getGroupQueryParam(str);
            }
            while (((this.fragment.queryParam == null) || (this.fragment.queryParam.filterType != 0)) && ((this.fragment.groupData == null) || (this.fragment.groupData.mGroupItems == null) || (this.fragment.groupData.mGroupItems.size() <= 0)));
            // The list is refreshed once, after the loop settles, not for each market skipped.
            notifyDataSetChanged();
            if ((this.fragment.viewDelegate != null) && (this.fragment.groupData != null))
                this.fragment.viewDelegate.onQueryParamChanged(this.fragment.groupData.mGroupID);
        }
    }

    /**
     * Switching to price sort starts ascending at sortOrder 1. Tapping again steps 1 → 2 → 0,
     * back to unsorted.
     */
    final void toggleSortOrder()
    {
        // A null queryParam makes this a no-op. When the order returns to 0, sortType stays 1, so
        // the next tap goes back to ascending through the first branch.
        if (this.fragment.queryParam != null)
        {
            if (this.fragment.queryParam.sortType == 1)
            {
                if (this.fragment.queryParam.sortOrder == 0)
                    this.fragment.queryParam.sortOrder = 1;
                else if (this.fragment.queryParam.sortOrder == 1)
                    this.fragment.queryParam.sortOrder = 2;
                else if (this.fragment.queryParam.sortOrder == 2)
                    this.fragment.queryParam.sortOrder = 0;
            }
            else
            {
                // Coming from any other sort key, the previous sortOrder is dropped. For example,
                // sortType 2 with order 2 becomes sortType 1 with order 1.
                this.fragment.queryParam.sortType = 1;
                this.fragment.queryParam.sortOrder = 1;
            }
            String str = this.fragment.queryParam.groupId;
            // The same store, read back, refresh and notify sequence as cycleMarketFilter;
            // groupData is reread so the rows follow the new sort.
            MyGroupsDataModel.INSTANCE.setGroupQueryParam(str, this.fragment.queryParam.sortType, this.fragment.queryParam.sortOrder, this.fragment.queryParam.filterType, this.fragment.queryParam.sortField);
            this.fragment.groupData = MyGroupsDataModel.INSTANCE.getGroupCloneData(str);
            this.fragment.queryParam = MyGroupsDataModel.INSTANCE.getGroupQueryParam(str);
            notifyDataSetChanged();
            if ((this.fragment.viewDelegate != null) && (this.fragment.groupData != null))
                this.fragment.viewDelegate.onQueryParamChanged(this.fragment.groupData.mGroupID);
        }
    }

    /**
     * Example: with sortField 3 while the list is price-sorted (sortType 1, sortOrder 2), sortType
     * becomes 4 and sortOrder resets to 0, and the step below makes it 1. Further taps with
     * sortType already 4 keep the order and step it 1 to 2 and then 2 to 0, leaving sortType at 4.
     */
    final void cycleProfitMode()
    {
        if (this.fragment.queryParam != null)
        {
            // Sort keys line up with columns: sortField 1 → sortType 2, sortField 3 → sortType 4, sortField
            // 2 → sortType 3. When the key changes, sortOrder resets to 0, so the step below
            // starts at 1.
            if (this.fragment.queryParam.sortField == 1)
            {
                if (this.fragment.queryParam.sortType != 2)
                    this.fragment.queryParam.sortOrder = 0;
                this.fragment.queryParam.sortType = 2;
            }
            else if (this.fragment.queryParam.sortField == 3)
            {
                if (this.fragment.queryParam.sortType != 4)
                    this.fragment.queryParam.sortOrder = 0;
                this.fragment.queryParam.sortType = 4;
            }
            else if (this.fragment.queryParam.sortField == 2)
            {
                if (this.fragment.queryParam.sortType != 3)
                    this.fragment.queryParam.sortOrder = 0;
                this.fragment.queryParam.sortType = 3;
            }
            // An unknown sortField leaves sortType unchanged. If it is then 1 or 0, nothing is stored
            // or refreshed.
            if ((this.fragment.queryParam.sortType == 2) || (this.fragment.queryParam.sortType == 4) || (this.fragment.queryParam.sortType == 3))
            {
                if (this.fragment.queryParam.sortOrder == 0)
                    this.fragment.queryParam.sortOrder = 1;
                else if (this.fragment.queryParam.sortOrder == 1)
                    this.fragment.queryParam.sortOrder = 2;
                else if (this.fragment.queryParam.sortOrder == 2)
                    this.fragment.queryParam.sortOrder = 0;
                String str = this.fragment.queryParam.groupId;
                MyGroupsDataModel.INSTANCE.setGroupQueryParam(str, this.fragment.queryParam.sortType, this.fragment.queryParam.sortOrder, this.fragment.queryParam.filterType, this.fragment.queryParam.sortField);
                this.fragment.groupData = MyGroupsDataModel.INSTANCE.getGroupCloneData(str);
                this.fragment.queryParam = MyGroupsDataModel.INSTANCE.getGroupQueryParam(str);
                notifyDataSetChanged();
                if ((this.fragment.viewDelegate != null) && (this.fragment.groupData != null))
                    this.fragment.viewDelegate.onQueryParamChanged(this.fragment.groupData.mGroupID);
            }
        }
    }

    /**
     * A recycled footer view shares view type 1 with stock rows, but its tag is not a
     * StockViewHolder. Such a view is discarded and a stock layout is inflated instead.
     */
    private View buildStockView(int position, View stockView, ViewGroup parent)
    {
        GroupPagerFragment$StockViewHolder holder;
        LinearLayout stockLayout;
        if ((stockView != null) && (stockView.getTag() instanceof GroupPagerFragment$StockViewHolder))
        {
            stockLayout = (LinearLayout)stockView;
            holder = (GroupPagerFragment$StockViewHolder)stockView.getTag();
        }
        else
        {
            holder = null;
            stockLayout = null;
        }
        if ((stockLayout == null) && (this.inflater != null))
            stockLayout = (LinearLayout)this.inflater.inflate(2130969015, parent, false);
        // A holder is also created when a layout was inflated here or when a reused view had no
        // holder tag.
        if ((holder == null) && (stockLayout != null))
        {
            holder = new GroupPagerFragment$StockViewHolder();
            holder.container = ((LinearLayout)stockLayout.findViewById(2131692062));
            holder.marketIcon = ((ImageView)stockLayout.findViewById(2131692063));
            holder.nameView = ((TextView)stockLayout.findViewById(2131692064));
            holder.codeView = ((TextView)stockLayout.findViewById(2131692065));
            holder.priceView = ((TextView)stockLayout.findViewById(2131692067));
            holder.changeView = ((TextView)stockLayout.findViewById(2131692068));
            holder.delayIcon = ((ImageView)stockLayout.findViewById(2131692066));
            stockLayout.setTag(holder);
        }
        if ((this.fragment.groupData != null) && (this.fragment.groupData.mGroupItems != null) && (holder != null))
        {
            int size = this.fragment.groupData.mGroupItems.size();
            // A position outside 1 to size leaves the reused row showing what it last had.
            if ((position > 0) && (position <= size))
            {
                // row 0 is the switcher header, so stock rows start at position 1
                PortfolioGroupItem groupItem = this.fragment.groupData.mGroupItems.get(position - 1);
                PortfolioStockData stock = groupItem.mStock;
                // Both branches set a background, so a reused row never keeps a starred background
                // it no longer needs.
                if (groupItem.mIsStar)
                    holder.container.setBackground(SkinResourcesUtils.getDrawable(2130838277));
                else
                    holder.container.setBackground(SkinResourcesUtils.getDrawable(2130838276));
                if ((stock != null) && (holder != null))
                {
                    // Market types 2 and 3 get their own icon. Any other type hides the icon with
                    // INVISIBLE, which keeps its space so the columns stay aligned, and clears the
                    // image left from the row's previous stock.
                    if (stock.mStockCode.getMarketType() == 2)
                    {
                        holder.marketIcon.setVisibility(View.VISIBLE);
                        holder.marketIcon.setImageDrawable(SkinResourcesUtils.getDrawable(2130837825));
                    }
                    else if (stock.mStockCode.getMarketType() == 3)
                    {
                        holder.marketIcon.setVisibility(View.VISIBLE);
                        holder.marketIcon.setImageDrawable(SkinResourcesUtils.getDrawable(2130837826));
                    }
                    else
                    {
                        holder.marketIcon.setVisibility(View.INVISIBLE);
                        holder.marketIcon.setImageResource(0);
                    }
                    setStockName(holder.nameView, stock.mStockName, this.nameWidth);
                    holder.codeView.setText(stock.mStockCode.toString(11));
                    // INVISIBLE rather than GONE keeps the code text in the same place whether or
                    // not the delay mark shows.
                    if (stock.mIsDelay)
                        holder.delayIcon.setVisibility(View.VISIBLE);
                    else
                        holder.delayIcon.setVisibility(View.INVISIBLE);
                    // The price starts at priceTextSize, with priceMaxTextSize as the last size
                    // argument.
                    TextViewUtil.setAndShrinkTextSize(holder.priceView, this.priceTextSize, stock.mStockPrice.toString(), this.priceMaxTextSize);
                    // Besides filling the third column, setProfitText clears this stock's
                    // price-change flag, so the fade runs once per change.
                    setProfitText(holder.changeView, this.percentTextSize, stock, this.fragment.queryParam);
                    // A fresh listener object is attached to the change column on each bind.
                    holder.changeView.setOnClickListener(new GroupPagerFragment$GroupListViewAdapter$8(this));
                }
            }
        }
        return stockLayout;
    }

    /**
     * A null name leaves the view's text as it was.
     */
    private void setStockName(TextView nameView, String name, float maxWidth)
    {
        if (name != null)
        {
            int wordCount = GetStringCountUtil.getWordCount(name);
            int length = name.length();
            // Drops one trailing character at a time until getWordCount reports 8 or fewer. For
            // example, a name counting 10 is shortened until the count falls to 8. The count is
            // retaken after each cut, because it need not fall by one per character.
            while (wordCount > 8)
            {
                length--;
                name = name.substring(0, length);
                length = name.length();
                wordCount = GetStringCountUtil.getWordCount(name);
            }
            // The text is fitted into the name width less 10, with 16 and 10 as the size
            // arguments.
            TextViewUtil.setAndShrinkTextSize(nameView, (int)(maxWidth - 10.0F), name, 16, 10);
        }
    }

    /**
     * The stock status is checked before the column. Then sortField picks what the column shows: 1
     * for change percent, 3 for change amount, 2 for market value.
     */
    private void setProfitText(TextView profitView, float textSize, PortfolioStockData stock, DataQueryParam queryParam)
    {
        String text = null;
        // A status of 'U' overrides every column, the market value column included.
        if (stock.mStockStatus == 'U')
        {
            text = "未上市";
            profitView.setBackgroundColor(getChangeColor(0.0D));
        }
        else if ((stock.mStockStatus == 'S') && (queryParam.sortField != 2))
        {
            // The suspended and delisted labels apply only to the change columns. With sortField 2
            // such stocks fall through to the market value branch.
            text = "停牌";
            profitView.setBackgroundColor(getChangeColor(0.0D));
        }
        else if ((stock.mStockStatus == 'D') && (queryParam.sortField != 2))
        {
            text = "退市";
            profitView.setBackgroundColor(getChangeColor(0.0D));
        }
        else if (queryParam.sortField == 3)
        {
            // Stocks for which isHBJJ() is true show "--" with the neutral color in both change
            // columns.
            if (!stock.isHBJJ())
            {
                profitView.setBackgroundColor(getChangeColor(stock.mStockWaveValue.doubleValue));
                // The fade only runs when mIsStockPriceChange is set. The background color follows
                // the sign of the change whether or not it runs.
                startChangeAnimation(stock.mIsStockPriceChange, profitView);
                text = stock.mStockWaveValue.toPString();
            }
            else
            {
                profitView.setBackgroundColor(getChangeColor(0.0D));
                text = "--";
            }
        }
        else if (queryParam.sortField == 1)
        {
            if (!stock.isHBJJ())
            {
                double wavePercent = stock.mStockWavePercent.doubleValue;
                profitView.setBackgroundColor(getChangeColor(wavePercent));
                startChangeAnimation(stock.mIsStockPriceChange, profitView);
                text = stock.mStockWavePercent.toPStringP();
                // make sure the percentage carries its sign
                if (wavePercent > 1.0E-006D)
                {
                    // Example: a wavePercent of 1.25 whose text lacks a leading '+' gets one, and
                    // -0.5 gets '-' only if its text does not start with it. A value of 0.0000005
                    // lies within ±0.000001, so it counts as zero and gets no sign.
                    if (!text.startsWith("+"))
                        text = "+" + text;
                }
                else if ((wavePercent < -1.0E-006D) && (!text.startsWith("-")))
                    text = "-" + text;
            }
            else
            {
                profitView.setBackgroundColor(getChangeColor(0.0D));
                text = "--";
            }
        }
        else if (queryParam.sortField == 2)
        {
            // In the market value column, stocks for which isJJ() is true show "--".
            if (!stock.isJJ())
            {
                double waveValue = stock.mStockWaveValue.doubleValue;
                // A market value of exactly 0 shows "--" with the neutral color. Otherwise the
                // background color still follows the day's change amount, not the market value.
                if (stock.mStockMarketValue.doubleValue == 0.0D)
                {
                    profitView.setBackgroundColor(getChangeColor(0.0D));
                    text = "--";
                }
                else
                {
                    profitView.setBackgroundColor(getChangeColor(waveValue));
                    startChangeAnimation(stock.mIsStockPriceChange, profitView);
                    // Locale.US keeps '.' as the decimal separator in every locale. For example,
                    // 1234.56 becomes "1234.6亿".
                    text = String.format(Locale.US, "%.1f亿", Double.valueOf(stock.mStockMarketValue.doubleValue));
                }
            }
            else
            {
                profitView.setBackgroundColor(getChangeColor(0.0D));
                text = "--";
            }
        }
        // The flag is cleared after each display, and the model is told, so rebinding the same row
        // does not fade again until the flag is set anew.
        stock.mIsStockPriceChange = false;
        if (this.fragment.groupData != null)
            MyGroupsDataModel.INSTANCE.setGroupStockUnChange(this.fragment.groupData.mGroupID, stock);
        // text stays null when the status is not 'U', 'S' or 'D' and sortField is none of 1, 2 or
        // 3.
        TextViewUtil.setAndShrinkTextSize(profitView, textSize, text, this.profitTextSize);
    }

    private void startChangeAnimation(boolean changed, TextView view)
    {
        if (changed)
        {
            // Fades the view in from half opacity to full over 800 ms.
            AlphaAnimation animation = new AlphaAnimation(0.5F, 1.0F);
            animation.setDuration(800L);
            view.startAnimation(animation);
        }
    }

    // rising and falling colors swap with the fluctuation display mode
    private int getChangeColor(double priceChange)
    {
        // Example: a change of 0.5 keeps the first color in show mode 0 and gets the second color
        // in any other mode. A change of -0.5 gets the opposite pair.
        int color = -5425406;
        int showMode;
        // Any show mode other than 0 is treated as mode 1.
        if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0)
            showMode = 0;
        else
            showMode = 1;
        if (priceChange > 1.0E-006D)
        {
            if (showMode != 0)
                color = -13665235;
        }
        else if (priceChange < -1.0E-006D)
        {
            if (showMode == 0)
                color = -13665235;
        }
        else
        {
            // Changes within ±0.000001 of zero get the third color in both modes.
            color = -10722455;
        }
        return color;
    }

    /**
     * Reuses the recycled view only when its tag is an AdTipsHolder. Otherwise it inflates the
     * footer and caches its image, layout and text views in a new holder.
     */
    private View buildAdTipsView(View adview, ViewGroup parent)
    {
        GroupPagerFragment$AdTipsHolder holder;
        AutoMeasureAdTipsView adTipsView;
        if ((adview != null) && (adview.getTag() instanceof GroupPagerFragment$AdTipsHolder))
        {
            adTipsView = (AutoMeasureAdTipsView)adview;
            holder = (GroupPagerFragment$AdTipsHolder)adview.getTag();
        }
        else
        {
            holder = null;
            adTipsView = null;
        }
        if ((adTipsView == null) && (this.inflater != null))
        {
            adTipsView = (AutoMeasureAdTipsView)this.inflater.inflate(2130968998, parent, false);
            holder = new GroupPagerFragment$AdTipsHolder();
            holder.tipsImage = ((ImageView)adTipsView.findViewById(2131691949));
            holder.tipsLayout = ((RelativeLayout)adTipsView.findViewById(2131691950));
            holder.tipsText = ((TextView)adTipsView.findViewById(2131691952));
            adTipsView.setTag(holder);
        }
        if (parent != null)
        {
            // The footer is given the list's height and the number of stock rows, which is the
            // count less header and footer, floored at 0 for an empty list.
            adTipsView.availableWidth = parent.getHeight();
            adTipsView.childCount = getCount() - 2;
            if (adTipsView.childCount < 0)
                adTipsView.childCount = 0;
            int oldExtraWidth = adTipsView.getExtraWidth();
            int headerHeight;
            // The profit header's height is counted only while its inner layout is visible. If
            // that view or layout is missing, the height is taken as 0 without updating the stored
            // extra width.
            if (this.fragment.profitHeaderView != null)
            {
                LinearLayout headerLayout = (LinearLayout)this.fragment.profitHeaderView.findViewById(2131692092);
                if (headerLayout != null)
                {
                    if (headerLayout.getVisibility() == View.VISIBLE)
                    {
                        adTipsView.setExtraWidth(this.fragment.profitHeaderView.getHeight());
                        headerHeight = this.fragment.profitHeaderView.getHeight();
                    }
                    else
                    {
                        adTipsView.setExtraWidth(0);
                        headerHeight = 0;
                    }
                }
                else
                {
                    headerHeight = 0;
                }
            }
            else
            {
                headerHeight = 0;
            }
            // A layout pass is requested only when the stored extra width differs from the header
            // height just read, so an unchanged header adds no extra pass.
            if (oldExtraWidth != headerHeight)
                adTipsView.requestLayout();
        }
        String wordings;
        // Non-empty remote wordings replace the computed tip and skip the rest of this method. The
        // tips layout's visibility and listener then keep their previous state.
        if (RemoteControlAgentCenter.getInstance().staticData != null)
            wordings = RemoteControlAgentCenter.getInstance().staticData.mMyStocksWordings;
        else
            wordings = null;
        if ((wordings != null) && (wordings.length() > 0))
        {
            if ((holder != null) && (holder.tipsText != null))
                holder.tipsText.setText(wordings);
        }
        else
        {
            PortfolioLogin login = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            // "10000" stands for the user whenever no login model is found or nobody is logged in.
            String userId = (login != null) && (login.isLogin()) ? login.getUserUIN() : "10000";
            boolean hasHKStock = false;
            boolean isFollowGroup = false;
            if ((this.fragment.groupData != null) && (this.fragment.groupData.mGroupItems != null))
            {
                isFollowGroup = this.fragment.groupData.mIsFollowGroup;
                Iterator<PortfolioGroupItem> iterator = this.fragment.groupData.mGroupItems.iterator();
                // Stops at the first non-index stock of market type 2; one is enough to show a
                // tip.
                while (iterator.hasNext())
                {
                    PortfolioGroupItem groupItem = iterator.next();
                    // index quotes do not count as Hong Kong stocks
                    if ((groupItem.mStock.mStockCode.getMarketType() == 2) && (!groupItem.mStock.mStockType.startsWith("ZS")))
                    {
                        hasHKStock = true;
                        break;
                    }
                }
            }
            if ((holder != null) && (holder.tipsText != null))
            {
                // Logged-out users see a tip only when the group holds such a stock.
                if (userId.equals("10000"))
                {
                    if (hasHKStock)
                    {
                        holder.tipsText.setVisibility(View.VISIBLE);
                        holder.tipsText.setText(2131231089);
                    }
                    else
                    {
                        holder.tipsText.setVisibility(View.GONE);
                    }
                }
                else
                {
                    // For logged-in users, isHkValid() hides the tip in every group. Otherwise a
                    // group with such a stock shows one string when it is the model's first group
                    // containing them, and another string when it is not.
                    String firstHKGroupId = MyGroupsDataModel.INSTANCE.getFirstContainsHKGroupId();
                    if ((this.fragment.groupData != null) && (this.fragment.groupData.mGroupID.equals(firstHKGroupId)))
                    {
                        if (HKPayManager.getInstance().isHkValid())
                        {
                            holder.tipsText.setVisibility(View.GONE);
                        }
                        else if (hasHKStock)
                        {
                            holder.tipsText.setVisibility(View.VISIBLE);
                            holder.tipsText.setText(2131231087);
                        }
                        else
                        {
                            holder.tipsText.setVisibility(View.GONE);
                        }
                    }
                    else if (HKPayManager.getInstance().isHkValid())
                    {
                        holder.tipsText.setVisibility(View.GONE);
                    }
                    else if (hasHKStock)
                    {
                        holder.tipsText.setVisibility(View.VISIBLE);
                        holder.tipsText.setText(2131231088);
                    }
                    else
                    {
                        holder.tipsText.setVisibility(View.GONE);
                    }
                }
            }
            if ((holder != null) && (holder.tipsLayout != null))
            {
                holder.tipsLayout.setOnClickListener(new GroupPagerFragment$GroupListViewAdapter$9(this));
                // Follow groups hide both the image and the tips layout; all other groups show
                // them.
                if (isFollowGroup)
                {
                    holder.tipsImage.setVisibility(View.GONE);
                    holder.tipsLayout.setVisibility(View.GONE);
                }
                else
                {
                    holder.tipsImage.setVisibility(View.VISIBLE);
                    holder.tipsLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        return adTipsView;
    }

    @Override
    public int getItemViewType(int position)
    {
        // The footer shares type 1 with stock rows, so the tag checks in the builders keep a
        // footer view from being bound as a stock row and the reverse.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount()
    {
        return 2;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType)
    {
        // Only the header type is pinned, which keeps the filter and sort controls at the top
        // while the stocks scroll.
        return viewType == 0;
    }
}
