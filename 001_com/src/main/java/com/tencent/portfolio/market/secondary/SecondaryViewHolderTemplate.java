/*
 * Builds or recycles the row views for several secondary market lists, with one static method per
 * row style, each taking a LayoutInflater, the recycled view and two market data objects. Every
 * method follows the same adapter pattern: reuse convertView when its tag is the matching holder,
 * otherwise inflate a layout, look up its children once and keep them in a holder set as the tag,
 * then copy data into whichever children exist. Column widths and text sizes are shared static
 * state, computed once in the static initializer when the class first loads. The row methods read
 * that state through TextViewUtil calls.
 */
package com.tencent.portfolio.market.secondary;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.utils.PriceUtil;

import me.grantland.widget.AutofitTextView;

/**
 * Every member is static, so the class is used without instances.
 */
public class SecondaryViewHolderTemplate {

    /**
     * Static initialisers run in textual order, so this field is set before the static block
     * below, which depends on it. If sApplicationContext is still null when the class loads,
     * getResources() throws and class initialisation fails.
     */
    private static Resources resources = PConfigurationCore.sApplicationContext.getResources();

    /**
     * Collection row column widths in pixels, filled by the static block. The name and
     * change-percent columns share one width.
     */
    private static int collectionNameWidth = 0, collectionZdfWidth = 0, collectionNzgWidth = 0;

    /**
     * Fixed numbers passed to TextViewUtil.setAndShrinkTextSize with the AH column widths, unlike
     * the widths, which come from dimension resources.
     */
    private static int ahNameTextSize = 0, ahNameMinTextSize = 0, ahRatioTextSize = 0, ahPriceTextSize = 0, ahPercentTextSize = 0;
    /**
     * AH column widths, truncated from the pixel values that getDimension returns.
     */
    private static int ahNameWidth = 0, ahPriceWidth = 0, ahPercentWidth = 0;

    public static int quotesNameTextSize = 0, quotesMinTextSize = 0;

    public static int hsBlockNameTextSize = 0, hsBlockValueTextSize = 0;
    /**
     * These read the same three dimension resources as the AH widths, so they hold the same pixel
     * values.
     */
    public static int hsBlockNameWidth = 0, hsBlockPriceWidth = 0, hsBlockPercentWidth = 0;


    public static int etfNameTextSize = 0, etfMinTextSize = 0, etfValueTextSize = 0, etfRatioTextSize = 0;
    /**
     * ETF widths come from their own ETF-specific dimension resources.
     */
    public static int etfNameWidth = 0, etfNewPriceWidth = 0, etfRadioPriceWidth = 0;

    static {
        // Runs once per class load. JarEnv.sScreenWidth is read at that moment, so later changes
        // to it do not update these widths.
        float collectionNameMaginLeft = resources.getDimension(R.dimen.market_rmList_maginLeft);
        float collectionNameMaginRight = resources.getDimension(R.dimen.market_rmList_maginRight);
        float collectionNzgMaginLeft = resources.getDimension(R.dimen.market_rmList_nzgMaginLeft);

        // Splits the screen width, minus both margins, into three equal columns and truncates the
        // result. For example, a 1080 px screen with 24 px on each side gives (1080 - 48) / 3.0 =
        // 344.
        collectionNameWidth = (int) ((JarEnv.sScreenWidth - collectionNameMaginLeft
                - collectionNameMaginRight) / 3.0);
        collectionZdfWidth = collectionNameWidth;
        // The nzg column is the change-percent width less its own left margin. With a 16 px
        // margin, 344 gives 328.
        collectionNzgWidth = (int) (collectionZdfWidth - collectionNzgMaginLeft);

        ahNameTextSize = 16;
        ahNameMinTextSize = 10;
        ahRatioTextSize = 18;
        ahPriceTextSize = 18;
        ahPercentTextSize = 12;
        ahNameWidth = (int) (resources.getDimension(R.dimen.marketPriceStockInfoNameColWidth));
        ahPriceWidth = (int) (resources.getDimension(R.dimen.marketPriceStockInfoPriceColWidth));
        ahPercentWidth = (int) (resources.getDimension(R.dimen.marketPriceStockInfoRisDecColWidth));

        quotesNameTextSize = 16;
        quotesMinTextSize = 10;

        hsBlockNameTextSize = 22;
        hsBlockValueTextSize = 20;
        hsBlockNameWidth = (int) (resources.getDimension(R.dimen.marketPriceStockInfoNameColWidth));
        hsBlockPriceWidth = (int) (resources.getDimension(R.dimen.marketPriceStockInfoPriceColWidth));
        hsBlockPercentWidth = (int) (resources.getDimension(R.dimen.marketPriceStockInfoRisDecColWidth));

        etfNameTextSize = 15;
        etfMinTextSize = 10;
        etfValueTextSize = 20;
        etfRatioTextSize = 18;
        etfNameWidth = (int) (resources.getDimension(R.dimen.marketEtfStockNameColWidth));
        etfNewPriceWidth = (int) (resources.getDimension(R.dimen.marketEtfStockNewPriceColWidth));
        etfRadioPriceWidth = (int) (resources.getDimension(R.dimen.marketEtfStockRadioPriceColWidth));
    }

    /**
     * Binds a collection row entirely from collectionItemData: name, change percent and nzg name.
     * The hangqingStockData argument is not read.
     */
    public static View getCollectionItemView(LayoutInflater inflater, View convertView, CNewStockData.CCollectionItemData collectionItemData, CNewStockData.CHangqingStockData hangqingStockData) {
        ViewHolderCollectionItems holder;
        // A view is reused only when its tag is this holder type. A null convertView, or one
        // recycled from another row style, fails this test and gets a fresh layout.
        if (convertView != null && convertView.getTag() instanceof ViewHolderCollectionItems) {
            holder = (ViewHolderCollectionItems) convertView.getTag();
        } else {
            // With a null root the view is not attached here, and the root's XML layout params are
            // not applied. The caller places the returned view.
            convertView = inflater.inflate(R.layout.market_13_list_collection_list_item, null);
            holder = new ViewHolderCollectionItems();
            holder.nameView = (TextView) convertView.findViewById(R.id.txt_listitem_stockname);
            holder.zdfView = (TextView) convertView.findViewById(R.id.txt_listitem_zdf);
            holder.nzgView = (TextView) convertView.findViewById(R.id.txt_listitem_nzg);
            // Storing the holder as the tag is what lets the next call for a recycled row skip the
            // findViewById lookups.
            convertView.setTag(holder);
        }

        // The null checks tolerate layouts that lack a given id, because findViewById then returns
        // null.
        if (holder.nameView != null) {
            TextViewUtil.setAndShrinkTextSize(holder.nameView, collectionNameWidth, collectionItemData.bdName, 17, 10);
        }
        if (holder.zdfView != null) {
            // The colour is picked by PriceUtil.trendColor from both the change percent and the
            // change amount.
            holder.zdfView.setTextColor(PriceUtil.trendColor(collectionItemData.bdZdf, collectionItemData.bdZd));
            // The value is truncated to two decimals with toCutNumber, then formatted by
            // toPStringP. The same string is set on the view and then passed with the column width
            // for size fitting.
            String string = TextViewUtil.toPStringP(TextViewUtil.toCutNumber(collectionItemData.bdZdf.doubleValue, 2));
            holder.zdfView.setText(string);
            TextViewUtil.setAndShrinkTextSize(holder.zdfView, collectionZdfWidth, string, 18);
        }
        if (holder.nzgView != null) {
            holder.nzgView.setText(collectionItemData.nzgName);
        }
        return convertView;
    }

    /**
     * Binds an AH row pairing an A-share quote, an H-share quote and their ratio. The
     * collectionItemData argument is not read.
     */
    public static View getAHItemView(LayoutInflater inflater, View convertView, CNewStockData.CCollectionItemData collectionItemData, CNewStockData.CHangqingStockData hangqingStockData) {
        ViewHolderAHItems holder = new ViewHolderAHItems();
        if (convertView != null && convertView.getTag() instanceof ViewHolderAHItems) {
            holder = (ViewHolderAHItems) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.market_08_listview_ahcell_item, null);

            holder.stockNameView = (TextView) convertView.findViewById(R.id.tv_stockname);

            holder.aStockMovePriceView = (TextView) convertView.findViewById(R.id.tv_astock_move_price);
            holder.aStockMovePercentView = (TextView) convertView.findViewById(R.id.tv_astock_move_percent);

            holder.hStockMovePriceView = (TextView) convertView.findViewById(R.id.tv_hstock_move_price);
            holder.hStockMovePercentView = (TextView) convertView.findViewById(R.id.tv_hstock_move_percent);

            holder.ahRatioView = (TextView) convertView.findViewById(R.id.tv_ahstock_ratio);


            convertView.setTag(holder);
        }

        // hangqingStockData must be a CHangqingAHStockData at runtime. Any other subtype throws
        // ClassCastException here, and null throws NullPointerException at the first field read
        // below.
        CNewStockData.CHangqingAHStockData hangqingAHStockData = (CNewStockData.CHangqingAHStockData) hangqingStockData;

        if (holder.stockNameView != null) {
            TextViewUtil.setAndShrinkTextSize(holder.stockNameView, ahNameWidth, hangqingAHStockData.mStockName, ahNameTextSize, ahNameMinTextSize);
        }

        // The A-share views read the nested mAStockData. Price and percent are both coloured by
        // its movePercent, so the two always share one colour.
        if (holder.aStockMovePriceView != null) {
            TextViewUtil.updateColorByValue(holder.aStockMovePriceView, hangqingAHStockData.mAStockData.movePercent.doubleValue);
            TextViewUtil.setAndShrinkTextSize(holder.aStockMovePriceView, ahPriceWidth, hangqingAHStockData.mAStockData.lastPrice.toString(), ahPriceTextSize);
        }

        if (holder.aStockMovePercentView != null) {
            TextViewUtil.updateColorByValue(holder.aStockMovePercentView, hangqingAHStockData.mAStockData.movePercent.doubleValue);
            TextViewUtil.setAndShrinkTextSize(holder.aStockMovePercentView, ahPercentWidth, hangqingAHStockData.mAStockData.movePercent.toPStringP(), ahPercentTextSize);
        }

        // The H-share views read the top-level lastPrice and movePercent of the AH object itself,
        // not a nested record.
        if (holder.hStockMovePriceView != null) {
            TextViewUtil.updateColorByValue(holder.hStockMovePriceView, hangqingAHStockData.movePercent.doubleValue);
            TextViewUtil.setAndShrinkTextSize(holder.hStockMovePriceView, ahPriceWidth, hangqingAHStockData.lastPrice.toString(), ahPriceTextSize);
        }

        if (holder.hStockMovePercentView != null) {
            TextViewUtil.updateColorByValue(holder.hStockMovePercentView, hangqingAHStockData.movePercent.doubleValue);
            TextViewUtil.setAndShrinkTextSize(holder.hStockMovePercentView, ahPercentWidth, hangqingAHStockData.movePercent.toPStringP(), ahPercentTextSize);
        }

        // The ratio reuses the percent column width but the larger ratio text size. It gets no
        // colour update, so it keeps the colour set in the layout.
        if (holder.ahRatioView != null) {
            TextViewUtil.setAndShrinkTextSize(holder.ahRatioView, ahPercentWidth, hangqingAHStockData.mHayj.toStringP(), ahRatioTextSize);
        }

        return convertView;
    }

    /**
     * Inflates a full quote row and stores the icon, name, code, three value views and delay icon
     * in the holder. Of these, only the delay icon is bound from data, and collectionItemData is
     * not read.
     */
    public static View getQuotesItemView(LayoutInflater inflater, View convertView, CNewStockData.CCollectionItemData collectionItemData, CNewStockData.CHangqingStockData hangqingStockData) {
        ViewHolderQuotesItem holder;
        // getSimpleQuotesItemView uses the same holder class, so a recycled row from either layout
        // passes this check. A reused simple row carries a holder whose dspValue3View is null.
        if (convertView != null && convertView.getTag() instanceof ViewHolderQuotesItem) {
            holder = (ViewHolderQuotesItem) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.market_08_listview_cell_item, null);
            holder = new ViewHolderQuotesItem();

            holder.iconView = (ImageView) convertView.findViewById(R.id.imageV_listitem_icon);
            holder.stockNameView = (TextView) convertView.findViewById(R.id.txt_listitem_stockname);
            holder.stockCodeView = (TextView) convertView.findViewById(R.id.txt_listitem_stockcode);
            holder.dspValue1View = (AutofitTextView) convertView.findViewById(R.id.txt_listitem_dsp_value1);
            holder.dspValue2View = (AutofitTextView) convertView.findViewById(R.id.txt_listitem_dsp_value2);
            holder.dspValue3View = (AutofitTextView) convertView.findViewById(R.id.txt_listitem_dsp_value3);
            holder.delayIconView = (ImageView) convertView.findViewById(R.id.iv_listitem_stock_delay);

            convertView.setTag(holder);
        }
        // INVISIBLE, unlike GONE, keeps the icon's space, so the row layout does not shift between
        // delayed and live quotes. delayIconView has no null check, so the layout must contain
        // that id.
        if (hangqingStockData.isDelayed) {
            holder.delayIconView.setVisibility(View.VISIBLE);
        } else {
            holder.delayIconView.setVisibility(View.INVISIBLE);
        }

        return  convertView;
    }

    /**
     * Works like getQuotesItemView but uses the market_17 layout's ids and two value views.
     * Holders it creates leave dspValue3View null.
     */
    public static View getSimpleQuotesItemView(LayoutInflater inflater, View convertView, CNewStockData.CCollectionItemData collectionItemData, CNewStockData.CHangqingStockData hangqingStockData) {
        ViewHolderQuotesItem holder;
        if (convertView != null && convertView.getTag() instanceof ViewHolderQuotesItem) {
            holder = (ViewHolderQuotesItem) convertView.getTag();
        }else {
            convertView = inflater.inflate(R.layout.market_17_list_view_cell_item, null);
            holder = new ViewHolderQuotesItem();

            holder.iconView = (ImageView) convertView.findViewById(R.id.imageV_list_item_icon);
            holder.stockNameView = (TextView) convertView.findViewById(R.id.txt_list_item_stock_name);
            holder.stockCodeView = (TextView) convertView.findViewById(R.id.txt_list_item_stock_code);
            holder.dspValue1View = (AutofitTextView) convertView.findViewById(R.id.txt_list_item_dsp_value1);
            holder.dspValue2View = (AutofitTextView) convertView.findViewById(R.id.txt_list_item_dsp_value2);
            holder.delayIconView = (ImageView) convertView.findViewById(R.id.iv_list_item_stock_delay);
            convertView.setTag(holder);
        }

        if (hangqingStockData.isDelayed) {
            holder.delayIconView.setVisibility(View.VISIBLE);
        } else {
            holder.delayIconView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Binds a hot-block row from collectionItemData only: name, change percent, zs value and nzg
     * name.
     */
    public static View getHSBlockItemView(LayoutInflater inflater, View convertView, CNewStockData.CCollectionItemData collectionItemData, CNewStockData.CHangqingStockData hangqingStockData) {
        ViewHolderHSBlockItems holder;
        if (convertView != null && convertView.getTag() instanceof ViewHolderHSBlockItems) {
            holder = (ViewHolderHSBlockItems) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.market_hs_hot_block_list_item, null);
            holder = new ViewHolderHSBlockItems();

            // These are AutofitTextView instances, so below their text is set directly, without
            // setAndShrinkTextSize.
            holder.nameView = (AutofitTextView) convertView.findViewById(R.id.txt_listitem_stockname);
            holder.zdfView = (AutofitTextView) convertView.findViewById(R.id.txt_listitem_zdf);
            holder.zsView = (AutofitTextView) convertView.findViewById(R.id.txt_listitem_zs);
            holder.nzgView = (AutofitTextView) convertView.findViewById(R.id.txt_listitem_nzg);
            convertView.setTag(holder);
        }
        if (holder.nameView != null) {
            holder.nameView.setText(collectionItemData.bdName);

        }
        if (holder.zdfView != null) {
            // The colour comes from TextViewUtil.updateColorByValue on bdZdf alone. The collection
            // row instead uses trendColor, which also takes the change amount.
            TextViewUtil.updateColorByValue(holder.zdfView, collectionItemData.bdZdf.doubleValue);

            String string = TextViewUtil.toPStringP(TextViewUtil.toCutNumber(collectionItemData.bdZdf.doubleValue, 2));
            holder.zdfView.setText(string);

        }

        if (holder.zsView != null) {
            // zs is coloured by its own value and uses the same two-decimal truncation and
            // formatting as zdf.
            TextViewUtil.updateColorByValue(holder.zsView, collectionItemData.bdZs.doubleValue);

            String string = TextViewUtil.toPStringP(TextViewUtil.toCutNumber(collectionItemData.bdZs.doubleValue, 2));
            holder.zsView.setText(string);
        }

        if (holder.nzgView != null) {
            holder.nzgView.setText(collectionItemData.nzgName);
        }
        return convertView;
    }

}
