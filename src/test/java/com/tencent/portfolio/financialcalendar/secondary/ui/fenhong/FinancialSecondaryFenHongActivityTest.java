/*
 * Starts the dividend activity with no extras and checks that its first fragment's date argument
 * is today in yyyy-MM-dd form.
 */
package com.tencent.portfolio.financialcalendar.secondary.ui.fenhong;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import com.tencent.foundation.BaseAppSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The dividend page opened without a date hands today's date to the market page it shows. */
@RunWith(RobolectricTestRunner.class)
public class FinancialSecondaryFenHongActivityTest {

    @Test
    public void withoutADateTheShownMarketLoadsToday() {
        BaseAppSetup.attach();
        FinancialSecondaryFenHongActivity page = Robolectric.buildActivity(FinancialSecondaryFenHongActivity.class).setup().get();

        // The first fragment in the manager is the market page shown. The expected date is
        // formatted with a US locale, so its digits are ASCII.
        Fragment shown = page.getSupportFragmentManager().getFragments().get(0);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), shown.getArguments().getString("date"));
    }
}
