/*
 * Displays rich text that shortens itself at draw time, either to leave room for a tail view's
 * width or to end with "...". Taps go to a clickable span or become a Hippy "onClick" event sent
 * to the parent. The copy menu action puts text on the clipboard with certain characters removed.
 * onDraw compares the current text's hash with truncateTextHashCode, so each text is truncated
 * once. Truncation stores the shortened text's hash and the original line count before calling
 * setText. setOriginText resets both, so newly supplied text is measured again.
 */
package com.tencent.sd.views.richtext;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.text.ClipboardManager;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.dom.node.HippyStyleSpan;
import com.tencent.mtt.hippy.uimanager.HippyViewEvent;

public class SdTextView extends AppCompatTextView {

        /**
         * With zero padding, the measured width that handleTruncateTail uses as its width limit
         * has no padding in it.
         */
        public SdTextView(Context context) {
            super(context);
            // font not to add extra leading
            setIncludeFontPadding(false);
            // remove the padding due to font leading
            setPadding(0, 0, 0, 0);
        }

        /**
         * Writes the text to the system clipboard. Below API 11 it uses the older text-only
         * clipboard; otherwise it sets a plain-text ClipData with no label.
         */
        public static void setClipTxt(Context context,CharSequence pextraInf) {
            // Gets a handle to the clipboard service.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(pextraInf);
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Creates a new text clip to put on the clipboard
                ClipData clip = ClipData.newPlainText(null, pextraInf);
                // Set the clipboard's primary clip.
                clipboard.setPrimaryClip(clip);
            }
        }

        public static String getShowTxt(String oldString) {
            StringBuilder newString = new StringBuilder();
           char[] ch=oldString.toCharArray();
            boolean isMatched;
            for (Character character : ch){
                if (Character.toLowerCase(character.charValue())== '\ue622' || Character.toLowerCase(character.charValue()) == '\ue90d' || Character.toLowerCase(character.charValue()) == '\ue60b'
                        || Character.toLowerCase(character.charValue()) == '\ue90c' || Character.toLowerCase(character.charValue()) == '\ue902' || Character.toLowerCase(character.charValue()) == '\ue905'
                        || Character.toLowerCase(character.charValue()) == '\ue904' || Character.toLowerCase(character.charValue()) == '\ue62c' || Character.toLowerCase(character.charValue()) == '\ue62a'
                        || Character.toLowerCase(character.charValue()) == '\ue628') {
                    isMatched = false;
                } else {
                    isMatched = true;
                }
                if (isMatched) {
                    newString.append(character);
                }
            }
            return newString.toString();
        }

        /**
         * The default handling always runs first. The event counts as consumed if either it or
         * updateSelection consumed it. updateSelection is skipped when the view is disabled or the
         * text is not Spannable.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            boolean superResult = super.onTouchEvent(event);
            final boolean linkHit;
            if (isEnabled() && (getText() instanceof Spannable)) {
                final Spannable span = (Spannable) getText();
                linkHit = updateSelection(event, span);
            } else {
                linkHit = false;
            }
            return linkHit || superResult;
        }

        /**
         * Wall-clock time of the last ACTION_DOWN. On ACTION_UP it is compared with the long-press
         * timeout to tell a tap from a long press.
         */
        private long lastClickTime;

        /**
         * Truncation happens here because the layout exists by now. The setText it triggers causes
         * another draw, which the hash check lets through unchanged.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            // Text that this view produced by truncating has the stored hash, so it is drawn as
            // is.
            if (getText().toString().hashCode() != truncateTextHashCode) {
                // 文本首尾处理逻辑
                int tailWidth = getTailWidth();
                // A tail view whose text has nonzero width takes precedence over ellipsize END.
                if (tailWidth > 0) {
                    onPreDraw();
                    handleTruncateTail(tailWidth);
                } else if (TextUtils.TruncateAt.END.equals(getEllipsize())) {
                    // 文本末尾处理逻辑
                    handleTruncateAtEnd();
                }
            }
            super.onDraw(canvas);
        }

        /**
         * Returns the pixel width of the tail view's text measured with its own paint, truncated
         * to int. It returns 0 without a tail view, which turns off tail truncation.
         */
        private int getTailWidth() {
            if (mTailView != null) {
                // 想当然的获取固定宽度的省略号view
                TextPaint tailViewPaint = mTailView.getPaint();
                CharSequence text = mTailView.getText();
                return (int) tailViewPaint.measureText(text.toString());
            } else {
                return 0;
            }
        }

        /**
         * Shortens the text so that its last visible line, plus tailWidth, fits in the view's
         * measured width. Characters are dropped one at a time from that line's visible end.
         * Example: with width 300, tail 40 and a last line measuring 290, characters are removed
         * until the line measures 260 or less.
         */
        private void handleTruncateTail(int tailWidth) {
            CharSequence text = getText();
            int lineCount = getLineCount();
            // This is the last visible line, the lesser of the line count and maxLines. With no
            // lines it is -1, and the check below skips it.
            int line = Math.min(lineCount, getMaxLines()) - 1;
            if (line >= 0 && text.length() > 0) {
                // 获取最后一行文本的结束位置
                int showEnd = getLayout().getLineVisibleEnd(line);
                int view_width = getMeasuredWidth();
                int widthLimit = view_width;

                // the last line starts after the previous line, skipping a leading line break
                int startIndex = 0;
                if (line > 0) {
                    startIndex = getLayout().getLineVisibleEnd(line - 1);
                }
                if (text.charAt(startIndex) == '\n') {
                    startIndex = startIndex + 1;
                }
                // 判断最后一行是否能显示尾部省略号, false计算起始位置向前取字符
                int cutCount = showEnd;
                // The loop cannot go below startIndex, so a tail wider than the view leaves the
                // last line empty.
                while (measureTextWidth(text, startIndex, cutCount) + tailWidth > widthLimit && cutCount > startIndex) {
                    --cutCount;
                }
                // Nothing changes when the line already fits (cutCount == showEnd) or when cutting
                // reached offset 0.
                if (cutCount > 0 && showEnd != cutCount) {
                    // Keeps the pre-truncation count so getLineCount still reports it after the
                    // shorter text is set.
                    this.lineCount = lineCount;
                    CharSequence newText = text.subSequence(0, cutCount);
                    // The hash is stored before setText so that the next onDraw recognises the
                    // truncated text.
                    truncateTextHashCode = newText.toString().hashCode();
                    setText(newText, BufferType.SPANNABLE);
                }
            }
        }

        /**
         * Estimates the pixel width of text[start, end) using a copy of the view's paint. For a
         * SpannableString, the paint uses the largest AbsoluteSizeSpan size when it exceeds the
         * view's text size, plus the first HippyStyleSpan's font settings. The widths of all
         * ImageSpan drawables are added. Image placeholders and mapped icon tokens are stripped
         * before measuring. Any exception is logged and gives 0.
         */
        private int measureTextWidth(CharSequence text, int start, int end) {
            float iconWidth = 0;
            int textWidth = 0;
            try {
                // A copy, so the size and font changes below don't touch the view's own paint.
                TextPaint textPaint = new TextPaint(getPaint());
                if (text instanceof SpannableString) {
                    SpannableString spannableText = (SpannableString) text;
                    // 先对原有textSize进行赋值
                    float textSize = getTextSize();
                    Object[] spans = spannableText.getSpans(start, end, Object.class);
                    boolean hasHippyStyleSpan = false;
                    for (Object span : spans) {
                        if (span instanceof AbsoluteSizeSpan) {
                            if (((AbsoluteSizeSpan) span).getSize() > textSize) {
                                textSize = ((AbsoluteSizeSpan) span).getSize();
                            }
                            continue;
                        }
                        if (span instanceof ImageSpan) {
                            if (((ImageSpan) span).getDrawable() != null) {
                                iconWidth = iconWidth + ((ImageSpan) span).getDrawable().getBounds().width();
                            }
                        } else if (span instanceof HippyStyleSpan) {
                            // Only the first HippyStyleSpan in the range is applied to the paint.
                            if (!hasHippyStyleSpan) {
                                hasHippyStyleSpan = true;
                                HippyStyleSpan style = (HippyStyleSpan) span;
                                style.updateMeasureState(textPaint);
                            }
                        }
                    }
                    textPaint.setTextSize(textSize);
                }
                String shredString = parseTextWithoutImg(text.subSequence(start, end).toString());
                textWidth = (int) (textPaint.measureText(shredString) + iconWidth);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return textWidth;
        }

        /**
         * Removes each image placeholder running from KImgInfoStart to the next KImgInfoEnd. It
         * also removes each "[...]" token that the icon mapping resolves to an id above 0.
         * Unmatched markers and unmapped brackets are kept. Example: "a[x]b" becomes "ab" only if
         * "[x]" is mapped. Null returns null.
         */
        private String parseTextWithoutImg(String text) {
            if (text == null) {
                return text;
            }
            StringBuilder result = new StringBuilder(text.length());
            for (int i = 0; i < text.length(); i++) {
                if (text.startsWith(RichTextHelper.KImgInfoStart, i)) {
                    int bplusIndex = text.indexOf(RichTextHelper.KImgInfoEnd, i);
                    if (bplusIndex > i) {
                        // Jumps past the end marker; the decrement offsets the loop's i++.
                        i = bplusIndex + RichTextHelper.KImgInfoEnd.length();
                        --i;
                        continue;
                    }
                } else if (text.startsWith("[", i)) {
                    int eplusIndex = text.indexOf("]", i);
                    if (eplusIndex > i) {
                        IconMapping mapping = RichTextHelper.get().getIconMapping();
                        String iconTxt = text.substring(i, eplusIndex + 1);
                        if (mapping.resId(iconTxt) > 0) {
                            // i lands on ']', and the loop's increment moves past it.
                            i = eplusIndex;
                            continue;
                        }
                    }
                }
                result.append(text.charAt(i));
            }
            return result.toString();
        }

        /**
         * Used for ellipsize END when there is no tail view, and only when at least two lines are
         * visible. If text continues past the last visible line, the text is cut and "..."
         * appended. Example: a last visible line ending at offset 50 of 80 characters gives
         * characters 0–48 plus "...".
         */
        private void handleTruncateAtEnd() {
            CharSequence text = getText();
            int lineCount = getLineCount();
            int line = Math.min(lineCount, getMaxLines()) - 1;
            if (line > 0) {
                int showEnd = getLayout().getLineVisibleEnd(line);
                if (text.length() > showEnd) {
                    this.lineCount = lineCount;
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder
                            .append(text.subSequence(0, showEnd - 1))
                            .append("...");
                    truncateTextHashCode = builder.toString().hashCode();
                    setText(builder, BufferType.SPANNABLE);
                }
            }
        }

        /**
         * Maps the touch point to a text offset and looks for ClickableSpans there. Over a link,
         * DOWN and UP return true, and an UP shorter than the long-press timeout fires the first
         * link's onClick. Without a link, the selection is cleared and a short UP sends an
         * "onClick" event with an empty map to the parent.
         */
        private boolean updateSelection(MotionEvent event, Spannable buffer) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                lastClickTime = System.currentTimeMillis();

            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {

                // Converts view coordinates to layout coordinates by removing padding and adding
                // scroll.
                int x = (int) event.getX();
                int y = (int) event.getY();
                x -= getPaddingLeft();
                y -= getPaddingTop();
                x += getScrollX();
                y += getScrollY();
                Layout layout = getLayout();
                if (layout == null) {
                    return false;
                }
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
                if (links.length > 0) {
                    // 如果有链接的话， 需要先考虑排除末行尾部无文字的情况
                    int lastPosition = getText().length() - 1;
                    Rect lineBounds = new Rect();
                    int lastLinePos = layout.getLineForOffset(lastPosition);
                    layout.getLineBounds(lastLinePos, lineBounds);
                    int txtTop = lineBounds.top;
                    int txtBottom = lineBounds.bottom;
                    float txtLeft = layout.getPrimaryHorizontal(lastPosition);
                    float txtRight = layout.getLineRight(lastLinePos);

                    // getOffsetForHorizontal snaps a touch right of the last line's text to its
                    // last character. Such touches are therefore not treated as hitting a link
                    // there.
                    if (line == lastLinePos && x > txtRight) {
                        return false;
                    }

                    if (action == MotionEvent.ACTION_UP) {
                        // A press lasting the long-press timeout or longer does not fire the link
                        // but is still consumed.
                        if (System.currentTimeMillis() - lastClickTime < ViewConfiguration.getLongPressTimeout()) {
                            links[0].onClick(this);
                        }
                    }
                    return true;
                } else {
                    Selection.removeSelection(buffer);
                    if (action == MotionEvent.ACTION_UP) {
                        if (System.currentTimeMillis() - lastClickTime < ViewConfiguration.getLongPressTimeout()) {
                            HippyMap data = new HippyMap();
                            new HippyViewEvent("onClick").send((ViewGroup) getParent(), data);
                            return true;
                        }
                    }
                    return false;
                }
            }
            return false;
        }


        /**
         * A tail view whose text has nonzero width switches onDraw from end-ellipsis to tail
         * truncation, starting with the next text not yet truncated.
         */
        public void setTailView(TextView _tailView) {
            this.mTailView = _tailView;
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }

        /**
         * Use this for new, untruncated text. Unlike the setText calls made while truncating, it
         * resets the cached line count and hash so the next onDraw truncates afresh.
         */
        public void setOriginText(CharSequence text, BufferType type) {
            super.setText(text, type);
            lineCount = -1;
            truncateTextHashCode = -1;
        }

        /**
         * While positive, the count saved before the last truncation is returned, so callers see
         * the original text's line count. Values of 0 and -1 fall through to the current layout.
         */
        @Override
        public int getLineCount() {
            if (lineCount > 0) {
                return lineCount;
            }
            return super.getLineCount();
        }


        /**
         * Copy puts the whole text, not just the selection, on the clipboard with getShowTxt's
         * characters removed. The text is then set again and the cursor placed at the selection's
         * larger end. Cut, paste and other ids use the default handling.
         */
        @Override
        public boolean onTextContextMenuItem(int id) {
            // Any exception, such as the text not being Spannable for the cast below, falls back
            // to the default handling.
            try {
                int max = getSelectionEnd();
                int min = getSelectionStart();
                max = Math.max(min, max);
                min = Math.min(min, max);
                // A negative selection end means there is no selection; it is clamped so
                // setSelection gets a valid offset.
                if (max < 0) {
                    max = 0;
                }
                switch (id) {
                    case android.R.id.cut:
                        break;
                    case android.R.id.copy:
                        setClipTxt(getContext(), getShowTxt(getText().toString()));
                        setText(getText());
                        Selection.setSelection((Spannable) this.getText(), max);
                        return true;
                    case android.R.id.paste:
                        break;
                }
            } catch (Exception e) {
                return super.onTextContextMenuItem(id);
            }
            return super.onTextContextMenuItem(id);
        }

        /**
         * Only the width of its text is used, reserved at the end of the last line. Null disables
         * tail truncation.
         */
        private TextView mTailView;

        /**
         * Line count before the last truncation. It is 0 initially and -1 after setOriginText, and
         * both mean "ask the layout".
         */
        private int lineCount = 0;
        /**
         * Hash of the text this view last produced by truncating; onDraw skips truncation while
         * the current text has it.
         */
        private int truncateTextHashCode;

    }
