/*
 * Starts the calendar activity in Robolectric and taps a bar button. It idles the main looper so
 * posted work runs, then inspects the latest popup window recorded by the application shadow.
 */
package com.tencent.portfolio.financialcalendar.homePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The financial calendar's bar: the sort tap opens the filter popup and marks the sort entry; the year tap lists the months under year titles. */
@RunWith(RobolectricTestRunner.class)
public class FinancialCalendarActivityTest {

    private FinancialCalendarActivity page;

    @Before
    public void setUp() {
        BaseAppSetup.attach();
        page = Robolectric.buildActivity(FinancialCalendarActivity.class).setup().get();
    }

    @Test
    public void theSortTapOpensTheFilterAndChecksItsIcon() {
        page.findViewById(R.id.sort_ll).performClick();
        // The popup may be shown from posted work, so the looper is idled before checking.
        ShadowLooper.idleMainLooper();

        assertTrue(((CheckBox) page.findViewById(R.id.sort_icon)).isChecked());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void theYearTapShowsTheMonthsUnderYearTitles() {
        page.findViewById(R.id.btn_year).performClick();
        ShadowLooper.idleMainLooper();

        // The year list is the recycler view inside the latest popup's content view.
        RecyclerView years = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < years.getChildCount(); i++) {
            // Only shown tv_ titles are collected, each followed by |; the pattern needs at least
            // one title, and every title must be four digits followed by 年.
            TextView title = years.getChildAt(i).findViewById(R.id.tv_);
            if (title != null && title.isShown()) titles.append(title.getText()).append('|');
        }
        assertTrue(titles.toString(), titles.toString().matches("(\\d{4}年\\|)+"));
    }
}
