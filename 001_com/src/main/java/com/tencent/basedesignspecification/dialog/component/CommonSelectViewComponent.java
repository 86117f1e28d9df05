/*
 * Draws one selectable row of a dialog, a state icon beside a text label, and tracks its own
 * MultiSelectItemState. Clicking anywhere on the row toggles between SELECT and UNSELECT and
 * redraws the icon. setMultiSelectItemState lets a caller force any state, including EANBALE, and
 * getMultiSelectItemState reads it back. Icons come from skin resources and are chosen per state
 * in getStateDrawable. The dialog reference is ignored.
 */
package com.tencent.basedesignspecification.dialog.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.basedesignspecification.R;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.builder.MultiSelectItemState;
import com.tencent.basedesignspecification.dialog.interfaces.IContentComponent;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

/**
 * 选择项
 */
public class CommonSelectViewComponent extends LinearLayout implements IContentComponent {


    /**
     * 选择状态显示view
     */
    private ImageView stateImageView;


    /**
     * 选项内容text
     */
    private DesignSpecificationTextView contentTextView;


    /**
     * 选择项的状态
     */
    private MultiSelectItemState multiSelectItemState = MultiSelectItemState.UNSELECT;


    public CommonSelectViewComponent(Context context) {
        super(context);
        initView(context);
    }

    public CommonSelectViewComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonSelectViewComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    public void setContentStr(String contentStr) {
        if (contentTextView != null) {
            contentTextView.setText(contentStr);
        }
    }


    /**
     * Stores the state and redraws the icon at once. This method and a click are the only paths
     * that update the icon, so before either runs the icon shows what the layout sets.
     */
    public void setMultiSelectItemState(MultiSelectItemState multiSelectItemState) {
        this.multiSelectItemState = multiSelectItemState;
        updateStateIcon();
    }


    public MultiSelectItemState getMultiSelectItemState() {
        return multiSelectItemState;
    }


    /**
     * 初始化面板视图
     *
     * @param context
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.specification_dialog_common_select_item_layout, this);
        stateImageView = (ImageView) view.findViewById(R.id.alert_dialog_select_item_state_view);
        contentTextView = (DesignSpecificationTextView) view.findViewById(R.id.alert_dialog_select_item_content_text);
        // The inflate call returns this component itself, so the listener covers the whole row,
        // not just the icon or the text.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only SELECT and UNSELECT flip. Any other state, such as EANBALE, stays as it is
                // on click, though the icon is still redrawn.
                if (multiSelectItemState == MultiSelectItemState.UNSELECT) {
                    multiSelectItemState = MultiSelectItemState.SELECT;
                } else if (multiSelectItemState == MultiSelectItemState.SELECT) {
                    multiSelectItemState = MultiSelectItemState.UNSELECT;
                }
                updateStateIcon();
            }
        });
    }


    /**
     * 改变当前选择状态
     */
    private void updateStateIcon() {
        Drawable drawable = getStateDrawable(multiSelectItemState);
        // The drawable is set as the background of the image view, not as its image source.
        stateImageView.setBackground(drawable);
    }


    /**
     * 根据选中状态来获取相应的icon
     *
     * @param multiSelectItemState
     * @return
     */
    private Drawable getStateDrawable(MultiSelectItemState multiSelectItemState) {
        Drawable drawable = null;
        // SELECT, UNSELECT and EANBALE each map to their own drawable, and any other value falls
        // back to the unselected icon. A null state makes the switch throw NullPointerException.
        switch (multiSelectItemState) {
            case SELECT:
                drawable = SkinResourcesUtils.getDrawable(R.drawable.alert_dialog_select_item_state_select_view);
                break;
            case UNSELECT:
                drawable = SkinResourcesUtils.getDrawable(R.drawable.alert_dialog_select_item_state_unselect_view);
                break;
            case EANBALE:
                drawable = SkinResourcesUtils.getDrawable(R.drawable.alert_dialog_select_item_state_enable_select_view);
                break;
            default:
                drawable = SkinResourcesUtils.getDrawable(R.drawable.alert_dialog_select_item_state_unselect_view);
                break;
        }
        return drawable;
    }


    @Override
    public LinearLayout getView() {
        return this;
    }

    @Override
    public void setDialog(TPBaseSpecificationAlertDialog dialog) {

    }


}
