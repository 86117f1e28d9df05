/*
 * Maps KeyStore entry operations onto keys held in an HSM device. Each alias is a type prefix
 * ("RSA_" or "SYM_") followed by a device label. engineSetEntry imports an RSA key pair or a
 * secret key under that label, engineDeleteEntry removes it, and engineGetEntry returns key
 * objects that carry the label rather than secret material. All three use the one device handle
 * taken in the constructor and validate the label with checkLabel before touching the device. The
 * two nested entry types are the only ones these methods accept or return; the remaining
 * KeyStoreSpi methods return fixed values or do nothing.
 */
package com.quatetix.jcajce.provider.keystore.label;

import com.quatetix.crypto.AsymmetricCipherKeyPair;
import com.quatetix.crypto.RuntimeCryptoException;
import com.quatetix.crypto.params.RSAKeyParameters;
import com.quatetix.crypto.params.RSAPrivateCrtKeyParameters;
import com.quatetix.devicev4.SwxaDeviceFactory;
import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.api.ISDSCrypto;
import com.quatetix.devicev4.gb.struct.key.IRSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.IRSArefPublicKey;
import com.quatetix.jcajce.provider.asymmetric.rsa.SwJCERSAPrivateCrtKey;
import com.quatetix.jcajce.provider.asymmetric.rsa.SwJCERSAPublicKey;
import com.quatetix.jcajce.provider.symmetric.HsmSecretKeySpec;
import com.quatetix.util.BigIntegerUitl;
import com.quatetix.util.KeyUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Date;
import java.util.Enumeration;
import java.util.regex.Pattern;

import javax.crypto.SecretKey;

/**
 * Swxa label KeyStore
 *
 */
public class SwLabelKeyStore extends KeyStoreSpi{
    /**
     * Handle to the HSM, obtained once per keystore instance; every import, delete and public-key
     * read below goes through it.
     */
    private ISDSCrypto device = null;

    /**
     * Any exception from the device factory aborts construction, rethrown as a
     * RuntimeCryptoException with the original as its cause.
     */
    public SwLabelKeyStore() {
        try {
            device = SwxaDeviceFactory.getInstance();
        } catch (Exception e) {
            throw new RuntimeCryptoException("Get HSM device instance error",e);
        }
    }

    /**
     * Checks run in a fixed order: alias present, entry of one of the two nested types, known
     * prefix, valid label, then an entry type that matches the prefix. A SecretKeyEntry under
     * "RSA_key01" is therefore rejected only after the label passes. The protection parameter is
     * ignored. Errors are RuntimeCryptoException, which must be unchecked because engineGetEntry
     * throws it without declaring it.
     */
    @Override
    public synchronized void engineSetEntry(String alias, KeyStore.Entry entry, KeyStore.ProtectionParameter protParam)
            throws KeyStoreException {

        //alias cannot be null and blank
        if(alias == null || "".equals(alias))
            throw new RuntimeCryptoException("alias is null or blank space.");

        //entry must be an RSA key pair or a secret key
        if(!(entry instanceof RSAKeyPairEntry) && !(entry instanceof SecretKeyEntry))
            throw new RuntimeCryptoException("Entry should be RSAKeyPairEntry or SecretKeyEntry");

        // The prefix test is case-sensitive and strips exactly four characters, so "RSA_key01"
        // gives the label "key01", while "rsa_key01" falls through to the final error.
        if (alias.startsWith("RSA_")) {
            //RSA key pair import

            String label = alias.substring(4);
            if(!checkLabel(label))
                throw new RuntimeCryptoException("label is error.3-31 alphabetic or numeric.");


            if(!(entry instanceof RSAKeyPairEntry))
                throw new RuntimeCryptoException("Entry should be RSAKeyPairEntry ");

            RSAKeyPairEntry RSAEntry = (RSAKeyPairEntry)entry;

            PublicKey pubKey = RSAEntry.getPubKey();
            PrivateKey privKey = RSAEntry.getPrivKey();

            // RSAKeyPairEntry's constructor already rejects a null public key, so for entries
            // built through it only the private key can be absent here.
            if(privKey == null && pubKey == null) {
                //publicKey and privateKey cannot be null in importing RSA KeyPair
                throw new RuntimeCryptoException("PublicKey and PrivateKey of RSAKeyPairEntry cannt  both be null.");
            }

            IRSArefPublicKey irsArefPublicKey = null;
            IRSArefPrivateKey irsArefPrivateKey = null;

            // Each present key is taken from its standard encoding and converted by KeyUtil into
            // the device's RSA structure. An absent key stays null and is passed to the device as
            // null, as in a public-key-only import.
            if(pubKey != null) {
                byte[] pubKeyInfo = pubKey.getEncoded();
                irsArefPublicKey = KeyUtil.transRSAPubKeyDER2GM(pubKeyInfo);
            }
            if(privKey != null) {
                byte[] privKeyInfo = privKey.getEncoded();
                irsArefPrivateKey = KeyUtil.transRSAPriKeyDER2GM(privKeyInfo);
            }

            try {
                // The device's CryptoException message is appended to the text, but the exception
                // is not kept as the cause, unlike in engineDeleteEntry.
                device.rsaImportKeyPair(label,irsArefPublicKey,irsArefPrivateKey);
            } catch (CryptoException e) {
                throw new RuntimeCryptoException("RSA key pair import error"+ e.getMessage());
            }




        } else if (alias.startsWith("SYM_")) {
            //Symmetric key import
            String label = alias.substring(4);
            if(!checkLabel(label))
                throw new RuntimeCryptoException("label is error.3-31 alphabetic or numeric.");


            if(!(entry instanceof SecretKeyEntry))
                throw new RuntimeCryptoException("Entry should be SecretKeyEntry");

            SecretKeyEntry secretKeyEntry = (SecretKeyEntry)entry;

            SecretKey secretKey = secretKeyEntry.getSecretKey();

            if(secretKey == null) {
                //SecretKey cannot be null
                throw new RuntimeCryptoException("SecretKey of SecretKeyEntry cannt be null.");
            }

            try {
                // The raw encoded bytes are sent with the label. For the listed algorithms,
                // SecretKeyEntry's constructor has already checked their length.
                device.importKey(label,secretKey.getEncoded());
            } catch (CryptoException e) {
                throw new RuntimeCryptoException("Secret key pair import error"+ e.getMessage());
            }
        } else {
            throw new RuntimeCryptoException("alias is not start with 'RSA_' or 'SYM_'");
        }
    }

    /**
     * Applies the same alias and label rules as engineSetEntry, then asks the device to delete the
     * RSA key pair or symmetric key stored under the label. Device errors are rethrown with the
     * CryptoException as cause.
     */
    @Override
    public void engineDeleteEntry(String alias) throws KeyStoreException {

        //alias cannot be null and blank
        if(alias == null || "".equals(alias))
            throw new RuntimeCryptoException("alias is null or blank space.");

        if (alias.startsWith("RSA_")) {
            //RSA key pair delete

            String label = alias.substring(4);
            if(!checkLabel(label))
                throw new RuntimeCryptoException("label is error.3-31 alphabetic or numeric.");

            try {
                device.rsaDeleteKeyPair(label);

            } catch (CryptoException e) {
                throw new RuntimeCryptoException("Delete internal label RSA key pair error", e);
            }


        } else if (alias.startsWith("SYM_")) {
            //Symmetric key
            String label = alias.substring(4);
            if(!checkLabel(label))
                throw new RuntimeCryptoException("label is error.3-31 alphabetic or numeric.");

            try {
                device.deleteKey(label);
            } catch (CryptoException e) {
                throw new RuntimeCryptoException("Delete internal label key error", e);
            }
        } else {
            throw new RuntimeCryptoException("alias is not start with 'RSA_' or 'SYM_'");
        }


    }

    /**
     * Builds key objects that refer to the device key by label; the protection parameter is
     * ignored.
     */
    @Override
    public synchronized KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protParam) {
        //alias cannot be null and blank
        if(alias == null || "".equals(alias))
            throw new RuntimeCryptoException("alias is null or blank space.");

        if (alias.startsWith("RSA_")) {

            String label = alias.substring(4);


            if(!checkLabel(label))
                throw new RuntimeCryptoException("label is error.3-31 alphabetic or numeric.");


            IRSArefPublicKey rsArefPublicKey;
            RSAKeyPairEntry keyEntry;
            BigInteger publicKeyExponent;
            BigInteger publicKeyModulus;
            RSAKeyParameters publicParameters;
            RSAPrivateCrtKeyParameters privateCrtParameters;
            AsymmetricCipherKeyPair keyPair;
            RSAKeyParameters rsaKeyParameters;
            RSAPrivateCrtKeyParameters rsaPrivateCrtKeyParameters;
            SwJCERSAPublicKey swJCERSAPublicKey;
            SwJCERSAPrivateCrtKey swJCERSAPrivateCrtKey;
            try {
                // Only the public key is read from the device. Any failure while reading it or
                // converting E and M, unchecked ones included, is wrapped with its cause.
                rsArefPublicKey = device.getRSAPublicKey(label);
                publicKeyExponent = BigIntegerUitl.toPositiveInteger(rsArefPublicKey.getE());
                publicKeyModulus = BigIntegerUitl.toPositiveInteger(rsArefPublicKey.getM());
            } catch (Exception e) {
                throw new RuntimeCryptoException("Get internal RSA public key error", e);
            }

            //the private key stays in the device; these fixed values only fill the key object, which is used by label
            BigInteger privateKeyD = new BigInteger("0");
            byte pByte[] = "P_PLACEHOLDER".getBytes();
            byte qByte[] = "Q_PLACEHOLDER".getBytes();
            byte dpByte[] = "DP_PLACEHOLDER".getBytes();
            byte dqByte[] = "DQ_PLACEHOLDER".getBytes();
            byte qinvByte[] = "QINV_PLACEHOLDER".getBytes();

            // Each BigInteger is read as a big-endian two's-complement number from the ASCII bytes
            // of a fixed string. It is positive because the first byte is an ASCII letter, below
            // 0x80.
            BigInteger p = new BigInteger(pByte);
            BigInteger q = new BigInteger(qByte);
            BigInteger dp = new BigInteger(dpByte);
            BigInteger dq = new BigInteger(dqByte);
            BigInteger qinv = new BigInteger(qinvByte);
            // Both parameter objects carry the label and the device-reported bit length, and share
            // the modulus and public exponent read above.
            publicParameters = new RSAKeyParameters(
                    null, 0, label, 0,
                    rsArefPublicKey.getBits(),
                    false,
                    publicKeyModulus,
                    publicKeyExponent
            );

            privateCrtParameters = new RSAPrivateCrtKeyParameters(
                    null, 0, label, 0,
                    rsArefPublicKey.getBits(), publicKeyModulus, publicKeyExponent,
                    privateKeyD,
                    p, q, dp, dq, qinv
            );

            // The public and private parameters pass through AsymmetricCipherKeyPair and are cast
            // back to their RSA types before being wrapped as JCE key objects.
            keyPair = new AsymmetricCipherKeyPair(publicParameters, privateCrtParameters);
            rsaKeyParameters = (RSAKeyParameters)keyPair.getPublic();
            rsaPrivateCrtKeyParameters = (RSAPrivateCrtKeyParameters)keyPair.getPrivate();

            swJCERSAPublicKey = new SwJCERSAPublicKey(rsaKeyParameters);
            swJCERSAPrivateCrtKey = new SwJCERSAPrivateCrtKey(rsaPrivateCrtKeyParameters);

            // The returned entry always holds both keys, so this path never yields a null private
            // key.
            keyEntry = new RSAKeyPairEntry(swJCERSAPublicKey,swJCERSAPrivateCrtKey);


            return keyEntry;

        } else if (alias.startsWith("SYM_")) {

            String label = alias.substring(4);

            if(!checkLabel(label))
                throw new RuntimeCryptoException("label is error.3-31 alphabetic or numeric.");

            SecretKey key;

            //the key value stays in the device; the key is referenced by label
            byte[] keyBytes = new byte[16];

            // The 16 zero bytes only give the spec a value, and the algorithm "swxaLabel" makes
            // SecretKeyEntry skip its length check. No device call is made; the entry is built
            // from the label alone.
            key = new HsmSecretKeySpec(label, keyBytes, "swxaLabel");
            SecretKeyEntry entry = new SecretKeyEntry(key);



            return entry;
        } else {
            throw new RuntimeCryptoException("alias is not start with 'RSA_' or 'SYM_'");
        }



    }

    /**
     * Accepts 3 to 31 characters, each a letter, digit, '_' or '$'. For example, "ab" fails on
     * length, "key-1" fails on '-', and "key_1" passes. An empty label fails both tests.
     */
    private boolean checkLabel(String label) {

        Pattern pt = Pattern.compile("^[a-zA-Z0-9_$]+$");
        boolean isMatch = pt.matcher(label).matches();
        if(label.length() >= 32 || label.length() <= 2)
            return false;
        return isMatch;
    }

    /**
     * This and the other methods down to engineStore return a fixed value or do nothing. Entries
     * are reachable only through the entry methods above, using a known alias.
     */
    @Override
    public Enumeration<String> engineAliases() {
        return null;
    }

    @Override
    public boolean engineContainsAlias(String alias) {
        return false;
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
        return null;
    }

    @Override
    public String engineGetCertificateAlias(Certificate cert) {
        return null;
    }

    /**
     * Returns an empty array, not null.
     */
    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
        return new Certificate[0];
    }

    @Override
    public Date engineGetCreationDate(String alias) {
        return null;
    }

    @Override
    public Key engineGetKey(String alias, char[] password) throws NoSuchAlgorithmException, UnrecoverableKeyException {
        return null;
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
        return false;
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
        return false;
    }

    @Override
    public void engineLoad(InputStream stream, char[] password) throws IOException, NoSuchAlgorithmException, CertificateException {

    }

    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {

    }

    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {

    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {

    }

    @Override
    public int engineSize() {
        return 0;
    }

    @Override
    public void engineStore(OutputStream stream, char[] password) throws IOException, NoSuchAlgorithmException, CertificateException {

    }

    /**
     * Wraps a SecretKey and checks its encoded length against its algorithm at construction, so
     * engineSetEntry can import it without further checks.
     */
    public static final class SecretKeyEntry implements KeyStore.Entry {

        private final SecretKey sKey;

        public SecretKeyEntry(SecretKey sKey) {
            if (sKey == null) {
                throw new NullPointerException("invalid null input");
            }
            this.sKey = sKey;

            String alg = this.sKey.getAlgorithm();
            int keyLen = this.sKey.getEncoded().length;


            // Algorithm names compare case-insensitively. For example, an "AES" key of 20 bytes is
            // rejected while one of 24 bytes passes, and an unlisted algorithm such as "DES" is
            // always rejected.
            if (alg.equalsIgnoreCase("SM4") ||
                    alg.equalsIgnoreCase("SM1")) {
                if (keyLen != 16)
                    throw new RuntimeCryptoException("invalid key input,alg=" + alg + " keyLen = " + keyLen);
            } else if (alg.equalsIgnoreCase("3DES") ||
                    alg.equalsIgnoreCase("DESede")) {
                if (keyLen != 16 && keyLen != 24)
                    throw new RuntimeCryptoException("invalid key input,alg=" + alg + " keyLen = " +  keyLen);

            } else if (alg.equalsIgnoreCase("AES")) {
                if (keyLen != 16 && keyLen != 24 && keyLen != 32)
                    throw new RuntimeCryptoException("invalid key input,alg=" + alg + " keyLen = " +  keyLen);

            } else if (alg.equalsIgnoreCase("swxaLabel")) {
                //label keys have no length check
            } else
                throw new RuntimeCryptoException("invalid alg ,alg=" + alg);

        }

        public SecretKey getSecretKey() {
            return sKey;
        }

        /**
         * Falls back to the algorithm name for keys that are not HsmSecretKeySpec, such as ones
         * built by callers for import.
         */
        public String toString() {
            // Entries holding an HsmSecretKeySpec are described by label; any other SecretKey is
            // described by its algorithm.
            if (sKey instanceof HsmSecretKeySpec)
                return  "Swxa label Secret key entry with label " + ((HsmSecretKeySpec)sKey).getKeyLabel();
            return  "Swxa Secret key entry with algorithm " + sKey.getAlgorithm();
        }
    }

    /**
     * Holds a required public key and an optional private key. engineGetEntry always fills both,
     * while engineSetEntry accepts a null private key and then imports the public key alone.
     */
    public static final class RSAKeyPairEntry implements KeyStore.Entry {

        private final PublicKey  pubKey;
        private final PrivateKey privKey;

        public RSAKeyPairEntry(PublicKey pubKey, PrivateKey privKey) {
            if (pubKey == null) {
                throw new NullPointerException("invalid null input,publicKey can not be null.");
            }

            this.pubKey = pubKey;
            this.privKey = privKey;
        }


        public String toString() {
            return  "Swxa label RSA key pair.";
        }

        public PrivateKey getPrivKey() {
            return privKey;
        }

        public PublicKey getPubKey() {
            return pubKey;
        }
    }
}
