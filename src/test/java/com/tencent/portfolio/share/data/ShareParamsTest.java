package com.tencent.portfolio.share.data;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Handing share parameters to another screen (an intent or bundle carries them as a parcel): a
 * mini-program share keeps its target (the mini-program's user name and type) and the stock name.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareParamsTest {

    @Test
    public void parcelKeepsMiniProgramTargetAndStockName() {
        ShareParams params = new ShareParams();
        params.mStockCode = "sh600000";
        params.mStockName = "StockA";
        params.mMiniAppUserName = "gh_123456";
        params.mMiniAppType = "0";
        params.mMiniAppPath = "pages/index";

        Parcel parcel = Parcel.obtain();
        params.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ShareParams copy = ShareParams.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("StockA", copy.mStockName);
        assertEquals("gh_123456", copy.mMiniAppUserName);
        assertEquals("0", copy.mMiniAppType);
        assertEquals("pages/index", copy.mMiniAppPath);
    }
}
