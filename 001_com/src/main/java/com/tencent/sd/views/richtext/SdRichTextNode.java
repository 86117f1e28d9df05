/*
 * Layout-side node that measures rich text for flex layout with an off-screen SdRichText built
 * from the application context. The text prop is parsed into a span and kept here, then applied to
 * the measuring view whenever that view exists. layoutBefore must create the view before measure
 * runs, because measure uses it without a null check. measure pushes font size, padding, max lines
 * and spacing onto the view. It then measures the view and reports its width, with the height
 * reduced by any space left below the last visible line.
 */
package com.tencent.sd.views.richtext;

import android.graphics.Rect;
import android.text.Layout;
import android.text.Spannable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.annotation.HippyControllerProps;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.dom.flex.FlexMeasureMode;
import com.tencent.mtt.hippy.dom.flex.FlexNodeAPI;
import com.tencent.mtt.hippy.dom.flex.FlexOutput;
import com.tencent.mtt.hippy.dom.node.TextNode;
import com.tencent.mtt.hippy.utils.ContextHolder;
import com.tencent.mtt.hippy.utils.PixelUtil;
import com.tencent.sd.views.richtext.node.AbsTextNode;

public class SdRichTextNode extends TextNode implements FlexNodeAPI.MeasureFunction {


    /**
     * Used only for measuring and never attached; created lazily in layoutBefore.
     */
    private SdRichText mRichText;
    private float mSpacingMult = 1.0F;
    private float mSpacingAdd = 0.0F;
    private Spannable mSpan;

    public SdRichTextNode(boolean isLazy){
        super(isLazy);
        // Registers this node as its own measure function, so flex layout calls measure below.
        setMeasureFunction(this);
    }

    @Override
    public void layoutBefore(HippyEngineContext context) {
        if(mRichText == null) {
            // Built only once per node. A span set before this point is applied right after
            // creation.
            mRichText = new SdRichText(ContextHolder.getAppContext());
            mRichText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if(this.mSpan != null){
                mRichText.getTextLayout().setText(this.mSpan, TextView.BufferType.SPANNABLE);
            }
            // edges: 4 = start, 1 = top, 5 = end, 3 = bottom
            setDefaultPadding(4, mRichText.getPaddingLeft());
            setDefaultPadding(1, mRichText.getPaddingTop());
            setDefaultPadding(5, mRichText.getPaddingRight());
            setDefaultPadding(3, mRichText.getPaddingBottom());
        }
    }

    @Override
    public void updateProps(HippyMap props){
    }

    @HippyControllerProps(name = "text", defaultType = "array")
    public void setText(HippyArray textStr){
        this.mSpan = AbsTextNode.parse(ContextHolder.getAppContext(), textStr);
        if(mRichText != null){
            mRichText.getTextLayout().setText(this.mSpan, TextView.BufferType.SPANNABLE);
        }
        // Marks the node dirty, so flex layout measures again with the new span.
        markUpdated();
    }

    @HippyControllerProps(name = "lineSpacing", defaultType = "number", defaultNumber = 5)
    public void setLineSpacing(int value){
        int adjustSpace = (int) PixelUtil.dp2px(value);
        // Skips unchanged values. For example, 5 dp at density 2 gives 10 px, and setting 5 again
        // returns here.
        if(this.mSpacingAdd - adjustSpace == 0){
            return;
        }
        this.mSpacingAdd = adjustSpace;
        this.mSpacingMult = 1.0f;
        markUpdated();
    }

    @Override
    public void layoutAfter(HippyEngineContext context) {
    }

    @Override
    public long measure(FlexNodeAPI flexNodeAPI, float width, FlexMeasureMode widthMode, float height,
            FlexMeasureMode heightMode) {
        // -1 means no font size was set, so it uses 14 dp rounded up to whole pixels. For example,
        // density 2.75 gives 38.5, which becomes 39.
        int fontSize = mFontSize == -1 ? (int) Math.ceil(PixelUtil.dp2px(14)): mFontSize;
        mRichText.getTextLayout().setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        mRichText.setPadding((int)Math.floor(getPadding(4)),
                (int)Math.floor(getPadding(1)),
                (int)Math.floor(getPadding(5)),
                (int)Math.floor(getPadding(3)));
        mRichText.getTextLayout().setMaxLines(mNumberOfLines);
        mRichText.getTextLayout().setLineSpacing(mSpacingAdd, mSpacingMult);
        // Flex modes map to Android measure specs, and the undefined mode becomes UNSPECIFIED with
        // size 0.
        mRichText.measure(getMeasureSpec(width, widthMode), getMeasureSpec(height, heightMode));
        // Removes the gap below the last visible line's descent, so the reported height ends at
        // the text.
        int extraSpace = mRichText.getMeasuredHeight() - calculateExtraSpace(mRichText.getTextLayout());
        return FlexOutput.make(mRichText.getMeasuredWidth(), extraSpace);
    }

    private int getMeasureSpec(float max, FlexMeasureMode mode){
        if(mode == FlexMeasureMode.EXACTLY){
            // The float size is truncated to whole pixels.
            return View.MeasureSpec.makeMeasureSpec((int) max, View.MeasureSpec.EXACTLY);
        }else if(mode == FlexMeasureMode.AT_MOST){
            return View.MeasureSpec.makeMeasureSpec((int) max, View.MeasureSpec.AT_MOST);

        }else{
            return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        }
    }


    private int calculateExtraSpace(TextView textView) {
        int extraSpace = 0;
        try {
            if (textView.getLineCount() > 0) {
                int lastLine = textView.getLineCount() - 1;
                // Index of the last shown line; for example, 5 lines with maxLines 3 gives 2.
                int lastVisibleLineIndex = Math.min(textView.getMaxLines(), textView.getLineCount()) - 1;
                if(lastVisibleLineIndex >= 0) {
                    Layout layout = textView.getLayout();
                    final Rect lastVisibleLineBounds = new Rect();
                    final Rect lastLineBounds = new Rect();
                    int lastVisibleLineHeight = textView.getLineBounds(lastVisibleLineIndex, lastVisibleLineBounds);
                    textView.getLineBounds(lastLine, lastLineBounds);
                    // 如果省略号的情况下，所有行的高度是大于最大化高度的，所以方便计算要做下判断
                    if (textView.getMeasuredHeight() == layout.getHeight() - (lastLineBounds.bottom - lastVisibleLineBounds.bottom)) {
                        // getLineBounds returns the baseline. For example, bottom 120, baseline
                        // 100 and descent 8 give 12.
                        extraSpace = lastVisibleLineBounds.bottom - (lastVisibleLineHeight + layout.getPaint().getFontMetricsInt().descent);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception leaves the extra space at 0, so measure reports the full height.
            e.printStackTrace();
        }
        return extraSpace;
    }
}
