/*
 * Maps KeyStore calls onto numbered key slots of a cryptographic device obtained from
 * SwxaDeviceFactory: an alias such as ECCSignKey12 or MasterKey3 is parsed into a slot index, and
 * engineSetEntry then generates, imports or re-PINs the key in that slot depending on the entry
 * and protection parameter types. Deletion is a two-step protocol: engineGetEntry with a
 * PinParameter stores the PIN in the shared pin field, and engineDeleteEntry consumes it and
 * clears it after a successful device call. The nested entry and parameter classes carry key size,
 * curve, PIN and import material, and each PIN-bearing one validates its PIN through checkPin when
 * constructed. Most other KeyStoreSpi methods return fixed values or throw
 * UnsupportedOperationException.
 */
package com.quatetix.jcajce.provider.keystore.label;

import com.quatetix.crypto.RuntimeCryptoException;
import com.quatetix.devicev4.SwxaDeviceFactory;
import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.api.ISDSCrypto;
import com.quatetix.devicev4.util.BytesUtil;
import com.quatetix.util.KeyIndexUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Date;
import java.util.Enumeration;
import java.util.regex.Pattern;

/**
 * 基于密码设备密钥标签的KeyStore实现
 */
public class BcLabelKeyStore extends KeyStoreSpi {
    /**
     * Device handle set once by the constructor; every generate, import, re-PIN and delete goes
     * through it.
     */
    private ISDSCrypto device = null;

    /**
     * PIN handed over from engineGetEntry to engineDeleteEntry; because it is shared between
     * calls, those methods and engineSetEntry are synchronized. It is reset to null only after a
     * successful delete, so a failed delete leaves it set and a successful one requires a fresh
     * getEntry.
     */
    private String pin;

    /**
     * ECDSA密钥的前缀，后跟Key的index. the index is between 1 and 20,000,000. 示例 ECCSignKey1
     */
    private static final String PREFIX_ECDSA = "ECCSignKey";

    /**
     * ECDSA密钥的最大数量 20,000,000.
     */

    private static final int MAX_ECDSA = 20000000;

    /**
     * 对称密钥的前缀，后跟Key的index. the index is between 1 and 2048. 示例 MasterKey1
     */
    private static final String PREFIX_SYMM = "MasterKey";

    /**
     * 对称密钥的最大数量 2048.
     */
    private static final int MAX_SYMM = 2048;

    /**
     * 默认构造方法，获取密码设备实例
     */
    public BcLabelKeyStore() {
        try {
            // Any failure getting the device is rethrown unchecked, so a KeyStore of this type
            // cannot be constructed without a device.
            this.device = SwxaDeviceFactory.getInstance();
        } catch (Exception e) {
            throw new RuntimeCryptoException("Get HSM device instance error", e);
        }
    }

    /**
     * 未实现
     */
    @Override
    public Enumeration<String> engineAliases() {
        // not implement
        return null;
    }

    /**
     * 不支持
     */
    @Override
    public boolean engineContainsAlias(String s) {

        return false;
    }

    /**
     * 不支持
     *
     * @exception UnsupportedOperationException
     */
    @Override
    public void engineSetKeyEntry(String s, Key key, char[] chars, Certificate[] certificates) throws KeyStoreException {
        throw new UnsupportedOperationException();
    }

    /**
     * 不支持
     *
     * @exception UnsupportedOperationException
     */
    @Override
    public void engineSetKeyEntry(String s, byte[] bytes, Certificate[] certificates) throws KeyStoreException {
        throw new UnsupportedOperationException();
    }

    /**
     * 不支持
     */
    @Override
    public Certificate engineGetCertificate(String s) {
        return null;
    }

    /**
     * 不支持
     *
     * @exception UnsupportedOperationException
     */
    @Override
    public void engineSetCertificateEntry(String s, Certificate certificate) throws KeyStoreException {
        throw new UnsupportedOperationException();
    }

    /**
     * 不支持
     */
    @Override
    public String engineGetCertificateAlias(Certificate certificate) {

        return null;
    }

    /**
     * 不支持
     *
     * @exception UnsupportedOperationException
     */
    @Override
    public void engineStore(OutputStream outputStream, char[] chars) throws IOException, NoSuchAlgorithmException, CertificateException {
        throw new UnsupportedOperationException();
    }

    /**
     * 功能设置签名密钥对和对称密钥
     *
     * @param alias 签名密钥对和对称密钥别名
     * @param param 密钥配置信息
     * @param prop  额外信息
     * @throws KeyStoreException keystore执行错误或者无效参数
     */
    @Override
    public synchronized void engineSetEntry(String alias, KeyStore.Entry param, KeyStore.ProtectionParameter prop)
            throws KeyStoreException {
        // An empty alias is rejected before prefix matching, which would otherwise fail later with
        // a less specific message.
        if (alias == null || "".equals(alias)) {
            throw new KeyStoreException("alias is null or blank space.");
        }
        // A null prop means create or import, and a ChangePinParameter means change the PIN of an
        // existing slot; any other type is refused here.
        if ((prop != null) && (!(prop instanceof BcLabelKeyStore.ChangePinParameter))) {
            throw new KeyStoreException("The protParam must be ChangePinParameter instance");
        }

        // The two prefixes do not overlap, so at most one branch matches; any other alias falls to
        // the final else and is refused.
        if (alias.startsWith(PREFIX_ECDSA)) {
            // ED25519KeyParamEntry extends ECDSAKeyParamEntry, so it passes this check and is
            // generated through the same path with its fixed size and curve.
            if ((param == null) || ((!(param instanceof BcLabelKeyStore.ECDSAKeyParamEntry))&&(!(param instanceof BcLabelKeyStore.ImportECDSAKeyParamEntry)))) {
                throw new KeyStoreException("The entry must be ParamEntry instance");
            }

            // The index is parsed only after the entry type is checked, e.g. "ECCSignKey12" yields
            // slot 12 and "ECCSignKey0" is refused.
            int index = getKeyIndex(alias, PREFIX_ECDSA, MAX_ECDSA);
            if (param instanceof ECDSAKeyParamEntry) {
                if (prop == null) {
                    generateECDSAKeyPair(index, param);
                } else {
                    setECDSAKeyPairPin(index, param, prop);
                }
            }else{
                // Import ignores prop, so an ImportECDSAKeyParamEntry is imported even when a
                // ChangePinParameter is passed.
                importECDSAKeyPair(index, param);
            }
        } else if (alias.startsWith(PREFIX_SYMM)) {
            // Only SecretKeyParamEntry is accepted for the symmetric prefix; ECDSA entry types are
            // refused here.
            if ((param == null) || (!(param instanceof BcLabelKeyStore.SecretKeyParamEntry))) {
                throw new KeyStoreException("The entry must be ParamEntry instance");
            }

            int index = getKeyIndex(alias, PREFIX_SYMM, MAX_SYMM);
            // As in the ECDSA branch, a null prop creates a new key and a ChangePinParameter
            // re-PINs the existing slot.
            if (prop == null) {
                generateSymmKey(index, param);
            } else {
                setSymmKeyPin(index, param, prop);
            }
        } else {
            throw new KeyStoreException("alias is not start with 'ECCSignKey' or 'MasterKey'");
        }

    }

    /**
     * 未实现
     */
    @Override
    public Certificate[] engineGetCertificateChain(String arg0) {
        return new Certificate[0];
    }

    /**
     * 未实现
     */
    @Override
    public Date engineGetCreationDate(String arg0) {

        return null;
    }

    /**
     * 删除密钥对或者对称密钥，此接口在使用之前需要先通过
     * KeyStore.getEntry(String alias, KeyStore.ProtectionParameter prot)函数获取pin
     *
     * @param alias
     *            Key alias
     * @throws KeyStoreException 删除密钥错误
     */
    @Override
    public synchronized void engineDeleteEntry(String alias) throws KeyStoreException {
        if (alias == null || "".equals(alias)) {
            throw new KeyStoreException("alias is null or blank space.");
        }
        // The PIN comes only from a prior engineGetEntry call; without one the delete is refused
        // before any device call.
        if (pin == null) {
            throw new KeyStoreException("Please call getEntry(alias,promt) first");
        }
        if (alias.startsWith(PREFIX_ECDSA)) {
            // The alias itself is passed on, and the helper re-parses the index with the
            // prefix-specific maximum.
            deleteECDSAKeyPair(alias);

        } else if (alias.startsWith(PREFIX_SYMM)) {
            deleteSymmKey(alias);
        } else {
            throw new KeyStoreException("alias is not start with 'ECCSignKey' or 'MasterKey'");
        }
    }

    /**
     * 装载密钥(未实现)
     */
    @Override
    public void engineLoad(InputStream inputStream, char[] chars) throws IOException, NoSuchAlgorithmException, CertificateException {
        // not implement
    }

    /**
     * 等待实现
     */
    @Override
    public int engineSize() {
        return 0;
    }

    /**
     * 未实现
     */
    @Override
    public boolean engineIsKeyEntry(String alias) {

        return false;
    }

    /**
     * 未实现
     */
    @Override
    public boolean engineIsCertificateEntry(String alias) {

        return false;
    }

    /**
     * 未实现
     */
    @Override
    public Key engineGetKey(String alias, char[] password) throws NoSuchAlgorithmException, UnrecoverableKeyException {

        return null;
    }
    /**
     * 保存PIN，供之后删除密钥时使用，始终返回null
     *
     * @param alias
     *            Entry的alias
     * @param props
     *            Entry的保护参数
     */
    @Override
    public synchronized KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter props) {
        // A null props also fails instanceof and throws here; the alias argument is not used.
        if (!(props instanceof BcLabelKeyStore.PinParameter)) {
            throw new IllegalArgumentException("The protParam must be PinParameter instance");
        }
        // Overwrites any PIN stored by an earlier call, so the most recent getEntry decides which
        // PIN the next delete uses.
        pin = ((BcLabelKeyStore.PinParameter) props).getPin();
        return null;
    }

    /**
     * 通过别名获取KEY的序号
     *
     * @param alias
     *            Entry的别名
     * @param prefix
     *            KEY的前缀
     * @param max
     *            KEY的最大序号
     * @return KEY的序号
     * @exception KeyStoreException
     *                别名格式不正确
     */
    private int getKeyIndex(String alias, String prefix, int max) throws KeyStoreException {
        int index;
        try {
            // Everything after the prefix must parse as a decimal int, so "MasterKey007" gives 7,
            // "MasterKey" (empty suffix) or "MasterKeyA" throws, and a suffix too large for int,
            // such as "ECCSignKey99999999999", also throws NumberFormatException.
            index = Integer.parseInt(alias.substring(prefix.length()));
        } catch (NumberFormatException e) {
            throw new KeyStoreException("Invalid alias, index should be between 1 and " + max);
        }
        // Signed suffixes parse, so "MasterKey-5" reaches this range check and is refused; for
        // symmetric keys "MasterKey2048" passes and "MasterKey2049" fails.
        if ((index < 1) || (index > max)) {
            throw new KeyStoreException("Invalid alias, index should be between 1 and " + max);
        }
        return index;
    }

    /**
     * 生成ECDSA密钥对
     *
     * @param index   密钥序号
     * @param param   密钥信息
     * @exception KeyStoreException 生成密钥对失败
     */
    private void generateECDSAKeyPair(int index, KeyStore.Entry param) throws KeyStoreException {
        // The cast holds because engineSetEntry checked the entry type before calling.
        ECDSAKeyParamEntry ecdsaKeyParamEntry = (ECDSAKeyParamEntry) param;
        int keySize = ecdsaKeyParamEntry.getKeySize();
        int curveType = ecdsaKeyParamEntry.getCurveType();
        String pin  = ecdsaKeyParamEntry.getPin();
        try {
            // The String charset name form can throw a checked encoding exception; it, like any
            // device error, is caught by the broad catch and wrapped with the cause attached.
            device.generateECDSAKeyPair(index, 7, keySize, curveType, pin.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new KeyStoreException("Fail to generate ECDSA keypair", e);
        }
    }

    /**
     * 导入ECDSA密钥对
     *
     * @param index   密钥序号
     * @param param   密钥信息
     * @exception KeyStoreException 导入密钥对失败
     */
    private void importECDSAKeyPair(int index, KeyStore.Entry param) throws KeyStoreException{
        ImportECDSAKeyParamEntry importECDSAKeyParamEntry = (ImportECDSAKeyParamEntry) param;
        int version = importECDSAKeyParamEntry.getVersion();
        int rsaKeyIndex = importECDSAKeyParamEntry.getRsaKeyIndex();
        int rsaKeyType = importECDSAKeyParamEntry.getRsaKeyType();
        int symmAlgId = importECDSAKeyParamEntry.getSymmAlgId();
        byte[] encryptedPriKey = importECDSAKeyParamEntry.encryptedPriKey;
        // The public key is passed to the device in the 168-byte layout built by
        // ToImportKeyInfo.encode.
        byte[] pubKey = importECDSAKeyParamEntry.getPubKey().encode();
        byte[] encryptedSymmKey = importECDSAKeyParamEntry.getEncryptedSymmKey();
        byte[] pin = importECDSAKeyParamEntry.getPin().getBytes(StandardCharsets.UTF_8);
        // Only CryptoException is wrapped here; an unchecked exception from the device call
        // propagates unwrapped to the caller.
        try {
            device.importECDSAKeyPair(version, rsaKeyIndex, rsaKeyType, index, 524288, pin, symmAlgId,
                    encryptedPriKey, pubKey, encryptedSymmKey);
        } catch (CryptoException e) {
            throw new KeyStoreException("Fail to import ECDSA keypair", e);
        }
    }

    /**
     * 更改密钥对的PIN
     *
     * @param index  密钥序号
     * @param param   密钥信息
     * @param prop 密钥PIN
     * @exception KeyStoreException 新旧PIN相同或修改失败
     */
    private void setECDSAKeyPairPin(int index, KeyStore.Entry param, KeyStore.ProtectionParameter prop) throws KeyStoreException {
        ECDSAKeyParamEntry ecdsaKeyParamEntry = (ECDSAKeyParamEntry) param;
        BcLabelKeyStore.ChangePinParameter changePinParameter = (BcLabelKeyStore.ChangePinParameter) prop;
        // The old PIN comes from the entry and the new one from the ChangePinParameter; both were
        // already validated by checkPin in their constructors.
        String oldPin = ecdsaKeyParamEntry.getPin();
        String newPin = changePinParameter.getPin();
        // Comparison is exact and case-sensitive: "abcd1234" to "abcd1234" is refused without
        // touching the device, while "abcd1234" to "ABCD1234" proceeds.
        if(oldPin.equals(newPin)){
            throw new KeyStoreException("The new Pin should not be same to the old Pin");
        }
        try {

            // The second argument matches the constant used for ECDSA generate and delete, while
            // the symmetric re-PIN passes 1 instead.
            device.setKeyAccessRight(index, 7, oldPin.getBytes(StandardCharsets.UTF_8), newPin.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new KeyStoreException("Fail to set ECDSA pin", e);
        }
    }

    /**
     * 删除ECDSA密钥对
     *
     * @param alias   密钥别名
     * @exception KeyStoreException 删除密钥对失败
     */
    private void deleteECDSAKeyPair(String alias) throws KeyStoreException {
        int index = getKeyIndex(alias, PREFIX_ECDSA, MAX_ECDSA);
        try {
            // Uses the PIN stored by engineGetEntry, not one supplied with the alias.
            device.deleteECDSAKeyPair(index, 7, pin.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new KeyStoreException("Fail to delete ECDSAKeyPair", e);
        }
        // Reached only when the device call succeeded, so the stored PIN is consumed by exactly
        // one successful delete.
        pin = null;
    }

    /**
     * 生成对称密钥
     *
     * @param index   密钥序号
     * @param param   密钥信息
     * @exception KeyStoreException 生成密钥失败
     */
    private void generateSymmKey(int index, KeyStore.Entry param) throws KeyStoreException {
        BcLabelKeyStore.SecretKeyParamEntry secretKeyParamEntry = (BcLabelKeyStore.SecretKeyParamEntry) param;
        int keySize = secretKeyParamEntry.getKeySize();
        String pin = secretKeyParamEntry.getPin();
        try {
            // The PIN is converted to UTF-8 bytes before the call; any device error is wrapped in
            // KeyStoreException with the cause kept.
            device.generateKey(index, keySize, pin.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new KeyStoreException("Fail to generate kek", e);
        }
    }

    /**
     * 修改对称密钥的PIN
     *
     * @param index   密钥序号
     * @param param   密钥信息
     * @exception KeyStoreException 新旧PIN相同或修改失败
     */
    private void setSymmKeyPin(int index, KeyStore.Entry param, KeyStore.ProtectionParameter prop) throws KeyStoreException {
        BcLabelKeyStore.SecretKeyParamEntry secretKeyParamEntry = (BcLabelKeyStore.SecretKeyParamEntry) param;
        BcLabelKeyStore.ChangePinParameter changePinParameter = (BcLabelKeyStore.ChangePinParameter) prop;
        String oldPin = secretKeyParamEntry.getPin();
        String newPin = changePinParameter.getPin();
        // Same exact-match rule as the ECDSA re-PIN: identical old and new PINs are refused before
        // the device call.
        if(oldPin.equals(newPin)){
            throw new KeyStoreException("The new Pin should not be same to the old Pin");
        }
        try {

            device.setKeyAccessRight(index, 1, oldPin.getBytes(StandardCharsets.UTF_8), newPin.getBytes(StandardCharsets.UTF_8));

        } catch (Exception e) {
            throw new KeyStoreException("Fail to set kek pin", e);
        }
    }

    /**
     * 删除对称密钥
     *
     * @param alias   密钥别名
     */
    private void deleteSymmKey(String alias) throws KeyStoreException  {
        int index = getKeyIndex(alias, PREFIX_SYMM, MAX_SYMM);
        try {
            // Like the ECDSA delete, this uses the PIN from the last engineGetEntry and clears it
            // only after success.
            device.deleteKey(index, pin.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new KeyStoreException("Fail to set kek pin", e);
        }
        pin = null;
    }
    /**
     * 密钥信息类
     */
    public static class SecretKeyParamEntry implements KeyStore.Entry {
        private int keySize;
        private int curveType;
        private String pin;

        /**
         * 构造函数
         *
         * @param keySize   密钥长度
         * @param pin   密钥PIN
         */
        public SecretKeyParamEntry(int keySize, String pin) {
            // Validation runs first, so an invalid PIN throws IllegalArgumentException and no
            // entry object is created.
            checkPin(pin);
            this.keySize = keySize;
            this.pin = pin;
        }

        /**
         * 返回密钥长度
         *
         */
        public int getKeySize() {
            return this.keySize;
        }

        /**
         * 返回曲线类型
         *
         */
        public Integer getCurveType() {
            return this.curveType;
        }

        /**
         * 返回密钥PIN
         *
         */
        public String getPin() {
            return this.pin;
        }
    }

    /**
     * ecdsa密钥对信息类
     */
    public static class ECDSAKeyParamEntry implements KeyStore.Entry {
        private int keySize;
        private int curveType;
        private String pin;

        /**
         * 构造函数
         *
         * @param keySize   密钥长度
         * @param curveType 曲线类型
         * @param pin   密钥PIN
         */
        public ECDSAKeyParamEntry(int keySize, int curveType, String pin) {
            // Only the PIN is validated; keySize and curveType are stored as given and checked, if
            // at all, by the device.
            checkPin(pin);
            this.keySize = keySize;
            this.curveType = curveType;
            this.pin = pin;
        }

        /**
         * 返回密钥长度
         */
        public int getKeySize() {
            return this.keySize;
        }

        /**
         * 返回曲线类型
         */
        public Integer getCurveType() {
            return this.curveType;
        }

        /**
         * 返回密钥PIN
         */
        public String getPin() {
            return this.pin;
        }
    }

    /**
     * Fixed-parameter ECDSA entry: it passes the ECDSA type checks in engineSetEntry and generates
     * with size 256 and a fixed curve constant.
     */
    public static class ED25519KeyParamEntry extends ECDSAKeyParamEntry {
        /**
         * 构造函数
         *
         * @param pin 密钥PIN
         */
        public ED25519KeyParamEntry(String pin) {
            super(256, 524297, pin);
        }
    }

    //公开密钥信息类
    public static class ToImportKeyInfo{
        private int bits;
        private int curveType;
        private byte[] publicKeyDataX;
        private byte[] publicKeyDataY;

        /**
         * bits and curveType are set to constants regardless of the arguments, and the arguments
         * are only checked against those expectations.
         */
        public ToImportKeyInfo(int bits,String algorithm,byte[] pubKey){
            this.bits = 256;
            this.curveType = 524296;
            this.publicKeyDataX = new byte[80];
            this.publicKeyDataY = new byte[80];
            if(bits != 256){
                throw new IllegalArgumentException("The bits should be 256");
            }
            // The algorithm name must match this exact string, case included.
            if(!"ECDSA-secp256k1".equals(algorithm)){
                throw new IllegalArgumentException("The algorithm should be ECDSA-secp256k1");
            }
            // Requires the 65-byte uncompressed point form 0x04 || X || Y with 32-byte
            // coordinates; null, another length or another first byte all raise the same message.
            if(pubKey == null||pubKey.length != 65||pubKey[0] != 0x04){
                throw new IllegalArgumentException("The length of pubKey should be 65");
            }
            // Each 32-byte coordinate is right-aligned in an 80-byte buffer, leaving bytes 0 to 47
            // zero: X comes from pubKey[1..32] and Y from pubKey[33..64].
            System.arraycopy(pubKey,1,this.publicKeyDataX,48,32);
            System.arraycopy(pubKey,33,this.publicKeyDataY,48,32);
        }

        public byte[] encode()
        {
            // The layout is 4 bytes bits, 4 bytes curve, X at offsets 8 to 87 and Y at 88 to 167,
            // so 8 + 80 + 80 = 168 bytes.
            byte[] pubKeyBytes = new byte[168];
            // Exactly the first 4 bytes of each int2bytes result are copied into the header.
            byte[] bytesBits = BytesUtil.int2bytes(this.bits);
            byte[] bytesCurve = BytesUtil.int2bytes(this.curveType);
            System.arraycopy(bytesBits,0,pubKeyBytes,0,4);
            System.arraycopy(bytesCurve,0,pubKeyBytes,4,4);
            System.arraycopy(this.publicKeyDataX,0,pubKeyBytes,8,this.publicKeyDataX.length);
            System.arraycopy(this.publicKeyDataY,0,pubKeyBytes,88,this.publicKeyDataY.length);
            return pubKeyBytes;
        }
    }

    /**
     * Import parameters checked at construction; the values reach the device unchanged through
     * importECDSAKeyPair.
     */
    public static class ImportECDSAKeyParamEntry implements KeyStore.Entry {
        private int version;
        private int rsaKeyIndex;
        private int rsaKeyType;
        private int symmAlgId;
        private byte[] encryptedPriKey;
        private ToImportKeyInfo pubKey;
        private byte[] encryptedSymmKey;
        private String pin;

        /**
         * 构造函数
         *
         * @param rsaKeyIndex   RSA密钥索引
         * @param symmAlgId 对称算法标识
         * @param pin   密钥PIN
         */
        public ImportECDSAKeyParamEntry(int rsaKeyIndex, int symmAlgId,byte[] encryptedPriKey,ToImportKeyInfo pubKey, byte[] encryptedSymmKey,String pin) {
            // The version is fixed and cannot be set by callers.
            this.version = 1;
            // Only negative values are rejected here; the value is further checked by KeyIndexUtil
            // parsing below.
            if(rsaKeyIndex <0){
                throw new IllegalArgumentException("The rsaKeyIndex should be bigger than 0");
            }
            // Exactly one algorithm identifier is accepted; checks run in this order, so a wrong
            // id is reported before any null array.
            if(symmAlgId !=1025){
                throw new IllegalArgumentException("The symmAlgId should be SGD_AES_ECB");
            }
            if(encryptedPriKey == null){
                throw new IllegalArgumentException("The encryptedPriKey should not be null");
            }
            if(pubKey == null){
                throw new IllegalArgumentException("The pubKey should not be null");
            }
            if(encryptedSymmKey == null){
                throw new IllegalArgumentException("The encryptedSymmKey should not be null");
            }
            checkPin(pin);
            KeyIndexUtil.KeyIndexStruct keyIndexStruct;
            try {
                // The raw index is split into a slot index and a key type; a parse failure becomes
                // IllegalArgumentException.
                keyIndexStruct = KeyIndexUtil.parse2KeyIndex(rsaKeyIndex);
            } catch (com.quatetix.crypto.CryptoException e) {
                throw new IllegalArgumentException("");
            }
            // The stored index is the parsed slot index, not the raw constructor argument.
            this.rsaKeyIndex = keyIndexStruct.keyIndex;
            this.rsaKeyType = 0x10100;
            // The key type defaults to 0x10100 and is switched to 0x10200 only when the parsed
            // type is 2.
            if (keyIndexStruct.keyType == 2) {
                rsaKeyType = 0x10200;
            }
            this.symmAlgId = symmAlgId;
            // Arrays are stored by reference, so caller changes made after construction are seen
            // at import time.
            this.encryptedPriKey = encryptedPriKey;
            this.pubKey = pubKey;
            this.encryptedSymmKey = encryptedSymmKey;
            this.pin = pin;
        }

        public int getVersion() {
            return version;
        }
        public int getRsaKeyIndex() {
            return rsaKeyIndex;
        }
        public int getRsaKeyType() {
            return rsaKeyType;
        }
        public int getSymmAlgId() {
            return symmAlgId;
        }
        public byte[] getEncryptedPriKey(){
            return encryptedPriKey;
        }
        public ToImportKeyInfo getPubKey() {
            return pubKey;
        }

        public byte[] getEncryptedSymmKey() {
            return encryptedSymmKey;
        }
        /**
         * 返回密钥PIN
         */
        public String getPin() {
            return this.pin;
        }
    }

    /**
     * 获取密钥PIN
     */
    public static class PinParameter implements KeyStore.ProtectionParameter {
        private String newPin;

        /**
         * 构造函数
         *
         * @param newPin 新PIN
         */
        public PinParameter(String newPin) {
            checkPin(newPin);
            this.newPin = newPin;
        }

        /**
         * 返回 PIN
         */
        public String getPin() {
            return this.newPin;
        }
    }

    /**
     * 修改密钥PIN
     */
    public static class ChangePinParameter implements KeyStore.ProtectionParameter {
        /**
         * Holds the new PIN only; the old PIN is taken from the entry passed alongside it.
         */
        private String newPin;

        /**
         * 构造函数
         *
         * @param newPin 新PIN
         */
        public ChangePinParameter(String newPin) {
            checkPin(newPin);
            this.newPin = newPin;
        }

        /**
         * 返回 PIN
         */
        public String getPin() {
            return this.newPin;
        }
    }

    private static void checkPin(String pin) throws IllegalArgumentException {
        if (pin == null) {
            throw new IllegalArgumentException("The pin should not be null");
        }
        // Accepts 8 to 16 characters drawn from ASCII letters, digits, listed ASCII punctuation
        // and listed full-width punctuation; spaces are not in the class, so "abc12345" passes
        // while "abc1234" and "abcd 1234" fail.
        if (!Pattern.matches("^[`~!@#$%^&*()_\\-+=<>?:\"{}|,.\\/;'\\\\\\[\\]·~！@#￥%……&*（）——\\-+={}|《》？：“”【】、；‘’，。、a-zA-Z0-9]{8,16}$",
                pin)) {
            throw new IllegalArgumentException("The pin should be a-z、A-Z、number、" + " visible characters ");
        }
    }

}
