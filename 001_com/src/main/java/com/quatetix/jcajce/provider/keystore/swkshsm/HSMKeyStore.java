/*
 * Exposes the key slots of a cryptographic device through the JCA KeyStore API, with no files or
 * passwords involved. Aliases such as RSASign1, SM2Enc2 or SYMM3 are parsed by KeyStoreParameter
 * into an algorithm, a slot index and a sign/enc key type, and these values drive calls on the
 * shared ISDSCrypto handle. engineLoad must run first with an HSMLoadStoreParameter: it fetches
 * the existing device instance and, when the device config reports 1, checks and stores an HSM
 * address, and checkState enforces both. engineSetEntry sends GenerateKeyEntry to device key
 * generation and ImportKeyEntry to decoding and import. engineGetEntry returns keys from SwxaJCE
 * provider generators, and the alias, size and contains queries read the device's per-algorithm
 * slot status arrays. The remaining KeyStoreSpi operations throw CryptoRuntimeException.
 */
package com.quatetix.jcajce.provider.keystore.swkshsm;

import com.quatetix.devicev4.SwxaDeviceFactory;
import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.api.CryptoRuntimeException;
import com.quatetix.devicev4.api.ISDSCrypto;
import com.quatetix.devicev4.gb.struct.key.IRSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.IRSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.rsa.RSArefPrivateKeyEx;
import com.quatetix.devicev4.gb.struct.key.rsa.RSArefPrivateKeyLite;
import com.quatetix.devicev4.gb.struct.key.rsa.RSArefPublicKeyEx;
import com.quatetix.devicev4.gb.struct.key.rsa.RSArefPublicKeyLite;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refPrivateKey;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refPublicKey;
import com.quatetix.devicev4.util.IpUtil;
import com.quatetix.jcajce.provider.hsm.HsmKeyParameter;
import com.quatetix.util.KeyUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Holds no key material of its own, only the device handle and an address, so every query reflects
 * the device state at call time.
 */
public class HSMKeyStore extends KeyStoreSpi {


    /**
     * Obtained in engineLoad and shared by every later call; stays null until engineLoad finds a
     * device instance.
     */
    private ISDSCrypto crypto;
    /**
     * Target address for sync imports. It is set only when the device config reports 1, and
     * cleared again if checkIP rejects it, so checkState refuses work after a failed load.
     */
    private String hsmIP;


    /**
     * Rejects null and zero-length arrays alike. It is static so the nested ImportKeyEntry
     * constructors can call it.
     */
    private static void checkArgument(byte[] data, String message) {
        if (data == null || data.length == 0) {
            throw new IllegalArgumentException(message);
        }
    }

    private static void checkArgument(Object p, String message) {
        if (p == null) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Guards every supported operation. A load that found no device leaves crypto null, and in
     * device mode 1 a load whose address was rejected leaves hsmIP null; both cases end here.
     */
    private void checkState() {
        if (crypto == null) {
            throw new CryptoRuntimeException("Please call load() first");
        }
        if (crypto.getConfig().getDevice() == 1 && hsmIP == null) {
            throw new CryptoRuntimeException("Please call load() first");
        }

    }

    /**
     * Turns one algorithm's status array into alias names, one per nonzero slot, in slot order.
     * The names use mixed case such as Sign and Enc, which KeyStoreParameter still accepts because
     * it upper-cases before matching.
     */
    private List<String> getKeyStatusString(KeyStoreParameter.Alias alias) {

        int[] status;
        try {
            status = crypto.getKeyStatus(alias.getAlgorithmType());
        } catch (CryptoException e) {
            throw new IllegalArgumentException("Invalid alias : " + alias);
        }

        List<String> result = new ArrayList<String>();

        for (int i = 0; i < status.length; i++) {
            if (status[i] != 0) {
                if (alias == KeyStoreParameter.Alias.SYMM) {
                    result.add(alias.getAlgorithm() + (i + 1));
                } else {
                    // Asymmetric slots alternate sign and encryption, and (i + 2) / 2 is the
                    // 1-based pair number: i=0 gives RSASign1, i=1 RSAEnc1, i=2 RSASign2 and i=3
                    // RSAEnc2.
                    result.add(alias.getAlgorithm() + (((i + 1) % 2 == 0) ? "Enc" : "Sign") + ((i + 2) / 2));
                }
            }
        }

        return result;
    }

    /**
     * The fixed order RSA, SM2, ECDSA, SYMM sets the order of engineAliases. The plain constants
     * are used only for their algorithm and algorithm type, and each call queries the device four
     * times.
     */
    private List<String> getAllKeyStatusString() {
        List<String> result = new ArrayList<String>();

        for (KeyStoreParameter.Alias alias : new KeyStoreParameter.Alias[]{KeyStoreParameter.Alias.RSA, KeyStoreParameter.Alias.SM2, KeyStoreParameter.Alias.ECDSA, KeyStoreParameter.Alias.SYMM}) {
            result.addAll(getKeyStatusString(alias));
        }

        return result;
    }


    /**
     * Fetches the device before it checks the parameter type, so crypto may already be set when a
     * wrong parameter is refused. Outside device mode 1 the address in the parameter is not read,
     * and hsmIP keeps whatever value it had.
     */
    @Override
    public void engineLoad(KeyStore.LoadStoreParameter param) throws IOException, NoSuchAlgorithmException, CertificateException {
        crypto = SwxaDeviceFactory.getExistInstance();
        if (crypto == null) {
            throw new CryptoRuntimeException("Crypto is null , is use a soft device");
        }
        if (!(param instanceof HSMLoadStoreParameter)) {
            throw new CryptoRuntimeException("LoadStoreParameter should be HSMLoadStoreParameter");
        }
        if (crypto.getConfig().getDevice() == 1) {
            hsmIP = ((HSMLoadStoreParameter) param).getHsmIP();
            try {
                // On rejection hsmIP is reset so checkState blocks later calls. A device error
                // while listing devices becomes IOException, and a missing match keeps its
                // CryptoRuntimeException.
                checkIP(hsmIP);
            } catch (CryptoException e) {
                hsmIP = null;
                throw new IOException("The hsmIP should be in HSM List", e);
            } catch (CryptoRuntimeException e) {
                hsmIP = null;
                throw e;
            }
        }
    }

    /**
     * Every method that throws this message is unsupported. CryptoRuntimeException is unchecked,
     * so callers get it instead of the declared checked exceptions.
     */
    @Override
    public void engineLoad(InputStream stream, char[] password) throws IOException, NoSuchAlgorithmException, CertificateException {
        throw new CryptoRuntimeException("Not support this function");
    }

    @Override
    public Key engineGetKey(String alias, char[] password) throws NoSuchAlgorithmException, UnrecoverableKeyException {
        throw new CryptoRuntimeException("Not support this function");
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
        throw new CryptoRuntimeException("Not support this function");
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
        throw new CryptoRuntimeException("Not support this function");
    }

    @Override
    public Date engineGetCreationDate(String alias) {
        throw new CryptoRuntimeException("Not support this function");
    }

    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
        throw new CryptoRuntimeException("Not support this function");
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
        throw new CryptoRuntimeException("Not support this function");
    }

    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
        throw new CryptoRuntimeException("Not support this function");
    }

    /**
     * Returns keys only for a slot that the device status marks as in use; any other slot gives
     * KeyStoreException. The keys come from SwxaJCE provider generators initialised with the slot
     * index, not from this class's device handle, and the protection parameter is ignored.
     */
    @Override
    public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protParam) throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException {
        checkState();
        if (!engineContainsAlias(alias)) {
            throw new KeyStoreException(alias + " is not existing");
        }
        KeyStoreParameter keyStoreParameter = new KeyStoreParameter(alias);

        // the key index is carried in the high 16 bits of the init parameter
        if (keyStoreParameter.getAlgorithm().equals("SYMM")) {

            // SYMM aliases always use the SM4 generator name.
            KeyGenerator keyGen = null;
            try {
                keyGen = KeyGenerator.getInstance("SM4", "SwxaJCE");
            } catch (NoSuchProviderException e) {
                throw new KeyStoreException("Provider SwxaJCE is not available", e);
            }
            // For example, index 3 gives 3 << 16 = 196608.
            keyGen.init(keyStoreParameter.getHsmKeyParameter().getsIndex() << 16);
            SecretKey secretKey = keyGen.generateKey();
            return new ExportKeyEntry(alias, secretKey);

        } else {
            KeyPairGenerator keyGen = null;
            try {
                // The alias's algorithm name (RSA, SM2 or ECDSA) is used directly as the generator
                // name.
                keyGen = KeyPairGenerator.getInstance(keyStoreParameter.getAlgorithm(), "SwxaJCE");
            } catch (NoSuchProviderException e) {
                throw new KeyStoreException("Provider SwxaJCE is not available", e);
            }
            keyGen.initialize(keyStoreParameter.getHsmKeyParameter().getsIndex() << 16);
            KeyPair kp = keyGen.generateKeyPair();

            return new ExportKeyEntry(alias, kp);
        }
    }

    /**
     * Writes keys to the device. GenerateKeyEntry asks the device to create one and ImportKeyEntry
     * loads supplied bytes; any other entry type, ExportKeyEntry included, is refused. The
     * protection parameter is ignored.
     */
    @Override
    public void engineSetEntry(String alias, KeyStore.Entry entry, KeyStore.ProtectionParameter protParam) throws KeyStoreException {

        checkState();

        if (entry instanceof GenerateKeyEntry) {
            generateKey(alias, (GenerateKeyEntry) entry);
        } else if (entry instanceof ImportKeyEntry) {
            importKey(alias, (ImportKeyEntry) entry);
        } else {
            throw new KeyStoreException("Invlaid entry:" + entry.getClass());
        }
    }

    /**
     * Refuses an occupied slot unless override is set. An alias that does not parse fails earlier,
     * in engineContainsAlias, with IllegalArgumentException. Asymmetric keys pass the key index,
     * the sign/enc type and the size, and ECDSA also passes the curve type. Device failures become
     * KeyStoreException.
     */
    private void generateKey(String alias, GenerateKeyEntry entry) throws KeyStoreException {

        if (engineContainsAlias(alias) && !entry.isOverride()) {
            throw new KeyStoreException("Key[" + alias + "] has already existing");
        }

        KeyStoreParameter parameter = new KeyStoreParameter(alias);
        int sIndex = parameter.getHsmKeyParameter().getKeyIndex();
        int keyType = parameter.getHsmKeyParameter().getKeyType();

        int keySize = entry.getKeySize();
        try {

            if (parameter.getAlgorithm().equals("RSA")) {
                crypto.generateRSAKeyPair(sIndex, keyType, keySize);
            } else if (parameter.getAlgorithm().equals("SM2")) {
                crypto.generateSM2KeyPair(sIndex, keyType, keySize);
            } else if (parameter.getAlgorithm().equals("ECDSA")) {
                int curveType = entry.getCurveType();
                crypto.generateECDSAKeyPair(sIndex, keyType, keySize, curveType);
            } else {
                // Reached only for SYMM aliases, since KeyStoreParameter yields no other
                // algorithm. This branch passes getsIndex and no key type.
                crypto.generateKey(parameter.getHsmKeyParameter().getsIndex(), keySize);
            }
        } catch (CryptoException e) {
            throw new KeyStoreException("Generate key error", e);
        }

    }

    /**
     * Uses the same slot and override check as generateKey. Every failure inside is wrapped as
     * KeyStoreException, including the IllegalArgumentException from checkArgument when, for
     * example, a SYMM alias gets an entry built from a key pair.
     */
    private void importKey(String alias, ImportKeyEntry entry) throws KeyStoreException {
        if (engineContainsAlias(alias) && !entry.isOverride()) {
            throw new KeyStoreException("Key[" + alias + "] has already existing");
        }

        KeyStoreParameter parameter = new KeyStoreParameter(alias);
        int sIndex = parameter.getHsmKeyParameter().getKeyIndex();
        int keyType = parameter.getHsmKeyParameter().getKeyType();


        try {

            if (parameter.getAlgorithm().equals("RSA")) {
                importRSAKeyPair(sIndex, keyType, entry);
            } else if (parameter.getAlgorithm().equals("SM2")) {
                importSM2KeyPair(sIndex, keyType, entry);
            } else if (parameter.getAlgorithm().equals("ECDSA")) {
                importECDSAKeyPair(sIndex, keyType, entry);
            } else {
                importSymmKey(parameter.getHsmKeyParameter().getsIndex(), entry);
            }

        } catch (Exception e) {
            throw new KeyStoreException("Import key error", e);
        }

    }

    /**
     * Accepts device structs or DER. Each key is decoded as the Lite struct, then as the Ex
     * struct, then converted from DER by KeyUtil. A fresh object is made for each attempt, so a
     * failed decode leaves no state in the next one, and only the last attempt's exception
     * escapes.
     */
    private void importRSAKeyPair(int sIndex, int keyType, ImportKeyEntry entry) throws CryptoException {
        checkArgument(entry.getPublicKeyData(), "Public key data is empty");
        checkArgument(entry.getPrivateKeyData(), "Private key data is empty");

        IRSArefPublicKey pubKeyRef;
        try {
            pubKeyRef = new RSArefPublicKeyLite();
            pubKeyRef.decode(entry.getPublicKeyData());
        } catch (Exception e1) {
            try {
                pubKeyRef = new RSArefPublicKeyEx();
                pubKeyRef.decode(entry.getPublicKeyData());
            } catch (Exception e2) {
                pubKeyRef = KeyUtil.transRSAPubKeyDER2GM(entry.getPublicKeyData());
            }
        }

        IRSArefPrivateKey priRef;
        try {
            priRef = new RSArefPrivateKeyLite();
            priRef.decode(entry.getPrivateKeyData());
        } catch (Exception e1) {
            try {
                priRef = new RSArefPrivateKeyEx();
                priRef.decode(entry.getPrivateKeyData());
            } catch (Exception e2) {
                priRef = KeyUtil.transRSAPriKeyDER2GM(entry.getPrivateKeyData());
            }
        }

        // Sync import passes hsmIP to the device call. ImportKeyEntry already forbids override
        // together with sync.
        if (entry.isSync()) {
            crypto.rsaSyncImportKeyPair(sIndex, keyType, pubKeyRef, priRef, hsmIP);
        } else {
            crypto.rsaImportKeyPair(sIndex, keyType, pubKeyRef, priRef);
        }
    }

    /**
     * Uses a two-step fallback: the device struct first, then DER conversion through KeyUtil.
     */
    private void importSM2KeyPair(int sIndex, int keyType, ImportKeyEntry entry) throws CryptoException {
        checkArgument(entry.getPublicKeyData(), "Public key data is empty");
        checkArgument(entry.getPrivateKeyData(), "Private key data is empty");

        SM2refPublicKey pubKeyRef;
        try {
            pubKeyRef = new SM2refPublicKey();
            pubKeyRef.decode(entry.getPublicKeyData());
        } catch (Exception e1) {
            pubKeyRef = KeyUtil.sm2PubKeyDER2GM(entry.getPublicKeyData());
        }

        SM2refPrivateKey priRef;
        try {
            priRef = new SM2refPrivateKey();
            priRef.decode(entry.getPrivateKeyData());
        } catch (Exception e1) {
            priRef = KeyUtil.sm2PriKeyDER2GM(entry.getPrivateKeyData());
        }

        if (entry.isSync()) {
            crypto.sm2SyncImportKeyPair(sIndex, keyType, pubKeyRef, priRef, hsmIP);
        } else {
            crypto.sm2ImportKeyPair(sIndex, keyType, pubKeyRef, priRef);
        }
    }

    /**
     * Follows the same pattern as the SM2 import, with the ECDSA structs and converters.
     */
    private void importECDSAKeyPair(int sIndex, int keyType, ImportKeyEntry entry) throws CryptoException {

        checkArgument(entry.getPublicKeyData(), "Public key data is empty");
        checkArgument(entry.getPrivateKeyData(), "Private key data is empty");

        ECDSArefPublicKey pubKeyRef;
        try {
            pubKeyRef = new ECDSArefPublicKey();
            pubKeyRef.decode(entry.getPublicKeyData());
        } catch (Exception e1) {
            pubKeyRef = KeyUtil.transECDSAPublicKeyDER2GM(entry.getPublicKeyData());
        }

        ECDSArefPrivateKey priRef;
        try {
            priRef = new ECDSArefPrivateKey();
            priRef.decode(entry.getPrivateKeyData());
        } catch (Exception e1) {
            priRef = KeyUtil.transECDSAPrivateKeyDER2GM(entry.getPrivateKeyData());
        }

        if (entry.isSync()) {
            crypto.ecdsaSyncImportKeyPair(sIndex, keyType, pubKeyRef, priRef, hsmIP);
        } else {
            crypto.ecdsaImportKeyPair(sIndex, keyType, pubKeyRef, priRef);
        }
    }

    /**
     * Symmetric bytes are not decoded; they go to the device as given, through syncImportKey with
     * hsmIP when sync is set, else through inputKEK at the index.
     */
    private void importSymmKey(int sIndex, ImportKeyEntry entry) throws CryptoException {
        checkArgument(entry.getSecretKeyData(), "Symm key data is empty");
        if (entry.isSync()) {
            crypto.syncImportKey(sIndex, entry.getSecretKeyData(), hsmIP);
        } else {
            crypto.inputKEK(sIndex, entry.getSecretKeyData());
        }
    }


    /**
     * Looks for ip among the keys of the device status map. A match returns; no match throws
     * CryptoRuntimeException, and engineLoad responds by clearing hsmIP.
     */
    private void checkIP(String ip) throws CryptoException {
        for (String ipName : crypto.getDeviceStatus().keySet()) {
            // A device-status key matches when it ends with the given IP, so the key may carry a
            // prefix before the address, as long as the prefix does not end inside an address.
            // An IP is accepted if any listed device matches.
            int start = ipName.length() - ip.length();
            if (ipName.endsWith(ip) && (start == 0 || !isAddressChar(ipName.charAt(start - 1)))) {
                return;
            }
        }
        throw new CryptoRuntimeException("ip should be in HSM List");
    }

    /**
     * Only digits and dots count; a colon or any other separator acts as a boundary.
     */
    private static boolean isAddressChar(char c) {
        return Character.isDigit(c) || c == '.';
    }


    @Override
    public void engineDeleteEntry(String alias) throws KeyStoreException {
        throw new CryptoRuntimeException("Not support this function");
    }

    /**
     * Builds the full alias list once, at call time. The enumeration walks that snapshot and does
     * not see later device changes.
     */
    @Override
    public Enumeration<String> engineAliases() {

        checkState();

        final Iterator<String> iterator = getAllKeyStatusString().iterator();

        return new Enumeration<String>() {
            public boolean hasMoreElements() {
                return iterator.hasNext();
            }

            public String nextElement() {
                return iterator.next();
            }
        };
    }

    /**
     * Parses the alias, throwing IllegalArgumentException if it is malformed, and reads that slot
     * in the algorithm's status array. Indexes are 1-based, so index 1 reads status[0], and an
     * index above the array length is rejected.
     */
    @Override
    public boolean engineContainsAlias(String alias) {
        checkState();

        KeyStoreParameter keyStoreParameter = new KeyStoreParameter(alias);

        int status[];
        try {
            status = crypto.getKeyStatus(keyStoreParameter.getAlgorithmType());
        } catch (CryptoException e) {
            // Rethrown unchecked because this KeyStoreSpi signature declares no checked exception.
            throw new CryptoRuntimeException(e);
        }
        int keyIndex = keyStoreParameter.getHsmKeyParameter().getsIndex();
        if (keyIndex > status.length) {
            throw new IllegalArgumentException("The keyIndex in alias is too large, alias is " + alias);
        }
        return status[keyIndex - 1] != 0;
    }

    /**
     * Counts in-use slots by building the whole alias list, so it makes the same device queries as
     * engineAliases.
     */
    @Override
    public int engineSize() {
        checkState();
        return getAllKeyStatusString().size();
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
        throw new CryptoRuntimeException("Not support this function");
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
        throw new CryptoRuntimeException("Not support this function");
    }

    @Override
    public String engineGetCertificateAlias(Certificate cert) {
        throw new CryptoRuntimeException("Not support this function");
    }

    @Override
    public void engineStore(OutputStream stream, char[] password) throws IOException, NoSuchAlgorithmException, CertificateException {
        throw new CryptoRuntimeException("Not support this function");
    }

    /**
     * Parameters for creating a key in the alias's slot. curveType is read only for ECDSA aliases
     * and stays 0 with the two-argument constructor.
     */
    public static class GenerateKeyEntry implements KeyStore.Entry {
        private boolean override;
        private int keySize;
        private int curveType;

        public GenerateKeyEntry(boolean override, int keySize) {
            this.override = override;
            this.keySize = keySize;
        }

        public GenerateKeyEntry(boolean override, int keySize, int curveType) {
            this(override, keySize);
            this.curveType = curveType;
        }

        public int getKeySize() {
            return keySize;
        }

        public boolean isOverride() {
            return override;
        }

        public int getCurveType() {
            return curveType;
        }
    }

    /**
     * Carries either a key pair or a secret key. Each constructor leaves the other form's fields
     * null, and the import path for the alias reads only the form it needs.
     */
    public static class ImportKeyEntry implements KeyStore.Entry {

        private boolean override;
        private boolean sync;

        /**************** keyData ********************/
        private byte[] secretKeyData;
        private byte[] publicKeyData;
        private byte[] privateKeyData;

        public ImportKeyEntry(boolean override, boolean sync, byte[] publicKeyData, byte[] privateKeyData) {
            checkArgument(publicKeyData, "Public key data should not be empty");
            checkArgument(privateKeyData, "Private key data should not be empty");

            // Sync together with override is refused here, before any device call.
            if (sync && override) {
                throw new IllegalArgumentException("Could not override when sync key");
            }

            this.override = override;
            this.sync = sync;
            this.publicKeyData = publicKeyData;
            this.privateKeyData = privateKeyData;
        }

        public ImportKeyEntry(boolean override, boolean sync, byte[] secretKeyData) {
            checkArgument(secretKeyData, "Secret key data should not be empty");

            if (sync && override) {
                throw new IllegalArgumentException("Could not override when sync key");
            }
            this.override = override;
            this.sync = sync;
            this.secretKeyData = secretKeyData;
        }

        public byte[] getPublicKeyData() {
            return publicKeyData;
        }

        public byte[] getPrivateKeyData() {
            return privateKeyData;
        }

        public byte[] getSecretKeyData() {
            return secretKeyData;
        }

        public boolean isOverride() {
            return override;
        }

        public boolean isSync() {
            return sync;
        }
    }

    /**
     * The address is format-checked by IpUtil here but matched against the device list only in
     * engineLoad, and only in device mode 1.
     */
    public static class HSMLoadStoreParameter implements KeyStore.LoadStoreParameter {

        private String hsmIP;

        public HSMLoadStoreParameter(String hsmIP) {
            if (!IpUtil.ipCheck(hsmIP)) {
                throw new IllegalArgumentException("ipAddress format error");
            }
            this.hsmIP = hsmIP;
        }

        /**
         * Leaves hsmIP null; meant for device configs other than 1, where engineLoad does not read
         * the address.
         */
        public HSMLoadStoreParameter() {
        }

        public String getHsmIP() {
            return hsmIP;
        }

        /**
         * The store takes no password, so there is no protection parameter.
         */
        @Override
        public KeyStore.ProtectionParameter getProtectionParameter() {
            return null;
        }
    }


    /**
     * Result of engineGetEntry. It holds either a key pair or a secret key: isSymmetric tells
     * which, and the getters for the other form return null.
     */
    public static class ExportKeyEntry implements KeyStore.Entry {

        private boolean isSymmetric = false;

        private PublicKey publicKey;

        private PrivateKey privateKey;

        private String alias;

        private SecretKey secretKey;

        /**
         * The constructors are package-private, so only code in this package can build entries.
         */
        ExportKeyEntry(String alias, KeyPair kp) {
            this.publicKey = kp.getPublic();
            this.privateKey = kp.getPrivate();
            this.alias = alias;
        }

        ExportKeyEntry(String alias, SecretKey secretKey) {
            this.secretKey = secretKey;
            this.alias = alias;
            isSymmetric = true;
        }

        public boolean isSymmetric() {
            return isSymmetric;
        }

        public PublicKey getPublicKey() {
            return publicKey;
        }

        public PrivateKey getPrivateKey() {
            return privateKey;
        }

        public SecretKey getSecretKey() {
            return secretKey;
        }

        public String getAlias() {
            return alias;
        }
    }

    /**
     * Parsed form of an alias: the algorithm name, the number passed to getKeyStatus, and an
     * HsmKeyParameter built from the index and key type.
     */
    private static class KeyStoreParameter {
        private String algorithm;
        private HsmKeyParameter hsmKeyParameter;
        private int algorithmType;


        /**
         * Constant order matters because the parser takes the first constant whose alias string
         * prefixes the input, so each SIGN and ENC form must come before its bare algorithm. If
         * RSA came first, RSASIGN1 would match it, leave SIGN1 to parse as a number, and be
         * rejected.
         */
        private enum Alias {
            SYMM("SYMM", ""),
            RSASign("RSA", "SIGN"),
            RSAENC("RSA", "ENC"),
            RSA("RSA", ""),
            SM2Sign("SM2", "SIGN"),
            SM2ENC("SM2", "ENC"),
            SM2("SM2", ""),
            ECDSASign("ECDSA", "SIGN"),
            ECDSAENC("ECDSA", "ENC"),
            ECDSA("ECDSA", "");


            private String algorithm;
            private int type;
            private String alias;

            /**
             * type is 1 for SIGN, 2 for ENC, and 0 for a bare algorithm or SYMM; it becomes the
             * key type in HsmKeyParameter.
             */
            Alias(String algorithm, String appendAlias) {
                this.algorithm = algorithm;
                this.alias = algorithm + appendAlias;

                if (appendAlias.equals("SIGN")) {
                    this.type = 1;
                } else if (appendAlias.equals("ENC")) {
                    this.type = 2;
                } else {
                    this.type = 0;
                }
            }

            public int getKeyType() {
                return type;
            }

            public String getAlgorithm() {
                return algorithm;
            }

            public String getAlias() {
                return alias;
            }

            /**
             * Selects the code that getKeyStatus takes for this algorithm; SYMM falls to the last
             * branch.
             */
            public int getAlgorithmType() {
                if (algorithm.equals("RSA")) {
                    return 4;
                } else if (algorithm.equals("SM2")) {
                    return 3;
                } else if (algorithm.equals("ECDSA")) {
                    return 7;

                } else if (algorithm.equals("DSA")) {
                    return 6;
                } else {
                    return 1;
                }
            }
        }

        /**
         * Matching is case-insensitive through ROOT-locale upper-casing, and the text after the
         * prefix must parse as a whole int. RSAENC2 gives RSA, type 2, index 2. A bare RSA, or
         * RSA1 with a trailing space, fails because only the blank check trims.
         */
        public KeyStoreParameter(String alias) {
            if (alias == null || alias.trim().length() == 0) {
                throw new IllegalArgumentException("The alias should not be empty");
            }
            String upperAlias = alias.toUpperCase(Locale.ROOT);

            for (Alias a : Alias.values()) {
                if (upperAlias.startsWith(a.getAlias())) {
                    int keyIndex;
                    try {
                        keyIndex = Integer.parseInt(upperAlias.substring(a.getAlias().length()));
                    } catch (NumberFormatException e) {
                        throw new IllegalArgumentException("Invalid alias : " + alias);
                    }
                    algorithm = a.getAlgorithm();
                    algorithmType = a.getAlgorithmType();
                    hsmKeyParameter = new HsmKeyParameter(keyIndex, a.getKeyType());
                    // Stops at the first match; a parse failure throws instead of trying later
                    // constants.
                    break;
                }
            }
            // No constant's alias string prefixed the input.
            if (hsmKeyParameter == null) {
                throw new IllegalArgumentException("Invalid alias : " + alias);
            }
        }


        public String getAlgorithm() {
            return algorithm;
        }

        public HsmKeyParameter getHsmKeyParameter() {
            return hsmKeyParameter;
        }

        public int getAlgorithmType() {
            return algorithmType;
        }

    }

}
