/*
 * Decodes a reply whose body after the three-int header is raw bytes with no length prefix.
 * Everything up to the declared total goes into responseData, and the request-type switch in
 * Response does not affect this decode.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.response.common;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.response.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GetKeyStatusResponse extends Response {
  public GetKeyStatusResponse(int type) {
    super(type);
  }

  @Override
  public void decode(InputStream is) throws IOException {
    nTotalLength = readInt(is);
    nTaskSN = readInt(is);
    nResponseCode = readInt(is);
    if (nTotalLength > 12) {
      // Example: a total of 44 leaves 44 - 12 = 32 bytes, read until all of them arrive or the
      // stream ends.
      responseData = readFully(is, nTotalLength - 12);
    }
  }

  private byte[] readFully(InputStream is, int len) throws IOException {
    ByteArrayOutputStream bos = new ByteArrayOutputStream(Math.min(len, 8192));
    byte[] buf = new byte[Math.min(len, 8192)];
    int index = 0;
    while (len > 0) {
      int rdLen = is.read(buf, 0, Math.min(len, buf.length));
      if (rdLen == -1) {
        throw new IOException("Fail to read bytes data,already read " + index + ",and left " + len);
      }
      bos.write(buf, 0, rdLen);
      index += rdLen;
      len -= rdLen;
    }
    return bos.toByteArray();
  }
}
