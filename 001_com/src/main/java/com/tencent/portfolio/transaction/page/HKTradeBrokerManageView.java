/*
 * Title bar showing the current HK broker's logo and name. An icon opens a bottom sheet with one
 * item, which starts the broker selection activity. updateBrokerInfo fills the views from an
 * HKTraderInfo. The dealer ID is set but kept hidden.
 */
package com.tencent.portfolio.transaction.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.trade.BrokerDealerSelectActivity;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.utils.ImageLoader;
import com.tencent.portfolio.widget.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class HKTradeBrokerManageView extends RelativeLayout {

    private Context mContext;

    private ImageView mLogo;
    private TextView mDealerName;
    private TextView mDealerID;

    public HKTradeBrokerManageView(Context context) {
        super(context);
        this.mContext = context;

        initViews();
    }

    public HKTradeBrokerManageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        initViews();
    }

    public HKTradeBrokerManageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        initViews();
    }

    private void initViews() {
        // With a null context nothing is inflated, and the logo, name and ID views stay unset.
        if (mContext == null)
            return;

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.transaction_page_tab_fragment_hs_manage_title, this);

        mLogo = view.findViewById(R.id.transaction_center_manage_logo);
        mDealerName = view.findViewById(R.id.transaction_center_manage_name);
        mDealerID = view.findViewById(R.id.transaction_center_manage_id);
        // The ID view stays GONE; updateBrokerInfo still writes its text.
        mDealerID.setVisibility(GONE);

        ImageView manageAccount = view.findViewById(R.id.transaction_center_manage_account);
        if (manageAccount != null){
            manageAccount.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showManageBrokerDialog();
                }
            });
        }
    }

    /**
     * A null HKTraderInfo leaves the current contents unchanged.
     */
    public void updateBrokerInfo(HKTraderInfo hkTraderInfo) {
        if (hkTraderInfo == null)
            return;

        if (mLogo != null){
            // A default logo is shown first. The view is tagged with the URL so the asynchronous
            // callback applies a bitmap only while the tag still matches, which stops a late load
            // for an earlier URL from replacing a newer logo.
            mLogo.setImageDrawable(SkinResourcesUtils.a_4(R.drawable.transaction_broker_logo_small_default));
            mLogo.setTag(hkTraderInfo.mTradeSmallLogoUrl);
            Bitmap bitmap = ImageLoader.loadWithFlags(hkTraderInfo.mTradeSmallLogoUrl, mLogo, new ImageLoader.ImageLoaderCallback() {
                @Override
                public void completeGetImage(Bitmap bitmap, ImageView imageView, String imageURL) {
                    if (bitmap != null && imageURL.equals(imageView.getTag())) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            }, true, true, false);

            // A bitmap returned directly by the loader is applied at once instead of waiting for
            // the callback.
            if (bitmap != null)
                mLogo.setImageBitmap(bitmap);
        }

        mDealerName.setText(hkTraderInfo.mTraderName);
        mDealerID.setText(hkTraderInfo.mTraderID);
    }

    private void showManageBrokerDialog(){
        List<BottomSheetDialog.SheetItem> sheetItems = new ArrayList<>();
        // The sheet's only item, a switch-broker-account label, sits at index 0, which the click
        // handler checks.
        sheetItems.add(new BottomSheetDialog.SheetItem("切换券商账户",0));

        BottomSheetDialog dialogView = new BottomSheetDialog(mContext);
        dialogView.setCancelable(true).setCanceledOnTouchOutside(true);
        dialogView.setSheetItems(sheetItems, new BottomSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClickItem(int which) {
                if (which == 0)
                    openTradeSelectView();
            }
        });
        dialogView.show();
    }

    private void openTradeSelectView(){
        // mContext is cast to Activity, so this view must be created with an Activity context or
        // the cast throws ClassCastException.
        TPActivityHelper.showActivity((Activity) mContext, BrokerDealerSelectActivity.class, null, 102, 110);
    }
}
