/*
 * Inflates a layout holding a text view and an image view into this LinearLayout, and exposes
 * setters that pass text, style, gravity, colour and image on to those two children. getView
 * returns the layout itself, so one instance can be handed over as either a dialog content
 * component or a header component. Every constructor calls initViews, so the children are looked
 * up once and all setters act on the same children for the object's lifetime.
 */
package com.tencent.basedesignspecification.dialog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.basedesignspecification.R;
import com.tencent.basedesignspecification.TextSizeStyle;
import com.tencent.basedesignspecification.TextWeightStyle;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.interfaces.IContentComponent;
import com.tencent.basedesignspecification.dialog.interfaces.IHeaderComponent;

public class CommonTextViewMixedImageComponent extends LinearLayout implements IContentComponent, IHeaderComponent {
    /**
     * Looked up from the inflated layout; each text setter checks it for null, so a layout without
     * that id turns those setters into no-ops.
     */
    private DesignSpecificationTextView textView;
    private ImageView imageView;

    public CommonTextViewMixedImageComponent(Context context) {
        super(context);
        initViews(context);
    }

    public CommonTextViewMixedImageComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CommonTextViewMixedImageComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public void setContentStr(String contentStr) {
        if (textView != null) {
            textView.setText(contentStr);
        }
    }

    /**
     * Takes a CharSequence so that styled text keeps its spans; setContentStr is the plain String
     * variant.
     */
    public void setContentText(CharSequence charSequence) {
        if (textView != null) {
            textView.setText(charSequence);
        }
    }

    public void setContentGravity(int gravity) {
        if (textView != null) {
            textView.setGravity(gravity);
        }
    }

    private void initViews(Context context) {
        // Passing this as root attaches the inflated layout's children directly to this
        // LinearLayout, so the returned view is this same object.
        final View view = LayoutInflater.from(context).inflate(R.layout.specification_dialog_common_content_text_mixed_image_layout, this);
        textView = view.findViewById(R.id.specification_content_dialog_content_text);
        imageView = view.findViewById(R.id.specification_content_dialog_content_image);
    }

    public void setTextSizeStyle(TextSizeStyle textSizeStyle) {
        if (textView != null) {
            textView.setTextSizeStyle(textSizeStyle);
        }
    }

    public void setTextWeightStyle(TextWeightStyle textWeightStyle) {
        if (textView != null) {
            textView.setTextWeightStyle(textWeightStyle);
        }
    }

    public void setTextColor(int textColor) {
        if (textView != null) {
            textView.setTextColor(textColor);
        }
    }

    /**
     * A resource id of 0 is skipped, which leaves whatever image the layout already shows.
     */
    public void setContentImageRes(int contentImageRes) {
        if (contentImageRes != 0) {
            imageView.setImageResource(contentImageRes);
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
