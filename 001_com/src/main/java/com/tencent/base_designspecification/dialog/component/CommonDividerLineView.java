/*
 * Wraps one divider view, inflated into this LinearLayout, so it can sit in a dialog's header or
 * content list. Its only setting is the divider's left and right margin.
 */
package com.tencent.base_designspecification.dialog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.base_designspecification.R;
import com.tencent.base_designspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.base_designspecification.dialog.interfaces.IContentComponent;
import com.tencent.base_designspecification.dialog.interfaces.IHeaderComponent;
import com.tencent.portfolio.utils.TPJarEnv;

public class CommonDividerLineView extends LinearLayout implements IContentComponent, IHeaderComponent {
    private View dividerView;

    public CommonDividerLineView(Context context) {
        super(context);
        initView(context);
    }

    public CommonDividerLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonDividerLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflating with this as root attaches the layout to this view and returns this, so the
        // lookup below searches this component's children.
        View rootView = inflater.inflate(R.layout.specification_dialog_common_divider_line_layout,this);
        dividerView = rootView.findViewById(R.id.common_dialog_divider_line_layout);
    }

    @Override
    public LinearLayout getView() {
        return this;
    }

    /**
     * The dialog is not stored, and the divider has no behaviour tied to it.
     */
    @Override
    public void setDialog(TPBaseSpecificationAlertDialog dialog) {

    }

    /**
     * The cast needs the divider's params to be LinearLayout.LayoutParams, or it throws
     * ClassCastException. Top and bottom margins are reset to 0, and both side values pass through
     * TPJarEnv.dpToPx.
     */
    public void setHorizontalMargins(float leftMargins, float rightMargins){
        LayoutParams layoutParams = (LayoutParams)dividerView.getLayoutParams();
        layoutParams.setMargins(TPJarEnv.dpToPx(leftMargins),0, TPJarEnv.dpToPx(rightMargins),0);
        dividerView.setLayoutParams(layoutParams);
        dividerView.requestLayout();
    }
}
