/*
 * Draws a two-button footer for a dialog and passes each tap to an IDialogMenuClickListener.
 * setDialog stores the owning dialog, and setMenuClickListener installs the click handlers. Each
 * handler calls the listener first and then dismisses the dialog. The text, color and weight of
 * each button can be set separately.
 */
package com.tencent.basedesignspecification.dialog.component;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.basedesignspecification.R;
import com.tencent.basedesignspecification.TextWeightStyle;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.interfaces.IBottomComponent;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener;
import com.tencent.portfolio.utils.TextBoldWeightUtil;

/**
 * 带选项的底部按钮
 */

public class FooterSelectButtonView extends LinearLayout implements IBottomComponent {

    /**
     * 所在的弹窗
     */
    private TPBaseSpecificationAlertDialog dialog;


    /**
     * 左按钮
     */
    private TextView leftButton;


    /**
     * 右按钮
     */
    private TextView rightButton;


    /**
     * 点击事件监听器
     */
    private IDialogMenuClickListener menuClickListener;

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


    /**
     * 设置按钮被点击事件
     *
     * @param menuClickListener
     */
    public void setMenuClickListener(IDialogMenuClickListener menuClickListener) {
        // This class installs click handlers only here, so call it for the buttons to respond. A
        // null listener still installs handlers that only dismiss the dialog.
        this.menuClickListener = menuClickListener;
        // The handler captures the listener passed in here; a later call replaces both handlers
        // and the stored field.
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called before dismiss, so it runs while the dialog is still
                // showing. If setDialog was never called, the dialog is not dismissed.
                if (menuClickListener != null) {
                    menuClickListener.onLeftClick();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (menuClickListener != null) {
                    menuClickListener.onRightClick();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }


    /**
     * 设置左按钮文案
     *
     * @param leftBtnStr
     */
    public void setLeftBtnStr(String leftBtnStr) {
        if (leftButton != null) {
            leftButton.setText(leftBtnStr);
        }
    }


    /**
     * 设置左按钮文案颜色
     *
     * @param leftBtnColor
     */
    public void setLeftBtnColor(int leftBtnColor) {
        // Expects a resolved color value, not a resource id.
        if (leftButton != null) {
            leftButton.setTextColor(leftBtnColor);
        }
    }


    /**
     * 设置右按钮文案
     *
     * @param rightBtnStr
     */
    public void setRightBtnStr(String rightBtnStr) {
        if (rightButton != null) {
            rightButton.setText(rightBtnStr);
        }
    }


    /**
     * 设置右按钮文案颜色
     *
     * @param rightBtnColor
     */
    public void setRightBtnColor(int rightBtnColor) {
        if (rightButton != null) {
            rightButton.setTextColor(rightBtnColor);
        }
    }


    /** Left button text weight, on the design spec's scale (see DesignSpecificationTextView). */
    public void setLeftBtnWeight(TextWeightStyle weight) {
        applyWeight(leftButton, weight);
    }

    /**
     * Right-button counterpart of setLeftBtnWeight.
     */
    public void setRightBtnWeight(TextWeightStyle weight) {
        applyWeight(rightButton, weight);
    }

    /** Bold takes the bold typeface; Semibold and Medium stroke the glyphs (2 and 1.2); Regular leaves the text as laid out. */
    private static void applyWeight(TextView button, TextWeightStyle weight) {
        // A null button or weight returns without change, so callers may pass a style that was
        // never set.
        if (button == null || weight == null) {
            return;
        }
        // Regular and any other value reach the default branch and change nothing. Styles are
        // applied on top of the button's current state, not reset, so a button already made bold
        // stays bold.
        switch (weight) {
            case Bold:
                // Bold switches to the platform default bold typeface, replacing any font family
                // set on the button.
                button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case Semibold:
                TextBoldWeightUtil.setBoldWeight(button, 2f);
                break;
            case Medium:
                TextBoldWeightUtil.setBoldWeight(button, 1.2f);
                break;
            default:
                break;
        }
    }


    /**
     * 初始化面板视图
     *
     * @param context
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflation returns this view, so both lookups search the children just attached.
        View view = inflater.inflate(R.layout.specification_dialog_common_bottom_menu_layout, this);
        leftButton = (TextView) view.findViewById(R.id.specification_common_dialog_left_text);
        rightButton = (TextView) view.findViewById(R.id.specification_common_dialog_right_text);
    }


    @Override
    public void setDialog(TPBaseSpecificationAlertDialog dialog) {
        // Stored so the click handlers can dismiss the dialog; without it, taps do not close the
        // dialog.
        this.dialog = dialog;
    }

    @Override
    public LinearLayout getView() {
        return this;
    }


}
