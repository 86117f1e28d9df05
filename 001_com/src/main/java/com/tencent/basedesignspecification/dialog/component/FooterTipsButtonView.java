/*
 * Draws a one-button footer for a dialog. setOnMenuItemClickListener installs a click handler that
 * reports a fixed item id and name to an IDialogMenuItemClickListener. The handler then dismisses
 * the dialog stored by setDialog. The button text and a TPColor-based text color can be set
 * separately.
 */
package com.tencent.basedesignspecification.dialog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.basedesignspecification.R;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.interfaces.IBottomComponent;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuItemClickListener;

/**
 * 提示按钮菜单
 */
public class FooterTipsButtonView extends LinearLayout implements IBottomComponent {

    /**
     * 所在的弹窗
     */
    private TPBaseSpecificationAlertDialog dialog;


    /**
     * 菜单按钮
     */
    private TextView tipsButton;



    /**
     * 按钮点击监听器
     */
    private IDialogMenuItemClickListener menuItemClickListener;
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
     * 设置按钮点击监听器
     * @param menuItemClickListener
     */
    public void setOnMenuItemClickListener(IDialogMenuItemClickListener menuItemClickListener,int itemId,String itemName) {
        this.menuItemClickListener = menuItemClickListener;
        tipsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss. With a null listener the tap only dismisses,
                // and with no dialog set nothing is dismissed.
                if (menuItemClickListener != null) {
                    menuItemClickListener.onItemClick(itemId,itemName);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 设置按钮上文案
     * @param tipsBtnStr
     */
    public void setCenterBtnStr(String tipsBtnStr) {
        if (tipsButton != null) {
            tipsButton.setText(tipsBtnStr);
        }
    }

    /**
     * 设置按钮文案颜色(颜色由枚举类型TPColor的值来给出)
     * @param tpColor
     */
    public void setCenterBtnTextColor(TPColor tpColor) {
        // The TPColor value is turned into a color through DesignSpecificationColorUtil before it
        // is applied.
        if (tipsButton != null) {
            tipsButton.setTextColor(DesignSpecificationColorUtil.getColor(tpColor));
        }
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.specification_dialog_common_bottom_tips_menu_layout, this);
        tipsButton = (TextView) view.findViewById(R.id.specification_common_dialog_tips_text);
    }


    @Override
    public void setDialog(TPBaseSpecificationAlertDialog dialog) {
        // Needed for the tap to close the dialog. The handler reads this field only when clicked,
        // so it can be set before or after the listener.
        this.dialog = dialog;
    }

    @Override
    public LinearLayout getView() {
        return this;
    }


}
