/*
 * After the header, reads four fixed raw bytes into responseData and then one length-prefixed blob
 * into responseData2.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.response.symm;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.response.Response;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DecryptAdditionalResponse extends Response {

  public DecryptAdditionalResponse(int requestCode) {
    super(requestCode);
  }

  @Override
  public void decode(InputStream is) throws IOException {
    nTotalLength = readInt(is);
    nTaskSN = readInt(is);
    nResponseCode = readInt(is);
    if (nTotalLength > 12) {
      responseData = new byte[4];
      // DataInputStream.readFully throws EOFException if the stream ends before four bytes arrive,
      // rather than the message-bearing IOException that readInt throws.
      new DataInputStream(is).readFully(responseData);
      responseData2 = readBytes(is);
    }
  }
}
