/*
 * Builds unconnected TLS sockets from a device's settings and logs handshake details. createSocket
 * first registers optional providers. It then gets a socket from TLSManagers using the key, trust
 * and encrypt store settings, enables only the configured protocol and narrows the cipher suites
 * with an include regex followed by an exclude regex. Any failure, including a missing setting, is
 * wrapped in SocketException.
 */
package com.quatetix.net.pool.socket;

import com.quatetix.net.SocketException;
import com.quatetix.net.bean.DeviceInfo;
import com.quatetix.net.log.ConsoleLogger;
import java.util.logging.Level;
import java.util.logging.Logger;

import java.lang.reflect.Constructor;
import java.net.Socket;
import java.security.Provider;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;

public class DeviceSocketSSL{
	
	private static Logger logger = ConsoleLogger.getLogger();
	
	public static Socket createSocket(DeviceInfo deviceInfo)
			throws SocketException {
		try {
			String jsseProvider = deviceInfo.getJsseProvider();
			String jceProvider = deviceInfo.getJceProvider();
			String keyManagerType = deviceInfo.getKeyManagerType();
			String trustManagerType = deviceInfo.getTrustManagerType();
			String protocol = deviceInfo.getProtocol();
			String keyStoreType = deviceInfo.getKeyStoreType();
			String keyStore = deviceInfo.getKeyStore();
			String keyStorePassword = deviceInfo.getKeyStorePassword();
			String trustKeyStoreType = deviceInfo.getTrustKeyStoreType();
			String trustKeyStore = deviceInfo.getTrustKeyStore();
			String trustKeyStorePassword = deviceInfo
					.getTrustKeyStorePassword();
			String encryptKeyStoreType = deviceInfo.getEncryptKeyStoreType();
			String encryptKeyStore = deviceInfo.getEncryptKeyStore();
			String encryptKeyStorePassword = deviceInfo
					.getEncryptKeyStorePassword();
			String includeCipherSuiteFilter = deviceInfo
					.getIncludeCipherSuiteFilter();
			String excludeCipherSuiteFilter = deviceInfo
					.getExcludeCipherSuiteFilter();
			
			loadJsseAndJce(jsseProvider, jceProvider);
			
			SSLSocket socket = (SSLSocket) TLSManagers
					.getSSLContext(jsseProvider, jceProvider, keyManagerType,
							trustManagerType, protocol, keyStoreType, keyStore,
							keyStorePassword, trustKeyStoreType, trustKeyStore,
							trustKeyStorePassword, encryptKeyStoreType,
							encryptKeyStore, encryptKeyStorePassword)
					.getSocketFactory().createSocket();
			// Exactly one protocol is enabled; for example, a protocol of "TLSv1.2" yields the
			// array ["TLSv1.2"].
			socket.setEnabledProtocols(new String[] { protocol });
			
			List<String> filterList = new ArrayList<String>();
			// Filtering starts from the supported suites, not from the socket's default enabled
			// set.
			String[] enabledCipherSuites = socket.getSupportedCipherSuites();
			if (includeCipherSuiteFilter != null
					&& !includeCipherSuiteFilter.equals("")) {
				for (String enabledCipherSuite : enabledCipherSuites) {
					// Pattern.matches must match the whole suite name: ".*GCM.*" keeps
					// TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256, while "GCM" alone keeps nothing.
					if (isMatch(includeCipherSuiteFilter, enabledCipherSuite)) {
						filterList.add(enabledCipherSuite);
					}
				}
				enabledCipherSuites = filterList.toArray(new String[0]);
			}
			if (excludeCipherSuiteFilter != null
					&& !excludeCipherSuiteFilter.equals("")) {
				// The exclude pass reads the include result, or all supported suites, and refills
				// the cleared list with survivors.
				filterList.clear();
				for (String enabledCipherSuite : enabledCipherSuites) {
					if (!isMatch(excludeCipherSuiteFilter, enabledCipherSuite)) {
						filterList.add(enabledCipherSuite);
					}
				}
			}
			// An empty list keeps the socket's default suites, both when no filter is set and when
			// the filters remove every suite.
			if (!filterList.isEmpty())
				socket.setEnabledCipherSuites(filterList.toArray(new String[0]));
			return socket;
		} catch (Exception e) {
			throw new SocketException("Create SSLSocket error :" + e.getMessage(), e);
		}
	}
	
	private static boolean isMatch(String regex, String str) {
		return Pattern.matches(regex, str);
	}
	
	/**
	 * Logs only at INFO level. The client certificate is logged only when a local certificate was sent.
	 */
	public static void handshakeCompleted(HandshakeCompletedEvent event) {
		// The first peer certificate is cast to X509Certificate, and an unverified peer logs a
		// severe message instead of the certificate details.
		if (logger.isLoggable(Level.INFO)) {
			try {
				logger.info("Use SSL protocol is " + event.getSession().getProtocol());
				logger.info("Use SSL cipher suite is " + event.getSession().getCipherSuite());
				
				X509Certificate serverCertificate = ((X509Certificate) event.getPeerCertificates()[0]);
				logger.info("Server certificate issuer is " + serverCertificate.getIssuerDN());
				logger.info("Server certificate subject is " + serverCertificate.getSubjectDN());
				java.security.cert.Certificate[] localCertificates = event.getLocalCertificates();
				if (localCertificates != null && localCertificates.length > 0) {
					X509Certificate clientCertificate = ((X509Certificate) localCertificates[0]);
					logger.info("Client certificate issuer is " + clientCertificate.getIssuerDN());
					logger.info("Client certificate subject is " + clientCertificate.getSubjectDN());
				}
			}
			catch (SSLPeerUnverifiedException e) {
				if (logger.isLoggable(Level.SEVERE)) {
					logger.severe("Get Server certifiacte error: " + e.getMessage());
				}
			}
		}
	}
	
	private static void loadJsseAndJce(String jsseProviderName, String jceProviderName) throws SocketException {
		Provider prov = null;
		
		// A null provider name throws here, and createSocket wraps that in SocketException. The
		// CommonJCE provider is loaded by reflection only if it is not already registered, and the
		// COMMON.SSL system property is set to TRUE.
		if (jceProviderName.equals("CommonJCE") && Security.getProvider(jceProviderName) == null) {
			try {
				Class clsCommonJCE = Class.forName("com.common.jce.provider.CommonProvider");
				if(clsCommonJCE == null){
					throw new SocketException("Init CommonJCE instance failed,the object is null.");
				}
				Constructor c = clsCommonJCE.getConstructor(String.class, String.class);
				prov = (Provider)c.newInstance(null, null);
				Security.addProvider(prov);
				System.setProperty("COMMON.SSL", "TRUE");
			}catch (Exception e) {
				throw new SocketException("Init CommonJCE instance failed", e);
			}
		}
		if (jsseProviderName.equals("SwxaJSSE") && Security.getProvider(jsseProviderName) == null) {
			// SwxaJSSE is registered only when CommonJCE was registered in this same call, because
			// it is constructed around that provider instance.
			if (prov != null ){
				try {
					Class clsSwxaJsse = Class.forName("com.quatetix.tlcp.jsse.provider.SwxaJsseProvider");
					if(clsSwxaJsse == null){
						throw new SocketException("Init SwxaJSSE instance failed,the object is null");
					}
					Constructor c = clsSwxaJsse.getConstructor(Provider.class);
					prov= (Provider)c.newInstance(prov);
					Security.addProvider(prov);
				}catch (Exception e) {
					throw new SocketException("Init SwxaJSSE instance failed", e);
				}
			}
		}
	}
	
}
