/*
 * Presents the keys held on a crypto device as a read-only Java KeyStore. engineLoad asks the
 * device which key slots of three kinds are in use. For each used slot it gets an RSA or SM2 key
 * pair, or an SM4 secret key, from the device provider and files it by alias in one of two maps.
 * The lookup methods check the key-pair map first and then the secret-key map. Certificates are
 * not stored but built on demand as self-signed X.509 certificates, and every write or delete
 * throws. Before engineLoad runs, both maps are empty, so every lookup finds nothing.
 */
package com.quatetix.jcajce.provider.keystore.swks;

import org.bouncycastle.asn1.x509.X509Name;
import com.quatetix.crypto.RuntimeCryptoException;
import com.quatetix.devicev4.SwxaDeviceFactory;
import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.api.ISDSCrypto;
import com.quatetix.devicev4.util.PrintUtil;
import org.bouncycastle.x509.X509V3CertificateGenerator;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class SWKSKeyStore1 extends KeyStoreSpi
{

	protected SecureRandom random = new SecureRandom();

	/**
	 * Alias to key pair for the RSA and SM2 slots; engineLoad is the only method that fills it,
	 * and the certificate and alias lookups use only this map.
	 */
	private HashMap<String, KeyPair> cache = new HashMap<String, KeyPair>();
	/**
	 * Alias to SM4 secret key; these entries have no public key, so they never get a certificate
	 * or match in findAlias.
	 */
	private HashMap<String, SecretKey> secretKeyHashMap = new HashMap<String, SecretKey>();

	/**
	 * Copies the aliases into a Vector, key-pair aliases first and then secret-key aliases; order
	 * inside each group follows HashMap iteration and is not fixed.
	 */
	public Enumeration<String> engineAliases() {
		Enumeration e = null;
		Vector v = new Vector();
		for (Iterator i = cache.keySet().iterator(); i.hasNext(); v.addElement(i.next()));
		for (Iterator i = secretKeyHashMap.keySet().iterator(); i.hasNext(); v.addElement(i.next()));
		e = v.elements();
		return e;
	}

	/**
	 * True if either map holds the alias; the key-pair map is checked first.
	 */
	public boolean engineContainsAlias(String s) {
		if(cache.containsKey(s))
			return cache.containsKey(s);
		return secretKeyHashMap.containsKey(s);
	}



	public void engineDeleteEntry(String s) throws KeyStoreException {
		throw new KeyStoreException("HSM not support delete");
	}

	/**
	 * Builds a new certificate on every call. For a secret-key alias or an unknown alias,
	 * cache.get gives null, genCert fails inside its try block, and the result is null.
	 */
	public Certificate engineGetCertificate(String s) {
		Certificate cert=genCert(cache.get(s) );
		return cert;
	}

	/**
	 * Matches by the certificate's public key, not by the certificate itself, so any certificate
	 * carrying a loaded public key maps to that key's alias.
	 */
	public String engineGetCertificateAlias(Certificate cert) {
		java.security.PublicKey pk = cert.getPublicKey();
		if(pk ==null )
			return null;
		return findAlias(pk);
	}

	public Certificate[] engineGetCertificateChain(String s) {
		return null;
	}

	public Date engineGetCreationDate(String s) {
		return null;
	}

	/**
	 * The password is ignored. A key-pair alias returns the private key, otherwise the secret key,
	 * or null if neither map has the alias.
	 */
	public Key engineGetKey(String s, char[] ca) throws NoSuchAlgorithmException,
			UnrecoverableKeyException {

		if(cache.get(s)==null)
			return secretKeyHashMap.get(s);
		return cache.get(s).getPrivate();
	}


	/**
	 * No trusted-certificate entries exist, so this is false for every alias.
	 */
	public boolean engineIsCertificateEntry(String s) {
		return false;
	}
	

	/**
	 * Every entry is a key entry, so this gives the same answer as engineContainsAlias.
	 */
	public boolean engineIsKeyEntry(String s) {
		if(cache.containsKey(s))
			return cache.containsKey(s);
		return secretKeyHashMap.containsKey(s);
	}

	/**
	 * The stream and password are ignored. Calling it again overwrites entries with the same alias
	 * but never removes others.
	 */
	public void engineLoad(InputStream inputstream, char[] ca) throws IOException,
			NoSuchAlgorithmException, CertificateException {

		ISDSCrypto crypto=null;
		try {
			crypto = SwxaDeviceFactory.getInstance();
		} catch (Exception e) {
			throw new RuntimeCryptoException("get HSM instanse error", e);
		} 
	
		int status[] = null;
		try {
			// Each element stands for one slot, and a value above zero marks it as used; the array
			// is replaced by each of the three queries.
			status = crypto.getKeyStatus(4);
		} catch (CryptoException e) {
			throw new RuntimeException("crypto.getKeyStatus(GlobalData.SGD_RSA) Error:"+e.getMessage(),e);
		}
		
		for (int i = 0; i < status.length; i++) {
			if (status[i] > 0) {
				// 存在， 创建密钥对
				try {
					KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(
							"RSA", "SwxaJCE");
					// 密钥索引放在高16位
					keyPairGen.initialize((i+1) << 16);
					// Generating here with the slot number as the init value gets a handle to the
					// existing device key rather than a fresh random pair.
					KeyPair keyPair=keyPairGen.generateKeyPair();
					
					// A null pair or a pair whose public key has no encoding is skipped without
					// error.
					if(keyPair!=null){
						byte[] pub=keyPair.getPublic().getEncoded();
						if(pub!=null){
							// Aliases are 1-based: for i = 2 the init value is 3 << 16 = 196608
							// and the alias is "RSAKey3".
							cache.put("RSAKey"+String.valueOf(i+1), keyPair);
						}
					}
				} catch (NoSuchProviderException e) {
					throw new NoSuchAlgorithmException("NoSuchProviderException Error:"+e.getMessage(), e);
				}
			}
		}		
				
		try {
			status = crypto.getKeyStatus(3);
		} catch (CryptoException e) {
			throw new RuntimeException("crypto.getKeyStatus(GlobalData.SGD_SM2) Error:"+e.getMessage(),e);
		}
		
		for (int i = 0; i < status.length; i++) {
			if (status[i] > 0) {
				// 存在， 创建密钥对
				try {
					KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(
							"SM2", "SwxaJCE");
					// Same slot encoding as the RSA loop; slot i = 0 gives 65536 and alias
					// "SM2Key1".
					keyPairGen.initialize((i+1) << 16);
					KeyPair keyPair=keyPairGen.generateKeyPair();
					
					if(keyPair!=null){
						byte[] pub=keyPair.getPublic().getEncoded();
						if(pub!=null){
							cache.put("SM2Key"+String.valueOf(i+1), keyPair);
						}
					}
				} catch (NoSuchProviderException e) {
					throw new NoSuchAlgorithmException("NoSuchProviderException Error:"+e.getMessage(), e);
				}
			}
		}
		try {
			status = crypto.getKeyStatus(1);
		} catch (CryptoException e) {
			throw new RuntimeException("crypto.getKeyStatus(GlobalData.SGD_RSA) Error:"+e.getMessage(),e);
		}
		for (int i = 0; i < status.length; i++) {
			if (status[i] > 0) {
				// 存在， 创建对称密钥
				KeyGenerator keyGen;
				try {
					keyGen = KeyGenerator.getInstance("SM4", "SwxaJCE");
					// The int passed to init carries the slot number in its high 16 bits, as in
					// the key-pair loops, not a key size.
					keyGen.init((i+1) << 16);
					SecretKey key=keyGen.generateKey();				
					if(key!=null){
						byte[] encoded=key.getEncoded();
						if(encoded!=null){
							secretKeyHashMap.put("SM4Key"+String.valueOf(i+1), key);
						}
					}
				} catch (NoSuchProviderException e) {
					throw new NoSuchAlgorithmException("NoSuchProviderException Error:"+e.getMessage(), e);
				}
			}
		}	
	}

	@Override
	public void engineSetCertificateEntry(String alias, Certificate cert)
			throws KeyStoreException {
		throw new KeyStoreException("HSM not support.");
	}

	@Override
	public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain)
			throws KeyStoreException {
		throw new KeyStoreException("HSM not support.");
	}

	@Override
	public void engineSetKeyEntry(String alias, Key key, char[] password,
			Certificate[] chain) throws KeyStoreException {
		throw new KeyStoreException("HSM not support import internal  Key.");
	}

	@Override
	public int engineSize() {
		// The three alias prefixes are distinct, so no alias is counted twice.
		return cache.size()+secretKeyHashMap.size();
	}

	@Override
	public void engineStore(OutputStream outputstream, char[] password) throws IOException,
			NoSuchAlgorithmException, CertificateException {
		// Nothing is persisted; the entries live on the device and are rebuilt by engineLoad.
		return;
	}


	
	/**
	 * Any public key algorithm other than "RSA" takes the SM2 path. Exceptions, including a null
	 * key pair, are printed and turned into a null return.
	 */
	private Certificate genCert(KeyPair keyPair) {

		try {
			if("RSA".equals(keyPair.getPublic().getAlgorithm())){
				return genRsaCert(keyPair, keyPair.getPublic(), "CN=SWXA", "CN=SWXA");
			}else{
				return  genSm2Cert(keyPair, keyPair.getPublic(), "CN=SWXA","CN=SWXA");
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	private X509Certificate genRsaCert(KeyPair keyPair, PublicKey publicKey, String issuerDN, String subjectDN) throws Exception   
    {   
        // Serial number 1 and issuer equal to subject, so each certificate is self-signed and all
        // certificates share that serial.
        BigInteger serialNum = BigInteger.valueOf(1);     
        X509V3CertificateGenerator v3CertGen = new X509V3CertificateGenerator();     
        /** *//* 
         * 签发者 
         */  
        v3CertGen.setIssuerDN(new X509Name(issuerDN));
        /** *//* 
         * 主体名 
         */  
        v3CertGen.setSubjectDN(new X509Name(subjectDN));
        /** *//* 
         * 签发日期 
         */ 
         Date start = new Date(); 
         Date end = new Date();
         // Validity ends one calendar year after the current time, at the same month, day and
         // time.
         end.setYear(start.getYear() + 1);
       
        v3CertGen.setNotBefore(start);   
        /** *//* 
         * 有效日期 
         */  
        v3CertGen.setNotAfter(end);
        /** *//* 
         * 序列号 
         */  
        v3CertGen.setSerialNumber(serialNum);      
        /** *//* 
         * 签名算法 
         */  
        v3CertGen.setSignatureAlgorithm("SHA1WithRSA");     
        /** *//* 
         * 公钥 
         */  
        v3CertGen.setPublicKey(publicKey);     
        // Signs with the pair's own private key, so the signature is made by the provider that
        // owns that key.
        return v3CertGen.generate(keyPair.getPrivate());   
    } 
    
    private X509Certificate genSm2Cert(KeyPair keyPair, PublicKey publicKey, String issuerDN, String subjectDN) throws Exception   
    {   
        // Same steps as genRsaCert; only the signature algorithm differs.
        BigInteger serialNum = BigInteger.valueOf(1);     
        X509V3CertificateGenerator v3CertGen = new X509V3CertificateGenerator();     
        /** *//* 
         * 签发者 
         */  
        v3CertGen.setIssuerDN(new X509Name(issuerDN));
        /** *//* 
         * 主体名 
         */  
        v3CertGen.setSubjectDN(new X509Name(subjectDN));
        /** *//* 
         * 签发日期 
         */ 
         Date start = new Date(); 
         Date end = new Date();
         end.setYear(start.getYear() + 1);
       
        v3CertGen.setNotBefore(start);   
        /** *//* 
         * 有效日期 
         */  
        v3CertGen.setNotAfter(end);
        /** *//* 
         * 序列号 
         */  
        v3CertGen.setSerialNumber(serialNum);      
        /** *//* 
         * 签名算法 
         */  
        v3CertGen.setSignatureAlgorithm("SM3WithSM2");     
        /** *//* 
         * 公钥 
         */  
        v3CertGen.setPublicKey(publicKey);     
        return v3CertGen.generate(keyPair.getPrivate());   
    } 


	/**
	 * Linear scan over the key-pair map, comparing encoded public keys byte for byte; the first
	 * match is returned, and null if none match.
	 */
	private String findAlias(java.security.PublicKey publicKey) {

		Iterator it = cache.keySet().iterator();
		
		String pg=PrintUtil.toHexString(publicKey.getEncoded());			
		while(it.hasNext()){
			String key=(String) it.next();
			if(Arrays.equals(cache.get(key).getPublic().getEncoded(),publicKey.getEncoded())){
				return key;
			}

		}
		return null;
	}


	static final int CERTIFICATE = 1;

	static final int KEY = 2;

	static final int NULL = 0;

	static final int KEY_PRIVATE = 0;

	static final int KEY_PUBLIC = 1;

	static final int KEY_SECRET = 2;

	static final int SECRET = 3;

	static final int SEALED = 4;

	/**
	 * Adds no members, so it behaves exactly like SWKSKeyStore1 under another class name.
	 */
	public static class SwxaStore1 extends SWKSKeyStore1
	{
	}

}
