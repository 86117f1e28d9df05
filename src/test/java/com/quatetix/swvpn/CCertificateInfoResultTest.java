/*
 * Checks how a certificate-info result handles a JSON body for two return codes. With code 0 it
 * fills its fields from the body, and isValid holds while the current time lies between the parsed
 * notBefore and notAfter. With code 2004 the fields stay null and isValid is false.
 */
package com.quatetix.swvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CCertificateInfoResultTest {

    /**
     * Builds a body in which each text field holds its own key plus "-value" (commonName gives
     * "commonName-value"), so a test can tell which key filled a field; only the two dates change
     * from call to call.
     */
    private static String certJson(String notBefore, String notAfter) throws Exception {
        JSONObject o = new JSONObject();
        for (String key : new String[] {"commonName", "version", "serialNumber", "keyType", "signatureAlgOid",
                "issuerName", "subjectName", "pubKey", "hash"}) {
            o.put(key, key + "-value");
        }
        o.put("notBefore", notBefore);
        o.put("notAfter", notAfter);
        return o.toString();
    }

    @Test
    public void certificateIsValidOnlyWithinItsPeriod() throws Exception {
        // A period from 2000 to 2999 contains the current time, so this certificate counts as
        // valid.
        CCertificateInfoResult current = new CCertificateInfoResult(0, "ok", certJson("2000-01-01 00:00:00", "2999-12-31 23:59:59"));
        assertEquals("commonName-value", current.mCommonName);
        assertTrue(current.isValid());

        // A period that ended in 2001 is over, so the certificate is invalid.
        assertFalse(new CCertificateInfoResult(0, "ok", certJson("2000-01-01 00:00:00", "2001-01-01 00:00:00")).isValid());
        // An unparseable notBefore makes isValid return false instead of throwing.
        assertFalse(new CCertificateInfoResult(0, "ok", certJson("not a date", "2999-12-31 23:59:59")).isValid());
    }

    @Test
    public void failedCallLeavesFieldsEmpty() throws Exception {
        // The body is well formed and its period is current, so the null field and the invalid
        // result can only come from the nonzero return code.
        CCertificateInfoResult failed = new CCertificateInfoResult(2004, "uninit", certJson("2000-01-01 00:00:00", "2999-12-31 23:59:59"));
        assertNull(failed.mCommonName);
        assertFalse(failed.isValid());
    }
}
