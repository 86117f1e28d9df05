/*
 * Parses a technology object straight from a JSONObject, with no reply wrapper, and checks that an
 * explicit JSON null for the indicator does not lose the comment.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisTechnologyData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiagnosisParserUtilTest {

    /** A null tech_indicator still gives the technology data, with an empty indicator attached. */
    @Test
    public void nullTechIndicatorKeepsTheTechnologyData() throws Exception {
        // org.json keeps tech_indicator as JSONObject.NULL here, which differs from the key being
        // absent.
        HSDiagnosisTechnologyData data = DiagnosisParserUtil.parseTechnologyData(
                new JSONObject("{\"technical_comment\":\"短期震荡\",\"tech_indicator\":null}"));
        assertNotNull(data);
        assertEquals("短期震荡", data.getTechnicalComment());
        // The indicator is not null even though the JSON gave null for it.
        assertNotNull(data.getTechIndicator());
    }
}
