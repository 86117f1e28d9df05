// Stand-in for the crypto SDK's response interface of its device connection (com.quatetix SDK class
// missing from the tree): the members the HSM responses implement.
package com.quatetix.net.response;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.logging.Logger;

public interface IResponse {

    void decode(byte[] data);

    void decode(InputStream is) throws IOException;

    int getTotalLength();

    int getResponseCode();

    boolean isSuccess();

    byte[] getResponseData();

    byte[] getResponseData2();

    byte[] getResponseData3();

    int getTaskSN();

    String getErrorInfo();

    void recordLog(Logger logger);

    List<byte[]> toList();
}
