/*
 * Provides an empty spacer that can be placed in a dialog's header or content area. It is inflated
 * from a layout, and setCurrentHeight can change the height of the view inside it. The dialog
 * reference is ignored.
 */
package com.tencent.basedesignspecification.dialog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.basedesignspecification.R;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.interfaces.IContentComponent;
import com.tencent.basedesignspecification.dialog.interfaces.IHeaderComponent;
import com.tencent.portfolio.utils.TPJarEnv;

/**
 * 公共隔离面板
 */
public class CommonSpacerView extends LinearLayout implements IContentComponent, IHeaderComponent {

    /**
     * 间隔面板
     */
    private View spacerView;






    public CommonSpacerView(Context context) {
        super(context);
        initView(context);
    }

    public CommonSpacerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonSpacerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.specification_dialog_common_content_black_layout, this);
        // The inflated root is this view, so the lookup finds the spacer among the children just
        // added.
        spacerView = view.findViewById(R.id.common_dialog_content_black_layout);
    }

    public void  setCurrentHeight(float height) {
        // Only the height is replaced; the width and other layout parameters are kept. The float
        // height passes through TPJarEnv.dpToPx and the result becomes the spacer's height. A
        // layout pass is then requested so the new size takes effect.
        ViewGroup.LayoutParams layoutParams = spacerView.getLayoutParams();
        layoutParams.height = TPJarEnv.dpToPx(height);
        spacerView.setLayoutParams(layoutParams);
        spacerView.requestLayout();
    }



    @Override
    public LinearLayout getView() {
        return this;
    }

    @Override
    public void setDialog(TPBaseSpecificationAlertDialog dialog) {

    }
}
