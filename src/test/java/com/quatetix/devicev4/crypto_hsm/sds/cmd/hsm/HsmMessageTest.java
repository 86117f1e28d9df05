/*
 * Checks the HSM message classes without a device. Requests are encoded and their bytes read back
 * with ByteBuffer, while replies are built by hand and fed to Response.decode through an
 * InputStream. A request starts with a 12-byte header of total length, task number and command
 * code, followed by its body fields. A reply starts with total length, task number and a result
 * code, followed by length-prefixed data fields. The reply tests cover two data fields, a failure
 * code, a header cut short, a negative field length and a stream that yields at most two bytes per
 * read.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.asymm.ExportPublicKeyRequest;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.bjca.BJCAKeyAgreementSM2Request;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.response.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/** The HSM command messages: a request's header and body, and how a reply is read back. */
@RunWith(RobolectricTestRunner.class)
public class HsmMessageTest {

    @Test
    public void exportPublicKeyRequestIsHeaderThenIndexThenType() {
        // Index 7 and type 2 are distinct, so the test can tell which one the body carries first.
        ExportPublicKeyRequest request = new ExportPublicKeyRequest(7, 2);

        // encode runs first; the message bytes and task number are read only afterwards.
        request.encode();

        ByteBuffer msg = ByteBuffer.wrap(request.getRequestMsg());
        // 12 header bytes plus two 4-byte ints: 12 + 4 + 4 = 20.
        assertEquals(20, request.getRequestMsg().length);
        assertEquals(20, msg.getInt());
        // The task number is not fixed by the test, so the header is compared with the request's
        // own value.
        assertEquals(request.getTaskSN(), msg.getInt());
        assertEquals(0x40001, msg.getInt());
        assertEquals(7, msg.getInt());
        assertEquals(2, msg.getInt());
    }

    @Test
    public void sm2KeyAgreementRequestWritesEachKeyAndIdWithItsLength() {
        // Six distinct arrays of lengths 2, 1, 3, 1, 2 and 1 expose any field written out of order
        // or with a wrong length prefix.
        BJCAKeyAgreementSM2Request request = new BJCAKeyAgreementSM2Request(1, 3, 128,
                new byte[]{1, 1}, new byte[]{2}, new byte[]{3, 3, 3}, new byte[]{4}, new byte[]{5, 5}, new byte[]{6});

        request.encode();

        ByteBuffer msg = ByteBuffer.wrap(request.getRequestMsg());
        assertEquals(request.getTotalLength(), msg.getInt());
        // Skips the first 24 bytes, the 12-byte header and 12 more that this test does not check.
        msg.position(24);
        byte[][] fields = {{1, 1}, {2}, {3, 3, 3}, {4}, {5, 5}, {6}};
        for (byte[] field : fields) {
            byte[] read = new byte[msg.getInt()];
            msg.get(read);
            assertArrayEquals(field, read);
        }
        // The message must end right after the sixth field.
        assertFalse(msg.hasRemaining());
    }

    @Test
    public void replyWithTwoDataFieldsReadsBothAndItsCode() throws IOException {
        byte[] first = {1, 2, 3};
        byte[] second = {9};
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        // The total length counts the header itself: 12 + (4 + 3) + (4 + 1) = 24, then task number
        // 5 and code 0.
        ByteBuffer header = ByteBuffer.allocate(12).putInt(12 + 4 + 3 + 4 + 1).putInt(5).putInt(0);
        reply.write(header.array());
        reply.write(ByteBuffer.allocate(4).putInt(3).array());
        reply.write(first);
        reply.write(ByteBuffer.allocate(4).putInt(1).array());
        reply.write(second);

        // 0x40001 is the command this reply answers, the same code the export public key request
        // carries.
        Response response = new Response(0x40001);
        response.decode(new ByteArrayInputStream(reply.toByteArray()));

        assertTrue(response.isSuccess());
        assertEquals(5, response.getTaskSN());
        assertArrayEquals(first, response.getResponseData());
        assertArrayEquals(second, response.getResponseData2());
        // Only two fields were sent, so the third must stay null rather than become an empty
        // array.
        assertNull(response.getResponseData3());
    }

    @Test
    public void failedReplyKeepsItsCodeAndAShortOrNegativeReplyIsRefused() throws IOException {
        Response failed = new Response(0x40001);
        // A 12-byte reply is header only: total 12, task 1, code 0x01000002, and no data fields.
        failed.decode(new ByteArrayInputStream(ByteBuffer.allocate(12).putInt(12).putInt(1).putInt(0x01000002).array()));
        assertFalse(failed.isSuccess());
        assertEquals(0x01000002, failed.getResponseCode());

        try {
            // Two bytes cannot hold even the first 4-byte header field, so decode must throw
            // IOException rather than return a partial reply.
            new Response(0x40001).decode(new ByteArrayInputStream(new byte[]{0, 0}));
            fail("a short header must be refused");
        } catch (IOException expected) {
        }
        // The header claims 20 bytes and code 0, followed by a data length of -1, which decode
        // must refuse with IOException.
        byte[] negative = ByteBuffer.allocate(16).putInt(20).putInt(1).putInt(0).putInt(-1).array();
        try {
            new Response(0x40001).decode(new ByteArrayInputStream(negative));
            fail("a negative length must be refused");
        } catch (IOException expected) {
        }
    }

    @Test
    public void replyArrivingAFewBytesAtATimeIsReadWhole() throws IOException {
        byte[] first = {1, 2, 3};
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        // 12 + 4 + 3 = 19 bytes in all, task number 6, code 0.
        reply.write(ByteBuffer.allocate(12).putInt(12 + 4 + 3).putInt(6).putInt(0).array());
        reply.write(ByteBuffer.allocate(4).putInt(3).array());
        reply.write(first);
        // a socket may hand over a reply in pieces; here every read yields at most 2 bytes
        InputStream trickle = new ByteArrayInputStream(reply.toByteArray()) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                // Every bulk read is capped at 2 bytes, so a decoder that took one read as a whole
                // field would get a short array or misread the next length.
                return super.read(b, off, Math.min(len, 2));
            }
        };

        Response response = new Response(0x40001);
        response.decode(trickle);

        assertTrue(response.isSuccess());
        assertEquals(6, response.getTaskSN());
        assertArrayEquals(first, response.getResponseData());
    }
}
