/*
 * Shows a small popup with two text entries and forwards a tap on either entry to a registered
 * listener. The constructor inflates the layout and sizes the window to wrap its content (-2 is
 * WRAP_CONTENT). It makes the window focusable and dismissable by outside touches, and routes both
 * entries' clicks to this object. onClick maps the tapped view id to one of two dispatch methods.
 * Each of those does nothing until setMenuItemListener has supplied a listener.
 */
package com.tencent.portfolio.social.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.portfolio.R;

public class MyFollowOrFansPopupMenu extends PopupWindow implements View.OnClickListener {
    private MyFollowOrFansPopupMenu$MenuItemListener menuItemListener;
    /**
     * Only type 10 changes the layout; the constructor always overwrites this default.
     */
    private int menuType = 11;

    public MyFollowOrFansPopupMenu(Context context, int type) {
        super(context);
        this.menuType = type;
        View contentView = LayoutInflater.from(context).inflate(R.layout.social_my_follow_fans_item_menu, null);
        setContentView(contentView);
        setWidth(-2);
        setHeight(-2);
        setFocusable(true);
        setOutsideTouchable(true);
        TextView txtFollowOrDelete = (TextView) contentView.findViewById(R.id.txt_menu_follow_or_delete);
        TextView txtInnerMessage = (TextView) contentView.findViewById(R.id.txt_menu_inner_message);
        View viewLine = contentView.findViewById(R.id.view_menu_line);
        txtFollowOrDelete.setOnClickListener(this);
        txtInnerMessage.setOnClickListener(this);
        // type 10 hides the first entry together with its divider
        if (this.menuType == 10) {
            txtFollowOrDelete.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }
    }

    /**
     * Can be called at any time; passing null turns both entries into no-ops.
     */
    public void setMenuItemListener(MyFollowOrFansPopupMenu$MenuItemListener menuItemListener) {
        this.menuItemListener = menuItemListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_menu_follow_or_delete:
                dispatchFirstItemClick();
                return;
            case R.id.txt_menu_inner_message:
                dispatchSecondItemClick();
                return;
            default:
                return;
        }
    }

    private void dispatchFirstItemClick() {
        if (this.menuItemListener != null) {
            this.menuItemListener.onFirstMenuItemSelected();
        }
    }

    private void dispatchSecondItemClick() {
        if (this.menuItemListener != null) {
            this.menuItemListener.onSecondMenuItemSelected();
        }
    }
}
