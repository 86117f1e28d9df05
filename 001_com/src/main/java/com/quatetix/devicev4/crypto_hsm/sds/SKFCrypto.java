/*
 * Connects the crypto interface to one SKF device through the native SKFInterface library, called
 * over JNA. initCrypto enumerates devices and applications, connects to the first of each,
 * verifies a PIN, and publishes the device and application handles that later calls share;
 * destroyCrypto releases them in reverse order. Six operations reach the device: SM2 encryption
 * and verification with a caller's public key, and, inside a container named by a key label,
 * public-key export, certificate export, signing and decryption, each opening and closing its
 * container around one native call. Apart from these, their forwarding overloads, getConfig and
 * setLog, every operation throws, either the checked CryptoException or the unchecked
 * CryptoRuntimeException. Native status codes pass through checkSuccess, where zero is success and
 * any other value becomes a CryptoException.
 */
package com.quatetix.devicev4.crypto_hsm.sds;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.api.CryptoRuntimeException;
import com.quatetix.devicev4.api.HSMStateListener;
import com.quatetix.devicev4.api.HSMStatus;
import com.quatetix.devicev4.crypto_hsm.config.Config;
import com.quatetix.devicev4.crypto_hsm.config.ConfigException;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.bean.HSMInfo;
import com.quatetix.devicev4.crypto_hsm.sds.lib.jna.SKFInterface;
import com.quatetix.devicev4.gb.GBErrorCode_SDR;
import com.quatetix.devicev4.gb.struct.DeviceInfo;
import com.quatetix.devicev4.gb.struct.DeviceRunStatus;
import com.quatetix.devicev4.gb.struct.key.IDSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.IDSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.IRSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.IRSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.SyncInfoDataSt;
import com.quatetix.devicev4.gb.struct.key.changhongecdsa.ECCSignature;
import com.quatetix.devicev4.gb.struct.key.changhongecdsa.ECCrefCurveParam;
import com.quatetix.devicev4.gb.struct.key.changhongecdsa.ECCrefKeyPair;
import com.quatetix.devicev4.gb.struct.key.changhongecdsa.ECCrefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.changhongecdsa.ECCrefPublicKey;
import com.quatetix.devicev4.gb.struct.key.dsa.DSArefKeyPair;
import com.quatetix.devicev4.gb.struct.key.dsa.DSArefSignature;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefKeyPair;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefSignature;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECIESrefCipher;
import com.quatetix.devicev4.gb.struct.key.ed.EdDSArefKeyPair;
import com.quatetix.devicev4.gb.struct.key.ed.EdDSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.ed.EdDSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.ed.EdDSArefSignature;
import com.quatetix.devicev4.gb.struct.key.rsa.RSArefKeyPair;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refCipher;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refKeyPair;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refPrivateKey;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refPublicKey;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refSignature;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refCipher;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refEncMasterKeyPair;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refEncMasterPrivateKey;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refEncMasterPublicKey;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refEncUserPrivateKey;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refSignMasterKeyPair;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refSignMasterPrivateKey;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refSignMasterPublicKey;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refSignUserPrivateKey;
import com.quatetix.devicev4.gb.struct.key.sm9.SM9refSignature;
import com.quatetix.devicev4.log.CryptoLogger;
import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Level;
import java.util.logging.Logger;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The checkArgument and checkState helpers inherited from AbstractCrypto are always called here
 * with the failing condition as the first argument, for example publicKey == null, followed by the
 * message to report.
 */
public final class SKFCrypto extends AbstractCrypto {
    /**
     * Shared CryptoLogger logger. Every FINE line that turns bytes into hex sits behind an
     * isLoggable(Level.FINE) test, so the hex strings of keys, inputs and outputs are built only
     * when FINE logging is on.
     */
    private final Logger logger = CryptoLogger.logger;
    /**
     * Assigned only inside initCrypto, after the PIN step succeeds, and returned by getConfig;
     * setLog writes into it, so it is null and unusable by setLog until initCrypto has completed.
     */
    private Config config;

    /**
     * Native handles are set by initCrypto and then shared by every operation. The device handle
     * is volatile and published last, so a non-null value means initialisation has completed.
     */
    private volatile Pointer hDeviceHandle = null;
    /**
     * The application handle is not volatile, but it is written before the volatile write of
     * hDeviceHandle, so any thread that reads a non-null device handle also sees this value.
     * openContainer opens each container inside this application.
     */
    private Pointer hAppHandle = null;

    /**
     * The two values match the literals the native calls below receive when a boolean is turned
     * into an int: true becomes 1 and false becomes 2, as in getSM2PublicKey and getCertificate.
     */
    public static final int TRUE = 0x00000001;
    public static final int FALSE = 0x00000002;

    /**
     * Does no native work; no device is connected until initCrypto runs.
     */
    public SKFCrypto() {
    }

    /**
     * 协议层初始化
     *
     * @param config 配置文件
     * @throws CryptoException
     */
    @Override
    public void initCrypto(Config config) throws CryptoException {
        this.logger.info("-> SKFCrypto.initCrypto()...");
        // Double-checked start: the unlocked read of the volatile handle skips the lock once set,
        // and the second read inside the lock stops a thread that waited from connecting again.
        // Because the lock is the class object, this block is serialised across every SKFCrypto
        // instance, not only this one.
        if (hDeviceHandle == null) {
            synchronized (SKFCrypto.class) {
                if (hDeviceHandle == null) {
                    this.logger.fine("DeviceType.SKF");
                    // 枚举设备
                    byte[] pucDevNameList = new byte[2048];
                    IntByReference pulDevNameListLen = new IntByReference(pucDevNameList.length);

                    int lRet = SKFInterface.instanseLib.SKF_EnumDev(1, pucDevNameList, pulDevNameListLen);
                    // A non-zero status stops here, before the returned length is read, so the
                    // length check below only sees results from a successful call.
                    checkSuccess(lRet, "SKF_EnumDev");
                    // A successful enumeration that reports zero bytes means no device name was
                    // returned; initialisation fails here with the message given.
                    checkState(pulDevNameListLen.getValue() == 0, "Enum device length return 0");
                    // Only the reported bytes are decoded, so the unused tail of the 2048-byte
                    // buffer never becomes part of the string.
                    String devNameList = new String(Arrays.copyOfRange(pucDevNameList, 0, pulDevNameListLen.getValue()), StandardCharsets.UTF_8);
                    this.logger.fine("Enum device list : " + devNameList);
                    // 连接设备
                    String split = new String(new byte[1], StandardCharsets.UTF_8);
                    String deviceName = devNameList.split(split)[0];
                    PointerByReference deviceHandle = new PointerByReference();
                    // Only the first listed device is connected; its handle comes back through the
                    // PointerByReference and stays local until every later step succeeds.
                    lRet = SKFInterface.instanseLib.SKF_ConnectDev(deviceName, deviceHandle);
                    checkSuccess(lRet, "SKF_ConnectDev");
                    // The device handle is kept local while the application steps run. If a later
                    // step throws, the application is closed and the device disconnected, so the
                    // next call runs initialisation again.
                    Pointer device = deviceHandle.getValue();
                    // Stays false unless the try body runs to its last line; the finally block
                    // reads it to tell success from any exception thrown by the application or PIN
                    // steps.
                    boolean opened = false;
                    try {

                    // 枚举应用
                    byte[] pucAppNameList = new byte[2048];
                    IntByReference pulAppNameListLen = new IntByReference(pucDevNameList.length);

                    // Applications are enumerated on the newly connected device, in the same
                    // NUL-separated format, with the same status and zero-length checks as the
                    // device list.
                    lRet = SKFInterface.instanseLib.SKF_EnumApplication(device, pucAppNameList, pulAppNameListLen);
                    checkSuccess(lRet, "SKF_EnumApplication");
                    checkState(pulAppNameListLen.getValue() == 0, "Enum application length return 0");
                    String appNameList = new String(Arrays.copyOfRange(pucAppNameList, 0, pulAppNameListLen.getValue()), StandardCharsets.UTF_8);
                    this.logger.fine("Enum application list : " + appNameList);
                    // 打开应用
                    String appName = appNameList.split(split)[0];
                    PointerByReference appHandle = new PointerByReference();
                    lRet = SKFInterface.instanseLib.SKF_OpenApplication(device, appName, appHandle);
                    checkSuccess(lRet, "SKF_OpenApplication");
                    // Stored in the field straight away, before the PIN step, so that the finally
                    // block can find and close the application if verification fails.
                    hAppHandle = appHandle.getValue();

                    // 验证PIN码
                    IntByReference pulRetryCount = new IntByReference();
                    String pin = "<USER_PIN>";
                    // The status is not sent to checkSuccess; the two checks split a failure by
                    // retry count. Example: a non-zero status with 3 attempts left fails the first
                    // check with "left 3 times"; with 0 left the second check reports the device
                    // as locked. A zero status passes both.
                    lRet = SKFInterface.instanseLib.SKF_VerifyPIN(hAppHandle, 1, pin, pulRetryCount);
                    checkState((lRet != 0 && pulRetryCount.getValue() > 0), "Fail to verify pin and left " + pulRetryCount.getValue() + " times");
                    checkState((lRet != 0 && pulRetryCount.getValue() <= 0), "Fail to verify pin and device is locked");
                    // Publication order matters: config first, then the volatile hDeviceHandle, so
                    // any thread that sees a non-null device handle also sees config and
                    // hAppHandle.
                    this.config = config;
                    hDeviceHandle = device;
                    // Reached only when no step above threw, which tells the finally block to
                    // leave both handles open.
                    opened = true;
                    } finally {
                        // The application, if it was opened, is closed first and then the device
                        // disconnected, undoing the steps in reverse order. hAppHandle is cleared
                        // so destroyCrypto won't close it a second time, and the exception still
                        // propagates to the caller after this cleanup.
                        if (!opened) {
                            if (hAppHandle != null) {
                                SKFInterface.instanseLib.SKF_CloseApplication(hAppHandle);
                                hAppHandle = null;
                            }
                            SKFInterface.instanseLib.SKF_DisConnectDev(device);
                        }
                    }
                }
            }
        }
        this.logger.info("<- SKFCrypto.initCrypto() end.");
    }

    /**
     * Closes the application before disconnecting the device, the reverse of initCrypto's order,
     * and nulls each field so a second call does nothing and a later initCrypto connects afresh.
     * Native status codes are not checked, so a failing close does not stop the disconnect.
     */
    @Override
    public void destroyCrypto() throws CryptoException {
        if (hAppHandle != null) {
            // 关闭应用
            SKFInterface.instanseLib.SKF_CloseApplication(hAppHandle);
            hAppHandle = null;
        }

        if (hDeviceHandle != null) {
            // 断开设备
            SKFInterface.instanseLib.SKF_DisConnectDev(hDeviceHandle);
            hDeviceHandle = null;
        }
        // Asks the JVM for a collection after the handles are dropped; the JVM may treat this as a
        // hint only.
        System.gc();
    }

    @Override
    public Config getConfig() {
        // Returns null until initCrypto succeeds, since config is assigned only there.
        return this.config;
    }

    /**
     * The HSM-list and HSM-management calls from here through setHsmMaintenance never reach the
     * device and always throw the checked CryptoException with the message "Not support this
     * function!".
     */
    @Override
    public List<HSMInfo> getHsmInfoList() throws CryptoException {
        throw new CryptoException("Not support this function!");
    }

    @Override
    public List<String> getHsmList() throws CryptoException {
        throw new CryptoException("Not support this function!");
    }

    @Override
    public void addHsm(HSMInfo hsmOper) throws CryptoException {
        throw new CryptoException("Not support this function!");
    }

    @Override
    public void setHsm(HSMInfo hsmOper) throws CryptoException {
        throw new CryptoException("Not support this function!");
    }

    @Override
    public void delHsm(int hsmIndex) throws CryptoException {
        throw new CryptoException("Not support this function!");
    }

    @Override
    public void setHsmMaintenance(int hsmIndex, boolean flag) throws CryptoException {
        throw new CryptoException("Not support this function!");
    }

    /**
     * Writes the four log settings into the shared config and then re-initialises CryptoLogger
     * from that config. A ConfigException raised inside the try is wrapped as CryptoException;
     * config is null until initCrypto has succeeded, so call that first.
     */
    @Override
    public void setLog(int logLevel, String logPath, int logSize, int logCount) throws CryptoException {
        try {
            this.config.setLogInfo(logLevel, logPath, logSize, logCount);
            CryptoLogger.initLogger(config);
        } catch (ConfigException e) {
            throw new CryptoException("Fail to set log HSM", e);
        }
    }

    /**
     * Package size and device information are not available through this class; both always throw
     * the checked "Not support" CryptoException.
     */
    @Override
    public void setPackageSize(int size) throws CryptoException {
        throw new CryptoException("Not support this function!");
    }

    @Override
    public DeviceInfo getDeviceInfo() throws CryptoException {
        throw new CryptoException("Not support this function!");
    }

    /**
     * Device run status and per-HSM status always fail with the checked CryptoException, so
     * callers that poll status must handle that exception.
     */
    @Override
    public DeviceRunStatus getDeviceRunStatus() throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public Map<String, HSMStatus> getDeviceStatus() throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    /**
     * Throws CryptoRuntimeException from a method with no throws clause, which shows that
     * exception is unchecked; no listener is stored and no timeout is started.
     */
    @Override
    public void setHsmStateListener(HSMStateListener listener, int timeout) {
        throw new CryptoRuntimeException("SKFCrypto unrealized method...");
    }

    /**
     * Most stubs from here down to sm2Sign with a private key throw the unchecked
     * CryptoRuntimeException even though they declare CryptoException, so a catch of
     * CryptoException alone won't stop them; generateRSAKeyPair(deviceIndex, id) is the one
     * checked exception in this range.
     */
    @Override
    public int[] getKeyStatus(int deviceIndex) throws CryptoException {
        throw new CryptoRuntimeException("SKFCrypto unrealized method...");
    }

    /**
     * Ignores the token and forwards to the single-argument form, so it fails with the same
     * unchecked exception.
     */
    @Override
    public int[] getKeyStatus(int deviceIndex, String token) throws CryptoException {
        return getKeyStatus(deviceIndex);
    }

    /**
     * Key-existence checks always throw; the keyLabel overload below discards the label and
     * forwards here.
     */
    @Override
    public boolean isKeyExisting(int deviceIndex, int id) throws CryptoException {
        throw new CryptoRuntimeException("SKFCrypto unrealized method...");
    }

    @Override
    public boolean isKeyExisting(int deviceIndex, int id, String keyLabel) throws CryptoException {
        return isKeyExisting(deviceIndex, id);
    }

    /**
     * No random bytes come from the device; both overloads end in the unchecked exception, the
     * label form by forwarding.
     */
    @Override
    public byte[] generateRandom(int length) throws CryptoException {
        throw new CryptoRuntimeException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] generateRandom(int length, String keyLabel) throws CryptoException {
        return generateRandom(length);
    }

    /**
     * Index-based RSA public-key lookup always throws unchecked; the String-label getRSAPublicKey
     * further down throws the checked CryptoException instead.
     */
    @Override
    public IRSArefPublicKey getRSAPublicKey(int deviceIndex, int id) throws CryptoException {
        throw new CryptoRuntimeException("SKFCrypto unrealized method...");
    }

    @Override
    public IRSArefPublicKey getRSAPublicKey(int deviceIndex, int id, String keyLabel) throws CryptoException {
        return getRSAPublicKey(deviceIndex, id);
    }

    /**
     * Overload resolution among these forms: generateRSAKeyPair(2048) binds here,
     * generateRSAKeyPair(0, 1) binds to the (deviceIndex, id) form, and a third int selects the
     * void (deviceIndex, id, kbits) form. An int followed by a String binds to the label form of
     * this one.
     */
    @Override
    public RSArefKeyPair generateRSAKeyPair(int kbits) throws CryptoException {
        throw new CryptoRuntimeException("SKFCrypto unrealized method...");
    }

    @Override
    public RSArefKeyPair generateRSAKeyPair(int kbits, String keyLabel) throws CryptoException {
        return generateRSAKeyPair(kbits);
    }

    /**
     * Unlike its neighbours, this two-int form throws the checked CryptoException rather than the
     * unchecked one.
     */
    @Override
    public RSArefKeyPair generateRSAKeyPair(int deviceIndex, int id) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public RSArefKeyPair generateRSAKeyPair(int deviceIndex, int id, String keyLabel) throws CryptoException {
        return generateRSAKeyPair(deviceIndex, id);
    }

    /**
     * The void form for a slot id throws unchecked; its keyLabel overload forwards here without
     * using the label.
     */
    @Override
    public void generateRSAKeyPair(int deviceIndex, int id, int kbits) throws CryptoException {
        throw new CryptoRuntimeException("SKFCrypto unrealized method...");
    }

    @Override
    public void generateRSAKeyPair(int deviceIndex, int id, int kbits, String keyLabel) throws CryptoException {
        generateRSAKeyPair(deviceIndex, id, kbits);
    }

    /**
     * Index-based RSA public and private operations both throw unchecked; their label overloads
     * pass dataInput through unchanged before failing the same way.
     */
    @Override
    public byte[] rsaPublicKeyOperation(int deviceIndex, int id, byte[] dataInput) throws CryptoException {
        throw new CryptoRuntimeException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] rsaPublicKeyOperation(int deviceIndex, int id, byte[] dataInput, String keyLabel) throws CryptoException {
        return rsaPublicKeyOperation(deviceIndex, id, dataInput);
    }

    @Override
    public byte[] rsaPrivateKeyOperation(int deviceIndex, int id, byte[] dataInput) throws CryptoException {
        throw new CryptoRuntimeException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] rsaPrivateKeyOperation(int deviceIndex, int id, byte[] dataInput, String keyLabel) throws CryptoException {
        return rsaPrivateKeyOperation(deviceIndex, id, dataInput);
    }

    /**
     * RSA operations with caller-supplied key structures also throw unchecked, and the label
     * variants forward without using the label.
     */
    @Override
    public byte[] rsaPublicKeyOperation(IRSArefPublicKey pucPublicKey, byte[] dataInput) throws CryptoException {
        throw new CryptoRuntimeException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] rsaPublicKeyOperation(IRSArefPublicKey pucPublicKey, byte[] dataInput, String keyLabel) throws CryptoException {
        return rsaPublicKeyOperation(pucPublicKey, dataInput);
    }

    @Override
    public byte[] rsaPrivateKeyOperation(IRSArefPrivateKey pucPrivateKey, byte[] dataInput) throws CryptoException {
        throw new CryptoRuntimeException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] rsaPrivateKeyOperation(IRSArefPrivateKey pucPrivateKey, byte[] dataInput, String keyLabel) throws CryptoException {
        return rsaPrivateKeyOperation(pucPrivateKey, dataInput);
    }

    /**
     * RSA key import into a slot always throws unchecked, whether or not a label is given.
     */
    @Override
    public void rsaImportKeyPair(int deviceIndex, int id, IRSArefPublicKey pucPublicKey, IRSArefPrivateKey pucPrivateKey) throws CryptoException {
        throw new CryptoRuntimeException("SKFCrypto unrealized method...");
    }

    @Override
    public void rsaImportKeyPair(int deviceIndex, int id, IRSArefPublicKey pucPublicKey, IRSArefPrivateKey pucPrivateKey, String keyLabel) throws CryptoException {
        rsaImportKeyPair(deviceIndex, id, pucPublicKey, pucPrivateKey);
    }

    /**
     * Index-based SM2 public-key export throws; the label overload forwards here rather than to
     * getSM2PublicKey(String, boolean), which is the container-backed form that works.
     */
    @Override
    public SM2refPublicKey getSM2PublicKey(int deviceIndex, int id) throws CryptoException {
        throw new CryptoRuntimeException("SKFCrypto unrealized method...");
    }

    @Override
    public SM2refPublicKey getSM2PublicKey(int deviceIndex, int id, String keyLabel) throws CryptoException {
        return getSM2PublicKey(deviceIndex, id);
    }

    /**
     * SM2 key generation, both returning a pair and storing into a slot, throws unchecked in every
     * overload.
     */
    @Override
    public SM2refKeyPair generateSM2KeyPair(int eccid) throws CryptoException {
        throw new CryptoRuntimeException("SKFCrypto unrealized method...");
    }

    @Override
    public SM2refKeyPair generateSM2KeyPair(int eccid, String keyLabel) throws CryptoException {
        return generateSM2KeyPair(eccid);
    }

    @Override
    public void generateSM2KeyPair(int deviceIndex, int id, int eccid) throws CryptoException {
        throw new CryptoRuntimeException("SKFCrypto unrealized method...");
    }

    @Override
    public void generateSM2KeyPair(int deviceIndex, int id, int eccid, String keyLabel) throws CryptoException {
        generateSM2KeyPair(deviceIndex, id, eccid);
    }

    /**
     * Index-based SM2 encryption throws unchecked; sm2Encrypt(SM2refPublicKey, byte[]) below is
     * the form that reaches the device.
     */
    @Override
    public SM2refCipher sm2Encrypt(int deviceIndex, int id, byte[] dataInput) throws CryptoException {
        throw new CryptoRuntimeException("SKFCrypto unrealized method...");
    }

    @Override
    public SM2refCipher sm2Encrypt(int deviceIndex, int id, byte[] dataInput, String keyLabel) throws CryptoException {
        return sm2Encrypt(deviceIndex, id, dataInput);
    }

    /**
     * Index-based SM2 decryption throws unchecked; the label overload forwards here with the id,
     * not to sm2Decrypt(String, SM2refCipher), which decrypts inside a container.
     */
    @Override
    public byte[] sm2Decrypt(int deviceIndex, int id, SM2refCipher sm2refCipher) throws CryptoException {
        throw new CryptoRuntimeException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] sm2Decrypt(int deviceIndex, int id, SM2refCipher sm2refCipher, String keyLabel) throws CryptoException {
        return sm2Decrypt(deviceIndex, id, sm2refCipher);
    }

    /**
     * Encrypts with a caller-supplied SM2 public key on the connected device, without opening a
     * container. The key is encoded, the device writes the cipher structure into a buffer sized
     * for this plaintext, and the buffer is parsed back into an SM2refCipher; hDeviceHandle must
     * already be set by initCrypto.
     */
    @Override
    public SM2refCipher sm2Encrypt(SM2refPublicKey publicKey, byte[] dataInput) throws CryptoException {
        this.logger.info("-> SKFCrypto.sm2Encrypt()...");
        if (this.logger.isLoggable(Level.FINE)) {
            this.logger.fine("publicKey:" + publicKey);
            this.logger.fine("dataInput:" + BytesUtil.bytes2hex(dataInput));
        }
        // Both argument checks run before any native call, so a null key or an out-of-range length
        // never reaches the device.
        checkArgument(publicKey == null, "The SM2refPublicKey data is null.");
        // Plaintext length is checked against the bounds 1 and 136; the message computes length 0
        // for a null array, so building it cannot itself throw.
        checkArgument(dataInput, 1, 136, "Illegal input data length:" + (dataInput == null ? 0 : dataInput.length) + ".");
        SM2refCipher refCipher = new SM2refCipher();
        // The output buffer is sized by the cipher structure for this exact input length, so it
        // must be computed from dataInput.length before the native call fills it.
        byte[] puiOutSize = new byte[refCipher.size(true, dataInput.length)];
        int lRet = SKFInterface.instanseLib.SKF_ExtECCEncrypt(this.hDeviceHandle, publicKey.encode(true), dataInput, dataInput.length, puiOutSize);
        checkSuccess(lRet, "SKF_ExtECCEncrypt");
        // Decoded with the same true flag passed to size and to the key's encode, so the byte
        // layout agrees on both sides of the native call.
        refCipher.decode(puiOutSize, true);
        if (this.logger.isLoggable(Level.FINE)) {
            this.logger.fine("sm2refCipher:" + refCipher);
        }
        this.logger.info("-> SKFCrypto.sm2Encrypt() end.");
        return refCipher;
    }

    /**
     * keyLabel is not used; the call goes straight to the public-key form above.
     */
    @Override
    public SM2refCipher sm2Encrypt(SM2refPublicKey refPublicKey, byte[] dataInput, String keyLabel) throws CryptoException {
        return sm2Encrypt(refPublicKey, dataInput);
    }

    /**
     * Decryption with a caller-supplied private key throws unchecked; only the container-backed
     * sm2Decrypt(String, SM2refCipher) reaches the device.
     */
    @Override
    public byte[] sm2Decrypt(SM2refPrivateKey refPrivateKey, SM2refCipher sm2Cipher) throws CryptoException {
        throw new CryptoRuntimeException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] sm2Decrypt(SM2refPrivateKey refPrivateKey, SM2refCipher sm2Cipher, String keyLabel) throws CryptoException {
        return sm2Decrypt(refPrivateKey, sm2Cipher);
    }

    /**
     * Index-based signing throws unchecked; the label overload forwards here, not to
     * sm2Sign(String, byte[]), which signs inside a container.
     */
    @Override
    public SM2refSignature sm2Sign(int deviceIndex, int id, byte[] dgstInput) throws CryptoException {
        throw new CryptoRuntimeException("SKFCrypto unrealized method...");
    }

    @Override
    public SM2refSignature sm2Sign(int deviceIndex, int id, byte[] dgstInput, String keyLabel) throws CryptoException {
        return sm2Sign(deviceIndex, id, dgstInput);
    }

    /**
     * Index-based verification throws unchecked; sm2Verify with a public key below is the working
     * form.
     */
    @Override
    public boolean sm2Verify(int deviceIndex, int id, byte[] dataInput, SM2refSignature refSig) throws CryptoException {
        throw new CryptoRuntimeException("SKFCrypto unrealized method...");
    }

    @Override
    public boolean sm2Verify(int deviceIndex, int id, byte[] dataInput, SM2refSignature refSig, String keyLabel) throws CryptoException {
        return sm2Verify(deviceIndex, id, dataInput, refSig);
    }

    /**
     * Signing with a caller-supplied private key throws unchecked in both overloads.
     */
    @Override
    public SM2refSignature sm2Sign(SM2refPrivateKey refPrivateKey, byte[] def) throws CryptoException {
        throw new CryptoRuntimeException("SKFCrypto unrealized method...");
    }

    @Override
    public SM2refSignature sm2Sign(SM2refPrivateKey refPrivateKey, byte[] def, String keyLabel) throws CryptoException {
        return sm2Sign(refPrivateKey, def);
    }

    /**
     * Verifies on the device with a caller's public key. def must be a 32-byte digest, the same
     * size sm2Sign(String, byte[]) requires. Any non-zero native status, whether a signature
     * mismatch or a device error, returns false rather than throwing; only null or mis-sized
     * arguments throw.
     */
    @Override
    public boolean sm2Verify(SM2refPublicKey refPublicKey, byte[] def, SM2refSignature refSig) throws CryptoException {
        this.logger.info("-> SKFCrypto.sm2Verify()...");
        if (this.logger.isLoggable(Level.FINE)) {
            this.logger.fine("refPublicKey:" + refPublicKey);
            this.logger.fine("input:" + BytesUtil.bytes2hex(def));
            this.logger.fine("refSig:" + refSig);
        }
        checkArgument(refPublicKey == null, "The SM2refPublicKey data is null.");
        // Example: a 32-byte digest passes; a 100-byte message fails here with "Illegal input data
        // length:100", since hashing is not done here.
        checkArgument(def == null || def.length != 32, "Illegal input data length:" + (def == null ? 0 : def.length));
        checkArgument(refSig == null, "The SM2refSignature data is null.");

        // The status is not sent to checkSuccess; it becomes the boolean result, with zero meaning
        // the signature verified.
        int lRet = SKFInterface.instanseLib.SKF_ECCVerify(this.hDeviceHandle, refPublicKey.encode(true), def, def.length, refSig.encode(true));
        this.logger.info("-> SKFCrypto.sm2Verify() end.");
        return (lRet == 0);
    }

    /**
     * Drops keyLabel and forwards to the public-key verify above, so the same false-on-any-failure
     * rule applies.
     */
    @Override
    public boolean sm2Verify(SM2refPublicKey refPublicKey, byte[] def, SM2refSignature refSig, String keyLabel) throws CryptoException {
        return sm2Verify(refPublicKey, def, refSig);
    }

    /**
     * From here to the end of the class, unimplemented operations throw the checked
     * CryptoException with the "unrealized method" message, not the runtime exception used above.
     */
    @Override
    public byte[] keyAgreement_SM2(int deviceIndex, int id, SM2refPublicKey pucSponsorPublicKey, SM2refPrivateKey pucSponsorPrivateKey, SM2refPublicKey pucResponsePublicKey, SM2refPublicKey pucResponseAgreementKey, int uiKeyLength, byte[] pucSponsorId, byte[] pucResponseId) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    /**
     * Forwards all nine agreement arguments unchanged and drops only keyLabel, so it fails exactly
     * like the form above.
     */
    @Override
    public byte[] keyAgreement_SM2(int deviceIndex, int id, SM2refPublicKey pucSponsorPublicKey, SM2refPrivateKey pucSponsorPrivateKey, SM2refPublicKey pucResponsePublicKey, SM2refPublicKey pucResponseAgreementKey, int uiKeyLength, byte[] pucSponsorId, byte[] pucResponseId, String keyLabel) throws CryptoException {
        return keyAgreement_SM2(deviceIndex, id, pucSponsorPublicKey, pucSponsorPrivateKey, pucResponsePublicKey, pucResponseAgreementKey, uiKeyLength, pucSponsorId, pucResponseId);
    }

    /**
     * SM2 key import into a slot always throws, with or without a label.
     */
    @Override
    public void sm2ImportKeyPair(int deviceIndex, int id, SM2refPublicKey pucPublicKey, SM2refPrivateKey pucPrivateKey) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public void sm2ImportKeyPair(int deviceIndex, int id, SM2refPublicKey pucPublicKey, SM2refPrivateKey pucPrivateKey, String keyLabel) throws CryptoException {
        sm2ImportKeyPair(deviceIndex, id, pucPublicKey, pucPrivateKey);
    }

    /**
     * ECDSA generation into a slot throws; the String-label overload forwards here, while the
     * byte[]-label overload further down throws on its own.
     */
    @Override
    public void generateECDSAKeyPair(int deviceIndex, int id, int keyLen, int curveType) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public void generateECDSAKeyPair(int deviceIndex, int id, int keyLen, int curveType, String keyLabel) throws CryptoException {
        generateECDSAKeyPair(deviceIndex, id, keyLen, curveType);
    }

    /**
     * ECDSA key import always throws, whichever overload is used.
     */
    @Override
    public void ecdsaImportKeyPair(int deviceIndex, int id, ECDSArefPublicKey pucPublicKey, ECDSArefPrivateKey pucPrivateKey) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public void ecdsaImportKeyPair(int deviceIndex, int id, ECDSArefPublicKey pucPublicKey, ECDSArefPrivateKey pucPrivateKey, String keyLabel) throws CryptoException {
        ecdsaImportKeyPair(deviceIndex, id, pucPublicKey, pucPrivateKey);
    }

    /**
     * ECDSA key-pair generation that returns the pair throws; its label form forwards here.
     */
    @Override
    public ECDSArefKeyPair generateECDSAKeyPair(int deviceIndex, int id) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public ECDSArefKeyPair generateECDSAKeyPair(int deviceIndex, int id, String keyLabel) throws CryptoException {
        return generateECDSAKeyPair(deviceIndex, id);
    }

    /**
     * ECDSA public-key lookup by index throws, with or without a label.
     */
    @Override
    public ECDSArefPublicKey getECDSAPublicKey(int deviceIndex, int id) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public ECDSArefPublicKey getECDSAPublicKey(int deviceIndex, int id, String keyLabel) throws CryptoException {
        return getECDSAPublicKey(deviceIndex, id);
    }

    /**
     * ECDSA encryption by slot throws; the two public-key forms just below are arranged with the
     * label form first, forwarding to the plain one.
     */
    @Override
    public ECIESrefCipher ecdsaEncrypt(int deviceIndex, int id, byte[] data) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public ECIESrefCipher ecdsaEncrypt(int deviceIndex, int id, byte[] data, String keyLabel) throws CryptoException {
        return ecdsaEncrypt(deviceIndex, id, data);
    }

    @Override
    public ECIESrefCipher ecdsaEncrypt(ECDSArefPublicKey publicKey, byte[] data, String keyLabel) throws CryptoException {
        return ecdsaEncrypt(publicKey, data);
    }

    @Override
    public ECIESrefCipher ecdsaEncrypt(ECDSArefPublicKey publicKey, byte[] data) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    /**
     * ECDSA decryption, by slot or with a private key, throws in all four overloads; each label
     * form forwards.
     */
    @Override
    public byte[] ecdsaDecrypt(int deviceIndex, int id, ECIESrefCipher cipher) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] ecdsaDecrypt(int deviceIndex, int id, ECIESrefCipher cipher, String keyLabel) throws CryptoException {
        return ecdsaDecrypt(deviceIndex, id, cipher);
    }

    @Override
    public byte[] ecdsaDecrypt(ECDSArefPrivateKey privateKey, ECIESrefCipher cipher, String keyLabel) throws CryptoException {
        return ecdsaDecrypt(privateKey, cipher);
    }

    @Override
    public byte[] ecdsaDecrypt(ECDSArefPrivateKey privateKey, ECIESrefCipher cipher) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    /**
     * ECDSA signing, by slot or with a private key, throws; label forms forward without using the
     * label.
     */
    @Override
    public ECDSArefSignature ecdsaSign(int deviceIndex, int id, byte[] dataInput) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public ECDSArefSignature ecdsaSign(int deviceIndex, int id, byte[] dataInput, String keyLabel) throws CryptoException {
        return ecdsaSign(deviceIndex, id, dataInput);
    }

    @Override
    public ECDSArefSignature ecdsaSign(ECDSArefPrivateKey privateKey, byte[] dataInput, String keyLabel) throws CryptoException {
        return ecdsaSign(privateKey, dataInput);
    }

    @Override
    public ECDSArefSignature ecdsaSign(ECDSArefPrivateKey privateKey, byte[] dataInput) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    /**
     * ECDSA verification, by slot or with a public key, throws in all four overloads.
     */
    @Override
    public boolean ecdsaVerify(int deviceIndex, int id, byte[] dataInput, ECDSArefSignature signature) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public boolean ecdsaVerify(int deviceIndex, int id, byte[] dataInput, ECDSArefSignature signature, String keyLabel) throws CryptoException {
        return ecdsaVerify(deviceIndex, id, dataInput, signature);
    }

    @Override
    public boolean ecdsaVerify(ECDSArefPublicKey publicKey, byte[] dataInput, ECDSArefSignature signature, String keyLabel) throws CryptoException {
        return ecdsaVerify(publicKey, dataInput, signature);
    }

    @Override
    public boolean ecdsaVerify(ECDSArefPublicKey publicKey, byte[] dataInput, ECDSArefSignature signature) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    /**
     * DSA generation, public-key lookup, signing and verification all throw; every DSA label
     * overload forwards to its two- or three-argument twin.
     */
    @Override
    public DSArefKeyPair generateDSAKeyPair(int kbits) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public DSArefKeyPair generateDSAKeyPair(int kbits, String keyLabel) throws CryptoException {
        return generateDSAKeyPair(kbits);
    }

    @Override
    public IDSArefPublicKey getDSAPublicKey(int deviceIndex, int id) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public IDSArefPublicKey getDSAPublicKey(int deviceIndex, int id, String keyLabel) throws CryptoException {
        return getDSAPublicKey(deviceIndex, id);
    }

    @Override
    public DSArefSignature dsaSign(int deviceIndex, int id, byte[] dataInput) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public DSArefSignature dsaSign(int deviceIndex, int id, byte[] dataInput, String keyLabel) throws CryptoException {
        return dsaSign(deviceIndex, id, dataInput);
    }

    @Override
    public DSArefSignature dsaSign(IDSArefPrivateKey privateKey, byte[] dataInput) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public DSArefSignature dsaSign(IDSArefPrivateKey privateKey, byte[] dataInput, String keyLabel) throws CryptoException {
        return dsaSign(privateKey, dataInput);
    }

    @Override
    public boolean dsaVerify(int deviceIndex, int id, byte[] dataInput, DSArefSignature signature) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public boolean dsaVerify(int deviceIndex, int id, byte[] dataInput, DSArefSignature signature, String keyLabel) throws CryptoException {
        return dsaVerify(deviceIndex, id, dataInput, signature);
    }

    @Override
    public boolean dsaVerify(IDSArefPublicKey publicKey, byte[] dataInput, DSArefSignature signature) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public boolean dsaVerify(IDSArefPublicKey publicKey, byte[] dataInput, DSArefSignature signature, String keyLabel) throws CryptoException {
        return dsaVerify(publicKey, dataInput, signature);
    }

    /**
     * Symmetric key generation for a device throws; the label form forwards.
     */
    @Override
    public void generateKey(int deviceIndex, int uiAlogID) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public void generateKey(int deviceIndex, int uiAlogID, String keyLabel) throws CryptoException {
        generateKey(deviceIndex, uiAlogID);
    }

    /**
     * Device-key encryption and decryption with IV and AAD throw; each label variant forwards with
     * identical arguments.
     */
    @Override
    public byte[] encrypt(int deviceIndex, byte[] pucIV, byte[] pucAAD, byte[] pucData) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] encrypt(int deviceIndex, byte[] pucIV, byte[] pucAAD, byte[] pucData, String keyLabel) throws CryptoException {
        return encrypt(deviceIndex, pucIV, pucAAD, pucData);
    }

    @Override
    public byte[] decrypt(int deviceIndex, byte[] pucIV, byte[] pucAAD, byte[] pucEnData) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] decrypt(int deviceIndex, byte[] pucIV, byte[] pucAAD, byte[] pucEnData, String keyLabel) throws CryptoException {
        return decrypt(deviceIndex, pucIV, pucAAD, pucEnData);
    }

    /**
     * Slot-key encryption and decryption with an IV throw; note the (deviceIndex, id, IV, data)
     * shape, distinct from the AAD forms above.
     */
    @Override
    public byte[] encrypt(int deviceIndex, int id, byte[] pucIV, byte[] pucData) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] encrypt(int deviceIndex, int id, byte[] pucIV, byte[] pucData, String keyLabel) throws CryptoException {
        return encrypt(deviceIndex, id, pucIV, pucData);
    }

    @Override
    public byte[] decrypt(int deviceIndex, int id, byte[] pucIV, byte[] pucEnData) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] decrypt(int deviceIndex, int id, byte[] pucIV, byte[] pucEnData, String keyLabel) throws CryptoException {
        return decrypt(deviceIndex, id, pucIV, pucEnData);
    }

    /**
     * The encrypt_add and decrypt_add families, taking either a raw key or a slot id, throw in
     * every overload; label forms forward.
     */
    @Override
    public byte[] encrypt_add(int deviceIndex, byte[] pucIV, byte[] pucAAD, byte[] pucData, byte[] key) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] encrypt_add(int deviceIndex, byte[] pucIV, byte[] pucAAD, byte[] pucData, byte[] key, String keyLabel) throws CryptoException {
        return encrypt_add(deviceIndex, pucIV, pucAAD, pucData, key);
    }

    @Override
    public byte[] decrypt_add(int deviceIndex, byte[] pucIV, byte[] pucAAD, byte[] pucEnData, byte[] key) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] decrypt_add(int deviceIndex, byte[] pucIV, byte[] pucAAD, byte[] pucEnData, byte[] key, String keyLabel) throws CryptoException {
        return decrypt_add(deviceIndex, pucIV, pucAAD, pucEnData, key);
    }

    @Override
    public byte[] encrypt_add(int deviceIndex, int id, byte[] pucIV, byte[] pucAAD, byte[] pucData) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] encrypt_add(int deviceIndex, int id, byte[] pucIV, byte[] pucAAD, byte[] pucData, String keyLabel) throws CryptoException {
        return encrypt_add(deviceIndex, id, pucIV, pucAAD, pucData);
    }

    @Override
    public byte[] decrypt_add(int deviceIndex, int id, byte[] pucIV, byte[] pucAAD, byte[] pucEnData) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] decrypt_add(int deviceIndex, int id, byte[] pucIV, byte[] pucAAD, byte[] pucEnData, String keyLabel) throws CryptoException {
        return decrypt_add(deviceIndex, id, pucIV, pucAAD, pucEnData);
    }

    /**
     * XTS encryption and decryption, by slot with a tweak length or with a raw key, throw; label
     * forms forward.
     */
    @Override
    public byte[] encrypt_xts(int deviceIndex, int id, int tweak_len, byte[] pucIV, byte[] pucData) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] encrypt_xts(int deviceIndex, int id, int tweak_len, byte[] pucIV, byte[] pucData, String keyLabel) throws CryptoException {
        return encrypt_xts(deviceIndex, id, tweak_len, pucIV, pucData);
    }

    @Override
    public byte[] encrypt_xts(int deviceIndex, byte[] pucIV, byte[] pucAAD, byte[] pucData, byte[] key) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] encrypt_xts(int deviceIndex, byte[] pucIV, byte[] pucAAD, byte[] pucData, byte[] key, String keyLabel) throws CryptoException {
        return encrypt_xts(deviceIndex, pucIV, pucAAD, pucData, key);
    }

    @Override
    public byte[] decrypt_xts(int deviceIndex, int id, int tweak_len, byte[] pucIV, byte[] pucEnData) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] decrypt_xts(int deviceIndex, int id, int tweak_len, byte[] pucIV, byte[] pucEnData, String keyLabel) throws CryptoException {
        return decrypt_xts(deviceIndex, id, tweak_len, pucIV, pucEnData);
    }

    @Override
    public byte[] decrypt_xts(int deviceIndex, byte[] pucIV, byte[] pucAAD, byte[] pucEnData, byte[] key) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] decrypt_xts(int deviceIndex, byte[] pucIV, byte[] pucAAD, byte[] pucEnData, byte[] key, String keyLabel) throws CryptoException {
        return decrypt_xts(deviceIndex, pucIV, pucAAD, pucEnData, key);
    }

    /**
     * FPE encryption and decryption, by slot or with a raw key, throw in all eight overloads.
     */
    @Override
    public byte[] encrypt_fpe(int deviceIndex, int id, byte[] pucIV, byte[] pucAAD, byte[] pucData) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] encrypt_fpe(int deviceIndex, int id, byte[] pucIV, byte[] pucAAD, byte[] pucData, String keyLabel) throws CryptoException {
        return encrypt_fpe(deviceIndex, id, pucIV, pucAAD, pucData);
    }

    @Override
    public byte[] encrypt_fpe(int deviceIndex, byte[] pucIV, byte[] pucAAD, byte[] pucData, byte[] key) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] encrypt_fpe(int deviceIndex, byte[] pucIV, byte[] pucAAD, byte[] pucData, byte[] key, String keyLabel) throws CryptoException {
        return encrypt_fpe(deviceIndex, pucIV, pucAAD, pucData, key);
    }

    @Override
    public byte[] decrypt_fpe(int deviceIndex, int id, byte[] pucIV, byte[] pucAAD, byte[] pucEnData) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] decrypt_fpe(int deviceIndex, int id, byte[] pucIV, byte[] pucAAD, byte[] pucEnData, String keyLabel) throws CryptoException {
        return decrypt_fpe(deviceIndex, id, pucIV, pucAAD, pucEnData);
    }

    @Override
    public byte[] decrypt_fpe(int deviceIndex, byte[] pucIV, byte[] pucAAD, byte[] pucEnData, byte[] key) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] decrypt_fpe(int deviceIndex, byte[] pucIV, byte[] pucAAD, byte[] pucEnData, byte[] key, String keyLabel) throws CryptoException {
        return decrypt_fpe(deviceIndex, pucIV, pucAAD, pucEnData, key);
    }

    /**
     * VFPE encryption and decryption, by slot with a maximum output length or with raw data and a
     * mode, throw in all eight overloads.
     */
    @Override
    public byte[] encrypt_vfpe(int deviceIndex, int id, int maxOutLen, byte[] pucIV, int mode, byte[] pucData) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] encrypt_vfpe(int deviceIndex, int id, int maxOutLen, byte[] pucIV, int mode, byte[] pucData, String keyLabel) throws CryptoException {
        return encrypt_vfpe(deviceIndex, id, maxOutLen, pucIV, mode, pucData);
    }

    @Override
    public byte[] encrypt_vfpe(int deviceIndex, byte[] data, int vfpe_mode, byte[] iv, int mode, byte[] tbs) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] encrypt_vfpe(int deviceIndex, byte[] data, int vfpe_mode, byte[] iv, int mode, byte[] tbs, String keyLabel) throws CryptoException {
        return encrypt_vfpe(deviceIndex, data, vfpe_mode, iv, mode, tbs);
    }

    @Override
    public byte[] decrypt_vfpe(int deviceIndex, int id, int maxOutLen, byte[] pucIV, int mode, byte[] pucEnData) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] decrypt_vfpe(int deviceIndex, int id, int maxOutLen, byte[] pucIV, int mode, byte[] pucEnData, String keyLabel) throws CryptoException {
        return decrypt_vfpe(deviceIndex, id, maxOutLen, pucIV, mode, pucEnData);
    }

    @Override
    public byte[] decrypt_vfpe(int deviceIndex, byte[] data, int vfpe_mode, byte[] iv, int mode, byte[] tbs) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] decrypt_vfpe(int deviceIndex, byte[] data, int vfpe_mode, byte[] iv, int mode, byte[] tbs, String keyLabel) throws CryptoException {
        return decrypt_vfpe(deviceIndex, data, vfpe_mode, iv, mode, tbs);
    }

    /**
     * KEK input throws; the label form forwards.
     */
    @Override
    public void inputKEK(int deviceIndex, byte[] pucData) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public void inputKEK(int deviceIndex, byte[] pucData, String keyLabel) throws CryptoException {
        inputKEK(deviceIndex, pucData);
    }

    /**
     * ECC key-pair imports have no label overloads and always throw.
     */
    @Override
    public void importKeyPair_ECC(int deviceIndex, int id, int keyType, byte[] pucData) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public void importEncKeyPair_ECC(int deviceIndex, byte[] pucData) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    /**
     * KCV generation always throws.
     */
    @Override
    public byte[] genKCV(int deviceIndex) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    /**
     * HMAC, CMAC and GMAC generation, by slot or with a raw key, always throw.
     */
    @Override
    public byte[] generateHMAC(int deviceIndex, int id, byte[] pucData) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] generateHMAC(int deviceIndex, byte[] pucData, byte[] key) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] generateCMAC(int deviceIndex, int id, byte[] pucData) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] generateCMAC(int deviceIndex, byte[] pucData, byte[] key) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] generateGMAC(int deviceIndex, byte[] pucIV, byte[] pucAAD, byte[] pucData) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] generateGMAC(int deviceIndex, int id, byte[] pucIV, byte[] pucAAD) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    /**
     * PBKDF2 derivation throws in both forms; the label variant further down throws directly
     * instead of forwarding.
     */
    @Override
    public byte[] genPBKDF2Key(int deviceIndex, int id, int uiItCount, char[] password, byte[] salt) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] genPBKDF2KeyExt(int deviceIndex, int id, int uiItCount, char[] password, byte[] salt, int keyLength) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    /**
     * ECDH agreement, by slot or with a raw key, always throws.
     */
    @Override
    public byte[] ecdhAgreement(int deviceIndex, int id, byte[] pucData) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] ecdhAgreement(byte[] key, byte[] pucData) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    /**
     * Device file create, read, write and delete always throw; no file state is kept.
     */
    @Override
    public int hsmCreateFile(String name, int ulSize) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] hsmReadFile(String name, int uiOffset, int uiLength) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public int hsmWriteFile(String name, int uiOffset, byte[] buf) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public int hsmDeleteFile(String name) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    /**
     * RSA operations addressed by key label always throw the checked exception, unlike the
     * index-based RSA forms above.
     */
    @Override
    public IRSArefPublicKey getRSAPublicKey(String keyLabel) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public void generateRSAKeyPair(String keyLabel, int kbits) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] rsaPublicKeyOperation(String keyLabel, byte[] dataInput) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] rsaPrivateKeyOperation(String keyLabel, byte[] dataInput) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    /**
     * Exports a public key from the container named keyLabel. The boolean is sent as 1 or 2 and is
     * logged as isSign; the device writes the key into a 2048-byte buffer, the reported length
     * trims it, and SM2refPublicKey parses the result. The container is closed before the result
     * is logged or returned.
     */
    @Override
    public SM2refPublicKey getSM2PublicKey(String keyLabel, boolean keyType) throws CryptoException {
        this.logger.info("-> SKFCrypto.getSM2PublicKey()...");
        if (this.logger.isLoggable(Level.FINE)) {
            this.logger.fine("keyLabel:" + keyLabel);
            this.logger.fine("isSign:" + keyType);
        }
        // An empty label fails the same as null, with the same message, before any container is
        // opened.
        checkArgument(keyLabel == null || keyLabel.isEmpty(), "keyLabel is null.");
        SM2refPublicKey refPublicKey = null;
        // Opened outside the try: if opening fails, checkSuccess has already thrown and there is
        // no handle to close.
        Pointer container = this.openContainer(keyLabel);
        try {
            byte[] pucPublicKey = new byte[2048];
            IntByReference pulPublicKeyLen = new IntByReference(pucPublicKey.length);

            // The length reference goes in holding the 2048-byte capacity and comes back holding
            // the bytes written.
            int lRet = SKFInterface.instanseLib.SKF_ExportPublicKey(container, keyType ? 1 : 2, pucPublicKey, pulPublicKeyLen);
            checkSuccess(lRet, "SKF_ExportPublicKey");
            refPublicKey = new SM2refPublicKey();
            // Only the reported bytes are decoded, so the unused tail of the buffer cannot disturb
            // parsing.
            refPublicKey.decode(Arrays.copyOfRange(pucPublicKey, 0, pulPublicKeyLen.getValue()), true);
        } finally {
            // Runs whether the export or the decode throws, so the container handle is released on
            // every path once it has been opened.
            this.closeContainer(container);
        }
        if (this.logger.isLoggable(Level.FINE)) {
            this.logger.fine("sm2refPublicKey:" + refPublicKey);
        }
        this.logger.info("-> SKFCrypto.getSM2PublicKey() end.");
        return refPublicKey;
    }

    /**
     * Exports the certificate from the container named keyLabel as raw bytes; true is sent as 1
     * and false as 2, following the same pattern and the same 2048-byte buffer as getSM2PublicKey.
     */
    @Override
    public byte[] getCertificate(String keyLabel, boolean pucCertificateSign) throws CryptoException {
        this.logger.info("-> SKFCrypto.getCertificate()...");
        if (this.logger.isLoggable(Level.FINE)) {
            this.logger.fine("keyLabel:" + keyLabel);
            this.logger.fine("isSign:" + pucCertificateSign);
        }
        checkArgument(keyLabel == null || keyLabel.isEmpty(), "keyLabel is null.");
        byte[] pucCertificate;
        Pointer container = this.openContainer(keyLabel);
        try {
            byte[] pucCertPath = new byte[2048];
            IntByReference pulCertPathLen = new IntByReference(pucCertPath.length);

            int lRet = SKFInterface.instanseLib.SKF_ExportCertificate(container, pucCertificateSign ? 1 : 2, pucCertPath, pulCertPathLen);
            checkSuccess(lRet, "SKF_ExportCertificate");
            // The copy is trimmed to the reported length, so callers get exactly the bytes the
            // device wrote and never the buffer's zero tail.
            pucCertificate = Arrays.copyOfRange(pucCertPath, 0, pulCertPathLen.getValue());
        } finally {
            this.closeContainer(container);
        }
        if (this.logger.isLoggable(Level.FINE)) {
            this.logger.fine("pucDataOutput:" + BytesUtil.bytes2hex(pucCertificate));
        }
        this.logger.info("-> SKFCrypto.getCertificate() end.");
        return pucCertificate;
    }

    /**
     * Signs a 32-byte digest with the key in the container named keyLabel; the device writes a
     * fixed-size signature structure that is parsed into an SM2refSignature.
     */
    @Override
    public SM2refSignature sm2Sign(String keyLabel, byte[] dgstInput) throws CryptoException {
        this.logger.info("-> SKFCrypto.sm2Sign()...");
        if (this.logger.isLoggable(Level.FINE)) {
            this.logger.fine("keyLabel:" + keyLabel);
            this.logger.fine("input:" + BytesUtil.bytes2hex(dgstInput));
        }
        checkArgument(keyLabel == null || keyLabel.isEmpty(), "keyLabel is null.");
        // Only a 32-byte input passes; this method does not hash, so callers pass a digest, as
        // sm2Verify expects too.
        checkArgument(dgstInput == null || dgstInput.length != 32, "input's length should be 32.");
        SM2refSignature refSignature = null;
        Pointer container = this.openContainer(keyLabel);
        refSignature = new SM2refSignature();
        // The signature buffer size comes from the structure itself, not from the input, so it is
        // the same for every digest.
        byte[] pucSignature = new byte[refSignature.size(true)];
        try {
            int lRet = SKFInterface.instanseLib.SKF_ECCSignData(container, dgstInput, dgstInput.length, pucSignature);
            checkSuccess(lRet, "SKF_ECCSignData");
            refSignature.decode(pucSignature, true);
        } finally {
            // The container is closed even if signing or decoding throws; the exception then
            // reaches the caller.
            this.closeContainer(container);
        }

        if (this.logger.isLoggable(Level.FINE)) {
            this.logger.fine("Signature:" + BytesUtil.bytes2hex(pucSignature));
        }
        this.logger.info("-> SKFCrypto.sm2Sign() end.");
        return refSignature;
    }

    /**
     * Decrypts an SM2 cipher with the key in the container named keyLabel, passing 2 as the second
     * argument, the value used elsewhere here for false.
     */
    @Override
    public byte[] sm2Decrypt(String keyLabel, SM2refCipher pucData) throws CryptoException {
        this.logger.info("-> SKFCrypto.sm2Decrypt()...");
        if (this.logger.isLoggable(Level.FINE)) {
            this.logger.fine("keyLabel:" + keyLabel);
            this.logger.fine("refCipher:" + pucData);
        }
        checkArgument(keyLabel == null || keyLabel.isEmpty(), "keyLabel is null.");
        checkArgument(pucData == null, "Cipher is null");
        Pointer container = this.openContainer(keyLabel);
        // For SM2, the C part of the cipher is as long as the plaintext, so sizing the output
        // buffer from getCLength gives the plaintext length. Example: a cipher whose C part is 16
        // bytes yields a 16-byte result.
        byte[] pucPlainText = new byte[pucData.getCLength()];
        IntByReference pulPlainTextLen = new IntByReference(pucPlainText.length);
        try {
            int lRet = SKFInterface.instanseLib.SKF_ECCDecrypt(container, 2, pucData.encode(true), pucPlainText, pulPlainTextLen);
            checkSuccess(lRet, "SKF_ECCDecrypt");
        } finally {
            // Closes the container whether or not decryption succeeded.
            this.closeContainer(container);
        }
        if (this.logger.isLoggable(Level.FINE)) {
            this.logger.fine("data:" + BytesUtil.bytes2hex(pucPlainText));
        }
        this.logger.info("-> SKFCrypto.sm2Decrypt() end.");
        // Returns the whole buffer sized from getCLength; the length reference the device fills is
        // not read afterwards.
        return pucPlainText;
    }

    /**
     * Label-based RSA key import and deletion and symmetric key generation always throw.
     */
    @Override
    public void rsaImportKeyPair(String keyLabel, IRSArefPublicKey pucPublicKey, IRSArefPrivateKey pucPrivateKey) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public void rsaDeleteKeyPair(String keyLabel) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public void generateKey(String keyLabel, int alogID) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    /**
     * Label-based symmetric encryption and decryption, with or without a raw key, always throw.
     */
    @Override
    public byte[] encrypt(int deviceIndex, String keyLabel, byte[] pucIV, byte[] pucData) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] decrypt(int deviceIndex, String keyLabel, byte[] pucIV, byte[] pucEnData) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] encrypt_add(int deviceIndex, String keyLabel, byte[] pucIV, byte[] pucData, byte[] key) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] decrypt_add(int deviceIndex, String keyLabel, byte[] pucIV, byte[] pucEnData, byte[] key) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    /**
     * This label variant of PBKDF2 throws directly rather than forwarding to genPBKDF2KeyExt with
     * a key length.
     */
    @Override
    public byte[] genPBKDF2KeyExt(int deviceIndex, int id, int iterCount, char[] password, byte[] salt, String keyLabel) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    /**
     * The SDF_ operations with KEK, encrypted keys or LMK flags always throw; none reaches the
     * device.
     */
    @Override
    public List<byte[]> SDF_GenerateEncKeyPairWithKEK(int deviceIndex, int rsaBufferSize, int type, int iAlgID) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] SDF_SignWithEncPrivateKey(int deviceIndex, int hashType, int iAlgID, int iKEK, byte[] sm2wrapKey, byte[] pucDataInput) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] SDF_GeneratSymEncKey(int deviceIndex, int bLmkFlag, int keyInt) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] SDF_SymEncryptWithEncKey(int deviceIndex, byte[] pucIV, int encType, byte[] encKey, int bLmkFlag, int keyInt, byte[] puiData) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] SDF_SymDecryptWithEncKey(int deviceIndex, byte[] pucIV, int encType, byte[] encKey, int bLmkFlag, int keyInt, byte[] puiEnData) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] SDF_HMACWithKEK(int deviceIndex, int iKEK, byte[] pucDataInput) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] SDF_DecryptWithEncPrivateKey(int deviceIndex, int type, byte[] pucIV, byte[] puiEnData, int rsaBufferSize) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] SDF_SymEncryptWithKek(int deviceIndex, int type, byte[] sm2wrapKey, int length, byte[] puiData) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] SDF_SymDecryptWithKek(int deviceIndex, int type, byte[] sm2wrapKey, int length, byte[] puiData) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    /**
     * The four derivation calls for signing and encryption keys, public and private, always throw.
     */
    @Override
    public byte[] SDF_DerivativePubSign(byte[] sm2wrapBaseKey, byte[] pucNonce, int delv_id, int delv_index) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] SDF_DerivativePubEnc(byte[] sm2wrapBaseKey, byte[] pucNonce, int delv_id, int delv_index) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] SDF_DerivativePriSign(byte[] sm2wrapBaseKey, byte[] pucNonce, int delv_id, int delv_index) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] SDF_DerivativePriEnc(byte[] sm2wrapBaseKey, byte[] pucNonce, int delv_id, int delv_index) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    /**
     * Building full public or private keys from parts always throws.
     */
    @Override
    public byte[] SDF_MakeFullPubKey(byte[] pubKey33, byte[] pubKey32) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] SDF_MakeFullPriKey(byte[] priKey, byte[] flag) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    /**
     * Label-based key deletion and import always throw.
     */
    @Override
    public void deleteKey(String keyLabel) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public void importKey(String keyLabel, byte[] key) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    /**
     * The curve initialisation and SDF ECDSA key generation, signing and verification calls always
     * throw.
     */
    @Override
    public void SDF_InitECC_Secp256k1() throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public void SWCSM_GenerateECCKeyPair_ECDSA(int deviceIndex, ECCrefCurveParam type) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public ECCrefKeyPair SDF_GenerateKeyPair_ECDSA(int deviceIndex, int hashType, ECCrefCurveParam type) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public ECCSignature SDF_ExternalSign_ECDSA(int deviceIndex, ECCrefPrivateKey privateKey, byte[] data, int data_len) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public boolean SDF_ExternalVerify_ECDSA(int deviceIndex, ECCrefPublicKey publicKey, byte[] data, int data_len, ECCSignature sign) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public ECCSignature SDF_InternalSign_ECDSA_Ex(int deviceIndex, int keyIndex, byte[] data, int data_len) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public boolean SDF_InternalVerify_ECDSA_Ex(int deviceIndex, int keyIndex, byte[] data, int data_len, ECCSignature sign) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    /**
     * EdDSA generation, public-key lookup, signing and verification throw; each label overload
     * forwards to its twin without the label.
     */
    @Override
    public EdDSArefKeyPair generateEdDSAKeyPair(int deviceIndex, int id) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public EdDSArefKeyPair generateEdDSAKeyPair(int deviceIndex, int id, String keyLabel) throws CryptoException {
        return generateEdDSAKeyPair(deviceIndex, id);
    }

    @Override
    public EdDSArefPublicKey getEdDSAPublicKey(int deviceIndex, int id) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public EdDSArefPublicKey getEdDSAPublicKey(int deviceIndex, int id, String keyLabel) throws CryptoException {
        return getEdDSAPublicKey(deviceIndex, id);
    }

    @Override
    public EdDSArefSignature eddsaSign(int deviceIndex, int id, byte[] data) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public EdDSArefSignature eddsaSign(int deviceIndex, int id, byte[] data, String keyLabel) throws CryptoException {
        return eddsaSign(deviceIndex, id, data);
    }

    @Override
    public EdDSArefSignature eddsaSign(EdDSArefPrivateKey privateKey, byte[] data) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public EdDSArefSignature eddsaSign(EdDSArefPrivateKey privateKey, byte[] data, String keyLabel) throws CryptoException {
        return eddsaSign(privateKey, data);
    }

    @Override
    public boolean eddsaVerify(int deviceIndex, int id, byte[] data, EdDSArefSignature signature) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public boolean eddsaVerify(int deviceIndex, int id, byte[] data, EdDSArefSignature signature, String keyLabel) throws CryptoException {
        return eddsaVerify(deviceIndex, id, data, signature);
    }

    @Override
    public boolean eddsaVerify(EdDSArefPublicKey publicKey, byte[] data, EdDSArefSignature signature) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public boolean eddsaVerify(EdDSArefPublicKey publicKey, byte[] data, EdDSArefSignature signature, String keyLabel) throws CryptoException {
        return eddsaVerify(publicKey, data, signature);
    }

    /**
     * The synchronised import calls always throw and so never return a SyncInfoDataSt.
     */
    @Override
    public SyncInfoDataSt rsaSyncImportKeyPair(int deviceIndex, int id, IRSArefPublicKey pucPublicKey, IRSArefPrivateKey pucPrivateKey, String keyLabel) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public SyncInfoDataSt sm2SyncImportKeyPair(int deviceIndex, int id, SM2refPublicKey pucPublicKey, SM2refPrivateKey pucPrivateKey, String keyLabel) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public SyncInfoDataSt ecdsaSyncImportKeyPair(int deviceIndex, int id, ECDSArefPublicKey pucPublicKey, ECDSArefPrivateKey pucPrivateKey, String keyLabel) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public SyncInfoDataSt syncImportKey(int deviceIndex, byte[] hSessionHandle, String keyLabel) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    /**
     * The _BC signing and verification calls, by slot or with key structures, always throw.
     */
    @Override
    public byte[] ecdsaSign_BC(int deviceIndex, int id, int length, byte[] privateKey, byte[] def) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] ecdsaSign_BC(ECDSArefPrivateKey privateKey, int length, byte[] def) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public boolean ecdsaVerify_BC(int deviceIndex, int id, int length, byte[] publicKey, byte[] def) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public boolean ecdsaVerify_BC(ECDSArefPublicKey publicKey, int length, byte[] def, byte[] signature) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    /**
     * The _BC_Bip signing, verification and public-key calls always throw.
     */
    @Override
    public byte[] ecdsaSign_BC_Bip(int deviceIndex, byte[] hashalg, int keylen, byte[] privateKey, byte[] def) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public boolean ecdsaVerify_BC_Bip(int deviceIndex, byte[] hashalg, int keylen, byte[] publicKey, byte[] def) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] getECDSAPublicKey_BC_Bip(int deviceIndex, byte[] key) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] getECDSAPublicKey_BC_Bip_Ex(int deviceIndex, int keylen, byte[] key) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    /**
     * The overloads taking a byte[] label throw directly rather than forwarding to the
     * String-label forms.
     */
    @Override
    public void generateECDSAKeyPair(int deviceIndex, int id, int keyLen, int curveType, byte[] keyLabel) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public void generateKey(int deviceIndex, int keyIndex, byte[] keylable) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public void deleteKey(int keyIndex, byte[] keylable) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public void deleteECDSAKeyPair(int deviceIndex, int id, byte[] keylable) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    /**
     * Access-right setting and the ten-argument ECDSA import always throw.
     */
    @Override
    public void setKeyAccessRight(int deviceIndex, int keyIndex, byte[] keylable, byte[] UMCODE) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public void importECDSAKeyPair(int deviceIndex, int id, int curveType, int pucKeyIndex, int pucOutKeyLen, byte[] key, int keyBits, byte[] label, byte[] currentDate, byte[] UMCODE) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    /**
     * One-shot and staged hashing throw in every call, so no hash state is created between
     * hashInit, hashUpdate and hashFinal.
     */
    @Override
    public byte[] hash(int ulAlgID, byte[] dataInput, byte[] dataInputlen, byte[] dataOutput) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] hashInit(int deviceNumber, byte[] alg, byte[] out) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] hashUpdate(int ulAlgID, byte[] message, byte[] foutput) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] hashFinal(int ulAlgID, byte[] foutput) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    /**
     * The staged Init, Update and Final calls and the one-shot form all throw, so nothing returned
     * by Init can be passed on to Update or Final.
     */
    @Override
    public long SDF_DecAndCalculateMAC_Init(int deviceNumber, int decKeyIndex) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public long SDF_DecAndCalculateMAC_Update(long deviceIndex, byte[] data) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] SDF_DecAndCalculateMAC_Final(long keyIndex) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] SDF_DecAndCalculateMAC(int deviceIndex, int encDataLengh, byte[] chiperData) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    /**
     * The GCM call with its thirteen arguments always throws, and none of the output arrays is
     * written.
     */
    @Override
    public byte[] SWC_AML_Encrypt_GCM(int deviceIndex, int algId, byte[] gcmKey, int keylen, byte[] iv, byte[] plain, byte[] add, byte[] tag, int addLen, int tagLen, byte[] cipherOut, byte[] tagOut, byte[] reserved) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    /**
     * Key generation under IPK and import under ISK always throw, so the output arrays are left as
     * given.
     */
    @Override
    public int SDF_GenerateKeyWithIPK_ECC(int deviceNumber, int algId, SM2refCipher ipk, byte[] keyData) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public int SDF_ImportKeyWithISK_ECC(int deviceNumber, SM2refCipher encKey, byte[] keyIndex) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    /**
     * Key destruction and the SDF_Encrypt and SDF_Decrypt calls always throw.
     */
    @Override
    public int SDF_DestroyKey(byte[] keyLabel) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public int SDF_Encrypt(byte[] encType, int deviceIndex, byte[] key, byte[] data, byte[] encData) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public int SDF_Decrypt(byte[] decType, int deviceIndex, byte[] key, byte[] data, byte[] decData) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    /**
     * The list-based encrypt and decrypt overloads differ by their second parameter: byte[] data
     * with lists of keys, or an int key index with lists of data; every one throws.
     */
    @Override
    public List<byte[]> encrypt(int algId, byte[] data, List<byte[]> key, List<byte[]> iv) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public List<byte[]> decrypt(int algId, byte[] data, List<byte[]> key, List<byte[]> iv) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public List<byte[]> encrypt(int algId, int keyIndex, List<byte[]> data, List<byte[]> iv) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public List<byte[]> decrypt(int algId, int keyIndex, List<byte[]> data, List<byte[]> iv) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    /**
     * SM9 master key-pair generation for signing and encryption throws; the label forms forward.
     */
    @Override
    public SM9refSignMasterKeyPair generateSM9SignMasterKeyPair(int kbits) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public SM9refSignMasterKeyPair generateSM9SignMasterKeyPair(int kbits, String label) throws CryptoException {
        return generateSM9SignMasterKeyPair(kbits);
    }

    @Override
    public SM9refEncMasterKeyPair generateSM9EncMasterKeyPair(int kbits) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public SM9refEncMasterKeyPair generateSM9EncMasterKeyPair(int kbits, String label) throws CryptoException {
        return generateSM9EncMasterKeyPair(kbits);
    }

    /**
     * SM9 master public-key lookups throw; the label forms forward with the index.
     */
    @Override
    public SM9refSignMasterPublicKey getSM9SignMasterPublicKey(int index) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public SM9refSignMasterPublicKey getSM9SignMasterPublicKey(int index, String label) throws CryptoException {
        return getSM9SignMasterPublicKey(index);
    }

    @Override
    public SM9refEncMasterPublicKey getSM9EncMasterPublicKey(int index) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public SM9refEncMasterPublicKey getSM9EncMasterPublicKey(int index, String label) throws CryptoException {
        return getSM9EncMasterPublicKey(index);
    }

    /**
     * The G-value lookups for SM9 master key pairs throw in all four overloads.
     */
    @Override
    public byte[] getSM9SignMasterKeyPairG(int index) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] getSM9SignMasterKeyPairG(int index, String label) throws CryptoException {
        return getSM9SignMasterKeyPairG(index);
    }

    @Override
    public byte[] getSM9EncMasterKeyPairG(int index) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] getSM9EncMasterKeyPairG(int index, String label) throws CryptoException {
        return getSM9EncMasterKeyPairG(index);
    }

    /**
     * SM9 user private-key generation for signing, by index or from a master private key, throws;
     * label forms forward.
     */
    @Override
    public SM9refSignUserPrivateKey generateSM9SignUserPrivateKey(int index, byte hid, byte[] id) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public SM9refSignUserPrivateKey generateSM9SignUserPrivateKey(int index, byte hid, byte[] id, String label) throws CryptoException {
        return generateSM9SignUserPrivateKey(index, hid, id);
    }

    @Override
    public SM9refSignUserPrivateKey generateSM9SignUserPrivateKey(SM9refSignMasterPrivateKey privateKey, byte hid, byte[] id) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public SM9refSignUserPrivateKey generateSM9SignUserPrivateKey(SM9refSignMasterPrivateKey privateKey, byte hid, byte[] id, String label) throws CryptoException {
        return generateSM9SignUserPrivateKey(privateKey, hid, id);
    }

    /**
     * SM9 user private-key generation for encryption, by index or from a master private key,
     * throws in all four overloads.
     */
    @Override
    public SM9refEncUserPrivateKey generateSM9EncUserPrivateKey(int index, byte hid, byte[] id) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public SM9refEncUserPrivateKey generateSM9EncUserPrivateKey(int index, byte hid, byte[] id, String label) throws CryptoException {
        return generateSM9EncUserPrivateKey(index, hid, id);
    }

    @Override
    public SM9refEncUserPrivateKey generateSM9EncUserPrivateKey(SM9refEncMasterPrivateKey privateKey, byte hid, byte[] id) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public SM9refEncUserPrivateKey generateSM9EncUserPrivateKey(SM9refEncMasterPrivateKey privateKey, byte hid, byte[] id, String label) throws CryptoException {
        return generateSM9EncUserPrivateKey(privateKey, hid, id);
    }

    /**
     * SM9 user private-key import, for signing and for encryption, throws; label forms forward.
     */
    @Override
    public void sm9ImportSignUserPrivateKey(int index, SM9refSignUserPrivateKey sign_privateKey, byte hid, byte[] id, SM9refSignMasterPublicKey sign_publicKey) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public void sm9ImportSignUserPrivateKey(int index, SM9refSignUserPrivateKey sign_privateKey, byte hid, byte[] id, SM9refSignMasterPublicKey sign_publicKey, String label) throws CryptoException {
        sm9ImportSignUserPrivateKey(index, sign_privateKey, hid, id, sign_publicKey);
    }

    @Override
    public void sm9ImportEncUserPrivateKey(int index, SM9refEncUserPrivateKey enc_privateKey, byte hid, byte[] id, SM9refEncMasterPublicKey sign_publicKey) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public void sm9ImportEncUserPrivateKey(int index, SM9refEncUserPrivateKey enc_privateKey, byte hid, byte[] id, SM9refEncMasterPublicKey sign_publicKey, String label) throws CryptoException {
        sm9ImportEncUserPrivateKey(index, enc_privateKey, hid, id, sign_publicKey);
    }

    /**
     * The eight sm9Sign overloads, by index or with a user private key, with or without hashData,
     * all throw; each label form forwards to its twin.
     */
    @Override
    public SM9refSignature sm9Sign(int index, SM9refSignMasterPublicKey sign_masterPubKey, byte[] data) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public SM9refSignature sm9Sign(int index, SM9refSignMasterPublicKey sign_masterPubKey, byte[] data, String label) throws CryptoException {
        return sm9Sign(index, sign_masterPubKey, data);
    }

    @Override
    public SM9refSignature sm9Sign(SM9refSignUserPrivateKey privateKey, SM9refSignMasterPublicKey sign_masterPubKey, byte[] data) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public SM9refSignature sm9Sign(SM9refSignUserPrivateKey privateKey, SM9refSignMasterPublicKey sign_masterPubKey, byte[] data, String label) throws CryptoException {
        return sm9Sign(privateKey, sign_masterPubKey, data);
    }

    @Override
    public SM9refSignature sm9Sign(int index, SM9refSignMasterPublicKey sign_masterPubKey, byte[] data, byte[] hashData) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public SM9refSignature sm9Sign(int index, SM9refSignMasterPublicKey sign_masterPubKey, byte[] data, byte[] hashData, String label) throws CryptoException {
        return sm9Sign(index, sign_masterPubKey, data, hashData);
    }

    @Override
    public SM9refSignature sm9Sign(SM9refSignUserPrivateKey privateKey, SM9refSignMasterPublicKey sign_masterPubKey, byte[] data, byte[] hashData) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public SM9refSignature sm9Sign(SM9refSignUserPrivateKey privateKey, SM9refSignMasterPublicKey sign_masterPubKey, byte[] data, byte[] hashData, String label) throws CryptoException {
        return sm9Sign(privateKey, sign_masterPubKey, data, hashData);
    }

    /**
     * SM9 verification, with or without hashData, throws in all four overloads.
     */
    @Override
    public boolean sm9Verify(byte hid, byte[] id, SM9refSignMasterPublicKey masterPublicKey, byte[] data, SM9refSignature sign) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public boolean sm9Verify(byte hid, byte[] id, SM9refSignMasterPublicKey masterPublicKey, byte[] data, SM9refSignature sign, String label) throws CryptoException {
        return sm9Verify(hid, id, masterPublicKey, data, sign);
    }

    @Override
    public boolean sm9Verify(byte hid, byte[] id, SM9refSignMasterPublicKey masterPublicKey, byte[] data, byte[] hashData, SM9refSignature sign) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public boolean sm9Verify(byte hid, byte[] id, SM9refSignMasterPublicKey masterPublicKey, byte[] data, byte[] hashData, SM9refSignature sign, String label) throws CryptoException {
        return sm9Verify(hid, id, masterPublicKey, data, hashData, sign);
    }

    /**
     * SM9 encryption, with or without hashData, throws; label forms forward.
     */
    @Override
    public SM9refCipher sm9Encrypt(byte hid, int index, byte[] id, SM9refEncMasterPublicKey masterPublicKey, byte[] data) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public SM9refCipher sm9Encrypt(byte hid, int index, byte[] id, SM9refEncMasterPublicKey masterPublicKey, byte[] data, String label) throws CryptoException {
        return sm9Encrypt(hid, index, id, masterPublicKey, data);
    }

    @Override
    public SM9refCipher sm9Encrypt(byte hid, int index, byte[] id, SM9refEncMasterPublicKey masterPublicKey, byte[] data, byte[] hashData) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public SM9refCipher sm9Encrypt(byte hid, int index, byte[] id, SM9refEncMasterPublicKey masterPublicKey, byte[] data, byte[] hashData, String label) throws CryptoException {
        return sm9Encrypt(hid, index, id, masterPublicKey, data, hashData);
    }

    /**
     * SM9 decryption, by key index or with a user private key, throws in all four overloads.
     */
    @Override
    public byte[] sm9Decrypt(int index, byte[] id, int keyIndex, SM9refCipher sm9refCipher) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] sm9Decrypt(int index, byte[] id, int keyIndex, SM9refCipher sm9refCipher, String label) throws CryptoException {
        return sm9Decrypt(index, id, keyIndex, sm9refCipher);
    }

    @Override
    public byte[] sm9Decrypt(int index, byte[] id, SM9refEncUserPrivateKey enc_privateKey, SM9refCipher sm9refCipher) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] sm9Decrypt(int index, byte[] id, SM9refEncUserPrivateKey enc_privateKey, SM9refCipher sm9refCipher, String label) throws CryptoException {
        return sm9Decrypt(index, id, enc_privateKey, sm9refCipher);
    }

    /**
     * The SM2 point operations by index or with a private key throw; label forms forward.
     */
    @Override
    public SM2refPublicKey sm2MultAdd(int index, SM2refPublicKey sm2PuK, SM2refPublicKey sm2OffPuK) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public SM2refPublicKey sm2MultAdd(int index, SM2refPublicKey sm2PuK, SM2refPublicKey sm2OffPuK, String label) throws CryptoException {
        return sm2MultAdd(index, sm2PuK, sm2OffPuK);
    }

    @Override
    public SM2refPublicKey sm2MultAdd(SM2refPrivateKey sm2PrK, SM2refPublicKey sm2PuK, SM2refPublicKey sm2OffPuK) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public SM2refPublicKey sm2MultAdd(SM2refPrivateKey sm2PrK, SM2refPublicKey sm2PuK, SM2refPublicKey sm2OffPuK, String label) throws CryptoException {
        return sm2MultAdd(sm2PrK, sm2PuK, sm2OffPuK);
    }

    /**
     * The modular SM2 private-key operation throws; the label form forwards.
     */
    @Override
    public SM2refPrivateKey sm2ModMultAdd(SM2refPrivateKey sm2InPrK, SM2refPrivateKey sm2OffPrK, SM2refPrivateKey sm2MulPrK) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public SM2refPrivateKey sm2ModMultAdd(SM2refPrivateKey sm2InPrK, SM2refPrivateKey sm2OffPrK, SM2refPrivateKey sm2MulPrK, String label) throws CryptoException {
        return sm2ModMultAdd(sm2InPrK, sm2OffPrK, sm2MulPrK);
    }

    /**
     * The five-key SM2 operation throws; its label form forwards with the five keys unchanged.
     */
    @Override
    public SM2refPublicKey sm2MultAdd2(SM2refPrivateKey sm2InPrK, SM2refPublicKey sm2InPuK, SM2refPrivateKey sm2OffPrK, SM2refPublicKey sm2OffPuK, SM2refPublicKey sm2OutPrK) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public SM2refPublicKey sm2MultAdd2(SM2refPrivateKey sm2InPrK, SM2refPublicKey sm2InPuK, SM2refPrivateKey sm2OffPrK, SM2refPublicKey sm2OffPuK, SM2refPublicKey sm2OutPrK, String label) throws CryptoException {
        return sm2MultAdd2(sm2InPrK, sm2InPuK, sm2OffPrK, sm2OffPuK, sm2OutPrK);
    }

    /**
     * From here on, the label overloads throw on their own instead of forwarding to their
     * label-less twins.
     */
    @Override
    public byte[] envelopKey2Lmk(byte[] ulAlgID, byte[] sessionKey) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] envelopKey2Lmk(byte[] ulAlgID, byte[] sessionKey, String label) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    /**
     * LMK-wrapped key and SM2 key-pair generation always throw.
     */
    @Override
    public byte[] generateKeyWithLMK(int bits) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] generateKeyWithLMK(int bits, String label) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public SM2refKeyPair generateSM2KeyPairWithLMK(int bits) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public SM2refKeyPair generateSM2KeyPairWithLMK(int bits, String label) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    /**
     * Cipher-key encryption and decryption, plain and GCM, always throw in every overload.
     */
    @Override
    public byte[] encryptWithCipherKey(int mode, byte[] pucIV, byte[] pucAAD, byte[] pucData) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] encryptWithCipherKey(int mode, byte[] pucIV, byte[] pucAAD, byte[] pucData, String label) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] decryptWithCipherKey(int mode, byte[] pucIV, byte[] pucAAD, byte[] pucData) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] decryptWithCipherKey(int mode, byte[] pucIV, byte[] pucAAD, byte[] pucData, String label) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] encryptWithCipherKeyGCM(int mode, byte[] pucIV, byte[] pucAAD, byte[] pucData, byte[] tag) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] encryptWithCipherKeyGCM(int mode, byte[] pucIV, byte[] pucAAD, byte[] pucData, byte[] tag, String label) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] decryptWithCipherKeyGCM(int mode, byte[] pucIV, byte[] pucAAD, byte[] pucData, byte[] tag) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] decryptWithCipherKeyGCM(int mode, byte[] pucIV, byte[] pucAAD, byte[] pucData, byte[] tag, String label) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    /**
     * SM2 signing and decryption with a cipher key always throw.
     */
    @Override
    public SM2refSignature SM2SignWithCipherKey(int ulAlgID, int uiSubID, byte[] data, byte[] pucPrivateKey) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public SM2refSignature SM2SignWithCipherKey(int ulAlgID, int uiSubID, byte[] data, byte[] pucPrivateKey, String label) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] SM2DecryptWithCipherKey(int eccid, int ulAlgID, byte[] pucIV, byte[] pucPrivateKey) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] SM2DecryptWithCipherKey(int eccid, int ulAlgID, byte[] pucIV, byte[] pucPrivateKey, String label) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    /**
     * Re-encryption between KEK and LMK, in both directions, always throws.
     */
    @Override
    public byte[] encryptFromKEKToLMK(int algId, int inLen, byte[] pucData, byte[] systemkey, byte[] KEK, byte[] pucAAD) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] encryptFromKEKToLMK(int algId, int inLen, byte[] pucData, byte[] systemkey, byte[] KEK, byte[] pucAAD, String label) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] encryptFromLMKToKEK(int algId, int inLen, byte[] pucData, byte[] systemkey, byte[] KEK, byte[] pucAAD) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] encryptFromLMKToKEK(int algId, int inLen, byte[] pucData, byte[] systemkey, byte[] KEK, byte[] pucAAD, String label) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    /**
     * Lookups between labels and indexes always throw.
     */
    @Override
    public int getIndexByLabel(int algId, byte[] KLA) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public int getIndexByLabel(int algId, byte[] KLA, String label) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] getLabelByIndex(int algId, int iKTI, int ilen) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    @Override
    public byte[] getLabelByIndex(int algId, int iKTI, int ilen, String label) throws CryptoException {
        throw new CryptoException("SKFCrypto unrealized method...");
    }

    /**
     * Opens the container whose name is label inside the application from initCrypto and returns
     * its handle. A non-zero status throws through checkSuccess, so a handle is returned only on
     * success; every caller here releases it with closeContainer in a finally block.
     */
    private Pointer openContainer(String label) throws CryptoException {
        PointerByReference containerHandle = new PointerByReference();
        int lRet = SKFInterface.instanseLib.SKF_OpenContainer(this.hAppHandle, label, containerHandle);
        checkSuccess(lRet, "SKF_OpenContainer");

        return containerHandle.getValue();
    }

    private void closeContainer(Pointer containerHandle) {
        // Skips the native close for a null handle; the close status is ignored, so it cannot
        // replace an exception already thrown from the caller's try.
        if (containerHandle != null) {
            SKFInterface.instanseLib.SKF_CloseContainer(containerHandle);
        }
    }

    /**
     * Zero is the only success value. Any other status becomes a message built from tip and
     * GBErrorCode_SDR's text for that code, logged at INFO and thrown as CryptoException; for
     * example, a non-zero status from SKF_ConnectDev yields "SKF_ConnectDev return error [...]".
     */
    private void checkSuccess(int lRet, String tip) throws CryptoException {
        if (lRet != 0) {
            String errorInfo = tip + " return error [" + GBErrorCode_SDR.toErrorInfo(lRet) + "]";
            if (this.logger.isLoggable(Level.INFO)) {
                this.logger.info(errorInfo);
            }
            throw new CryptoException(errorInfo);
        }
    }

    // Maps algorithm ids between the two numbering schemes; unknown ids pass through unchanged.
    private int swAlgId2gmAlgId(int algId) {
        // Worked examples: 1025 returns 8193 and 8193 returns 1025, so the first eighteen cases
        // swap in pairs; 5000, matching no case, is returned unchanged.
        switch (algId) {
            case 1025:
                return 8193;
            case 1026:
                return 8194;
            case 1028:
                return 8196;
            case 1032:
                return 8200;
            case 1040:
                return 8208;
            case 1056:
                return 8224;
            case 1088:
                return 8256;
            case 1184:
                return 8352;
            case 1216:
                return 8384;
            case 8193:
                return 1025;
            case 8194:
                return 1026;
            case 8196:
                return 1028;
            case 8200:
                return 1032;
            case 8208:
                return 1040;
            case 8224:
                return 1056;
            case 8256:
                return 1088;
            case 8352:
                return 1184;
            case 8384:
                return 1216;
            // These four cases move one step along a chain instead of swapping: 131072 gives
            // 131328, 131328 gives 131584, 131584 gives 132096, 132096 gives 133120, and 133120
            // itself falls to the default and is returned unchanged.
            case 131072:
                return 131328;
            case 131328:
                return 131584;
            case 131584:
                return 132096;
            case 132096:
                return 133120;
            default: return algId;

        }

    }
}
