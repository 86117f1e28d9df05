/*
 * Binds a profit-and-loss detail list into rows and picks one of four row looks from each
 * DetailDataItem's mType: trade rows, realized-profit rows, collapsed group rows and single-event
 * rows. The data come from a DetailsSet passed to setDetailsSet or updateData. mDataList starts as
 * that set's item list, but the expand icons replace it with whatever DetailsSet.getTouchHideList
 * returns, so the rows shown can differ from the set's own list until the next update. Select
 * mode, switched by setSelectMode, narrows the trade-row columns and shows a check icon; tapping
 * it flips the item's isSelected flag and notifies the ProfitLossListSelectedStatus listener.
 * initSizes computes the column widths and colours once, in the constructor.
 */
package com.tencent.portfolio.profitloss2.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.utils.NumberUtil;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.profitloss2.data.DetailDataItem;
import com.tencent.portfolio.profitloss2.data.DetailsSet;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.text.DecimalFormat;
import java.util.List;

import me.grantland.widget.AutofitTextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
public class ProfitLossListAdapter extends BaseAdapter
{
    private Context mContext;

    /**
     * Kept so the expand-icon listeners can ask it for a regrouped list; the bind helpers read it
     * when clicked.
     */
    DetailsSet mDetailsSet = null;
    /**
     * The rows actually rendered. It stays null until a non-null DetailsSet arrives, and getCount
     * reports that as zero rows.
     */
    List<DetailDataItem> mDataList = null;

    private boolean mSelectMode = false; // 是否是选择模式
    private int mSmallTextSize = 18;
    private int mShrinkMode = 1;
    private int mTextSize = 15;
    /**
     * Unlike the four colours below, initSizes never replaces this gray.
     */
    private int mTextColorGray = 0xFF899198;

    /**
     * initSizes overwrites these starting values, so they apply only if it does not run.
     */
    private int mColorNeutral = 0xFFF7FBFF;
    private int mColorRise = 0xFFCF3200;
    private int mColorFall = 0xFF2E8219;
    private int mColorFlat = 0xFFF1F5F8;

    /**
     * Three columns share the row width. The select-mode width also gives up the check icon's
     * width, and the date column gives up only one right padding.
     */
    private int mColumnWidth; // 普通模式的列宽
    private int mColumnWidthSelected; // 多选模式的列宽
    private int mDateColumnWidth; // 日期列的列宽

    private int mWideColumnWidth; // 宽列宽

    /**
     * May be null; the check-icon click tests it before calling it.
     */
    ProfitLossListSelectedStatus mSelectedStatusListener;


    public ProfitLossListAdapter(ProfitLossListSelectedStatus selectedStatusListener, Context context)
    {
        // Runs before mContext is assigned, which does no harm because initSizes reads the
        // application context instead.
        initSizes();
        mSelectedStatusListener = selectedStatusListener;
        mContext = context;
    }


    /**
     * A null set is ignored and leaves the previous set and list in place rather than clearing
     * them.
     */
    public void setDetailsSet(DetailsSet detailsSet)
    {
        if (detailsSet != null) {
            mDetailsSet = detailsSet;
            mDataList = detailsSet.mDetailDataItemList;
        }
    }


    @Override
    public int getCount()
    {
        return mDataList == null ? 0 : mDataList.size();
    }


    @Override
    public Object getItem(int position)
    {
        // Returns null when no data has been set; with data, an out-of-range position throws from
        // List.get.
        return mDataList != null ? mDataList.get(position) : null;
    }


    @Override
    public long getItemId(int position)
    {
        // Ids are positions, so an id does not stay with its item when mDataList is replaced.
        return position;
    }


    @Override
    public int getItemViewType(int position)
    {
        // All types share one layout. The four looks come from toggling the normal and event
        // sub-layouts of the same recycled view.
        return 0;
    }


    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        // Assumes mDataList is non-null, which holds whenever getCount is above zero.
        final DetailDataItem item = mDataList.get(position);

        // Subviews are looked up only for freshly inflated rows. Recycled rows reuse the
        // ViewHolder stored in the view's tag, so each branch below must reset every visibility,
        // colour and listener it relies on.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.profitloss_details_list_item, null);
            holder.mRootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_profitloss_details_list_item);
            holder.mDateText = (TextView) convertView.findViewById(R.id.tv_p_l_2_item_date);
            holder.mDealText = (TextView) convertView.findViewById(R.id.tv_p_l_2_item_deal);
            holder.mNumberText = (TextView) convertView.findViewById(R.id.tv_p_l_2_item_number);
            holder.mPriceText = (TextView) convertView.findViewById(R.id.tv_p_l_2_item_price);

            holder.mNormalLayout = (LinearLayout) convertView.findViewById(R.id.ll_p_l_2_item_normal_layout);
            holder.mTitleText = (AutofitTextView) convertView.findViewById(R.id.tv_p_l_2_item_title);
            holder.mSubtitleText = (AutofitTextView) convertView.findViewById(R.id.tv_p_l_2_item_subtitle);
            holder.mDetailText1 = (AutofitTextView) convertView.findViewById(R.id.tv_p_l_2_item_detail1);
            holder.mDetailText2 = (AutofitTextView) convertView.findViewById(R.id.tv_p_l_2_item_detail2);
            holder.mExpandIcon = (ImageView) convertView.findViewById(R.id.iv_p_l_2_item_expand_icon);
            holder.mEventLayout = (LinearLayout) convertView.findViewById(R.id.ll_p_l_2_item_event_layout);

            holder.mSelectIcon = (ImageView) convertView.findViewById(R.id.iv_profitloss_details_list_item_selector);
            holder.mSelectLayout = (RelativeLayout) convertView.findViewById(R.id.rl_profitloss_details_list_item_selector);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // "yk" marks a trade row, and it is the only type that can be selected.
        if ("yk".equals(item.mType)) {
            holder.mNormalLayout.setVisibility(View.VISIBLE);
            holder.mEventLayout.setVisibility(View.GONE);

            // The icon image is refreshed even when select mode is off, so the right state shows
            // at once when the mode is turned on.
            if (item.isSelected) {
                holder.mSelectIcon.setImageDrawable(SkinResourcesUtils.a_4(R.drawable.profitloss_notes_item_selector_select));
            }
            else {
                holder.mSelectIcon.setImageDrawable(SkinResourcesUtils.a_4(R.drawable.profitloss_notes_item_selector));
            }

            // Select mode fits the text into mColumnWidthSelected so the three columns still fit
            // beside the check icon; otherwise the same text goes into mColumnWidth.
            if (mSelectMode) {
                TextViewUtil.setAndShrinkTextSize(
                        holder.mDateText, mColumnWidthSelected, item.mDate.toString(), mTextSize, mShrinkMode);

                holder.mNumberText.setTextColor(mColorNeutral);
                holder.mPriceText.setTextColor(mColorNeutral);

                // Any deal other than "sell", including null or unknown values, is shown as buy
                // (买入).
                String dealText = "买入";
                if ("buy".equals(item.mDeal)) {
                    dealText = "买入";
                }
                else if ("sell".equals(item.mDeal)) {
                    dealText = "卖出";
                }

                TextViewUtil.setAndShrinkTextSize(
                        holder.mDealText, mColumnWidthSelected, dealText, mSmallTextSize, mShrinkMode);
                // Quantity gets the share unit and price gets the yuan unit, and each is shrunk to
                // fit its column.
                TextViewUtil.setAndShrinkTextSize(
                        holder.mNumberText, mColumnWidthSelected, item.mNumber + "股", mSmallTextSize, mShrinkMode);
                TextViewUtil.setAndShrinkTextSize(
                        holder.mPriceText, mColumnWidthSelected, item.mPrice + "元", mSmallTextSize, mShrinkMode);

                holder.mSelectIcon.setVisibility(View.VISIBLE);
                holder.mSelectLayout.setVisibility(View.VISIBLE);
                // The position is stored on the icon because this listener is rebuilt on every
                // bind of a recycled view; the click reads the index back from the tag.
                holder.mSelectIcon.setTag(position);
                holder.mSelectIcon.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // 刷新UI
                        notifyDataSetChanged();

                        // The redraw requested just above runs on a later layout pass, so it
                        // already sees the flag flipped here; the listener is told after the flip.
                        int index = (Integer)view.getTag();
                        mDataList.get(index).isSelected = !mDataList.get(index).isSelected;
                        if (mSelectedStatusListener != null) {
                            mSelectedStatusListener.onSelectionChanged();
                        }
                    }
                });
            }
            else {
                TextViewUtil.setAndShrinkTextSize(
                        holder.mDateText, mColumnWidth, item.mDate.toString(), mTextSize, mShrinkMode);

                holder.mNumberText.setTextColor(mColorNeutral);
                holder.mPriceText.setTextColor(mColorNeutral);

                String dealText = "买入";
                if ("buy".equals(item.mDeal)) {
                    dealText = "买入";
                }
                else if ("sell".equals(item.mDeal)) {
                    dealText = "卖出";
                }

                TextViewUtil.setAndShrinkTextSize(
                        holder.mDealText, mColumnWidth, dealText, mSmallTextSize, mShrinkMode);
                TextViewUtil.setAndShrinkTextSize(
                        holder.mNumberText, mColumnWidth, item.mNumber + "股", mSmallTextSize, mShrinkMode);
                TextViewUtil.setAndShrinkTextSize(
                        holder.mPriceText, mColumnWidth, item.mPrice + "元", mSmallTextSize, mShrinkMode);

                // Outside select mode the check column is removed entirely, so the three columns
                // use mColumnWidth.
                holder.mSelectIcon.setVisibility(View.GONE);
                holder.mSelectLayout.setVisibility(View.GONE);
            }
        }
        else {
            // "sxyk" is a realized-profit row and "hide" a collapsed group; every other type goes
            // to the single-event binder.
            if ("sxyk".equals(item.mType)) {
                bindRealizedProfitItem(holder, item);
            }
            else if ("hide".equals(item.mType)) {
                bindHideItem(holder, item);
            }
            else {
                bindDividendItem(holder, item);
            }

            holder.mSelectIcon.setVisibility(View.GONE);
            holder.mSelectLayout.setVisibility(View.GONE);

            // 触摸事件不做消费，直接返回false
            holder.mRootLayout.setOnTouchListener(new View.OnTouchListener()
            {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View view, MotionEvent event)
                {
                    return false;
                }
            });
        }

        return convertView;
    }


    /**
     * Puts the realized amount and its ratio in the trade columns, coloured by the amount's sign;
     * the date uses the wider mDateColumnWidth.
     */
    private void bindRealizedProfitItem(ViewHolder holder, DetailDataItem item)
    {
        if (holder != null) {
            holder.mNormalLayout.setVisibility(View.VISIBLE);
            holder.mEventLayout.setVisibility(View.GONE);

            setProfitTextColor(holder.mNumberText, item.mAmount);
            setProfitTextColor(holder.mPriceText, item.mAmount);

            TextViewUtil.setAndShrinkTextSize(
                    holder.mDateText, mDateColumnWidth, item.mDate.toString(), mTextSize, mShrinkMode);
            TextViewUtil.setAndShrinkTextSize(
                    holder.mDealText, mColumnWidth, "实现盈亏", mSmallTextSize, mShrinkMode);

            // The amount always has two decimals. A positive value gets a plus sign, so 1234.5
            // becomes "+1234.50", and negatives keep their own minus sign.
            String amount = formatDecimal(item.mAmount, 2);
            if (item.mAmount > 0) {
                amount = "+" + amount;
            }
            TextViewUtil.setAndShrinkTextSize(
                    holder.mNumberText, mColumnWidth, amount, mSmallTextSize, mShrinkMode);

            // The ratio string is shown as given with a percent sign. It gets a plus sign unless
            // it is null, starts with a minus or reads 0, 0.0 or 0.00, so "3.2" shows "+3.2%" and
            // "-1.5" shows "-1.5%". A null ratio is concatenated as "null%".
            String ratio = item.mRatio + "%";
            if (item.mRatio != null &&
                    !item.mRatio.startsWith("-") &&
                    !"0".equals(item.mRatio) &&
                    !"0.0".equals(item.mRatio) &&
                    !"0.00".equals(item.mRatio)) {
                ratio = "+" + ratio;
            }

            TextViewUtil.setAndShrinkTextSize(
                    holder.mPriceText, mColumnWidth, ratio, mSmallTextSize, mShrinkMode);
        }
    }


    /**
     * Builds a one-event row in the event layout, with the date as its title. The expand icon and
     * subtitle are hidden first because a recycled group row may have shown them.
     */
    private void bindDividendItem(ViewHolder holder, final DetailDataItem item)
    {
        if (holder != null) {
            holder.mNormalLayout.setVisibility(View.GONE);
            holder.mEventLayout.setVisibility(View.VISIBLE);
            holder.mExpandIcon.setVisibility(View.GONE);
            holder.mSubtitleText.setVisibility(View.GONE);

            holder.mDetailText1.setTextColor(mTextColorGray);
            holder.mDetailText2.setTextColor(mTextColorGray);

            // The event text puts mBase, then the type's wording, then mRatio. For example, "fh"
            // with ratio "2" gives "<base>股派2元(税前)".
            String decimal1 = String.valueOf(item.mBase);
            String decimal2 = item.mRatio;
            String title = "";
            String detail1 = "";

            String dateText = item.mDate.toString();

            // An mType not listed here leaves title and detail empty, so the row shows only the
            // date.
            if ("cg".equals(item.mType)) {
                title = decimal1 + "股拆" + decimal2 + "股";
                detail1 = "现共有" + item.mNumber + "股";
            }
            else if ("sg".equals(item.mType)) {
                title = decimal1 + "股送" + decimal2 + "股";
                detail1 = "现共有" + item.mNumber + "股";
            }
            else if ("zz".equals(item.mType)) {
                title = decimal1 + "股转增" + decimal2 + "股";
                detail1 = "现共有" + item.mNumber + "股";
            }
            else if ("sg_zz".equals(item.mType)) {
                // Unlike the other share events, this one has no 股 unit and also appends mRatioZ.
                title = decimal1 + "送" + decimal2 + "转" + item.mRatioZ;
                detail1 = "现共有" + item.mNumber + "股";
            }
            else if ("fh".equals(item.mType)) {
                title = decimal1 + "股派" + decimal2 + "元(税前)";
                detail1 = "共计" + item.mFHMoney + "元(税后)";
                // The after-tax total keeps the raw mFHMoney text unless NumberUtil returns a
                // non-null two-decimal string.
                String decimalMoney = NumberUtil.getScaleNumber((float)item.mFHMoney, 2);
                if (decimalMoney != null) {
                    detail1 = "共计" + decimalMoney + "元(税后)";
                }
            }

            holder.mTitleText.setTextSize(mTextSize);
            holder.mTitleText.setText(dateText);

            holder.mDetailText1.setTextSize(mTextSize);
            holder.mDetailText1.setText(title);
            holder.mDetailText2.setTextSize(mTextSize);
            holder.mDetailText2.setText(detail1);

            // Only the last item of a hidden group shows the icon. Its click replaces mDataList
            // with getTouchHideList(mHideIndex, true) and redraws, whereas bindHideItem passes
            // false.
            if (item.isLastHideGroupItem) {
                holder.mExpandIcon.setVisibility(View.VISIBLE);
                holder.mExpandIcon.setImageResource(R.drawable.profitloss_details_item_open);
                holder.mExpandIcon.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        if (mDetailsSet != null) {
                            mDataList = mDetailsSet.getTouchHideList(item.mHideIndex, true);
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }


    /**
     * Sums up a group of events as one row: date range, event count, after-tax cash total and
     * current share count, with the expand icon always shown.
     */
    private void bindHideItem(ViewHolder holder, final DetailDataItem item)
    {
        if (holder != null) {
            holder.mNormalLayout.setVisibility(View.GONE);
            holder.mEventLayout.setVisibility(View.VISIBLE);
            holder.mSubtitleText.setVisibility(View.VISIBLE);
            holder.mExpandIcon.setVisibility(View.VISIBLE);

            holder.mDetailText1.setTextColor(mTextColorGray);
            holder.mDetailText2.setTextColor(mTextColorGray);
            holder.mSubtitleText.setTextColor(mTextColorGray);

            // Joins the string forms of both dates, so start A and end B give "A至B".
            String title = item.mDate + "至" + item.mDateEnd;
            String detail1 = "共发生" + item.mCount + "次分红送转";
            String detail2 = "共计" + item.mFHMoney + "元(税后)";
            String decimalMoney = NumberUtil.getScaleNumber((float)item.mFHMoney, 2);
            if (decimalMoney != null) {
                detail2 = "共计" + decimalMoney + "元(税后)";
            }
            String subTitle = "现共有" + item.mNumber + "股";

            holder.mTitleText.setTextSize(mTextSize);
            holder.mTitleText.setText(title);

            holder.mSubtitleText.setTextSize(mTextSize);
            holder.mSubtitleText.setText(subTitle);
            holder.mDetailText1.setTextSize(mTextSize);
            holder.mDetailText1.setText(detail1);
            holder.mDetailText2.setTextSize(mTextSize);
            holder.mDetailText2.setText(detail2);

            // The click replaces mDataList with getTouchHideList(mHideIndex, false). mDataList is
            // then no longer the DetailsSet's own list, and a later setDetailsSet or updateData
            // puts it back.
            holder.mExpandIcon.setImageResource(R.drawable.profitloss_details_item_close);
            holder.mExpandIcon.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (mDetailsSet != null) {
                        mDataList = mDetailsSet.getTouchHideList(item.mHideIndex, false);
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }


    /**
     * Any scale other than 3 gives two decimals, so both formatDecimal calls here produce the
     * "0.00" pattern.
     */
    private String formatDecimal(double value, int scale)
    {
        if (scale == 3) {
            DecimalFormat decimalFormat = new DecimalFormat("0.000");
            return decimalFormat.format(value);
        }
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(value);
    }


    private void setProfitTextColor(TextView textView, double amount)
    {
        if (textView != null) {
            // Only "0.00" can match because scale 2 is passed. An amount that rounds to zero, such
            // as 0.004, therefore gets the flat colour before its sign is checked.
            String amountText = formatDecimal(amount, 2);
            if ("0.0".equals(amountText) || "0.00".equals(amountText) || "0.000".equals(amountText)) {
                textView.setTextColor(mColorFlat);
            }
            else {
                // Show mode 0 paints gains with mColorRise and losses with mColorFall; any other
                // mode swaps the two.
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    if (amount < 0) {
                        textView.setTextColor(mColorFall);
                    }
                    else if (amount > 0) {
                        textView.setTextColor(mColorRise);
                    }
                    else {
                        textView.setTextColor(mColorFlat);
                    }
                }
                else {
                    if (amount < 0) {
                        textView.setTextColor(mColorRise);
                    }
                    else if (amount > 0) {
                        textView.setTextColor(mColorFall);
                    }
                    else {
                        textView.setTextColor(mColorFlat);
                    }
                }
            }
        }
    }


    /**
     * Stores the new data (a null set is ignored) and then redraws; refresh only redraws.
     */
    public void updateData(DetailsSet detailsSet)
    {
        setDetailsSet(detailsSet);
        notifyDataSetChanged();
    }


    public void refresh()
    {
        notifyDataSetChanged();
    }


    /**
     * Every visible row is rebound, so trade rows switch column widths and the check icon appears
     * or hides.
     */
    public void setSelectMode(boolean isSelectMode)
    {
        mSelectMode = isSelectMode;
        notifyDataSetChanged();
    }


    /**
     * Holds a row's subviews in the view's tag; every row contains both the trade columns and the
     * event layout.
     */
    private static final class ViewHolder
    {
        RelativeLayout mRootLayout;
        TextView mDateText;
        TextView mDealText;
        TextView mNumberText;
        TextView mPriceText;

        LinearLayout mNormalLayout;
        AutofitTextView mTitleText;
        AutofitTextView mSubtitleText;
        AutofitTextView mDetailText1;
        AutofitTextView mDetailText2;
        ImageView mExpandIcon;
        LinearLayout mEventLayout;

        ImageView mSelectIcon;
        RelativeLayout mSelectLayout;
    }


    /**
     * Reads JarEnv.sScreenWidth, so that must already hold the screen width when the adapter is
     * built; the widths are never recomputed. Example: width 1080, margin 30 and padding 20 give
     * mColumnWidth (1080-60-40)/3 = 326 after truncation and mDateColumnWidth (1080-60-20)/3 =
     * 333, and a 60-pixel check icon makes mColumnWidthSelected (980-60)/3 = 306.
     */
    private void initSizes()
    {
        Context context = PConfiguration.sApplicationContext;
        Resources resources = context.getResources();
        int margin = resources.getDimensionPixelOffset(R.dimen.horitontal_margins);
        int checkWidth = resources.getDimensionPixelOffset(R.dimen.profit_loss_2_details_item_select_icon_width);
        int width = resources.getDimensionPixelOffset(R.dimen.profit_loss_2_details_list_item_layout_padding_right);

        mColumnWidth = (int) ((JarEnv.sScreenWidth - margin * 2 - width * 2) / 3.0);
        mColumnWidthSelected = (int) ((JarEnv.sScreenWidth - margin * 2 - width * 2 - checkWidth) / 3.0);
        mDateColumnWidth = (int) ((JarEnv.sScreenWidth - margin * 2 - width) / 3.0);
        mWideColumnWidth = (int) ((JarEnv.sScreenWidth - margin * 2 - width) / 3.0 * 2);

        // Replaces the field defaults with resource colours, read once here.
        mColorRise = SkinResourcesUtils.a(R.color.profitloss_price_color_rise);
        mColorFall = SkinResourcesUtils.a(R.color.profitloss_price_color_fall);
        mColorFlat = SkinResourcesUtils.a(R.color.profitloss_price_color_flat);
        mColorNeutral = SkinResourcesUtils.a(R.color.profitloss_price_color_neutral);
    }


}
