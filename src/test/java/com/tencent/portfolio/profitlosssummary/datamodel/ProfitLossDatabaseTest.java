package com.tencent.portfolio.profitlosssummary.datamodel;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each user and group keeps its own profit/loss database: two pairs whose plain concatenation is
 * the same ("1234"+"567" and "12345"+"67") must not share one instance, and so one file.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfitLossDatabaseTest {

    @Test
    public void pairsWithTheSameConcatenationGetTheirOwnDatabase() {
        ProfitLossDatabase first = ProfitLossDatabase.getInstance(RuntimeEnvironment.application, "1234", "567");
        ProfitLossDatabase second = ProfitLossDatabase.getInstance(RuntimeEnvironment.application, "12345", "67");

        assertNotSame(first, second);
        assertSame(first, ProfitLossDatabase.getInstance(RuntimeEnvironment.application, "1234", "567"));
    }
}
