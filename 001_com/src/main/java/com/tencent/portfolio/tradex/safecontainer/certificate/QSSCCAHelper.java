/*
 * Static helpers for certificate handling in an Android context: locating a CA file or stream,
 * fetching the X.509 certificate list for a host, reading an OpenSSL flag and splitting a subject
 * name into a map. Each static method passes its own id, the flag 1 and its arguments to trade,
 * with no receiver, and casts the result. The class also carries a PEM-armoured certificate
 * constant, subject-name suffix constants and a static map from strings to certificate lists.
 */
package com.tencent.portfolio.tradex.safecontainer.certificate;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import yaq.trade;

public class QSSCCAHelper {
    private static final String TAG = QSSCCAHelper.class.getSimpleName();

    // PEM 格式的内置证书
    public static final String CERTIFICATE_CONTENT = "-----BEGIN CERTIFICATE-----\n" +
            "MIIGUzCCBTugAwIBAgIMZPzxnSVtHQsOppV+MA0GCSqGSIb3DQEBCwUAMFAxCzAJ\n" +
            "BgNVBAYTAkJFMRkwFwYDVQQKExBHbG9iYWxTaWduIG52LXNhMSYwJAYDVQQDEx1H\n" +
            "bG9iYWxTaWduIFJTQSBPViBTU0wgQ0EgMjAxODAeFw0yMTExMDkwOTA0NTBaFw0y\n" +
            "MjEyMTEwOTA0NTBaMHIxCzAJBgNVBAYTAkNOMRIwEAYDVQQIDAnlub/kuJznnIEx\n" +
            "EjAQBgNVBAcMCea3seWcs+W4gjEnMCUGA1UECgwe5rex5Zyz6K+B5Yi46YCa5L+h\n" +
            "5pyJ6ZmQ5YWs5Y+4MRIwEAYDVQQDDAkqLmZkZXAuY24wggEiMA0GCSqGSIb3DQEB\n" +
            "AQUAA4IBDwAwggEKAoIBAQDbOzZFen+LH4N/LsSmFaAOJrGG2jcnBN4gBfdnIf1w\n" +
            "TYQwmI5Eltirfrgsl2Sxn+Y/DFtgckT6HUZ8EifjqgZt/b9gCgl3PymdKDqdUxJl\n" +
            "7ZGWu9OsmirWigLEG/F30JDI1uSf+wHx5V8lnBbOTPeaaWHwXA3HHRIjW54jhFqT\n" +
            "QbdZ7/MPmPD+4kLkYF0H/q24pWJ2HS/wZGxkaYKlOjra7vsuAyBWD/JKiq8Wg09o\n" +
            "8nQN4ilwzaqayA1qnyVs0qFUe65rVUp4bACKTGYk2PZfOsnseIuN3x7Riwdm2ggO\n" +
            "MztSkMjS0OjBojo2B4NU3FOZopfli+IXXKZ0bj2TtItfAgMBAAGjggMJMIIDBTAO\n" +
            "BgNVHQ8BAf8EBAMCBaAwgY4GCCsGAQUFBwEBBIGBMH8wRAYIKwYBBQUHMAKGOGh0\n" +
            "dHA6Ly9zZWN1cmUuZ2xvYmFsc2lnbi5jb20vY2FjZXJ0L2dzcnNhb3Zzc2xjYTIw\n" +
            "MTguY3J0MDcGCCsGAQUFBzABhitodHRwOi8vb2NzcC5nbG9iYWxzaWduLmNvbS9n\n" +
            "c3JzYW92c3NsY2EyMDE4MFYGA1UdIARPME0wQQYJKwYBBAGgMgEUMDQwMgYIKwYB\n" +
            "BQUHAgEWJmh0dHBzOi8vd3d3Lmdsb2JhbHNpZ24uY29tL3JlcG9zaXRvcnkvMAgG\n" +
            "BmeBDAECAjAJBgNVHRMEAjAAMB0GA1UdEQQWMBSCCSouZmRlcC5jboIHZmRlcC5j\n" +
            "bjAdBgNVHSUEFjAUBggrBgEFBQcDAQYIKwYBBQUHAwIwHwYDVR0jBBgwFoAU+O9/\n" +
            "8s14Z6jeb48kjYjxhwMCs+swHQYDVR0OBBYEFMKzUjRLfy5JF1pK5yC8EisxhKhL\n" +
            "MIIBfwYKKwYBBAHWeQIEAgSCAW8EggFrAWkAdwBvU3asMfAxGdiZAKRRFf93FRwR\n" +
            "2QLBACkGjbIImjfZEwAAAX0D8Wg5AAAEAwBIMEYCIQCsjmvDueplYVUAJTdXAM1A\n" +
            "DR6Xrur6mH+o4paS5i86CQIhAMH2hZ7ug95ZYhTySvnr43QNdsfve+YVOkb+ZQCc\n" +
            "yObWAHYAKXm+8J45OSHwVnOfY6V35b5XfZxgCvj5TV0mXCVdx4QAAAF9A/FpNgAA\n" +
            "BAMARzBFAiBKks7CGHta7YzBr9cGbbF76E7BDJClZ0dt7kT7CxmbKwIhAPjC6o/9\n" +
            "2OVA1l4ADYWqNzhdq0/WlsOwWoz7BW115vqPAHYAUaOw9f0BeZxWbbg3eI8MpHrM\n" +
            "GyfL956IQpoN/tSLBeUAAAF9A/FpUAAABAMARzBFAiAV/xNU7otof3XFGa03KyTh\n" +
            "Lv1MZUti/mkfd0Vk9m41LwIhANwTUZe169+YQc1x3zzlFcKhGX0wer0Z7SlkuWK+\n" +
            "p5d9MA0GCSqGSIb3DQEBCwUAA4IBAQBR3lEGAQGJNakYL9S+XDzzoPYC6QHE6PG/\n" +
            "5pqXL6lTPxFZ5kv5zG6FCjr3RXN+MuZ7vW1st+yr3pzU+kqhYD/fV62/92eKuiIV\n" +
            "PZeAxaTJM5dUbrDCKFqbUtvjRcvfZ0XHEbyVaQ+X05mYZXK7uRP6voH35Yznm02D\n" +
            "jhtYO2ccpug+rEo4eyQaHfRDNQIB0l5yZCie1qSThWbNFYALtcgE2p6DUQJ25yQm\n" +
            "1a4lNfzBUay2sy6+/+P2nhY0v5KFPaStKggfdbh3ZBUS3qjnvKUqHV9/qiREpdrm\n" +
            "zSe9yNUdLXg958Y4CQMxG2u+ghrqUOpQKV+HFK4f6HMw0I2xLf3+\n" +
            "-----END CERTIFICATE-----\n";
    /**
     * Release and debug variants of one suffix, each starting with a dot; they differ only in the
     * first label, broker versus broker-debug.
     */
    public final static String ZS_SUBJECT_DN_SUFFIX_RELEASE = ".broker.example";
    public final static String ZS_SUBJECT_DN_SUFFIX_DEBUG = ".broker-debug.example";
    /**
     * CN is the standard attribute type for the common name in X.509 distinguished names.
     */
    public final static String ORIGIN_KEY = "CN";
    /**
     * Holds the key originName; it is public, like ORIGIN_KEY, so code outside this class can use
     * the same spelling.
     */
    public final static String BROKER_CONFIG_ORIGIN_KEY = "originName";

    /**
     * Static and final, so one map is shared by all users of the class; final fixes the reference,
     * not its contents. A plain HashMap is not synchronized, so concurrent writes need outside
     * locking.
     */
    private final static Map<String,List<X509Certificate>> mLocalBroker9CertificateMap = new HashMap<>();

    /**
     * Returns a java.io.File obtained by trade from the given Context; a File object by itself
     * does not show that the file exists.
     */
    public static File getCAFile(Context context) {
        return (File)trade.getobjresult(811,1,context);
    }
    /**
     * The returned InputStream is Closeable, and nothing in this class closes it.
     */
    public static InputStream getCAInputStream(Context context) {
        return (InputStream)trade.getobjresult(812,1,context);
    }
    /**
     * The cast to List<X509Certificate> is unchecked: generics are erased, so a list of another
     * element type passes here and fails with ClassCastException only when an element is read.
     */
    public static List<X509Certificate> getCurrentBrokerGMCertificateList(String host) {
        return (List<X509Certificate>)trade.getobjresult(813,1,host);
    }
    /**
     * A separate call from the instance isOpenSSL methods of QSSCCAConfig and QSSCConfig, with its
     * own id and no receiver.
     */
    public static boolean isOpenSSL() {
        return trade.getZresult(814,1);
    }

    /**
     * Private, so it is called only from within this class; its Map<String,String> cast is
     * unchecked in the same way as the certificate list.
     */
    private static Map<String, String> parseSubject(String subjectDN) {
        return (Map<String,String>)trade.getobjresult(815,1,subjectDN);
    }
}
