/*
 * Adds Config-driven setup and teardown to ISDSCrypto, both throwing CryptoException.
 */
package com.quatetix.devicev4.api;

import com.quatetix.devicev4.crypto_hsm.config.Config;

public interface ISDSCryptoInternal extends ISDSCrypto {
	public void initCrypto(Config config) throws CryptoException;

	public void destroyCrypto() throws CryptoException;
}
