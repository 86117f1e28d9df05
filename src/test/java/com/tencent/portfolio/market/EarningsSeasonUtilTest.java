package com.tencent.portfolio.market;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

/** The earnings-season check holds for the year of the date asked about, not only the load year. */
public class EarningsSeasonUtilTest {

    @Test
    public void augustFirstOfNextYearIsInEarningsSeason() {
        Calendar day = Calendar.getInstance();
        day.set(day.get(Calendar.YEAR) + 1, Calendar.AUGUST, 1);

        assertTrue(EarningsSeasonUtil.isInEarningsSeason(day));
    }
}
