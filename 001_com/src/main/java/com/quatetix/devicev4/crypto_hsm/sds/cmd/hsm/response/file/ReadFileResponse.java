/*
 * Decodes a file-read reply whose layout is chosen by the total length. A total of 20 carries code
 * and fileLength, a larger total carries code and a data blob, and 12 means header only; code and
 * fileLength stay -1 when not read.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.response.file;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.response.Response;

import java.io.IOException;
import java.io.InputStream;

public class ReadFileResponse extends Response {

  private int code = -1;

  private int fileLength = -1;

  public ReadFileResponse(int requestCode) {
    super(requestCode);
  }

  @Override
  public void decode(InputStream is) throws IOException {
    nTotalLength = readInt(is);
    nTaskSN = readInt(is);
    nResponseCode = readInt(is);
    if (nTotalLength == 20) {
      code = readInt(is);
      fileLength = readInt(is);
    } else if (nTotalLength > 20) {
      code = readInt(is);
      responseData = readBytes(is);
    } else if (nTotalLength != 12) {
      throw new IOException("Invalid response length,must more than 20");
    }
  }

  public int getCode() {
    return code;
  }


  public int getFileLength() {
    return fileLength;
  }

}
