/*
 * Checks the HttpURLConnection that QAPMUpload's connectionBuilder prepares: a POST with the read
 * timeout given to the constructor, a "Connection: close" header, and every header passed in.
 */
package com.tencent.qmethod.monitor.network;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class QAPMUploadTest {

    @Test
    public void connectionIsAPostThatClosesAndCarriesTheCallersHeaders() throws Exception {
        // Subclassed with an empty request, so only the connection setup runs.
        QAPMUpload upload = new QAPMUpload(new URL("http://localhost/upload"), 1500) {
            @Override
            public void request() {
            }
        };
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");

        HttpURLConnection connection = upload.connectionBuilder(headers);

        assertEquals(0, upload.getProtocol());
        assertEquals("POST", connection.getRequestMethod());
        // 1500 is the second constructor argument, applied as the read timeout.
        assertEquals(1500, connection.getReadTimeout());
        assertEquals("close", connection.getRequestProperty("Connection"));
        assertEquals("application/json", connection.getRequestProperty("Content-Type"));
    }
}
