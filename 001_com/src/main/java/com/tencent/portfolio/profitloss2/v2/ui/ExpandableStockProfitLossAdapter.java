/*
 * Adapts per-stock profit and loss summary data to an animated expandable list. Each group's first
 * record becomes the group header with date, amount and ratio, and the remaining records become
 * child rows. Callers push data through setSummaryData, setPortfolioStock and setDisplayMode, and
 * each of these triggers a rebind. displayMode chooses between a read-only trade row and an
 * editable row with a swipe delete menu, while records that are not buy or sell trades render as
 * description rows. getGroupView registers each arrow icon in arrowImages so animateArrow can
 * rotate it later, and edit or delete taps are turned into ProfitLossRecord objects and handed to
 * ProfitLossEditListener.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPInteger;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.common.utils.NumberUtil;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.profitloss2.v2.data.ProfitLossRecord;
import com.tencent.portfolio.profitloss2.v2.data.StockProfitLossSummaryJson;
import com.tencent.portfolio.profitloss2.v2.data.StockProfitLossSummaryUIDate;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.AnimatedExpandableListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import me.grantland.widget.AutofitTextView;

/**
 * 股票盈亏列表页面的ExpandableListView的Adapter类
 */

public class ExpandableStockProfitLossAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    private Context context;
    private LayoutInflater inflater;
    private StockProfitLossSummaryUIDate summaryData;
    private PortfolioStockData portfolioStock;
    private ProfitLossEditListener editListener;
    /**
     * Holds the arrow icon last bound for each group position. getGroupView fills it and
     * animateArrow reads it. A recycled view can stay registered under several positions, and a
     * position that was never bound yields null.
     */
    private SparseArray<ImageView> arrowImages;
    /**
     * Passed to ObjectAnimator.setDuration, so the value is in milliseconds.
     */
    private int animDuration; //箭头旋转动画时间

    /**
     * Colours for a zero value and for the two signs of a value; setProfitLossText picks between
     * green and red from both the sign and the show mode.
     */
    private int neutralColor = DesignSpecificationColorUtil.getColor(TPColor.Ping);
    private int greenColor = DesignSpecificationColorUtil.getColor(TPColor.Green);
    private int redColor = DesignSpecificationColorUtil.getColor(TPColor.Red);

    //1001为普通显示，1002为编辑模式
    private int displayMode = 1001;

    /**
     * The calendar year is read once when the adapter is built; formatDate leaves out the year for
     * dates that start with it.
     */
    private int currentYear;

    /**
     * The listener may be null; edit and delete taps then build a record but pass it nowhere.
     */
    ExpandableStockProfitLossAdapter(Context context, ProfitLossEditListener profitLossEditListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        editListener = profitLossEditListener;
        arrowImages = new SparseArray<ImageView>();
        animDuration = 300;

        Date nowDate = new Date();
        Calendar instance = Calendar.getInstance();
        instance.setTime(nowDate);
        currentYear = instance.get(Calendar.YEAR);
    }

    /**
     * Replacing the data calls notifyDataSetChanged so the list re-reads its counts and rebinds
     * every visible row.
     */
    void setSummaryData(StockProfitLossSummaryUIDate data) {
        summaryData = data;
        notifyDataSetChanged();
    }

    /**
     * Expects 1001 or 1002; the rebind switches every child row between its read-only and edit
     * layouts.
     */
    void setDisplayMode(int mode) {
        this.displayMode = mode;
        notifyDataSetChanged();
    }

    /**
     * The stock decides how many price decimals are shown and is attached to every
     * ProfitLossRecord, so rows are rebound once it arrives.
     */
    void setPortfolioStock(PortfolioStockData data) {
        portfolioStock = data;
        notifyDataSetChanged();
    }

    /**
     * 开启箭头旋转动画
     *
     * @param groupPosition 列表id
     * @param arrowMode     动画模式 : 1003 : 收起特征列表, 1004 : 展开特征列表
     */
    void animateArrow(int groupPosition, int arrowMode) {
        // Rotation 0 means expanded and -180 means collapsed, the same values getGroupView uses
        // when it sets the arrow directly; any other arrowMode does nothing.
        ObjectAnimator objectAnimator;
        if (arrowMode == 1003) {
            objectAnimator = ObjectAnimator.ofFloat(arrowImages.get(groupPosition), "rotation", 0f, -180f);
            objectAnimator.setDuration(animDuration);
            objectAnimator.start();
        } else if (arrowMode == 1004) {
            objectAnimator = ObjectAnimator.ofFloat(arrowImages.get(groupPosition), "rotation", -180f, 0f);
            objectAnimator.setDuration(animDuration);
            objectAnimator.start();
        }
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Each group's list holds its header record at index 0, so the child count is one less
        // than the list size: a list of 4 records shows 3 children. Missing data or an
        // out-of-range position gives 0.
        if (summaryData != null && summaryData.showDataGroups != null
                && groupPosition < summaryData.showDataGroups.size()
                && summaryData.showDataGroups.get(groupPosition) != null
                && summaryData.showDataGroups.get(groupPosition).showProfitLossGroup != null) {
            //第一个顶部Item不显示
            return summaryData.showDataGroups.get(groupPosition).showProfitLossGroup.size() - 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getGroupCount() {
        // Only summaryData is checked here, so showDataGroups must be non-null whenever data is
        // set.
        if (summaryData != null) {
            return summaryData.showDataGroups.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns null when no data is set or the position is past the end; getChild and
        // getGroupView both check for that null.
        if (summaryData != null && summaryData.showDataGroups != null
                && groupPosition < summaryData.showDataGroups.size()) {
            return summaryData.showDataGroups.get(groupPosition);
        } else {
            return null;
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Child positions are shifted by one to skip the header at index 0, so child 0 is record
        // 1. Any exception during the lookup is logged and gives null, and the row binders then
        // leave the row's views as they were.
        try {
            StockProfitLossSummaryUIDate.StockProfitLossGroupData tempGroupData = (StockProfitLossSummaryUIDate.StockProfitLossGroupData) getGroup(groupPosition);
            if (tempGroupData != null && childPosition < tempGroupData.showProfitLossGroup.size()) {
                return tempGroupData.showProfitLossGroup.get(childPosition + 1);
            } else {
                return null;
            }
        } catch (Exception e) {
            QLog.de("ExpandableStockProfitLo", "getChild: groupPosition：" + groupPosition + ",childPosition:cause exception!!");
            return null;
        }
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildNormaItemViewHolder tempChildNormalHolder;
        StockProfitLossSummaryJson.YklistBean tempListBean = (StockProfitLossSummaryJson.YklistBean) getChild(groupPosition, childPosition);
        // A new row inflates the child layout once and caches every sub-view in a holder stored as
        // the view's tag; recycled rows reuse that holder instead of looking the views up again.
        if (convertView == null) {
            tempChildNormalHolder = new ChildNormaItemViewHolder();
            convertView = inflater.inflate(R.layout.stock_profit_loss_liset_view_normal_item, parent, false);
            tempChildNormalHolder.normalShowLayout = (LinearLayout) convertView.findViewById(R.id.profit_loss_normal_show_layout);
            tempChildNormalHolder.typeText = (AutofitTextView) convertView.findViewById(R.id.profit_loss_normal_field_type);
            tempChildNormalHolder.amountText = (AutofitTextView) convertView.findViewById(R.id.profit_loss_normal_field_amount);
            tempChildNormalHolder.priceText = (AutofitTextView) convertView.findViewById(R.id.profit_loss_normal_field_price);
            tempChildNormalHolder.dateText = (AutofitTextView) convertView.findViewById(R.id.profit_loss_normal_field_date);
            tempChildNormalHolder.normalEditLayout = (LinearLayout) convertView.findViewById(R.id.profit_loss_normal_edit_layout);
            tempChildNormalHolder.swipeLayout = (SwipeMenuLayout) convertView.findViewById(R.id.profit_loss_normal_swipe_layout);
            tempChildNormalHolder.deleteImage = (ImageView) convertView.findViewById(R.id.profit_loss_normal_edit_delete_image);
            tempChildNormalHolder.deleteButton = (Button) convertView.findViewById(R.id.profit_loss_normal_edit_delete_button);
            tempChildNormalHolder.editTypeText = (AutofitTextView) convertView.findViewById(R.id.profit_loss_normal_edit_field_type);
            tempChildNormalHolder.editAmountText = (AutofitTextView) convertView.findViewById(R.id.profit_loss_normal_edit_field_amount);
            tempChildNormalHolder.editPriceText = (AutofitTextView) convertView.findViewById(R.id.profit_loss_normal_edit_field_price);
            tempChildNormalHolder.editDateText = (AutofitTextView) convertView.findViewById(R.id.profit_loss_normal_edit_field_date);
            tempChildNormalHolder.editFieldLayout = (LinearLayout) convertView.findViewById(R.id.profit_loss_normal_edit_field_layout);
            tempChildNormalHolder.specialItemLayout = (LinearLayout) convertView.findViewById(R.id.profit_loss_special_item_layout);
            tempChildNormalHolder.specialContentText = (AutofitTextView) convertView.findViewById(R.id.profit_loss_special_item_content_text);
            tempChildNormalHolder.specialDateText = (AutofitTextView) convertView.findViewById(R.id.profit_loss_special_item_date_text);
            convertView.setTag(tempChildNormalHolder);
        } else {
            tempChildNormalHolder = (ChildNormaItemViewHolder) convertView.getTag();
        }

        // Only records typed buy or sell use the trade layouts; every other record, including
        // null, goes to the special-record binder.
        if (isBuySellRecord(tempListBean)) {
            //卖出、买入列表Item显示内容
            bindChildView(tempListBean, tempChildNormalHolder);
        } else {
            //特殊记录类Item显示内容
            bindSpecialItemView(tempListBean, tempChildNormalHolder);
        }
        return convertView;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupNormalItemViewHolder holder;
        // Record 0 of the group is its header and supplies the balance values; it stays null when
        // the group or its list is missing or empty.
        final StockProfitLossSummaryUIDate.StockProfitLossGroupData tempGroupData = (StockProfitLossSummaryUIDate.StockProfitLossGroupData) getGroup(groupPosition);
        StockProfitLossSummaryJson.YklistBean tempListBean = null;
        if (tempGroupData != null && tempGroupData.showProfitLossGroup != null && tempGroupData.showProfitLossGroup.size() > 0) {
            tempListBean = tempGroupData.showProfitLossGroup.get(0);
        }

        if (convertView == null) {
            holder = new GroupNormalItemViewHolder();
            convertView = inflater.inflate(R.layout.stock_profit_loss_liset_view_group_item, parent, false);
            holder.balanceLayout = (LinearLayout) convertView.findViewById(R.id.balance_profit_loss_layout);
            holder.dividerLayout = convertView.findViewById(R.id.balance_profit_loss_divider_layout);
            holder.timeText = (AutofitTextView) convertView.findViewById(R.id.profit_loss_normal_edit_field_time);
            holder.valueText = (AutofitTextView) convertView.findViewById(R.id.balance_profit_loss_value_text);
            holder.percentText = (AutofitTextView) convertView.findViewById(R.id.balance_profit_loss_percent_text);
            holder.arrowImage = (ImageView) convertView.findViewById(R.id.balance_profit_loss_arrow_image);
            convertView.setTag(holder);
        } else {
            holder = (GroupNormalItemViewHolder) convertView.getTag();
        }
        // While getSpecifiedGroupAnimated returns true, the rotation is left as animateArrow set
        // it; otherwise it is set from isExpanded, 0 when open and -180 when closed.
        if (!getSpecifiedGroupAnimated(groupPosition)) {
            if (isExpanded) {
                holder.arrowImage.setRotation(0);
            } else {
                holder.arrowImage.setRotation(-180f);
            }
        }
        // Registered on every bind so that animateArrow targets the view that currently shows this
        // position.
        arrowImages.put(groupPosition, holder.arrowImage);

        // A group with no header record, or with a header of type self_group_item, shows neither
        // the balance bar nor its divider.
        if (tempListBean == null || "self_group_item".equals(tempListBean.getType())) {
            //不显示balance的情况
            holder.balanceLayout.setVisibility(View.GONE);
            holder.dividerLayout.setVisibility(View.GONE);
        } else {
            //显示balance的情况
            holder.balanceLayout.setVisibility(View.VISIBLE);
            holder.dividerLayout.setVisibility(View.VISIBLE);
            bindGroupView(tempListBean, holder);
        }
        return convertView;
    }

    /**
     * A null record or holder leaves the row untouched. An unknown mode is only logged, so the row
     * keeps whatever it showed before.
     */
    private void bindChildView(StockProfitLossSummaryJson.YklistBean childData, ChildNormaItemViewHolder holder) {
        if (childData == null || holder == null) {
            return;
        }

        if (displayMode == 1001) {
            bindBuySellView(childData, holder);
        } else if (displayMode == 1002) {
            bindEditView(childData, holder);
        } else {
            QLog.de("ExpandableStockProfitLo", "setNormalStockShowView: error mode value!!!");
        }
    }

    /**
     * Read-only trade row. Only the plain layout is shown, and the edit, swipe and special layouts
     * are hidden because a recycled row may have shown any of them.
     */
    private void bindBuySellView(StockProfitLossSummaryJson.YklistBean childData, ChildNormaItemViewHolder holder) {
        holder.normalShowLayout.setVisibility(View.VISIBLE);
        holder.normalEditLayout.setVisibility(View.GONE);
        holder.swipeLayout.setVisibility(View.GONE);
        holder.specialItemLayout.setVisibility(View.GONE);

        // buy and sell each map to their own label. Any other non-empty type falls back to the buy
        // label, and an empty type leaves the previous text in place.
        if (!TextUtils.isEmpty(childData.getType())) {
            String typeStr = "买入";
            if ("buy".equals(childData.getType())) {
                typeStr = "买入";
            } else if ("sell".equals(childData.getType())) {
                typeStr = "卖出";
            }
            holder.typeText.setText(typeStr);
        }

        String amountStr = childData.getNumber() + "股";
        // Passing 1 with textByValue false gives the amount the main text colour, or *** in
        // privacy mode, instead of a gain or loss colour.
        setProfitLossText(holder.amountText, amountStr, 1, true, false);

        String priceStr = "--";
        // Any failure here, such as a missing price, leaves the placeholder --. For example, a US
        // stock at 0.85 is formatted with 3 decimals from getDecimalPlaces.
        try {
            priceStr = NumberUtil.setScaleStr(childData.getPrice().doubleValue, getDecimalPlaces(portfolioStock, childData.getPrice().doubleValue));
        } catch (Exception e) {
        }
        holder.priceText.setText(priceStr);
        holder.dateText.setText(formatDate(childData.getDate()));
    }

    /**
     * Edit row: the plain layout is hidden and the swipe and edit layouts are shown. Listeners are
     * set again on every bind so they capture this row's current record and holder, not the record
     * the recycled view showed first.
     */
    private void bindEditView(final StockProfitLossSummaryJson.YklistBean childData, final ChildNormaItemViewHolder holder) {
        holder.normalShowLayout.setVisibility(View.GONE);
        holder.swipeLayout.setVisibility(View.VISIBLE);
        holder.normalEditLayout.setVisibility(View.VISIBLE);
        holder.specialItemLayout.setVisibility(View.GONE);

        // The delete icon only opens the swipe menu; the record is deleted from the menu's button.
        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.swipeLayout.expandMenu();
            }
        });

        if (!TextUtils.isEmpty(childData.getType())) {
            String typeStr = "买入";
            if ("buy".equals(childData.getType())) {
                typeStr = "买入";
            } else if ("sell".equals(childData.getType())) {
                typeStr = "卖出";
            }
            holder.editTypeText.setText(typeStr);
        }

        // Set directly rather than through setProfitLossText, so no colour or privacy handling
        // applies to this text.
        String amountStr = childData.getNumber() + "股";
        holder.editAmountText.setText(amountStr);

        String priceStr = "--";
        try {
            priceStr = NumberUtil.setScaleStr(childData.getPrice().doubleValue, getDecimalPlaces(portfolioStock, childData.getPrice().doubleValue));
        } catch (Exception e) {
        }
        holder.editPriceText.setText(priceStr);
        // The date column shows a fixed label instead of a date. Tapping the field area opens
        // editing for this row's record.
        holder.editDateText.setText("修改");

        holder.editFieldLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyEdit(childData);
            }
        });

        // Delete closes the swipe menu first and then reports the record to the listener.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteClicked(childData, holder);
            }
        });
    }

    /**
     * A new record is built on every tap, so the listener gets a new object each time.
     */
    private void notifyEdit(StockProfitLossSummaryJson.YklistBean childData) {
        ProfitLossRecord editData = toProfitLossRecord(childData);
        if (editListener != null) {
            editListener.onModify(editData);
        }
    }

    /**
     * 绑定展开列表上部的balance栏目
     *
     * @param listBean 当前行下的对应数据
     * @param holder   当前行下的对应holder
     */
    private void bindGroupView(StockProfitLossSummaryJson.YklistBean listBean, GroupNormalItemViewHolder holder) {
        holder.timeText.setText(formatDate(listBean.getDate()));

        TNumber amountTNumber = listBean.getAmount();
        amountTNumber.rLength = 2;
        // Only the sign of the amount is passed for the colour choice, so a value such as 0.4
        // still takes the gain colour.
        setProfitLossText(holder.valueText, amountTNumber.toPString(), (int) Math.signum(amountTNumber.doubleValue), true, true);

        // The percent text is coloured by the sign of the amount, not of the ratio. It goes
        // straight to setText rather than through setProfitLossText.
        TNumber ratioTNumber = listBean.getRatio();
        ratioTNumber.rLength = 2;
        holder.percentText.setText(ratioTNumber.toPStringP());
        TextViewUtil.updateColorByValue(holder.percentText, listBean.getAmount().doubleValue);
    }

    /**
     * Null counts as not a trade. It is then routed to bindSpecialItemView, which returns early.
     */
    private boolean isBuySellRecord(StockProfitLossSummaryJson.YklistBean listBean) {
        if (listBean != null) {
            return ("sell".equals(listBean.getType())
                    || "buy".equals(listBean.getType()));
        } else {
            return false;
        }
    }

    /**
     * 绑定普通类型的内容的特殊类Item的内容
     */
    private void bindSpecialItemView(StockProfitLossSummaryJson.YklistBean childData, ChildNormaItemViewHolder holder) {
        // Special rows appear only in mode 1001. In edit mode all four layouts are hidden, so the
        // row shows none of its content.
        if (childData == null || holder == null) {
            return;
        }
        holder.normalShowLayout.setVisibility(View.GONE);
        holder.swipeLayout.setVisibility(View.GONE);
        holder.normalEditLayout.setVisibility(View.GONE);

        if (displayMode == 1001) {
            holder.specialItemLayout.setVisibility(View.VISIBLE);
            String contentStr = getDescriptionText(childData);
            holder.specialContentText.setText(contentStr);
            holder.specialDateText.setText(formatDate(childData.getDate()));
        } else if (displayMode == 1002) {
            holder.specialItemLayout.setVisibility(View.GONE);
        } else {
            QLog.de("ExpandableStockProfitLo", "setSpecialItemShowView: error mode value!!!");
        }
    }

    /**
     * A null record or an empty description gives an empty string, never null.
     */
    private String getDescriptionText(StockProfitLossSummaryJson.YklistBean listBean) {
        if (listBean != null && !TextUtils.isEmpty(listBean.getDesc())) {
            return listBean.getDesc();
        } else {
            return "";
        }
    }

    /**
     * The menu is closed before the listener runs, so the row is collapsed whatever the listener
     * then does with the data.
     */
    private void onDeleteClicked(StockProfitLossSummaryJson.YklistBean childData, ChildNormaItemViewHolder holder) {
        holder.swipeLayout.closeMenu();
        ProfitLossRecord record = toProfitLossRecord(childData);
        if (editListener != null) {
            editListener.onDelete(record);
        }
    }

    /**
     * The string fields come from String.valueOf, so a null price turns into the text null rather
     * than throwing.
     */
    private ProfitLossRecord toProfitLossRecord(StockProfitLossSummaryJson.YklistBean listBean) {
        ProfitLossRecord resultData = new ProfitLossRecord();
        resultData.id = String.valueOf(listBean.getId());
        resultData.mPrice = String.valueOf(listBean.getPrice());
        resultData.mAmount = String.valueOf(listBean.getNumber());
        resultData.mRates = String.valueOf(listBean.getRates());
        resultData.hasUpdate = false;
        // Only a 10-character date that splits into exactly three parts is parsed; otherwise mDate
        // and showDate stay unset.
        if (!TextUtils.isEmpty(listBean.getDate()) && listBean.getDate().length() == 10) {
            //2017-12-06形式
            String[] tempStrArray = listBean.getDate().split("-");
            if (tempStrArray.length == 3) {
                TTime tempTime = new TTime();
                tempTime.year = (short) TPInteger.parseStrToInteger(tempStrArray[0]);
                // The month is stored zero-based: a month of 12 in the text becomes 11.
                tempTime.month = (byte) (TPInteger.parseStrToInteger(tempStrArray[1]) - 1);
                tempTime.day = (byte) TPInteger.parseStrToInteger(tempStrArray[2]);
                resultData.mDate = tempTime;
                resultData.showDate = listBean.getDate();
            }
        }

        resultData.mPortfolioStockData = portfolioStock;

        // The minimum price step is 10 to the power of minus rLength, built by repeated division.
        // For rLength 3 it is 0.001, and rLength 0 leaves 1.0. Without a stock price both fields
        // keep their defaults.
        if (portfolioStock != null && portfolioStock.mStockPrice != null) {
            resultData.rightNumScale = portfolioStock.mStockPrice.rLength;
            double temp0 = 1.0;
            for (int i = portfolioStock.mStockPrice.rLength; i > 0; i--) {
                temp0 = temp0 / 10;
            }
            resultData.mStockPriceMinUnit = temp0;
        }
        // Any type other than buy, including sell, produces a record with isBuyType false.
        resultData.isBuyType = listBean.getType().equals("buy");
        return resultData;
    }

    /**
     * Needs at least 10 characters, otherwise the result is --. The first four characters are
     * compared with currentYear; a matching date shows only month and day, and any other date also
     * shows the year. A parse failure is logged and also gives --.
     */
    private String formatDate(String dateStr) {
        String showDateStr = "--";
        if (dateStr == null || dateStr.length() < 10) {
            return showDateStr;
        }
        boolean currentYearDay = dateStr.substring(0, 4).equals(String.valueOf(currentYear));
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date oldDate = inputFormat.parse(dateStr);
            SimpleDateFormat newFormat;
            if (currentYearDay) {
                newFormat = new SimpleDateFormat("MM月dd日");
            } else {
                newFormat = new SimpleDateFormat("yyyy年MM月dd日");
            }
            showDateStr = newFormat.format(oldDate);
        } catch (ParseException e) {
            QLog.de("ExpandableStockProfitLo", "formatDateStr: exception!!!!" + e.toString());
        }
        return showDateStr;
    }

    /**
     * With hasColor true, privacy mode replaces the text with *** in the private colour whatever
     * the value is. textByValue chooses the colour from the sign of inData. When textByValue is
     * false, hasColor true applies the main text colour, and hasColor false leaves the colour
     * unchanged.
     */
    private void setProfitLossText(TextView textView, String outStr, int inData, boolean hasColor, boolean textByValue) {
        if (hasColor) {
            if (AppRunningStatus.bProfitLossDataPrivacy) {
                //隐私模式下，对应数据显示为***
                textView.setTextColor(SkinResourcesUtils.getColor(R.color.profit_loss_private_text_color));
                textView.setText("***");
            } else {
                if (textByValue) {
                    if (inData == 0) {
                        textView.setTextColor(neutralColor);
                    } else {
                        boolean isTrue = (BaseUtilsRunningStatus.getInstance().getShowMode() == 0);
                        // The comparison binds tighter than the XOR. In show mode 0, inData 5
                        // gives true XOR true = false and picks red, while -5 picks green. In any
                        // other show mode the colours are the other way round.
                        if (inData > 0 ^ isTrue) {
                            textView.setTextColor(greenColor);
                        } else {
                            textView.setTextColor(redColor);
                        }
                    }
                } else {
                    textView.setTextColor(SkinResourcesUtils.getColor(R.color.stock_profit_loss_main_text_color));
                }
                textView.setText(outStr);
            }
        } else {
            textView.setText(outStr);
            if (textByValue) {
                if (inData == 0) {
                    textView.setTextColor(neutralColor);
                } else {
                    boolean isTrue = (BaseUtilsRunningStatus.getInstance().getShowMode() == 0);
                    if (inData > 0 ^ isTrue) {
                        textView.setTextColor(greenColor);
                    } else {
                        textView.setTextColor(redColor);
                    }
                }
            }
        }
    }

    /**
     * 获取价格显示的保留小数位数，默认显示两位小数
     */
    private int getDecimalPlaces(BaseStockData stockData, double unitPrice) {
        // The default is 2 decimals. HS-market bonds and funds and all HK-market stocks get 3. US
        // and UK stocks get 3 only below 1.0, so 0.85 shows 3 places and 12.5 shows 2. A null
        // stock keeps 2.
        int result = 2;
        if (stockData != null) {
            if (stockData.isHSMarket() && (stockData.isZQ() || stockData.isJJ())) {
                //沪深市场债券，基金
                result = 3;
            } else if (stockData.isHKMarket()) {
                result = 3;
            } else if (stockData.isUSMarket() || stockData.isUKMarket()) {
                if (unitPrice < 1.0) {
                    result = 3;
                }
            }
        }
        return result;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Group and child ids are their positions, so child ids repeat across groups.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * 分组栏目的Holder
     */
    private static class GroupNormalItemViewHolder {
        LinearLayout balanceLayout;
        View dividerLayout;

        AutofitTextView timeText;
        AutofitTextView valueText;
        AutofitTextView percentText;
        ImageView arrowImage;
    }

    /**
     * One recycled child row holds three alternative layouts: the plain trade row, the editable
     * trade row with its swipe menu, and the special record row. Each binder sets the visibility
     * of all of them, so a reused row can change kind.
     */
    private static class ChildNormaItemViewHolder {
        LinearLayout normalShowLayout;

        AutofitTextView typeText;
        AutofitTextView amountText;
        AutofitTextView priceText;
        AutofitTextView dateText;

        LinearLayout normalEditLayout;
        SwipeMenuLayout swipeLayout;

        ImageView deleteImage;

        Button deleteButton;

        AutofitTextView editTypeText;
        AutofitTextView editAmountText;
        AutofitTextView editPriceText;
        AutofitTextView editDateText;

        LinearLayout editFieldLayout;

        LinearLayout specialItemLayout;
        AutofitTextView specialContentText;
        AutofitTextView specialDateText;
    }

    /**
     * Receives a ProfitLossRecord built from the tapped row, either from the delete button or from
     * the edit field area.
     */
    interface ProfitLossEditListener {
        void onDelete(ProfitLossRecord record);

        void onModify(ProfitLossRecord record);
    }
}
