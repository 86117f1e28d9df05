/*
 * Builds an SSLContext that trusts certificates stored as text in the app's assets. Each name in
 * serverCertificateNames is read into a string, and the strings are handed in the same order to
 * SSLContextFactory.makeContextWithServer. A failure to read any asset, or to build the context,
 * surfaces as a RuntimeException.
 */
package com.tencent.foundation.connection.https;

import com.tencent.foundation.JarConfig;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.net.ssl.SSLContext;

public class SSLContextWithServer implements GetSSLSocket{
	
	//在此指定自己的cert文件
	private String[] serverCertificateNames = new String[] { "serverCertificateNames1", "serverCertificateNames2" };

	@Override
	public SSLContext getSSLSocket() {

		// One certificate text per asset name, at the same index.
		String[] certificates = new String[serverCertificateNames.length];
		for (int i = 0; i < serverCertificateNames.length; ++i) {
			try {
				certificates[i] = readCaCert(serverCertificateNames[i]);
			} catch (Exception e) {
				// A single unreadable asset aborts the whole call.
				throw new RuntimeException("Fail to read certificate from Resource " + serverCertificateNames[i] + ", please check it whether the certificate is existing");
			}
		}
		
		try {
			return SSLContextFactory.getInstance().makeContextWithServer(certificates);
		} catch (Exception e) {
			throw new RuntimeException("Fail to generate SSLContext to trust self signed certificate");
		}
	}
	
    private String readCaCert(String certName) throws Exception {

        // The name is resolved relative to the assets directory, and the application context must
        // already be set.
        InputStream is = JarConfig.sApplicationContext.getAssets().open(certName);

        String result = readFully(is);

        return result;

    }
    
    private String readFully(InputStream inputStream) throws IOException {

        // A null stream yields an empty string.
        if (null == inputStream)

            return "";

        BufferedInputStream in = null;

        try {

            in = new BufferedInputStream(inputStream);

            ByteArrayOutputStream out = new ByteArrayOutputStream();

            byte[] buf = new byte[1024];

            int len = 0;

            // read returns -1 at the end of the stream, which stops the loop; a read of 0 writes
            // nothing.
            while ((len = in.read(buf)) >= 0) {

                out.write(buf, 0, len);

            }

            // The bytes are decoded with the platform default charset.
            return out.toString();

        } finally {

            // Closing the buffered wrapper also closes the asset stream, even when reading throws.
            if (null != in) {

                in.close();

            }

        }

    }

}
