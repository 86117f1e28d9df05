/*
 * Encodes a request of a caller-given type that carries two byte arrays, data1 then data2, after
 * whatever the base Request writes. recordLog prints both arrays as hex.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.v2x;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;

public class V2XMakeFullRequest extends Request{
  private byte[] data1;

  private byte[] data2;

  public V2XMakeFullRequest(int requestType, byte[] data1, byte[] data2) {
    super(requestType);
    this.data1 = data1;
    this.data2 = data2;
    // These calls match the two writeBytes calls in encode, field for field and in the same order.
    calcAddBytes(data1);
    calcAddBytes(data2);
  }

  @Override
  public void encode() {
    super.encode();
    writeBytes(data1);
    writeBytes(data2);
  }

  @Override
  public void recordLog(Logger logger) {
    super.recordLog(logger);
    logger.fine("=> data1=" + BytesUtil.bytes2hex(data1));
    logger.fine("=> data2=" + BytesUtil.bytes2hex(data2));
  }
}
