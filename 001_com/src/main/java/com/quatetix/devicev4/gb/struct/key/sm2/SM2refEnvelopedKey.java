/*
 * Holds an SM2 digital envelope and converts it to and from a flat byte layout: the algorithm IDs,
 * an SM2 ciphertext, the SM2 public key and an encrypted private key. Each encode, decode and size
 * method takes an isPort flag that picks one of two layouts. The false layout starts with
 * symmAlgID. The true layout adds a leading asymmAlgID, uses the port-sized forms of the nested
 * cipher and public key, and puts 32 zero bytes before the 32-byte encrypted key. Nested parts are
 * handled by SM2refCipher and SM2refPublicKey and sized through fresh instances, so offsets never
 * depend on current field values.
 */
package com.quatetix.devicev4.gb.struct.key.sm2;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.gb.struct.key.IKeyPair;
import com.quatetix.devicev4.util.BytesUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * 用于表示SM2的数字信封的类,包含使用SM2公钥密文及被加密的密钥密文
 */
public class SM2refEnvelopedKey implements IKeyPair {
  
    /** 公钥算法 **/
    private int asymmAlgID; 
    
    /** 对称算法 **/
    private int symmAlgID;
    
    /** sm2密文 **/
    private SM2refCipher sm2refCipher;
    
    /** sm2公钥**/
    private SM2refPublicKey sm2refPublicKey;
    /**
     * Expected to hold 32 bytes: decode always reads 32 and size counts 32, but encode writes
     * whatever length is stored.
     */
    private byte [] encryptedPrivateKey;
    
    public SM2refEnvelopedKey() {}
    public SM2refEnvelopedKey(int asymmAlgID, int symmAlgID, SM2refCipher sm2refCipher, SM2refPublicKey sm2refPublicKey,
            byte[] encryptedPriKey) {
        this.asymmAlgID = asymmAlgID;
        this.symmAlgID = symmAlgID;
        this.sm2refCipher = sm2refCipher;
        this.sm2refPublicKey = sm2refPublicKey;
        this.encryptedPrivateKey = encryptedPriKey;
    }
    public int getAsymmAlgID() {
        return asymmAlgID;
    }
    public int getSymmAlgID() {
        return symmAlgID;
    }
    public SM2refCipher getSm2Cipher() {
        return sm2refCipher;
    }
    public SM2refPublicKey getSm2PublicKey() {
        return sm2refPublicKey;
    }
    public byte[] getEncryptedPrivateKey() {
        return encryptedPrivateKey;
    }
    
    public void decode(byte[] in) throws CryptoException {
 
        decode(in, false);
    }
    /**
     * Walks a cursor through in, slicing each nested structure by its own size(isPort) before
     * decoding it. In the false layout asymmAlgID is not read and keeps its previous value, which
     * is 0 on a fresh instance.
     */
    public void decode(byte[] in, boolean isPort) throws CryptoException {
        int pos = 0;
        if (isPort) {
            asymmAlgID = BytesUtil.bytes2int(in, pos);
            pos += 4;
        }
        symmAlgID= BytesUtil.bytes2int(in, pos);
        pos += 4;
        sm2refCipher = new SM2refCipher();
        // Arrays.copyOfRange zero-fills past the end of in, so a short buffer is padded rather
        // than rejected, unless the start offset already lies beyond it.
        byte tmp [] = Arrays.copyOfRange(in, pos, pos + sm2refCipher.size(isPort));
        sm2refCipher.decode(tmp, isPort);
        pos+=tmp.length;
        sm2refPublicKey = new SM2refPublicKey();
        tmp = Arrays.copyOfRange(in, pos, pos + sm2refPublicKey.size(isPort));
        sm2refPublicKey.decode(tmp, isPort);
        pos+=tmp.length;
        // Skips the 32-byte zero block that encode(true) writes before the encrypted key.
        pos +=isPort?32:0;
        encryptedPrivateKey = Arrays.copyOfRange(in , pos, pos+32);
        
    }
    public byte[] encode() throws CryptoException {
        return encode(false);
    }
    
    public byte[] encode(boolean isPort) throws CryptoException {
        byte tmp  [] = new byte[32];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            if(isPort) {
                bos.write(BytesUtil.int2bytes(asymmAlgID));
            }
            bos.write(BytesUtil.int2bytes(symmAlgID));
            bos.write(sm2refCipher.encode(isPort));
            bos.write(sm2refPublicKey.encode(isPort));
            if(isPort) {
                bos.write(tmp);
            }
            bos.write(encryptedPrivateKey);
        } catch (IOException e) {
            throw new CryptoException("SM2refCipher encode error.", e);
        }
        return bos.toByteArray();
    }
    public int size() {
        return size(false);
    }
    public int size(boolean isPort) {
        SM2refCipher c = new SM2refCipher();
        SM2refPublicKey pk = new SM2refPublicKey();
        // The port size counts two 4-byte IDs (8) plus the 32-byte pad and the 32-byte key (64).
        // The other layout counts one ID (4) and the key (32). Both match the offsets decode
        // walks.
        return isPort ? c.size(true)+8+pk.size(true)+64:c.size()+4+pk.size()+32;
    }
    public String toString() {
        StringBuffer sb = new StringBuffer();
        String delim = System.getProperty("line.separator");
        
        sb.append(delim);
        sb.append("asymmAlgID: ");
        sb.append(this.asymmAlgID);
        sb.append(delim);
        sb.append(" symmAlgID: ");
        sb.append(this.symmAlgID);
        sb.append(delim);
        
        // Nested parts are shown in the false layout; if encoding throws, the label is printed
        // with no value and the next label follows on the same line.
        try {
            sb.append(" sm2Cipher: ");
            sb.append(BytesUtil.bytes2hex(sm2refCipher.encode()));
            sb.append(delim);
        } catch (CryptoException e) {
            e.printStackTrace();
        }
        
        try {
            sb.append(" sm2PubKey: ");
            sb.append(BytesUtil.bytes2hex(this.sm2refPublicKey.encode()));
            sb.append(delim);
        } catch (CryptoException e) {
            e.printStackTrace();
        }
        
        sb.append("encryptedPriKey: ");
        sb.append(BytesUtil.bytes2hex(this.encryptedPrivateKey));
        sb.append(delim);
        
        return sb.toString();
    }
    
}
