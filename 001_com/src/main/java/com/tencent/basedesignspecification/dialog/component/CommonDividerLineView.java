/*
 * Draws a horizontal divider that can sit in a dialog's header or content area. It inflates a
 * layout into this LinearLayout and keeps the line view found inside it. Its one setting is the
 * left and right inset, set through setDividerMargins, and the dialog reference is ignored.
 */
package com.tencent.basedesignspecification.dialog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.basedesignspecification.R;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.interfaces.IContentComponent;
import com.tencent.basedesignspecification.dialog.interfaces.IHeaderComponent;
import com.tencent.portfolio.utils.TPJarEnv;

/**
 * 公共分隔线面板
 */
public class CommonDividerLineView extends LinearLayout implements IContentComponent, IHeaderComponent {



    /**
     * 分隔线面板
     */
    private View dividerLine;



    public CommonDividerLineView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public CommonDividerLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public CommonDividerLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    /**
     * 加载布局文件
     *
     * @param context
     */
    private void inflateLayout(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout's children to this view and returns this
        // view, so the lookup below searches the children just added.
        View view = inflater.inflate(R.layout.specification_dialog_common_divider_line_layout, this);
        dividerLine = view.findViewById(R.id.common_dialog_divider_line_layout);
    }

    public void setDividerMargins(float marginLeft,float marginRight) {
        // The cast needs the line's layout params to be LinearLayout.LayoutParams. Top and bottom
        // margins are reset to 0, so only the side insets are kept after a call.
        LayoutParams layoutParams = (LayoutParams) dividerLine.getLayoutParams();
        layoutParams.setMargins(TPJarEnv.dpToPx(marginLeft), 0, TPJarEnv.dpToPx(marginRight), 0);
        dividerLine.setLayoutParams(layoutParams);
        dividerLine.requestLayout();
    }

    @Override
    public LinearLayout getView() {
        return this;
    }

    @Override
    public void setDialog(TPBaseSpecificationAlertDialog dialog) {

    }
}
