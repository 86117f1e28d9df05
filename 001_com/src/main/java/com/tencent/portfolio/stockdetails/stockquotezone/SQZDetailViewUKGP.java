/*
 * Shows a quote-detail panel for a stock quoted with UK long-quote data. The panel has a grid of
 * fifteen labelled figures and three ExpandableLayout fold areas holding GDR, Shanghai-stock and
 * CDR comparison rows. The constructors inflate the layout and call findViews, which wires the
 * labels, tip icons and row click handlers and restores the fold state from shared preferences.
 * setRealtimeData stores a StockRealtimeData, and refreshValues writes the grid, fitting each
 * value to a width measured in onMeasure or to a seventh of the view width. updateHltInfo fills
 * the comparison rows from AHComparePriceData and stores that object as each row's tag, so that
 * tapping a row can open StockDetailsActivity; updateGoneArea folds or unfolds the three areas.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.personalpage.views.ExpandableLayout;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.stockdetails.ah.AHComparePriceData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.widget.AntiRelativeSizeSpan;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.x2c.X2C;

import java.util.ArrayList;
import java.util.Locale;

import me.grantland.widget.AutofitTextView;

/**
 * A vertical LinearLayout that keeps only two kinds of state: the last realtime data with the cell
 * widths used to draw it, and the comparison data stored in the row views' tags.
 */
public class SQZDetailViewUKGP extends LinearLayout {
    private TextView swingValue;
    private TextView dividendYieldValue;
    private TextView gdrTitle;
    private TextView gdrPriceCny;
    private TextView gdrTimeText;
    private TextView gdrChangeCny;
    private TextView gdrChangeRate;
    private TextView shTitle;
    private TextView shPriceCny;
    private TextView shChangeRate;
    private TextView shTimeText;
    private TextView cdrTitle;
    private TextView cdrPriceText;
    private TextView cdrTimeText;
    private TextView cdrChangeText;
    private TextView cdrChangeRate;
    private TextView epsValue;
    /**
     * Fallback width for every value cell, set to the view width divided by 7. It stays zero until
     * the first size change or a measure pass with a nonzero width, and setRealtimeData treats
     * zero as "not laid out yet".
     */
    private int columnWidth;
    private int gridWidth;
    private View gdrLayout;
    private View shLayout;
    private View cdrLayout;
    /**
     * The last object passed to setRealtimeData, kept so that a later size change can redraw the
     * grid without new data.
     */
    private StockRealtimeData realtimeData;
    /**
     * This initializer runs after super() returns but before the rest of the constructor body, so
     * the constructor's assignment is the value that stays. The click handlers cast this context
     * to Activity.
     */
    private Context context = null;
    private ImageView arrowImage;
    private ExpandableLayout gdrExpandable;
    private ExpandableLayout shExpandable;
    private ExpandableLayout cdrExpandable;
    private TextView openLabel;

    /**
     * Constructor for views created in code. The steps run in a fixed order: set the orientation,
     * keep the context, inflate the layout into this view, then call findViews, which needs the
     * inflated children to exist.
     */
    public SQZDetailViewUKGP(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        X2C.inflate(this.context, R.layout.stockquotezone_detail_ukgp, this, true);
        findViews();
    }

    /**
     * Constructor used when the view is inflated from XML; it follows the same steps as the code
     * constructor.
     */
    public SQZDetailViewUKGP(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        X2C.inflate(this.context, R.layout.stockquotezone_detail_ukgp, this, true);
        findViews();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Example: widths 1080 and 1083 both give a column width of 154. Only a change in this
        // integer result triggers a redraw, so small resizes that keep the same quotient do
        // nothing.
        int columnWidth = w / 7;
        if (this.columnWidth != columnWidth) {
            this.columnWidth = columnWidth;
            gridWidth = (w - JarEnv.dip2pix(50)) / 18;
            // Data can arrive before the first layout, when setRealtimeData skips drawing because
            // columnWidth is still zero. This branch draws that stored data once a width is known.
            if (this.realtimeData != null) {
                refreshValues();
            }
        }
    }

    private TextView prevCloseLabel;
    private TextView turnoverLabel;
    private TextView pbLabel;
    private TextView high52wLabel;
    private TextView highLabel;
    private TextView lowLabel;
    private TextView peTtmLabel;
    private TextView peStaticLabel;
    private TextView low52wLabel;
    private TextView volumeLabel;
    private TextView marketCapLabel;
    private TextView swingLabel;

    /**
     * Looks up every child view and then sets up the behaviour that depends on them. Labels are
     * found before fillLabels uses them, and the expandable layouts and arrow are found before
     * restoreGoneAreaState uses them.
     */
    private void findViews() {
        openLabel = (TextView) findViewById(R.id.sqz_detail_ukgp_title_0);
        prevCloseLabel = (TextView) findViewById(R.id.sqz_detail_ukgp_title_1);
        turnoverLabel = (TextView) findViewById(R.id.sqz_detail_ukgp_title_2);
        pbLabel = (TextView) findViewById(R.id.sqz_detail_ukgp_title_3);
        high52wLabel = (TextView) findViewById(R.id.sqz_detail_ukgp_title_4);

        highLabel = (TextView) findViewById(R.id.sqz_detail_ukgp_title_10);
        lowLabel = (TextView) findViewById(R.id.sqz_detail_ukgp_title_11);
        peTtmLabel = (TextView) findViewById(R.id.sqz_detail_ukgp_title_12);
        peStaticLabel = (TextView) findViewById(R.id.sqz_detail_ukgp_title_13);
        low52wLabel = (TextView) findViewById(R.id.sqz_detail_ukgp_title_14);

        volumeLabel = (TextView) findViewById(R.id.sqz_detail_ukgp_title_20);
        marketCapLabel = (TextView) findViewById(R.id.sqz_detail_ukgp_title_21);
        epsLabel = (TextView) findViewById(R.id.sqz_detail_ukgp_title_22);
        swingLabel = (TextView) findViewById(R.id.sqz_detail_ukgp_title_23);
        dividendYieldLabel = (TextView) findViewById(R.id.sqz_detail_ukgp_title_24);
        setupPeTtmTip();
        setupPnTip();

        openValue = (TextView) findViewById(R.id.sqz_detail_ukgp_value_0);
        prevCloseValue = (TextView) findViewById(R.id.sqz_detail_ukgp_value_1);
        turnoverValue = (TextView) findViewById(R.id.sqz_detail_ukgp_value_2);
        pbValue = (TextView) findViewById(R.id.sqz_detail_ukgp_value_3);
        high52wValue = (TextView) findViewById(R.id.sqz_detail_ukgp_value_4);
        highValue = (TextView) findViewById(R.id.sqz_detail_ukgp_value_10);
        lowValue = (TextView) findViewById(R.id.sqz_detail_ukgp_value_11);
        peTtmValue = (TextView) findViewById(R.id.sqz_detail_ukgp_value_12);
        peStaticValue = (TextView) findViewById(R.id.sqz_detail_ukgp_value_13);
        low52wValue = (TextView) findViewById(R.id.sqz_detail_ukgp_value_14);

        // The volume and market-cap cells are AutofitTextView instances. refreshValues sets their
        // text directly instead of passing it through the shrink helper used for the other cells.
        volumeView = findViewById(R.id.sqz_detail_ukgp_value_20);
        marketCapView = findViewById(R.id.sqz_detail_ukgp_value_21);
        epsValue = (TextView) findViewById(R.id.sqz_detail_ukgp_value_22);
        swingValue = (TextView) findViewById(R.id.sqz_detail_ukgp_value_23);
        dividendYieldValue = (TextView) findViewById(R.id.sqz_detail_ukgp_value_24);

        gdrExpandable = findViewById(R.id.sqz_detail_gp_enable_expandable_layout0);
        shExpandable = findViewById(R.id.sqz_detail_gp_enable_expandable_layout1);
        cdrExpandable = findViewById(R.id.sqz_detail_gp_enable_expandable_layout2);
        LinearLayout root0 = findViewById(R.id.sqz_detail_ukgp_foldarea0);
        LinearLayout root1 = findViewById(R.id.sqz_detail_ukgp_foldarea1);
        LinearLayout root2 = findViewById(R.id.sqz_detail_ukgp_foldarea2);
        // Each ExpandableLayout is given its fold area as its child view before the saved fold
        // state is applied below.
        gdrExpandable.setChildView(root0);
        shExpandable.setChildView(root1);
        cdrExpandable.setChildView(root2);
        arrowImage = findViewById(R.id.sqz_detail_gp_enable_gone_area_arrow);
        // These calls must come after every lookup above. fillLabels needs all fifteen label
        // views, and the fold and comparison setup need the layouts and arrow.
        fillLabels();
        restoreGoneAreaState();
        setupGdrInfo();
        setupUkCdrInfo();
    }

    private IconfontTextView peTtmTipIcon;

    /**
     * Opens a tips dialog when the PE TTM tip icon is tapped. buildDialog can return null, so the
     * dialog is shown only when one was built.
     */
    private void setupPeTtmTip() {
        peTtmTipIcon = (IconfontTextView) findViewById(R.id.pe_ttm_tip_icon);
        peTtmTipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TPBaseSpecificationAlertDialog alertDialog = new QuoteTipsDialogFactory(context, 0, 5).buildDialog();
                if (alertDialog != null) {
                    alertDialog.show();
                }
            }
        });
    }

    private IconfontTextView pnTipIcon;

    /**
     * Same handling as the PE TTM tip, but it passes 1 instead of 0 as the factory's second
     * argument.
     */
    private void setupPnTip() {
        pnTipIcon = (IconfontTextView) findViewById(R.id.pn_tip_icon);
        pnTipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TPBaseSpecificationAlertDialog alertDialog = new QuoteTipsDialogFactory(context, 1, 5).buildDialog();
                if (alertDialog != null) {
                    alertDialog.show();
                }
            }
        });
    }

    /**
     * Finds the GDR row and the Shanghai-stock row and attaches their tap handling. The data
     * itself is filled in later by setHltGdrInfoView and setHltShInfoView.
     */
    private void setupGdrInfo() {
        gdrLayout = findViewById(R.id.sqz_detail_hlt_gdr_info_layout);
        gdrTitle = (TextView) findViewById(R.id.sqz_detail_hlt_gdr_field_1);
        gdrPriceCny = (TextView) findViewById(R.id.sqz_detail_hlt_gdr_field_2);
        gdrTimeText = (TextView) findViewById(R.id.sqz_detail_hlt_gdr_field_3);
        gdrChangeCny = (TextView) findViewById(R.id.sqz_detail_hlt_gdr_field_4);
        gdrChangeRate = (TextView) findViewById(R.id.sqz_detail_hlt_gdr_field_5);

        shLayout = findViewById(R.id.sqz_detail_hlt_gdr_sh_stock_layout);
        shTitle = (TextView) findViewById(R.id.sqz_detail_hlt_gdr_sh_stock_field_1);
        shPriceCny = (TextView) findViewById(R.id.sqz_detail_hlt_gdr_sh_stock_field_2);
        shChangeRate = (TextView) findViewById(R.id.sqz_detail_hlt_gdr_sh_stock_field_3);
        shTimeText = (TextView) findViewById(R.id.sqz_detail_hlt_gdr_sh_stock_field_4);

        // The GDR row gets no click action, unlike the Shanghai and CDR rows.
        gdrLayout.setOnClickListener(null);
        shLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set by setHltShInfoView. Before the first updateHltInfo call it is
                // null, and a tap then does nothing.
                AHComparePriceData data = (AHComparePriceData) shLayout.getTag();
                Bundle mBundle = new Bundle();
                // Every link in the chain must be present, including stockName, even though the
                // new entry takes its name and code from shInfo.
                if (data != null && data.stockName != null && data.ukGdrInfo != null && data.ukGdrInfo.shInfo != null
                        && data.ukGdrInfo.shInfo.code != null) {
                    // Builds a one-item list and opens it at index 0, so the detail page shows
                    // exactly that stock, using the security type of the outer data.
                    BaseStockData sd = new BaseStockData(data.ukGdrInfo.shInfo.name, data.ukGdrInfo.shInfo.code, data.securityType);
                    ArrayList<BaseStockData> l = new ArrayList<>();
                    l.add(sd);
                    mBundle.putSerializable("simpledatalist", l);
                    mBundle.putInt("current", 0);
                    mBundle.putString("select_group_id", "");
                    // The context is cast to Activity, so this works only when the view was
                    // created with an Activity context.
                    TPActivityHelper.showActivity(((Activity) context), StockDetailsActivity.class, mBundle,
                            102, 110);
                }
            }
        });
    }

    /**
     * Finds the CDR row and makes a tap open the CDR's own detail page, using the
     * AHComparePriceData that setHltUkCdrInfoView stores in the row's tag.
     */
    private void setupUkCdrInfo() {
        cdrLayout = findViewById(R.id.sqz_detail_hlt_ukcdr_info_layout);
        cdrTitle = (TextView) findViewById(R.id.sqz_detail_hlt_ukcdr_field_1);
        cdrPriceText = (TextView) findViewById(R.id.sqz_detail_hlt_ukcdr_field_2);
        cdrTimeText = (TextView) findViewById(R.id.sqz_detail_hlt_ukcdr_field_3);
        cdrChangeText = (TextView) findViewById(R.id.sqz_detail_hlt_ukcdr_field_4);
        cdrChangeRate = (TextView) findViewById(R.id.sqz_detail_hlt_ukcdr_field_5);

        cdrLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AHComparePriceData data = (AHComparePriceData) cdrLayout.getTag();
                Bundle mBundle = new Bundle();
                if (data != null && data.stockName != null && data.ukCdrInfo != null && data.ukCdrInfo.code != null) {
                    // The entry is built from the CDR code and the outer security type alone; no
                    // name is passed.
                    BaseStockData sd = new BaseStockData("", data.ukCdrInfo.code, data.securityType);
                    ArrayList<BaseStockData> l = new ArrayList<>();
                    l.add(sd);
                    mBundle.putSerializable("simpledatalist", l);
                    mBundle.putInt("current", 0);
                    mBundle.putString("select_group_id", "");
                    TPActivityHelper.showActivity(((Activity) context), StockDetailsActivity.class, mBundle,
                            102, 110);
                }
            }
        });
    }

    /**
     * Applies the saved fold state without animation. It reads the boolean "QuoteViewIsVisible",
     * which defaults to false, so the areas start folded unless that preference was saved as true.
     */
    private void restoreGoneAreaState() {
        boolean expand = PConfiguration.sSharedPreferences.getBoolean("QuoteViewIsVisible", false);
        if (expand) {
            setEnableGoneAreaVisibe(true);
        } else {
            setEnableGoneAreaGone(true);
        }
    }

    /**
     * Unfolds all three areas. With immediate set, each area is made visible and marked expanded
     * at once; otherwise an expand animation starts. Each null layout is skipped on its own.
     */
    private void setEnableGoneAreaVisibe(boolean immediate) {
        if (gdrExpandable != null) {
            if (immediate) {
                gdrExpandable.setVisibility(View.VISIBLE);
                gdrExpandable.setExpandStatus(true);
            } else {
                // An area that is already animating ignores the request, so repeated taps do not
                // restart a running animation.
                if (!gdrExpandable.isAnimating()) {
                    gdrExpandable.prepareExpand();
                    // prepareExpand runs before the area is made visible again, and only an area
                    // that is GONE has its visibility changed.
                    if (gdrExpandable.getVisibility() == View.GONE) {
                        gdrExpandable.setVisibility(View.VISIBLE);
                    }
                    gdrExpandable.startExpandAnimation();
                }
            }
        }
        if (shExpandable != null) {
            if (immediate) {
                shExpandable.setVisibility(View.VISIBLE);
                shExpandable.setExpandStatus(true);
            } else {
                if (!shExpandable.isAnimating()) {
                    shExpandable.prepareExpand();
                    if (shExpandable.getVisibility() == View.GONE) {
                        shExpandable.setVisibility(View.VISIBLE);
                    }
                    shExpandable.startExpandAnimation();
                }
            }
        }
        if (cdrExpandable != null) {
            if (immediate) {
                cdrExpandable.setVisibility(View.VISIBLE);
                cdrExpandable.setExpandStatus(true);
            } else {
                if (!cdrExpandable.isAnimating()) {
                    cdrExpandable.prepareExpand();
                    if (cdrExpandable.getVisibility() == View.GONE) {
                        cdrExpandable.setVisibility(View.VISIBLE);
                    }
                    cdrExpandable.startExpandAnimation();
                }
            }
        }
        // When the areas are open, the arrow shows the collapse image; the folding method below
        // switches it to the expand image.
        if (arrowImage != null) {
            arrowImage.setBackground(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_quote_part_three_collapse_img));
        }
    }


    /**
     * Folds all three areas. The immediate path hides each area and clears its expanded status.
     * The animated path only starts the collapse animation, and only when the area is not already
     * animating.
     */
    private void setEnableGoneAreaGone(boolean immediate) {

        if (gdrExpandable != null) {
            if (immediate) {
                gdrExpandable.setVisibility(View.GONE);
                gdrExpandable.setExpandStatus(false);
            } else {
                if (!gdrExpandable.isAnimating()) {
                    gdrExpandable.startCollapseAnimation();
                }
            }
        }
        if (shExpandable != null) {
            if (immediate) {
                shExpandable.setVisibility(View.GONE);
                shExpandable.setExpandStatus(false);
            } else {
                if (!shExpandable.isAnimating()) {
                    shExpandable.startCollapseAnimation();
                }
            }
        }
        if (cdrExpandable != null) {
            if (immediate) {
                cdrExpandable.setVisibility(View.GONE);
                cdrExpandable.setExpandStatus(false);
            } else {
                if (!cdrExpandable.isAnimating()) {
                    cdrExpandable.startCollapseAnimation();
                }
            }
        }
        if (arrowImage != null) {
            arrowImage.setBackground(SkinResourcesUtils.getDrawable(R.drawable.stock_detail_quote_part_three_expand_img));
        }

    }

    /**
     * Public toggle for the fold areas. It picks the unfolding or folding helper by nowExpand and
     * passes its second argument unchanged as that helper's flag. It does not write the state back
     * to the preference that restoreGoneAreaState reads.
     */
    public void updateGoneArea(boolean nowExpand, boolean showAnimation) {
        if (nowExpand) {
            setEnableGoneAreaVisibe(showAnimation);
        } else {
            setEnableGoneAreaGone(showAnimation);
        }
    }

    /**
     * Parallel to labelViews: the text at index i goes to the view at index i, so both lists must
     * keep the same order and size. A full-width space pads the two-character labels.
     */
    private String[] labelTexts = {"今　开", "昨　收", "换手率", "市净率", "52周高", "最　高", "最　低", "市盈TTM", "市盈静",
            "52周低", "成交量", "市　值", "每股收益", "振　幅", "股息率"};
    /**
     * Filled once by fillLabels during findViews, in grid order.
     */
    private ArrayList<TextView> labelViews = new ArrayList<>();

    private void fillLabels() {
        labelViews.add(openLabel);
        labelViews.add(prevCloseLabel);
        labelViews.add(turnoverLabel);
        labelViews.add(pbLabel);
        labelViews.add(high52wLabel);

        labelViews.add(highLabel);
        labelViews.add(lowLabel);
        labelViews.add(peTtmLabel);
        labelViews.add(peStaticLabel);
        labelViews.add(low52wLabel);
        labelViews.add(volumeLabel);
        labelViews.add(marketCapLabel);
        labelViews.add(epsLabel);
        labelViews.add(swingLabel);
        labelViews.add(dividendYieldLabel);

        // The loop runs over labelViews.size(), which is 15 here, the same as the length of
        // labelTexts. Adding a view without adding a text would index past the end of the array.
        int len = labelViews.size();
        for (int i = 0; i < len; i++) {
            // Index 7 is "市盈TTM", and span 2 to 5 covers "TTM". Index 8 is "市盈静", and span 2 to 3
            // covers "静". Both ranges get AntiRelativeSizeSpan(0.5f).
            if (i == 7) {
                SpannableString spannableString = new SpannableString(labelTexts[i]);
                AntiRelativeSizeSpan antiRelativeSizeSpan =
                        new AntiRelativeSizeSpan(0.5f);
                spannableString.setSpan(antiRelativeSizeSpan, 2, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                labelViews.get(i).setText(spannableString);
            } else if (i == 8) {
                SpannableString spannableString = new SpannableString(labelTexts[i]);
                AntiRelativeSizeSpan antiRelativeSizeSpan =
                        new AntiRelativeSizeSpan(0.5f);
                spannableString.setSpan(antiRelativeSizeSpan, 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                labelViews.get(i).setText(spannableString);
            } else {
                labelViews.get(i).setText(labelTexts[i]);
            }
        }
    }

    /**
     * The flat, green and red colours are read once, when the view is created, and reused for
     * every comparison row.
     */
    private int pingColor = DesignSpecificationColorUtil.getColor(TPColor.Ping);
    private int greenColor = DesignSpecificationColorUtil.getColor(TPColor.Green);
    private int redColor = DesignSpecificationColorUtil.getColor(TPColor.Red);

    /**
     * Fills the GDR row, or hides it when the GDR info is missing. After this, text colour follows
     * the sign of changeCny.
     */
    private void setHltGdrInfoView(AHComparePriceData data) {
        if (data == null || data.ukGdrInfo == null || data.ukGdrInfo.gdrInfo == null) {
            gdrLayout.setVisibility(GONE);
            return;
        }

        gdrLayout.setVisibility(VISIBLE);
        if (gdrTitle != null) {
            gdrTitle.setText("GDR换算价");
        }

        // Each text is written only when its value is non-null. A null value leaves whatever text
        // the row showed before.
        if (gdrPriceCny != null && data.ukGdrInfo.gdrInfo.gdrPrice != null)
            gdrPriceCny.setText(String.format("%s CNY", data.ukGdrInfo.gdrInfo.gdrPrice));

        if (gdrTimeText != null && data.ukGdrInfo.gdrInfo.timeText != null)
            gdrTimeText.setText(data.ukGdrInfo.gdrInfo.timeText);

        if (gdrChangeCny != null && data.ukGdrInfo.gdrInfo.changeCny != null)
            gdrChangeCny.setText(String.format("%s CNY", data.ukGdrInfo.gdrInfo.changeCny));

        if (gdrChangeRate != null && data.ukGdrInfo.gdrInfo.actualPremium != null) {
            // If the premium string does not parse, the rate stays 0 and the row shows "0.00%".
            // For example, "1.234" shows as "1.23%", and Locale.CHINA keeps a dot as the decimal
            // mark.
            double changeRate = 0.f;
            try {
                changeRate = Float.parseFloat(data.ukGdrInfo.gdrInfo.actualPremium);
            } catch (NumberFormatException e) {
            }
            gdrChangeRate.setText(String.format(Locale.CHINA, "%.2f%%", changeRate));
        }

        // A change above 1e-5 counts as a rise and one below -1e-5 as a fall; anything in between
        // is flat. With show mode 0 a rise is red and a fall is green; any other mode swaps them.
        // For example, "0.000001" is flat.
        try {
            double div = Double.valueOf(data.ukGdrInfo.gdrInfo.changeCny);
            if (div > 1e-5) {
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    gdrPriceCny.setTextColor(redColor);
                    gdrChangeCny.setTextColor(redColor);
                    gdrChangeRate.setTextColor(redColor);
                } else {
                    gdrPriceCny.setTextColor(greenColor);
                    gdrChangeCny.setTextColor(greenColor);
                    gdrChangeRate.setTextColor(greenColor);
                }
            } else if (div < -1e-5) {
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    gdrPriceCny.setTextColor(greenColor);
                    gdrChangeCny.setTextColor(greenColor);
                    gdrChangeRate.setTextColor(greenColor);
                } else {
                    gdrPriceCny.setTextColor(redColor);
                    gdrChangeCny.setTextColor(redColor);
                    gdrChangeRate.setTextColor(redColor);
                }
            } else {
                gdrPriceCny.setTextColor(pingColor);
                gdrChangeCny.setTextColor(pingColor);
                gdrChangeRate.setTextColor(pingColor);
            }
        } catch (Exception e) {
            gdrPriceCny.setTextColor(pingColor);
            gdrChangeCny.setTextColor(pingColor);
            gdrChangeRate.setTextColor(pingColor);
        }

        gdrLayout.setVisibility(VISIBLE);
        gdrLayout.setTag(data);
    }

    /**
     * Fills the Shanghai-stock row from ukGdrInfo.shInfo, or hides it when that info is missing.
     * The data is stored as the tag that the row's click handler reads.
     */
    private void setHltShInfoView(AHComparePriceData data) {
        if (data == null || data.ukGdrInfo == null || data.ukGdrInfo.shInfo == null) {
            shLayout.setVisibility(GONE);
            return;
        }
        shLayout.setTag(data);
        shLayout.setVisibility(VISIBLE);
        if (shTitle != null)
            shTitle.setText(data.ukGdrInfo.shInfo.name);
        if (shPriceCny != null && data.ukGdrInfo.shInfo.price != null)
            shPriceCny.setText(String.format("%s CNY", data.ukGdrInfo.shInfo.price));
        if (shChangeRate != null && data.ukGdrInfo.shInfo.changePercent != null)
            shChangeRate.setText(String.format("%s%%", data.ukGdrInfo.shInfo.changePercent));
        // A 19-character value shows characters 11 to 15. A 14-character value shows characters 8
        // and 9, a colon, then characters 10 and 11. Both are followed by " 北京时间", and any other
        // length leaves the old text in place.
        if (shTimeText != null && data.ukGdrInfo.shInfo.timeText != null) {
            String timeText = data.ukGdrInfo.shInfo.timeText;
            if (timeText.length() == 19)
                shTimeText.setText((timeText.substring(11, 16)) + " 北京时间");
            else if (timeText.length() == 14)
                shTimeText.setText(new StringBuilder().append(timeText, 8, 10).append(":").append(timeText, 10, 12)
                        .append(" 北京时间").toString());
        }

        // Same colour rule as the GDR row, but keyed on changePercent and applied only to the
        // price and rate texts.
        try {
            double div = Double.valueOf(data.ukGdrInfo.shInfo.changePercent);
            if (div > 1e-5) {
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    shPriceCny.setTextColor(redColor);
                    shChangeRate.setTextColor(redColor);
                } else {
                    shPriceCny.setTextColor(greenColor);
                    shChangeRate.setTextColor(greenColor);
                }
            } else if (div < -1e-5) {
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    shPriceCny.setTextColor(greenColor);
                    shChangeRate.setTextColor(greenColor);
                } else {
                    shPriceCny.setTextColor(redColor);
                    shChangeRate.setTextColor(redColor);
                }
            } else {
                shPriceCny.setTextColor(pingColor);
                shChangeRate.setTextColor(pingColor);
            }
        } catch (Exception e) {
            shPriceCny.setTextColor(pingColor);
            shChangeRate.setTextColor(pingColor);
        }

        shLayout.setVisibility(VISIBLE);
        shLayout.setTag(data);
    }

    /**
     * Fills the CDR row. When the data is missing it returns without hiding the row, because
     * updateHltInfo hides it in that case before calling here.
     */
    private void setHltUkCdrInfoView(AHComparePriceData data) {
        if (data == null || data.ukCdrInfo == null)
            return;
        if (cdrTitle != null)
            cdrTitle.setText("CDR换算价");

        // Price and change are shown only when the currency is also present; they are written as
        // "value currency".
        if (cdrPriceText != null && data.ukCdrInfo.price != null && data.ukCdrInfo.currency != null)
            cdrPriceText.setText(String.format("%s %s", data.ukCdrInfo.price, data.ukCdrInfo.currency));

        if (cdrTimeText != null && data.ukCdrInfo.timeText != null)
            cdrTimeText.setText(data.ukCdrInfo.timeText);

        if (cdrChangeText != null && data.ukCdrInfo.change != null && data.ukCdrInfo.currency != null)
            cdrChangeText.setText(String.format("%s %s", data.ukCdrInfo.change, data.ukCdrInfo.currency));

        if (cdrChangeRate != null && data.ukCdrInfo.ratio != null)
            cdrChangeRate.setText(String.format(Locale.CHINA, "%s%%", data.ukCdrInfo.ratio));

        // The colour follows the sign of ukCdrInfo.change with the same threshold and show-mode
        // rule as the GDR row. A null or unparsable change falls back to the flat colour.
        try {
            double div = Double.valueOf(data.ukCdrInfo.change);
            if (div > 1e-5) {
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    cdrPriceText.setTextColor(redColor);
                    cdrChangeText.setTextColor(redColor);
                    cdrChangeRate.setTextColor(redColor);
                } else {
                    cdrPriceText.setTextColor(greenColor);
                    cdrChangeText.setTextColor(greenColor);
                    cdrChangeRate.setTextColor(greenColor);
                }
            } else if (div < -1e-5) {
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    cdrPriceText.setTextColor(greenColor);
                    cdrChangeText.setTextColor(greenColor);
                    cdrChangeRate.setTextColor(greenColor);
                } else {
                    cdrPriceText.setTextColor(redColor);
                    cdrChangeText.setTextColor(redColor);
                    cdrChangeRate.setTextColor(redColor);
                }
            } else {
                cdrPriceText.setTextColor(pingColor);
                cdrChangeText.setTextColor(pingColor);
                cdrChangeRate.setTextColor(pingColor);
            }
        } catch (Exception e) {
            cdrPriceText.setTextColor(pingColor);
            cdrChangeText.setTextColor(pingColor);
            cdrChangeRate.setTextColor(pingColor);
        }

        cdrLayout.setVisibility(VISIBLE);
        cdrLayout.setTag(data);
    }

    /**
     * Entry point for comparison data. The GDR and Shanghai rows depend on ukGdrInfo and the CDR
     * row depends on ukCdrInfo, so either group can show while the other is hidden. A null
     * argument hides all three rows.
     */
    public void updateHltInfo(AHComparePriceData data) {
        if (data == null || data.ukGdrInfo == null) {
            gdrLayout.setVisibility(GONE);
            shLayout.setVisibility(GONE);
        } else {
            setHltGdrInfoView(data);
            setHltShInfoView(data);
        }

        if (data == null || data.ukCdrInfo == null) {
            cdrLayout.setVisibility(GONE);
        } else {
            setHltUkCdrInfoView(data);
        }
    }

    /**
     * Stores the data and draws it only when a column width is known. Otherwise onSizeChanged
     * draws it after the first size change.
     */
    public void setRealtimeData(StockRealtimeData realtimeData) {
        this.realtimeData = realtimeData;
        if (columnWidth != 0) {
            refreshValues();
        }
    }

    private AutofitTextView volumeView;
    private AutofitTextView marketCapView;
    private TextView epsLabel;
    private TextView dividendYieldLabel;
    private TextView openValue;
    private TextView prevCloseValue;
    private TextView turnoverValue;
    private TextView pbValue;
    private TextView high52wValue;
    private TextView highValue;
    private TextView lowValue;
    private TextView peTtmValue;
    private TextView peStaticValue;
    private TextView low52wValue;

    /**
     * Writes every grid value from realtimeLongUK. Each fitted cell uses its width from the last
     * measure pass when that is positive, and columnWidth otherwise, which is the case before the
     * first measure.
     */
    private void refreshValues() {
        QLog.de("sqz_tag", "SQZDetailViewUKGP initData");
        // With no UK data the method returns early, and the cells keep their previous text.
        if (realtimeData == null || realtimeData.realtimeLongUK == null)
            return;
        // A value whose absolute size is below 1e-8 is treated as missing and shown as "--". The
        // open, previous close, high, low, PE and market PE figures all use this rule.
        if (Math.abs(realtimeData.realtimeLongUK.cqToday.doubleValue) < 1e-8) {
            TextViewUtil.setAndShrinkTextSize(openValue, openWidth <= 0 ? columnWidth : openWidth, "--", 13);
        } else {
            TextViewUtil.setAndShrinkTextSize(openValue, openWidth <= 0 ? columnWidth : openWidth, String.valueOf(realtimeData.realtimeLongUK.cqToday), 13);
        }

        String preCloseStr = Math.abs(realtimeData.realtimeLongUK.cqYesterday.doubleValue) < 1e-8 ? "--" : String.valueOf(realtimeData.realtimeLongUK.cqYesterday);
        if (prevCloseWidth > 0) {
            TextViewUtil.setAndShrinkTextSize(prevCloseValue, prevCloseWidth, preCloseStr, 13);
        } else {
            TextViewUtil.setAndShrinkTextSize(prevCloseValue, columnWidth, preCloseStr, 13);
        }

        // The turnover rate has no missing-value check; its string form is always shown with "%".
        String turnoverStr = realtimeData.realtimeLongUK.changedRate + "%";
        if (turnoverWidth > 0) {
            TextViewUtil.setAndShrinkTextSize(turnoverValue, turnoverWidth, turnoverStr, 13);
        } else {
            TextViewUtil.setAndShrinkTextSize(turnoverValue, columnWidth, turnoverStr, 13);
        }

        // Three cases: near zero shows "--", a negative value shows "亏损", and anything else shows
        // its string form. For example, -3.2 shows "亏损" and 0 shows "--".
        String pbStr = Math.abs(realtimeData.realtimeLongUK.maketPE.doubleValue) < 1e-8 ? "--" : (realtimeData.realtimeLongUK.maketPE.doubleValue < 1e-8 ? "亏损" : String.valueOf(realtimeData.realtimeLongUK.maketPE));
        if (pbWidth > 0) {
            TextViewUtil.setAndShrinkTextSize(pbValue, pbWidth, pbStr, 13);
        } else {
            TextViewUtil.setAndShrinkTextSize(pbValue, columnWidth, pbStr, 13);
        }

        String high52wStr = String.valueOf(realtimeData.realtimeLongUK.highestPricePerYear);
        // Only a negative 52-week high is shown as "--". A zero is shown as a number.
        if (realtimeData.realtimeLongUK.highestPricePerYear.doubleValue < 0) {
            high52wStr = "--";
        }
        if (high52wWidth > 0) {
            TextViewUtil.setAndShrinkTextSize(high52wValue, high52wWidth, high52wStr, 13);
        } else {
            TextViewUtil.setAndShrinkTextSize(high52wValue, columnWidth, high52wStr, 13);
        }
        String highStr = Math.abs(realtimeData.realtimeLongUK.highestPrice.doubleValue) < 1e-8 ? "--" : String.valueOf(realtimeData.realtimeLongUK.highestPrice);
        if (highWidth > 0) {
            TextViewUtil.setAndShrinkTextSize(highValue, highWidth, highStr, 13);
        } else {
            TextViewUtil.setAndShrinkTextSize(highValue, columnWidth, highStr, 13);
        }
        String lowStr = Math.abs(realtimeData.realtimeLongUK.lowestPrice.doubleValue) < 1e-8 ? "--" : String.valueOf(realtimeData.realtimeLongUK.lowestPrice);
        if (lowWidth > 0) {
            TextViewUtil.setAndShrinkTextSize(lowValue, lowWidth, lowStr, 13);
        } else {
            TextViewUtil.setAndShrinkTextSize(lowValue, columnWidth, lowStr, 13);
        }

        if (Math.abs(realtimeData.realtimeLongUK.marketRate.doubleValue) < 1e-8) {
            if (peTtmWidth > 0) {
                TextViewUtil.setAndShrinkTextSize(peTtmValue, peTtmWidth, "--", 13);
            } else {
                TextViewUtil.setAndShrinkTextSize(peTtmValue, columnWidth, "--", 13);
            }

        } else if (realtimeData.realtimeLongUK.marketRate.doubleValue < 1e-8) {
            if (peTtmWidth > 0) {
                TextViewUtil.setAndShrinkTextSize(peTtmValue, peTtmWidth, "亏损", 13);
            } else {
                TextViewUtil.setAndShrinkTextSize(peTtmValue, columnWidth, "亏损", 13);
            }
        } else {
            if (peTtmWidth > 0) {
                TextViewUtil.setAndShrinkTextSize(peTtmValue, peTtmWidth, String.valueOf(realtimeData.realtimeLongUK.marketRate), 13);
            } else {
                TextViewUtil.setAndShrinkTextSize(peTtmValue, columnWidth, String.valueOf(realtimeData.realtimeLongUK.marketRate), 13);
            }
        }
        String peR = Math.abs(realtimeData.realtimeLongUK.marketRateStatic.doubleValue) < 1e-8 ? "--" : (realtimeData.realtimeLongUK.marketRateStatic.doubleValue < 1e-8 ? "亏损" : String.valueOf(realtimeData.realtimeLongUK.marketRateStatic));
        if (peStaticWidth > 0) {
            TextViewUtil.setAndShrinkTextSize(peStaticValue, peStaticWidth, peR, 13);
        } else {
            TextViewUtil.setAndShrinkTextSize(peStaticValue, columnWidth, peR, 13);
        }
        // The 52-week low is shown as it is, with no missing or negative check.
        String low52wStr = String.valueOf(realtimeData.realtimeLongUK.lowestPricePerYear);
        if (low52wWidth > 0) {
            TextViewUtil.setAndShrinkTextSize(low52wValue, low52wWidth, low52wStr, 13);
        } else {
            TextViewUtil.setAndShrinkTextSize(low52wValue, columnWidth, low52wStr, 13);
        }

        // The bargain count is turned into a string, parsed by TPDouble.parseDouble, turned back
        // into a string, and formatted by formatCjlNumber before "股" is appended.
        String s = String.valueOf(TPDouble.parseDouble(String.valueOf(realtimeData.realtimeLongUK.bargainCount)));
        String cjl = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(s) + "股";
        volumeView.setText(cjl);

        // The total market cap is scaled before formatting: by 1,000,000 when the currency is GBX
        // (ignoring case) and by 100,000,000 otherwise. For example, 2.5 becomes 2.5e6 for GBX and
        // 2.5e8 for any other currency. Only the GBX case gets the "£" suffix.
        double mocker = realtimeData.realtimeLongUK.totalMC.doubleValue;
        boolean isGbx = false;
        if ("GBX".equalsIgnoreCase(realtimeData.realtimeLongUK.currency)) {
            isGbx = true;
        }
        String marketCap = String.valueOf(isGbx ? mocker * 1000000 : mocker * 100000000);
        String marketStr = StockQuoteZoneTextUtil.getInstance().formatYiAmount(marketCap);
        if (isGbx) {
            marketStr = marketStr + "£";
        }
        marketCapView.setText(marketStr);

        // When the EPS is marked normal it is shown as is. In GBX it is divided by 100 and shown
        // with two decimals and "£", so 150 shows as "1.50£".
        if (realtimeData.realtimeLongUK.profitPerOne.isNormal) {
            double eps = realtimeData.realtimeLongUK.profitPerOne.doubleValue;
            String epsStr = String.valueOf(eps);
            if (isGbx) {
                epsStr = String.format(Locale.CHINA, "%.2f£", eps / 100);
            }
            if (epsWidth > 0) {
                TextViewUtil.setAndShrinkTextSize(epsValue, epsWidth, epsStr, 13);
            } else {
                TextViewUtil.setAndShrinkTextSize(epsValue, columnWidth, epsStr, 13);
            }
        } else {
            // An abnormal EPS is shown as "--" without the fitting step.
            epsValue.setText("--");
        }

        if (swingWidth > 0) {
            TextViewUtil.setAndShrinkTextSize(swingValue, swingWidth, realtimeData.realtimeLongUK.swingDay + "%", 13);
        } else {
            TextViewUtil.setAndShrinkTextSize(swingValue, columnWidth, realtimeData.realtimeLongUK.swingDay + "%", 13);
        }

        if (dividendYieldWidth > 0) {
            TextViewUtil.setAndShrinkTextSize(dividendYieldValue, dividendYieldWidth, realtimeData.realtimeLongUK.dividendPE + "%", 13);
        } else {
            TextViewUtil.setAndShrinkTextSize(dividendYieldValue, columnWidth, realtimeData.realtimeLongUK.dividendPE + "%", 13);
        }
    }

    /**
     * Widths of the value cells, recorded after each measure pass. They are package-visible and
     * start at zero, which makes refreshValues fall back to columnWidth.
     */
    int openWidth;
    int prevCloseWidth;
    int turnoverWidth;
    int pbWidth;
    int high52wWidth;
    int highWidth;
    int lowWidth;
    int peTtmWidth;
    int peStaticWidth;
    int low52wWidth;
    int volumeWidth;
    int marketCapWidth;
    int epsWidth;
    int swingWidth;
    int dividendYieldWidth;

    /**
     * Lets LinearLayout measure the children first, then records each value cell's measured width
     * for the next refreshValues call. This method itself does not redraw any values.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
            throw e;
        }
        if (openValue != null) {
            openWidth = openValue.getMeasuredWidth();
        }
        if (prevCloseValue != null) {
            prevCloseWidth = prevCloseValue.getMeasuredWidth();
        }
        if (turnoverValue != null) {
            turnoverWidth = turnoverValue.getMeasuredWidth();
        }
        if (pbValue != null) {
            pbWidth = pbValue.getMeasuredWidth();
        }
        if (high52wValue != null) {
            high52wWidth = high52wValue.getMeasuredWidth();
        }
        if (highValue != null) {
            highWidth = highValue.getMeasuredWidth();
        }
        if (lowValue != null) {
            lowWidth = lowValue.getMeasuredWidth();
        }
        if (peTtmValue != null) {
            peTtmWidth = peTtmValue.getMeasuredWidth();
        }
        if (peStaticValue != null) {
            peStaticWidth = peStaticValue.getMeasuredWidth();
        }
        if (low52wValue != null) {
            low52wWidth = low52wValue.getMeasuredWidth();
        }
        if (volumeView != null) {
            volumeWidth = volumeView.getMeasuredWidth();
        }
        if (marketCapView != null) {
            marketCapWidth = marketCapView.getMeasuredWidth();
        }
        if (epsValue != null) {
            epsWidth = epsValue.getMeasuredWidth();
        }
        if (swingValue != null) {
            swingWidth = swingValue.getMeasuredWidth();
        }
        if (dividendYieldValue != null) {
            dividendYieldWidth = dividendYieldValue.getMeasuredWidth();
        }
        // getWidth() is zero before the first layout, and columnWidth then keeps its previous
        // value.
        if (this.getWidth() != 0) {
            columnWidth = getWidth() / 7;
            gridWidth = (getWidth() - JarEnv.dip2pix(50)) / 23;
        }
    }
}
