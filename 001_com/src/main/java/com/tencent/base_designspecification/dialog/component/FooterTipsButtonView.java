/*
 * One-button dialog footer. The label and text color are set directly. setMenuItemClickListener
 * installs a handler that reports a fixed index and content string to the listener and then
 * dismisses the dialog given through setDialog.
 */
package com.tencent.base_designspecification.dialog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.base_designspecification.R;
import com.tencent.base_designspecification.color.DesignSpecificationColorUtil;
import com.tencent.base_designspecification.color.TPColor;
import com.tencent.base_designspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.base_designspecification.dialog.interfaces.IBottomComponent;
import com.tencent.base_designspecification.dialog.interfaces.IDialogMenuItemClickListener;

public class FooterTipsButtonView extends LinearLayout implements IBottomComponent {
    private TPBaseSpecificationAlertDialog dialog;
    private IDialogMenuItemClickListener menuItemClickListener;
    private TextView tipsButton;

    public FooterTipsButtonView(Context context) {
        super(context);

        initView(context);
    }

    public FooterTipsButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public FooterTipsButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * index and content are captured once here and passed unchanged on every tap. Calling this
     * again replaces the handler with the new values. A null listener still gives a button that
     * dismisses.
     */
    public void setMenuItemClickListener(IDialogMenuItemClickListener listener, int index, String content) {
        this.menuItemClickListener = listener;
        tipsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first, then the dialog is dismissed. With no dialog set, a tap
                // only notifies the listener.
                if (menuItemClickListener != null) {
                    menuItemClickListener.onMenuItemClick(index, content);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    public void setCenterBtnStr(String centerBtnStr){
        if (tipsButton != null){
            tipsButton.setText(centerBtnStr);
        }
    }

    /**
     * DesignSpecificationColorUtil turns the TPColor into a color value once, when this method is
     * called.
     */
    public void setCenterBtnTextColor(TPColor color){
        if (tipsButton != null){
            tipsButton.setTextColor(DesignSpecificationColorUtil.getColor(color));
        }
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.specification_dialog_common_bottom_tips_menu_layout, this);
        tipsButton = rootView.findViewById(R.id.specification_common_dialog_tips_text);
    }

    @Override
    public LinearLayout getView() {
        return this;
    }

    /**
     * Stored for the click handler, which reads it on each tap.
     */
    @Override
    public void setDialog(TPBaseSpecificationAlertDialog dialog) {
        this.dialog = dialog;
    }
}
