/*
 * Shows a single block of text in a dialog's header or content area, using a
 * DesignSpecificationTextView from an inflated layout. Its setters pass text, gravity, size style,
 * weight style and color on to that view. Each setter does nothing when the view was not found.
 * The dialog reference is ignored.
 */
package com.tencent.basedesignspecification.dialog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.basedesignspecification.R;
import com.tencent.basedesignspecification.TextSizeStyle;
import com.tencent.basedesignspecification.TextWeightStyle;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.interfaces.IContentComponent;
import com.tencent.basedesignspecification.dialog.interfaces.IHeaderComponent;

/**
 * 内容只有文字的面板
 */
public class CommonTextViewComponent extends LinearLayout implements IContentComponent, IHeaderComponent {





    /**
     * 内容面板文字
     */
    private DesignSpecificationTextView contentTextView;

    public CommonTextViewComponent(Context context) {
        super(context);
        initView(context);
    }

    public CommonTextViewComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonTextViewComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Plain String variant of setContentText; both replace whatever text was shown before.
     */
    public void setContentStr(String contentStr) {
        if (contentTextView != null) {
            contentTextView.setText(contentStr);
        }
    }

    /** Content with its spans (links, colours) kept. */
    public void setContentText(CharSequence content) {
        if (contentTextView != null) {
            contentTextView.setText(content);
        }
    }

    /**
     * The gravity positions the text inside the text view, not the view within this layout. Use
     * Gravity constants, combined with | to set both axes.
     */
    public void setContentGravity(int gravity) {
        if (contentTextView != null) {
            contentTextView.setGravity(gravity);
        }
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.specification_dialog_common_content_text_layout, this);
        contentTextView = (DesignSpecificationTextView) view.findViewById(R.id.specification_content_dialog_content_text);
    }

    /**
     * Size and weight come from the design-spec enums and are applied by
     * DesignSpecificationTextView itself, so this class only passes them on.
     */
    public void setTextSizeStyle(TextSizeStyle textSizeStyle) {
        if (contentTextView != null) {
            contentTextView.setTextSizeStyle(textSizeStyle);
        }
    }

    public void setTextWeightStyle(TextWeightStyle textWeightStyle) {
        if (contentTextView != null) {
            contentTextView.setTextWeightStyle(textWeightStyle);
        }
    }


    /**
     *文字颜色
     */
    public void setTextColor(int textColor) {
        // Expects a resolved ARGB color value rather than a color resource id.
        if (contentTextView != null) {
            contentTextView.setTextColor(textColor);
        }
    }

    @Override
    public LinearLayout getView() {
        return this;
    }

    @Override
    public void setDialog(TPBaseSpecificationAlertDialog dialog) {

    }
}
