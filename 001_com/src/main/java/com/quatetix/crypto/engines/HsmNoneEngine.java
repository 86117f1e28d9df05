/*
 * Drives a hardware crypto device for symmetric encryption and decryption, picking a device
 * algorithm identifier from a table keyed by "ALGORITHM/MODE". Callers construct it with an
 * algorithm name, call setMode to fix the mode and identifier, then init to bind the device,
 * direction, key material and mode-specific parameters, and may call updateAAD before
 * processBlock. processBlock routes by identifier to AEAD, XTS, FPE, VFPE or plain device calls,
 * and most helpers choose the key by index first, then label, then raw key bytes. The working iv
 * persists across calls, and reset copies the initial iv back.
 */
package com.quatetix.crypto.engines;

import com.quatetix.crypto.CipherParameters;
import com.quatetix.crypto.DataLengthException;
import com.quatetix.crypto.RuntimeCryptoException;
import com.quatetix.crypto.params.HsmBlockCipherParameters;
import com.quatetix.devicev4.SwxaDeviceFactory;
import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.api.ISDSCrypto;
import com.quatetix.devicev4.util.SymmetryUtil;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * 基于密码机的对称加解密引擎，按算法/模式选择对应的设备接口。
 */
public class HsmNoneEngine {

    /**
     * Maps "ALGORITHM/MODE" to the device algorithm identifier; setMode looks entries up here, and
     * processBlock switches on the identifiers, so a new entry needing special routing must also
     * be added to that switch.
     */
    private static final Map<String, Integer> algorithmMap = new HashMap<String, Integer>();

    static {
        algorithmMap.put("3DES/ECB", 0x801);
        algorithmMap.put("3DES/CBC", 0x802);
        algorithmMap.put("3DES/CFB", 0x804);
        algorithmMap.put("3DES/OFB", 0x808);
        algorithmMap.put("3DES/CTR", 0x820);

        algorithmMap.put("AES/ECB", 0x401);
        algorithmMap.put("AES/CBC", 0x402);
        algorithmMap.put("AES/CFB", 0x404);
        algorithmMap.put("AES/OFB", 0x408);
        algorithmMap.put("AES/CTR", 0x420);
        algorithmMap.put("AES/GCM", 0x440);
        algorithmMap.put("AES/CCM", 0x4A0);
        algorithmMap.put("AES/XTS", 0x480);
        algorithmMap.put("AES/FPE-FF1", 0x4E0);
        algorithmMap.put("AES/FPE-FF1-CN", 0x4E1);
        algorithmMap.put("AES/FPE-FF3", 0x4F0);

        algorithmMap.put("AES/VFPE", 0x4F2);

        algorithmMap.put("SM1/ECB", 0x101);
        algorithmMap.put("SM1/CBC", 0x102);
        algorithmMap.put("SM1/CFB", 0x104);
        algorithmMap.put("SM1/OFB", 0x108);
        algorithmMap.put("SM1/CTR", 0x120);

        algorithmMap.put("SM4/ECB", 0x2001);
        algorithmMap.put("SM4/CBC", 0x2002);
        algorithmMap.put("SM4/CFB", 0x2004);
        algorithmMap.put("SM4/OFB", 0x2008);
        algorithmMap.put("SM4/CTR", 0x2020);
        algorithmMap.put("SM4/GCM", 0x2040);
        algorithmMap.put("SM4/CCM", 0x20A0);
        algorithmMap.put("SM4/XTS", 0x2080);
        algorithmMap.put("SM4/FPE-FF1", 0x20E0);
        algorithmMap.put("SM4/FPE-FF1-CN", 0x20E1);
        algorithmMap.put("SM4/FPE-FF3", 0x20f0);


        algorithmMap.put("SM7/ECB", 0x8001);
        algorithmMap.put("SM7/CBC", 0x8002);
        algorithmMap.put("SM7/CFB", 0x8004);
        algorithmMap.put("SM7/OFB", 0x8008);
        algorithmMap.put("SM7/CTR", 0x8020);

        algorithmMap.put("SSF33/ECB", 0x201);
        algorithmMap.put("SSF33/CBC", 0x202);
        algorithmMap.put("SSF33/CFB", 0x204);
        algorithmMap.put("SSF33/OFB", 0x208);
        algorithmMap.put("SSF33/CTR", 0x220);
    }

    /**
     * Direction chosen in init; selects the encrypt or decrypt device call on every path of
     * processBlock.
     */
    private boolean forEncryption;

    /**
     * Defaults to 16 bytes and drops to 8 for SSF33, 3DES and SM7; it sizes the default iv and the
     * length check for ECB and CBC.
     */
    private int blockSize = 16;

    /**
     * Additional authenticated data; read only on the GCM/CCM paths and stays null unless
     * updateAAD was called.
     */
    private byte[] aad;

    private String mode;

    /**
     * Working iv handed to device calls; on the default path it is also passed to
     * SymmetryUtil.setIv after each call, so any change it makes carries into the next
     * processBlock.
     */
    private byte[] iv;

    /**
     * nonce, id and radix are read from the parameters only when a nonce is present, and are used
     * only by the VFPE calls.
     */
    private byte[] nonce;

    private int id;

    private int radix;

    /**
     * Copy of the starting iv, kept apart from the working iv so reset can restore it and getIV
     * can report it.
     */
    private byte[] ivRemain;

    private final String algorithm;

    private int algorithmId;

    private int keyIndex;

    private byte[] keyData;

    /**
     * keyIndex2 and keyData2 hold the second XTS key, set only when the parameters carry key2.
     */
    private byte[] keyData2;

    private String keyLabel;

    private int keyIndex2;

    private byte[] charset;

    /**
     * When true, keyData is handed to the device calls that take an encrypted key instead of a
     * plain one.
     */
    private boolean cipherKey;

    private String hsmIP;

    private ISDSCrypto crypto;

    /**
     * Only the algorithm name is fixed here; the mode and identifier stay unset until setMode, so
     * processBlock and canSplit need setMode first.
     */
    public HsmNoneEngine(String algorithm) {
        this.algorithm = algorithm;
        if ("SSF33".equals(algorithm) || "3DES".equals(algorithm) || "SM7".equals(algorithm)) {
            blockSize = 8;
        }
        // Without an iv in the parameters, init leaves this all-zero array of blockSize bytes in
        // place.
        iv = new byte[blockSize];
        ivRemain = iv.clone();
    }

    public void init(boolean forEncryption, CipherParameters params, boolean cipherKey) throws IllegalArgumentException {

        try {
            // A device instance is fetched on every init; any failure is rethrown as
            // RuntimeCryptoException with only the message kept.
            crypto = SwxaDeviceFactory.getInstance();
        } catch (Exception t) {
            throw new RuntimeCryptoException(t.getMessage());
        }

        this.forEncryption = forEncryption;

        // Any other parameter type fails here with ClassCastException.
        HsmBlockCipherParameters hsmBlockCipherParameters = (HsmBlockCipherParameters) params;

        // A null iv keeps the previous iv and ivRemain, so a later init without an iv reuses the
        // earlier one.
        if (hsmBlockCipherParameters.getIv() != null) {
            iv = hsmBlockCipherParameters.getIv();
            ivRemain = iv.clone();
        }

        this.cipherKey = cipherKey;

        keyIndex = hsmBlockCipherParameters.getKey().getKeyIndex();
        keyLabel = hsmBlockCipherParameters.getKey().getKeyLabel();

        keyData = hsmBlockCipherParameters.getKey().getEncoded();

        hsmIP = hsmBlockCipherParameters.getKey().getHsmIP();

        // The checks below read mode, so setMode must run before init; XTS needs key2, FPE modes
        // need a charset, and VFPE needs a nonce.
        if (hsmBlockCipherParameters.getKey2() == null && "XTS".equals(mode)) {
            throw new IllegalArgumentException("params should have key2 when mode is XTS ");
        }
        if (hsmBlockCipherParameters.getKey2() != null) {
            keyIndex2 = hsmBlockCipherParameters.getKey2().getKeyIndex();
            keyData2 = hsmBlockCipherParameters.getKey2().getEncoded();
        }
        if (hsmBlockCipherParameters.getCharset() == null && mode.startsWith("FPE")) {
            throw new IllegalArgumentException("params should have charset when mode is FPE");
        }
        if (hsmBlockCipherParameters.getCharset() != null) {
            this.charset = hsmBlockCipherParameters.getCharset();
        }

        if (hsmBlockCipherParameters.getNonce() == null && mode.equals("VFPE")) {
            throw new IllegalArgumentException("params should have nonce when mode is VFPE");
        }
        if (hsmBlockCipherParameters.getNonce() != null) {
            this.nonce = hsmBlockCipherParameters.getNonce();
            this.id = hsmBlockCipherParameters.getId();
            this.radix = hsmBlockCipherParameters.getRadix();
        }

    }


    public String getAlgorithmName() {
        return algorithm;
    }

    public byte[] getIV() {
        // Returns the starting iv, not the working one advanced by earlier calls.
        return ivRemain;
    }

    public int getBlockSize() {
        return blockSize;
    }

    /**
     * Returns false for CCM, GCM, XTS, VFPE and every FPE mode, which are handed the whole input
     * in one device call.
     */
    public boolean canSplit() {
        return !("CCM".equals(mode) || "GCM".equals(mode) || mode.startsWith("FPE") || mode.equals("XTS") || mode.equals("VFPE"));
    }


    public byte[] processBlock(byte[] data)
            throws DataLengthException, IllegalStateException, CryptoException {

        // Only ECB and CBC enforce whole blocks; for example 20 bytes of 3DES/CBC gives 20 % 8 = 4
        // and is rejected, while CTR or CFB input of any length goes through.
        if (data.length % blockSize != 0 && (mode.equals("ECB") || mode.equals("CBC"))) {
            throw new DataLengthException("Data length [" + data.length + "] Block length[" + blockSize + "]");
        }

        // GCM/CCM 模式：密钥密文时直接调用设备的密文密钥 GCM 接口，否则调用带 AAD 的加解密接口。
        switch (algorithmId) {
            // AES/CCM, AES/GCM, SM4/GCM and SM4/CCM; with an encrypted key all four go to the
            // cipher-key GCM device calls, otherwise to the AAD calls.
            case 0x4A0:
            case 0x440:
            case 0x2040:
            case 0x20A0:
                if (cipherKey) {
                    if (forEncryption) {
                        return encryptCipherGCM(data);
                    }
                    else return decryptCipherGCM(data);
                }
                if (forEncryption) return aadEncrypt(data);
                else return aadDecrypt(data);
            case 0x480:
            case 0x2080:
                if (forEncryption) return xtsEncrypt(data);
                else return xtsDecrypt(data);
            case 0x4E0:
            case 0x4E1:
            case 0x4F0:
            case 0x20E0:
            case 0x20E1:
            case 0x20f0:
                if (forEncryption) return fpeEncrypt(data);
                else return fpeDecrypt(data);
            case 0x4F2:
                if (forEncryption) return vfpeEncrypt(data);
                else return vfpeDecrypt(data);
            // Every identifier not listed above lands here, covering ECB, CBC, CFB, OFB and CTR
            // across all algorithms.
            default:
                // With an encrypted key only GCM, ECB and CBC are accepted here; any other mode
                // fails before the device is called.
                if (cipherKey && !(mode.equals("GCM") || mode.equals("ECB") || mode.equals("CBC"))) {
                    throw new CryptoException("This mode is not supported");
                }
                byte[] newIV;
                if (forEncryption) newIV = encrypt(data);
                else newIV = decrypt(data);
                // Receives the direction, identifier, working iv, input and device output after
                // each call, so the working iv can carry state into the next block.
                SymmetryUtil.setIv(forEncryption, algorithmId, iv, data, newIV);
                return newIV;
        }
    }


    public void reset() {
        // Clones so later updates to the working iv do not change the saved starting copy.
        iv = ivRemain.clone();
    }


    public void updateAAD(byte[] xAAD) {
        // The array is stored as given and reused by every later GCM/CCM call until replaced.
        aad = xAAD;
    }


    /**
     * 通过将算法和模式合并后查表获得，对应的Hsm引擎。
     *
     * @param mode 模式名，如 CBC、GCM
     * @throws NoSuchAlgorithmException 不支持该算法/模式组合时
     */
    public void setMode(String mode) throws NoSuchAlgorithmException {
        // For example algorithm "AES" with mode "GCM" gives "AES/GCM", identifier 0x440; an
        // unknown pair throws and leaves the previous mode and identifier unchanged.
        String algorithmMode = this.algorithm + "/" + mode;
        if (algorithmMap.containsKey(algorithmMode)) {
            this.mode = mode;
            algorithmId = algorithmMap.get(algorithmMode);
        } else {
            throw new NoSuchAlgorithmException("Not supported this algorithm : " + algorithmMode);
        }
    }

    // ========================= 私有辅助方法 ==============================================

    private byte[] aadEncrypt(byte[] data) throws CryptoException {
        // A positive index takes precedence over a label, and the raw key bytes are used only when
        // neither is set; the label calls take no device address.
        if (keyIndex > 0) {
            return crypto.encrypt_add(algorithmId, keyIndex, iv, data, aad, hsmIP);
        } else if (keyLabel != null) {
            return crypto.encrypt_add(algorithmId, keyLabel, iv, data, aad);
        } else {
            return crypto.encrypt_add(algorithmId, keyData, iv, data, aad, hsmIP);
        }
    }

    private byte[] aadDecrypt(byte[] data) throws CryptoException {
        if (keyIndex > 0) {
            return crypto.decrypt_add(algorithmId, keyIndex, iv, data, aad, hsmIP);
        } else if (keyLabel != null) {
            return crypto.decrypt_add(algorithmId, keyLabel, iv, data, aad);
        } else {
            return crypto.decrypt_add(algorithmId, keyData, iv, data, aad, hsmIP);
        }
    }

    private byte[] xtsEncrypt(byte[] data) throws CryptoException {
        if (keyIndex > 0) {
            return crypto.encrypt_xts(algorithmId, keyIndex, keyIndex2, iv, data, hsmIP);
        } else if (keyLabel != null) {
            // XTS with a label key is refused before any device call; only index or raw key pairs
            // are supported.
            throw new CryptoException("Label key does not support XTS mode");
        } else {
            return crypto.encrypt_xts(algorithmId, keyData, keyData2, iv, data, hsmIP);
        }
    }

    private byte[] xtsDecrypt(byte[] data) throws CryptoException {
        if (keyIndex > 0) {
            return crypto.decrypt_xts(algorithmId, keyIndex, keyIndex2, iv, data, hsmIP);
        } else if (keyLabel != null) {
            throw new CryptoException("Label key does not support XTS mode");
        } else {
            return crypto.decrypt_xts(algorithmId, keyData, keyData2, iv, data, hsmIP);
        }
    }

    private byte[] fpeEncrypt(byte[] data) throws CryptoException {
        if (keyIndex > 0) {
            return crypto.encrypt_fpe(algorithmId, keyIndex, iv, charset, data, hsmIP);
        } else if (keyLabel != null) {
            // FPE passes the iv as the tweak-like input together with the charset, and label keys
            // are refused.
            throw new CryptoException("Label key does not support FPE mode");
        } else {
            return crypto.encrypt_fpe(algorithmId, keyData, iv, charset, data, hsmIP);
        }
    }

    private byte[] fpeDecrypt(byte[] data) throws CryptoException {
        if (keyIndex > 0) {
            return crypto.decrypt_fpe(algorithmId, keyIndex, iv, charset, data, hsmIP);
        } else if (keyLabel != null) {
            throw new CryptoException("Label key does not support FPE mode");
        } else {
            return crypto.decrypt_fpe(algorithmId, keyData, iv, charset, data, hsmIP);
        }
    }

    private byte[] vfpeEncrypt(byte[] data) throws CryptoException {
        if (keyIndex > 0) {
            // VFPE uses id, nonce and radix instead of the iv, so reset has no effect on this
            // path.
            return crypto.encrypt_vfpe(algorithmId, keyIndex, id, nonce, radix, data, hsmIP);
        } else if (keyLabel != null) {
            throw new CryptoException("Label key does not support VFPE mode");
        } else {
            return crypto.encrypt_vfpe(algorithmId, keyData, id, nonce, radix, data, hsmIP);
        }
    }

    private byte[] vfpeDecrypt(byte[] data) throws CryptoException {
        if (keyIndex > 0) {
            return crypto.decrypt_vfpe(algorithmId, keyIndex, id, nonce, radix, data, hsmIP);
        } else if (keyLabel != null) {
            throw new CryptoException("Label key does not support VFPE mode");
        } else {
            return crypto.decrypt_vfpe(algorithmId, keyData, id, nonce, radix, data, hsmIP);
        }
    }

    private byte[] encrypt(byte[] data) throws CryptoException {
        // Any non-zero index counts here, unlike the helpers above, which require a positive
        // index.
        if (keyIndex != 0) {
            return crypto.encrypt(algorithmId, keyIndex, iv, data, hsmIP);
        } else if (keyLabel != null) {
            return crypto.encrypt(algorithmId, keyLabel, iv, data);
        } else if (cipherKey) {
            return crypto.encryptWithCipherKey(algorithmId, keyData, iv, data, hsmIP);
        }
        return crypto.encrypt(algorithmId, keyData, iv, data, hsmIP);
    }

    private byte[] encryptCipherGCM(byte[] data) throws CryptoException {
        // Uses keyData only, ignoring any index or label, and is reached for the CCM identifiers
        // as well as GCM.
        return crypto.encryptWithCipherKeyGCM(algorithmId, keyData, iv, data, aad, hsmIP);
    }

    private byte[] decryptCipherGCM(byte[] data) throws CryptoException {
        return crypto.decryptWithCipherKeyGCM(algorithmId, keyData, iv, data, aad, hsmIP);
    }

    private byte[] decrypt(byte[] data) throws CryptoException {
        // Mirrors encrypt: index, then label, then encrypted key bytes, then plain key bytes.
        if (keyIndex != 0) {
            return crypto.decrypt(algorithmId, keyIndex, iv, data, hsmIP);
        } else if (keyLabel != null) {
            return crypto.decrypt(algorithmId, keyLabel, iv, data);
        } else if (cipherKey) {
            return crypto.decryptWithCipherKey(algorithmId, keyData, iv, data, hsmIP);
        }
        return crypto.decrypt(algorithmId, keyData, iv, data, hsmIP);
    }
}
