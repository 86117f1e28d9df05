// Stand-in for QMethod privacy protection's event reporter (com.tencent.qmethod.protection.api.IReporter), in the
// callers' name: a(tag, sequence, error, arguments).
package com.tencent.qmethod.protection.api;

import java.util.Map;

public interface IReporter {
    void a(String tag, int seq, Throwable e, Map<String, String> arguments);
}
