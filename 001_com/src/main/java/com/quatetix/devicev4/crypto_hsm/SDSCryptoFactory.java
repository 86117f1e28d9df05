/*
 * Builds ISDSCrypto instances from several kinds of input: an address and port, credentials, a
 * config stream, HSMInfo entries or only a pool size. Each public getInstance forwards to a
 * private newInstance that asks ConfigFactory for a Config and rethrows any ConfigException as a
 * CryptoException with the same message. All paths then meet in newInstance(Config). That method
 * picks the implementation from the config's device number and calls initCrypto before returning
 * it. On failure it destroys the half-built instance and wraps the error.
 */
package com.quatetix.devicev4.crypto_hsm;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.api.ISDSCrypto;
import com.quatetix.devicev4.api.ISDSCryptoFactory;
import com.quatetix.devicev4.api.ISDSCryptoInternal;
import com.quatetix.devicev4.crypto_hsm.config.Config;
import com.quatetix.devicev4.crypto_hsm.config.ConfigException;
import com.quatetix.devicev4.crypto_hsm.config.ConfigFactory;
import com.quatetix.devicev4.crypto_hsm.sds.CMDCrypto;
import com.quatetix.devicev4.crypto_hsm.sds.LIBCrypto;
import com.quatetix.devicev4.crypto_hsm.sds.SKFCrypto;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.bean.HSMInfo;
import com.quatetix.devicev4.log.CryptoLogger;
import java.util.logging.Level;
import java.util.logging.Logger;

import java.io.InputStream;
import java.util.List;

/**
 * SDSCrypto工厂类
 * 
 */
public class SDSCryptoFactory implements ISDSCryptoFactory {
	/**
	 * Shared SDK logger; the newInstance variants check isLoggable before building each message.
	 */
	private static Logger logger = CryptoLogger.logger;

	public SDSCryptoFactory() {

	}

	/**
	 * ISDSCryptoFactory接口的实现
	 */
	public ISDSCrypto getInstance() throws CryptoException {
		// All three nulls go to ConfigFactory.getConfig(ip, port, logPath), which decides what
		// defaults apply.
		return this.getInstance(null, null, null);
	}

	/**
	 * ISDSCryptoFactory接口的实现
	 */
	public ISDSCrypto getInstance(String ip, String port, String logPath) throws CryptoException {
		return newInstance(ip, port, logPath);
	}

	/**
	 * ISDSCryptoFactory接口的实现
	 */
	public ISDSCrypto getInstance(String configXmlPath) throws CryptoException {
		return this.getInstance(configXmlPath, null, null, null);
	}

	/**
	 * ISDSCryptoFactory接口的实现
	 */
	public ISDSCrypto getInstance(InputStream inputStream) throws CryptoException {
		// The stream-based config is built with no keystore, auth key or path override.
		return newInstance(inputStream, null, null, null);
	}

	/**
	 * ISDSCryptoFactory接口的实现
	 */
	public ISDSCrypto getInstance(String ip, String port, String user, String password) throws CryptoException {
		return newInstance(ip, port, user, password);
	}

	/**
	 * ISDSCryptoFactory接口的实现
	 */
	public ISDSCrypto getInstance(HSMInfo hsmInfo, int poolSize) throws CryptoException {
		return newInstance(hsmInfo, poolSize);
	}

	/**
	 * ISDSCryptoFactory接口的实现
	 */
	public ISDSCrypto getInstance(List<HSMInfo> hsmInfoList, int poolSize) throws CryptoException {
		return newInstance(hsmInfoList, poolSize);
	}

	public ISDSCrypto getInstance(int poolSize) throws CryptoException {
		return newInstance(poolSize);
	}

	private ISDSCryptoInternal newInstance(HSMInfo hsmInfo, int poolSize) throws CryptoException {
		Config config = null;
		try {
			config = ConfigFactory.getConfig(hsmInfo, poolSize);
		} catch (ConfigException e) {
			if (logger.isLoggable(Level.SEVERE))
				logger.severe(e.getMessage());
			// Only the message survives; the ConfigException itself is not attached as the cause.
			throw new CryptoException(e.getMessage());
		}
		return newInstance(config);
	}

	private ISDSCryptoInternal newInstance(List<HSMInfo> hsmInfoList, int poolSize) throws CryptoException {
		Config config = null;
		try {
			config = ConfigFactory.getConfig(hsmInfoList, poolSize);
		} catch (ConfigException e) {
			if (logger.isLoggable(Level.SEVERE))
				logger.severe(e.getMessage());
			throw new CryptoException(e.getMessage());
		}
		return newInstance(config);
	}

	private ISDSCryptoInternal newInstance(String ip, String port, String logPath) throws CryptoException {
		Config config = null;
		try {
			config = ConfigFactory.getConfig(ip, port, logPath);
		} catch (ConfigException e) {
			if (logger.isLoggable(Level.SEVERE))
				logger.severe(e.getMessage());
			throw new CryptoException(e.getMessage());
		}
		return newInstance(config);
	}

	private ISDSCryptoInternal newInstance(String ip, String port, String user, String password)
			throws CryptoException {
		Config config = null;
		try {
			config = ConfigFactory.getConfig(ip, port, user, password);
		} catch (ConfigException e) {
			if (logger.isLoggable(Level.SEVERE))
				logger.severe(ip + e.getMessage());
			throw new CryptoException(e.getMessage());
		}
		return newInstance(config);
	}

	private ISDSCryptoInternal newInstance(InputStream inputStream, String keyStore, String authKey, String path)
			throws CryptoException {
		Config config = null;
		try {
			config = ConfigFactory.getConfig(inputStream, keyStore, authKey, path);
		} catch (ConfigException e) {
			throw new CryptoException(e.getMessage());
		}
		return newInstance(config);
	}

	private ISDSCryptoInternal newInstance(int poolSize) throws CryptoException {
		Config config = null;
		try {
			config = ConfigFactory.getConfig(poolSize);
		} catch (ConfigException e) {
			throw new CryptoException(e.getMessage());
		}
		return newInstance(config);
	}

	/**
	 * Every public path ends here, and each successful call logs the version banner at INFO. The
	 * switch handles CMD (1), LIB (2) and SKF (3). A SOF config (0) or any other number fails at
	 * the default case.
	 */
	private ISDSCryptoInternal newInstance(Config config) throws CryptoException {
		if (logger.isLoggable(Level.INFO))
			logger.info(getVersion());

		ISDSCryptoInternal crypto = null;
		try {
			int device = config.getDevice();
			switch (device) {
			case DeviceType.CMD:
				crypto = new CMDCrypto();
				break;
			case DeviceType.LIB:
				crypto = new LIBCrypto();
				break;
			case DeviceType.SKF:
				crypto = new SKFCrypto();
				break;
			default:
				// This CryptoException is caught just below and rewrapped, so the caller sees
				// "Device initialization failed:Illegal Device Type.".
				throw new CryptoException("Illegal Device Type.");
			}
			crypto.initCrypto(config);
			return crypto;
		} catch (Exception e) {
			// crypto is non-null only once the switch has created an instance, so destroyCrypto
			// runs only after a failed initCrypto. If destroyCrypto itself throws, that exception
			// leaves the method, and the log and wrap below are skipped.
			if (crypto != null)
				crypto.destroyCrypto();
			if (logger.isLoggable(Level.SEVERE))
				logger.log(Level.SEVERE, "Device initialization failed", e);
			// Unlike the ConfigException wrappers above, this one keeps the original exception as
			// the cause.
			throw new CryptoException("Device initialization failed:" + e.getMessage(), e);
		}
	}

	/**
	 * Returns a fixed multi-line banner ending with the release version line; it is only logged.
	 */
	private static String getVersion() {
		return "\n  ____    _    _   _ ____  _____ ____    ____                  _                   \n" +
				" / ___|  / \\  | \\ | / ___|| ____/ ___|  / ___|_ __ _   _ _ __ | |_ ___           \n" +
				" \\___ \\ / _ \\ |  \\| \\___ \\|  _|| |     | |   | '__| | | | '_ \\| __/ _ \\    \n" +
				"  ___) / ___ \\| |\\  |___) | |__| |___  | |___| |  | |_| | |_) | || (_) |         \n" +
				" |____/_/   \\_|_| \\_|____/|_____\\____|  \\____|_|   \\__, | .__/ \\__\\___/     \n" +
				"                                                   |___/|_|                        \n"
				+ " Version:        <v5.3.3.RELEASE>  Release-5.3.3.26\n";
	}
}
