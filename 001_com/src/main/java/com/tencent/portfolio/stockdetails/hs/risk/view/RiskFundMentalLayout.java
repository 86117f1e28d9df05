/*
 * Shows a collapsible fundamentals risk card. setFundmental fills the header from the item's tag
 * and rebuilds the details list from up to five non-empty ability texts, each added as a title
 * view and a value view built in code. The last value gets the tips icon that opens the risk tips
 * page, or a fallback no-risk text gets it when all five texts are empty. As in the valuation
 * card, one expanded flag is changed by header clicks or the public setters and applied by
 * updateExpandState. The default state is fixed by the first shown item.
 */
package com.tencent.portfolio.stockdetails.hs.risk.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.basedesignspecification.TextSizeStyle;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskBasicInfoFundMental;
import com.tencent.portfolio.stockdetails.hs.risk.utils.HsRiskUtils;
import com.tencent.portfolio.widget.VerticalCenterImageSpan;
import com.tencent.portfolio.x2c.X2C;

import java.util.ArrayList;
import java.util.List;

/**
 *  综合分析-基本面异常
 */
public class RiskFundMentalLayout extends RelativeLayout {

    //点击展开：布局
    private View toggleLayout;
    //点击展开：标题
    private TextView title;
    //点击展开：级别icon
    private ImageView levelIcon;
    //点击展开：折叠点评
    private TextView foldTitle;
    //点击展开：展开按钮
    private TextView arrowIcon;

    //点击展开：内容布局
    private RiskContentLayout detailsLayout;
    //点击展开：列表
    private LinearLayout detailsList;

    //展开状态
    private boolean initialized = false;
    /**
     * Shared by the click listener, the public setters and updateExpandState; it always holds the
     * state the card is shown in or is animating toward.
     */
    private boolean expanded = false;
    /**
     * Copied from expanded on the first shown item and stays false until then; applyDefaultExpand
     * returns to it.
     */
    private boolean defaultExpanded = false;
    /**
     * 展开图标动画
     */
    private RotateAnimation arrowAnimation;
    /**
     * 标题点评动画
     */
    private ObjectAnimator foldAnimator;

    /**
     * Used both to build the item text views and, when it is an Activity, to open the tips page.
     */
    private Context toggleContext;

    public RiskFundMentalLayout(Context context) {
        super(context);
        initViews(context);
    }

    public RiskFundMentalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RiskFundMentalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Every constructor calls this. It inflates the card and looks up the header and details views
     * once; the list rows are added later by setFundmental.
     */
    private void initViews(Context context) {
        this.toggleContext = context;
        X2C.inflate(context, R.layout.stockdetails_hs_risk_fund_mental_layout, this, true);
        //toggle
        toggleLayout = findViewById(R.id.hs_risk_fundmental_toggle_layout);
        title = findViewById(R.id.hs_risk_fundmental_item_title);
        levelIcon = findViewById(R.id.hs_risk_fundmental_item_level_icon);
        foldTitle = findViewById(R.id.hs_risk_fundmental_item_fold_title);
        arrowIcon = findViewById(R.id.hs_risk_fundmental_item_arrow_icon);

        //details
        detailsLayout = findViewById(R.id.hs_risk_fundmental_item_details_layout);
        detailsList = findViewById(R.id.hs_risk_fundmental_item_details_list);
    }

    /**
     * 更新展开收起状态
     */
    private void updateExpandState(boolean animated) {
        // Animations left over from an earlier toggle are cancelled before new ones start, so only
        // the latest pair remains running.
        if (animated) {
            //补充动画
            if (foldAnimator != null) {
                foldAnimator.cancel();
            }
            if (arrowAnimation != null) {
                arrowAnimation.cancel();
            }
            // Unlike the valuation card, visibility is not forced here; the expansion relies on
            // setExpandedAnimated alone.
            detailsLayout.setExpandedAnimated(expanded);
            foldAnimator = HsRiskUtils.animateViewAlpha((View) foldTitle, expanded);
            arrowAnimation = HsRiskUtils.toggleExpandText(arrowIcon, expanded);
        } else {
            // Sets the final state without animation: the arrow text, the details height and the
            // folded comment's alpha (0 when expanded, 1 when folded).
            if (expanded) {
                arrowIcon.setText(R.string.shrink);
                detailsLayout.showFullHeight();
                foldTitle.setAlpha(0);
            } else {
                arrowIcon.setText(R.string.expand);
                detailsLayout.hideHeight();
                foldTitle.setAlpha(1);
            }
        }
    }

    /**
     * 切换 展开/收起 状态
     */
    private void bindToggleClick(final String loggerTagParams) {
        toggleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped first, so the animation and the reported "1"/"0" both
                // reflect the new state.
                expanded = !expanded;
                updateExpandState(true);
                MDMG.getBossReportComponent().reportEvent("sd_saolei_expand_item_click", "expand", expanded ? "1" : "0",
                        "tag_name_eng", loggerTagParams);
            }
        });
    }

    /**
     * 这里的点评尾部有 “tips”标识。用户点击后，弹出说明弹窗。
     */
    private void bindCommentTip(TextView commentView, String comment, final int moduleTagParams,
                                final String loggerTagParams) {
        // Every caller in this file passes a non-empty text here: a non-empty ability value or the
        // fallback tip text.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        //text
        ssb.append(comment); //text
        //tips image
        Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.hs_diagnosis_tech_icon_image);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The four-character placeholder is fully covered by the image span, so only the icon is
        // visible after the text.
        SpannableString spannableString = new SpannableString("tips");
        spannableString.setSpan(new VerticalCenterImageSpan(drawable, 1), 0,
                spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(spannableString);
        //update
        commentView.setText(ssb);
        //click
        commentView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches on the icon are consumed from DOWN onward so the UP arrives here; other
                // touches fall through to the TextView.
                boolean incrementTouch = HsRiskUtils.isTouchOnSpan(v, event);
                if (incrementTouch && toggleContext instanceof Activity) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        HsRiskUtils.openRiskTipsPage((Activity) toggleContext, moduleTagParams, loggerTagParams);
                        return true;
                    }
                }
                return incrementTouch;
            }
        });
    }

    /**
     * 设置当前模块展开状态
     */
    public void setExpanded(boolean expand) {
        // Repeating the current state does nothing, so no animation restarts.
        if (expanded == expand) {
            return;
        }
        expanded = expand;
        updateExpandState(true);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * 直接设置指定状态
     */
    public void setExpandWithoutAnaimation(boolean isExpanded) {
        // Sets the state at once without cancelling any running animation.
        expanded = isExpanded;
        if (isExpanded) {
            //展开
            arrowIcon.setText(R.string.shrink);
            detailsLayout.showFullHeight();
            foldTitle.setAlpha(0);
        } else {
            //收起
            arrowIcon.setText(R.string.expand);
            detailsLayout.hideHeight();
            foldTitle.setAlpha(1);
        }
    }

    /**
     * 是否应用默认的展开状态
     * <p>
     * 默认的展开状态可能从服务端给定
     * </p>
     *
     * @return 是否展开
     */
    public boolean applyDefaultExpand() {
        // Returns the remembered default so callers can sync their own state; before any item has
        // been shown it is false.
        setExpandWithoutAnaimation(defaultExpanded);
        return defaultExpanded;
    }

    /**
     * 设置展开icon显示隐藏
     */
    public void setToggleArrowVisibility(int visibility) {
        // Hides only the arrow text; the header keeps its click listener.
        arrowIcon.setVisibility(visibility);
    }

    /**
     * 创建item标题文本View
     */
    private TextView createItemTitleView(String text) {
        // Title rows are created without layout params, so they rely on the defaults of the
        // details list.
        DesignSpecificationTextView textView = new DesignSpecificationTextView(toggleContext);
        textView.setText(text);
        textView.setTextSizeStyle(TextSizeStyle.F14);
        textView.setTextWeightX2C(2);
        textView.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));
        return textView;
    }

    /**
     * 创建item值字符View
     */
    private TextView createItemValueView(String text, boolean isLast) {
        DesignSpecificationTextView textView = new DesignSpecificationTextView(toggleContext);
        textView.setText(text);
        textView.setTextSizeStyle(TextSizeStyle.F14);
        textView.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray));

        // Values fill the width and wrap their height. The last item gets an 8dp bottom
        // margin and the others 20dp to separate sections.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 4dp gap separates each value from the title above it.
        layoutParams.topMargin = JarEnv.dip2pix(4);
        layoutParams.bottomMargin = JarEnv.dip2pix(isLast ? 8 : 20);

        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * 设置基本面
     */
    public void setFundmental(HsRiskBasicInfoFundMental item) {
        // A null item or a showModule of 0 hides the whole card without touching the list.
        if (item != null && item.showModule != 0) {
            setVisibility(View.VISIBLE);

            //init
            if (!initialized) {
                // The card starts expanded only when tag_value is above 1, e.g. 2 opens and 1
                // stays folded. This is decided once per view.
                expanded = item.tag != null && item.tag.tag_value > 1;
                initialized = true;
                defaultExpanded = expanded;
            }

            //toggle：收起点评
            foldTitle.setText(item.commentFold);

            // Without a tag, the header keeps its previous title and icon, and no click listener
            // is bound by this call.
            if (item.tag != null) {
                //标题
                if (!TextUtils.isEmpty(item.tag.module_name)) {
                    // An empty module name leaves whatever title the layout already shows.
                    title.setText(item.tag.module_name);
                }
                //红绿灯icon
                levelIcon.setImageDrawable(HsRiskUtils.getRiskLevelIcon(item.tag.tag_value));
                //点击展开/收起
                bindToggleClick(item.tag.tag_name_eng);
            }

            //更新展开收起状态
            updateExpandState(false);

            //details
            detailsList.removeAllViews();
            // Rows are collected in a fixed order: growth, earnings, operations, debt, cash flow.
            // Null or empty texts are skipped. For example, with only earnAbility and cashFlow
            // set, there are two pairs and cash flow comes last.
            List<Pair<String, String>> models = new ArrayList<>();

            if (!TextUtils.isEmpty(item.growthAbility)) {
                models.add(new Pair<>("成长能力", item.growthAbility));
            }
            if (!TextUtils.isEmpty(item.earnAbility)) {
                models.add(new Pair<>("盈利能力", item.earnAbility));
            }
            if (!TextUtils.isEmpty(item.operationAbility)) {
                models.add(new Pair<>("营运能力", item.operationAbility));
            }
            if (!TextUtils.isEmpty(item.debtAbility)) {
                models.add(new Pair<>("偿债能力", item.debtAbility));
            }
            if (!TextUtils.isEmpty(item.cashFlow)) {
                models.add(new Pair<>("现金流", item.cashFlow));
            }

            // Each pair adds two children, a title and then a value, so the list ends with twice
            // as many children as pairs.
            for (int i = 0; i < models.size(); i++) {
                //标题
                Pair<String, String> fundModel = models.get(i);
                detailsList.addView(createItemTitleView(fundModel.first));
                //值
                boolean isLast = i == models.size() - 1;
                // With three pairs, only index 2 counts as last: it gets the 8dp bottom margin and
                // the tips icon, and the others get 20dp.
                TextView valueView = createItemValueView(fundModel.second, isLast);
                //这里需要加点评结尾的tips
                if (isLast && item.tag != null) {
                    bindCommentTip(valueView, fundModel.second, item.tag.module, item.tag.tag_name_eng);
                }
                detailsList.addView(valueView);
            }

            //补充一个默认提示文本
            if (detailsList.getChildCount() == 0) {
                // No children means all five texts were empty. In that case the server's
                // noRiskComment is shown, or a built-in sentence if that is empty too.
                String tipTxt = TextUtils.isEmpty(item.noRiskComment) ? "基本面无异常。" : item.noRiskComment;

                // The fallback row is treated as last, so it gets the 8dp bottom margin.
                TextView tipTxtView = createItemValueView(tipTxt, true);
                //tips
                if (item.tag != null) {
                    // The tip icon is added only when a tag exists, because the tips page needs
                    // the tag's module and English name.
                    bindCommentTip(tipTxtView, tipTxt, item.tag.module, item.tag.tag_name_eng);
                }
                detailsList.addView(tipTxtView);
            }
        } else {
            //隐藏布局
            setVisibility(View.GONE);
        }
    }
}
