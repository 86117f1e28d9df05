/*
 * Shows a text that, when it runs past a line limit, can switch between a trimmed version ending
 * in an ellipsis and the full text. applyText measures the text with a StaticLayout at the width
 * given to setViewWidth, cuts it to fit maxLines, and keeps both versions. toggle then flips
 * between them, either by swapping the text at once or by animating the layout height between
 * collapsedHeight and expandedHeight. Both versions start with a placeholder image span, and the
 * trimmed one also ends with one, so measurement and display see the same content. Registered
 * callbacks hear onExpanded whenever the trimmed text goes on screen and onCollapsed when the full
 * text does.
 */
package com.tencent.portfolio.stockdetails.fundflow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.appcompat.widget.AppCompatTextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.VerticalImageSpan;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.lang.reflect.Field;
import java.util.HashSet;

/**
 * 股票详情页简介View
 */
public class StockDetailBriefExpandableTextView extends AppCompatTextView {
    /**
     * The single horizontal-ellipsis character that ends the trimmed text.
     */
    public static final String ELLIPSIS = new String(new char[]{'\u2026'});
    private static final String TAG = StockDetailBriefExpandableTextView.class.getSimpleName();
    /**
     * Because this is a set, adding the same callback twice registers it once, and the order in
     * which callbacks are called is not defined.
     */
    public HashSet<OpenAndCloseCallback> callbacks = new HashSet<>();
    /**
     * Set while a height animation runs, so toggle and the run methods ignore requests until
     * onAnimationEnd clears it.
     */
    volatile boolean animating = false;
    /**
     * True while the trimmed text is shown and false while the full text is shown; toggle flips it
     * before choosing expand or collapse.
     */
    boolean expanded = false;
    private SpannableStringBuilder shortText;
    private SpannableStringBuilder fullText;
    private int collapsedHeight;
    private int expandedHeight;
    private Animation expandAnimation;
    private Animation collapseAnimation;
    /**
     * Line limit used for trimming; -1 skips measuring, so the full text is shown and nothing
     * counts as ellipsized.
     */
    private int maxLines = 3;
    /**
     * Width the text is measured at, independent of the laid-out width, so setViewWidth must be
     * called before applyText.
     */
    private int viewWidth = 0;
    private boolean hasAnimation = false;
    private boolean ellipsized;
    private boolean closeInNewLine;


    public StockDetailBriefExpandableTextView(Context context) {
        super(context);
        init();
    }

    public StockDetailBriefExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StockDetailBriefExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // buildLayout copies getIncludeFontPadding, so measured heights use this same setting.
        setIncludeFontPadding(false);
    }

    /**
     * Inserts six placeholder characters at the start and covers them with a VerticalImageSpan of
     * a skin drawable at its intrinsic size. The builder is changed in place and returned.
     */
    private SpannableStringBuilder addHeadSpan(SpannableStringBuilder stringBuilder) {
        String head = "[head]";

        stringBuilder.insert(0, head);
        Drawable drawable = SkinResourcesUtils.getDrawable(R.drawable.transparent_rectangle_bg);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        stringBuilder.setSpan(new VerticalImageSpan(drawable), 0, head.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    /**
     * Same as addHeadSpan, but the placeholder and its image go at the end, starting at the old
     * length.
     */
    private SpannableStringBuilder addTailSpan(SpannableStringBuilder stringBuilder) {
        String tail = "[tail]";
        int originLength = stringBuilder.length();
        stringBuilder.insert(originLength, tail);
        Drawable drawable = SkinResourcesUtils.getDrawable(R.drawable.transparent_rectangle_tail_bg);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        stringBuilder.setSpan(new VerticalImageSpan(drawable), originLength, originLength + tail.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    public void setOriginalText(CharSequence charSequence) {
        applyText(charSequence, true);
    }

    /**
     * Builds fullText and, when the text overflows maxLines, a trimmed shortText. isCollapsed
     * chooses which one is shown if the text was trimmed; otherwise the full text is always shown.
     */
    public void applyText(CharSequence charSequence, boolean isCollapsed) {
        ellipsized = false;
        shortText = new SpannableStringBuilder();
        int mMaxLines = maxLines;
        // originCopy is used only for measuring and slicing; fullText is built separately because
        // a newline may be appended to it.
        SpannableStringBuilder originCopy = copyText(charSequence);
        addHeadSpan(originCopy);

        fullText = copyText(charSequence);
        addHeadSpan(fullText);

        if (mMaxLines != -1) {
            Layout layout = buildLayout(originCopy);
            int linesCount = layout.getLineCount();
            // For example, with maxLines 1 and a text that wraps to 3 lines, 3 > 1, so the text is
            // ellipsized.
            ellipsized = linesCount > mMaxLines;
            if (ellipsized) {
                if (closeInNewLine) {
                    // The extra newline only ever goes on the full text, and only when it
                    // overflows.
                    fullText.append("\n");
                }

                int index = layout.getLineEnd(mMaxLines - 1);
                // Guards against the line end reaching the text length, where subSequence would
                // have nothing left to cut.
                if (originCopy.length() <= index) {
                    shortText = copyText(originCopy);
                } else {
                    shortText = copyText(originCopy.subSequence(0, index));
                }
                // Measures the cut text together with the ellipsis and the tail image, since these
                // can push the last line onto an extra line.
                SpannableStringBuilder shortTextCopy = copyText(shortText).append(ELLIPSIS);
                addTailSpan(shortTextCopy);
                layout = buildLayout(shortTextCopy);
                // drop trailing characters until text plus ellipsis fits in the max lines
                while (layout.getLineCount() > mMaxLines) {
                    // Removes one character from the end on each pass; breaks if the trimmed text
                    // is already empty, so the loop cannot run forever.
                    int lastSpace = shortText.length() - 1;
                    if (lastSpace == -1) {
                        break;
                    }
                    shortText = copyText(shortText.subSequence(0, lastSpace));
                    shortTextCopy = copyText(shortText).append(ELLIPSIS);
                    addTailSpan(shortTextCopy);
                    layout = buildLayout(shortTextCopy);
                }

                // Height of the final fitted trimmed layout plus vertical padding, used as the
                // small end of the animations.
                collapsedHeight = layout.getHeight() + getPaddingTop() + getPaddingBottom();
                shortText.append(ELLIPSIS);
                addTailSpan(shortText);
            }
        }

        // Here expanded is set only when the short text is shown.
        expanded = ellipsized && isCollapsed;
        // Dropping the cached animations makes the next toggle rebuild them with heights measured
        // for this text.
        expandAnimation = null;
        collapseAnimation = null;
        if (expanded) {
            setText(shortText);
            //notify expand
            for (OpenAndCloseCallback openAndCloseCallback : callbacks) {
                // Callbacks hear onExpanded here because the trimmed text is now showing.
                openAndCloseCallback.onExpanded();
            }
        } else {
            setText(fullText);
        }
    }

    public boolean isEllipsized() {
        return ellipsized;
    }

    /**
     * Does nothing when the text fits or an animation is running. For example, after
     * applyText(text, true) with overflow, expanded is true; the first toggle sets it to false and
     * calls collapse, which shows the full text.
     */
    public void toggle() {
        if (ellipsized && !animating) {
            expanded = !expanded;
            if (expanded) {
                expand();
            } else {
                collapse();
            }
        }
    }

    public void setHasAnimation(boolean hasAnim) {
        this.hasAnimation = hasAnim;
    }

    /**
     * Shows the full text. With animation it measures the full height and grows the view from
     * collapsedHeight; otherwise it lifts the line limit and sets the text at once. Callbacks fire
     * immediately, before any animation ends.
     */
    private void collapse() {
        if (hasAnimation) {
            int fullHeight = buildLayout(fullText).getHeight();
            expandedHeight = fullHeight + getPaddingTop() + getPaddingBottom();
            runExpandAnimation();
        } else {
            // Calls super so that the stored maxLines, used later to restore the trimmed view, is
            // not overwritten.
            super.setMaxLines(Integer.MAX_VALUE);
            setText(fullText);
        }

        //notify collapse
        for (OpenAndCloseCallback openAndCloseCallback : callbacks) {
            openAndCloseCallback.onCollapsed();
        }
    }

    /**
     * Shows the trimmed text, either by animating the height down or by restoring the line limit
     * and swapping the text at once.
     */
    private void expand() {
        if (hasAnimation) {
            // The full height is measured now too, as the text may have changed since collapse().
            expandedHeight = buildLayout(fullText).getHeight() + getPaddingTop() + getPaddingBottom();
            runCollapseAnimation();
        } else {
            // Restores the stored limit that applyText trimmed against.
            super.setMaxLines(maxLines);
            setText(shortText);
        }
        //notify expand
        for (OpenAndCloseCallback openAndCloseCallback : callbacks) {
            openAndCloseCallback.onExpanded();
        }
    }

    /**
     * Grows the height from collapsedHeight to expandedHeight. The animation is built once per
     * applyText and reused, so it keeps the heights it captured when first built.
     */
    private void runExpandAnimation() {

        if (null == expandAnimation) {
            expandAnimation = new ExpandCollapseAnimation(this, collapsedHeight, expandedHeight);
            expandAnimation.setFillAfter(true);
            expandAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The full text is set when the animation starts, so it is revealed as the
                    // height grows.
                    StockDetailBriefExpandableTextView.super.setMaxLines(Integer.MAX_VALUE);
                    setText(fullText);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Fixes the final height in the layout params so the view keeps it after the
                    // animation is done.
                    getLayoutParams().height = expandedHeight;
                    requestLayout();
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

        if (animating) {
            return;
        }

        animating = true;
        clearAnimation();
        startAnimation(expandAnimation);
    }

    /**
     * Shrinks the height from expandedHeight to collapsedHeight. The text is swapped only at the
     * end, so the full text stays visible while the view shrinks.
     */
    private void runCollapseAnimation() {

        if (null == collapseAnimation) {
            collapseAnimation = new ExpandCollapseAnimation(this, expandedHeight, collapsedHeight);
            collapseAnimation.setFillAfter(true);
            collapseAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animating = false;
                    // Restores the stored line limit before the trimmed text is set, then pins the
                    // collapsed height.
                    StockDetailBriefExpandableTextView.super.setMaxLines(maxLines);
                    setText(shortText);
                    getLayoutParams().height = collapsedHeight;
                    requestLayout();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

        if (animating) {
            return;
        }

        animating = true;
        clearAnimation();
        startAnimation(collapseAnimation);
    }

    /**
     * Lays out the text with this view's paint, line spacing and font padding, so line counts and
     * heights match what is drawn. It takes a different path for each of three API ranges.
     */
    private Layout buildLayout(SpannableStringBuilder sb) {
        int width = viewWidth - getPaddingLeft() - getPaddingRight();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(sb, 0, sb.length(), getPaint(), width);
            builder.setAlignment(Layout.Alignment.ALIGN_NORMAL);
            builder.setIncludePad(getIncludeFontPadding());
            builder.setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier());
            return builder.build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return new StaticLayout(sb, getPaint(), width, Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        } else {
            // Below Jelly Bean, the spacing is read through getFloatField.
            return new StaticLayout(sb, getPaint(), width, Layout.Alignment.ALIGN_NORMAL, getFloatField("mSpacingMult", 1.0f), getFloatField("mSpacingAdd", 0.0f), getIncludeFontPadding());
        }
    }

    /**
     * Looks up a field by name among those declared on the runtime class itself. It returns
     * defaultValue when the name is empty, when no field matches, or when reading the field throws
     * IllegalAccessException.
     */
    private float getFloatField(final String fieldName, final float defaultValue) {
        float data = defaultValue;
        if (TextUtils.isEmpty(fieldName)) {
            return data;
        }
        try {
            final Class<?> clazz = this.getClass();
            final Field[] fields = clazz.getDeclaredFields();
            for (final Field field : fields) {
                if (TextUtils.equals(fieldName, field.getName())) {
                    data = field.getFloat(this);
                    break;
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return data;
    }

    private SpannableStringBuilder copyText(CharSequence c) {
        SpannableStringBuilder sb = new SpannableStringBuilder(c);
        return sb;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    /**
     * Stores the limit for trimming in applyText and for restoring after the full text has been
     * shown.
     */
    @Override
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        super.setMaxLines(maxLines);
    }

    /**
     * When true, an overflowing full text ends with a newline.
     */
    public void setCloseInNewLine(boolean closeInNewLine) {
        this.closeInNewLine = closeInNewLine;
    }

    /**
     * Null callbacks are ignored.
     */
    public void addOpenAndCloseCallback(OpenAndCloseCallback openAndCloseCallback) {
        if (openAndCloseCallback != null) {
            callbacks.add(openAndCloseCallback);
        }
    }

    /**
     * Returning false lets the framework apply alpha without an offscreen buffer.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    public interface OpenAndCloseCallback {
        void onExpanded();

        void onCollapsed();
    }

    /**
     * Each frame sets the layout height by linear interpolation over 400 ms. For example, from 60
     * to 200 at interpolatedTime 0.5 gives 60 + 0.5 × 140 = 130.
     */
    class ExpandCollapseAnimation extends Animation {
        private final View view;
        private final int fromHeight;
        private final int toHeight;

        ExpandCollapseAnimation(View view, int fromHeight, int toHeight) {
            this.view = view;
            this.fromHeight = fromHeight;
            this.toHeight = toHeight;
            setDuration(400);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Resets the scroll so the top of the text stays in place while the height changes.
            view.setScrollY(0);
            final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = (int) (fromHeight + interpolatedTime * (toHeight - fromHeight));
            view.requestLayout();
        }
    }

}
