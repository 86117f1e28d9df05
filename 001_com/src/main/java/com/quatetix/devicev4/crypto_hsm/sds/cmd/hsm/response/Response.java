/*
 * Reads a framed reply from a stream as three ints: total length, task serial and response code.
 * When the total exceeds 12, a body follows, and its layout depends on the request type. The
 * constructor decides once whether the body is a chain of length-prefixed blobs or a single int.
 * decode then fills up to three data fields and leaves the rest null. Subclasses replace decode
 * for other layouts but reuse readInt and readBytes.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.response;

import com.quatetix.devicev4.gb.GBErrorCode_SDR;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;
import com.quatetix.net.response.IResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Response implements IResponse {
  /**
   * Caps the buffer that readBytes allocates, so a large declared length is read in pieces instead
   * of being allocated up front.
   */
  private static final int READ_CHUNK_SIZE = 8192;

  /**
   * Includes the 12 header bytes; decode compares it with the bytes consumed so far to decide
   * whether another blob follows.
   */
  protected Integer nTotalLength;

  protected Integer nTaskSN;

  protected Integer nResponseCode;

  protected byte[] responseData;

  protected byte[] responseData2;

  protected byte[] responseData3;

  protected boolean commonCase = true;

  public Response(int rType) {
    // These request types answer with a single int instead of length-prefixed data
    if (rType == 0x8000b ||
      rType == 0x80008 ||
      rType == 0x8000f ||
      rType == 0x80004 ||
      rType == 0x80084 ||
      rType == 0x80082) {
      commonCase = false;
    }
  }

  @Override
  public void decode(byte[] data) {
  }

  @Override
  public void decode(InputStream is) throws IOException {
    nTotalLength = readInt(is);
    nTaskSN = readInt(is);
    nResponseCode = readInt(is);
    // A total of exactly 12 means the reply is header only, and all data fields stay null.
    if (nTotalLength > 12) {
      if (commonCase) {
        responseData = readBytes(is);
        // Each blob costs a 4-byte length plus its bytes. Example: a total of 68 with a 32-byte
        // first blob gives 68 > 48, so a second blob is read; if that blob is 16 bytes, 68 >
        // 16+32+4+16 = 68 fails and no third blob is read.
        if (nTotalLength > (16 + responseData.length)) {
          responseData2 = readBytes(is);
          if (nTotalLength > (16 + responseData.length + 4 + responseData2.length)) {
            responseData3 = readBytes(is);
          }
        }
      } else {
        // Only four bytes are consumed here, and responseData stays null for these request types.
        readInt(is);
      }
    }
  }

  @Override
  public int getTotalLength() {
    // The length, code and serial fields are Integer, so this getter, getResponseCode, isSuccess
    // and getTaskSN throw NullPointerException if called before decode.
    return nTotalLength;
  }

  @Override
  public int getResponseCode() {
    return nResponseCode;
  }

  @Override
  public boolean isSuccess() {
    return nResponseCode == 0;
  }

  @Override
  public byte[] getResponseData() {
    return responseData;
  }

  @Override
  public byte[] getResponseData2() {
    return responseData2;
  }

  @Override
  public byte[] getResponseData3() {
    return responseData3;
  }

  @Override
  public int getTaskSN() {
    return nTaskSN;
  }

  @Override
  public String getErrorInfo() {
    return GBErrorCode_SDR.toErrorInfo(nResponseCode);
  }

  @Override
  public void recordLog(Logger logger) {
    logger.fine("=> nTotalLength=" + nTotalLength);
    logger.fine("=> nTaskSN=" + nTaskSN);
    logger.fine("=> nResponseCode=" + Integer.toHexString(nResponseCode));
    if (responseData != null) {
      logger.fine("=> responseDataLength=" + responseData.length);
      logger.fine("=> responseData=" + BytesUtil.bytes2hex(responseData));
    }
    if (responseData2 != null) {
      logger.fine("=> responseData2Length=" + responseData2.length);
      logger.fine("=> responseData2=" + BytesUtil.bytes2hex(responseData2));
    }
    if (responseData3 != null) {
      logger.fine("=> responseData3Length=" + responseData3.length);
      logger.fine("=> responseData3=" + BytesUtil.bytes2hex(responseData3));
    }
  }

  @Override
  public List<byte[]> toList() {
    List<byte[]> list = new ArrayList<>();

    return list;
  }

  public int readInt(InputStream is) throws IOException {
    byte[] bb = new byte[4];
    int rdLen = 0;
    while (rdLen < bb.length) {
      int n = is.read(bb, rdLen, bb.length - rdLen);
      if (n == -1) {
        break;
      }
      rdLen += n;
    }
    // A single read may return fewer than 4 bytes, so reads repeat until 4 bytes arrive; only a
    // stream that ends early is reported as failure.
    if (rdLen != bb.length) {
      throw new IOException("Fail to read int data,except " + bb.length + ",but read " + rdLen);
    }
    return BytesUtil.bytes2int(bb);
  }

  public byte[] readBytes(InputStream is) throws IOException {
    // A blob is a 4-byte length from readInt followed by that many bytes; a zero length returns an
    // empty array without reading further.
    int len = readInt(is);
    if (len < 0) {
      throw new IOException("Invalid bytes data length " + len);
    }
    ByteArrayOutputStream bos = new ByteArrayOutputStream(Math.min(len, READ_CHUNK_SIZE));
    byte[] buf = new byte[Math.min(len, READ_CHUNK_SIZE)];
    int index = 0;
    while (len > 0) {
      // Asks for at most the remaining count, so bytes of the next field are never consumed.
      // Example: a length of 20000 is read in pieces of up to 8192, 8192 and 3616.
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

  public byte[] readBytes(InputStream is, byte[] bb) throws IOException {
    // Fills the caller's array completely and returns that same array. No length prefix is read
    // here, and an empty array returns at once.
    int len = bb.length;
    int index = 0;
    while (len > 0) {
      int rdLen = is.read(bb, index, len);
      if (rdLen == -1) {
        throw new IOException("Fail to read bytes data,already read " + index + ",and left " + len);
      }
      index += rdLen;
      len -= rdLen;
    }
    return bb;
  }
}
