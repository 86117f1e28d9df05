/*
 * Blank vertical gap for a dialog's header or content lists, with its height set through
 * setCurrentHeight. PureTextDialogBuilder places one above and one below its body text, and one
 * before its title.
 */
package com.tencent.base_designspecification.dialog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.base_designspecification.R;
import com.tencent.base_designspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.base_designspecification.dialog.interfaces.IContentComponent;
import com.tencent.base_designspecification.dialog.interfaces.IHeaderComponent;
import com.tencent.portfolio.utils.TPJarEnv;

public class CommonSpacerView extends LinearLayout implements IContentComponent, IHeaderComponent {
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

        // The inner view found here is the one whose height changes; this LinearLayout only wraps
        // it.
        View rootView = inflater.inflate(R.layout.specification_dialog_common_content_black_layout,this);
        spacerView = rootView.findViewById(R.id.common_dialog_content_black_layout);
    }

    /**
     * Overwrites only the height and keeps the width from the layout. The value passes through
     * TPJarEnv.dpToPx first, and requestLayout makes the new size take effect.
     */
    public void setCurrentHeight(float height){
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
