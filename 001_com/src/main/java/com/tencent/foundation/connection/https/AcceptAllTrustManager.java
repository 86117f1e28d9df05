/*
 * Verifies certificate chains by delegating to the platform's default X.509 trust manager, which
 * each instance looks up once from the default TrustManagerFactory. Both check methods rethrow a
 * rejected chain as an unchecked IllegalStateException, and they fail the same way when no default
 * manager was found.
 */
package com.tencent.foundation.connection.https;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 使用系统默认的证书校验<BR>
 */

public class AcceptAllTrustManager implements X509TrustManager {
    /**
     * Resolved at construction and left null if the lookup failed, which later turns every check
     * into an exception.
     */
    private final X509TrustManager mDefaultTrustManager = findDefaultTrustManager();

    private static X509TrustManager findDefaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's installed CA certificates.
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (Exception e) {
        }
        // Reached when the factory offers no X.509 manager or its setup threw.
        return null;
    }

    private X509TrustManager requireDefaultTrustManager() {
        if (mDefaultTrustManager == null) {
            throw new IllegalStateException("No default X509TrustManager available");
        }
        return mDefaultTrustManager;
    }

    public void checkClientTrusted(X509Certificate[] chain, String authType) {
        try {
            requireDefaultTrustManager().checkClientTrusted(chain, authType);
        } catch (CertificateException e) {
            throw new IllegalStateException(e);
        }
    }


    public void checkServerTrusted(X509Certificate[] chain, String authType) {
        try {
            requireDefaultTrustManager().checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            throw new IllegalStateException(e);
        }
    }

    public X509Certificate[] getAcceptedIssuers() {
        if (mDefaultTrustManager == null) {
            // With no delegate, an empty array is returned instead of null.
            return new X509Certificate[0];
        }
        return mDefaultTrustManager.getAcceptedIssuers();
    }

}
