/*
 * Encodes a request that carries two byte arrays and two ints after whatever the base Request
 * writes. The four derivative request types share it and supply only their type code. Fields are
 * written in the order data1, data2, firstInt, secondInt, and recordLog prints them in the same
 * order.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.v2x;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

public class V2XDerivativeRequest extends Request {

  private byte[] data1;

  private byte[] data2;

  private int firstInt;

  private int secondInt;

  public V2XDerivativeRequest(int requestType, byte[] data1, byte[] data2, int firstInt, int secondInt) {
    super(requestType);
    this.data1 = data1;
    this.data2 = data2;
    this.firstInt = firstInt;
    this.secondInt = secondInt;
    // The calcAdd calls cover the same four fields as encode, by kind and in the same order. Keep
    // both lists in step when changing the layout.
    calcAddBytes(data1);
    calcAddBytes(data2);
    calcAddInt();
    calcAddInt();
  }

  @Override
  public void encode() {
    super.encode();
    writeBytes(data1);
    writeBytes(data2);
    writeInt(firstInt);
    writeInt(secondInt);
  }

  @Override
  public void recordLog(Logger logger) {
    super.recordLog(logger);
    logger.fine("=> data1=" + BytesUtil.bytes2hex(data1));
    logger.fine("=> data2=" + BytesUtil.bytes2hex(data2));
    // The log labels i and j stand for firstInt and secondInt.
    logger.fine("=> i=" + firstInt);
    logger.fine("=> j=" + secondInt);
  }
}
