/*
 * Single styled text block usable as either a header or a content component. PureTextDialogBuilder
 * uses it through CommonTextViewComponentFactory for the title (Medium, XXL) and the body
 * (Regular, L or M). Each setter forwards to the inner DesignSpecificationTextView.
 */
package com.tencent.base_designspecification.dialog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.base_designspecification.DesignSpecificationTextView;
import com.tencent.base_designspecification.R;
import com.tencent.base_designspecification.TextSizeStyle;
import com.tencent.base_designspecification.TextWeightStyle;
import com.tencent.base_designspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.base_designspecification.dialog.interfaces.IContentComponent;
import com.tencent.base_designspecification.dialog.interfaces.IHeaderComponent;

public class CommonTextViewComponent extends LinearLayout implements IContentComponent, IHeaderComponent {
    private DesignSpecificationTextView textView;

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
     * Each setter checks for null, so if the layout lacks the text id the call does nothing
     * instead of throwing.
     */
    public void setContentStr(String contentStr) {
        if (textView != null)
            textView.setText(contentStr);
    }

    /**
     * gravity takes android.view.Gravity flags and positions the text inside its view.
     */
    public void setContentGravity(int gravity) {
        if (textView != null) {
            textView.setGravity(gravity);
        }
    }

    @Override
    public LinearLayout getView() {
        return this;
    }

    /**
     * Nothing is stored; this component does not use the dialog.
     */
    @Override
    public void setDialog(TPBaseSpecificationAlertDialog dialog) {

    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with this as root, so the lookup searches this component's own children.
        View rootView = inflater.inflate(R.layout.specification_dialog_common_content_text_layout, this);

        textView = rootView.findViewById(R.id.specification_content_dialog_content_text);
    }

    public void setTextSizeStyle(TextSizeStyle sizeStyle){
        if (textView != null){
            textView.setTextSizeStyle(sizeStyle);
        }
    }

    public void setTextWeightStyle(TextWeightStyle weightStyle){
        if (textView != null){
            textView.setTextWeightStyle(weightStyle);
        }
    }
}
