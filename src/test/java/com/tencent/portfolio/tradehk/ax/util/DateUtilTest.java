package com.tencent.portfolio.tradehk.ax.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * An eight-digit date such as "20110105" reads fully both as yyyyMMdd (2011-01-05) and as
 * ddMMyyyy (20 Nov of the year 105); the helpers must still find its layout and shift it.
 */
public class DateUtilTest {

    @Test
    public void eightDigitDateReadByTwoLayoutsIsShiftedByDays() {
        assertEquals("20101229", DateUtil.addDays("20110105", -7));
    }
}
