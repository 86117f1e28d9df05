/*
 * Shows the phone number bound for HK pay in masked form and lets the user open the phone check
 * page to bind or change it. The number first comes from the launching intent and is masked in
 * initViews. On resume it is replaced by HKPayManager's stored number when that is non-empty. The
 * update button routes to the check page, and onActivityResult masks and displays the newly bound
 * number when that page reports success.
 */
package com.tencent.portfolio.hkpay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sd.router.RouterFactory;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.pay.R;
import com.tencent.portfolio.widget.CommonNavigationView;

public class HKPhotoShowActivity extends TPBaseActivity {
    private CommonNavigationView navigationView;
    private Button updateButton;
    private TextView maskedPhoneText;
    /**
     * Number used for the masked display and to choose the check-page mode; empty or null means no
     * number is bound.
     */
    private String productPhotoNumber = "";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.hkpay_photo_show_view);
        readIntentExtras();
        initViews();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty number from HKPayManager overrides the intent value, so the next update
        // click passes it on; the displayed text is not changed here.
        String photo = HKPayManager.getInstance().getPhone2();
        if (!TextUtils.isEmpty(photo)) {
            productPhotoNumber = photo;
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Bundle.getString yields null for a missing key; both the masking check and
                // openPhoneCheck handle null.
                productPhotoNumber = extras.getString("bundle_product_photo");
            }
        }
    }

    private void initViews() {
        navigationView = (CommonNavigationView) findViewById(R.id.hkpay_photo_show_navi_bar);
        maskedPhoneText = (TextView) findViewById(R.id.hkpay_order_photo);
        updateButton = (Button) findViewById(R.id.hkpay_photo_update_btn);

        bindListeners();
        navigationView.setTitle("绑定手机号", 2);

        // Only eleven-character numbers are masked: the first three and last four characters stay,
        // e.g. 12345678901 becomes 123****8901. Any other length leaves the view's layout text.
        if (productPhotoNumber != null && productPhotoNumber.length() == 11) {
            String masked = productPhotoNumber.substring(0, 3)
                    + "****"
                    + productPhotoNumber.substring(7, productPhotoNumber.length());
            maskedPhoneText.setText(masked);
        }

        navigationView.setRefreshBtnShow(false);
    }

    private void bindListeners() {
        if (navigationView != null) {
            navigationView.setReturnImgClick(new CommonNavigationView.ReturnImgClickListener() {
                @Override
                public void onClick() {
                    closePage();
                }
            });
        }

        if (updateButton != null) {
            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openPhoneCheck();
                }
            });
        }
    }

    private void openPhoneCheck() {
        Bundle bundle = new Bundle();

        // Without a known number the check page opens in mode 2001 with the verification title.
        // With one, it opens in mode 2000 with the change title and receives the number so it can
        // flag re-entering it.
        if (TextUtils.isEmpty(productPhotoNumber)) {
            bundle.putInt("bundle_key_from", 2001);
        } else {
            bundle.putInt("bundle_key_from", 2000);
            bundle.putString("bundle_photo_number", productPhotoNumber);
        }

        RouterFactory.getInstance().jumpToSchemeWithBundle(
                this,
                "qqstock://OpenHKPayCheckPhone?requestCode=2001",
                bundle);
    }

    private void showMaskedPhone(String phone) {
        // Same masking rule as initViews, applied to the number returned by the check page.
        if (phone != null && phone.length() == 11) {
            String masked = phone.substring(0, 3);
            masked += "****";
            masked += phone.substring(7, phone.length());
            maskedPhoneText.setText(masked);
        }
    }

    private void closePage() {
        TPActivityHelper.closeActivity(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            closePage();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only result code 2001 with the bound flag true changes the display; a cancelled or
        // failed check leaves the previous masked number. productPhotoNumber is not updated here,
        // though the onResume that follows may refresh it from HKPayManager.
        if (resultCode == 2001 && intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                boolean isPhoto = bundle.getBoolean("bundle_photo_or_not");
                if (isPhoto) {
                    String phone = bundle.getString("bundle_photo_number");
                    showMaskedPhone(phone);
                }
            }
        }
    }
}
