/*
 * Decodes a reply whose body starts with uiDataLength, which decides how many of the following
 * ints are read: result when it is at least 4, pDataLen when it is at least 8. A blob is read into
 * pucData only when pDataLen is positive. getResponseData stays null for this reply.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.response.symm;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.response.Response;

import java.io.IOException;
import java.io.InputStream;

public class DecryptCipherGCMResponse extends Response {
    private int uiDataLength;
    private int result;
    private int pDataLen;
    private byte[] pucData;
    public DecryptCipherGCMResponse(int requestCode) {
        super(requestCode);
    }

    @Override
    public void decode(InputStream is) throws IOException {
        nTotalLength = readInt(is);
        nTaskSN = readInt(is);
        nResponseCode = readInt(is);
        if (nTotalLength > 12) {
            uiDataLength = readInt(is);
          if(uiDataLength>=4){
              result = readInt(is);
          }
          // Example: a uiDataLength of 4 reads result only, so pDataLen stays 0 and no blob is
          // read; a value of 8 or more reads both ints.
          if(uiDataLength>=8) {
              pDataLen = readInt(is);
          }
          if(pDataLen>0){
              // readBytes reads its own length prefix; pDataLen only decides whether a blob
              // follows and does not set its size.
              pucData = readBytes(is);
          }
        }
    }

    public int getUiDataLength() {
        return uiDataLength;
    }

    public void setUiDataLength(int uiDataLength) {
        this.uiDataLength = uiDataLength;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getpDataLen() {
        return pDataLen;
    }

    public void setpDataLen(int pDataLen) {
        this.pDataLen = pDataLen;
    }

    public byte[] getPucData() {
        return pucData;
    }

    public void setPucData(byte[] pucData) {
        this.pucData = pucData;
    }
}
