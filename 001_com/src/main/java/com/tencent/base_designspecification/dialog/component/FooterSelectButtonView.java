/*
 * Two-button dialog footer. setDialog stores the owning dialog, and setMenuClickListener installs
 * the click handlers. Both must be called for taps to reach the listener and close the dialog.
 * setLeftBtnStr and setRightBtnStr set the labels.
 */
package com.tencent.base_designspecification.dialog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.base_designspecification.R;
import com.tencent.base_designspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.base_designspecification.dialog.interfaces.IBottomComponent;
import com.tencent.base_designspecification.dialog.interfaces.IDialogMenuClickListener;

public class FooterSelectButtonView extends LinearLayout implements IBottomComponent {
    private TPBaseSpecificationAlertDialog dialog;
    private IDialogMenuClickListener menuClickListener;

    private TextView leftButton;
    private TextView rightButton;

    public FooterSelectButtonView(Context context) {
        super(context);

        initView(context);
    }

    public FooterSelectButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public FooterSelectButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    @Override
    public LinearLayout getView() {
        return this;
    }

    @Override
    public void setDialog(TPBaseSpecificationAlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The handlers are installed here rather than in initView, so until this runs the buttons have
     * no click handler from this class. Passing null still installs them, and taps then only
     * dismiss.
     */
    public void setMenuClickListener(IDialogMenuClickListener listener) {
        this.menuClickListener = listener;
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, while the dialog is still open.
                if (menuClickListener != null) {
                    menuClickListener.onLeftBtnClick();
                }
                // Without setDialog, a tap reports to the listener but leaves the dialog open.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuClickListener != null) {
                    menuClickListener.onRightBtnClick();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Ignored if the layout had no left button view.
     */
    public void setLeftBtnStr(String leftBtnStr){
        if (leftButton != null){
            leftButton.setText(leftBtnStr);
        }
    }

    public void setRightBtnStr(String rightBtnStr){
        if (rightButton != null){
            rightButton.setText(rightBtnStr);
        }
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View rootView = inflater.inflate(R.layout.specification_dialog_common_bottom_menu_layout, this);
        leftButton = rootView.findViewById(R.id.specification_common_dialog_left_text);
        rightButton = rootView.findViewById(R.id.specification_common_dialog_right_text);
    }
}
