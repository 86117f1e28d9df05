/*
 * Holds quote-request constants: -1 for bad arguments, 0 for success, and a URL template whose %s
 * takes the codes and whose server is read once at class load.
 */
package com.tencent.portfolio.common.qt;

import com.tencent.domain.DomainManager;

public class CQtDataRequestConstant {
    public static final int REQ_ERROR_PARAM = -1;
    public static final int REQ_OK = 0;
    public static final String URL_QT_WITH_HS = (DomainManager.INSTANCE.getQtServer() + "/utf8/q=%s");
}
