/*
 * Keep-alive strategy for the HTTP client. It scans the Keep-Alive header elements for the first
 * timeout, given in seconds, that parses as a number. It returns that value in milliseconds, less
 * half a second, or 25 seconds if there is none.
 */
package com.tencent.foundation.connection;

import org.apache.http.HeaderElement;
import org.apache.http.HeaderElementIterator;
import org.apache.http.HttpResponse;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.message.BasicHeaderElementIterator;
import org.apache.http.protocol.HttpContext;

final class TPConnectionManager$1 implements ConnectionKeepAliveStrategy {
    public long getKeepAliveDuration(HttpResponse response,
            HttpContext context) {
        HeaderElementIterator iterator = new BasicHeaderElementIterator(
                response.headerIterator("Keep-Alive"));
        while (iterator.hasNext()) {
            HeaderElement element = iterator.nextElement();
            String name = element.getName();
            String value = element.getValue();
            // Skips elements with no value or whose name is not timeout, ignoring case.
            if (value == null || !name.equalsIgnoreCase("timeout")) {
                continue;
            }
            long keepAlive;
            try {
                // Example: timeout=30 gives 30000, trimmed to 29500; timeout=0 gives 0, left as is
                // because it is not over 500.
                keepAlive = Long.parseLong(value) * 1000;
                if (keepAlive > 500) {
                    keepAlive -= 500;
                }
            } catch (NumberFormatException e) {
                // A non-numeric value moves on to the next element instead of failing.
                continue;
            }
            return keepAlive;
        }
        // no usable timeout sent by the server
        return 25000;
    }
}
