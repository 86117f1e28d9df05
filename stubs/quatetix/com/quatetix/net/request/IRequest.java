// Stand-in for the crypto SDK's request interface of its device connection (com.quatetix SDK class
// missing from the tree): the members the HSM requests implement.
package com.quatetix.net.request;

import java.util.logging.Logger;

public interface IRequest {

    int getTotalLength();

    int getCommand();

    int getTaskSN();

    void encode();

    void recordLog(Logger logger);

    byte[] getRequestMsg();
}
