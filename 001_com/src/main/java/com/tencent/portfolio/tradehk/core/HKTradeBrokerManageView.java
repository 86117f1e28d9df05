/*
 * A header bar that shows a broker's small logo and name and, when its account icon is tapped,
 * offers a one-item bottom sheet for switching broker accounts. Each constructor stores the
 * context and calls initViews, which inflates the layout into this view and keeps its child views;
 * bindTraderInfo then fills them from an HKTraderInfo. The logo starts as a skin default drawable
 * and is replaced by a bitmap from the checked URL, either right away or later through the loader
 * callback. Picking the sheet item starts BrokerDealerSelectActivity from the stored context,
 * which must therefore be an Activity.
 */
package com.tencent.portfolio.tradehk.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.connection.domain.DomainMigrationUtil;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.tradehk.R;
import com.tencent.portfolio.tradehk.ui.BrokerDealerSelectActivity;
import com.tencent.portfolio.utils.ImageLoader;
import com.tencent.portfolio.widget.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class HKTradeBrokerManageView extends RelativeLayout {
    /**
     * Kept for inflating, for building the bottom sheet and, cast to Activity, for starting the
     * broker selection screen.
     */
    private Context context;

    private ImageView logoView;

    private TextView nameView;

    private TextView idView;

    public HKTradeBrokerManageView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public HKTradeBrokerManageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initViews();
    }

    public HKTradeBrokerManageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
        initViews();
    }

    private void initViews(){
        // With a null context nothing is inflated and the view fields below stay null.
        if (this.context == null){
            return;
        }
        // This view is passed as the root, so the layout's children attach to it, and the
        // findViewById calls that follow can find them.
        LayoutInflater.from(this.context).inflate(R.layout.transaction_page_tab_fragment_hs_manage_title, this);

        logoView = findViewById(R.id.transaction_center_manage_logo);
        nameView = findViewById(R.id.transaction_center_manage_name);
        idView = findViewById(R.id.transaction_center_manage_id);
        // The id text is hidden from the start, although bindTraderInfo still sets its text.
        idView.setVisibility(View.GONE);
        ImageView accountView = findViewById(R.id.transaction_center_manage_account);
        // The click handler is attached only when the layout contains the account icon.
        if (accountView != null){
            accountView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSwitchBrokerDialog();
                }
            });
        }

    }

    public void bindTraderInfo(HKTraderInfo traderInfo){
        if (traderInfo == null){
            return;
        }

        if(logoView != null) {
            // The default drawable is set first, so the view shows it rather than an earlier logo
            // until the new bitmap arrives.
            logoView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.transaction_broker_logo_small_default));
            String tmpUrl =DomainMigrationUtil.INSTANCE.urlCheck(traderInfo.mTradeSmallLogoUrl);
            // The tag records the URL of the latest bind. The callback compares it so that a
            // bitmap arriving late for an earlier URL is dropped after the view has been rebound.
            logoView.setTag(tmpUrl);
            // A non-null return is shown at once below; otherwise the callback delivers the bitmap
            // later.
            Bitmap bitmap = ImageLoader.loadWithFlags(tmpUrl, logoView, new ImageLoader.ImageLoaderCallback() {
                @Override
                public void completeGetImage(Bitmap bitmap, ImageView imageView, String str) {
                    if(bitmap != null && str.equals(imageView.getTag())) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            }, true, true, false);
            if (bitmap != null) {
                logoView.setImageBitmap(bitmap);
            }
        }

        nameView.setText(traderInfo.mTraderName);
        idView.setText(traderInfo.mTraderID);

    }

    private void showSwitchBrokerDialog(){
        List<BottomSheetDialog.SheetItem> list = new ArrayList<>();
        // This is the only item, at index 0, which is the index the click listener checks.
        BottomSheetDialog.SheetItem sheetItem1 = new BottomSheetDialog.SheetItem("切换券商账户", 0);
        list.add(sheetItem1);

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this.context);
        // The sheet can be dismissed with back or by touching outside it.
        bottomSheetDialog.setCancelable(true).setCanceledOnTouchOutside(true);
        bottomSheetDialog.setSheetItems(list, new BottomSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClickItem(int i) {
                if (i == 0) {
                    openBrokerSelect();
                }
            }
        });
        bottomSheetDialog.show();
    }

    private void openBrokerSelect(){
        // The cast needs the view to have been created with an Activity context.
        Activity activity = (Activity) this.context;
        TPActivityHelper.showActivity(activity, BrokerDealerSelectActivity.class,
                null, 102,
                110);
    }

}
