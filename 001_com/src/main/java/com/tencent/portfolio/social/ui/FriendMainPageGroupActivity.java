/*
 * Activity that shows every portfolio group passed in through its intent extras. It adds one
 * FriendMainPageGroupItemView per group, each followed by a one-pixel divider. Item failures are
 * reported back through one shared IReqFailed listener, which shows either a toast or a custom
 * error dialog. Pressing back or the top-bar return button finishes the activity, putting the
 * group list in the result intent. readIntentExtras must run before initViews, because initViews
 * reads both groups and isMyself.
 */
package com.tencent.portfolio.social.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

import java.util.ArrayList;

public class FriendMainPageGroupActivity extends TPBaseActivity {
    private ArrayList<PortfolioGroupData> groups = null;
    private boolean isMyself;
    /**
     * Kept as a field so the confirm button can dismiss it and onDestroy can tear it down.
     */
    AlertDialog dialog;
    private PortfolioLogin login;

    private int dividerColor;
    private int itemHeight;
    private int itemPadding;
    private FriendMainPageGroupItemView.IReqFailed reqFailedListener;
    RelativeLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_main_header_group_container);
        this.login = (PortfolioLogin) ModelService.INSTANCE.getModel(
                "COMPONENT_LOGIN");

        readIntentExtras();
        initViews();
    }

    /**
     * A missing key leaves its field unchanged: groups stays null, so no rows are built, and
     * isMyself stays false.
     */
    private void readIntentExtras() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("bundle_prama_user_groupList")) {
                this.groups = (ArrayList<PortfolioGroupData>) bundle.getSerializable("bundle_prama_user_groupList");
            }
            if (bundle.containsKey("bundle_prama_ismyself")) {
                this.isMyself = bundle.getBoolean("bundle_prama_ismyself");
            }
        }
    }

    private void initViews() {
        this.rootLayout = (RelativeLayout) findViewById(R.id.group_list_container);
        // One listener instance is shared by every row. A failure without a code shows a generic
        // toast. A coded failure shows the dialog only when the message is non-empty, and does
        // nothing otherwise.
        this.reqFailedListener = new FriendMainPageGroupItemView.IReqFailed() {

            @Override
            public void onFailed() {
                TPToast.showToast(rootLayout, getResources().getString(R.string.load_data_error));
            }

            @SuppressWarnings("unused")
            @Override
            public void onFailedWithCode(int code, String errorString) {
                //显示
                if (!TextUtils.isEmpty(errorString)) {
                    showErrorDialog(errorString);
                }
            }
        };
        findViewById(R.id.group_rss_topbar_return).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeWithResult();
            }
        });
        LinearLayout groupContainer = (LinearLayout) findViewById(R.id.group_rss_header_container);
        TextView statusNameTv = (TextView) findViewById(R.id.group_view_status);
        TextView statusValueTv = (TextView) findViewById(R.id.group_status_name);
        // For the user's own groups, the status label is hidden but keeps its space, since it is
        // INVISIBLE rather than GONE, and the value column gets the applicable-by-others text.
        if (isMyself) {
            statusNameTv.setVisibility(View.INVISIBLE);
            statusValueTv.setText("其他人可申请");
        } else {
            statusNameTv.setVisibility(View.VISIBLE);
            statusValueTv.setText("状态");
        }
        // The dimensions and divider colour are read once, before the loop, and then applied to
        // every row.
        Resources resources = getApplicationContext().getResources();
        this.itemHeight = resources.getDimensionPixelOffset(R.dimen.friend_maing_page_group_item_height);
        this.itemPadding = resources.getDimensionPixelOffset(R.dimen.friend_maing_page_group_item_padding);
        this.dividerColor = resources.getColor(R.color.cell_divide_bottom_color);
        if (this.groups != null) {
            int size = this.groups.size();
            for (int i = 0; i < size; i++) {
                PortfolioGroupData groupData = this.groups.get(i);
                FriendMainPageGroupItemView item = new FriendMainPageGroupItemView(this);
                item.init(isMyself, reqFailedListener);
                // Items go at odd indices and dividers at even indices after them: group 0 goes at
                // index 1 with its divider at 2, and group 1 at 3 with its divider at 4. This
                // requires the container to already hold one child at index 0; otherwise addView
                // at index 1 throws.
                groupContainer.addView(item, i * 2 + 1);
                // getLayoutParams is non-null only after addView has given the item default
                // params, so this line must stay after the addView call.
                item.getLayoutParams().height = this.itemHeight;
                item.setGravity(Gravity.CENTER);
                item.setPadding(0, 0, this.itemPadding, 0);
                item.setGroupData(groupData);
                ImageView divider = new ImageView(this);
                groupContainer.addView(divider, i * 2 + 2);
                divider.getLayoutParams().height = 1;
                divider.setBackgroundColor(this.dividerColor);
            }
        }
    }

    /**
     * The dialog is shown before setContentView and the window attributes are applied, and the
     * confirm button is looked up on the dialog only after the custom view is in place. Any
     * exception along the way is swallowed, in which case no usable dialog appears.
     */
    final void showErrorDialog(String msg) {
        try {
            LayoutInflater inflater = LayoutInflater.from(this);
            View v = inflater.inflate(R.layout.group_operate_notic_dialog_layout, null);
            TextView titleTv = (TextView) v.findViewById(R.id.stock_operate_notic_dialog_title);
            titleTv.setText(msg);
            // Assigning the field replaces any earlier dialog reference, so onDestroy only tears
            // down the most recent one.
            dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog_Base_Style)).create();
            dialog.show();
            dialog.getWindow().setContentView(v);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            int width = getResources().getDimensionPixelOffset(R.dimen.friend_maing_page_group_dialog_width);
            params.width = width;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setBackgroundDrawableResource(android.R.color.transparent);
            dialog.onWindowAttributesChanged(params);
            // Touches outside the dialog do not close it, so the confirm button is the on-screen
            // way to dismiss it.
            dialog.setCanceledOnTouchOutside(false);

            TextView sureTv = (TextView) dialog.findViewById(R.id.group_permission_sure);
            sureTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } catch (Exception ignored) {
        }
    }

    //	返回
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Keys other than a valid back key-up fall through to the base class handling.
        boolean handled = false;
        // KEYCODE_BACK closes the screen with a result instead of plain
        // finishing.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (isValidKeyUp(keyCode))) {
            closeWithResult();
            handled = true;
        } else {
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    /**
     * Result code 0 is returned together with the current group list, which may be null, under
     * "key_groupList". Both the back key and the top-bar button end the screen through this
     * method.
     */
    final void closeWithResult() {
        Intent intent = new Intent();
        intent.putExtra("key_groupList", groups);
        TPActivityHelper.closeActivityWithResult(this, 0, intent);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a dialog window from staying attached once the activity is
        // destroyed; nulling the field drops the reference.
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog.cancel();
            dialog = null;
        }
    }
}
