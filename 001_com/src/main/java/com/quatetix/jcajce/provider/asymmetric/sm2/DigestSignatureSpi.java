/*
 * Adapts a message digest and an SM2SignatureEncoding engine to the JCA Signature interface. Init
 * converts the key through SM2Util, resets the digest, and opens the engine for signing or
 * verifying. Updates feed only the digest; sign or verify finalises the hash and passes it to the
 * engine. For SM3 variants built with isSM3WithKey, the digest is primed through addId with the
 * public key's coordinates and a fixed identifier. This priming happens at init and again after
 * each finalisation, so several messages can be handled after one init. Nested subclasses fix the
 * digest, the priming flag and the cipherKey flag given to the engine.
 */
package com.quatetix.jcajce.provider.asymmetric.sm2;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import com.quatetix.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.teletrust.TeleTrusTObjectIdentifiers;
import org.bouncycastle.asn1.x509.X509ObjectIdentifiers;
import com.quatetix.crypto.CipherParameters;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.MD2Digest;
import org.bouncycastle.crypto.digests.MD4Digest;
import org.bouncycastle.crypto.digests.MD5Digest;
import org.bouncycastle.crypto.digests.NullDigest;
import org.bouncycastle.crypto.digests.RIPEMD128Digest;
import org.bouncycastle.crypto.digests.RIPEMD160Digest;
import org.bouncycastle.crypto.digests.RIPEMD256Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA224Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SHA384Digest;
import org.bouncycastle.crypto.digests.SHA512Digest;
import com.quatetix.crypto.digests.SM3Digest;
import com.quatetix.crypto.encodings.SM2SignatureEncoding;

import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.SignatureSpi;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;

public class DigestSignatureSpi
    extends SignatureSpi
{
	/**
	 * Affine x of the public key, set only on the SM3 priming path; a non-null value tells sign
	 * and verify to prime the digest again.
	 */
	private BigInteger x;
	
	/**
	 * Affine y, set together with x.
	 */
	private BigInteger y;
	
    /**
     * Fixed 16-byte identifier passed to addId along with the coordinates.
     */
    private static final byte[] ID ={(byte)'1',(byte)'2', (byte)'3', (byte)'4', (byte)'5', (byte)'6', (byte)'7', (byte)'8',
    		                         (byte)'1',(byte)'2', (byte)'3', (byte)'4', (byte)'5', (byte)'6', (byte)'7', (byte)'8'};
    
    
    /**
     * Digest fed by update; it is reset at each init and finalised at each sign or verify.
     */
    private Digest digest;
    /**
     * Engine that signs or checks the finished hash.
     */
    private SM2SignatureEncoding cipher;
    /**
     * When true and the digest is an SM3Digest, init primes the digest with the key coordinates
     * and ID.
     */
    private boolean isSM3WithKey=false;
    /**
     * Passed as the third argument to the engine's init.
     */
    private boolean cipherKey=false; 
    /**
     * Leaves both flags false.
     */
    protected DigestSignatureSpi(
        ASN1ObjectIdentifier digestOid,
        Digest               digest,
        SM2SignatureEncoding cipher)
    {
    	
        this.digest = digest;
        this.cipher = cipher;
    }
    
    /**
     * Sets the priming flag; cipherKey stays false.
     */
    protected DigestSignatureSpi(
            ASN1ObjectIdentifier digestOid,
            Digest               digest,
            SM2SignatureEncoding cipher,
            boolean isSM3WithKey)
        {
           
            this.digest = digest;
            this.cipher = cipher;
           
           this.isSM3WithKey=isSM3WithKey;
        }
    
    /**
     * Sets both the priming flag and the cipherKey flag.
     */
    protected DigestSignatureSpi(
            ASN1ObjectIdentifier digestOid,
            Digest               digest,
            SM2SignatureEncoding cipher,
            boolean isSM3WithKey,
            boolean cipherKey)
        {
           
            this.digest = digest;
            this.cipher = cipher;
            this.cipherKey=cipherKey;
           this.isSM3WithKey=isSM3WithKey;
        }

    /**
     * Form without an OID; both flags stay false.
     */
    protected DigestSignatureSpi(
        Digest               digest,
        SM2SignatureEncoding cipher)
    {   
        this.digest = digest;
        this.cipher = cipher;
    }

    /**
     * Class name used in error messages, or null for a null key.
     */
    private String getType(Object key)
    {
        if (key == null)
        {
            return null;
        }
        return key.getClass().getName();
    }

    /**
     * Only ECPublicKey instances are accepted; a provider SM2 key is matched first so it uses its
     * own converter.
     */
    protected void engineInitVerify(
            PublicKey publicKey) throws InvalidKeyException
        {
        	CipherParameters     param;
            if (publicKey instanceof ECPublicKey) {

                if (publicKey instanceof JCESM2PublicKey) {
                    param = SM2Util.generatePublicKeyParameter((JCESM2PublicKey) publicKey);
                } else if (publicKey instanceof ECPublicKey) {
                    param = SM2Util.generateECPublicKeyParameter((ECPublicKey) publicKey);
                } else {
                    throw new InvalidKeyException("Invalid sm2 public key");
                }
            } else {
            	  throw new InvalidKeyException("Supplied key (" + getType(publicKey) + ") is not a ECPublicKey instance");
            }

            // Discards data fed before this init, so the hash covers only the priming below and
            // later updates.
            digest.reset();
            // Priming needs both an SM3 digest and the flag; for any other digest, x and y are not
            // set here.
            if( (digest instanceof SM3Digest) && (isSM3WithKey) ){
            	if (publicKey instanceof JCESM2PublicKey) {
            		JCESM2PublicKey key=(JCESM2PublicKey)publicKey;
            		x=key.getW().getAffineX();
            		y=key.getW().getAffineY();
            	} else if (publicKey instanceof ECPublicKey) {
            	    ECPublicKey key=(ECPublicKey) publicKey;
            	    x=key.getW().getAffineX();
            	    y=key.getW().getAffineY();
            	} else {
            		  throw new InvalidKeyException("Invalid sm2 public key");
            	}
            	
            	// Both coordinates must be present before priming; a null one raises
            	// InvalidKeyException.
            	if( (x== null) || (y==null) ){
            		throw new InvalidKeyException("x or y is null");
            	}
            	((SM3Digest)digest).addId(x,y,ID);
            }	
            
            // Opens the engine for verifying (false) with the converted key and the cipherKey
            // flag.
            cipher.init(false, param,cipherKey);
        }

    /**
     * Signing counterpart of engineInitVerify. A generic ECPrivateKey is re-parsed from its PKCS#8
     * encoding into a JCESM2PrivateKey through KeyFactory, so getX and getY can supply the
     * coordinates; param is then rebuilt from that key.
     */
    protected void engineInitSign(
            PrivateKey privateKey) throws InvalidKeyException
        {
        	CipherParameters     param;
            if (privateKey instanceof ECPrivateKey) {
                if (privateKey instanceof JCESM2PrivateKey) {
                    param = SM2Util.generatePrivateKeyParameter((JCESM2PrivateKey) privateKey);
                } else if (privateKey instanceof ECPrivateKey) {
                    param = SM2Util.generateECPrivateKeyParameter((ECPrivateKey) privateKey);
                } else {
                    throw new InvalidKeyException("Not a valid SM2 public key");
                }
            } else {
            	throw new InvalidKeyException("Supplied key (" + getType(privateKey) + ") is not a ECPrivateKey instance");
            }

            digest.reset();
            if(digest instanceof SM3Digest) {
            	if( isSM3WithKey) {
            		if (privateKey instanceof JCESM2PrivateKey) {
                    	   JCESM2PrivateKey key=(JCESM2PrivateKey)privateKey;
                    	   param=SM2Util.generatePrivateKeyParameter(key);
                    	   x=key.getX();
                		   y=key.getY();
                    } else if (privateKey instanceof ECPrivateKey) {
                    	try 
                		{
 						 // Any failure of the lookup, cast or parse is reported as
 						 // InvalidKeyException with the cause's message.
 						 JCESM2PrivateKey key=(JCESM2PrivateKey)KeyFactory.getInstance("SM2", "SwxaJCE").generatePrivate(new PKCS8EncodedKeySpec(privateKey.getEncoded()));
                    	 param=SM2Util.generatePrivateKeyParameter(key);
                		 x=key.getX();
            	      	    y=key.getY();
                		} catch (Exception e) {
                			throw new InvalidKeyException("Key conversion error:"+e.getMessage());
                		}
                	} else {
                		 throw new InvalidKeyException("Not a valid SM2 public key");
                	}
            		// A missing coordinate stops priming with InvalidKeyException.
            		if( (x== null) || (y==null) ){
                		throw new InvalidKeyException(" X or Y in public key is null");
                	}
            		((SM3Digest)digest).addId(x,y,ID);
            	}
            }	
            
            // Opens the engine for signing (true).
            cipher.init(true, param,cipherKey);
        }

    /**
     * Data goes only to the digest; the engine sees nothing until engineSign or engineVerify.
     */
    protected void engineUpdate(
        byte    b)
        throws SignatureException
    {
        digest.update(b);
    }

    protected void engineUpdate(
        byte[]  b,
        int     off,
        int     len)
        throws SignatureException
    {
        digest.update(b, off, len);
    }

    protected byte[] engineSign()
        throws SignatureException
    {
        // The hash length comes from digest.getDigestSize; for noneSM2 the NullDigest passes the
        // fed bytes through unhashed, so the caller supplies the value to sign.
        byte[]  hash = new byte[digest.getDigestSize()];
        digest.doFinal(hash, 0);
        
        // After doFinal, the digest is primed again with the stored coordinates, the same step
        // init takes, so the next signature on this instance starts the same way. x is set only
        // when the digest is an SM3Digest, so the cast holds.
        if(x!=null){
    	((SM3Digest)digest).addId(x,y,ID);
        }
        try{
            return cipher.sign(hash, 0, hash.length);
        }
        catch(ArrayIndexOutOfBoundsException e){
            throw new SignatureException("key too small for signature type");
        }
        catch(Exception e){
            throw new SignatureException(e);
        }
    }

    /**
     * Same hashing and re-priming as engineSign, after which the engine checks sigBytes against
     * the hash.
     */
    protected boolean engineVerify(
        byte[]  sigBytes)
        throws SignatureException
    {
        byte[]  hash = new byte[digest.getDigestSize()];
        digest.doFinal(hash, 0);
        if(x!=null){
        	 ((SM3Digest)digest).addId(x,y,ID);
        }	
        // Any exception from the engine becomes a SignatureException rather than a false result.
        try{
            return  cipher.verify(sigBytes, 0, sigBytes.length, hash, 0, hash.length);
        }catch(Exception e){
            throw new SignatureException("sign and verify fail ",e);
        }
    }

    /**
     * Parameter specs are rejected with UnsupportedOperationException.
     */
    protected void engineSetParameter(
        AlgorithmParameterSpec params)
    {
        throw new UnsupportedOperationException("engineSetParameter unsupported");
    }
    
    /**
     * Named parameters are accepted and ignored.
     */
    protected void engineSetParameter(
        String  param,
        Object  value)
    {
    }

    /**
     * No named parameters are kept, so this returns null.
     */
    protected Object engineGetParameter(
        String  param)
    {

        return null;
    }

    /**
     * There are no parameters to report.
     */
    protected AlgorithmParameters engineGetParameters()
    {
        return null;
    }

    /**
     * Signs caller-supplied data without hashing, through NullDigest.
     */
    static public class noneSM2
        extends DigestSignatureSpi
    {
        public noneSM2()
        {
            super(new NullDigest(), new SM2SignatureEncoding());
        }
    }

    /**
     * SM3 without priming: the flag defaults to false, so the hash covers only the message.
     */
    static public class SM3WithoutKeyWithSM2Encryption
    extends DigestSignatureSpi
    {
    	public SM3WithoutKeyWithSM2Encryption()
        {
            super(new SM3Digest(), new SM2SignatureEncoding());
        }
    }
    
    
    
    /**
     * SM3 with priming from the key coordinates and ID.
     */
    static public class SM3WithSM2Encryption
        extends DigestSignatureSpi
    {
        public SM3WithSM2Encryption()
        {
            super(null, new SM3Digest(), new SM2SignatureEncoding(),true);
        }
    }
    
    
    
    
    /**
     * SM3 with priming, and cipherKey set to true for the engine.
     */
    static public class SM3WIthSM2WithCipherKey
    extends DigestSignatureSpi
{
    public SM3WIthSM2WithCipherKey()
    {
        super(null, new SM3Digest(), new SM2SignatureEncoding(),true,true);
    }
}
    
    
    
    /**
     * SHA-1 digest with the SM2 engine; priming and cipherKey are both off, as in each class
     * below.
     */
    static public class SHA1WithSM2Encryption
    extends DigestSignatureSpi
    {
        public SHA1WithSM2Encryption()
        {
            super(X509ObjectIdentifiers.id_SHA1, new SHA1Digest(), new SM2SignatureEncoding());
        }
    }

    /**
     * SHA-224 digest with the SM2 engine.
     */
    static public class SHA224WithSM2Encryption
        extends DigestSignatureSpi
    {
        public SHA224WithSM2Encryption()
        {
            super(NISTObjectIdentifiers.id_sha224, new SHA224Digest(), new SM2SignatureEncoding());
        }
    }

    /**
     * SHA-256 digest with the SM2 engine.
     */
    static public class SHA256WithSM2Encryption
        extends DigestSignatureSpi
    {
        public SHA256WithSM2Encryption()
        {
            super(NISTObjectIdentifiers.id_sha256, new SHA256Digest(), new SM2SignatureEncoding());
        }
    }

    /**
     * SHA-384 digest with the SM2 engine.
     */
    static public class SHA384WithSM2Encryption
        extends DigestSignatureSpi
    {
        public SHA384WithSM2Encryption()
        {
            super(NISTObjectIdentifiers.id_sha384, new SHA384Digest(), new SM2SignatureEncoding());
        }
    }

    /**
     * SHA-512 digest with the SM2 engine.
     */
    static public class SHA512WithSM2Encryption
        extends DigestSignatureSpi
    {
        public SHA512WithSM2Encryption()
        {
            super(NISTObjectIdentifiers.id_sha512, new SHA512Digest(), new SM2SignatureEncoding());
        }
    }

    /**
     * MD2 digest with the SM2 engine.
     */
    static public class MD2WithSM2Encryption
        extends DigestSignatureSpi
    {
        public MD2WithSM2Encryption()
        {
            super(PKCSObjectIdentifiers.md2, new MD2Digest(), new SM2SignatureEncoding());
        }
    }

    /**
     * MD4 digest with the SM2 engine.
     */
    static public class MD4WithSM2Encryption
        extends DigestSignatureSpi
    {
        public MD4WithSM2Encryption()
        {
            super(PKCSObjectIdentifiers.md4, new MD4Digest(), new SM2SignatureEncoding());
        }
    }

    /**
     * MD5 digest with the SM2 engine.
     */
    static public class MD5WithSM2Encryption
        extends DigestSignatureSpi
    {
        public MD5WithSM2Encryption()
        {
            super(PKCSObjectIdentifiers.md5, new MD5Digest(), new SM2SignatureEncoding());
        }
    }

    /**
     * RIPEMD-160 digest with the SM2 engine.
     */
    static public class RIPEMD160WithSM2Encryption
            extends DigestSignatureSpi
        {
            public RIPEMD160WithSM2Encryption()
            {
                super(TeleTrusTObjectIdentifiers.ripemd160, new RIPEMD160Digest(), new SM2SignatureEncoding());
            }
        }

    /**
     * RIPEMD-128 digest with the SM2 engine.
     */
    static public class RIPEMD128WithSM2Encryption
            extends DigestSignatureSpi
        {
            public RIPEMD128WithSM2Encryption()
            {
                super(TeleTrusTObjectIdentifiers.ripemd128, new RIPEMD128Digest(), new SM2SignatureEncoding());
            }
        }

    /**
     * RIPEMD-256 digest with the SM2 engine.
     */
    static public class RIPEMD256WithSM2Encryption
            extends DigestSignatureSpi
        {
            public RIPEMD256WithSM2Encryption()
            {
                super(TeleTrusTObjectIdentifiers.ripemd256, new RIPEMD256Digest(), new SM2SignatureEncoding());
            }
        }
}
