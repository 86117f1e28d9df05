/*
 * A collapsible audit-opinion card. Its header holds a title, a risk-level icon, a folded summary
 * and an arrow, and below it sit a details container, one row per audit item, and a comment line
 * that ends in a tappable tips icon. setAudit binds the data, rebuilds the rows through
 * setAuditDetails and wires the header click, which flips the expanded flag and animates. The
 * first bind decides the default open state, and restoreExpandState returns to that default. Each
 * row folds its description to maxLines, and updateContentFold keeps the container's height mode
 * in step with whether any foldable row is open.
 */
package com.tencent.portfolio.stockdetails.hs.risk.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskFinanceInfoAudit;
import com.tencent.portfolio.stockdetails.hs.risk.utils.HsRiskUtils;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.portfolio.widget.VerticalCenterImageSpan;
import com.tencent.portfolio.x2c.X2C;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RiskAuditLayout extends RelativeLayout {

    /**
     * Line cap applied to each row's description while it is folded; a row only gets an arrow when
     * its text is cut off at this many lines.
     */
    private final int maxLines = 4;

    private Context context;

    private View toggleLayout;
    private TextView titleText;
    private ImageView levelImage;
    private TextView foldTitleText;
    private TextView arrowText;

    private RiskContentLayoutForAudit detailsLayout;
    /**
     * Rows are added to this list and to detailsLayout in the same order, and setAuditDetails
     * removes by the same index from both, so the two must stay in step.
     */
    private List<AuditDetailLayout> detailLayouts = new ArrayList<>();
    private TextView commentText;

    private RotateAnimation arrowAnimator;
    private ObjectAnimator foldAnimator;

    /**
     * Only the first setAudit derives expanded from the data; later binds keep whatever open state
     * the user left.
     */
    private boolean initialized = false;
    private boolean expanded = false;
    /**
     * The state restoreExpandState goes back to, fixed on the first bind.
     */
    private boolean defaultExpanded = false;

    public RiskAuditLayout(Context context) {
        super(context);
        initViews(context);
    }

    public RiskAuditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RiskAuditLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Inflates the card layout into this view with attach set to true, then caches the child
     * views; every setter depends on these fields being set.
     */
    private void initViews(Context context) {
        this.context = context;

        X2C.inflate(context, R.layout.stockdetails_hs_risk_finance_audit_layout, this, true);

        toggleLayout = findViewById(R.id.hs_risk_finance_chartitem_toggle_layout);
        titleText = (TextView) findViewById(R.id.hs_risk_finance_chartitem_toggle_title);
        levelImage = (ImageView) findViewById(R.id.hs_risk_finance_chartitem_toggle_level);
        foldTitleText = (TextView) findViewById(R.id.hs_risk_finance_chartitem_toggle_title_fold);
        arrowText = (TextView) findViewById(R.id.hs_risk_finance_chartitem_toggle_arrow);

        detailsLayout = (RiskContentLayoutForAudit) findViewById(R.id.hs_risk_finance_chartitem_details_layout);

        commentText = (TextView) findViewById(R.id.hs_risk_finance_chartitem_comment);
    }

    public void setExpanded(boolean expanded) {
        // Returns early when the state is unchanged, so a repeated call does not restart the
        // animations.
        if (this.expanded == expanded) {
            return;
        }
        this.expanded = expanded;
        updateExpandView(true);
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    /**
     * Applies the arrow, details and fold-title state directly with no animation and sets the
     * expanded field to match.
     */
    public void setExpandWithoutAnaimation(boolean expanded) {
        this.expanded = expanded;
        if (expanded) {
            arrowText.setText(R.string.shrink);
            detailsLayout.showFoldedOrFullHeight();
            foldTitleText.setAlpha(0f);
        } else {
            arrowText.setText(R.string.expand);
            detailsLayout.hideHeight();
            foldTitleText.setAlpha(1f);
        }
    }

    /**
     * Applies the default state without animation, collapses every foldable row and then
     * recomputes the container's fold mode; returns the default it applied.
     */
    public boolean restoreExpandState() {
        setExpandWithoutAnaimation(defaultExpanded);
        for (AuditDetailLayout auditDetailLayout : detailLayouts) {
            auditDetailLayout.resetExpand();
        }
        updateContentFold();
        return defaultExpanded;
    }

    public void setToggleArrowVisibility(int visibility) {
        arrowText.setVisibility(visibility);
    }

    /**
     * 更新内容的折叠/展开
     */
    private void updateContentFold() {
        // True as soon as any foldable row is open. The loop does not stop at that row, because it
        // must refresh every row's arrow and line cap.
        boolean isUnfold = false;
        for (AuditDetailLayout auditDetailLayout : detailLayouts) {
            if (auditDetailLayout.canFold && auditDetailLayout.expanded) {
                isUnfold = true;
            }
            auditDetailLayout.updateExpandView();
        }
        if (isUnfold) {
            // Before switching to WRAP_CONTENT, the height the container has in folded-content
            // mode is handed to setFoldHeight.
            if (detailsLayout.isContentFold()) {
                detailsLayout.setFoldHeight(detailsLayout.getHeight());
            }
            // WRAP_CONTENT lets the container grow to fit a row that now shows its full text.
            detailsLayout.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            detailsLayout.setContentFold(false);
        } else {
            detailsLayout.setContentFold(true);
        }
    }

    private void updateExpandView(boolean isAnimate) {
        // The animated path serves user toggles and setExpanded; setAudit uses the instant path
        // below.
        if (isAnimate) {
            // On opening, every row is collapsed first, so the card always opens with each
            // description at the line cap.
            if (expanded) {
                for (AuditDetailLayout auditDetailLayout : detailLayouts) {
                    auditDetailLayout.resetExpand();
                }
                updateContentFold();
            }

            // Running animators are cancelled before new ones start, so quick repeated taps never
            // leave two animations on the same views.
            if (foldAnimator != null) {
                foldAnimator.cancel();
            }
            if (arrowAnimator != null) {
                arrowAnimator.cancel();
            }

            detailsLayout.setExpandedAnimated(expanded);
            // The returned animators are kept only so the next toggle can cancel them.
            foldAnimator = HsRiskUtils.animateViewAlpha(foldTitleText, expanded);
            arrowAnimator = HsRiskUtils.toggleExpandText(arrowText, expanded);
        } else {
            if (expanded) {
                arrowText.setText(R.string.shrink);
                detailsLayout.setExpanded(true);
                foldTitleText.setAlpha(0f);
            } else {
                arrowText.setText(R.string.expand);
                detailsLayout.setExpanded(false);
                foldTitleText.setAlpha(1f);
            }
        }
    }

    /**
     * Replaces the header listener on each bind. A click flips the state, animates it, then
     * reports the event with "1" or "0" for the new state and the tag's English name.
     */
    private void setupToggleClick(final String tagNameEng){
        toggleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                expanded = !expanded;
                updateExpandView(true);
                MDMG.getBossReportComponent().reportEvent("sd_saolei_expand_item_click",
                        "expand", expanded ? "1" : "0", "tag_name_eng", tagNameEng);
            }
        });
    }

    /**
     * Appends an icon after the comment text and makes that icon open the tips page for the given
     * module and tag.
     */
    private void setCommentWithTips(String content, final int module, final String tagNameEng) {
        if (TextUtils.isEmpty(content)) {
            commentText.setText("");
            return;
        }
        SpannableStringBuilder commentBuilder = new SpannableStringBuilder();
        commentBuilder.append(content);
        Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.hs_diagnosis_tech_icon_image);
        // The image span draws at the drawable's bounds, so they are set to its intrinsic size
        // before the span is built.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        SpannableString tipsSpan = new SpannableString("tips");
        // The span covers all four characters of the placeholder "tips", so the icon shows in
        // place of that word.
        tipsSpan.setSpan(new VerticalCenterImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE), 0, 4/* length */, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        commentBuilder.append(tipsSpan);
        commentText.setText(commentBuilder);
        commentText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The span-hit result is returned for every event type, so presses on the icon are
                // consumed; only ACTION_UP opens the page, and only when the context is an
                // Activity.
                boolean result = HsRiskUtils.isTouchOnSpan(v, event);
                if (result && context instanceof Activity && MotionEvent.ACTION_UP == event.getAction()) {
                    HsRiskUtils.openRiskTipsPage((Activity) context, module, tagNameEng);
                    return true;
                }
                return result;
            }
        });
    }

    /**
     * Hides the card when the data is null or show_module is 0. On the first bind, a tag_value of
     * 2 starts the card open, while a tag_value of 1 or a missing tag starts it closed.
     */
    public void setAudit(HsRiskFinanceInfoAudit audit) {
        if (audit == null || audit.show_module == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        if (!initialized) {
            expanded = audit.tag != null && audit.tag.tag_value > 1;
            initialized = true;
            defaultExpanded = expanded;
        }
        // The title falls back to "审计意见" both when there is no tag and when the tag's module_name
        // is empty.
        foldTitleText.setText(audit.comment_fold);
        if (audit.tag != null) {
            if (TextUtils.isEmpty(audit.tag.module_name)) {
                titleText.setText("审计意见");
            } else {
                titleText.setText(audit.tag.module_name);
            }
            levelImage.setImageDrawable(HsRiskUtils.getRiskLevelIcon(audit.tag.tag_value));
            setCommentWithTips(audit.comment, audit.tag.module, audit.tag.tag_name_eng);
            setupToggleClick(audit.tag.tag_name_eng);
        } else {
            titleText.setText("审计意见");
            // Without a tag there is no module or tag name for the tips page, so the comment is
            // set as plain text with no icon.
            commentText.setText(audit.comment);
            setupToggleClick("");
        }
        // Brings the arrow, details and fold title in line with the current flag at once, with no
        // animation on a rebind.
        updateExpandView(false);

        // The finance reply carries one audit opinion; it is shown as a one-row list.
        setAuditDetails(audit.audit_detail != null ? Collections.singletonList(audit.audit_detail) : null);
    }

    /**
     * Matches the number of rows to the list size, growing by appending and shrinking from the
     * end, then binds each row in order. For example, with 3 rows and 1 item, indices 2 and 1 are
     * removed. A null or empty list returns early and leaves the existing rows bound.
     */
    private void setAuditDetails(final List<HsRiskFinanceInfoAudit.HsRiskFinanceInfoAuditItem> details) {
        if (details == null || details.isEmpty()) {
            return;
        }
        final int index = detailLayouts.size();
        final int size = details.size();

        if (index < size) {
            for (int i = index; i < size; i++) {
                final AuditDetailLayout layout = new AuditDetailLayout(context, detailsLayout);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT);
                // The margin is chosen from index, the row count before this call, and not from i.
                // So every row added in one call gets the same gap: 12dp when starting from no
                // rows, otherwise 24dp.
                params.topMargin = JarEnv.dip2pix(index == 0 ? 12.0F : 24.0F);
                detailsLayout.addView(layout.getView(), params);
                detailLayouts.add(layout);
            }
        } else if (index > size) {
            for (int i = index - 1; i >= size; i--) {
                detailsLayout.removeViewAt(i);
                detailLayouts.remove(i);
            }
        }

        for (int i = 0; i < details.size(); i++) {
            detailLayouts.get(i).bindItem(details.get(i));
        }
    }

    /**
     * One audit row, with a date, a title and a description that folds to the outer maxLines
     * behind an arrow. It is an inner class so it can reach maxLines and call updateContentFold.
     */
    class AuditDetailLayout {
        private final View rootView;
        private final RelativeLayout descriptionLayout;
        private final TextView titleText;
        private final IconfontTextView toggleArrow;
        private final TextView detailText;
        private final TextView dateText;

        /**
         * Starts true, so a row counts as foldable until the posted measurement decides otherwise.
         */
        public boolean canFold = true;//描述超过4行 可折叠
        public boolean expanded = false;

        public AuditDetailLayout(Context context, ViewGroup container) {
            rootView = X2C.inflate(context, R.layout.stockdetails_hs_risk_finance_audit_detail_layout, container, false);
            descriptionLayout = (RelativeLayout) rootView.findViewById(R.id.hs_risk_finance_audit_description_layout);
            titleText = (TextView) rootView.findViewById(R.id.hs_risk_finance_audit_title_tv);
            toggleArrow = (IconfontTextView) rootView.findViewById(R.id.hs_risk_finance_audit_description_toggle_arrow);
            detailText = (TextView) rootView.findViewById(R.id.hs_risk_finance_audit_description_detail_tv);
            dateText = (TextView) rootView.findViewById(R.id.hs_risk_finance_audit_date);
        }

        private void bindItem(HsRiskFinanceInfoAudit.HsRiskFinanceInfoAuditItem item) {
            // A null item or an empty time hides the date.
            if (item != null && !TextUtils.isEmpty(item.time)) {
                dateText.setVisibility(VISIBLE);
                dateText.setText(item.time);
            } else {
                dateText.setVisibility(GONE);
            }
            // A null item or empty content hides the whole description block; a new title is set
            // only when the item has a non-empty one.
            if (item == null || TextUtils.isEmpty(item.content)) {
                descriptionLayout.setVisibility(GONE);
            } else {
                // The fold check runs only when the description text changes, which keeps
                // rebinding the same item cheap. The row is folded first, so the check measures the
                // folded text; it is posted so it runs after the new text has been laid out.
                boolean contentChanged = !TextUtils.equals(detailText.getText(), item.content);
                descriptionLayout.setVisibility(VISIBLE);
                detailText.setText(item.content);
                if (!TextUtils.isEmpty(item.title)) {
                    titleText.setText(item.title);
                }
                if (contentChanged) {
                    expanded = false;
                    updateContentFold();
                    // Posted, so it runs after the layout pass has measured the new text at the
                    // line cap.
                    titleText.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isEllipsized(detailText)) {
                                canFold = true;
                                toggleArrow.setVisibility(VISIBLE);
                            } else {
                                canFold = false;
                                toggleArrow.setVisibility(GONE);
                            }
                        }
                    });
                }
            }
            // The click listener is set on every bind, including when the description is hidden.
            descriptionLayout.setOnClickListener(v -> AuditDetailLayout.this.onDescriptionClick(v));
        }

        /**
         * Only a foldable row flips its state, but every click still recomputes all rows and the
         * container.
         */
        private void onDescriptionClick(final View view) {
            if (canFold) {
                expanded = !expanded;
            }
            updateContentFold();
        }

        /**
         * Changes only the flag; the caller must run updateContentFold to apply it to the views.
         */
        private void resetExpand() {
            if (canFold) {
                expanded = false;
            }
        }

        private void updateExpandView() {
            // A row that cannot fold is left untouched, keeping the line cap it already has.
            if (canFold) {
                if (expanded) {
                    toggleArrow.setText(R.string.shrink);
                    detailText.setMaxLines(Integer.MAX_VALUE);
                } else {
                    toggleArrow.setText(R.string.expand);
                    detailText.setMaxLines(maxLines);
                }
            }
        }

        /**
         * Reads TextView's private mLayout field through reflection and checks the ellipsis count
         * on the last displayed line; a positive count means the text was cut off. A null layout,
         * or any exception from the reflection, gives false.
         */
        private boolean isEllipsized(TextView textView) {
            boolean ellipsized = false;
            int line = textView.getLineCount();
            try {
                Field field = TextView.class.getDeclaredField("mLayout");
                field.setAccessible(true);
                Layout layout = (Layout) field.get(textView);
                if (layout == null) {
                    return false;
                }
                int ellipsisCount = layout.getEllipsisCount(line - 1);
                if (ellipsisCount > 0) {
                    ellipsized = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ellipsized;
        }

        private View getView() {
            return rootView;
        }
    }
}
