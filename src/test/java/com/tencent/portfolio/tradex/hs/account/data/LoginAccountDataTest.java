/*
 * Fills the beneficiary, control, bad-record and tax fields of an account record. It writes the
 * record to a Parcel, rewinds, reads it back through CREATOR and checks each field on the copy.
 */
package com.tencent.portfolio.tradex.hs.account.data;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Account data handed to another screen through a Parcel keeps the beneficiary, bad-record and
 * tax fields.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAccountDataTest {

    @Test
    public void taxAndBeneficiaryFieldsSurviveParcel() {
        LoginAccountData data = new LoginAccountData();
        data.ocrCode = "110101199001011234";
        // The two int flags are set to 1 rather than left at the default 0. A flag the Parcel
        // dropped would then read back as 0 and fail.
        data.selfBenefit = 1;
        data.selfControl = 1;
        data.badRecord = "0";
        data.taxType = "2";
        data.englishName = "ZHANG SAN";
        data.taxCountry = "USA";
        data.taxNumber = "123-45-6789";
        data.reason = "none";

        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        // Reading starts at the current position, so it must go back to 0 after writing, or the
        // creator would begin past the written data.
        parcel.setDataPosition(0);
        LoginAccountData copy = LoginAccountData.CREATOR.createFromParcel(parcel);
        // The copy is already built, so the Parcel can return to its pool before the checks.
        parcel.recycle();

        assertEquals("110101199001011234", copy.ocrCode);
        assertEquals(1, copy.selfBenefit);
        assertEquals(1, copy.selfControl);
        assertEquals("0", copy.badRecord);
        assertEquals("2", copy.taxType);
        assertEquals("ZHANG SAN", copy.englishName);
        assertEquals("USA", copy.taxCountry);
        assertEquals("123-45-6789", copy.taxNumber);
        assertEquals("none", copy.reason);
    }
}
