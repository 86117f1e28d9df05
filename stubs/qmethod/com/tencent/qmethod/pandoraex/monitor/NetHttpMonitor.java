// Stand-in for QMethod (PandoraEx) privacy-call monitoring: URL connections, handed on to URL.openConnection.
package com.tencent.qmethod.pandoraex.monitor;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class NetHttpMonitor {
    public static URLConnection openConnection(URL url) throws IOException {
        return url.openConnection();
    }
}
