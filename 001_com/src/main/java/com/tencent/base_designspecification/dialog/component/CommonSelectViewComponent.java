/*
 * Selectable row for a dialog's content list: a state icon beside text, with the icon's drawable
 * following a MultiSelectItemState. Tapping anywhere on the row toggles between SELECT and
 * UNSELECT. setMultiSelectItemState can also set EANBALE, which taps leave unchanged. Both paths
 * redraw through updateState, which fetches the drawable through SkinResourcesUtils.
 */
package com.tencent.base_designspecification.dialog.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.base_designspecification.DesignSpecificationTextView;
import com.tencent.base_designspecification.R;
import com.tencent.base_designspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.base_designspecification.dialog.builder.MultiSelectItemState;
import com.tencent.base_designspecification.dialog.interfaces.IContentComponent;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class CommonSelectViewComponent extends LinearLayout implements IContentComponent {
    private ImageView stateView;
    private DesignSpecificationTextView contentText;

    /**
     * Starts as UNSELECT. The click listener and setMultiSelectItemState are its only writers.
     */
    private MultiSelectItemState selectState = MultiSelectItemState.UNSELECT;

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

    @Override
    public LinearLayout getView() {
        return this;
    }

    @Override
    public void setDialog(TPBaseSpecificationAlertDialog dialog) {

    }

    public void setContentStr(String contentStr) {
        if (contentText != null)
            contentText.setText(contentStr);
    }

    /**
     * The state must not be null, because switching on a null enum in getStateDrawable throws
     * NullPointerException.
     */
    public void setMultiSelectItemState(MultiSelectItemState state) {
        this.selectState = state;
        updateState();
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.specification_dialog_common_select_item_layout, this);

        stateView = rootView.findViewById(R.id.alert_dialog_select_item_state_view);
        contentText = rootView.findViewById(R.id.alert_dialog_select_item_content_text);

        // rootView is this component, because inflate with a root returns that root, so the whole
        // row is the tap target.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only SELECT and UNSELECT swap. EANBALE keeps its value, though updateState still
                // reloads its drawable.
                if (selectState == MultiSelectItemState.UNSELECT) {
                    selectState = MultiSelectItemState.SELECT;
                } else if (selectState == MultiSelectItemState.SELECT) {
                    selectState = MultiSelectItemState.UNSELECT;
                }
                updateState();
            }
        });
    }

    /**
     * Sets the drawable as the icon's background, not its image source, on every call.
     */
    private void updateState() {
        Drawable stateDrawable = getStateDrawable(selectState);
        stateView.setBackground(stateDrawable);
    }

    /**
     * Maps each state to a drawable resource, and any value not listed falls back to the
     * unselected one. For example, SELECT gives alert_dialog_select_item_state_select_view.
     */
    private Drawable getStateDrawable(MultiSelectItemState state) {
        Drawable stateDrawable;
        switch (state) {
            case SELECT:
                stateDrawable = SkinResourcesUtils.getDrawable(R.drawable.alert_dialog_select_item_state_select_view);
                break;
            case UNSELECT:
                stateDrawable = SkinResourcesUtils.getDrawable(R.drawable.alert_dialog_select_item_state_unselect_view);
                break;
            case EANBALE:
                stateDrawable = SkinResourcesUtils.getDrawable(R.drawable.alert_dialog_select_item_state_enable_select_view);
                break;
            default:
                stateDrawable = SkinResourcesUtils.getDrawable(R.drawable.alert_dialog_select_item_state_unselect_view);
        }
        return stateDrawable;
    }
}
