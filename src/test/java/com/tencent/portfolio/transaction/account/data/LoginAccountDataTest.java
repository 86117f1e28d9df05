/*
 * Fills the fields of a LoginAccountData, writes it into a Parcel, rewinds, reads it back through
 * CREATOR and compares each field.
 */
package com.tencent.portfolio.transaction.account.data;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The account record handed between the account-opening screens keeps what the user filled in,
 * tax and self-declaration answers included, when it goes through an Intent.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAccountDataTest {

    @Test
    public void filledRecordSurvivesParcel() {
        LoginAccountData data = new LoginAccountData();
        data.phone = "13800000000";
        data.ocr_code = "A1";
        // self_benefit and self_control are ints while the other fields are strings, so both kinds
        // of write and read are exercised.
        data.self_benefit = 1;
        data.self_control = 1;
        data.bad_record = "0";
        data.bad_record_desc = "none";
        data.tax_type = "1";
        data.english_name = "ZHANG SAN";
        data.current_place = "Shenzhen";
        data.birth_place = "Wuhan";
        data.birth_date = "19900101";
        data.tax_country = "CN";
        data.tax_number = "T123";
        data.reason_type = "2";
        data.reason = "no number";

        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        // writeToParcel leaves the position at the end of the data. Resetting it to 0 lets
        // createFromParcel read from the first value written.
        parcel.setDataPosition(0);
        LoginAccountData copy = LoginAccountData.CREATOR.createFromParcel(parcel);
        // The copy already holds its values once createFromParcel returns, so the parcel can go
        // back to the pool before the asserts.
        parcel.recycle();

        // Every field set above is checked. A field left out of writeToParcel, or read back in a
        // different order, shows up as a wrong or default value.
        assertEquals("13800000000", copy.phone);
        assertEquals("A1", copy.ocr_code);
        assertEquals(1, copy.self_benefit);
        assertEquals(1, copy.self_control);
        assertEquals("0", copy.bad_record);
        assertEquals("none", copy.bad_record_desc);
        assertEquals("1", copy.tax_type);
        assertEquals("ZHANG SAN", copy.english_name);
        assertEquals("Shenzhen", copy.current_place);
        assertEquals("Wuhan", copy.birth_place);
        assertEquals("19900101", copy.birth_date);
        assertEquals("CN", copy.tax_country);
        assertEquals("T123", copy.tax_number);
        assertEquals("2", copy.reason_type);
        assertEquals("no number", copy.reason);
    }
}
