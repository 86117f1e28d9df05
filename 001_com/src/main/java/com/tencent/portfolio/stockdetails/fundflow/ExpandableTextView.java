/*
 * Folds text to maxLinesFolded lines and opens it to the full text. The fold is found by measuring
 * with StaticLayout at the width from initWidth, or else the view's width minus padding, and
 * trimming characters until the cut text plus the ellipsis and open label fits. setOriginalText
 * decides once whether the text is expandable and shows the folded form; clicks go to
 * switchOpenClose, which does nothing for short text. Every measured or shown text passes through
 * withLeading, so measurement matches what is drawn. Without a known width, lineCount returns 0
 * and any text is treated as not expandable.
 */
package com.tencent.portfolio.stockdetails.fundflow;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text that folds to a number of lines with a "展开" tail and opens to the full text with a
 * "收起" tail; a tap on the view switches between the two.
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "\u2026";
    private static final String OPEN_LABEL = "展开";
    private static final String CLOSE_LABEL = "收起";
    private static final int LABEL_COLOR = Color.parseColor("#2F7DE1");

    public interface OpenAndCloseCallback {
        void onOpen();

        void onClose();
    }

    private CharSequence originalText;
    /**
     * Folded line count, default 2. It is set through setMaxLines and is not the TextView's own
     * limit.
     */
    private int maxLinesFolded = 2;
    /**
     * Width in pixels used for measuring; 0 means the view's current width minus padding, which is
     * 0 before the first layout.
     */
    private int initWidth = 0;
    private int leadingSpan = 0;
    private boolean closeInNewLine = false;
    private boolean hasAnimation = false;
    private boolean opened = false;
    private boolean expandable = false;
    private OpenAndCloseCallback openAndCloseCallback;

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchOpenClose();
            }
        });
    }

    public void initWidth(int width) {
        this.initWidth = width;
    }

    /**
     * Takes the count for folding only and lifts the TextView's own limit to Integer.MAX_VALUE, so
     * the opened text is never cut by the TextView. The text already shown is not refolded; the
     * count applies from the next setOriginalText.
     */
    @Override
    public void setMaxLines(int maxLines) {
        this.maxLinesFolded = maxLines;
        super.setMaxLines(Integer.MAX_VALUE);
    }

    public void setHasAnimation(boolean hasAnimation) {
        this.hasAnimation = hasAnimation;
    }

    public void setCloseInNewLine(boolean closeInNewLine) {
        this.closeInNewLine = closeInNewLine;
    }

    /**
     * Keeps the first line clear of the given width in pixels (room for a tag drawn over it).
     */
    public void setLeadingSpan(int leadingSpan) {
        this.leadingSpan = leadingSpan;
    }

    public void setOpenAndCloseCallback(OpenAndCloseCallback callback) {
        this.openAndCloseCallback = callback;
    }

    /**
     * Shows the text folded. With animate set (and the view's animation on) the text fades in.
     */
    public void setOriginalText(CharSequence text, boolean animate) {
        this.originalText = text == null ? "" : text;
        this.opened = false;
        // Counted with the leading margin, because the margin shortens the first line: text that
        // fills exactly two lines without it can need three with it.
        this.expandable = lineCount(withLeading(this.originalText)) > maxLinesFolded;
        showFolded();
        // The fade needs both the caller's flag and setHasAnimation(true).
        if (animate && hasAnimation) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(200).start();
        }
    }

    public boolean isExpandable() {
        return expandable;
    }

    public void switchOpenClose() {
        if (!expandable) {
            return;
        }
        if (opened) {
            close();
        } else {
            open();
        }
    }

    public void open() {
        // originalText is null after reset, so open does nothing until new text is set.
        if (!expandable || originalText == null) {
            return;
        }
        opened = true;
        SpannableStringBuilder sb = new SpannableStringBuilder(originalText);
        // With closeInNewLine the close label starts its own line instead of following the last
        // character.
        if (closeInNewLine) {
            sb.append("\n");
        }
        appendLabel(sb, CLOSE_LABEL);
        setText(withLeading(sb));
        if (openAndCloseCallback != null) {
            openAndCloseCallback.onOpen();
        }
    }

    private void close() {
        opened = false;
        showFolded();
        if (openAndCloseCallback != null) {
            openAndCloseCallback.onClose();
        }
    }

    /**
     * Drops the text, the callback and the open state, so the view can be bound again.
     */
    public void reset() {
        // leadingSpan is cleared too, so a caller must set it again before the next
        // setOriginalText.
        originalText = null;
        opened = false;
        expandable = false;
        leadingSpan = 0;
        openAndCloseCallback = null;
        setText("");
    }

    private void showFolded() {
        // Short text is shown whole, with no label.
        if (!expandable) {
            setText(withLeading(originalText));
            return;
        }
        // Shortens the text until it and the "…展开" tail fit in the folded lines.
        String tail = ELLIPSIS + OPEN_LABEL;
        // Starts the search at the end of the last folded line (getLineEnd(maxLinesFolded - 1))
        // rather than at the full length, so only the last line is trimmed one character at a
        // time.
        int end = originalText.length();
        StaticLayout layout = makeLayout(withLeading(originalText));
        if (layout != null && layout.getLineCount() > maxLinesFolded) {
            end = layout.getLineEnd(maxLinesFolded - 1);
        }
        // Each step builds a new layout for the cut text plus the tail. If nothing fits, end
        // reaches 0 and only the tail is shown.
        while (end > 0) {
            SpannableStringBuilder probe = new SpannableStringBuilder(originalText.subSequence(0, end));
            probe.append(tail);
            if (lineCount(withLeading(probe)) <= maxLinesFolded) {
                break;
            }
            end--;
        }
        // Dropping trailing line breaks keeps the ellipsis right after the last visible character
        // instead of on an empty line. It only shortens the text that was measured, so the result
        // still fits.
        SpannableStringBuilder sb = new SpannableStringBuilder(trimTrailingBreak(originalText.subSequence(0, end)));
        sb.append(ELLIPSIS);
        appendLabel(sb, OPEN_LABEL);
        setText(withLeading(sb));
    }

    private static CharSequence trimTrailingBreak(CharSequence text) {
        int end = text.length();
        while (end > 0 && (text.charAt(end - 1) == '\n' || text.charAt(end - 1) == '\r')) {
            end--;
        }
        return text.subSequence(0, end);
    }

    private static void appendLabel(SpannableStringBuilder sb, String label) {
        int start = sb.length();
        sb.append(label);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended after the label from taking its colour.
        sb.setSpan(new ForegroundColorSpan(LABEL_COLOR), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private CharSequence withLeading(CharSequence text) {
        // An empty text or a span of 0 or less returns the text unchanged.
        if (leadingSpan <= 0 || TextUtils.isEmpty(text)) {
            return text;
        }
        SpannableString s = new SpannableString(text);
        // LeadingMarginSpan.Standard(leadingSpan, 0) indents the first line by leadingSpan pixels
        // and the following lines by 0.
        s.setSpan(new LeadingMarginSpan.Standard(leadingSpan, 0), 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return s;
    }

    private int lineCount(CharSequence text) {
        StaticLayout layout = makeLayout(text);
        return layout == null ? 0 : layout.getLineCount();
    }

    private StaticLayout makeLayout(CharSequence text) {
        int width = initWidth > 0 ? initWidth : getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || text == null) {
            return null;
        }
        // Built with the view's paint, line spacing and font padding so the counted lines match
        // the drawn ones.
        return StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
    }
}
