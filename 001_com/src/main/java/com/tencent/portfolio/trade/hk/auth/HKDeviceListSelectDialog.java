/*
 * Shows a dialog listing up to three two-factor authentication devices and marks the one whose id
 * matches the auth info's current selection. onCreate inflates the layout, picks the title from
 * the auth type, hides unused rows and attaches click handlers to the close button and the three
 * rows. A row tap calls onDeviceItemSelect with a fixed position; that method writes the device id
 * back into the shared auth info, then hands the same object to the listener. The listener can be
 * set at any time before a tap, because each handler reads the field when it is clicked.
 */
package com.tencent.portfolio.trade.hk.auth;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.trade.two.factor.HKAuthDeviceInfo;
import com.tencent.portfolio.trade.two.factor.TwoFactorAuthInfo;

public class HKDeviceListSelectDialog extends Dialog {
    private static final String TAG = "HKDeviceListSelectDialog";

    private RelativeLayout deviceLayout1;

    /**
     * Shared with the listener callbacks: device selection mutates this object rather than copying
     * it, so the caller sees the new selection.
     */
    TwoFactorAuthInfo mAuthInfo;

    /**
     * Read at click time by the close handler and by onDeviceItemSelect; when null, a row tap
     * still updates the selection but nobody is notified.
     */
    HKDeviceListSelectDialog$IAuthDeviceSelectListener mPhoneSelectListener;

    private RelativeLayout deviceLayout2;

    private RelativeLayout deviceLayout3;

    private Context mContext;

    public HKDeviceListSelectDialog(Context context) {
        super(context);
    }

    public HKDeviceListSelectDialog(Context context, int theme) {
        super(context, theme);
    }

    public HKDeviceListSelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * This is the only constructor that sets mContext and mAuthInfo, and onCreate's view setup
     * reads both.
     */
    public HKDeviceListSelectDialog(Context context, int theme, TwoFactorAuthInfo hkTradeAuthInfo) {
        super(context, theme);
        this.mContext = context;
        this.mAuthInfo = hkTradeAuthInfo;
    }

    public void setDeviceSelectListener(HKDeviceListSelectDialog$IAuthDeviceSelectListener listener) {
        this.mPhoneSelectListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadChooseDeviceUI();
    }

    private void loadChooseDeviceUI() {
        // The string is the value of Context.LAYOUT_INFLATER_SERVICE.
        LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService("layout_inflater");
        View window = inflater.inflate(R.layout.loading_choose_device, null);
        // Views are looked up and wired on the inflated tree before it becomes the content view.
        initChooseDeviceView(window);
        setContentView(window);
    }

    private void initChooseDeviceView(View loading) {
        View view = loading;
        TextView deviceTitle = (TextView) view.findViewById(R.id.title_tv);
        int i = this.mAuthInfo.getAuthType();
        // Auth type 5001 selects one title and 5004 another; any other type keeps the title text
        // from the layout.
        if (i != 5001) {
            if (i == 5004) {
                deviceTitle.setText(R.string.choose_device_title_fro_totp);
            }
        } else {
            deviceTitle.setText(R.string.choose_device_title);
        }
        ImageView mButtonClose = (ImageView) view.findViewById(R.id.about_btn_back);
        // Close does not dismiss the dialog here; it only reports the request to the listener.
        mButtonClose.setOnClickListener(new HKDeviceListSelectDialog$1(this));
        this.deviceLayout1 = (RelativeLayout) view.findViewById(R.id.choose_device_btn1);
        TextView mDeviceName1 = (TextView) view.findViewById(R.id.device_name_tv1);
        ImageView mDeviceChooseIcon1 = (ImageView) view.findViewById(R.id.choose_device_icon1);
        // Each row handler passes a fixed index, so row order on screen must match the order of
        // the device list.
        this.deviceLayout1.setOnClickListener(new HKDeviceListSelectDialog$2(this));
        this.deviceLayout2 = (RelativeLayout) view.findViewById(R.id.choose_device_btn2);
        TextView mDeviceName2 = (TextView) view.findViewById(R.id.device_name_tv2);
        ImageView mDeviceChooseIcon2 = (ImageView) view.findViewById(R.id.choose_device_icon2);
        this.deviceLayout2.setOnClickListener(new HKDeviceListSelectDialog$3(this));
        this.deviceLayout3 = (RelativeLayout) view.findViewById(R.id.choose_device_btn3);
        TextView mDeviceName3 = (TextView) view.findViewById(R.id.device_name_tv3);
        ImageView mDeviceChooseIcon3 = (ImageView) view.findViewById(R.id.choose_device_icon3);
        this.deviceLayout3.setOnClickListener(new HKDeviceListSelectDialog$4(this));
        TwoFactorAuthInfo twoFactorAuthInfo = this.mAuthInfo;
        // With no auth info or an empty device list, setup stops here: rows keep their layout
        // visibility and names, but the click handlers are already attached.
        if (twoFactorAuthInfo == null || twoFactorAuthInfo.getAuthDeviceList() == null || this.mAuthInfo.getAuthDeviceList().size() <= 0) {
            return;
        }
        int size = this.mAuthInfo.getAuthDeviceList().size();
        initAllDeviceItemView(size);
        // Each device id is compared with this value, so at most the matching rows show the check
        // icon, and none show it if nothing matches.
        String localDeviceId = this.mAuthInfo.getCurrentSelectedDevice();
        for (int i2 = 0; i2 < size; i2++) {
            HKAuthDeviceInfo deviceInfo = (HKAuthDeviceInfo) this.mAuthInfo.getAuthDeviceList().get(i2);
            String guid = deviceInfo.mDeviceId;
            String name = deviceInfo.mDeviceName;
            // For example, ids [a, b] with current selection b show the icon on row 2 and hide it
            // on row 1.
            boolean selected = guid.equals(localDeviceId);
            // Indices above 2 have no row, so entries beyond the third are ignored.
            switch (i2) {
                case 0:
                    mDeviceName1.setText(name);
                    if (selected) {
                        mDeviceChooseIcon1.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        mDeviceChooseIcon1.setVisibility(View.GONE);
                        break;
                    }
                case 1:
                    mDeviceName2.setText(name);
                    if (selected) {
                        mDeviceChooseIcon2.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        mDeviceChooseIcon2.setVisibility(View.GONE);
                        break;
                    }
                case 2:
                    mDeviceName3.setText(name);
                    if (selected) {
                        mDeviceChooseIcon3.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        mDeviceChooseIcon3.setVisibility(View.GONE);
                        break;
                    }
                default:
                    break;
            }
        }
    }

    // Shows one row per device; only lists of one to three devices change the rows.
    private void initAllDeviceItemView(int deviceListSize) {
        // Sizes of 4 or more leave all rows at their layout visibility; the fill loop still names
        // only the first three.
        if (deviceListSize <= 0 || deviceListSize >= 4) {
            return;
        }
        if (deviceListSize == 3) {
            this.deviceLayout1.setVisibility(View.VISIBLE);
            this.deviceLayout2.setVisibility(View.VISIBLE);
            this.deviceLayout3.setVisibility(View.VISIBLE);
        }
        if (deviceListSize == 2) {
            this.deviceLayout1.setVisibility(View.VISIBLE);
            this.deviceLayout2.setVisibility(View.VISIBLE);
            this.deviceLayout3.setVisibility(View.GONE);
        }
        if (deviceListSize == 1) {
            this.deviceLayout1.setVisibility(View.VISIBLE);
            this.deviceLayout2.setVisibility(View.GONE);
            this.deviceLayout3.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the row handlers with positions 0 to 2.
     */
    final void onDeviceItemSelect(int position) {
        QLog.de(TAG, "onDeviceItemSelect :" + position);
        TwoFactorAuthInfo twoFactorAuthInfo = this.mAuthInfo;
        // Negative positions and missing or empty lists are ignored silently, with no selection
        // change and no callback.
        if (twoFactorAuthInfo == null || twoFactorAuthInfo.getAuthDeviceList() == null || this.mAuthInfo.getAuthDeviceList().size() <= 0 || position < 0) {
            return;
        }
        try {
            // A position past the end, such as 2 with a two-device list, throws here and lands in
            // the catch block, so nothing is stored or reported.
            HKAuthDeviceInfo deviceInfo = (HKAuthDeviceInfo) this.mAuthInfo.getAuthDeviceList().get(position);
            // The selection is stored before the callback so the listener reads the new device id
            // from the object it receives.
            this.mAuthInfo.setCurrentSelectedDevice(deviceInfo.mDeviceId);
            if (this.mPhoneSelectListener != null) {
                this.mPhoneSelectListener.onDeviceSelected(this.mAuthInfo);
            }
        } catch (IndexOutOfBoundsException e) {
            QLog.de(TAG, "IndexOutOfBoundsException cause in select device");
        }
    }
}
