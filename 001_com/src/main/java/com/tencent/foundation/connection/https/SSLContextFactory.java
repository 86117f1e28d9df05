/*
 * Builds TLS SSLContexts for the https helpers from one shared instance. One context gets
 * AcceptAllTrustManager as its only trust manager. The other loads each PEM string into an empty
 * in-memory key store and lets the platform's default TrustManagerFactory derive the trust
 * managers from it. Neither passes key managers, and both pass a null SecureRandom, which makes
 * SSLContext use its default source.
 */
package com.tencent.foundation.connection.https;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Makes the SSL contexts of the https helpers: one that checks servers with AcceptAllTrustManager,
 * and one that trusts only the given PEM certificates.
 */
public class SSLContextFactory {
    private static final SSLContextFactory sInstance = new SSLContextFactory();

    private SSLContextFactory() {
    }

    public static SSLContextFactory getInstance() {
        return sInstance;
    }

    public SSLContext makeContextToTrustAll() throws Exception {
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new TrustManager[]{new AcceptAllTrustManager()}, null);
        return context;
    }

    public SSLContext makeContextWithServer(String[] certificates) throws Exception {
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null initialises an empty key store; without this call setCertificateEntry
        // throws.
        keyStore.load(null, null);
        for (int i = 0; i < certificates.length; i++) {
            // PEM text is ASCII. Aliases follow the array order (server0, server1, and so on), and
            // a string that does not parse aborts the whole call with an exception.
            Certificate certificate = certificateFactory.generateCertificate(
                    new ByteArrayInputStream(certificates[i].getBytes(StandardCharsets.US_ASCII)));
            keyStore.setCertificateEntry("server" + i, certificate);
        }
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The trust managers are built from the certificate entries just loaded, so verification
        // starts from these certificates rather than the system store.
        trustManagerFactory.init(keyStore);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, trustManagerFactory.getTrustManagers(), null);
        return context;
    }
}
