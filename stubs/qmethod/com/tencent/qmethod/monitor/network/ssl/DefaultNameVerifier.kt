// Stand-in for QMethod's default host-name verifier: hands on to the platform's default HTTPS verifier.
package com.tencent.qmethod.monitor.network.ssl

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

class DefaultNameVerifier : HostnameVerifier {
    override fun verify(hostname: String?, session: SSLSession?): Boolean =
        HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
}
