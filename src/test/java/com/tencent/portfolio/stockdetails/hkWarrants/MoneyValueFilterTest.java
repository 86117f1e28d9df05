package com.tencent.portfolio.stockdetails.hkWarrants;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The warrant filter's amount box: a selected decimal digit can be typed over.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyValueFilterTest {

    @Test
    public void aSelectedDecimalDigitCanBeTypedOver() {
        EditText box = new EditText(RuntimeEnvironment.getApplication());
        box.setFilters(new InputFilter[]{new MoneyValueFilter(false).setDecimalPlaces(2)});
        box.setText("1.23");

        // The "3" is selected and "4" typed over it.
        box.getText().replace(3, 4, "4");

        assertEquals("1.24", box.getText().toString());
    }
}
