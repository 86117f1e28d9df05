package com.tencent.portfolio.settings.kline.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.biz_stockdetails.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An indicator's parameter field: typing a digit over selected digits replaces them, and the
 * value within the maximum is taken (the CCI screen, N at most 100).
 */
@RunWith(RobolectricTestRunner.class)
public class BaseIndicatorSettingActivityTest {

    @Before
    public void setUp() {
        BaseAppSetup.attach();
    }

    @Test
    public void aDigitTypedOverTheSelectedValueReplacesIt() {
        CciSettingActivity screen = Robolectric.buildActivity(CciSettingActivity.class).setup().get();
        EditText field = screen.findViewById(R.id.cci_n_et);
        field.setText("20");

        field.getText().replace(0, 2, "9");

        assertEquals("9", field.getText().toString());
    }
}
