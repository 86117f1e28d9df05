/*
 * Renders one recommended stock as a row with a market icon, name, merit tag, change percent and
 * tick box, and can add that stock to the system group. bind fills the row from a
 * StockRecommendInfo, picks the change colour from the display mode and the icon from the market
 * string, ticks the row again, and defers fitting the name until layout has measured the row. The
 * tick box flips the selected flag and reports an event. addToGroup acts only on a row that is
 * both bound and ticked.
 */
package com.tencent.portfolio.splash;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.libinterfacemodule.modules.groups.data.AddStockResultType;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.groups.GroupsInfoComponent;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.basegeneral.uiconfig.BaseUtilsRunningStatus;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.splash.recommend.StockRecommendInfo;

import java.text.DecimalFormat;

public class RecommendStockItemView extends LinearLayout {
    private ImageView marketIcon;
    private TextView nameText;
    private TextView tagText;
    private TextView changePercentText;
    private ImageView chooseImage;
    private LinearLayout container;

    /**
     * Last bound recommendation; it stays null until bind gets a non-null value, and while null
     * addToGroup does nothing.
     */
    private StockRecommendInfo info;
    /**
     * Rows start ticked, so a row the user never touches counts as chosen.
     */
    private boolean selected = true;

    public RecommendStockItemView(Context context) {
        super(context);
        initViews(context);
    }

    public RecommendStockItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RecommendStockItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    public void bind(StockRecommendInfo info) {
        // A null info leaves the previous binding and tick state in place.
        if (info == null) {
            return;
        }
        this.info = info;

        // An empty merit leaves whatever text the tag view already shows.
        if (tagText != null && !TextUtils.isEmpty(info.getMerit())) {
            tagText.setText(info.getMerit());
        }

        if (changePercentText != null) {
            changePercentText.setText(formatPercent(info.getChangePercent()));
            setChangeColor(changePercentText, info.getChangePercent());
        }
        if (marketIcon != null) {
            setMarketIcon(marketIcon, info.getMarket(), info.getCode());
        }
        // Rebinding ticks the row again, discarding any earlier untick by the user.
        resetSelected();

        // Posted so the name is fitted after layout, when the container, icon and tag have
        // measured widths; read right away they could still be zero.
        container.post(() -> shrinkNameText(info));
    }

    private void shrinkNameText(StockRecommendInfo info) {
        // Width left for the name in pixels: container width minus icon and tag widths, minus 4, 4
        // and 12 dp of gaps, minus 10 px. E.g. container 900, icon 60, tag 200 at 3 px per dp
        // gives 900-60-200-12-12-36-10 = 570.
        int nameMaxWidth = container.getMeasuredWidth() - marketIcon.getMeasuredWidth() - tagText.getMeasuredWidth()
                - JarEnv.dip2pix(4) - JarEnv.dip2pix(4) - JarEnv.dip2pix(12) - 10;
        // Puts the name into that width, passing 16 and 12 as the size arguments of TextViewUtil.
        TextViewUtil.setAndShrinkTextSize(nameText, nameMaxWidth,
                info.getName(), 16, 12);
    }


    public void addToGroup() {
        // The stock is built from the name and code with an empty third field and added to the
        // group that getSystemGroup returns.
        if (selected && info != null) {
            BaseStockData stockData = new BaseStockData(info.getName(), info.getCode(), "");
            boolean success = MDMG.getComponent(GroupsInfoComponent.class).addGroupStock(
                    MDMG.getComponent(GroupsInfoComponent.class).getSystemGroup(), stockData).resultType == AddStockResultType.SUCCESS;
            // The outcome is only logged; a failed add is not reported to the caller.
            QLog.d("InformationCollectTag", "添加股票= " + info + ",success=" + success);

        }
    }

    private void initViews(Context context) {
        View rootView =
                LayoutInflater.from(context).inflate(R.layout.recommend_stock_item_layout, this, false);
        // The layout is inflated without attaching and then added full-width, so the lookups below
        // search this view's own children.
        addView(rootView, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        container = findViewById(R.id.recommend_stock_linear_layout);
        marketIcon = findViewById(R.id.recommend_stock_market_icon);
        nameText = findViewById(R.id.recommend_stock_name_text);
        tagText = findViewById(R.id.recommend_stock_tag_text);
        changePercentText = findViewById(R.id.recommend_stock_zdf_text);
        chooseImage = findViewById(R.id.user_interesting_choose_image);
        // Only the tick image toggles selection; the rest of the row does not.
        chooseImage.setOnClickListener(this::onChooseClick);
    }

    private void onChooseClick(View view) {
        toggleSelected();
    }

    private void toggleSelected() {
        selected = !selected;
        // The flag and the image flip together, so the drawn tick matches selected.
        chooseImage.setBackgroundResource(selected ? R.drawable.user_interesting_item_select_image :
                R.drawable.user_interesting_item_un_select_image);

        if (selected) {
            MDMG.getBossReportComponent().reportEvent("hq.startup_screen_page.recommend_stock_selected");
        } else {
            MDMG.getBossReportComponent().reportEvent("hq.startup_screen_page.recommend_stock_cancel");
        }
    }

    private String formatPercent(double percent) {
        try {
            // "#.##" keeps at most two decimals and drops trailing zeros; a plus sign is added
            // only for positive values. E.g. 1.234 gives "+1.23%", -0.5 gives "-0.5%", 0 gives
            // "0%".
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            String s = decimalFormat.format(percent);
            if (percent > 0) {
                s = "+" + s;
            }
            return s + "%";
        } catch (Exception e) {
            QLog.de("InformationCollectTag", "formatMoney in RecommendStockItemView cause exception!");
            // On a formatting failure the text becomes empty instead of the exception leaving
            // bind.
            return "";
        }
    }

    private void setChangeColor(TextView changeColor, double changePercent) {
        // 颜色风格为0时红涨绿跌，否则绿涨红跌
        if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
            // Zero counts as a rise and gets the rise colour in both modes.
            if (changePercent >= 0) {
                changeColor.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_red));
            } else {
                changeColor.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_green));
            }
        } else {
            if (changePercent >= 0) {
                changeColor.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_green));
            } else {
                changeColor.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_red));
            }
        }
    }

    private void setMarketIcon(ImageView iconView, String market, String code) {
        // An empty market or missing view leaves the icon untouched.
        if (TextUtils.isEmpty(market) || iconView == null) {
            return;
        }
        // The sh drawable is the fallback for any market string not matched below.
        Drawable stockType = SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sh);
        switch (market)  {
            case "us":
                stockType = SkinResourcesUtils.getDrawable(R.drawable.common_market_type_us);
                break;
            case "hk":
                stockType = SkinResourcesUtils.getDrawable(R.drawable.common_market_type_hk);
                break;
            case "hs":
                // For "hs", the sz icon is used when StockCode reports an sz prefix for the code,
                // otherwise the sh icon.
                StockCode stockCode = new StockCode();
                stockCode.setStockCode(code);
                stockType = stockCode.isPrefixSZ() ? SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sz) :
                        SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sh);
                break;
            case "fund":
                // Funds whose code starts with "sh" or "sz" get the on-site icon; any other or
                // null code gets the off-site one.
                stockType = isShOrSzCode(code) ? SkinResourcesUtils.getDrawable(R.drawable.common_market_type_onsite_fund)
                : SkinResourcesUtils.getDrawable(R.drawable.common_market_type_offsite_fund);
                break;
        }
        iconView.setImageDrawable(stockType);
    }

    private boolean isShOrSzCode(String code) {
        return code != null && (code.startsWith("sh") || code.startsWith("sz"));
    }

    private void resetSelected() {
        selected = true;
        chooseImage.setBackgroundResource( R.drawable.user_interesting_item_select_image);
    }
}
