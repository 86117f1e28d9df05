/*
 * Shows a TextView whose text is preceded by an image from the imageHeaderSrc attribute, drawn by
 * a VerticalCenterImageSpan laid over a placeholder string. The constructors that take attributes
 * read the drawable, build the header span and keep it in a field. The overridden setText then
 * rebuilds the content as that header followed by the new text, so callers set plain text and the
 * image stays in front.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.tpwidget.R;

/**
 * 文字控件自带竖直居中图标头部, 动态设置text，头部会自动插入
 */
public class TextViewWithImageHeader extends TextView {
    private Drawable mImageHeaderDrawable;
    private SpannableString mHeaderSpanableString;

    /**
     * Reads no attributes, so no header is built and setText passes text through unchanged.
     */
    public TextViewWithImageHeader(Context context) {
        super(context);
    }

    public TextViewWithImageHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAttrs(attrs);
        insertImageHeader();
    }

    public TextViewWithImageHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupAttrs(attrs);
        insertImageHeader();
    }

    private void setupAttrs(AttributeSet attrs) {
        TypedArray typedAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.TextViewWithImageHeader);
        mImageHeaderDrawable = typedAttrs.getDrawable(R.styleable.TextViewWithImageHeader_imageHeaderSrc);
        typedAttrs.recycle();
    }

    private void insertImageHeader() {
        if (mImageHeaderDrawable != null) {
            // Seven characters: five are covered by the image, and the two trailing spaces
            // separate it from the text that follows.
            mHeaderSpanableString = new SpannableString("daoyu  ");
            // An ImageSpan draws within the drawable's bounds, so they must be set; the intrinsic
            // size keeps the image at its natural size, and VerticalCenterImageSpan reports the
            // right edge of these bounds as its width.
            mImageHeaderDrawable.setBounds(0, 0, mImageHeaderDrawable.getIntrinsicWidth(), mImageHeaderDrawable.getIntrinsicHeight());
            VerticalCenterImageSpan span = new VerticalCenterImageSpan(mImageHeaderDrawable,DynamicDrawableSpan.ALIGN_BASELINE);
            // the image replaces the first five placeholder characters
            mHeaderSpanableString.setSpan(span, 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            super.setText(TextUtils.concat(getText(), mHeaderSpanableString), BufferType.EDITABLE);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The header is non-null only when a drawable was found; the text is then appended after
        // the header, and the header carries the requested buffer type.
        if (mHeaderSpanableString != null) {
            super.setText(mHeaderSpanableString, type);
            super.append(text);
        } else {
            super.setText(text, type);
        }
    }
}
