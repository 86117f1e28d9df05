package com.tencent.portfolio.operation.bumpyenvelope;

import static org.junit.Assert.assertTrue;

import com.tencent.portfolio.utils.TPUtilsConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The little envelope icon: a stock shown today does not hide the icon of another stock whose
 * code is a part of its code.
 */
@RunWith(RobolectricTestRunner.class)
public class BumpyRedEnvelopeSetupTest {

    @Test
    public void aShorterCodeIsNotTakenAsShown() {
        TPUtilsConfig.appContext = RuntimeEnvironment.getApplication();
        BumpyRedEnvelopeSetup.INSTANCE.setDayShownStocks(null);
        BumpyRedEnvelopeSetup.INSTANCE.setDayEnvelopeLittleIconShown("usAAPL");

        assertTrue(BumpyRedEnvelopeSetup.INSTANCE.dayEnvelopeLittleIconShow("usAA"));
    }
}
