/*
 * Checks that signForReqParams returns null instead of throwing when a query value holds a percent
 * sign with no hex digits after it, which URL decoding cannot parse.
 */
package com.tencent.qqstock.android.core;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The request signature over a URL's query values. */
@RunWith(RobolectricTestRunner.class)
public class SignKeyLogicTest {

    @Test
    public void aValueWithABarePercentSignGivesNoSignatureInsteadOfThrowing() {
        assertNull(SignKeyLogic.INSTANCE.signForReqParams("https://example.com/rank?rate=5%&code=sh600000", "salt"));
    }
}
