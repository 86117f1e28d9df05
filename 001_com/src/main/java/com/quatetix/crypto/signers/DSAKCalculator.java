package com.quatetix.crypto.signers;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Standard interface for classes calculating DSA-like 'k' values.
 */
public interface DSAKCalculator {

	/**
	 * Return true if this calculator is deterministic, false otherwise.
	 * 
	 * @return true if deterministic, otherwise false.
	 */
	boolean isDeterministic();

	/**
	 * Non-deterministic initialiser.
	 * 
	 * @param n
	 *            the order of the DSA group.
	 * @param random
	 *            a source of randomness.
	 */
	void init(BigInteger n, SecureRandom random);

	/**
	 * Deterministic initialiser.
	 * 
	 * @param n
	 *            the order of the DSA group.
	 * @param d
	 *            the DSA private value.
	 * @param message
	 *            the message being signed.
	 */
	void init(BigInteger n, BigInteger d, byte[] message);

	/**
	 * Return the next 'k' value.
	 * 
	 * @return a k value.
	 */
	public BigInteger nextK();
}
