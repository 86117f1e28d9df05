/*
 * Implements the crypto API over HSMs: each method checks its arguments, then forwards the request
 * to one HSMCmd, which reaches the devices through a NetPool of HSMSocket connections. initCrypto
 * must run first, because it builds the pool, the command object, an optional config-file watchdog
 * and cloud-VSM handling; destroyCrypto closes and clears them. Stored-key calls turn an index and
 * a key type into a device slot or a key flag, while external-key calls send index 0 together with
 * the key object. The shared packageSize caps the bytes sent in one device call, and larger inputs
 * are split, with the IV or hash handle carried from one call to the next.
 */
package com.quatetix.devicev4.crypto_hsm.sds;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.api.HSMStateListener;
import com.quatetix.devicev4.api.HSMStatus;
import com.quatetix.devicev4.crypto_hsm.config.CloudVsmManagement;
import com.quatetix.devicev4.crypto_hsm.config.Config;
import com.quatetix.devicev4.crypto_hsm.config.ConfigException;
import com.quatetix.devicev4.crypto_hsm.config.ConfigFileWatchDog;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.HSMCmd;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.bean.HSMInfo;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.pool.HSMSocket;
import com.quatetix.devicev4.gb.GBKeyConst;
import com.quatetix.devicev4.gb.struct.DeviceRunStatus;
import com.quatetix.devicev4.gb.struct.key.ByteKeyPair;
import com.quatetix.devicev4.gb.struct.key.IRSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.IRSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.rsa.RSArefKeyPair;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refCipher;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refKeyPair;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refPrivateKey;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refPublicKey;
import com.quatetix.devicev4.log.CryptoLogger;
import com.quatetix.net.DeviceSocketFactory;
import com.quatetix.net.DeviceStateListener;
import com.quatetix.net.NetException;
import com.quatetix.net.NetPool;
import com.quatetix.net.bean.DeviceInfo;
import com.quatetix.net.log.ConsoleLogger;
import java.util.logging.Level;
import java.util.logging.Logger;
import com.quatetix.net.pool.socket.DeviceSocketBasic;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.quatetix.devicev4.gb.GBAlgorithmID_SGD;
import com.quatetix.devicev4.gb.struct.key.sm2.SM2refSignature;
import com.quatetix.devicev4.util.SymmetryUtil;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefKeyPair;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECIESrefCipher;
import com.quatetix.devicev4.util.ECDSAUtil;
import com.quatetix.devicev4.gb.struct.key.IDSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.IDSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.dsa.DSArefKeyPair;
import com.quatetix.devicev4.gb.struct.key.dsa.DSArefSignature;
import com.quatetix.devicev4.gb.struct.key.ecdsa.ECDSArefSignature;
import com.quatetix.devicev4.util.HashUtil;
import java.nio.charset.StandardCharsets;
import com.quatetix.devicev4.padding.PKCS5Padding;
import javax.crypto.IllegalBlockSizeException;
import com.quatetix.devicev4.gb.struct.key.SyncInfoDataSt;
import com.quatetix.devicev4.gb.struct.key.changhongecdsa.ECCSignature;
import com.quatetix.devicev4.gb.struct.key.changhongecdsa.ECCrefCurveParam;
import com.quatetix.devicev4.gb.struct.key.changhongecdsa.ECCrefKeyPair;
import com.quatetix.devicev4.gb.struct.key.changhongecdsa.ECCrefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.changhongecdsa.ECCrefPublicKey;
import com.quatetix.devicev4.gb.struct.key.ed.EdDSArefKeyPair;
import com.quatetix.devicev4.gb.struct.key.ed.EdDSArefPrivateKey;
import com.quatetix.devicev4.gb.struct.key.ed.EdDSArefPublicKey;
import com.quatetix.devicev4.gb.struct.key.ed.EdDSArefSignature;
import com.quatetix.devicev4.util.IpUtil;
import com.quatetix.devicev4.util.encoders.Base64;
import java.util.Arrays;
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

/**
 * Most operations come as an overload pair. The short form forwards with a null password, option
 * or user-key string, and the long form does the checks and makes the device call. Methods that
 * take a key index work on keys stored in the device, and methods that take key objects or raw key
 * bytes send them with index 0. A device failure is rethrown as CryptoException with a context
 * message.
 */
public class CMDCrypto extends AbstractCrypto {

	private static final boolean RACAL_SUPPORT = false;

	/**
	 * Bound once, at class load, to the logger CryptoLogger exposes. The cloud-VSM state listener
	 * set up in initCrypto writes its status messages here.
	 */
	public static final Logger logger = CryptoLogger.logger;

	/**
	 * Built in initCrypto only when config.isCloudVSM() is true, with this instance and the config
	 * passed in. destroyCrypto releases it and sets it to null.
	 */
	private CloudVsmManagement cloudVsmManagement;

	/**
	 * Set by initCrypto and set back to null by destroyCrypto. Every checkState(config == null,
	 * ...) call treats null as not initialised or already released, so those methods fail before
	 * touching the pool.
	 */
	private Config config;

	/**
	 * The single command sender that every device operation goes through. It is built over
	 * hsmPool, so it cannot exist before the pool does.
	 */
	private HSMCmd hsmCmd;

	/**
	 * Connection pool over the configured HSMs. Its DevicePool is also where HSMs are added,
	 * edited, deleted, marked for maintenance and observed through state listeners.
	 */
	private NetPool hsmPool;

	/**
	 * Created and started only when the config names a config file path; destroyCrypto stops it
	 * and drops it.
	 */
	private ConfigFileWatchDog watchDog;

	/**
	 * Largest number of bytes the splitting methods put into one device call: 8000 unless package
	 * type 2 is configured, in which case 30 * 1024 = 30720. With 8000, a 20000-byte request is
	 * sent as 8000, 8000 and 4000 bytes.
	 */
	private int packageSize = 8000;


	/**
	 * Fields are assigned in dependency order: config, cloud-VSM handling, the pool, hsmCmd over
	 * the pool, then the watchdog, packageSize and the cloud listener. A failure part-way through
	 * leaves the fields already set in place; nothing is rolled back.
	 */
	@Override
	public void initCrypto(Config config) throws CryptoException {
		// checkArgument throws when its condition is true, so a config with an empty HSM list is
		// rejected here, before any field is assigned.
		checkArgument(config.getHsmInfoList().isEmpty(), "HSM list is empty");
		this.config = config;
		// The cloud-VSM handler is created before the pool and is given this instance and the
		// config. Its ConfigException is rethrown as CryptoException, so no pool is built in that
		// case.
		if(config.isCloudVSM()){
			try {
				cloudVsmManagement = new CloudVsmManagement(this, config);
			} catch (ConfigException e) {
				throw new CryptoException(e);
			}
		}
		// NetPool takes DeviceInfo entries. HSMInfo is one, so each entry is added as it is, in
		// config order, into a list sized to match.
		List<HSMInfo> infos = config.getHsmInfoList();
		List<DeviceInfo> list = new ArrayList<DeviceInfo>(infos.size());
		for (HSMInfo info : infos) {
			list.add(info);
		}
		try {
			// The network library's console logger is pointed at the crypto logger before the pool
			// is constructed, so anything logged during construction goes to the same place.
			ConsoleLogger.setLogger(CryptoLogger.logger);
			// The anonymous factory is how the pool gets an HSMSocket for each DeviceInfo. A
			// NetException from pool creation becomes CryptoException, and hsmCmd is then never
			// built.
			hsmPool = new NetPool(true, list, new DeviceSocketFactory() {

				@Override
				public DeviceSocketBasic createDeviceSocket(DeviceInfo hsmInfo) {
					return new HSMSocket(hsmInfo);
				}
			});
		} catch (NetException e) {
			throw new CryptoException(e);
		}

		// hsmCmd wraps the pool just built, and every later device operation in this class goes
		// through it.
		hsmCmd = new HSMCmd(hsmPool);

		// The result is discarded; the call is a first round trip to the devices. A
		// CryptoException from it propagates out of initCrypto after hsmPool and hsmCmd have
		// already been assigned.
		hsmCmd.getDeviceInfo();

		// Only a config that came from a file gets a watchdog. It receives this instance, the
		// path, 5 * 1000L and 30 * 1000L (5000 and 30000 milliseconds), and the three passwords
		// the API supplied.
		String configFile = config.getConfigFilePath();

		if (null != configFile) {
			String loginPass = config.getLoginPassFromApi();
			String keyStorePass = config.getKeyStorePassFromApi();
			String trustStorePass = config.getTrustStorePassFromApi();
			watchDog = new ConfigFileWatchDog(this, configFile, 5 * 1000L, 30 * 1000L,
					loginPass, keyStorePass, trustStorePass);
			watchDog.startWatch();
		}

		// 配置的包类型为2时使用30K的分包大小
		if (config.getPackageSize() == 2) {
			// 30 * 1024 is 30720 bytes; any other configured package type keeps the 8000 default.
			packageSize = 30 * 1024;
		}
		
		// For cloud VSM, a pool state listener marks HSMs unavailable on its own: any non-zero
		// status for an IP puts every configured HSM with that IP into maintenance.
		if (config.isCloudVSM()) {
			hsmPool.getDevicePool().addStateListener(new DeviceStateListener(){

				@Override
				public void changeState(String ip, int status, String statusDes) {
					// Every event is logged, whatever its status, before the status is tested.
					logger.info("receive device status message: IP:" + ip
							+ ", state=" + statusDes);
					// 0 is the one status treated as healthy, the same test getDeviceStatus uses
					// for STATUS_OK.
					if (status != 0) {
						// The HSM list is read from config at each event, so entries added after
						// initCrypto are matched too.
						for (HSMInfo info : config
								.getHsmInfoList()) {
							// Null slots in the list are skipped, and the IP is compared with the
							// exact string the pool reports.
							if (info != null && info.getIp().equals(ip)) {
								try {
									// setHsmMaintenance(index, true) sets status 3. Its
									// CryptoException is logged at SEVERE and the loop goes on to
									// the other matching entries, so one failure does not stop the
									// rest.
									setHsmMaintenance(info.getIndex(), true);
								} catch (CryptoException e) {
									logger.log(Level.SEVERE, "Fail to set Hsm status when hsm is unavailable", e);
								}
							}
						}
					}
				}});

		}
	}

	/**
	 * Closes the pool before clearing the references, so no open connections are left behind
	 * unreferenced. After this, methods guarded by checkState fail with the not-initialised
	 * message. A second call finds every field null and does nothing.
	 */
	@Override
	public void destroyCrypto() throws CryptoException {
		if (hsmPool != null){
			// The pool is closed through its DevicePool. hsmCmd is cleared after this, so a
			// command sent in between would meet a closed pool.
			hsmPool.getDevicePool().closePool();
		}
		config = null;
		hsmPool = null;
		this.hsmCmd = null;
		if (null != watchDog) {
			// The watchdog is released only when one was started, meaning the config came from a
			// file.
			watchDog.releaseWatch();
			watchDog = null;
		}
		if(cloudVsmManagement != null){
			cloudVsmManagement.release();
			cloudVsmManagement = null;
		}
	}
	
	/**
	 * 仅用于云服务版，设置hsmpool size
	 * @param poolSize pool size
	 * */
	public void setPoolSize(int poolSize){
		// Only the pool size stored in config changes, and only for cloud VSM; for other configs
		// the call does nothing.
		if (config.isCloudVSM()) {
			config.setPoolSize(poolSize);
		}
	}

	/**
	 * Null before initCrypto and after destroyCrypto.
	 */
	@Override
	public Config getConfig() {
		return config;
	}

	/**
	 * Builds a new list, so changing it leaves config untouched. Only entries that are non-null
	 * and have an IP are kept, so empty slots in the config list never reach the caller.
	 */
	@Override
	public List<HSMInfo> getHsmInfoList()throws CryptoException{
		List<HSMInfo> hsmInfoList = new ArrayList<HSMInfo>();
		for(HSMInfo info : config.getHsmInfoList()){
			if(info != null && info.getIp() != null){
				hsmInfoList.add(info);
			}
		}
		return hsmInfoList;
	}

	/**
	 * Same filter as getHsmInfoList, returning just the IPs in config order.
	 */
	@Override
	public List<String> getHsmList()throws CryptoException {
		List<String> hsmList = new ArrayList<String>();
		for(HSMInfo info : config.getHsmInfoList()){
			if(info != null && info.getIp() != null){
				hsmList.add(info.getIp());
			}
		}

		return hsmList;
	}

	/**
	 * Config is updated first, and the pool only when config.addHsmInfo returns true, so a false
	 * return leaves the pool as it was. A ConfigException becomes CryptoException and the pool is
	 * not touched.
	 */
	@Override
	public void addHsm(HSMInfo info) throws CryptoException {
		checkState(config == null, "Not initialize or already released");
		try{
			if(config.addHsmInfo(info)){
				hsmPool.getDevicePool().addDevice(info);
			}
		} catch (ConfigException e) {
			throw new CryptoException("Fail to add HSM", e);
		}
	}


	/**
	 * Same pattern as addHsm: the pool's device entry is edited only when config.setHsmInfo
	 * returns true.
	 */
	@Override
	public void setHsm(HSMInfo info) throws CryptoException {
		checkState(config == null, "Not initialize or already released");
		try{
			if(config.setHsmInfo(info)){
				hsmPool.getDevicePool().editDevice(info);
			}
		} catch (ConfigException e) {
			throw new CryptoException("Fail to set HSM", e);
		}
	}

	/**
	 * Unlike add and set, the pool deletion follows whenever config.delHsmInfo returns without
	 * ConfigException. If that call throws, the pool keeps the device.
	 */
	@Override
	public void delHsm(int index) throws CryptoException {
		checkState(config == null, "Not initialize or already released");
		try {
			config.delHsmInfo(index);
			hsmPool.getDevicePool().delDevice(index);
		} catch (ConfigException e) {
			throw new CryptoException("Fail to delete HSM", e);
		}
	}


	/**
	 * Example: index 4 with isMaintenance true sets status 3 on the config entry at list position
	 * 4 and on pool device 4; with false, both get 1.
	 */
	@Override
	public void setHsmMaintenance(int index, boolean isMaintenance) throws CryptoException {
		checkState(config == null, "Not initialize or already released");
		try {
			// IllegalArgumentException is unchecked and is not caught below, so it reaches the
			// caller unwrapped rather than as CryptoException.
			if (index < 1 || index > 100) {
				throw new IllegalArgumentException("index should be 1 - 100, but is " + index);
			}
			// The index is used directly as a list position. A position past the end throws
			// IndexOutOfBoundsException from get before the null test runs; a null slot becomes
			// ConfigException.
			HSMInfo hsm = config.getHsmInfoList().get(index);
			if(hsm == null){
				throw new ConfigException("HSM" + index + " is null");
			}
			// 维护状态为3，正常状态为1
			int status = 3;
			if(!isMaintenance){
				status = 1;
			}
			// The config entry and the pool are both updated, so getHsmInfoList and the pool
			// report the same status.
			hsm.setStatus(status);
			hsmPool.getDevicePool().editDeviceStatus(index, status);
		} catch (ConfigException e) {
			throw new CryptoException("Fail to delete HSM", e);
		}
	}


	/**
	 * Stores the log settings in config, then rebuilds CryptoLogger from the whole config. A
	 * ConfigException from storing the settings becomes CryptoException, and the logger is then
	 * not rebuilt.
	 */
	@Override
	public void setLog(int logType, String fileName, int logLevel, int splitSize)
			throws CryptoException {
		checkState(config == null, "Not initialize or already released");
		try {
			config.setLogInfo(logType, fileName, logLevel, splitSize);
			CryptoLogger.initLogger(config);
		} catch (ConfigException e) {
			throw new CryptoException("Fail to set log HSM", e);
		}
	}


	/**
	 * Package type 1 gives 8 * 1000 = 8000 bytes per device call and type 2 gives 30 * 1024 =
	 * 30720. The type is stored in config and read back before the choice is made; any other value
	 * ends in CryptoException and packageSize keeps its earlier size.
	 */
	@Override
	public void setPackageSize(int packageSize) throws CryptoException {
		checkState(config == null, "Not initialize or already released");
		config.setPackageSize(packageSize);
		if(config.getPackageSize() == 1){
			this.packageSize = 8 * 1000;
		}
		else if(config.getPackageSize() == 2){
			this.packageSize = 30 * 1024;
		}
		else{
			throw new CryptoException("invalid argument:" + packageSize);
		}
	}

	/**
	 * Always throws CryptoException; this implementation provides no device run status.
	 */
	@Override
	public DeviceRunStatus getDeviceRunStatus() throws CryptoException {
		throw new CryptoException("HSM not support this function!");
	}

	/**
	 * Converts the pool's per-IP run codes into HSMStatus: 0 becomes STATUS_OK and any other code
	 * becomes STATUS_UNAVAIABLE. For example, {a=0, b=2} gives {a=OK, b=UNAVAIABLE}.
	 */
	@Override
	public Map<String, HSMStatus> getDeviceStatus() throws CryptoException {
		checkState(config == null, "Not initialize or already released");
		Map<String, Integer> status = hsmPool.getDevicePool().getDeviceRunStatus();
		Map<String, HSMStatus> hsmStatus = new HashMap<String, HSMStatus>(status.size());
		for (String ip : status.keySet()) {
			hsmStatus.put(ip, status.get(ip) == 0 ? HSMStatus.STATUS_OK
					: HSMStatus.STATUS_UNAVAIABLE);
		}
		return hsmStatus;
	}

	/**
	 * Adapts the caller's HSMStateListener to the pool's DeviceStateListener, forwarding ip, state
	 * and message unchanged. The state numbers are the pool's own, where 0 is the value
	 * getDeviceStatus treats as OK.
	 */
	@Override
	public void setHsmStateListener(final HSMStateListener hsmStateListener, int interval) {
		checkState(config == null, "Not initialize or already released");
		hsmPool.getDevicePool().addStateListener(new DeviceStateListener(){
			@Override
			public void changeState(String ip, int state, String stateMessage) {
				hsmStateListener.changeState(ip, state, stateMessage);
			}
		});
	}


	/**
	 * Forwards with a null password.
	 */
	@Override
	public byte[] generateRandom(int len) throws CryptoException {
		return generateRandom(len, null);
	}

	/**
	 * Fills one output array from several device calls when len is larger than packageSize. With
	 * len 20000 and packageSize 8000, two loop calls write bytes 0-7999 and 8000-15999, and the
	 * final call fetches the last 4000.
	 */
	@Override
	public byte[] generateRandom(int len, String pass) throws CryptoException {
		// len must be at least 1; there is no upper bound, since the loop below splits large
		// requests. Zero or a negative length is rejected here.
		checkArgument(len, Integer.valueOf(1), (Integer) null, "Random length is too short error(%s)", len);
		byte[] random = new byte[len];
		int cmdLen = len;
		// 超过分包大小时分多次获取
		while (cmdLen > packageSize) {
			byte[] temp;
			try {
				temp = hsmCmd.generateRandom(packageSize, pass);
			} catch (CryptoException e) {
				// A failed package discards everything fetched so far. The wrapper keeps the
				// original message and cause.
				throw new CryptoException("Random generation error: " + e.getMessage(), e);
			}
			// random.length - cmdLen is the number of bytes already filled, so each package lands
			// right after the previous one.
			System.arraycopy(temp, 0, random, random.length - cmdLen, packageSize);
			// cmdLen shrinks by a full package each time, so the loop ends once at most
			// packageSize bytes remain.
			cmdLen -= packageSize;
		}
		byte[] temp;
		try {
			// The last request is for 1 to packageSize bytes. With len 16000 the loop runs once,
			// because 8000 is not greater than 8000, and this call fetches the remaining 8000.
			temp = hsmCmd.generateRandom(cmdLen, pass);
		} catch (CryptoException e) {
			throw new CryptoException("Random generation error: " + e.getMessage(), e);
		}
		// The remainder goes at the tail, offset len - cmdLen, which is 0 when the whole request
		// fitted in one package.
		System.arraycopy(temp, 0, random, random.length - cmdLen, cmdLen);
		return random;
	}

	/**
	 * The return type is written out in full because DeviceInfo from the network package is
	 * imported under the same simple name.
	 */
	@Override
	public com.quatetix.devicev4.gb.struct.DeviceInfo getDeviceInfo() throws CryptoException {
		try {
			// Goes to whichever device hsmCmd picks from the pool; the error wrapper keeps the
			// cause.
			return hsmCmd.getDeviceInfo();
		} catch (CryptoException e) {
			throw new CryptoException("Get device info error: " + e.getMessage(), e);
		}
	}

	/**
	 * Forwards with a null password.
	 */
	@Override
	public IRSArefPublicKey getRSAPublicKey(int keyIndex, int keyType) throws CryptoException {
		return getRSAPublicKey(keyIndex, keyType, null);
	}

	/**
	 * The index goes to the device as it is, unlike generateRSAKeyPair by index, which doubles it;
	 * the key type only picks the flag.
	 */
	@Override
	public IRSArefPublicKey getRSAPublicKey(int keyIndex, int keyType, String pass) throws CryptoException {
		checkArgument(keyIndex, Integer.valueOf(1), (Integer) null, "Illegal keyIndex parameter(%s)", keyIndex);
		checkArgument(keyType, new int[]{2, 1}, "Illegal keyType parameter(%s)", keyType);
		// keyType 2 picks 0x10200 and keyType 1 picks 0x10100. These are the two RSA cases that
		// isKeyExisting maps to status type 4.
		int outKeyType = keyType == 2 ? 0x10200 : 0x10100;
		try {
			byte[] publicKeyData = hsmCmd.exportPublicKey(keyIndex, outKeyType, pass);
			// The device returns encoded public-key bytes, which the inherited decodeRSAPublicKey
			// turns into a key object.
			return decodeRSAPublicKey(publicKeyData);
		} catch (CryptoException e) {
			throw new CryptoException("get RSA( No. " + keyIndex + ")" + GBKeyConst.toKeyPairName(keyType) + " error: " + e.getMessage(), e);
		}
	}

	/**
	 * Forwards with a null password.
	 */
	@Override
	public RSArefKeyPair generateRSAKeyPair(int keySize) throws CryptoException {
		return generateRSAKeyPair(keySize, null);
	}

	/**
	 * The range helper checks keySize against 1024, 4096 and 64. The pair is produced by the
	 * device and returned to the caller as decoded key objects.
	 */
	@Override
	public RSArefKeyPair generateRSAKeyPair(int keySize, String pass) throws CryptoException {
		checkArgument(keySize, Integer.valueOf(1024), Integer.valueOf(4096), Integer.valueOf(64),
				"Illegal parameter,RSA  keySize (%s)", Integer.valueOf(keySize));

		// Same type value that rsaImportKeyPair sends as 0x00010000.
		int type = 0x10000;
		try {
			// Both halves come back as bytes and are decoded locally. A decoding or device
			// CryptoException is wrapped with the key size.
			ByteKeyPair keyPair = hsmCmd.generateExternalKeyPair(keySize, type, pass);

			IRSArefPublicKey rsaEncPublicKey = decodeRSAPublicKey(keyPair.getPubKeyData());
			IRSArefPrivateKey rsaEncPrivateKey = decodeRSAPrivateKey(keyPair.getPriKeyData());
			return new RSArefKeyPair(rsaEncPublicKey, rsaEncPrivateKey);
		} catch (CryptoException e) {
			throw new CryptoException("Generation(" + keySize + ")RSA keypair error: " + e.getMessage(), e);
		}
	}

	/**
	 * Forwards with a null password.
	 */
	@Override
	public RSArefKeyPair generateRSAKeyPair(int keySize, int e) throws CryptoException {
		return generateRSAKeyPair(keySize, e, null);
	}
	
	/**
	 * Uses a separate device command that takes e; the key-size rule matches
	 * generateRSAKeyPair(keySize, pass).
	 */
	@Override
	public RSArefKeyPair generateRSAKeyPair(int keySize, int e, String pass) throws CryptoException {
		checkArgument(keySize, Integer.valueOf(1024), Integer.valueOf(4096), Integer.valueOf(64),
				"Illegal parameter,RSA  keySize (%s)", Integer.valueOf(keySize));
		// Only 3 and 65537 are accepted for e. The catch variable below is named e2 because e is
		// already this parameter.
		checkArgument(e, new int[]{3, 65537}, "Illegal RSA exponent (%s)", e);

		try {
			// The result has the same ByteKeyPair shape as the external generation, so the same
			// two decoders apply.
			ByteKeyPair keyPair = hsmCmd.generateRSAKeyPairEx(keySize, e, pass);

			IRSArefPublicKey rsaEncPublicKey = decodeRSAPublicKey(keyPair.getPubKeyData());
			IRSArefPrivateKey rsaEncPrivateKey = decodeRSAPrivateKey(keyPair.getPriKeyData());
			return new RSArefKeyPair(rsaEncPublicKey, rsaEncPrivateKey);
		} catch (CryptoException e2) {
			throw new CryptoException("Generate ( " + keySize + "bits )RSA key pair error:" + e2.getMessage(), e2);
		}
	}

	

	/**
	 * Forwards with a null password.
	 */
	@Override
	public void generateRSAKeyPair(int keyIndex, int keyType, int keySize) throws CryptoException {
		generateRSAKeyPair(keyIndex, keyType, keySize, null);
	}

	/**
	 * Creates the pair inside the device at a slot derived from keyIndex and keyType; nothing is
	 * returned to the caller.
	 */
	@Override
	public void generateRSAKeyPair(int keyIndex, int keyType, int keySize, String pass) throws CryptoException {
		checkArgument(keyIndex, Integer.valueOf(1), (Integer) null, "Illegal keyIndex parameter(%s)", keyIndex);
		checkArgument(keyType, new int[]{2, 1}, "Illegal keyType parameter(%s)", keyType);
		checkArgument(keySize, Integer.valueOf(1024), Integer.valueOf(4096), Integer.valueOf(64),
				"Illegal parameter,RSA  keySize (%s)", Integer.valueOf(keySize));

		// 每个索引占两个位置：类型1为奇数位，类型2为偶数位
		keyIndex *= 2;
		// Example: keyIndex 5 becomes 10 above; keyType 1 then makes it 9, while keyType 2 keeps
		// 10.
		if (keyType == 1) {
			keyIndex -= 1;
		}
		// Same type value as the external RSA generation; the slot number tells the device where
		// to keep the pair.
		int type = 0x10000;
		try {
			hsmCmd.generateInternalKeyPair(keySize, type, keyIndex, pass);
		} catch (CryptoException e2) {
			throw new CryptoException("Generation(No." + keyIndex + " Type:" + keyType + " Size:" + keySize + ")RSA keypair error: " + e2.getMessage(), e2);
		}
	}

	/**
	 * Forwards with a null password.
	 */
	@Override
	public byte[] rsaPrivateKeyOperation(int keyIndex, int keyType, byte[] data) throws CryptoException {
		return rsaPrivateKeyOperation(keyIndex, keyType, data, null);
	}

	/**
	 * Works with a stored RSA key: the index goes unchanged, with the key-type flag and a null key
	 * object, which is the form hsmCmd receives for stored keys throughout this class.
	 */
	@Override
	public byte[] rsaPrivateKeyOperation(int keyIndex, int keyType, byte[] data, String pass) throws CryptoException {
		checkArgument(keyIndex, Integer.valueOf(1), (Integer) null, "Illegal keyIndex parameter(%s)", keyIndex);
		checkArgument(keyType, new int[]{2, 1}, "Illegal keyType parameter(%s)", keyType);
		// The null-or-empty test runs before the length test, so data.length is never read from
		// null.
		checkArgument(data == null || data.length == 0, "Input operation data is null.");
		// The length must be a whole multiple of 128 bytes: 256 passes, 200 fails.
		checkArgument(data.length % 128 != 0, "Operation data is not 128 integer times.");

		// Same flag mapping as getRSAPublicKey: 2 gives 0x10200, 1 gives 0x10100.
		int outKeyType = keyType == 2 ? 0x10200 : 0x10100;

		try {
			return hsmCmd.rsaPrivateKeyOperation(keyIndex, outKeyType, null, data, pass);
		} catch (CryptoException e) {
			throw new CryptoException("Inner RSA(No." + keyIndex + ") private key operate error: " + e.getMessage(), e);
		}
	}

	/**
	 * Forwards with a null password.
	 */
	@Override
	public byte[] rsaPublicKeyOperation(int keyIndex, int keyType, byte[] data) throws CryptoException {
		return rsaPublicKeyOperation(keyIndex, keyType, data, null);
	}

	/**
	 * Stored-key counterpart of rsaPrivateKeyOperation, with the same 128-byte-multiple rule and
	 * the same flag mapping.
	 */
	@Override
	public byte[] rsaPublicKeyOperation(int keyIndex, int keyType, byte[] data, String pass) throws CryptoException {
		checkArgument(keyIndex, Integer.valueOf(1), (Integer) null, "Illegal keyIndex parameter(%s)", keyIndex);
		checkArgument(keyType, new int[]{2, 1}, "Illegal keyType parameter(%s)", keyType);
		checkArgument(data == null || data.length == 0, "Input operation data is null.");
		checkArgument(data.length % 128 != 0, "Operation data is not 128 integer times.");

		int outKeyType = keyType == 2 ? 0x10200 : 0x10100;
		try {
			return hsmCmd.rsaPublicKeyOperation(keyIndex, outKeyType, null, data, pass);
		} catch (CryptoException e) {
			throw new CryptoException("Inner RSA(No." + keyIndex + ")public key operation error: " + e.getMessage(), e);
		}
	}

	/**
	 * Forwards with a null password.
	 */
	@Override
	public byte[] rsaPublicKeyOperation(IRSArefPublicKey publicKey, byte[] data) throws CryptoException {
		return rsaPublicKeyOperation(publicKey, data, null);
	}

	/**
	 * External-key form: index 0 and type 0 go with the key object, the pattern every external-key
	 * call in this class follows.
	 */
	@Override
	public byte[] rsaPublicKeyOperation(IRSArefPublicKey publicKey, byte[] data, String pass) throws CryptoException {
		checkArgument(publicKey == null, "Public key is null");
		checkArgument(data == null || data.length == 0, "Input operation data is null.");
		// getBits() >> 3 turns bits into bytes, so a 2048-bit key needs exactly 256 bytes of data.
		// The null checks run first, so getBits is never called on null.
		checkArgument(publicKey.getBits() >> 3 != data.length, "Operation data length not equal key length, key size: data length(" + (publicKey.getBits() >> 3) + ":" + data.length + ")");
		try {
			return hsmCmd.rsaPublicKeyOperation(0, 0, publicKey, data, pass);
		} catch (CryptoException e) {
			throw new CryptoException("External RSA public key operation error: " + e.getMessage(), e);
		}

	}

	/**
	 * Forwards with a null password.
	 */
	@Override
	public byte[] rsaPrivateKeyOperation(IRSArefPrivateKey privateKey, byte[] data) throws CryptoException {
		return rsaPrivateKeyOperation(privateKey, data, null);
	}

	/**
	 * Private-key counterpart of the external public operation, with the same bits-to-bytes length
	 * rule.
	 */
	@Override
	public byte[] rsaPrivateKeyOperation(IRSArefPrivateKey privateKey, byte[] data, String pass) throws CryptoException {
		checkArgument(privateKey == null, "Private key is null");
		checkArgument(data == null || data.length == 0, "Input operation data is null.");
		checkArgument(privateKey.getBits() >> 3 != data.length, "Operation data length not equal key length, key size: data length(" + (privateKey.getBits() >> 3) + ":" + data.length + ")");

		try {
			return hsmCmd.rsaPrivateKeyOperation(0, 0, privateKey, data, pass);
		} catch (CryptoException e) {
			throw new CryptoException("External RSA private key operation error:" + e.getMessage(), e);
		}
	}

	/**
	 * Forwards with a null password.
	 */
	@Override
	public SM2refPublicKey getSM2PublicKey(int keyIndex, int keyType) throws CryptoException {
		return getSM2PublicKey(keyIndex, keyType, null);
	}

	/**
	 * keyType 2 picks 0x20400 and keyType 1 picks 0x20100. The index is sent unchanged, and the
	 * returned bytes are decoded by the inherited decodeSM2PublicKey.
	 */
	@Override
	public SM2refPublicKey getSM2PublicKey(int keyIndex, int keyType, String pass) throws CryptoException {
		checkArgument(keyIndex, Integer.valueOf(1), (Integer) null, "Illegal keyIndex parameter(%s)", keyIndex);
		checkArgument(keyType, new int[]{2, 1}, "Illegal keyType parameter(%s)", keyType);
		int outKeyType = keyType == 2 ? 0x20400 : 0x20100;

		try {
			byte[] publicKeyData = hsmCmd.exportPublicKey(keyIndex, outKeyType, pass);
			return decodeSM2PublicKey(publicKeyData);
		} catch (CryptoException e) {
			throw new CryptoException("Get SM2(No." + keyIndex + ")" + GBKeyConst.toKeyPairName(keyType) + " error: " + e.getMessage(), e);
		}
	}

	/**
	 * Forwards with a null password.
	 */
	@Override
	public SM2refKeyPair generateSM2KeyPair(int keySize) throws CryptoException {
		return generateSM2KeyPair(keySize, null);
	}

	/**
	 * keySize must be exactly 256. The device generates the pair with type 0x20000, and both
	 * halves are returned decoded.
	 */
	@Override
	public SM2refKeyPair generateSM2KeyPair(int keySize, String pass) throws CryptoException {
		checkArgument(keySize, 256, "Illegal SM2 keySize parameter(%s)", keySize);

		int type = 0x20000;
		try {
			ByteKeyPair keyPair = hsmCmd.generateExternalKeyPair(keySize, type, pass);
			SM2refPublicKey sm2EncPublicKey = decodeSM2PublicKey(keyPair.getPubKeyData());
			SM2refPrivateKey sm2EncPrivateKey = decodeSM2PrivateKey(keyPair.getPriKeyData());
			return new SM2refKeyPair(sm2EncPublicKey, sm2EncPrivateKey);
		} catch (CryptoException e) {
			throw new CryptoException("Generate(" + keySize + ")SM2 key pair error: " + e.getMessage(), e);
		}
	}

	/**
	 * Forwards with a null password.
	 */
	@Override
	public void generateSM2KeyPair(int keyIndex, int keyType, int keySize) throws CryptoException {
		generateSM2KeyPair(keyIndex, keyType, keySize, null);
	}

	/**
	 * Stores a new SM2 pair in the device at a slot derived from keyIndex and keyType; nothing is
	 * returned.
	 */
	@Override
	public void generateSM2KeyPair(int keyIndex, int keyType, int keySize, String pass) throws CryptoException {
		checkArgument(keyIndex, Integer.valueOf(1), (Integer) null, "Illegal keyIndex parameter(%s)", keyIndex);
		checkArgument(keyType, new int[]{2, 1}, "Illegal keyType parameter(%s)", keyType);
		checkArgument(keySize, 256, "Illegal SM2 keySize parameter(%s)", keySize);

		// 每个索引占两个位置：类型1为奇数位，类型2为偶数位
		int innerIndex = keyIndex * 2;
		// innerIndex is a separate variable, so keyIndex stays as given for the error message. For
		// example, keyIndex 3 gives 6, and keyType 1 turns that into 5.
		if (keyType == 1) {
			innerIndex -= 1;
		}

		// Same type value as external SM2 generation and as sm2ImportKeyPair's 0x00020000.
		int type = 0x20000;
		try {
			hsmCmd.generateInternalKeyPair(keySize, type, innerIndex, pass);
		} catch (CryptoException e2) {
			throw new CryptoException("Generate(No." + keyIndex + " KeyType:" + keyType + " KeySize:" + keySize + ")SM2 key pair error: " + e2.getMessage(), e2);
		}
	}

	/**
	 * Forwards with a null password.
	 */
	@Override
	public byte[] sm2Decrypt(int keyIndex, int keyType, SM2refCipher cipherData) throws CryptoException {
		return sm2Decrypt(keyIndex, keyType, cipherData, null);
	}
//每次最大操作8K数据

    @Override
    public byte[] sm2Decrypt(int SM2Index, int keyType, SM2refCipher refCipher, String userKey) throws CryptoException {
        // SM2Index must be at least 1 and keyType 1 or 2; the cipher object only needs to be
        // non-null here.
        checkArgument(SM2Index, 1, (Integer) null, "Illegal keyIndex parameter(%s)", SM2Index);
        checkArgument(keyType, new int[]{2, 1}, "Illegal keyType parameter(%s)", keyType);
        checkArgument(refCipher == null, "refCipher is null");

        // 132096 is 0x20400 and 131328 is 0x20100, the flags getSM2PublicKey picks for key types 2
        // and 1.
        int keyKind;
        if (keyType == 2) {
            keyKind = 132096;
        } else {
            keyKind = 131328;
        }

        byte[] plainText;
        try {
            // The index with a null key object makes hsmCmd use the stored key, and the device's
            // plaintext is returned as is.
            plainText = hsmCmd.sm2Decrypt(keyKind, SM2Index, null, refCipher,userKey);
            return plainText;
        } catch (CryptoException e) {
            throw new CryptoException("Inner SM2(No." + SM2Index + ") decrypt error: " + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null user key.
     */
    @Override
    public byte[] sm2Decrypt(SM2refPrivateKey refPriKey, SM2refCipher refCipher) throws CryptoException {
        return this.sm2Decrypt(refPriKey, refCipher, null);
    }

    /**
     * External-key decryption: flag 131328 with index 0 and the caller's private key object.
     */
    @Override
    public byte[] sm2Decrypt(SM2refPrivateKey refPriKey, SM2refCipher refCipher, String userKey) throws CryptoException {
        checkArgument(refPriKey == null, "refPrivateKey is null");
        checkArgument(refCipher == null, "refCipher is null");
        byte[] plainText;

        try {
            plainText = hsmCmd.sm2Decrypt(131328, 0, refPriKey, refCipher, userKey);
            return plainText;
        } catch (CryptoException e) {
            throw new CryptoException("External SM2 decrypt error: " + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null user key.
     */
    @Override
    public SM2refCipher sm2Encrypt(int keyIndex, int keyType, byte[] pPlainText) throws CryptoException {
        return this.sm2Encrypt(keyIndex, keyType, pPlainText, null);
    }

    /**
     * Stored-key SM2 encryption with the same flag mapping as sm2Decrypt.
     */
    @Override
    public SM2refCipher sm2Encrypt(int keyIndex, int keyType, byte[] pPlainText, String userKey) throws CryptoException {
        checkArgument(keyIndex, 1, (Integer) null, "Illegal keyIndex parameter(%s)", keyIndex);
        checkArgument(keyType, new int[]{2, 1}, "Illegal keyType parameter(%s)", keyType);
        checkArgument(pPlainText == null || pPlainText.length == 0, "Input data is null");
        // The plaintext must be 1 to 30720 bytes, the same figure as 30 * 1024. SM2 input is never
        // split, so this limit is the only size control.
        checkArgument(pPlainText, 1, 30720, "Input length too long(136) error (%s)", pPlainText.length);

        int keyKind;
        if (keyType == 2) {
            keyKind = 132096;
        } else {
            keyKind = 131328;
        }

        SM2refCipher sm2Cipher;
        try {


            sm2Cipher = hsmCmd.sm2Encrypt(keyKind, keyIndex, null, pPlainText, userKey);
            return sm2Cipher;
        } catch (CryptoException e) {
            throw new CryptoException("Inner SM2(No." + keyIndex + ")encrypt error: " + e.getMessage(), e);
        }

    }

    /**
     * Forwards with a null user key.
     */
    @Override
    public SM2refCipher sm2Encrypt(SM2refPublicKey refPubKey, byte[] pPlainText) throws CryptoException {
        return this.sm2Encrypt(refPubKey, pPlainText, null);
    }

    /**
     * External-key encryption: flag 131328, index 0 and the public key object, under the same 1 to
     * 30720 byte limit.
     */
    @Override
    public SM2refCipher sm2Encrypt(SM2refPublicKey refPubKey, byte[] pPlainText, String userKey) throws CryptoException {
        checkArgument(refPubKey == null, "refPublicKey is null");
        checkArgument(pPlainText == null || pPlainText.length == 0, "Input operation data is null.");
        checkArgument(pPlainText, 1, 30720, "Input length too long(136) error (%s)", pPlainText.length);

        SM2refCipher sm2Cipher;
        try {

            sm2Cipher = hsmCmd.sm2Encrypt(131328, 0, refPubKey, pPlainText, userKey);
            return sm2Cipher;
        } catch (CryptoException e) {
            throw new CryptoException("External SM2 encrypt error: " + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null user key.
     */
    @Override
    public SM2refSignature sm2Sign(int SM2Index, int keyType, byte[] pOpData) throws CryptoException {
        return this.sm2Sign(SM2Index,keyType,pOpData,null);
    }

    /**
     * Signs with a stored SM2 key chosen by SM2Index and the flag for keyType.
     */
    @Override
    public SM2refSignature sm2Sign(int SM2Index, int keyType, byte[] pOpData, String userKey) throws CryptoException {
        checkArgument(SM2Index, 1, (Integer) null, "Illegal keyIndex parameter(%s)", SM2Index);
        checkArgument(keyType, new int[]{2, 1}, "Illegal keyType parameter(%s)", keyType);
        checkArgument(pOpData == null || pOpData.length == 0, "Input operation data is null.");
        // The input must be exactly 32 bytes; 31 and 33 are both rejected. No hashing is done
        // here, so the caller supplies the 32-byte value to be signed.
        checkArgument(pOpData.length != 32, "Input length too long(32) error(%s)", pOpData.length);

        int keyKind;
        if (keyType == 2) {
            keyKind = 132096;
        } else {
            keyKind = 131328;
        }

        SM2refSignature refSignature;
        try {


            refSignature = hsmCmd.sm2Sign(keyKind, SM2Index, null, pOpData,userKey);
            return refSignature;
        } catch (CryptoException e) {
            throw new CryptoException("Inner SM2(No." + SM2Index + ") sign error: " + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null user key.
     */
    @Override
    public SM2refSignature sm2Sign(SM2refPrivateKey refPriKey, byte[] pOpData) throws CryptoException {
        return this.sm2Sign(refPriKey,pOpData,null);
    }

    /**
     * External-key signature with flag 131328 and index 0, under the same 32-byte rule.
     */
    @Override
    public SM2refSignature sm2Sign(SM2refPrivateKey refPriKey, byte[] pOpData, String userKey) throws CryptoException {
        checkArgument(refPriKey == null, "refPrivateKey is null");
        checkArgument(pOpData == null || pOpData.length == 0, "Input operation data is null.");
        checkArgument(pOpData.length != 32, "Input length too long(32) error(%s)", pOpData.length);
        SM2refSignature refSignature;
        try {

            refSignature = hsmCmd.sm2Sign(131328, 0, refPriKey, pOpData, userKey);
            return refSignature;
        } catch (CryptoException e) {
            throw new CryptoException("External SM2 sign error: " + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null user key.
     */
    @Override
    public boolean sm2Verify(int SM2Index, int keyType, byte[] pOpData, SM2refSignature refSignature) throws CryptoException {
        return this.sm2Verify(SM2Index,keyType,pOpData,refSignature,null);
    }

    /**
     * Returns the device's verdict as a boolean. A CryptoException from hsmCmd is rethrown, not
     * turned into false.
     */
    @Override
    public boolean sm2Verify(int SM2Index, int keyType, byte[] pOpData, SM2refSignature refSignature, String userKey) throws CryptoException {
        checkArgument(SM2Index, 1, (Integer) null, "Illegal keyIndex parameter(%s)", SM2Index);
        checkArgument(keyType, new int[]{2, 1}, "Illegal keyType parameter(%s)", keyType);
        checkArgument(pOpData == null || pOpData.length == 0, "Input operation data is null.");
        checkArgument(pOpData.length != 32, "Input length too long(32) error(%s)", pOpData.length);
        checkArgument(refSignature == null, "refSig is null.");

        int keyKind;
        if (keyType == 2) {
            keyKind = 132096;
        } else {
            keyKind = 131328;
        }

        boolean boolRslt;
        try {


            boolRslt = hsmCmd.sm2Verify(keyKind, SM2Index, null, pOpData, refSignature, userKey);
            return boolRslt;
        } catch (CryptoException e) {
            throw new CryptoException("Inner SM2(No." + SM2Index + ") verify error: " + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null user key.
     */
    @Override
    public boolean sm2Verify(SM2refPublicKey refPubKey, byte[] pOpData, SM2refSignature refSignature) throws CryptoException {
        return this.sm2Verify(refPubKey,pOpData, refSignature,null);
    }

    /**
     * External-key verification with flag 131328, index 0, the 32-byte rule and a required
     * signature.
     */
    @Override
    public boolean sm2Verify(SM2refPublicKey refPubKey, byte[] pOpData, SM2refSignature refSignature, String userKey) throws CryptoException {
        checkArgument(refPubKey == null, "refPublicKey is null");
        checkArgument(pOpData == null || pOpData.length == 0, "Input operation data is null.");
        checkArgument(pOpData.length != 32, "Input length too long(32) error(%s)", pOpData.length);
        checkArgument(refSignature == null, "refSig is null.");

        boolean boolRslt;
        try {

            boolRslt = hsmCmd.sm2Verify(131328, 0, refPubKey, pOpData, refSignature, userKey);
            return boolRslt;
        } catch (CryptoException e) {
            throw new CryptoException("External SM2 verify error: " + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null user key.
     */
    @Override
    public void generateKey(int symKeyIndex, int keyLength) throws CryptoException {
        this.generateKey(symKeyIndex,keyLength,(String) null);
    }

    /**
     * keyLength is in bits: 8 * 8 through 32 * 8, that is 64, 128, 192 or 256.
     */
    @Override
    public void generateKey(int symKeyIndex, int keyLength, String userKey) throws CryptoException {
        checkArgument(symKeyIndex, 1, (Integer) null, "Illegal keyIndex parameter(%s)", symKeyIndex);
        checkArgument(keyLength, new int[]{8 * 8, 16 * 8, 24 * 8, 32 * 8}, "Illegal keySize parameter(need 64, 128, 192, 256)(%s)", keyLength);

        try {
            // This hsmCmd.generateKey overload takes the length first and the index second.
            hsmCmd.generateKey(keyLength, symKeyIndex,userKey);
        } catch (CryptoException e) {
            throw new CryptoException("Generate(No." + symKeyIndex + " KeySize:" + keyLength + ") Key error: " + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null user key.
     */
    @Override
    public byte[] encrypt(int symAlgoID, byte[] symKey, byte[] iv, byte[] data) throws CryptoException {
        return this.encrypt(symAlgoID,symKey,iv,data,null);
    }

    /**
     * External key of 8, 16, 24 or 32 bytes. The algorithm, IV and data rules and the package
     * splitting are handled in cipher, which is called with index 0.
     */
    @Override
    public byte[] encrypt(int symAlgoID, byte[] symKey, byte[] iv, byte[] data, String userKey) throws CryptoException {
        checkArgument(symKey == null || symKey.length == 0, "key is null");
        checkArgument(symKey, new int[]{8, 16, 24, 32}, "Illegal key length need(8,16,24,32) error(%s)", symKey.length);

        try {
            byte[] cipher;
            cipher = this.cipher(true, symAlgoID, 0, symKey, iv, data,userKey);
            return cipher;
        } catch (CryptoException e) {
            throw new CryptoException("External key(" + GBAlgorithmID_SGD.toAllAlgoName(symAlgoID) + ")encrypt error: " + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null user key.
     */
    @Override
    public byte[] decrypt(int symAlgoID, byte[] symKey, byte[] iv, byte[] cipher) throws CryptoException {
        return this.decrypt(symAlgoID,symKey,iv,cipher,null);
    }

    /**
     * Mirror of the external encrypt, calling cipher with encrypt set to false.
     */
    @Override
    public byte[] decrypt(int symAlgoID, byte[] symKey, byte[] iv, byte[] cipher, String userKey) throws CryptoException {
        checkArgument(symKey == null || symKey.length == 0, "key is null");
        checkArgument(symKey, new int[]{8, 16, 24, 32}, "Illegal key length need(8,16,24,32) error(%s)", symKey.length);

        byte[] data;
        try {
            data = this.cipher(false, symAlgoID, 0, symKey, iv, cipher,userKey);
            return data;
        } catch (CryptoException e) {
            throw new CryptoException("External key(" + GBAlgorithmID_SGD.toAllAlgoName(symAlgoID) + ")decrypt error: " + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null user key.
     */
    @Override
    public byte[] encrypt(int symAlgoID, int symKeyIndex, byte[] iv, byte[] data) throws CryptoException {
        return this.encrypt(symAlgoID,symKeyIndex,iv,data,null);
    }

    /**
     * Only the index is checked here; cipher applies the algorithm, IV and input rules with a null
     * key value.
     */
    @Override
    public byte[] encrypt(int symAlgoID, int symKeyIndex, byte[] iv, byte[] data, String userKey) throws CryptoException {
        checkArgument(symKeyIndex, 1, (Integer) null, "Illegal keyIndex parameter(%s)", symKeyIndex);

        byte[] cipher;
        try {
            cipher = this.cipher(true, symAlgoID, symKeyIndex, null, iv, data,userKey);
            return cipher;
        } catch (CryptoException e) {
            throw new CryptoException("Inner key(" + symKeyIndex + ")(" + GBAlgorithmID_SGD.toAllAlgoName(symAlgoID) + ")encrypt error: " + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null user key.
     */
    @Override
    public byte[] decrypt(int symAlgoID, int symKeyIndex, byte[] iv, byte[] cipher) throws CryptoException {
        return this.decrypt(symAlgoID,symKeyIndex,iv,cipher,null);
    }

    /**
     * Stored-key decryption through cipher with encrypt set to false.
     */
    @Override
    public byte[] decrypt(int symAlgoID, int symKeyIndex, byte[] iv, byte[] cipher, String userKey) throws CryptoException {
        checkArgument(symKeyIndex, 1, (Integer) null, "Illegal keyIndex parameter(%s)", symKeyIndex);

        byte[] data;
        try {
            data = this.cipher(false, symAlgoID, symKeyIndex, null, iv, cipher,userKey);
            return data;
        } catch (CryptoException e) {
            throw new CryptoException("Inner key(No." + symKeyIndex + ")(" + GBAlgorithmID_SGD.toAllAlgoName(symAlgoID) + ")decrypt error: " + e.getMessage(), e);
        }
    }

    /**
     * 对称加解密，数据超过packageSize时分包运算
     *
     * @param encrypt  true加密，false解密
     * @param algo     算法id
     * @param keyIndex 内部密钥索引
     * @param keyValue 外部密钥值
     * @param iv       初始化向量
     * @param data     输入数据
     * @param userKey  用户密钥
     * @return 运算结果
     * @throws CryptoException 参数错误或运算失败
     */
    private byte[] cipher(boolean encrypt, int algo, int keyIndex, byte[] keyValue, byte[] iv, byte[] data, String userKey) throws CryptoException {
        // SymmetryUtil decides which algorithm ids, IV forms and input lengths are valid. The
        // input check rejects data that is not a whole number of blocks for the algorithm.
        checkArgument(!SymmetryUtil.isRightAlg(algo), "Illegal GBAlgorithmID_SGD:%08x", algo);
        checkArgument(!SymmetryUtil.isRightIV(algo, iv), "Illegal IV parameter");
        checkArgument(data == null || data.length == 0, "Input operation data is null.");
        checkArgument(!SymmetryUtil.isRightInput(algo, data), "Integer multiple of the non grouped length of the input data");

        byte[] cipher;
        // The IV chained between packages is a clone, or an empty array when none is given, so the
        // caller's iv array is never written by this method.
        byte[] currentIV = (iv == null) ? new byte[0] : iv.clone();
        // Only inputs longer than packageSize are split; an input of exactly packageSize bytes
        // goes in one call.
        if (data.length > packageSize) {
            int currentSize = packageSize;
            byte[] dataPart = new byte[currentSize];
            byte[] resultData = new byte[data.length];
            // length counts the bytes still to send, and data.length - length is the offset. With
            // 20000 bytes and packageSize 8000, the packages start at 0, 8000 and 16000, and the
            // last holds 4000 bytes.
            for (int length = data.length; length > 0; length -= currentSize) {
                // The short last package gets a new array of its own size, so the device is not
                // sent leftover bytes from the previous package.
                if (length < currentSize) {
                    currentSize = length;
                    dataPart = new byte[currentSize];
                }
                System.arraycopy(data, data.length - length, dataPart, 0, currentSize);
                if (encrypt) {
                    cipher = hsmCmd.encrypt(algo, keyIndex, keyValue, currentIV, dataPart,userKey);
                } else {
                    cipher = hsmCmd.decrypt(algo, keyIndex, keyValue, currentIV, dataPart,userKey);
                }
                // setIv is given the direction, algorithm, current IV, this input package and its
                // output, so the next package continues the chain from this one instead of
                // restarting at the caller's IV.
                SymmetryUtil.setIv(encrypt, algo, currentIV, dataPart, cipher);
                // Output is written at the same offset its input came from, so resultData ends up
                // as long as data.
                System.arraycopy(cipher, 0, resultData, data.length - length, currentSize);
            }
            return resultData;
        } else {
            if (encrypt) {
                // Single-call path: currentIV is the clone, so the device never receives the
                // caller's own IV array.
                return hsmCmd.encrypt(algo, keyIndex, keyValue, currentIV, data,userKey);
            } else {
                return hsmCmd.decrypt(algo, keyIndex, keyValue, currentIV, data,userKey);
            }
        }
    }

    /**
     * Forwards with a null user key.
     */
    @Override
    public byte[] encrypt_add(int algo, byte[] keyValue, byte[] iv, byte[] data, byte[] add) throws CryptoException {
        return this.encrypt_add(algo,keyValue,iv,data,add,null);
    }

    /**
     * Authenticated encryption with an external key. The algorithm must pass isRightAlgCM, the
     * whole input goes in one call whatever its size, and add is passed on without a check.
     */
    @Override
    public byte[] encrypt_add(int algo, byte[] keyValue, byte[] iv, byte[] data, byte[] add, String userKey) throws CryptoException {
        checkArgument(!SymmetryUtil.isRightAlgCM(algo), "Illegal GBAlgorithmID_SGD: %08x", algo);
        checkArgument(!SymmetryUtil.isRightIV(algo, iv), "Illegal IV parameter");
        checkArgument(keyValue == null || keyValue.length == 0, "key is null");
        checkArgument(data == null || data.length == 0, "Input operation data is null.");
        byte[] cipher;
        try {
            cipher = hsmCmd.encryptAdditional(algo, 0, keyValue, iv, data, add,userKey);
            return cipher;
        } catch (CryptoException e) {
            // This wrapper keeps only the device exception's message; the exception is not
            // attached as cause.
            throw new CryptoException("External symmetric key ( " + GBAlgorithmID_SGD.toAllAlgoName(algo) + " ) encryption error:" + e.getMessage());
        }
    }

    /**
     * Forwards with a null user key.
     */
    @Override
    public byte[] decrypt_add(int algo, byte[] keyValue, byte[] iv, byte[] cipher, byte[] add) throws CryptoException {
        return this.decrypt_add(algo,keyValue, iv, cipher,add,null);
    }

    /**
     * Mirror of the external encrypt_add; the cipher input must be non-empty, and no splitting is
     * done.
     */
    @Override
    public byte[] decrypt_add(int algo, byte[] keyValue, byte[] iv, byte[] cipher, byte[] add, String userKey) throws CryptoException {
        checkArgument(!SymmetryUtil.isRightAlgCM(algo), "Illegal GBAlgorithmID_SGD: %08x", algo);
        checkArgument(!SymmetryUtil.isRightIV(algo, iv), "Illegal IV parameter");
        checkArgument(keyValue == null || keyValue.length == 0, "key is null");
        checkArgument(cipher == null || cipher.length == 0, "Input operation data is null.");

        try {
            byte[] plainText = hsmCmd.decryptAdditional(algo, 0, keyValue, iv, cipher, add,userKey);
            return plainText;
        } catch (CryptoException e) {
            throw new CryptoException("External symmetric key ( " + GBAlgorithmID_SGD.toAllAlgoName(algo) + " ) decyption error:" + e.getMessage());
        }
    }


    /**
     * 内部密钥认证加密
     *
     * @param algo     算法id
     * @param keyIndex 内部密钥索引
     * @param iv       初始化向量
     * @param data     原文
     * @param add      附加数据
     * @return 密文
     * @throws CryptoException 参数错误或运算失败
     */
    @Override
    public byte[] encrypt_add(int algo, int keyIndex, byte[] iv, byte[] data, byte[] add) throws CryptoException {
        // Forwards with a null user key.
        return this.encrypt_add(algo,keyIndex,iv,data,add,null);
    }


    /**
     * Stored-key form: the index must be at least 1, and a null key value goes to hsmCmd.
     */
    @Override
    public byte[] encrypt_add(int algo, int keyIndex, byte[] iv, byte[] data, byte[] add, String userKey) throws CryptoException {
        checkArgument(!SymmetryUtil.isRightAlgCM(algo), "Illegal GBAlgorithmID_SGD: %08x", algo);
        checkArgument(!SymmetryUtil.isRightIV(algo, iv), "Illegal IV parameter");
        checkArgument(keyIndex, 1, (Integer) null, "Illegal keyIndex parameter(%s)", keyIndex);
        checkArgument(data == null || data.length == 0, "Input operation data is null.");

        byte[] cipher;
        try {
            cipher = hsmCmd.encryptAdditional(algo, keyIndex, null, iv, data, add,userKey);
            return cipher;
        } catch (CryptoException e) {
            throw new CryptoException("Internal symmetric key( " + GBAlgorithmID_SGD.toAllAlgoName(algo) + " ) encrytption error:" + e.getMessage());
        }
    }

    /**
     * Forwards with a null user key.
     */
    @Override
    public byte[] decrypt_add(int algo, int keyIndex, byte[] iv, byte[] cipher, byte[] add) throws CryptoException {
        return this.decrypt_add(algo, keyIndex, iv, cipher,add,null);
    }

    /**
     * Stored-key authenticated decryption with the same checks as encrypt_add by index.
     */
    @Override
    public byte[] decrypt_add(int algo, int keyIndex, byte[] iv, byte[] cipher, byte[] add, String userKey) throws CryptoException {
        checkArgument(!SymmetryUtil.isRightAlgCM(algo), "Illegal GBAlgorithmID_SGD: %08x", algo);
        checkArgument(!SymmetryUtil.isRightIV(algo, iv), "Illegal IV parameter");
        checkArgument(keyIndex, 1, (Integer) null, "Illegal keyIndex parameter(%s)", keyIndex);
        checkArgument(cipher == null || cipher.length == 0, "Input operation data is null.");

        try {
            byte[] plainText = hsmCmd.decryptAdditional(algo, keyIndex, null, iv, cipher, add,userKey);
            return plainText;
        } catch (CryptoException e) {
            throw new CryptoException("External symmetric key ( " + GBAlgorithmID_SGD.toAllAlgoName(algo) + " ) decryption error:" + e.getMessage());
        }
    }

    //xts

    @Override
    public byte[] encrypt_xts(int algorithm, int key1, int key2, byte[] iv, byte[] plainText) throws CryptoException {
        // Forwards with a null user key.
        return this.encrypt_xts(algorithm,key1,key2,iv,plainText,null);
    }

    /**
     * XTS with two stored keys: both indexes must be at least 1, and the key arrays are sent as
     * null. The input goes in one call whatever its size.
     */
    @Override
    public byte[] encrypt_xts(int algorithm, int key1, int key2, byte[] iv, byte[] plainText, String userKey) throws CryptoException {
        checkArgument(key1, 1, (Integer) null, "Illegal keyIndex1 parameter(%s)", key1);
        checkArgument(key2, 1, (Integer) null, "Illegal keyIndex2 parameter(%s)", key2);
        checkArgument(!SymmetryUtil.isRightAlgXTS(algorithm), "Illegal GBAlgorithmID_SGD: %08x", algorithm);
        checkArgument(!SymmetryUtil.isRightIV(algorithm, iv), "Illegal IV parameter");
        checkArgument(plainText == null || plainText.length == 0, "Input operation data is null.");
        checkArgument(!SymmetryUtil.isRightInput(algorithm, plainText), "Integer multiple of the non grouped length of the input data");

        byte[] cipherText;
        try {
            cipherText = hsmCmd.encryptXTS(algorithm, key1, key2, null, null, iv, plainText,userKey);
        } catch (CryptoException e) {
            throw new CryptoException("Internal symmetric key( " + GBAlgorithmID_SGD.toAllAlgoName(algorithm) + " ) encrypt_xts error:" + e.getMessage());
        }
        return cipherText;
    }

    /**
     * Forwards with a null user key.
     */
    @Override
    public byte[] encrypt_xts(int algorithm, byte[] key1, byte[] key2, byte[] iv, byte[] plainText) throws CryptoException {
        return this.encrypt_xts(algorithm, key1, key2, iv, plainText,null);
    }

    /**
     * XTS with two external keys of any non-zero length: indexes 0 and 0 are sent together with
     * the key arrays.
     */
    @Override
    public byte[] encrypt_xts(int algorithm, byte[] key1, byte[] key2, byte[] iv, byte[] plainText, String userKey) throws CryptoException {
        checkArgument(key1 == null || key1.length == 0, "key1 is null");
        checkArgument(key2 == null || key2.length == 0, "key2 is null");
        checkArgument(!SymmetryUtil.isRightAlgXTS(algorithm), "Illegal GBAlgorithmID_SGD: %08x", algorithm);
        checkArgument(!SymmetryUtil.isRightIV(algorithm, iv), "Illegal IV parameter");
        checkArgument(plainText == null || plainText.length == 0, "Input operation data is null.");
        checkArgument(!SymmetryUtil.isRightInput(algorithm, plainText), "Integer multiple of the non grouped length of the input data");

        byte[] cipherText;
        try {

            cipherText = hsmCmd.encryptXTS(algorithm, 0, 0, key1, key2, iv, plainText,userKey);
            return cipherText;
        } catch (CryptoException e) {
            throw new CryptoException("External symmetric key( " + GBAlgorithmID_SGD.toAllAlgoName(algorithm) + " ) encrypt_xts error:" + e.getMessage());
        }
    }

    /**
     * Forwards with a null user key.
     */
    @Override
    public byte[] decrypt_xts(int algorithm, int key1, int key2, byte[] iv, byte[] cipherText) throws CryptoException {
        return this.decrypt_xts(algorithm, key1, key2, iv, cipherText,null);
    }

    /**
     * Stored-key XTS decryption with the same checks as encrypt_xts.
     */
    @Override
    public byte[] decrypt_xts(int algorithm, int key1, int key2, byte[] iv, byte[] cipherText, String userKey) throws CryptoException {
        checkArgument(key1, 1, (Integer) null, "Illegal keyIndex1 parameter(%s)", key1);
        checkArgument(key2, 1, (Integer) null, "Illegal keyIndex2 parameter(%s)", key2);
        checkArgument(!SymmetryUtil.isRightAlgXTS(algorithm), "Illegal GBAlgorithmID_SGD: %08x", algorithm);
        checkArgument(!SymmetryUtil.isRightIV(algorithm, iv), "Illegal IV parameter");
        checkArgument(cipherText == null || cipherText.length == 0, "Input operation data is null.");
        checkArgument(!SymmetryUtil.isRightInput(algorithm, cipherText), "Integer multiple of the non grouped length of the input data");

        byte[] plainText;
        try {
            plainText = hsmCmd.decryptXTS(algorithm, key1, key2, null, null, iv, cipherText,userKey);
            return plainText;
        } catch (CryptoException e) {
            throw new CryptoException("Internal symmetric key( " + GBAlgorithmID_SGD.toAllAlgoName(algorithm) + " ) decrypt_xts error:" + e.getMessage());
        }
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public byte[] decrypt_xts(int algorithm, byte[] key1, byte[] key2, byte[] iv, byte[] cipherText) throws CryptoException {
        return this.decrypt_xts(algorithm, key1, key2, iv, cipherText,null);
    }
    /**
     * External-key XTS decryption. special fills the same trailing slot that userKey fills in the
     * other XTS methods.
     */
    @Override
    public byte[] decrypt_xts(int alg, byte[] key1, byte[] key2, byte[] iv, byte[] in, String special) throws CryptoException {
        checkArgument(key1 == null || key1.length == 0, "key1 is null");
        checkArgument(key2 == null || key2.length == 0, "key2 is null");
        checkArgument(!SymmetryUtil.isRightAlgXTS(alg), "Illegal GBAlgorithmID_SGD: %08x", alg);
        checkArgument(!SymmetryUtil.isRightIV(alg,iv),"Illegal IV parameter");
        checkArgument(in == null || in.length == 0, "Input operation data is null.");
        checkArgument(!SymmetryUtil.isRightInput(alg,in),"Integer multiple of the non grouped length of the input data");
        try {
            return hsmCmd.decryptXTS(alg,0,0,key1,key2,iv,in,special);
        }catch (CryptoException e) {
            throw new CryptoException("External symmetric key( "+ GBAlgorithmID_SGD.toAllAlgoName(alg) +" ) decrypt_xts error:" +e.getMessage());
        }          
    }
    /**
     * Forwards with a null last argument.
     */
    @Override
    public byte[] encrypt_fpe(int algorithm, int keyIndex, byte[] tweak, byte[] alphabet, byte[] plain)throws CryptoException{
        return encrypt_fpe(algorithm, keyIndex, tweak, alphabet, plain, null);
    }
    /**
     * Format-preserving encryption with a stored key. tweak is checked by the same IV rule the
     * other symmetric calls use, and the alphabet must be non-empty.
     */
    @Override
    public byte[] encrypt_fpe(int algorithm, int keyIndex, byte[] tweak, byte[] alphabet, byte[] plain,String special)throws CryptoException{
        checkArgument(!SymmetryUtil.isRightAlgFPE(algorithm), "Illegal GBAlgorithmID_SGD: %08x", algorithm);
        checkArgument(keyIndex,1,(Integer) null,"Illegal keyIndex parameter(%s)",keyIndex);
        checkArgument(!SymmetryUtil.isRightIV(algorithm,tweak),"Illegal IV parameter");
        checkArgument(alphabet == null || alphabet.length == 0, "charset is null.");
        checkArgument(plain == null || plain.length == 0, "Input operation data is null.");
        // Only for algorithm ids 0x000004f0 and 0x000020f0, which the message names FPE-FF3, must
        // the data be 2 to 30 bytes: a 31-byte input fails here. Other FPE ids have no length
        // bound in this method.
        checkArgument((algorithm == 0x000004f0 ||  algorithm == 0x000020f0 ) && (plain.length < 2 || plain.length > 30), "input length should be 2-30 when FPE-FF3");
        try{
            return hsmCmd.encryptFPE(algorithm,keyIndex,null,tweak,alphabet,plain,special);
        } catch (CryptoException e) {
            throw new CryptoException("Inner key("+keyIndex+")("+GBAlgorithmID_SGD.toAllAlgoName(algorithm)+") encrypt_fpe error: " +e.getMessage(),e);
        }
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public byte[] encrypt_fpe(int algorithm, byte[] key, byte[] tweak, byte[] alphabet, byte[] plain) throws CryptoException {
        return encrypt_fpe(algorithm, key, tweak, alphabet, plain, null);
    }
    /**
     * External-key form: index 0 with the key bytes, under the same rules as the stored-key form.
     */
    @Override
    public byte[] encrypt_fpe(int algorithm, byte[] key, byte[] tweak, byte[] alphabet, byte[] plain,String special) throws CryptoException {
        checkArgument(!SymmetryUtil.isRightAlgFPE(algorithm), "Illegal GBAlgorithmID_SGD: %08x", algorithm);
        checkArgument(key == null || key.length == 0, "key is null");
        checkArgument(!SymmetryUtil.isRightIV(algorithm,tweak),"Illegal IV parameter");
        checkArgument(alphabet == null || alphabet.length == 0, "charset is null.");
        checkArgument(plain == null || plain.length == 0, "Input operation data is null.");
        checkArgument((algorithm == 0x000004f0 ||  algorithm == 0x000020f0 ) && (plain.length < 2 || plain.length > 30), "input length should be 2-30 when FPE-FF3");
        try{
            return hsmCmd.encryptFPE(algorithm,0,key,tweak,alphabet,plain,special);
        } catch (CryptoException e) {
            throw new CryptoException("External key("+GBAlgorithmID_SGD.toAllAlgoName(algorithm)+") encrypt_fpe error: "+e.getMessage(),e);
        }
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public byte[] decrypt_fpe(int algorithm, int keyIndex, byte[] tweak, byte[] alphabet, byte[] cipher) throws CryptoException {
        return decrypt_fpe(algorithm, keyIndex, tweak, alphabet, cipher, null);
    }

    /**
     * Stored-key FPE decryption; the 2 to 30 byte rule applies to the cipher for the same two ids.
     */
    @Override
    public byte[] decrypt_fpe(int algorithm, int keyIndex, byte[] tweak, byte[] alphabet, byte[] cipher, String special) throws CryptoException {
        checkArgument(!SymmetryUtil.isRightAlgFPE(algorithm), "Illegal GBAlgorithmID_SGD: %08x", algorithm);
        checkArgument(keyIndex,1,(Integer) null,"Illegal keyIndex parameter(%s)",keyIndex);
        checkArgument(!SymmetryUtil.isRightIV(algorithm,tweak),"Illegal IV parameter");
        checkArgument(alphabet == null || alphabet.length == 0, "charset is null.");
        checkArgument(cipher == null || cipher.length == 0, "Input operation data is null.");
        checkArgument((algorithm == 0x000004f0 ||  algorithm == 0x000020f0 ) && (cipher.length < 2 || cipher.length > 30), "input length should be 2-30 when FPE-FF3");
        try{
            return hsmCmd.decryptFPE(algorithm,keyIndex,null,tweak,alphabet,cipher,special);
        } catch (CryptoException e) {
            throw new CryptoException("Inner key("+keyIndex+")("+GBAlgorithmID_SGD.toAllAlgoName(algorithm)+") decrypt_fpe error: " +e.getMessage(),e);
        }
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public byte[] decrypt_fpe(int algorithm, byte[] key, byte[] tweak, byte[] alphabet, byte[] plain) throws CryptoException {
        return decrypt_fpe(algorithm, key, tweak, alphabet, plain, null);
    }

    /**
     * External-key FPE decryption. The data parameter is named plain but holds the input to
     * decrypt.
     */
    @Override
    public byte[] decrypt_fpe(int algorithm, byte[] key, byte[] tweak, byte[] alphabet, byte[] plain,String special) throws CryptoException {
        checkArgument(!SymmetryUtil.isRightAlgFPE(algorithm), "Illegal GBAlgorithmID_SGD: %08x", algorithm);
        checkArgument(key == null || key.length == 0, "key is null");
        checkArgument(!SymmetryUtil.isRightIV(algorithm,tweak),"Illegal IV parameter");
        checkArgument(alphabet == null || alphabet.length == 0, "charset is null.");
        checkArgument(plain == null || plain.length == 0, "Input operation data is null.");
        checkArgument((algorithm == 0x000004f0 ||  algorithm == 0x000020f0 ) && (plain.length < 2 || plain.length > 30), "input length should be 2-30 when FPE-FF3");
        try{
            return hsmCmd.decryptFPE(algorithm,0,key,tweak,alphabet,plain,special);
        } catch (CryptoException e) {
            throw new CryptoException("External key("+GBAlgorithmID_SGD.toAllAlgoName(algorithm)+") decrypt_fpe error: "+e.getMessage(),e);
        }
    }
    /**
     * Forwards with a null last argument.
     */
    @Override
    public byte[] encrypt_vfpe(int algorithm, int keyIndex,int id, byte[] nonce, int features, byte[] plain) throws CryptoException {
        return encrypt_vfpe(algorithm, keyIndex,id, nonce, features, plain, null);
    }
    /**
     * Only the index is checked here; everything else is checked in cipher_vfpe, which is given a
     * null key.
     */
    @Override
    public byte[] encrypt_vfpe(int algorithm, int keyIndex,int id, byte[] nonce, int features, byte[] plain,  String special) throws CryptoException {
        checkArgument(keyIndex,1,(Integer) null,"Illegal keyIndex parameter(%s)",keyIndex);
        return cipher_vfpe(true,algorithm, keyIndex,null, id, nonce, features,plain, special);
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public byte[] encrypt_vfpe(int algorithm, byte[] key, int id, byte[] nonce, int features, byte[] plain) throws CryptoException {
        return encrypt_vfpe(algorithm, key,id, nonce, features, plain, null);

    }
    /**
     * Only the key is checked here; cipher_vfpe is given index 0.
     */
    @Override
    public byte[] encrypt_vfpe(int algorithm, byte[] key, int id, byte[] nonce, int features, byte[] plain, String special) throws CryptoException {
        checkArgument(key == null || key.length == 0, "key is null");
        return cipher_vfpe(true,algorithm,0 ,key, id, nonce, features,plain, special);
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public byte[] decrypt_vfpe(int algorithm, int keyIndex, int id, byte[] nonce, int features, byte[] cipher) throws CryptoException {
        return decrypt_vfpe(algorithm, keyIndex, id, nonce, features, cipher, null);
    }

    /**
     * Stored-key direction of cipher_vfpe with encrypto false.
     */
    @Override
    public byte[] decrypt_vfpe(int algorithm, int keyIndex, int id, byte[] nonce, int features, byte[] cipher, String special) throws CryptoException {
        checkArgument(keyIndex,1,(Integer) null,"Illegal keyIndex parameter(%s)",keyIndex);
        return cipher_vfpe(false,algorithm,keyIndex,null, id, nonce, features,cipher, special);
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public byte[] decrypt_vfpe(int algorithm, byte[] key, int id, byte[] nonce, int features, byte[] cipher) throws CryptoException {
        return decrypt_vfpe(algorithm, key, id, nonce, features, cipher, null);
    }

    /**
     * External-key direction of cipher_vfpe with encrypto false and index 0.
     */
    @Override
    public byte[] decrypt_vfpe(int algorithm, byte[] key, int id, byte[] nonce, int features, byte[] cipher, String special) throws CryptoException {
        checkArgument(key == null || key.length == 0, "key is null");
        return cipher_vfpe(false,algorithm,0,key, id, nonce, features,cipher, special);
    }
    /**
     * Shared by the four VFPE entry points: encrypto picks the direction, and either keyIndex or
     * key identifies the key.
     */
    private byte[] cipher_vfpe(boolean encrypto,int algorithm, int keyIndex,byte[] key,int id, byte[] nonce, int features, byte[] plain,String special)throws CryptoException{
        // Only 0x000004f2 is accepted as the algorithm.
        checkArgument(algorithm!=0x000004f2,"only support AES_VFPE");
        // id must be in 0 to 0xffff (65535); 70000, for example, fails.
        checkArgument(id<0||id>0xffff,"id should be 0-0xffff");
        // nonce must be exactly 7 bytes.
        checkArgument(nonce==null||nonce.length!=7,"nonce's length should be 7");
        // features must be 2 to 128.
        checkArgument(features<2||features>128,"id should be 2-128");
        // The data is rejected when null or longer than 128 bytes.
        checkArgument(plain==null||plain.length>128,"Input operation data length should be 2-128.");
        // Each direction wraps its own failure with the algorithm name and keeps the cause.
        if(encrypto){
            try {
                return hsmCmd.encryptVFPE(algorithm,keyIndex,key,id,nonce,features,plain,special);
            } catch (CryptoException e) {
                throw new CryptoException("encrypt_vfpe("+GBAlgorithmID_SGD.toAllAlgoName(algorithm)+") error: "+e.getMessage(),e);
            }
        }else {
            try {
                return hsmCmd.decryptVFPE(algorithm,keyIndex,key,id,nonce,features,plain,special);
            } catch (CryptoException e) {
                throw new CryptoException("decrypt_vfpe("+GBAlgorithmID_SGD.toAllAlgoName(algorithm)+") error: "+e.getMessage(),e);
            }
        }
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public void rsaImportKeyPair(int keyIndex, int keyType, IRSArefPublicKey refPublicKey, IRSArefPrivateKey refPrivateKey) throws CryptoException {
        rsaImportKeyPair(keyIndex,keyType,refPublicKey,refPrivateKey,null);
    }

    /**
     * Stores an externally made RSA pair in the device at a slot from the formula below. For
     * example, keyIndex 4 gives slot 8 for keyType 2 and slot 7 for keyType 1.
     */
    @Override
    public void rsaImportKeyPair(int keyIndex, int keyType, IRSArefPublicKey pubKey, IRSArefPrivateKey priKey, String special) throws CryptoException {
        checkArgument(keyIndex,1,(Integer) null,"Illegal keyIndex parameter(%s)",keyIndex);
        checkArgument(keyType,new int[]{2,1},"Illegal keyType parameter(%s)",keyType);
        checkArgument(pubKey == null, "refPublicKey is null");
        checkArgument(priKey == null, "refPrivateKey is null");
        // key type 2 uses slot 2*keyIndex, the other type slot 2*keyIndex-1
        int index = 2 * keyIndex - (keyType == 2 ? 0 : 1);
        try{
            // priKey.getBits() is sent as the key size, and both halves are sent in their encode()
            // form under type 0x00010000.
            hsmCmd.importKeyPair(0x00010000 , index , priKey.getBits() , pubKey.encode() , priKey.encode() ,special);
        } catch (CryptoException e) {
            throw  new CryptoException("Import RSA(No."+index+")"+GBKeyConst.toKeyPairName(keyType)+" error: " +e.getMessage() , e);
        }
    }


    /**
     * Forwards with a null last argument.
     */
    @Override
    public byte[] keyAgreement_SM2(int uFlag, int keyIndex,
                                   SM2refPublicKey ownTmpPubKey, SM2refPrivateKey ownTmpPriKey,
                                   SM2refPublicKey opPubKey, SM2refPublicKey opTmpPubKey, int keyBits, byte[] ownId, byte[] opId) throws CryptoException {
        return keyAgreement_SM2(uFlag,keyIndex,ownTmpPubKey,ownTmpPriKey,opPubKey,opTmpPubKey,keyBits,ownId,opId,null);
    }

    /**
     * Every key and ID must be non-null and keyBits at least 1. ID arrays may be empty, since only
     * null is rejected.
     */
    @Override
    public byte[] keyAgreement_SM2(int roleID, int keyIdx,
                                   SM2refPublicKey ownTmpPubKey, SM2refPrivateKey ownTmpPriKey,
                                   SM2refPublicKey opPubKey, SM2refPublicKey opTmpPubKey,
                                   int keyBits, byte[] ownId, byte[] opId , String special) throws CryptoException {
        checkArgument(keyIdx, 1, (Integer) null, "Illegal keyIndex parameter(%s)", keyIdx);
        checkArgument(ownTmpPubKey ==null, "ownTmpPubKey The initiator temporary SM2 public key parameter cannot be null");
        checkArgument(ownTmpPriKey ==null, "ownTmpPriKey The initiator temporary SM2 private key parameter cannot be null");
        checkArgument(opPubKey ==null, "opPubKey The responder SM2 public key parameter cannot be null");
        checkArgument(opTmpPubKey == null, "opTmpPubKey The responding party temporary SM2 public key parameter cannot be null");
        checkArgument(keyBits, 1, (Integer) null, "key length cannot be less than or equal to 0，keyBits=%s", keyBits);
        checkArgument(ownId == null,"ownId Initiator ID parameter cannot be null");
        checkArgument(opId == null, "opId responder ID parameter cannot be null");
        try {
            // roleID 0 stays 0 and every other value becomes 1, so any non-zero value selects the
            // second role.
            int uiSponsor = roleID==0?0:1;
            return hsmCmd.keyAgreement_SM2(uiSponsor,keyIdx,ownTmpPubKey,ownTmpPriKey,
                    opPubKey,opTmpPubKey,keyBits,ownId,opId, special);
        }catch (CryptoException e){
            // Only the device message is kept; the exception is not attached as cause.
            throw new CryptoException("keyAgreement_SM2 Key agreement error:"+e.getMessage());
        }
    }


    /**
     * Forwards with a null last argument.
     */
    @Override
    public int[] getKeyStatus(int keyType) throws CryptoException {
        return getKeyStatus(keyType,null);
    }

    /**
     * keyType must be one of 1, 4, 3, 6, 7, 8, 9 or 10. isKeyExisting reads the returned array at
     * element slot-1 for each slot.
     */
    @Override
    public int[] getKeyStatus(int keyType, String special) throws CryptoException {
        checkArgument(keyType, new int[]{1, 4, 3, 6, 7, 8, 9, 10}, "Illegal keyType parameter(%s)", keyType);
        try {
            return hsmCmd.getKeyStatus(keyType,special);
        } catch (CryptoException e) {
            throw new CryptoException("Get"+keyType+" key status error："+e.getMessage(),e);
        }
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public boolean isKeyExisting(int keyIndex, int keyType) throws CryptoException {
        return isKeyExisting(keyIndex,keyType,null);
    }

    @Override
    public boolean isKeyExisting(int keyIndex, int keyType, String special) throws CryptoException {
        // map the key type to the device key-status type and the slot of the key
        int deviceKeyType = 8;
        // Each case computes the slot and the status type. For example, keyType 0x00020400 with
        // keyIndex 3 reads status type 3 at slot 6, which is element 5.
        switch(keyType) {
            // Cases 10 to 13 come in pairs: 10 and 12 read status type 9 at the odd and even slot,
            // and 11 and 13 read status type 10.
            case 10:
                keyIndex = 2 * keyIndex - 1;
                deviceKeyType = 9;
                break;
            case 11:
                keyIndex = 2 * keyIndex - 1;
                deviceKeyType = 10;
                break;
            case 12:
                keyIndex = 2 * keyIndex;
                deviceKeyType = 9;
                break;
            case 13:
                keyIndex = 2 * keyIndex;
                deviceKeyType = 10;
                break;
            case 0x00010100:
                keyIndex = 2 * keyIndex - 1;
                deviceKeyType = 4;
                break;
            case 0x00010200:
                keyIndex = 2 * keyIndex;
                deviceKeyType = 4;
                break;
            case 0x00020100:
                keyIndex = 2 * keyIndex - 1;
                deviceKeyType = 3;
                break;
            case 0x00020400:
                keyIndex = 2 * keyIndex;
                deviceKeyType = 3;
                break;
            case 0x00040100:
                keyIndex = 2 * keyIndex - 1;
                deviceKeyType = 6;
                break;
            case 0x00040200:
                keyIndex = 2 * keyIndex;
                deviceKeyType = 6;
                break;
            case 0x00080100:
                keyIndex = 2 * keyIndex - 1;
                deviceKeyType = 7;
                break;
            case 0x00080200:
                keyIndex = 2 * keyIndex;
                deviceKeyType = 7;
                break;
            // The two 0x0020 cases change only the slot and keep status type 8.
            case 0x00200200:
                keyIndex = 2 * keyIndex - 1;
                break;
            case 0x00200400:
                keyIndex = 2 * keyIndex;
                break;
            // Any other keyType becomes the status type itself, with keyIndex unchanged, so
            // getKeyStatus rejects values outside its accepted list.
            default:
                deviceKeyType = keyType;
                break;
        }
        // The whole status table for the type is fetched each time, so checking many keys costs
        // one device call per key.
        int[] keyStatus = getKeyStatus(deviceKeyType,special);
        // length >= keyIndex guards the read: with 4 entries, slot 5 gives false instead of
        // reading past the end. A zero entry also gives false.
        return keyStatus.length>=keyIndex && keyStatus[keyIndex - 1] != 0 ;
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public void sm2ImportKeyPair(int keyIndex, int keyType, SM2refPublicKey pubKey, SM2refPrivateKey priKey) throws CryptoException {
        sm2ImportKeyPair(keyIndex,keyType,pubKey,priKey,null);
    }

    /**
     * Same slot formula as rsaImportKeyPair, with type 0x00020000 and the private key's bit count
     * as the key size.
     */
    @Override
    public void sm2ImportKeyPair(int keyIndex, int keyType, SM2refPublicKey pubKey, SM2refPrivateKey priKey, String special) throws CryptoException {
        checkArgument(keyIndex,1,(Integer) null,"Illegal keyIndex parameter(%s)",keyIndex);
        checkArgument(keyType,new int[]{2,1},"Illegal keyType parameter(%s)",keyType);
        checkArgument(pubKey == null, "refPublicKey is null");
        checkArgument(priKey == null, "refPrivateKey is null");
        int index = 2 * keyIndex - (keyType == 2 ? 0 : 1);
        try{
            hsmCmd.importKeyPair(0x00020000 , index , priKey.getBits() , pubKey.encode() , priKey.encode(),special);
        } catch (CryptoException e) {
            throw  new CryptoException("Import RSA(No."+index+")"+GBKeyConst.toKeyPairName(keyType)+" error: " +e.getMessage() , e);
        }
    }



    /**
     * Forwards with a null last argument.
     */
    @Override
    public void generateECDSAKeyPair(int keyIndex, int keyType, int keyBits, int algorithmCurveType) throws CryptoException {
        generateECDSAKeyPair(keyIndex,keyType,keyBits,algorithmCurveType,(String) null);
    }
    /**
     * ECDSAUtil validates the curve type and the key length for that curve. keyType 2 gives slot
     * 2*keyIndex, and any other value gives 2*keyIndex-1.
     */
    @Override
    public void generateECDSAKeyPair(int keyIndex, int keyType, int keyBits, int algorithmCurveType, String special) throws CryptoException {
        checkArgument(!ECDSAUtil.checkCurveType(algorithmCurveType), "Illegal ECDSA curve parameters(%s)", algorithmCurveType);
        checkArgument(!ECDSAUtil.checkKeyLength(algorithmCurveType, keyBits), "Illegal ECDSA key parameters(%s)",keyBits);
        int index = keyType==2?keyIndex*2:2*keyIndex-1;
        try{
            hsmCmd.generateInternalECDSAKeyPair(keyBits,0x00080000,index,algorithmCurveType,special);
        } catch (CryptoException e) {
            throw  new CryptoException("Generation(No."+keyIndex+" Type:"+keyType+" Size:"+keyBits+")ECDSA keypair error: " +e.getMessage() , e);
        }
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public void ecdsaImportKeyPair(int keyIndex, int keyType, ECDSArefPublicKey pubKey, ECDSArefPrivateKey priKey) throws CryptoException {
        ecdsaImportKeyPair(keyIndex,keyType,pubKey,priKey,null);
    }

    /**
     * Stores an external ECDSA pair under type 0x00080000 at the usual doubled slot.
     */
    @Override
    public void ecdsaImportKeyPair(int keyIndex, int keyType, ECDSArefPublicKey pubKey, ECDSArefPrivateKey priKey, String special) throws CryptoException {
        checkArgument(keyIndex,1,(Integer) null,"Illegal keyIndex parameter(%s)",keyIndex);
        checkArgument(keyType,new int[]{2,1},"Illegal keyType parameter(%s)",keyType);
        checkArgument(pubKey == null, "refPublicKey is null");
        checkArgument(priKey == null, "refPrivateKey is null");
        int index = 2 * keyIndex - (keyType == 2 ? 0 : 1);
        try{
            hsmCmd.importKeyPair(0x00080000 , index , priKey.getBits() , pubKey.encode() , priKey.encode(),special);
        } catch (CryptoException e) {
            throw  new CryptoException("Import RSA(No."+index+")"+GBKeyConst.toKeyPairName(keyType)+" error: " +e.getMessage() , e);
        }
    }
    /**
     * Forwards with a null last argument.
     */
    @Override
    public ECDSArefKeyPair generateECDSAKeyPair(int keyBits, int algorithmCurveType) throws CryptoException {
        return this.generateECDSAKeyPair(keyBits,algorithmCurveType,null);
    }

    /**
     * The pair is produced by the device and both halves are decoded locally; the curve type is
     * sent along with the key size.
     */
    @Override
    public ECDSArefKeyPair generateECDSAKeyPair(int keyBits, int algorithmCurveType, String special) throws CryptoException {
        checkArgument(!ECDSAUtil.checkCurveType(algorithmCurveType), "Illegal ECDSA curve parameters(%s)", algorithmCurveType);
        checkArgument(!ECDSAUtil.checkKeyLength(algorithmCurveType, keyBits), "Illegal ECDSA key parameters(%s)",keyBits);
        try {
            ByteKeyPair byteKeyPair = hsmCmd.generateECDSAKeyPair(keyBits, 0x00080000, algorithmCurveType, special);
            ECDSArefPublicKey pubKey = decodeECDSAPublicKey(byteKeyPair.getPubKeyData());
            ECDSArefPrivateKey priKey = decodeECDSAPrivateKey(byteKeyPair.getPriKeyData());
            return new ECDSArefKeyPair(pubKey,priKey);
        } catch (CryptoException e) {
            throw  new CryptoException("Generate ( "+keyBits+"bits)ECDSA key pair error:"+e.getMessage());
        }
    }


    /**
     * Forwards with a null last argument.
     */
    @Override
    public ECDSArefPublicKey getECDSAPublicKey(int keyIndex, int keyType) throws CryptoException {
        return getECDSAPublicKey(keyIndex,keyType,null);
    }

    /**
     * keyType 2 picks 0x00080200 and keyType 1 picks 0x00080100. The bytes are decoded into a new
     * ECDSArefPublicKey rather than through an inherited decoder.
     */
    @Override
    public ECDSArefPublicKey getECDSAPublicKey(int keyIndex, int keyType, String special) throws CryptoException {
        checkArgument(keyIndex,1,(Integer) null,"Illegal keyIndex parameter(%s)",keyIndex);
        checkArgument(keyType,new int[]{2,1},"Illegal keyType parameter(%s)",keyType);
        int hsmKeyType = keyType == 2?0x00080200:0x00080100;
        try {
            byte[] pubKeyData = hsmCmd.exportPublicKey(keyIndex,hsmKeyType,special);
            ECDSArefPublicKey publicKey = new ECDSArefPublicKey();
            publicKey.decode(pubKeyData);
            return publicKey;
        } catch (CryptoException e) {
            throw  new CryptoException("Export ECDSA("+keyIndex+")"+GBKeyConst.toKeyPairName(keyType)+" error:"+e.getMessage());
        }
    }
    /**
     * Forwards with a null last argument.
     */
    @Override
    public ECIESrefCipher ecdsaEncrypt(int keyIndex, int keyType, byte[] plain) throws CryptoException {
        return ecdsaEncrypt(keyIndex,keyType,plain,null);
    }


    /**
     * Stored-key ECDSA encryption. keyType is not limited to 1 or 2 here, so any value other than
     * 2 selects the 524544 flag.
     */
    @Override
    public ECIESrefCipher ecdsaEncrypt(int keyIndex, int keyType, byte[] data, String option) throws CryptoException {
        checkArgument(keyIndex, 1, (Integer) null, "Illegal keyIndex parameter(%s)", keyIndex);
        // data must hold at least one byte; this checkArgument overload tests the array length.
        checkArgument(data, 1, (Integer) null, "Input data is empty");

        // ECC key flag for an internal key, chosen by key type
        int infoFlag = keyType == 2 ? 524800 : 524544;
        try {
            return hsmCmd.ecdsaEncrypt(infoFlag, keyIndex, null, data, option);
        } catch (CryptoException e) {
            throw new CryptoException("Internal ECDSA encrypt error: " + e.getMessage());
        }
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public ECIESrefCipher ecdsaEncrypt(ECDSArefPublicKey refkey, byte[] data) throws CryptoException {
        return ecdsaEncrypt(refkey, data, null);
    }

    /**
     * The external key uses the same flag as the stored key-type-1 case, sent with index 0 and the
     * caller's public key.
     */
    @Override
    public ECIESrefCipher ecdsaEncrypt(ECDSArefPublicKey eciesRef, byte[] data, String option) throws CryptoException {
        checkArgument(eciesRef == null, "refPublicKey is null");
        checkArgument(data, 1, (Integer) null, "Input data is empty");
        // ECC key flag used for an external key
        int infoFlag = 524544;
        try {
            return hsmCmd.ecdsaEncrypt(infoFlag, 0, eciesRef, data, option);
        } catch (CryptoException e) {
            throw new CryptoException("External ECDSA encrypt error: " + e.getMessage());
        }
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public byte[] ecdsaDecrypt(int keyIndex, int keyType, ECIESrefCipher cipherText) throws CryptoException {
        return ecdsaDecrypt(keyIndex, keyType, cipherText, null);

    }

    /**
     * Stored-key decryption with the flag mapping of ecdsaEncrypt; the cipher object must be
     * non-null.
     */
    @Override
    public byte[] ecdsaDecrypt(int keyIndex, int keyType, ECIESrefCipher cipherText, String option) throws CryptoException {
        checkArgument(keyIndex, 1, (Integer) null, "Illegal keyIndex parameter(%s)", keyIndex);
        checkArgument(cipherText == null, "Cipher data is null");

        // 524800 is 0x80200 and 524544 is 0x80100, matching getECDSAPublicKey's flags for types 2
        // and 1; isKeyExisting maps both to status type 7.
        int infoFlag = keyType == 2 ? 524800 : 524544;

        try {
            return hsmCmd.ecdsaDecrypt(infoFlag, keyIndex, null, cipherText, option);
        } catch (CryptoException e) {
            throw new CryptoException("Internal ECDSA decrypt error: " + e.getMessage());
        }
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public byte[] ecdsaDecrypt(ECDSArefPrivateKey refkey, ECIESrefCipher cipherText) throws CryptoException {
        return ecdsaDecrypt(refkey, cipherText, null);

    }

    /**
     * External private key with flag 524544 and index 0.
     */
    @Override
    public byte[] ecdsaDecrypt(ECDSArefPrivateKey eciesRef, ECIESrefCipher cipherText, String option) throws CryptoException {
        checkArgument(eciesRef == null, "refPrivateKey is null");
        checkArgument(cipherText == null, "Cipher data is null");
        int infoFlag = 524544;

        try {
            return hsmCmd.ecdsaDecrypt(infoFlag, 0, eciesRef, cipherText, option);
        } catch (CryptoException e) {
            throw new CryptoException("External ECDSA decrypt error: " + e.getMessage());
        }
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public ECDSArefSignature ecdsaSign(int keyIndex, int keyType, byte[] data) throws CryptoException {
        return ecdsaSign(keyIndex, keyType, data, null);
    }

    /**
     * Stored-key signature; data must be non-empty and is sent whole, without splitting.
     */
    @Override
    public ECDSArefSignature ecdsaSign(int keyIndex, int keyType, byte[] data, String option) throws CryptoException {
        checkArgument(keyIndex, 1, (Integer) null, "Illegal keyIndex parameter(%s)", keyIndex);
        checkArgument(data, 1, (Integer) null, "Input data is empty");

        int infoFlag = keyType == 2 ? 524800 : 524544;

        try {
            return hsmCmd.ecdsaSign(infoFlag, keyIndex, null, data, option);
        } catch (CryptoException e) {
            throw new CryptoException("Internal ECDSAsign error: " + e.getMessage());
        }
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public ECDSArefSignature ecdsaSign(ECDSArefPrivateKey refkey, byte[] data) throws CryptoException {
        return ecdsaSign(refkey, data, null);
    }

    /**
     * External private key with flag 524544 and index 0.
     */
    @Override
    public ECDSArefSignature ecdsaSign(ECDSArefPrivateKey refkey, byte[] data, String option) throws CryptoException {
        checkArgument(refkey == null, "refPrivateKey is null");
        checkArgument(data, 1, (Integer) null, "Input data is empty");

        int infoFlag = 524544;
        try {
            return hsmCmd.ecdsaSign(infoFlag, 0, refkey, data, option);
        } catch (CryptoException e) {
            throw new CryptoException("External ECDSA signature error: " + e.getMessage());
        }
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public boolean ecdsaVerify(int keyIndex, int keyType, byte[] data, ECDSArefSignature sign) throws CryptoException {
        return ecdsaVerify(keyIndex, keyType, data, sign, null);
    }

    /**
     * Returns the device verdict; a device error is thrown, not returned as false.
     */
    @Override
    public boolean ecdsaVerify(int keyIndex, int keyType, byte[] data, ECDSArefSignature sign, String option) throws CryptoException {
        checkArgument(keyIndex, 1, (Integer) null, "Illegal keyIndex parameter(%s)", keyIndex);
        checkArgument(data, 1, (Integer) null, "Input data is empty");
        checkArgument(sign == null, "refSig is null.");

        int infoFlag = keyType == 2 ? 524800 : 524544;

        try {
            return hsmCmd.ecdsaVerify(infoFlag, keyIndex, null, data, sign, option);
        } catch (CryptoException e) {
            throw new CryptoException("Internal ECDSA verification error " + e.getMessage());
        }
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public boolean ecdsaVerify(ECDSArefPublicKey refkey, byte[] data, ECDSArefSignature sign) throws CryptoException {
        return ecdsaVerify(refkey, data, sign, null);
    }

    /**
     * External public key with flag 524544 and index 0; the signature must be non-null.
     */
    @Override
    public boolean ecdsaVerify(ECDSArefPublicKey refkey, byte[] data, ECDSArefSignature sign, String option) throws CryptoException {
        checkArgument(refkey == null, "refPublicKey is null");
        checkArgument(data, 1, (Integer) null, "Input data is empty");
        checkArgument(sign == null, "refSig is null.");

        int infoFlag = 524544;
        try {
            return hsmCmd.ecdsaVerify(infoFlag, 0, refkey, data, sign, option);
        } catch (CryptoException e) {
            throw new CryptoException("External ECDSA verification error: " + e.getMessage());
        }
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public DSArefKeyPair generateDSAKeyPair(int keySize) throws CryptoException {
        return generateDSAKeyPair(keySize, null);
    }

    /**
     * keySize is checked against 1024, 4096 and 64, as for RSA sizes. The device produces the pair
     * with flag 262144 (0x40000), and both halves are decoded locally.
     */
    @Override
    public DSArefKeyPair generateDSAKeyPair(int keySize, String option) throws CryptoException {
        checkArgument(keySize, 1024, 4096, 64, "Illegal parameter,DSA  keySize (%s)", keySize);
        try {
            // DSA key flag for an externally generated key pair
            int infoFlag = 262144;

            ByteKeyPair refPair = hsmCmd.generateExternalKeyPair(keySize, infoFlag, option);

            IDSArefPublicKey rsaPubkey = decodeDSAPublicKey(refPair.getPubKeyData());
            IDSArefPrivateKey rsaPrikey = decodeDSAPrivateKey(refPair.getPriKeyData());
            return new DSArefKeyPair(rsaPubkey, rsaPrikey);
        } catch (CryptoException e) {
            throw new CryptoException("Generate (" + keySize + ")DSA key pair error: " + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public IDSArefPublicKey getDSAPublicKey(int keyIndex, int keyType) throws CryptoException {
        return getDSAPublicKey(keyIndex, keyType, null);
    }

    /**
     * Exports and decodes a stored DSA public key. 262656 is 0x40200 and 262400 is 0x40100;
     * isKeyExisting maps both to status type 6.
     */
    @Override
    public IDSArefPublicKey getDSAPublicKey(int keyIndex, int keyType, String option) throws CryptoException {
        checkArgument(keyIndex, 1, (Integer) null, "Illegal keyIndex parameter(%s)", keyIndex);
        checkArgument(keyType, new int[]{2, 1}, "Illegal keyType parameter(%s)", keyType);

        // DSA key flag for an internal key, chosen by key type
        int infoFlag = keyType == 2 ? 262656 : 262400;
        try {
            return decodeDSAPublicKey(hsmCmd.exportPublicKey(keyIndex, infoFlag, option));
        } catch (CryptoException e) {
            throw new CryptoException("Export DSA(No." + keyIndex + ")" + GBKeyConst.toKeyPairName(keyType) + " error: " + e.getMessage(), e);

        }
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public DSArefSignature dsaSign(int keyIndex, int keyType, byte[] data) throws CryptoException {
        return dsaSign(keyIndex, keyType, data, null);
    }

    /**
     * keyType is not limited to 1 or 2 here; any value other than 2 selects 262400.
     */
    @Override
    public DSArefSignature dsaSign(int keyIndex, int keyType, byte[] data, String option) throws CryptoException {
        checkArgument(keyIndex, 1, (Integer) null, "Illegal keyIndex parameter(%s)", keyIndex);
        checkArgument(data, 1, (Integer) null, "Input data is empty");

        int infoFlag = keyType == 2 ? 262656 : 262400;

        try {
            return hsmCmd.dsaSign(infoFlag, keyIndex, null, data, option);
        } catch (CryptoException e) {
            throw new CryptoException("Internal DSA sign error: " + e.getMessage());
        }
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public DSArefSignature dsaSign(IDSArefPrivateKey refkey, byte[] data) throws CryptoException {
        return dsaSign(refkey, data, null);
    }

    /**
     * External private key with flag 262400 and index 0.
     */
    @Override
    public DSArefSignature dsaSign(IDSArefPrivateKey refkey, byte[] data, String option) throws CryptoException {
        checkArgument(refkey == null, "refPrivateKey is null");
        checkArgument(data, 1, (Integer) null, "Input data is empty");

        int infoFlag = 262400;
        try {
            return hsmCmd.dsaSign(infoFlag, 0, refkey, data, option);
        } catch (CryptoException e) {
            throw new CryptoException("External DSA signature error: " + e.getMessage());
        }
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public boolean dsaVerify(int keyIndex, int keyType, byte[] data, DSArefSignature sign) throws CryptoException {
        return dsaVerify(keyIndex, keyType, data, sign, null);
    }

    /**
     * Stored-key DSA verification; returns the device verdict, and device errors are thrown.
     */
    @Override
    public boolean dsaVerify(int keyIndex, int keyType, byte[] data, DSArefSignature sign, String option) throws CryptoException {
        checkArgument(keyIndex, 1, (Integer) null, "Illegal keyIndex parameter(%s)", keyIndex);
        checkArgument(data, 1, (Integer) null, "Input data is empty");
        checkArgument(sign == null, "refSig is null.");

        int infoFlag = keyType == 2 ? 262656 : 262400;

        try {
            return hsmCmd.dsaVerify(infoFlag, keyIndex, null, data, sign, option);
        } catch (CryptoException e) {
            throw new CryptoException("Internal ECDSA verification error " + e.getMessage());
        }
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public boolean dsaVerify(IDSArefPublicKey refkey, byte[] data, DSArefSignature sign) throws CryptoException {
        return dsaVerify(refkey, data, sign, null);
    }

    /**
     * External public key with flag 262400 and index 0.
     */
    @Override
    public boolean dsaVerify(IDSArefPublicKey refkey, byte[] data, DSArefSignature sign, String option) throws CryptoException {
        checkArgument(refkey == null, "refPublicKey is null");
        checkArgument(data, 1, (Integer) null, "Input data is empty");
        checkArgument(sign == null, "refSig is null.");

        int infoFlag = 262400;
        try {
            return hsmCmd.dsaVerify(infoFlag, 0, refkey, data, sign, option);
        } catch (CryptoException e) {
            throw new CryptoException("External DSA verification error: " + e.getMessage());
        }
    }


    /**
     * Forwards with a null last argument.
     */
    @Override
    public void inputKEK(int keyIndex, byte[] key) throws CryptoException {
        inputKEK(keyIndex, key, null);
    }

    /**
     * Loads key bytes into the device at keyIndex; any non-empty length passes this check.
     */
    @Override
    public void inputKEK(int keyIndex, byte[] key, String option) throws CryptoException {
        checkArgument(keyIndex, 1, (Integer) null, "Illegal keyIndex parameter(%s)", keyIndex);
        checkArgument(key == null || key.length == 0, "key is null");

        try {
            hsmCmd.inputKEK(keyIndex, key, option);
        } catch (CryptoException e) {
            throw new CryptoException("inputKEK(No." + keyIndex + ") error: " + e.getMessage(), e);
        }

    }

    /**
     * Imports an enveloped pair into keyIndex, unwrapped by the key at keyPriKeyIndex. All indexes
     * must be at least 1, keyType 1 or 2, and the envelope non-empty.
     */
    @Override
    public void importKeyPair_ECC(int keyIndex, int keyType, int keyPriKeyIndex, byte[] eccPairEnvelopedKey) throws CryptoException {
        checkArgument(keyIndex, 1, (Integer) null, "Illegal keyIndex parameter(%s)", keyIndex);
        checkArgument(keyType, new int[]{2, 1}, "Illegal keyType parameter(%s)", keyType);
        checkArgument(keyPriKeyIndex, 1, (Integer) null, "Illegal keyPriKeyIndex: %s", keyPriKeyIndex);
        checkArgument(eccPairEnvelopedKey, 1, (Integer) null, "Illegal eccPairEnvelopedKey");

        try {
            // flag of the key that protects the enveloped key pair
            int kekFlag = 131328;

            // 131328 is 0x20100, the flag every external SM2 call in this class uses.
            hsmCmd.importEnvelopedKeyPair_ECC(keyIndex, keyType, keyPriKeyIndex, kekFlag, eccPairEnvelopedKey);
        } catch (CryptoException e) {
            throw new CryptoException("Import EnvelopedKeyPair_ECC keyIndex:" + keyIndex + "\t"
                    + "keyType:" + keyType + "\t" + "keyPriKeyIndex:" + keyPriKeyIndex + " error:" + e.getMessage(), e);
        }
    }

    /**
     * Fixed to keyType 2, with keyIndex used both as the target and as the index of the unwrapping
     * key.
     */
    @Override
    public void importEncKeyPair_ECC(int keyIndex, byte[] eccPairEnvelopedKey) throws CryptoException {
        checkArgument(keyIndex, 1, (Integer) null, "Illegal keyIndex parameter(%s)", keyIndex);
        checkArgument(eccPairEnvelopedKey, 1, (Integer) null, "Illegal eccPairEnvelopedKey");

        try {
            int kekFlag = 131328;
            hsmCmd.importEnvelopedKeyPair_ECC(keyIndex, 2, keyIndex, kekFlag, eccPairEnvelopedKey);
        } catch (CryptoException e) {
            throw new CryptoException("Import EnvelopedKeyPair_ECC keyIndex:" + keyIndex + "\t"
                    + "keyType:2" + "\t" + "keyPriKeyIndex:" + keyIndex + " error:" + e.getMessage(), e);
        }
    }


    /**
     * Encrypts 8 zero bytes with an 8-byte zero IV under the stored key, using algorithm id 2049
     * (0x801), and returns the whole output. The call goes through encrypt by index and cipher,
     * and any exception, checked or not, is wrapped.
     */
    @Override
    public byte[] genKCV(int keyIndex) throws CryptoException {
        try {
            return encrypt(2049, keyIndex, new byte[8], new byte[8]);
        } catch (Exception e) {
            throw new CryptoException("genKCV error：" + e.getMessage(), e);
        }
    }

    /**
     * alg must pass HashUtil.isRightHmacAlg; the stored key at keyIndex is used, with null key
     * bytes.
     */
    @Override
    public byte[] generateHMAC(int alg, int keyIndex, byte[] data) throws CryptoException {
        checkArgument(!HashUtil.isRightHmacAlg(alg), "Illegal hash alg: %08x", alg);
        checkArgument(keyIndex, 1, (Integer) null, "Illegal keyIndex parameter(%s)", keyIndex);
        checkArgument(data == null || data.length == 0, "Input operation data is null.");

        try {
            // 内部HMAC生成
            return hsmCmd.generateHMAC(alg, keyIndex, null, data);
        } catch (CryptoException e) {
            throw new CryptoException("Internal key generate HMAC error:" + e.getMessage(), e);
        }
    }

    /**
     * External key of at least one byte, sent with index 0.
     */
    @Override
    public byte[] generateHMAC(int alg, byte[] key, byte[] data) throws CryptoException {
        checkArgument(!HashUtil.isRightHmacAlg(alg), "Illegal hash alg: %08x", alg);
        checkArgument(key, 1, (Integer) null, "Key is null");
        checkArgument(data == null || data.length == 0, "Input operation data is null.");

        try {
            // 外部HMAC生成
            return hsmCmd.generateHMAC(alg, 0, key, data);
        } catch (CryptoException e) {
            throw new CryptoException("External key generate HMAC error:" + e.getMessage(), e);
        }
    }

    /**
     * alg must pass HashUtil.isRightCmacAlg; the stored key at keyIndex is used, with null key
     * bytes.
     */
    @Override
    public byte[] generateCMAC(int alg, int keyIndex, byte[] data) throws CryptoException {
        checkArgument(!HashUtil.isRightCmacAlg(alg), "Illegal hash alg: %08x", alg);
        checkArgument(keyIndex, 1, (Integer) null, "Illegal keyIndex parameter(%s)", keyIndex);
        checkArgument(data == null || data.length == 0, "Input operation data is null.");

        try {
            // 内部CMAC生成
            return hsmCmd.generateCMAC(alg, keyIndex, null, data);
        } catch (CryptoException e) {
            throw new CryptoException("Internal key generate CMAC error:" + e.getMessage(), e);
        }
    }

    /**
     * External key of at least one byte, sent with index 0.
     */
    @Override
    public byte[] generateCMAC(int alg, byte[] key, byte[] data) throws CryptoException {
        checkArgument(!HashUtil.isRightCmacAlg(alg), "Illegal hash alg: %08x", alg);
        checkArgument(key, 1, (Integer) null, "Key is null");
        checkArgument(data == null || data.length == 0, "Input operation data is null.");

        try {
            // 外部CMAC生成
            return hsmCmd.generateCMAC(alg, 0, key, data);
        } catch (CryptoException e) {
            throw new CryptoException("External key generate CMAC error:" + e.getMessage(), e);
        }
    }

    /**
     * GMAC needs a non-empty key and IV; data is passed on without a check here.
     */
    @Override
    public byte[] generateGMAC(int alg, byte[] key, byte[] iv, byte[] data) throws CryptoException {
        checkArgument(!HashUtil.isRightGmacAlg(alg), "Illegal hash alg: %08x", alg);
        checkArgument(key, 1, (Integer) null, "Key is null");
        checkArgument(iv, 1, (Integer) null, "iv is null.");

        try {
            // 外部GMAC生成
            return hsmCmd.generateGMAC(alg, 0, key, iv, data);
        } catch (CryptoException e) {
            throw new CryptoException("External key generate GMAC error:" + e.getMessage(), e);
        }
    }

    /**
     * Stored-key GMAC with index at least 1 and a non-empty IV.
     */
    @Override
    public byte[] generateGMAC(int alg, int keyIndex, byte[] iv, byte[] data) throws CryptoException {
        checkArgument(!HashUtil.isRightGmacAlg(alg), "Illegal hash alg: %08x", alg);
        checkArgument(keyIndex, 1, (Integer) null, "Illegal keyIndex parameter(%s)", keyIndex);
        checkArgument(iv, 1, (Integer) null, "iv is null.");

        try {
            // 内部GMAC 生成
            return hsmCmd.generateGMAC(alg, keyIndex, null, iv, data);
        } catch (CryptoException e) {
            throw new CryptoException("Internal key generate GMAC error:" + e.getMessage(), e);
        }
    }

    /**
     * iter may be 0 or more, and keySize is passed on unchecked. The password characters become
     * UTF-8 bytes through a String, so "ab" is sent as 2 bytes.
     */
    @Override
    public byte[] genPBKDF2Key(int digest, int iter, int keySize, char[] pwd, byte[] salt) throws CryptoException {
        checkArgument(!HashUtil.isRightSHAAlg(digest), "Illegal hash alg: %08x", digest);
        checkArgument(iter, 0, (Integer) null, "Illegal iterateCount(%s)", iter);
        checkArgument(pwd == null || pwd.length == 0, "pwd is empty");
        checkArgument(salt, 1, (Integer) null, "salt data is empty");

        try {
            return hsmCmd.genPBKDF2Key(digest, iter, keySize, new String(pwd).getBytes(StandardCharsets.UTF_8), salt);
        } catch (CryptoException e) {
            throw new CryptoException("genPBKDF2Key error:" + e.getMessage(), e);
        }
    }

    /**
     * Same checks as genPBKDF2Key plus a stored key index of at least 1, which is sent last to the
     * device.
     */
    @Override
    public byte[] genPBKDF2KeyExt(int digest, int iter, int keySize, char[] pwd, byte[] salt, int preKeyIndex) throws CryptoException {
        checkArgument(preKeyIndex, 1, (Integer) null, "Illegal keyIndex parameter(%s)", preKeyIndex);
        checkArgument(!HashUtil.isRightSHAAlg(digest), "Illegal hash alg: %08x", digest);
        checkArgument(iter, 0, (Integer) null, "Illegal iterateCount(%s)", iter);
        checkArgument(pwd == null || pwd.length == 0, "pwd is empty");
        checkArgument(salt, 1, (Integer) null, "salt data is empty");

        try {
            return hsmCmd.genPBKDF2KeyExt(digest, iter, keySize, new String(pwd).getBytes(StandardCharsets.UTF_8), salt, preKeyIndex);
        } catch (CryptoException e) {
            throw new CryptoException("genPBKDF2Key error:" + e.getMessage(), e);
        }
    }

    /**
     * Agreement with a stored key, with the flag chosen by key type as in the ECDSA methods;
     * secPubKey is passed on without a check.
     */
    @Override
    public byte[] ecdhAgreement(int keyIndex, int keyType, byte[] secPubKey) throws CryptoException {
        checkArgument(keyIndex, 1, (Integer) null, "Illegal keyIndex parameter(%s)", keyIndex);
        checkArgument(keyType, new int[]{2, 1}, "Illegal keyType parameter(%s)", keyType);

        int infoFlag = keyType == 2 ? 524800 : 524544;
        try {
            return hsmCmd.ecdhAgreement(keyIndex, infoFlag, secPubKey);
        } catch (CryptoException e) {
            throw new CryptoException("Inner ECDH agreement error,(No." + keyIndex + "," + "keyType=" + keyType + ")error: " + e.getMessage(), e);
        }
    }

    /**
     * The external form takes both keys as raw bytes, each at least one byte long.
     */
    @Override
    public byte[] ecdhAgreement(byte[] priKey, byte[] pubKey) throws CryptoException {
        checkArgument(priKey, 1, (Integer) null, "priKey is empty");
        checkArgument(pubKey, 1, (Integer) null, "pubKey is empty");

        try {
            return hsmCmd.ecdhAgreement(priKey, pubKey);
        } catch (CryptoException e) {
            throw new CryptoException("External ECDH agreement error: " + e.getMessage(), e);
        }

    }

	/**
	 * fileName must be 1 to 128 characters and length 1 to 8192; the device's return value is
	 * passed back as is.
	 */
	@Override
	public int hsmCreateFile(String fileName, int length)
			throws CryptoException {
		checkArgument(fileName == null || fileName.length() < 1
				|| fileName.length() > 128, "fileName is null or length >128");
		checkArgument(length, 1, 8192,
				"file length 1-8192 )");
		try {
			return hsmCmd.hsmCreateFile(fileName, length);
		} catch (CryptoException e) {
			// Only the device message is kept in the wrapper.
			throw new CryptoException("hsmCreateFile, ErrorCode:"
					+ e.getMessage());
		}
	}

	/**
	 * Only the end position is bounded: startPosition + readLength must fall in 1 to 8192, so a
	 * start of 8000 with length 200 (8200) fails.
	 */
	@Override
	public byte[] hsmReadFile(String fileName, int startPosition,
			int readLength) throws CryptoException {
		checkArgument(fileName == null || fileName.length() < 1
				|| fileName.length() > 128, "fileName is null or length >128");
		checkArgument(startPosition + readLength, 1, 8192,
				"file length(startPosition+readLength) >8192");
		try {
			return hsmCmd.hsmReadFile(fileName, startPosition, readLength);
		} catch (CryptoException e) {
			throw new CryptoException("hsmReadFile, ErrorCode:" + e.getMessage());
		}
	}

	/**
	 * Same end-position rule using the data length: a start of 100 with 200 bytes gives 300 and
	 * passes.
	 */
	@Override
	public int hsmWriteFile(String fileName, int startPosition, byte[] inData)
			throws CryptoException {
		checkArgument(fileName == null || fileName.length() < 1
				|| fileName.length() > 128, "fileName is null or length >128");
		checkArgument(startPosition + inData.length, 1, 8192,
				"file length(startPosition+readLength) >8192");
		try {
			return hsmCmd.hsmWriteFile(fileName, startPosition, inData);
		} catch (CryptoException e) {
			throw new CryptoException("hsmWriteFile, ErrorCode:" + e.getMessage());
		}
	}

	/**
	 * Same file-name rule; the device result is returned as is.
	 */
	@Override
	public int hsmDeleteFile(String fileName) throws CryptoException {
		checkArgument(fileName == null || fileName.length() < 1
				|| fileName.length() > 128, "fileName is null or length >128");
		try {
			return hsmCmd.hsmDeleteFile(fileName);
		} catch (CryptoException e) {
			throw new CryptoException("hsmDeleteFile, ErrorCode:"
					+ e.getMessage());
		}
	}
	

	/**
	 * Label variant: keyID must be 1 to 31 characters (length below 32). The public key bytes are
	 * decoded locally.
	 */
	@Override
	public IRSArefPublicKey getRSAPublicKey(String keyID)
			throws CryptoException {
		checkArgument(keyID == null || keyID.length() < 1
				|| keyID.length() >= 32, "keyLabel should <32");

		try {
			byte[] data = hsmCmd.exportPublicKey(keyID);
			return decodeRSAPublicKey(data);
		} catch (CryptoException e) {
			throw new CryptoException("get RSA(" + keyID + ") error: "
					+ e.getMessage(), e);
		}
	}

	/**
	 * Always throws CryptoException.
	 */
	@Override
	public void generateRSAKeyPair(String keyID, int bits)
            throws CryptoException {
		throw new CryptoException("CMDCrypto unrealized method...");
	}

	/**
	 * The private key is optional; null sends null bytes. The public key's bit count is sent as
	 * the key size, unlike the index form, which uses the private key's.
	 */
	@Override
	public void rsaImportKeyPair(String keyID,
                                 IRSArefPublicKey refPublicKey, IRSArefPrivateKey refPrivateKey)
			throws CryptoException {
		checkArgument(keyID == null || keyID.length() < 1
				|| keyID.length() >= 32, "keyLabel should <32");
		checkArgument(refPublicKey == null, "refPublicKey is null");

		try {
			byte[] priKey = (refPrivateKey == null) ? null : refPrivateKey
					.encode();
			hsmCmd.importKeyPair(keyID, refPublicKey.getBits(),
					refPublicKey.encode(), priKey);
		} catch (CryptoException e) {
			throw new CryptoException("Import RSA(" + keyID + ") error: "
					+ e.getMessage(), e);
		}
	}

	/**
	 * Deletes the pair stored under the label; the label rule matches the other label methods.
	 */
	@Override
	public void rsaDeleteKeyPair(String keyID) throws CryptoException {
		checkArgument(keyID == null || keyID.length() < 1
				|| keyID.length() >= 32, "keyLabel should <32");

		try {
			hsmCmd.deleteKeyPair(keyID);
		} catch (CryptoException e) {
			throw new CryptoException("Import RSA(" + keyID + ") error: "
					+ e.getMessage(), e);
		}
	}

	/**
	 * Label-addressed stored-key operation with the 128-byte-multiple rule of the index form.
	 */
	@Override
	public byte[] rsaPublicKeyOperation(String keyID, byte[] inData)
			throws CryptoException {
		checkArgument(keyID == null || keyID.length() < 1
				|| keyID.length() >= 32, "keyLabel should <32");
		checkArgument(inData, 1, (Integer) null, "Input operation data is null.");
		checkArgument(inData.length % 128 != 0,
				"Operation data is not 128 integer times.");

		try {
			return hsmCmd.rsaPublicKeyOperation(keyID, inData);
		} catch (CryptoException e) {
			throw new CryptoException("Inner RSA(" + keyID
					+ ")public key operation error: " + e.getMessage(), e);
		}
	}

	/**
	 * Label-addressed private operation with the same rules.
	 */
	@Override
	public byte[] rsaPrivateKeyOperation(String keyID, byte[] inData)
			throws CryptoException {
		checkArgument(keyID == null || keyID.length() < 1
				|| keyID.length() >= 32, "keyLabel should <32");
		checkArgument(inData, 1, (Integer) null, "Input operation data is null.");
		checkArgument(inData.length % 128 != 0,
				"Operation data is not 128 integer times.");

		try {
			return hsmCmd.rsaPrivateKeyOperation(keyID, inData);
		} catch (CryptoException e) {
			throw new CryptoException("Inner RSA(" + keyID
					+ ") private key operat error: " + e.getMessage(), e);
		}
	}

	/**
	 * Always throws CryptoException.
	 */
	@Override
	public SM2refPublicKey getSM2PublicKey(String keyID, boolean isSignKey)
			throws CryptoException {
		throw new CryptoException("CMDCrypto unrealized method...");
	}

	/**
	 * Always throws CryptoException.
	 */
	@Override
	public byte[] getCertificate(String keyID, boolean isSignKey)
			throws CryptoException {
		throw new CryptoException("CMDCrypto unrealized method...");
	}

	/**
	 * Always throws CryptoException.
	 */
	@Override
	public SM2refSignature sm2Sign(String keyID, byte[] inData)
			throws CryptoException {
		throw new CryptoException("CMDCrypto unrealized method...");
	}

	/**
	 * Always throws CryptoException.
	 */
	@Override
	public byte[] sm2Decrypt(String keyID, SM2refCipher details)
			throws CryptoException {
		throw new CryptoException("CMDCrypto unrealized method...");
	}

	/**
	 * Loads key bytes under a label of 1 to 31 characters.
	 */
	@Override
    public void importKey(String keyLabel, byte[] key) throws CryptoException {
        checkArgument(keyLabel == null || keyLabel.length() < 1
                || keyLabel.length() >= 32, "keyLabel should <32");
        checkArgument(key == null || key.length == 0, "key is null");

        try {
            hsmCmd.inputKey(keyLabel,  key);
        } catch (CryptoException e) {
            throw new CryptoException("inputKey("+keyLabel+") error: " + e.getMessage(), e);
        }
    }

    /**
     * Deletes the key stored under the label.
     */
    @Override
    public void deleteKey(String keyLabel) throws CryptoException {
        checkArgument(keyLabel == null || keyLabel.length() < 1
                || keyLabel.length() >= 32, "keyLabel should <32");

        try {
            hsmCmd.deleteKey(keyLabel);
        } catch (CryptoException e) {
            throw new CryptoException("Import RSA(" + keyLabel + ") error: "
                    + e.getMessage(), e);
        }
    }

    /**
     * Always throws CryptoException.
     */
    @Override
	public void generateKey(String keyID, int bits) throws CryptoException {
		throw new CryptoException("CMDCrypto unrealized method...");
	}

	/**
	 * Label-addressed encryption that splits inputs longer than packageSize, as cipher does, but
	 * chains through the caller's secdata array itself.
	 */
	@Override
	public byte[] encrypt(int algID, String keyID, byte[] secdata,
			byte[] inData) throws CryptoException {
		checkArgument(!SymmetryUtil.isRightIV(algID, secdata),
				"Illegal IV parameter");
		checkArgument(keyID == null || keyID.length() < 1
				|| keyID.length() >= 32, "keyLabel should <32");
		checkArgument(inData == null || inData.length == 0,
				"Input operation data is null.");
		checkArgument(!SymmetryUtil.isRightInput(algID, inData),
				"Integer multiple of the non grouped length of the input data");
		// An input of exactly packageSize bytes takes the single-call branch.
		if (inData.length > packageSize) {
			byte[] outData = new byte[inData.length];
			int inlen = inData.length;
			int blockLen = packageSize;
			byte[] tmpData = new byte[packageSize];
			// Large inputs are sent in packages; the IV is chained between them
			while (inlen > 0) {
				// The last, shorter package gets a right-sized array; with 20000 bytes and 8000
				// per package it holds bytes 16000-19999.
				if (inlen < packageSize) {
					tmpData = new byte[inlen];
					blockLen = inlen;
				}
				System.arraycopy(inData, inData.length - inlen, tmpData, 0,
						blockLen);
				byte[] encData;
				try {
					encData = hsmCmd.encrypt(algID, keyID, null, secdata,
							tmpData);
				} catch (CryptoException e) {
					throw new CryptoException(
							"Inner key (" + keyID + ") ("
									+ GBAlgorithmID_SGD.toAllAlgoName(algID)
									+ ")" + "encrypt error: " + e.getMessage(),
							e);
				}
				// Only blockLen bytes are taken from the device output, the same length as the
				// input package.
				System.arraycopy(encData, 0, outData, inData.length - inlen,
						blockLen);
				// The caller's secdata is overwritten with the last secdata.length bytes of this
				// package's output. With a 16-byte IV and an 8000-byte package, that is output
				// bytes 7984-7999, which the next call uses. A null secdata chains nothing.
				if (secdata != null) {
					System.arraycopy(encData, encData.length - secdata.length,
							secdata, 0, secdata.length);
				}
				inlen = inlen - blockLen;
			}
			return outData;
		} else {
			// Single call: secdata is handed to the device call and not updated here.
			try {
				return hsmCmd.encrypt(algID, keyID, null, secdata, inData);
			} catch (CryptoException e) {
				throw new CryptoException("Inner key(" + keyID + ")("
						+ GBAlgorithmID_SGD.toAllAlgoName(algID) + ")"
						+ "encrypt error: " + e.getMessage(), e);
			}
		}
	}

	/**
	 * Label-addressed decryption with the same splitting; the chain value comes from the input
	 * rather than the output.
	 */
	@Override
	public byte[] decrypt(int algID, String keyID, byte[] secdata,
			byte[] inData) throws CryptoException {
		checkArgument(!SymmetryUtil.isRightIV(algID, secdata),
				"Illegal IV parameter");
		checkArgument(keyID == null || keyID.length() < 1
				|| keyID.length() >= 32, "keyLabel should <32");
		checkArgument(inData == null || inData.length == 0,
				"Input operation data is null.");
		checkArgument(!SymmetryUtil.isRightInput(algID, inData),
				"Integer multiple of the non grouped length of the input data");
		if (inData.length > packageSize) {
			byte[] outData = new byte[inData.length];
			int inlen = inData.length;
			int blockLen = packageSize;
			byte[] tmpData = new byte[packageSize];
			// Large inputs are sent in packages; the last cipher block becomes the next IV
			while (inlen > 0) {
				// The short last package gets a right-sized array, as in the label encrypt.
				if (inlen < packageSize) {
					tmpData = new byte[inlen];
					blockLen = inlen;
				}
				System.arraycopy(inData, inData.length - inlen, tmpData, 0,
						blockLen);
				byte[] decData;
				try {
					decData = hsmCmd.decrypt(algID, keyID, null, secdata,
							tmpData);
				} catch (CryptoException e) {
					throw new CryptoException(
							"Inner key(" + keyID + ")("
									+ GBAlgorithmID_SGD.toAllAlgoName(algID)
									+ ")decrypt error: " + e.getMessage(), e);
				}
				System.arraycopy(decData, 0, outData, inData.length - inlen,
						blockLen);
				// secdata takes the last secdata.length bytes of this ciphertext package, so the
				// caller's array ends up holding the tail of the final input package.
				if (secdata != null) {
					System.arraycopy(tmpData, tmpData.length - secdata.length,
							secdata, 0, secdata.length);
				}
				inlen = inlen - blockLen;
			}
			return outData;
		} else {
			try {
				return hsmCmd.decrypt(algID, keyID, null, secdata, inData);
			} catch (CryptoException e) {
				throw new CryptoException("Inner key(" + keyID + ")("
						+ GBAlgorithmID_SGD.toAllAlgoName(algID) + ")"
						+ "decrypt error: " + e.getMessage(), e);
			}
		}
	}

	/**
	 * Label-addressed authenticated encryption in one call whatever the size, with add passed on
	 * unchecked.
	 */
	@Override
	public byte[] encrypt_add(int algID, String keyID, byte[] secdata,
			byte[] inData, byte[] add) throws CryptoException {
		checkArgument(!SymmetryUtil.isRightIV(algID, secdata),
				"Illegal IV parameter");
		checkArgument(keyID == null || keyID.length() < 1
				|| keyID.length() >= 32, "keyLabel should <32");
		checkArgument(inData == null || inData.length == 0,
				"Input operation data is null.");
		try {
			return hsmCmd.encryptAdditional(algID, keyID, null, secdata,
					inData, add);
		} catch (CryptoException e) {
			throw new CryptoException("External symmetric key( "
					+ GBAlgorithmID_SGD.toAllAlgoName(algID)
					+ " ) encrytption error:" + e.getMessage());
		}
	}

	/**
	 * Label-addressed authenticated decryption with the same rules.
	 */
	@Override
	public byte[] decrypt_add(int algID, String keyID, byte[] secdata,
			byte[] inData, byte[] add) throws CryptoException {
		checkArgument(!SymmetryUtil.isRightIV(algID, secdata),
				"Illegal IV parameter");
		checkArgument(keyID == null || keyID.length() < 1
				|| keyID.length() >= 32, "keyLabel should <32");
		checkArgument(inData == null || inData.length == 0,
				"Input operation data is null.");
		try {
			return hsmCmd.decryptAdditional(algID, keyID, null, secdata,
					inData, add);
		} catch (CryptoException e) {
			throw new CryptoException("External symmetric key ( "
					+ GBAlgorithmID_SGD.toAllAlgoName(algID)
					+ " ) decryption error:" + e.getMessage());
		}
	}

	/**
	 * Label-addressed PBKDF2 with the same password handling as genPBKDF2Key: characters become
	 * UTF-8 bytes, and an iteration count of 0 or more passes.
	 */
	@Override
	public byte[] genPBKDF2KeyExt(int hashAlg, int iterationCount,
			int keyLen, char[] pwd, byte[] salt, String keyID)
			throws CryptoException {
		checkArgument(keyID == null || keyID.length() < 1
				|| keyID.length() >= 32, "keyLabel should <32");
		checkArgument(!HashUtil.isRightSHAAlg(hashAlg),
				"Illegal hash alg:%08x", hashAlg);
		checkArgument(iterationCount, 0, (Integer) null, "Illegal iterateCount(%s)",
				iterationCount);
		checkArgument(pwd == null || pwd.length == 0, "pwd is empty");
		checkArgument(salt, 1, (Integer) null, "salt data is empty");

		try {
			return hsmCmd.genPBKDF2KeyExt(hashAlg, iterationCount, keyLen,
					new String(pwd).getBytes(StandardCharsets.UTF_8), salt, keyID);
		} catch (CryptoException e) {
			throw new CryptoException("genPBKDF2Key error:"+e.getMessage(),e);
		}
	}


    /**
     * alg 0x10000 or 0x20000 and kekAlg 0x00000401 or 0x00002001 pass; the returned list is
     * whatever hsmCmd produced.
     */
    @Override
    public List<byte[]> SDF_GenerateEncKeyPairWithKEK(int alg, int keyBits, int kekIndex, int kekAlg) throws CryptoException {
        checkArgument(alg, new int[]{0x10000, 0x20000},
                "Illegal alg parameter(%08x)", alg);
        // Each size check fires only for its own alg: alg 0x20000 with 2048 passes this test and
        // fails the next, and alg 0x10000 accepts only 1024 or 2048.
        checkArgument(alg == 0x10000 && keyBits != 1024 && keyBits != 2048,
                "Illegal bits parameter for RSA(%s)", keyBits);
        checkArgument(alg == 0x20000 && keyBits != 256,
                "Illegal alg parameter for SM2(%s)", keyBits);
        checkArgument(kekIndex, 1, (Integer) null,
                "Illegal kekIndex parameter(%s)", kekIndex);
        checkArgument(kekAlg, new int[]{0x00000401, 0x00002001},
                "Illegal kekAlg parameter(%08x)", kekAlg);

        try {
            return hsmCmd.generateEncKeyPairWithKEK( alg, keyBits, kekIndex,kekAlg);
        } catch (CryptoException e) {
            throw new CryptoException("get " + GBAlgorithmID_SGD.toAllAlgoName(alg) + "( bits:" + keyBits + ") " +
                    "with No." + kekIndex+" kekAlg " + GBAlgorithmID_SGD.toAllAlgoName(kekAlg)+ " error: "
                    + e.getMessage(), e);
        }
    }

    /**
     * signAlg must be 0x00010100 or 0x00020100 and hashAlg 4, 1 or 0; kekAlg follows the key-pair
     * method, and the encrypted key and data must be non-empty.
     */
    @Override
    public byte[] SDF_SignWithEncPrivateKey(int signAlg,int hashAlg, int kekAlg, int kekIndex,
											byte[] encPrivateKey, byte[] data) throws CryptoException {
        checkArgument(signAlg, new int[]{0x00010100, 0x00020100}, "Illegal signAlg parameter(%08x)", signAlg);
        checkArgument(hashAlg, new int[]{0x00000004, 0x00000001,0x00000000}, "Illegal hashAlg  parameter (%08x)", hashAlg);
        checkArgument( kekAlg,new int[]{0x00000401, 0x00002001},"Illegal kekAlg parameter(%08x)",kekAlg);
        checkArgument(kekIndex, 1,(Integer) null,"Illegal kekIndex parameter(%s)",kekIndex);
        checkArgument(encPrivateKey, 1,(Integer) null,"Input encPrivateKey is null.");
        checkArgument(data, 1,(Integer) null,"Input operation data is null.");

        try {
            return hsmCmd.signWithEncPrivateKey(signAlg, hashAlg, kekAlg, kekIndex,encPrivateKey, data);
        } catch (CryptoException e) {
            throw new CryptoException("get signAlg:" + GBAlgorithmID_SGD.toAllAlgoName(signAlg) + " hashAlg:" + GBAlgorithmID_SGD.toAllAlgoName(hashAlg)+ " kekAlg:" + GBAlgorithmID_SGD.toAllAlgoName(kekAlg) + " with No." + kekIndex+ " error: "
                    + e.getMessage(), e);
        }
    }

    /**
     * keyBits 128 or 256 only; the result is whatever hsmCmd returns.
     */
    @Override
    public byte[] SDF_GeneratSymEncKey(int alg, int kekIndex, int keyBits) throws CryptoException {
        checkArgument(alg, new int[]{0x00000401, 0x00002001},
                "Illegal alg  parameter (%08x)", alg);
        checkArgument(kekIndex, 1, (Integer) null,"Illegal kekIndex parameter(%s)",kekIndex);
        checkArgument(keyBits,new int[]{128,256},"Illegal keyBits parameter(%s)",keyBits);
        try {
            return hsmCmd.generatSymEncKey(alg,kekIndex,keyBits);
        } catch (CryptoException e) {
            throw new CryptoException("get " + GBAlgorithmID_SGD.toAllAlgoName(alg)+ " with No." + kekIndex+" keyBits:"+keyBits + " error: "
                    + e.getMessage(), e);
        }
    }

    /**
     * Four algorithm ids pass and paddingType must be 0 or 1. iv is passed on without a check
     * here, so the device decides what a null iv means.
     */
    @Override
    public byte[] SDF_SymEncryptWithEncKey(int alg, byte[] encKey, int paddingType, byte[] iv, int kekAlg, int kekIndex, byte[] inData) throws CryptoException {
        checkArgument(alg, new int[]{0x00000401, 0x00002001,0x00000402, 0x00002002},
                "Illegal alg  parameter (%08x)", alg);
        checkArgument(encKey, 1,(Integer) null,"Input encKey is null.");
        checkArgument(paddingType, new int[]{0, 1},
                "Illegal alg parameter(%s)", paddingType);
        checkArgument( kekAlg,new int[]{0x00000401, 0x00002001},"Illegal kekAlg parameter(%08x)",kekAlg);
        checkArgument(kekIndex, 1, (Integer) null,"Illegal kekIndex parameter(%s)",kekIndex);// kek索引
        checkArgument(inData, 1,(Integer) null,"Input data is null.");
        try {
            return hsmCmd.symEncryptWithEncKey(alg,encKey,paddingType,iv,kekAlg,kekIndex,inData);
        } catch (CryptoException e) {
            throw new CryptoException("get " + GBAlgorithmID_SGD.toAllAlgoName(alg)+ " with No." + kekIndex+"paddingType: "+paddingType+"kekAlg: "+kekAlg + " error: "
                    + e.getMessage(), e);
        }
    }

    /**
     * Decryption counterpart with identical checks.
     */
    @Override
    public byte[] SDF_SymDecryptWithEncKey(int alg, byte[] encKey, int paddingType, byte[] iv, int kekAlg, int kekIndex, byte[] inData) throws CryptoException {
        checkArgument(alg, new int[]{0x00000401, 0x00002001,0x00000402, 0x00002002},
                "Illegal alg  parameter (%08x)", alg);
        checkArgument(encKey, 1,(Integer) null,"Input encKey is null.");// 密钥密文
        checkArgument(paddingType, new int[]{0, 1},
                "Illegal alg parameter(%s)", paddingType);
        checkArgument( kekAlg,new int[]{0x00000401, 0x00002001},"Illegal kekAlg parameter(%08x)",kekAlg);
        checkArgument(kekIndex, 1, (Integer) null,"Illegal kekIndex parameter(%s)",kekIndex);// kek索引
        checkArgument(inData, 1,(Integer) null,"Input data is null.");
        try {
            return hsmCmd.symDecryptWithEncKey(alg,encKey,paddingType,iv,kekAlg,kekIndex,inData);
        } catch (CryptoException e) {
            throw new CryptoException("get " + GBAlgorithmID_SGD.toAllAlgoName(alg)+ " with No." + kekIndex+"paddingType: "+paddingType+"kekAlg: "+kekAlg + " error: "
                    + e.getMessage(), e);
        }
    }




    /**
     * Uses the same device call as generateHMAC by index, with kekIndex as the key index; alg is
     * limited to 1, 2 or 4 instead of the isRightHmacAlg test.
     */
    @Override
    public byte[] SDF_HMACWithKEK(int alg, int kekIndex, byte[] inData) throws CryptoException {
        checkArgument(alg, new int[]{0x00000001, 0x00000002,0x00000004},
                "Illegal alg parameter(%08x)", alg);
        checkArgument(kekIndex, 1, (Integer) null,"Illegal kekIndex parameter(%s)",kekIndex);// kek索引
        checkArgument(inData, 1,(Integer) null,"Input data is null.");// 原始数据
        try {
            return hsmCmd.generateHMAC(alg, kekIndex, null,inData);
        } catch (CryptoException e) {
            throw new CryptoException("get " + GBAlgorithmID_SGD.toAllAlgoName(alg)+ " with kekIndex No." + kekIndex+ " error: "
                    + e.getMessage(), e);
        }
    }


    /**
     * decDataAlg need only be at least 1; the other values are checked as in the other
     * encrypted-key methods.
     */
    @Override
    public byte[] SDF_DecryptWithEncPrivateKey(int kekAlg, int kekIndex, byte[] encPrivateKey, byte[] inData,int decDataAlg) throws CryptoException {
        checkArgument( kekAlg,new int[]{0x00000401, 0x00002001},"Illegal kekAlg parameter(%08x)",kekAlg);
        checkArgument(kekIndex, 1, (Integer) null,"Illegal kekIndex parameter(%s)",kekIndex);// kek索引
        checkArgument(encPrivateKey, 1,(Integer) null,"Input encPrivateKey is null.");// 数字信封加密私钥
        checkArgument(decDataAlg, 1, (Integer) null,"Illegal decDataAlg parameter(%08x)",decDataAlg);// 解密数据算法类型
        checkArgument(inData, 1,(Integer) null,"Illegal data , is empty");// 密文
        try {
            return hsmCmd.decryptWithEncPrivateKey(kekAlg, kekIndex, encPrivateKey, inData, decDataAlg);
        } catch (CryptoException e) {
            throw new CryptoException("get " + GBAlgorithmID_SGD.toAllAlgoName(kekAlg)+ " with kekIndex No." + kekIndex+ " error: "
                    + e.getMessage(), e);
        }
    }

	/**
	 * When paddingType is 1, PKCS5Padding(16) pads the input to a multiple of 16 before
	 * encryption; any other value sends it as is. Encryption goes through encrypt by index with
	 * secdata as the IV, so cipher's checks and splitting apply.
	 */
	@Override
	public byte[] SDF_SymEncryptWithKek(int alg, int kekIndex,  byte[] inData,
			int paddingType,byte[] secdata) throws CryptoException {
		byte [] clearData;
			try {
				if(paddingType==1) {
					clearData= new PKCS5Padding(16).padding(inData);
				}else{
					clearData=inData;
				}
			} catch (IllegalBlockSizeException e) {
				throw new CryptoException("Fail to padding",e);
			}
		
		
		return  encrypt(alg,kekIndex,secdata,clearData);
	}

    /**
     * Decrypts through the index-based decrypt and, when padding_flag is 1, strips
     * PKCS5Padding(16); any unpadding failure becomes CryptoException("decrypt error").
     */
    @Override
    public byte[] SDF_SymDecryptWithKek(int keyIndex, int algorithm, byte[] data, int padding_flag, byte[] keyKEK) throws CryptoException {
        byte[] ret = decrypt(keyIndex, algorithm, keyKEK, data);

        if (padding_flag == 1) {
            try {
                ret = new PKCS5Padding(16).unpadding(ret);
            } catch (Exception e) {
                throw new CryptoException("decrypt error", e);
            }
        }

        return ret;
    }

    /**
     * crRandom and kS must be non-empty; purpose_i is capped at 65535 and authority_j at 255, with
     * no lower bound given to the helper.
     */
    @Override
    public byte[] SDF_DerivativePubSign(byte[] crRandom, byte[] kS, int purpose_i, int authority_j) throws CryptoException {
        checkArgument(crRandom, 1, (Integer) null, "Input A data is null.");
        checkArgument(kS, 1, (Integer) null, "Input kS data is null.");
        checkArgument(purpose_i, (Integer) null, 65535, "Input i >65535.");
        checkArgument(authority_j, (Integer) null, 255, "Input j >255.");

        try {
            return hsmCmd.derivativePubSign(crRandom, kS, purpose_i, authority_j);
        } catch (CryptoException e) {
            throw new CryptoException(" do SDF_DerivativePubSign error: " + e.getMessage(), e);
        }
    }

    /**
     * Same checks as SDF_DerivativePubSign; only the device command differs.
     */
    @Override
    public byte[] SDF_DerivativePubEnc(byte[] crRandom, byte[] kS, int purpose_i, int authority_j) throws CryptoException {
        checkArgument(crRandom, 1, (Integer) null, "Input A data is null.");
        checkArgument(kS, 1, (Integer) null, "Input kS data is null.");
        checkArgument(purpose_i, (Integer) null, 65535, "Input i >65535.");
        checkArgument(authority_j, (Integer) null, 255, "Input j >255.");

        try {
            return hsmCmd.derivativePubEnc(crRandom, kS, purpose_i, authority_j);
        } catch (CryptoException e) {
            throw new CryptoException(" do SDF_DerivativePubEnc error: " + e.getMessage(), e);
        }
    }

    /**
     * Same checks as SDF_DerivativePubSign; only the device command differs.
     */
    @Override
    public byte[] SDF_DerivativePriSign(byte[] crRandom, byte[] kS, int purpose_i, int authority_j) throws CryptoException {
        checkArgument(crRandom, 1, (Integer) null, "Input A data is null.");
        checkArgument(kS, 1, (Integer) null, "Input kS data is null.");
        checkArgument(purpose_i, (Integer) null, 65535, "Input i >65535.");
        checkArgument(authority_j, (Integer) null, 255, "Input j >255.");

        try {
            return hsmCmd.derivativePriSign(crRandom, kS, purpose_i, authority_j);
        } catch (CryptoException e) {
            throw new CryptoException(" do SDF_DerivativePriSign error: " + e.getMessage(), e);
        }
    }

    /**
     * Same checks as SDF_DerivativePubSign; only the device command differs.
     */
    @Override
    public byte[] SDF_DerivativePriEnc(byte[] crRandom, byte[] kS, int purpose_i, int authority_j) throws CryptoException {
        checkArgument(crRandom, 1, (Integer) null, "Input A data is null.");
        checkArgument(kS, 1, (Integer) null, "Input kS data is null.");
        checkArgument(purpose_i, (Integer) null, 65535, "Input i >65535.");
        checkArgument(authority_j, (Integer) null, 255, "Input j >255.");

        try {
            return hsmCmd.derivativePriEnc(crRandom, kS, purpose_i, authority_j);
        } catch (CryptoException e) {
            throw new CryptoException(" do SDF_DerivativePriEnc error: " + e.getMessage(), e);
        }
    }

    /**
     * Both inputs must be non-empty; the device result is returned unchanged.
     */
    @Override
    public byte[] SDF_MakeFullPubKey(byte[] rsa_Q_ij_Pub, byte[] C) throws CryptoException {
        checkArgument(rsa_Q_ij_Pub, 1, (Integer) null, "Input Qij data is null.");
        checkArgument(C, 1, (Integer) null, "Input C data is null.");
        try {
            return hsmCmd.makeFullPubKey(rsa_Q_ij_Pub, C);
        } catch (CryptoException e) {
            throw new CryptoException(" do SDF_MakeFullPubKey error: " + e.getMessage(), e);
        }
    }

    /**
     * Both inputs must be non-empty; the device result is returned unchanged.
     */
    @Override
    public byte[] SDF_MakeFullPriKey(byte[] rsa_b_ij_Pri, byte[] C) throws CryptoException {
        checkArgument(rsa_b_ij_Pri, 1, (Integer) null, "Input bij data is null.");
        checkArgument(C, 1, (Integer) null, "Input c data is null.");
        try {
            return hsmCmd.makeFullPriKey(rsa_b_ij_Pri, C);
        } catch (CryptoException e) {
            throw new CryptoException(" do SDF_MakeFullPriKey error: " + e.getMessage(), e);
        }
    }

    /**
     * Always throws CryptoException, as do the ECDSA SDF methods that follow.
     */
    @Override
    public void SDF_InitECC_Secp256k1() throws CryptoException {
        throw new CryptoException("CMDCrypto unrealized method...");
    }

    @Override
    public void SWCSM_GenerateECCKeyPair_ECDSA(int bits, ECCrefCurveParam refCurveParam) throws CryptoException {
        throw new CryptoException("CMDCrypto unrealized method...");
    }

    @Override
    public ECCrefKeyPair SDF_GenerateKeyPair_ECDSA(int index, int bits, ECCrefCurveParam refCurveParam) throws CryptoException {
        throw new CryptoException("CMDCrypto unrealized method...");
    }

    @Override
    public ECCSignature SDF_ExternalSign_ECDSA(int mode, ECCrefPrivateKey refPrivateKey, byte[] data, int bits) throws CryptoException {
        throw new CryptoException("CMDCrypto unrealized method...");
    }

    @Override
    public boolean SDF_ExternalVerify_ECDSA(int mode, ECCrefPublicKey refPublicKey, byte[] data, int bits, ECCSignature refSig) throws CryptoException {
        throw new CryptoException("CMDCrypto unrealized method...");
    }

    @Override
    public ECCSignature SDF_InternalSign_ECDSA_Ex(int mode, int index, byte[] data, int bits) throws CryptoException {
        throw new CryptoException("CMDCrypto unrealized method...");
    }

    @Override
    public boolean SDF_InternalVerify_ECDSA_Ex(int mode, int index, byte[] data, int bits, ECCSignature refSig) throws CryptoException {
        throw new CryptoException("CMDCrypto unrealized method...");
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public EdDSArefKeyPair generateEdDSAKeyPair(int keyBits, int curve) throws CryptoException {
        return generateEdDSAKeyPair(keyBits, curve, null);
    }

    /**
     * curve must be 1 and keyBits 256. The device makes the pair with flag 2097408 (0x200100), and
     * it is decoded locally. The trailing String, named ip here, goes where other methods pass a
     * password.
     */
    @Override
    public EdDSArefKeyPair generateEdDSAKeyPair(int keyBits, int curve, String ip) throws CryptoException {
        checkArgument(curve,1,"Illegal EdDSA curve parameters( %s )",curve);
        checkArgument(keyBits,256,"Illegal EdDSA key parameters( %s )",keyBits);

        try {
            ByteKeyPair keyPair = hsmCmd.generateEdDSAKeyPair(keyBits,2097408,curve,ip);
            EdDSArefPublicKey refPublicKey = decodeEdDSAPublicKey(keyPair.getPubKeyData());
            EdDSArefPrivateKey refPrivateKey = decodeEdDSAPrivateKey(keyPair.getPriKeyData());
            return new EdDSArefKeyPair(refPublicKey,refPrivateKey);
        } catch (CryptoException e) {
            throw new CryptoException("Generate (" + keyBits + "bits)"
                    + "EdDSA key pair error:" + e.getMessage());
        }
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public EdDSArefPublicKey getEdDSAPublicKey(int index, int bits) throws CryptoException {
        return getEdDSAPublicKey(index,bits,null);
    }

    /**
     * The parameter named bits is a key type, 1 or 2. Type 2 picks 2098176 (0x200400) and type 1
     * picks 2097664 (0x200200), the two EdDSA cases that isKeyExisting maps to status type 8.
     */
    @Override
    public EdDSArefPublicKey getEdDSAPublicKey(int index, int bits, String ip) throws CryptoException {
        checkArgument(index,1,(Integer) null,"Illegal keyIndex parameter(%s)",index);
        checkArgument(bits,new int[]{2, 1},"Illegal keyType parameter(%s)",bits);


        int keyFlag = bits == 2 ? 2098176 : 2097664;

        try {
            byte[] keyData = hsmCmd.exportPublicKey(index,keyFlag,ip);
            return decodeEdDSAPublicKey(keyData);
        } catch (CryptoException e) {
            throw new CryptoException("Export EdDSA(" + index +  ")"
                    + GBKeyConst.toKeyPairName(bits) + " error:" + e.getMessage());
        }
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public EdDSArefSignature eddsaSign(int index, int keyType, byte[] data) throws CryptoException {
        return eddsaSign(index, keyType, data,null);
    }

    /**
     * keyType is not limited to 1 or 2 here; any value other than 2 selects 2097664.
     */
    @Override
    public EdDSArefSignature eddsaSign(int index, int keyType, byte[] data, String ip) throws CryptoException {
        checkArgument(index, 1,(Integer) null, "Illegal keyIndex parameter(%s)", index);
        checkArgument(data,1,(Integer) null,"Input data is empty");


        int keyFlag = keyType == 2 ? 2098176 : 2097664;

        try {
            return hsmCmd.eddsaSign(keyFlag, index, null, data, ip);
        } catch (CryptoException e) {
            throw new CryptoException("Internal EdDSAsign error: " + e.getMessage());
        }
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public EdDSArefSignature eddsaSign(EdDSArefPrivateKey refPrivateKey, byte[] data) throws CryptoException {
        return eddsaSign(refPrivateKey,data,null);
    }

    /**
     * External key: flag 2097664 and index 0 with the key object.
     */
    @Override
    public EdDSArefSignature eddsaSign(EdDSArefPrivateKey refPrivateKey, byte[] data, String ip) throws CryptoException {
        int flag = 2097664;
        checkArgument(refPrivateKey == null, "refPrivateKey is null");
        checkArgument(data,1,(Integer) null,"Input data is empty");

        try {
            return hsmCmd.eddsaSign(flag, 0, refPrivateKey, data, ip);
        } catch (CryptoException e) {
            throw new CryptoException("External EdDSA signature error: "
                    + e.getMessage());
        }
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public boolean eddsaVerify(int index, int keyType, byte[] data, EdDSArefSignature refSig) throws CryptoException {
        return eddsaVerify(index, keyType, data, refSig,null);
    }

    /**
     * Stored-key EdDSA verification with the same flag choice as eddsaSign.
     */
    @Override
    public boolean eddsaVerify(int index, int keyType, byte[] data, EdDSArefSignature refSig, String ip) throws CryptoException {
        checkArgument(index, 1,(Integer) null, "Illegal keyIndex parameter(%s)", index);
        checkArgument(data,1,(Integer) null,"Input data is empty");
        checkArgument(refSig == null, "refSig is null.");

        int signKeyFlag = keyType == 2 ? 2098176 : 2097664;

        try {
            return hsmCmd.eddsaVerify(signKeyFlag, index, null, data, refSig, ip);
        } catch (CryptoException e) {
            throw new CryptoException("Internal EdDSA verification error "
                    + e.getMessage());
        }
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public boolean eddsaVerify(EdDSArefPublicKey refPublicKey, byte[] data, EdDSArefSignature refSig) throws CryptoException {
        return eddsaVerify(refPublicKey,data,refSig,null);
    }

    /**
     * External public key with flag 2097664 and index 0.
     */
    @Override
    public boolean eddsaVerify(EdDSArefPublicKey refPublicKey, byte[] data, EdDSArefSignature refSig, String ip) throws CryptoException {
        int flag = 2097664;
        checkArgument(refPublicKey == null, "refPublicKey is null");
        checkArgument(data,1,(Integer) null,"Input data is empty");
        checkArgument(refSig == null, "refSig is null.");

        try {
            return hsmCmd.eddsaVerify(flag, 0, refPublicKey, data, refSig, ip);
        } catch (CryptoException e) {
            throw new CryptoException("External EDDSA verification error: "
                    + e.getMessage());
        }
    }

    /**
     * Imports a pair into one named HSM and returns the sync information hsmCmd reports;
     * checkContains is given the configured list and the target IP. The index is sent unchanged,
     * not doubled as in rsaImportKeyPair.
     */
    @Override
    public SyncInfoDataSt rsaSyncImportKeyPair(int index, int bits, IRSArefPublicKey refPublicKey, IRSArefPrivateKey refPrivateKey, String ipAddress) throws CryptoException {
        checkArgument(index, 1,(Integer) null, "Illegal keyIndex parameter(%s)", index);
        checkArgument(bits, new int[]{2, 1}, "Illegal keyType parameter(%s)", bits);
        checkArgument(refPublicKey == null, "refPublicKey is null");
        checkArgument(refPrivateKey == null, "refPrivateKey is null");
        checkContains(config.getHsmInfoList(),ipAddress);

        // 66048 is 0x10200 and 65792 is 0x10100, the flags getRSAPublicKey uses.
        int signKeyFlag = bits == 2 ? 66048 : 65792;

        SyncInfoDataSt syncInfo = null;
        try {
            syncInfo = hsmCmd.syncImportKeyPair(signKeyFlag, index, refPrivateKey.getBits(), refPublicKey.encode(), refPrivateKey.encode(), ipAddress);
        } catch (CryptoException e) {
            throw new CryptoException("syncImport RSA(No." + index +  ")" + "ip=" +ipAddress
                    + GBKeyConst.toKeyPairName(bits) + " error: " + e.getMessage(), e);
        }

        return syncInfo;

    }

    /**
     * SM2 form of the sync import, with flags 132096 and 131328.
     */
    @Override
    public SyncInfoDataSt sm2SyncImportKeyPair(int index, int bits, SM2refPublicKey refPublicKey, SM2refPrivateKey refPrivateKey, String hsmIp) throws CryptoException {
        checkArgument(index, 1,(Integer) null, "Illegal keyIndex parameter(%s)", index);
        checkArgument(bits, new int[]{2, 1}, "Illegal keyType parameter(%s)", bits);
        checkArgument(refPublicKey == null, "refPublicKey is null");
        checkArgument(refPrivateKey == null, "refPrivateKey is null");
        checkContains(config.getHsmInfoList(),hsmIp);

        int signKeyFlag = bits == 2 ? 132096 : 131328;

        SyncInfoDataSt syncInfo = null;
        try {
            syncInfo = hsmCmd.syncImportKeyPair(signKeyFlag, index, refPrivateKey.getBits(), refPublicKey.encode(), refPrivateKey.encode(), hsmIp);
        } catch (CryptoException e) {
            throw new CryptoException("syncImport SM2(No." + index + ")" + "ip=" +hsmIp
                    + GBKeyConst.toKeyPairName(bits) + " error: " + e.getMessage(), e);
        }

        return syncInfo;
    }

    /**
     * ECDSA form of the sync import, with flags 524800 and 524544.
     */
    @Override
    public SyncInfoDataSt ecdsaSyncImportKeyPair(int index, int keyType, ECDSArefPublicKey refPublicKey, ECDSArefPrivateKey refPrivateKey, String hsmIp) throws CryptoException {
        checkArgument(index, 1,(Integer) null, "Illegal keyIndex parameter(%s)", index);
        checkArgument(keyType, new int[]{2, 1}, "Illegal keyType parameter(%s)", keyType);
        checkArgument(refPublicKey == null, "refPublicKey is null");
        checkArgument(refPrivateKey == null, "refPrivateKey is null");
        checkContains(config.getHsmInfoList(),hsmIp);

        int signKeyFlag = keyType == 2 ? 524800 : 524544;

        SyncInfoDataSt syncInfo = null;
        try {
            syncInfo = hsmCmd.syncImportKeyPair(signKeyFlag, index, refPrivateKey.getBits(), refPublicKey.encode(), refPrivateKey.encode(), hsmIp);
        } catch (CryptoException e) {
            throw new CryptoException("syncImport ECDSA(No." + index +  ")" + "ip=" +hsmIp
                    + GBKeyConst.toKeyPairName(keyType) + " error: "
                    + e.getMessage(), e);
        }

        return syncInfo;
    }

    /**
     * The IP must be in the configured list and then pass IpUtil.ipCheck; the key bytes go to the
     * device's KEK input at that HSM.
     */
    @Override
    public SyncInfoDataSt syncImportKey(int index, byte[] key, String ip) throws CryptoException {
        checkArgument(index, 1,(Integer) null, "Illegal keyIndex parameter(%s)", index);
        checkArgument(key == null || key.length==0, "key is null");
        checkContains(config.getHsmInfoList(),ip);
        checkArgument(!IpUtil.ipCheck(ip),"ipAddress format error");

        SyncInfoDataSt syncInfo = null;
        try {
            syncInfo = hsmCmd.syncInputKEK(index, key, ip);
        } catch (CryptoException e) {
            throw new CryptoException("syncInputKey(" + index + ") " + "ip=" + ip + " error: "
                    + e.getMessage(), e);
        }
        return syncInfo;
    }

    /**
     * pin must be 8 to 16 bytes and mode at least 1; the stored key is chosen by index and
     * key-type flag.
     */
    @Override
    public byte[] ecdsaSign_BC(int index, int keyType, int mode, byte[] pin, byte[] data) throws CryptoException {
        checkArgument(index, 1,(Integer) null, "Illegal keyIndex parameter(%s)", index);
        checkArgument(data, 1,(Integer) null,"Input data is empty");
        checkArgument(keyType, new int[]{2, 1}, "Illegal keyType parameter(%s)", keyType);
        checkArgument(pin,8,16,"The length of pin should be %s-%s",8,16);
        checkArgument(mode,1,(Integer) null,"mode should be bigger than 0");

        int keyFlag = keyType == 2 ? 524800 : 524544;

        try {
            return hsmCmd.ecdsaSign_BC(keyFlag, index, null, mode, data, pin);
        } catch (CryptoException e) {
            throw new CryptoException("Internal ECDSASign error: " + e.getMessage());
        }
    }

    /**
     * External key: flag 524544, index 0 and a null pin.
     */
    @Override
    public byte[] ecdsaSign_BC(ECDSArefPrivateKey refPrivateKey, int mode, byte[] data) throws CryptoException {
        int flag = 524544;
        checkArgument(refPrivateKey == null, "refPrivateKey is null");
        checkArgument(data,1,(Integer) null,"Input data is empty");
        checkArgument(mode,1,(Integer) null,"mode should be bigger than 0");

        try {
            return hsmCmd.ecdsaSign_BC(flag, 0, refPrivateKey, mode, data, null);
        } catch (CryptoException e) {
            throw new CryptoException("External ECDSA signature error: " + e.getMessage());
        }
    }

    /**
     * Stored-key verification with the same flag mapping and no pin.
     */
    @Override
    public boolean ecdsaVerify_BC(int index, int keyType, int mode, byte[] data, byte[] signedData) throws CryptoException {
        checkArgument(index, 1,(Integer) null, "Illegal keyIndex parameter(%s)", index);
        checkArgument(data,1,(Integer) null,"Input data is empty");
        checkArgument(signedData,1,(Integer) null,"Signed data is empty");
        checkArgument(keyType, new int[]{2, 1}, "Illegal keyType parameter(%s)", keyType);
        checkArgument(mode,1,(Integer) null,"mode should be bigger than 0");

        int signKeyFlag = keyType == 2 ? 524800 : 524544;

        try {
            return hsmCmd.ecdsaVerify_BC(signKeyFlag, index, null, mode, data, signedData);
        } catch (CryptoException e) {
            throw new CryptoException("Internal ECDSA verification error "
                    + e.getMessage());
        }
    }

    /**
     * External key: flag 524544 and index 0.
     */
    @Override
    public boolean ecdsaVerify_BC(ECDSArefPublicKey refPublicKey, int mode, byte[] data, byte[] signedData) throws CryptoException {
        int flag = 524544;
        checkArgument(refPublicKey == null, "refPublicKey is null");
        checkArgument(data,1,(Integer) null,"Input data is empty");
        checkArgument(signedData,1,(Integer) null,"Signed data is empty");
        checkArgument(mode,1,(Integer) null,"mode should be bigger than 0");

        try {
            return hsmCmd.ecdsaVerify_BC(flag, 0, refPublicKey, mode, data, signedData);
        } catch (CryptoException e) {
            throw new CryptoException("External ECDSA verification error: "
                    + e.getMessage());
        }
    }

    /**
     * Stored key at index, with a non-empty keyPath, an 8 to 16 byte pin and mode at least 1; no
     * key-type flag is sent.
     */
    @Override
    public byte[] ecdsaSign_BC_Bip(int index, byte[] keyPath, int mode, byte[] pin, byte[] data) throws CryptoException {
        checkArgument(index, 1,(Integer) null, "Illegal keyIndex parameter(%s)", index);
        checkArgument(keyPath,1,(Integer) null,"keyPath is null");
        checkArgument(pin,8,16,"The length of pin should be %s-%s",8,16);
        checkArgument(data,1,(Integer) null,"Input data is empty");
        checkArgument(mode,1,(Integer) null,"mode should be bigger than 0");

        try {
            return hsmCmd.ecdsaSign_BC_Bip(index, keyPath, mode, data, pin);
        } catch (CryptoException e) {
            throw new CryptoException("ECDSAsign_Bip error: " + e.getMessage());
        }
    }

    /**
     * Same checks as the signing form, minus the pin; signedData is passed on without a check
     * here.
     */
    @Override
    public boolean ecdsaVerify_BC_Bip(int index, byte[] keyPath, int mode, byte[] data, byte[] signedData) throws CryptoException {
        checkArgument(index, 1,(Integer) null, "Illegal keyIndex parameter(%s)", index);
        checkArgument(keyPath,1,(Integer) null,"keyPath is null");
        checkArgument(data,1,(Integer) null,"Input data is empty");
        checkArgument(mode,1,(Integer) null,"mode should be bigger than 0");

        try {
            return hsmCmd.ecdsaVerify_BC_Bip(index, keyPath, mode, data, signedData);
        } catch (CryptoException e) {
            throw new CryptoException("ECDSA_Bip verification error: "
                    + e.getMessage());
        }
    }

    /**
     * Index at least 1 and a non-empty keyPath; the device bytes are returned undecoded.
     */
    @Override
    public byte[] getECDSAPublicKey_BC_Bip(int uiKeyIndex, byte[] keyPath) throws CryptoException {
        checkArgument(uiKeyIndex, 1, (Integer) null, "Illegal keyIndex parameter(%s)", uiKeyIndex);
        checkArgument(keyPath, 1, (Integer) null, "keyPath is null");
        try {
            return hsmCmd.getECDSAPubKey_BC_Bip(uiKeyIndex, keyPath);
        } catch (CryptoException e) {
            throw new CryptoException("getECDSAPublicKey_BC_Bip error: " + e.getMessage());
        }
    }

    /**
     * keyType here only needs to be at least 1.
     */
    @Override
    public byte[] getECDSAPublicKey_BC_Bip_Ex(int uiKeyIndex, int keyType, byte[] keyPath) throws CryptoException {
        checkArgument(uiKeyIndex, 1, (Integer) null, "Illegal keyIndex parameter(%s)", uiKeyIndex);
        checkArgument(keyType, 1, (Integer) null, "mode should be bigger than 0");
        checkArgument(keyPath, 1, (Integer) null, "keyPath is null");
        try {
            return hsmCmd.getECDSAPubKey_BC_Bip_Ex(uiKeyIndex, keyType, keyPath);
        } catch (CryptoException e) {
            throw new CryptoException("getECDSAPublicKey_BC_Bip_Ex error: " + e.getMessage());
        }
    }

    /**
     * This five-argument form stores a pair under a pin. keyType 1, 2 or 7 is mapped as below, and
     * the curve and length are checked by ECDSAUtil.
     */
    @Override
    public void generateECDSAKeyPair(int uiKeyIndex, int keyType, int keyLength, int algoIdentifier, byte[] pin) throws CryptoException {

        checkArgument(uiKeyIndex, 1, (Integer) null, "Illegal keyIndex parameter(%s)", uiKeyIndex);
        checkArgument(pin, 8, 16, "The length of pin should be %s-%s", 8, 16);
        checkArgument(keyType, new int[]{2, 1, 7},
                "Illegal keyType parameter(%s)", keyType);
        checkArgument(!ECDSAUtil.checkCurveType(algoIdentifier), "Illegal ECDSA curve parameters(%s)", algoIdentifier);
        checkArgument(!ECDSAUtil.checkKeyLength(algoIdentifier, keyLength), "Illegal ECDSA key parameters(%s)", keyLength);

        // map the requested key type to the device's ECDSA algorithm id
        if (keyType == 2) {
            keyType = 524800;
        } else if (keyType == 1) {
            keyType = 524544;
        } else {
            keyType = 524288;
        }

        try {
            hsmCmd.generateECDSAKeyPair(uiKeyIndex, keyType, keyLength, algoIdentifier, pin);
        } catch (CryptoException e) {
            throw new CryptoException("Generate ECDSAKeyPair error " + e.getMessage());
        }

    }

    /**
     * keySize must be 64, 128, 192 or 256, with an 8 to 16 byte pin. This hsmCmd.generateKey
     * overload takes the index first, the reverse of the one used by generateKey(int, int,
     * String).
     */
    @Override
    public void generateKey(int keyIndex, int keySize, byte[] pin) throws CryptoException {

        checkArgument(keyIndex, 1, (Integer) null, "Illegal keyIndex parameter(%s)", keyIndex);
        checkArgument(pin, 8, 16, "The length of pin should be %s-%s", 8, 16);
        checkArgument(keySize, new int[]{64, 128, 192, 256},
                "Not support keySize  : %s", keySize);

        try {
            hsmCmd.generateKey(keyIndex, keySize, pin);
        } catch (CryptoException e) {
            throw new CryptoException("Generate KEK error " + e.getMessage());
        }
    }

    /**
     * Index at least 1 and an 8 to 16 byte pin.
     */
    @Override
    public void deleteKey(int uiKeyIndex, byte[] pin) throws CryptoException {
        checkArgument(uiKeyIndex, 1, (Integer) null, "Illegal keyIndex parameter(%s)", uiKeyIndex);
        checkArgument(pin, 8, 16, "The length of pin should be %s-%s", 8, 16);

        try {
            hsmCmd.deleteKey(uiKeyIndex, pin);
        } catch (CryptoException e) {
            throw new CryptoException("Delete KEK error " + e.getMessage());
        }
    }


    /**
     * Same key-type mapping as the pin-protected ECDSA generation.
     */
    @Override
    public void deleteECDSAKeyPair(int uiKeyIndex, int keyType, byte[] pin) throws CryptoException {

        checkArgument(uiKeyIndex, 1, (Integer) null, "Illegal keyIndex parameter(%s)", uiKeyIndex);
        checkArgument(pin, 8, 16, "The length of pin should be %s-%s", 8, 16);
        checkArgument(keyType, new int[]{2, 1, 7},
                "Illegal keyType parameter(%s)", keyType);

        // map the requested key type to the device's ECDSA algorithm id
        if (keyType == 2) {
            keyType = 524800;
        } else if (keyType == 1) {
            keyType = 524544;
        } else {
            keyType = 524288;
        }

        try {
            hsmCmd.deleteECDSAKeyPair(uiKeyIndex, keyType, pin);
        } catch (CryptoException e) {
            throw new CryptoException("Delete ECDSA keyPair error " + e.getMessage());
        }
    }

    /**
     * keyType 7 is sent as 524288 (0x80000) and keyType 1 as 1; both pins must be 8 to 16 bytes.
     */
    @Override
    public void setKeyAccessRight(int uiKeyIndex, int keyType, byte[] pinOld, byte[] pinNew) throws CryptoException {

        checkArgument(uiKeyIndex, 1, (Integer) null, "Illegal keyIndex parameter(%s)", uiKeyIndex);
        checkArgument(
                keyType,
                new int[]{1, 7},
                "KeyType should be KEY_TYPE_ECDSA or KEY_TYPE_KEK, but is %s",
                keyType);
        checkArgument(pinOld, 8, 16, "The length of pinOld should be %s-%s", 8, 16);
        checkArgument(pinNew, 8, 16, "The length of pinNew should be %s-%s", 8, 16);

        if (keyType == 7) {
            keyType = 524288;
        } else {
            keyType = 1;
        }

        try {
            hsmCmd.setKeyAccessRight(uiKeyIndex, keyType, pinOld, pinNew);
        } catch (CryptoException e) {
            throw new CryptoException("Set Key pin error " + e.getMessage());
        }
    }

    /**
     * version must be 1; rsaKeyType one of 65536, 65792 or 66048; ecdsaKeyType one of 524288,
     * 524544 or 524800; symmetricAlg 1025; and the three byte arrays non-empty.
     */
    @Override
    public void importECDSAKeyPair(int version, int rsaKeyIndex, int rsaKeyType, int ecdsaKeyIndex, int ecdsaKeyType, byte[] pin,
                                   int symmetricAlg, byte[] symEncECCPrivateKey, byte[] ecdsaPublicKey, byte[] symmetricKey) throws CryptoException {
        checkArgument(version, 1, "The version should be 1");
        checkArgument(rsaKeyIndex, 1, (Integer) null, "Illegal rsaKeyIndex(%s)", rsaKeyIndex);
        checkArgument(rsaKeyType,
                new int[]{65536, 65792, 66048},
                "rsaKeyType should be SGD_RSA or SGD_RSA_SIGN or SGD_RSA_ENC");
        checkArgument(ecdsaKeyIndex, 1, (Integer) null, "Illegal ecdsaKeyIndex(%s)", ecdsaKeyIndex);
        checkArgument(ecdsaKeyType,
                new int[]{524288, 524544, 524800},
                "ecdsaKeyType should be SGD_ECDSA or SGD_ECDSA_SIGN or SGD_ECDSA_ENC");
        checkArgument(pin, 8, 16, "The length of pin should be %s-%s", 8, 16);
        checkArgument(symmetricAlg, 1025, "The version should be SGD_AES_ECB");
        checkArgument(symEncECCPrivateKey, 1, (Integer) null, "The symEncryptedECDSAPrivateKey should not be null");
        checkArgument(ecdsaPublicKey, 1, (Integer) null, "The ecdsaPublicKey should not be null");
        checkArgument(symmetricKey, 1, (Integer) null, "The rsaEncryptedSymKey should not be null");

        try {
            hsmCmd.importECDSAKeyPair(version, rsaKeyIndex, rsaKeyType, ecdsaKeyIndex, ecdsaKeyType,
                    pin, symmetricAlg, symEncECCPrivateKey, ecdsaPublicKey, symmetricKey);
        } catch (CryptoException e) {
            throw new CryptoException("import ECDSA KeyPair error " + e.getMessage());
        }
    }

    /**
     * The public key and user ID are optional, but when given, the key must be exactly
     * SM2refPublicKey.sizeof() bytes and the ID at most 256 bytes. data must be non-empty and goes
     * in one call.
     */
    @Override
    public byte[] hash(int algId, byte[] publicKey_X_Y, byte[] userID, byte[] data) throws CryptoException {

        checkArgument(!HashUtil.isRightAlg(algId), "Illegal GBAlgorithmID_SGD: %08x", algId);
        checkArgument(publicKey_X_Y != null && publicKey_X_Y.length != SM2refPublicKey.sizeof(), "The length of pubKey must be %s", SM2refPublicKey.sizeof());
        checkArgument(userID != null && userID.length > 256, "The length of id should not be more than %s", 256);
        checkArgument(data, 1, (Integer) null, "Input data is null.");

        try {
            return hsmCmd.hash(algId, publicKey_X_Y, userID, data);
        } catch (CryptoException e) {
            throw new CryptoException("hash (" + GBAlgorithmID_SGD.toAllAlgoName(algId) + ") "
                    + " error: " + e.getMessage(), e);
        }
    }

    /**
     * Same optional key and ID rules as hash; returns the handle bytes that hashUpdate and
     * hashFinal take.
     */
    @Override
    public byte[] hashInit(int algId, byte[] userID, byte[] publicKey_X_Y) throws CryptoException {

        checkArgument(!HashUtil.isRightAlg(algId), "Illegal GBAlgorithmID_SGD: %08x", algId);
        checkArgument(publicKey_X_Y != null && publicKey_X_Y.length != SM2refPublicKey.sizeof(), "The length of pubKey must be %s", SM2refPublicKey.sizeof());
        checkArgument(userID != null && userID.length > 256, "The length of id should not be more than %s", 256);

        try {
            return hsmCmd.hashInit(algId, userID, publicKey_X_Y);
        } catch (CryptoException e) {
            throw new CryptoException("Hash init error " + e.getMessage());
        }
    }

    /**
     * Feeds data into the handle in packageSize pieces. Each device call returns a new handle,
     * which becomes the input of the next call.
     */
    @Override
    public byte[] hashUpdate(int algId, byte[] data, byte[] hashHandle) throws CryptoException {

        checkArgument(!HashUtil.isRightAlg(algId), "Illegal GBAlgorithmID_SGD: %08x", algId);
        checkArgument(data, 1, (Integer) null, "Input data is null.");
        checkArgument((hashHandle == null), "hashHandle is null");

        // The device gets a copy, never the caller's handle array; the updated handle is the
        // return value.
        byte[] outData = Arrays.copyOfRange(hashHandle, 0, hashHandle.length);

        if (data.length > packageSize) {
            int offset = 0;
            int sendLen = data.length;
            int blockSize = packageSize;
            byte[] block = new byte[packageSize];

            // With 20000 bytes and packageSize 8000, the updates carry bytes 0-7999 and
            // 8000-15999, then a 4000-byte block from offset 16000.
            while (sendLen > 0) {
                if (sendLen < packageSize) {
                    blockSize = sendLen;
                    block = new byte[blockSize];
                }
                System.arraycopy(data, offset, block, 0, blockSize);

                try {
                    // outData is replaced by the handle the device returns each time, so the
                    // handle after the last package is what the caller gets.
                    outData = hsmCmd.hashUpdate(algId, block, outData);
                } catch (CryptoException e) {
                    throw new CryptoException("hash (" + GBAlgorithmID_SGD.toAllAlgoName(algId) + ") "
                            + " error: " + e.getMessage(), e);
                }
                sendLen -= blockSize;
                offset += blockSize;
            }
        } else {

            try {
                outData = hsmCmd.hashUpdate(algId, data, outData);
            } catch (CryptoException e) {
                throw new CryptoException("hash (" + GBAlgorithmID_SGD.toAllAlgoName(algId) + ") "
                        + " error: " + e.getMessage(), e);
            }
        }

        return outData;
    }

    /**
     * Returns whatever the device produces for the handle.
     */
    @Override
    public byte[] hashFinal(int algId, byte[] hashHandle) throws CryptoException {

        checkArgument(!HashUtil.isRightAlg(algId), "Illegal GBAlgorithmID_SGD: %08x", algId);
        checkArgument((hashHandle == null), "hashHandle is null");

        try {
            return hsmCmd.hashFinal(algId, hashHandle);
        } catch (CryptoException e) {
            throw new CryptoException("Hash final error " + e.getMessage());
        }
    }


    /**
     * Always throws CryptoException, as do the three DecAndCalculateMAC methods that follow.
     */
    @Override
    public long SDF_DecAndCalculateMAC_Init(int keyIndex, int keyType) throws CryptoException {
        throw new CryptoException("CMDCrypto unrealized method...");
    }

    @Override
    public long SDF_DecAndCalculateMAC_Update(long hInstance, byte[] encData) throws CryptoException {
        throw new CryptoException("CMDCrypto unrealized method...");
    }

    @Override
    public byte[] SDF_DecAndCalculateMAC_Final(long hInstance) throws CryptoException {
        throw new CryptoException("CMDCrypto unrealized method...");
    }

    @Override
    public byte[] SDF_DecAndCalculateMAC(int keyIndex, int keyType, byte[] encData) throws CryptoException {
        throw new CryptoException("CMDCrypto unrealized method...");
    }


    /**
     * Two either-or rules apply. Asymmetric index 0 requires a private key of exactly
     * SM2refPrivateKey.sizeof() bytes, while a positive index forbids one; symmetric index 0
     * requires a non-empty key, while a positive index forbids one.
     */
    @Override
    public byte[] SWC_AML_Encrypt_GCM(int uiAsymmetricAlgID
            , int uiAsymmetricKeyIndex
            , byte[] pucAsymmetricPrivateKey
            , int uiMode
            , byte[] pucEpin
            , byte[] pucErc
            , byte[] pucRs
            , byte[] pucU
            , int uiAlgID
            , int uiSymmetricKeyIndex
            , byte[] pucSymmetricKey
            , byte[] pucIV
            , byte[] pucAAD) throws CryptoException {
        // 131072, 132096 and 131328 are 0x20000, 0x20400 and 0x20100.
        checkArgument(uiAsymmetricAlgID, new int[]{131072, 132096, 131328},
                "Illegal asymmetricAlg parameter(%08x)", uiAsymmetricAlgID);
        checkArgument(uiAsymmetricKeyIndex, 0, (Integer) null, "Illegal asymmetricKeyIndex parameter(%s)", uiAsymmetricKeyIndex);
        checkArgument((uiAsymmetricKeyIndex == 0) && ((pucAsymmetricPrivateKey == null) || (pucAsymmetricPrivateKey.length != SM2refPrivateKey.sizeof())), "Illegal asymmetricPrivateKey.");
        checkArgument((uiAsymmetricKeyIndex > 0) && ((pucAsymmetricPrivateKey != null)), "Illegal asymmetricPrivateKey.");
        checkArgument(uiMode, new int[]{258, 514, 1026, 2050, 8194}, "Illegal mode parameter(%s)", uiMode);
        checkArgument(pucEpin, 1, (Integer) null, "Illegal Epin(null).");
        checkArgument(pucErc, 1, (Integer) null, "Illegal Erc(null).");
        // pucErc is Base64-decoded here, before the later checks, and the decoded bytes are what
        // the device receives.
        byte[] pucErcOriginal = Base64.decode(pucErc);
        checkArgument(pucRs, 1, (Integer) null, "Illegal Rs(null).");
        // pucU must be 1 to 64 bytes, and the next check requires uiAlgID to be 8256 (0x2040).
        checkArgument(pucU, 1, 64, "Illegal U , should be 1-64");
        checkArgument(uiAlgID, 8256, "Illegal uiAlgID parameter(%08x)", uiAlgID);
        checkArgument(uiSymmetricKeyIndex, 0, (Integer) null, "Illegal symmetricKeyIndex parameter(%s)", uiSymmetricKeyIndex);
        checkArgument((uiSymmetricKeyIndex == 0) && ((pucSymmetricKey == null || pucSymmetricKey.length < 1)), "Illegal symmetricKey.");
        checkArgument((uiSymmetricKeyIndex > 0) && ((pucSymmetricKey != null)), "Illegal symmetricKey.");
        checkArgument(pucIV, 1, (Integer) null, "Illegal iv(null).");
        checkArgument(pucAAD, 1, (Integer) null, "Illegal aad(null).");
        try {
            return hsmCmd.swcAmlEncryptGCM(uiAsymmetricAlgID, uiAsymmetricKeyIndex, pucAsymmetricPrivateKey, uiMode, pucEpin, pucErcOriginal, pucRs, pucU, uiAlgID, uiSymmetricKeyIndex, pucSymmetricKey, pucIV, pucAAD);
        } catch (CryptoException e) {
            // The message is kept unchanged, with the device exception as cause.
            throw new CryptoException(e.getMessage(), e);
        }
    }

    /**
     * Returns the device status code; only when it is 0 is the caller's cipher object filled from
     * the buffer.
     */
    @Override
    public int SDF_GenerateKeyWithIPK_ECC(int uiIPKIndex, int uiKeyBits, SM2refCipher cipher, byte[] hk) throws CryptoException {

        checkArgument(uiIPKIndex, 1, (Integer) null, "Illegal key index(%s)", uiIPKIndex);
        checkArgument(uiKeyBits, new int[]{64, 128, 192, 256, 512}, "Key bits should be 64 or 128 or 192 or 256 or 512,but is %s", uiKeyBits);
        checkArgument(cipher == null, "Key cipher should not be null");
        checkArgument(hk, 8, "Key handle size should be 8");

        // The buffer is sized from the cipher object, so the device result fits exactly.
        byte[] cipherInBytes = new byte[cipher.size()];

        int ret = hsmCmd.generateKeyWithIPK(132096, uiIPKIndex, uiKeyBits, cipherInBytes, hk);

        if (ret == 0) {
            cipher.decode(cipherInBytes);
        }

        return ret;
    }


    /**
     * The cipher is encoded and sent with flag 132096, and the device status is returned.
     */
    @Override
    public int SDF_ImportKeyWithISK_ECC(int uiISKIndex, SM2refCipher cSymKey, byte[] hk) throws CryptoException {

        checkArgument(uiISKIndex, 1, (Integer) null, "Illegal key index(%s)", uiISKIndex);
        checkArgument(cSymKey == null, "Key cipher should not be null");
        checkArgument(hk, 8, "Key handle size should be 8");
        byte[] cSymKeyInBytes = cSymKey.encode();

        return hsmCmd.importKeyWithISK(132096, uiISKIndex, cSymKeyInBytes, hk);
    }


    /**
     * hk must be exactly 8 bytes; the device status is returned.
     */
    @Override
    public int SDF_DestroyKey(byte[] hk) throws CryptoException {
        checkArgument(hk, 8, "Key handle size should be 8");

        return hsmCmd.destroySessionKey(hk);
    }


    /**
     * The caller supplies encData of exactly data.length bytes. A non-zero device status stops the
     * work at once and is returned, leaving encData filled only up to the failing package.
     */
    @Override
    public int SDF_Encrypt(byte[] hk, int algID, byte[] iv, byte[] data, byte[] encData) throws CryptoException {

        checkArgument(hk, 8, "Key handle size should be 8");
        checkArgument(!SymmetryUtil.isRightAlg(algID), "Illegal GBAlgorithmID_SGD: %08x", algID);
        checkArgument(!SymmetryUtil.isRightIV(algID, iv), "Illegal IV parameter");
        checkArgument(!SymmetryUtil.isRightInput(algID, data), "Integer multiple of the non grouped length of the input data");
        checkArgument(encData, data.length, "The encData's length should be equals data's length");

        // The chain value starts as a clone of the IV, or as an empty array when iv is null, in
        // which case nothing is chained.
        byte[] outData = iv == null ? new byte[0] : iv.clone();
        if (data.length > packageSize) {
            int offset = 0;
            int sendLen = data.length;
            int blockSize = packageSize;
            byte[] block = new byte[packageSize];
            byte[] outBlock = new byte[packageSize];
            // With 20000 bytes and packageSize 8000, the packages start at 0, 8000 and 16000, and
            // the last 4000-byte package gets its own input and output arrays.
            while (sendLen > 0) {

                if (sendLen < packageSize) {
                    blockSize = sendLen;
                    block = new byte[blockSize];
                    outBlock = new byte[blockSize];
                }
                System.arraycopy(data, offset, block, 0, blockSize);

                int iRet;
                try {
                    iRet = hsmCmd.encryptWithSessionKey(hk, algID, outData, block, outBlock);
                } catch (CryptoException e) {
                    throw new CryptoException("Session key(" + GBAlgorithmID_SGD.toAllAlgoName(algID) + ")" + "encrypt error: " + e.getMessage(), e);
                }
                // A non-zero status returns at once; packages already written stay in encData.
                if (iRet != 0) {
                    return iRet;
                }
                System.arraycopy(outBlock, 0, encData, offset, blockSize);
                // chain: the last cipher block becomes the IV of the next package
                System.arraycopy(outBlock, outBlock.length - outData.length, outData, 0, outData.length);

                sendLen -= blockSize;
                offset += blockSize;
            }
        } else {

            int iRet;
            try {
                // The single call writes into encData through hsmCmd; its status is returned only
                // when non-zero, and success gives 0.
                iRet = hsmCmd.encryptWithSessionKey(hk, algID, outData, data, encData);
            } catch (CryptoException e) {
                throw new CryptoException("Session key(" + GBAlgorithmID_SGD.toAllAlgoName(algID) + ")" + "encrypt error: " + e.getMessage(), e);
            }
            if (iRet != 0) {
                return iRet;
            }
        }

        return 0;
    }


    /**
     * Mirror of SDF_Encrypt; decData must be exactly encData.length bytes.
     */
    @Override
    public int SDF_Decrypt(byte[] hk, int algID, byte[] iv, byte[] encData, byte[] decData) throws CryptoException {
        checkArgument(hk, 8, "Key handle size should be 8");
        checkArgument(!SymmetryUtil.isRightAlg(algID), "Illegal GBAlgorithmID_SGD: %08x", algID);
        checkArgument(!SymmetryUtil.isRightIV(algID, iv), "Illegal IV parameter");
        checkArgument(!SymmetryUtil.isRightInput(algID, encData), "Integer multiple of the non grouped length of the input data");
        checkArgument(decData, encData.length, "The encData's length should be equals data's length");

        byte[] outData = iv == null ? new byte[0] : iv.clone();
        if (encData.length > packageSize) {
            int offset = 0;
            int sendLen = encData.length;
            int blockSize = packageSize;
            byte[] block = new byte[packageSize];
            byte[] outBlock = new byte[packageSize];
            // Same splitting as SDF_Encrypt: packages of packageSize bytes, with right-sized
            // arrays for the short last one.
            while (sendLen > 0) {

                if (sendLen < packageSize) {
                    blockSize = sendLen;
                    block = new byte[blockSize];
                    outBlock = new byte[blockSize];
                }

                System.arraycopy(encData, offset, block, 0, blockSize);

                int iRet;
                try {
                    iRet = hsmCmd.decryptWithSessionKey(hk, algID, outData, block, outBlock);
                } catch (CryptoException e) {
                    throw new CryptoException("Session key(" + GBAlgorithmID_SGD.toAllAlgoName(algID) + ")" + "decrypt error: " + e.getMessage(), e);
                }
                // A non-zero status returns at once, with decData filled only up to the previous
                // package.
                if (iRet != 0) {
                    return iRet;
                }
                System.arraycopy(outBlock, 0, decData, offset, blockSize);
                // chain: the last cipher block of the input becomes the IV of the next package
                System.arraycopy(block, block.length - outData.length, outData, 0, outData.length);

                sendLen -= blockSize;
                offset += blockSize;
            }
        } else {

            int iRet;
            try {
                iRet = hsmCmd.decryptWithSessionKey(hk, algID, outData, encData, decData);
            } catch (CryptoException e) {
                throw new CryptoException("Session key(" + GBAlgorithmID_SGD.toAllAlgoName(algID) + ")" + "decrypt error: " + e.getMessage(), e);
            }
            if (iRet != 0) {
                return iRet;
            }
        }

        return 0;
    }

    /**
     * Batch of 1 to 16 inputs, each encrypted on its own by the single-item external encrypt, with
     * its own IV when the algorithm takes one. The first failure aborts the batch, and earlier
     * results are dropped.
     */
    @Override
    public List<byte[]> encrypt(int algId, byte[] key, List<byte[]> ivList, List<byte[]> inputList) throws CryptoException {
        checkArgument(inputList == null || inputList.size() == 0 || inputList.size() > 16, "inputList should be 1 - 16");
        checkArgument(key, 1, (Integer) null, "key should not be empty");
        checkArgument(!SymmetryUtil.isRightAlg(algId), "Illegal algId:%08x", algId);
        boolean inputIV_Flag = SymmetryUtil.shouldInputIv(algId);
        checkArgument(inputIV_Flag && (ivList == null || ivList.size() == 0), "ivList should not be empty");
        // With IVs, the two list sizes must match one to one; without, ivList is ignored.
        checkArgument(inputIV_Flag && ivList.size() != inputList.size(), "The ivList size should be equals with inputList size");

        List<byte[]> ret = new ArrayList<>(inputList.size());
        for (int i = 0; i < inputList.size(); i++) {
            byte[] bytes = inputList.get(i);
            byte[] iv = inputIV_Flag ? ivList.get(i) : null;
            byte[] encrypted = encrypt(algId, key, iv, bytes);
            ret.add(encrypted);
        }
        return ret;
    }

    /**
     * Decryption batch with the same size and IV rules.
     */
    @Override
    public List<byte[]> decrypt(int algId, byte[] key, List<byte[]> ivList, List<byte[]> inputList) throws CryptoException {
        checkArgument(inputList == null || inputList.size() == 0 || inputList.size() > 16, "inputList should be 1 - 16");
        checkArgument(key, 1, (Integer) null, "key should not be empty");
        checkArgument(!SymmetryUtil.isRightAlg(algId), "Illegal algId:%08x", algId);
        boolean inputIV_Flag = SymmetryUtil.shouldInputIv(algId);
        checkArgument(inputIV_Flag && (ivList == null || ivList.size() == 0), "ivList should not be empty");
        checkArgument(inputIV_Flag && ivList.size() != inputList.size(), "The ivList size should be equals with inputList size");

        List<byte[]> ret = new ArrayList<>(inputList.size());
        for (int i = 0; i < inputList.size(); i++) {
            byte[] bytes = inputList.get(i);
            byte[] iv = inputIV_Flag ? ivList.get(i) : null;
            byte[] decrypted = decrypt(algId, key, iv, bytes);
            ret.add(decrypted);
        }
        return ret;
    }

    /**
     * Stored-key batch; per-item checks are left to encrypt by index.
     */
    @Override
    public List<byte[]> encrypt(int algId, int keyIndex, List<byte[]> ivList, List<byte[]> inputList) throws CryptoException {
        checkArgument(inputList == null || inputList.size() == 0 || inputList.size() > 16, "inputList should be 1 - 16");
        boolean inputIV_Flag = SymmetryUtil.shouldInputIv(algId);
        checkArgument(inputIV_Flag && (ivList == null || ivList.size() == 0), "ivList should not be empty");
        checkArgument(inputIV_Flag && ivList.size() != inputList.size(), "The ivList size should be equals with inputList size");

        List<byte[]> ret = new ArrayList<>(inputList.size());
        for (int i = 0; i < inputList.size(); i++) {
            byte[] bytes = inputList.get(i);
            byte[] iv = inputIV_Flag ? ivList.get(i) : null;
            byte[] encrypted = encrypt(algId, keyIndex, iv, bytes);
            ret.add(encrypted);
        }
        return ret;
    }

    /**
     * Stored-key decryption batch with the same rules.
     */
    @Override
    public List<byte[]> decrypt(int algId, int keyIndex, List<byte[]> ivList, List<byte[]> inputList) throws CryptoException {
        checkArgument(inputList == null || inputList.size() == 0 || inputList.size() > 16, "inputList should be 1 - 16");
        boolean inputIV_Flag = SymmetryUtil.shouldInputIv(algId);
        checkArgument(inputIV_Flag && (ivList == null || ivList.size() == 0), "ivList should not be empty");
        checkArgument(inputIV_Flag && ivList.size() != inputList.size(), "The ivList size should be equals with inputList size");

        List<byte[]> ret = new ArrayList<>(inputList.size());
        for (int i = 0; i < inputList.size(); i++) {
            byte[] bytes = inputList.get(i);
            byte[] iv = inputIV_Flag ? ivList.get(i) : null;
            byte[] decrypted = decrypt(algId, keyIndex, iv, bytes);
            ret.add(decrypted);
        }
        return ret;
    }

    /**
     * Forwards with a null password.
     */
    @Override
    public SM9refSignMasterKeyPair generateSM9SignMasterKeyPair(int keyBits) throws CryptoException {
        return generateSM9SignMasterKeyPair(keyBits, null);
    }

    /**
     * keyBits must be 256; the pair object comes straight from hsmCmd.
     */
    @Override
    public SM9refSignMasterKeyPair generateSM9SignMasterKeyPair(int keyBits, String password) throws CryptoException {
        checkArgument(keyBits, 256, "The keyBits should be 256");
        try {
            return hsmCmd.generateSignMasterPrivateKey_SM9(keyBits, password);
        } catch (CryptoException e) {
            throw new CryptoException("Fail to generate sign master key pair:" + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null password.
     */
    @Override
    public SM9refEncMasterKeyPair generateSM9EncMasterKeyPair(int keyBits) throws CryptoException {
        return generateSM9EncMasterKeyPair(keyBits, null);
    }

    /**
     * keyBits must be 256; the pair object comes straight from hsmCmd.
     */
    @Override
    public SM9refEncMasterKeyPair generateSM9EncMasterKeyPair(int keyBits, String password) throws CryptoException {
        checkArgument(keyBits, 256, "The keyBits should be 256");
        try {
            return hsmCmd.generateEncMasterPrivateKey_SM9(keyBits, password);
        } catch (CryptoException e) {
            throw new CryptoException("Fail to generate enc master key pair:" + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null password.
     */
    @Override
    public SM9refSignMasterPublicKey getSM9SignMasterPublicKey(int signMPKFlag) throws CryptoException {
        return getSM9SignMasterPublicKey(signMPKFlag, null);
    }

    /**
     * Exports with type 0x100100, the sign type used by every SM9 sign call here, and decodes into
     * a new object.
     */
    @Override
    public SM9refSignMasterPublicKey getSM9SignMasterPublicKey(int signMPKFlag, String password) throws CryptoException {
        checkArgument(signMPKFlag, 1, (Integer) null, "The key index should be more than %d", 1);
        try {
            byte[] encode = hsmCmd.exportMasterPublicKey_SM9(signMPKFlag, 0x100100, password);
            SM9refSignMasterPublicKey signMasterPublicKey = new SM9refSignMasterPublicKey();
            signMasterPublicKey.decode(encode);
            return signMasterPublicKey;
        } catch (CryptoException e) {
            throw new CryptoException("Fail to export sign master public key :" + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null password.
     */
    @Override
    public SM9refEncMasterPublicKey getSM9EncMasterPublicKey(int encMPKKeyFlag) throws CryptoException {
        return getSM9EncMasterPublicKey(encMPKKeyFlag, null);
    }

    /**
     * Encryption counterpart with type 0x100800.
     */
    @Override
    public SM9refEncMasterPublicKey getSM9EncMasterPublicKey(int encMPKKeyFlag, String password) throws CryptoException {
        checkArgument(encMPKKeyFlag, 1, (Integer) null, "The key index should be more than %d", 1);
        try {
            byte[] encode = hsmCmd.exportMasterPublicKey_SM9(encMPKKeyFlag, 0x100800, password);
            SM9refEncMasterPublicKey encMasterpublicKey = new SM9refEncMasterPublicKey();
            encMasterpublicKey.decode(encode);
            return encMasterpublicKey;
        } catch (CryptoException e) {
            throw new CryptoException("Fail to export enc master public key :" + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null password.
     */
    @Override
    public byte[] getSM9SignMasterKeyPairG(int signMPKFlag) throws CryptoException {
        return getSM9SignMasterKeyPairG(signMPKFlag, null);
    }

    /**
     * Returns the raw bytes from the device, with no decoding.
     */
    @Override
    public byte[] getSM9SignMasterKeyPairG(int signMPKFlag, String password) throws CryptoException {
        checkArgument(signMPKFlag, 1, (Integer) null, "The key index should be more than %d", 1);
        try {
            return hsmCmd.exportMasterKeyPairG_SM9(signMPKFlag, 0x100100, password);
        } catch (CryptoException e) {
            throw new CryptoException("Fail to export enc master pairG :" + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null password.
     */
    @Override
    public byte[] getSM9EncMasterKeyPairG(int encMPKKeyFlag) throws CryptoException {
        return getSM9EncMasterKeyPairG(encMPKKeyFlag, null);
    }

    /**
     * Encryption counterpart with type 0x100800, also returned as raw bytes.
     */
    @Override
    public byte[] getSM9EncMasterKeyPairG(int encMPKKeyFlag, String password) throws CryptoException {
        checkArgument(encMPKKeyFlag, 1, (Integer) null, "The key index should be more than %d", 1);
        try {
            return hsmCmd.exportMasterKeyPairG_SM9(encMPKKeyFlag, 0x100800, password);
        } catch (CryptoException e) {
            throw new CryptoException("Fail to export enc master pairG :" + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null password.
     */
    @Override
    public SM9refSignUserPrivateKey generateSM9SignUserPrivateKey(int signMKKeyFlag, byte hid, byte[] userId) throws CryptoException {
        return generateSM9SignUserPrivateKey(signMKKeyFlag, hid, userId, null);
    }

    /**
     * Uses the stored master key at a flag of at least 1, with null master key bytes; userId must
     * be 1 to 128 bytes. The result bytes are decoded into a new object.
     */
    @Override
    public SM9refSignUserPrivateKey generateSM9SignUserPrivateKey(int signMKKeyFlag, byte hid, byte[] userId, String password) throws CryptoException {
        checkArgument(signMKKeyFlag, 1, (Integer) null, "The key index should be more than %d", 1);
        checkArgument(userId, 1, 128, "The userId length should be 1-128");
        try {
            byte[] encode = hsmCmd.generateUserPrivateKey_SM9(signMKKeyFlag, 0x100100, null, hid, userId, password);
            SM9refSignUserPrivateKey signUserPrivateKey = new SM9refSignUserPrivateKey();
            signUserPrivateKey.decode(encode);
            return signUserPrivateKey;
        } catch (CryptoException e) {
            throw new CryptoException("Fail to generate sign user private key:" + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null password.
     */
    @Override
    public SM9refSignUserPrivateKey generateSM9SignUserPrivateKey(SM9refSignMasterPrivateKey signMasterPrivateKey, byte hid, byte[] userId) throws CryptoException {
        return generateSM9SignUserPrivateKey(signMasterPrivateKey, hid, userId, null);
    }

    /**
     * External master key: flag 0 with its encoded bytes.
     */
    @Override
    public SM9refSignUserPrivateKey generateSM9SignUserPrivateKey(SM9refSignMasterPrivateKey signMasterPrivateKey, byte hid, byte[] userId, String password) throws CryptoException {
        checkArgument(signMasterPrivateKey == null, "The signMasterPrivateKey is null");
        checkArgument(userId, 1, 128, "The userId length should be 1-128");
        try {
            byte[] encode = hsmCmd.generateUserPrivateKey_SM9(0, 0x100100, signMasterPrivateKey.encode(), hid, userId, password);
            SM9refSignUserPrivateKey signUserPrivateKey = new SM9refSignUserPrivateKey();
            signUserPrivateKey.decode(encode);
            return signUserPrivateKey;
        } catch (CryptoException e) {
            throw new CryptoException("Fail to generate enc user private key:" + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null password.
     */
    @Override
    public SM9refEncUserPrivateKey generateSM9EncUserPrivateKey(int encMasterKeyFlag, byte hid, byte[] userId) throws CryptoException {
        return generateSM9EncUserPrivateKey(encMasterKeyFlag, hid, userId, null);
    }

    /**
     * Stored encryption master key with type 0x100800; same userId rule.
     */
    @Override
    public SM9refEncUserPrivateKey generateSM9EncUserPrivateKey(int encMasterKeyFlag, byte hid, byte[] userId, String password) throws CryptoException {
        checkArgument(encMasterKeyFlag, 1, (Integer) null, "The key index should be more than %d", 1);
        checkArgument(userId, 1, 128, "The userId length should be 1-128");
        try {
            byte[] encode = hsmCmd.generateUserPrivateKey_SM9(encMasterKeyFlag, 0x100800, null, hid, userId, password);
            SM9refEncUserPrivateKey encUserPrivateKey = new SM9refEncUserPrivateKey();
            encUserPrivateKey.decode(encode);
            return encUserPrivateKey;
        } catch (CryptoException e) {
            throw new CryptoException("Fail to generate enc user private key:" + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null password.
     */
    @Override
    public SM9refEncUserPrivateKey generateSM9EncUserPrivateKey(SM9refEncMasterPrivateKey encMasterPrivateKey, byte hid, byte[] userId) throws CryptoException {
        return generateSM9EncUserPrivateKey(encMasterPrivateKey, hid, userId, null);
    }

    /**
     * External encryption master key, flag 0.
     */
    @Override
    public SM9refEncUserPrivateKey generateSM9EncUserPrivateKey(SM9refEncMasterPrivateKey encMasterPrivateKey, byte hid, byte[] userId, String password) throws CryptoException {
        checkArgument(encMasterPrivateKey == null, "The encMasterPrivateKey is null");
        checkArgument(userId, 1, 128, "The userId length should be 1-128");
        try {
            byte[] encode = hsmCmd.generateUserPrivateKey_SM9(0, 0x100800, encMasterPrivateKey.encode(), hid, userId, password);
            SM9refEncUserPrivateKey encUserPrivateKey = new SM9refEncUserPrivateKey();
            encUserPrivateKey.decode(encode);
            return encUserPrivateKey;
        } catch (CryptoException e) {
            throw new CryptoException("Fail to generate enc user private key:" + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null password.
     */
    @Override
    public void sm9ImportSignUserPrivateKey(int signUKKeyFlag, SM9refSignUserPrivateKey signUserPrivateKey, byte hid, byte[] userId, SM9refSignMasterPublicKey signMPK) throws CryptoException {
        sm9ImportSignUserPrivateKey(signUKKeyFlag, signUserPrivateKey, hid, userId, signMPK, null);
    }

    /**
     * Sends the flag, type 0x100100, the encoded private key and the password.
     */
    @Override
    public void sm9ImportSignUserPrivateKey(int signUKKeyFlag, SM9refSignUserPrivateKey signUserPrivateKey, byte hid, byte[] userId, SM9refSignMasterPublicKey signMPK, String password) throws CryptoException {
        checkArgument(signUKKeyFlag, 1, (Integer) null, "The key index should be more than %d", 1);
        checkArgument(signUserPrivateKey == null, "The private key is null");
        try {
            hsmCmd.importUserPrivateKey_SM9(signUKKeyFlag, 0x100100, signUserPrivateKey.encode(), password);
        } catch (CryptoException e) {
            throw new CryptoException("Fail to import sign user private key:" + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null password.
     */
    @Override
    public void sm9ImportEncUserPrivateKey(int encUKKeyFlag, SM9refEncUserPrivateKey encUserPrivateKey, byte hid, byte[] useId, SM9refEncMasterPublicKey signMPK) throws CryptoException {
        sm9ImportEncUserPrivateKey(encUKKeyFlag, encUserPrivateKey, hid, useId, signMPK, null);
    }

    /**
     * This variant catches any Exception, so unchecked errors from encode are wrapped too.
     */
    @Override
    public void sm9ImportEncUserPrivateKey(int encUKKeyFlag, SM9refEncUserPrivateKey encUserPrivateKey, byte hid, byte[] useId, SM9refEncMasterPublicKey signMPK, String password) throws CryptoException {
        checkArgument(encUKKeyFlag, 1, (Integer) null, "The key index should be more than %d", 1);
        checkArgument(encUserPrivateKey == null, "The private key is null");
        try {
            hsmCmd.importUserPrivateKey_SM9(encUKKeyFlag, 0x100800, encUserPrivateKey.encode(), password);
        } catch (Exception e) {
            throw new CryptoException("Fail to import enc user private key:" + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null password.
     */
    @Override
    public SM9refSignature sm9Sign(int signMKKeyFlag, SM9refSignMasterPublicKey signMPK, byte[] dataHash) throws CryptoException {
        return sm9Sign(signMKKeyFlag, signMPK, dataHash, (String) null);
    }

    /**
     * Signs with the stored key at signMKKeyFlag; no pairG value is sent.
     */
    @Override
    public SM9refSignature sm9Sign(int signMKKeyFlag, SM9refSignMasterPublicKey signMPK, byte[] dataHash, String password) throws CryptoException {
        checkArgument(signMKKeyFlag, 1, (Integer) null, "The key index should be more than %d", 1);
        checkArgument(signMPK == null, "The master public key is null");
        checkArgument(dataHash == null, "The data is null");
        try {
            return hsmCmd.sign_SM9(signMKKeyFlag, null, signMPK, null, dataHash, password);
        } catch (CryptoException e) {
            throw new CryptoException("Fail to sm9 sign:" + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null password.
     */
    @Override
    public SM9refSignature sm9Sign(SM9refSignUserPrivateKey signUserPrivateKey, SM9refSignMasterPublicKey signMPK, byte[] dataHash) throws CryptoException {
        return sm9Sign(signUserPrivateKey, signMPK, dataHash, (String) null);
    }

    /**
     * Same as the stored-key form but with an external user key and flag 0.
     */
    @Override
    public SM9refSignature sm9Sign(SM9refSignUserPrivateKey signUserPrivateKey, SM9refSignMasterPublicKey signMPK, byte[] dataHash, String password) throws CryptoException {
        checkArgument(signUserPrivateKey == null, "The user private key is null");
        checkArgument(signMPK == null, "The master public key is null");
        checkArgument(dataHash == null, "The data is null");
        try {
            return hsmCmd.sign_SM9(0, signUserPrivateKey.encode(), signMPK, null, dataHash, password);
        } catch (CryptoException e) {
            throw new CryptoException("Fail to sm9 sign:" + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null password.
     */
    @Override
    public SM9refSignature sm9Sign(int signMKKeyFlag, SM9refSignMasterPublicKey signMPK, byte[] sessionKey, byte[] dataHash) throws CryptoException {
        return sm9Sign(signMKKeyFlag, signMPK, sessionKey, dataHash, null);
    }

    /**
     * Variant with a precomputed pairG value, which must be exactly 1536 bytes.
     */
    @Override
    public SM9refSignature sm9Sign(int signMKKeyFlag, SM9refSignMasterPublicKey signMPK, byte[] sessionKey, byte[] dataHash, String password) throws CryptoException {
        checkArgument(signMKKeyFlag, 1, (Integer) null, "The key index should be more than %d", 1);
        checkArgument(signMPK == null, "The master public key is null");
        checkArgument(sessionKey == null || sessionKey.length != 1536, "The pairG length should be 1536");
        checkArgument(dataHash == null, "The data is null");
        try {
            return hsmCmd.sign_SM9(signMKKeyFlag, null, signMPK, sessionKey, dataHash, password);
        } catch (CryptoException e) {
            throw new CryptoException("Fail to sm9 sign:" + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null password.
     */
    @Override
    public SM9refSignature sm9Sign(SM9refSignUserPrivateKey signUserPrivateKey, SM9refSignMasterPublicKey signMPK, byte[] sessionKey, byte[] dataHash) throws CryptoException {
        return sm9Sign(signUserPrivateKey, signMPK, sessionKey, dataHash, (String) null);
    }

    /**
     * External user key with a 1536-byte pairG.
     */
    @Override
    public SM9refSignature sm9Sign(SM9refSignUserPrivateKey signUserPrivateKey, SM9refSignMasterPublicKey signMPK, byte[] sessionKey, byte[] dataHash, String password) throws CryptoException {
        checkArgument(signUserPrivateKey == null, "The user private key is null");
        checkArgument(signMPK == null, "The master public key is null");
        checkArgument(sessionKey == null || sessionKey.length != 1536, "The pairG length should be 1536");
        checkArgument(dataHash == null, "The data is null");
        try {
            return hsmCmd.sign_SM9(0, signUserPrivateKey.encode(), signMPK, sessionKey, dataHash, password);
        } catch (CryptoException e) {
            throw new CryptoException("Fail to sm9 sign:" + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null password.
     */
    @Override
    public boolean sm9Verify(byte hid, byte[] userId, SM9refSignMasterPublicKey signMPK, byte[] dataHash, SM9refSignature signature) throws CryptoException {
        return sm9Verify(hid, userId, signMPK, dataHash, signature, null);
    }

    /**
     * userId must be 1 to 128 bytes; no pairG is sent.
     */
    @Override
    public boolean sm9Verify(byte hid, byte[] userId, SM9refSignMasterPublicKey signMPK, byte[] dataHash, SM9refSignature signature, String password) throws CryptoException {
        checkArgument(userId, 1, 128, "The userId length should be 1-128");
        checkArgument(signMPK == null, "The master public key is null");
        checkArgument(dataHash == null, "The data is null");
        checkArgument(signature == null, "The signature is null");
        try {
            return hsmCmd.verify_SM9(hid, userId, signMPK, null, dataHash, signature, password);
        } catch (CryptoException e) {
            throw new CryptoException("Fail to sm9 verify:" + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null password.
     */
    @Override
    public boolean sm9Verify(byte hid, byte[] userId, SM9refSignMasterPublicKey signMPK, byte[] sessionKey, byte[] data, SM9refSignature signature) throws CryptoException {
        return sm9Verify(hid, userId, signMPK, sessionKey, data, signature, null);
    }

    /**
     * pairG must be exactly 1536 bytes.
     */
    @Override
    public boolean sm9Verify(byte hid, byte[] userId, SM9refSignMasterPublicKey signMPK, byte[] sessionKey, byte[] data, SM9refSignature signature, String password) throws CryptoException {
        checkArgument(userId, 1, 128, "The userId length should be 1-128");
        checkArgument(signMPK == null, "The master public key is null");
        checkArgument(sessionKey == null || sessionKey.length != 1536, "The pairG length should be 1536");
        checkArgument(data == null, "The data is null");
        checkArgument(signature == null, "The signature is null");
        try {
            return hsmCmd.verify_SM9(hid, userId, signMPK, sessionKey, data, signature, password);
        } catch (CryptoException e) {
            throw new CryptoException("Fail to sm9 verify:" + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null password.
     */
    @Override
    public SM9refCipher sm9Encrypt(byte hid, int cipherType, byte[] receiverUserId, SM9refEncMasterPublicKey encMasterPKKey, byte[] plainData) throws CryptoException {
        return sm9Encrypt(hid, cipherType, receiverUserId, encMasterPKKey, plainData, (String)null);
    }

    /**
     * cipherType must be 0 or 1; no pairG is sent.
     */
    @Override
    public SM9refCipher sm9Encrypt(byte hid, int cipherType, byte[] userId, SM9refEncMasterPublicKey encMasterPKKey, byte[] dataToBeEncrypted, String password) throws CryptoException {
        checkArgument(cipherType, new int[]{0, 1}, "The encMode should be 0 or 1");
        checkArgument(userId, 1, 128, "The userId length should be 1-128");
        checkArgument(encMasterPKKey == null, "The master public key is null");
        checkArgument(dataToBeEncrypted == null, "The data is null");
        try {
            return hsmCmd.encrypt_SM9(hid, cipherType, userId, encMasterPKKey, null, dataToBeEncrypted, password);
        } catch (CryptoException e) {
            throw new CryptoException("Fail to sm9 encrypt:" + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null password.
     */
    @Override
    public SM9refCipher sm9Encrypt(byte hid, int cipherType, byte[] userId, SM9refEncMasterPublicKey encMasterPKKey, byte[] sessionKey, byte[] data) throws CryptoException {
        return sm9Encrypt(hid, cipherType, userId, encMasterPKKey, sessionKey, data, null);
    }

    /**
     * For encryption the pairG must be exactly 384 bytes, against 1536 for signing.
     */
    @Override
    public SM9refCipher sm9Encrypt(byte hid, int cipherType, byte[] userId, SM9refEncMasterPublicKey encMasterPKKey, byte[] sessionKey, byte[] data, String password) throws CryptoException {
        checkArgument(cipherType, new int[]{0, 1}, "The encMode should be 0 or 1");
        checkArgument(userId, 1, 128, "The userId length should be 1-128");
        checkArgument(encMasterPKKey == null, "The master public key is null");
        checkArgument(sessionKey == null || sessionKey.length != 384, "The pairG length should be 384");
        checkArgument(data == null, "The data is null");
        try {
            return hsmCmd.encrypt_SM9(hid, cipherType, userId, encMasterPKKey, sessionKey, data, password);
        } catch (CryptoException e) {
            throw new CryptoException("Fail to sm9 encrypt:" + e.getMessage(), e);
        }
    }

    @Override
    public byte[] sm9Decrypt(int userIndex, byte[] userId, int cipherType, SM9refCipher cipher) throws CryptoException {
        return sm9Decrypt(userIndex, userId, cipherType, cipher, null);
    }

    /**
     * encMode must be 0 or 1 and keyIndex at least 1; a null external key is sent.
     */
    @Override
    public byte[] sm9Decrypt(int encMode, byte[] userId, int keyIndex,
                             SM9refCipher cipher, String userAuth) throws CryptoException {
        checkArgument(encMode,new int[]{0,1},"The encMode should be 0 or 1");
        checkArgument(userId,1,128,"The userId length should be 1-128");
        checkArgument(keyIndex,1,(Integer) null,"The key index should be more than %d",1);
        checkArgument(cipher==null,"The cipher is null");

        try {
            return hsmCmd.decrypt_SM9(encMode, userId, keyIndex,null, cipher,userAuth);
        } catch (CryptoException e) {
            throw new CryptoException("Fail to sm9 encrypt:"+e.getMessage(),e);
        }
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public byte[] sm9Decrypt(int encMode, byte[] userId,
                             SM9refEncUserPrivateKey userKey,
                             SM9refCipher cipher) throws CryptoException {
        return sm9Decrypt(encMode,userId,userKey,cipher,null);
    }

    /**
     * External key: index 0 with the encoded key.
     */
    @Override
    public byte[] sm9Decrypt(int encMode, byte[] userId,
                             SM9refEncUserPrivateKey userKey,
                             SM9refCipher cipher, String userAuth) throws CryptoException {
        checkArgument(encMode,new int[]{0,1},"The encMode should be 0 or 1");
        checkArgument(userId,1,128,"The userId length should be 1-128");
        checkArgument(userKey==null,"The user private key is null");
        checkArgument(cipher==null,"The cipher is null");

        try {
            return hsmCmd.decrypt_SM9(encMode, userId, 0,userKey.encode(), cipher,userAuth);
        } catch (CryptoException e) {
            throw new CryptoException("Fail to sm9 encrypt:"+e.getMessage(),e);
        }
    }

    /**
     * Forwards with a null password.
     */
    @Override
    public SM2refPublicKey sm2MultAdd(
            int keyIndex, SM2refPublicKey keyA,
            SM2refPublicKey keyB) throws CryptoException {
        return sm2MultAdd(keyIndex,keyA,keyB,null);
    }

    /**
     * keyIndex may be 0 or more; with index 0, keyB becomes required. The result bytes are decoded
     * into a new SM2refPublicKey.
     */
    @Override
    public SM2refPublicKey sm2MultAdd(
            int keyIndex, SM2refPublicKey keyA,
            SM2refPublicKey keyB, String pwd) throws CryptoException {
        checkArgument(keyIndex,0,(Integer) null,"The key index should be more than %d",0);
        checkArgument(keyA==null,"The a public key should not be null");
        checkArgument(keyIndex==0&&keyB==null,"The b public key should not be null when k is 0");

        try {
            byte[] result = hsmCmd.sm2MultAdd(keyIndex, null, keyA.encode(),
                    keyB!=null?keyB.encode():null,pwd);
            SM2refPublicKey pk = new SM2refPublicKey();
            pk.decode(result);
            return pk;
        } catch (CryptoException e) {
            throw new CryptoException("Fail to sm2MultAdd:"+e.getMessage(),e);
        }
    }

    /**
     * Forwards with a null password.
     */
    @Override
    public SM2refPublicKey sm2MultAdd(
            SM2refPrivateKey eBInput, SM2refPublicKey keyA,
                                      SM2refPublicKey keyB) throws CryptoException {
        return sm2MultAdd(eBInput,keyA,keyB,null);
    }

    /**
     * keyA is required, plus at least one of eBInput and keyB.
     */
    @Override
    public SM2refPublicKey sm2MultAdd(
            SM2refPrivateKey eBInput, SM2refPublicKey keyA,
                                      SM2refPublicKey keyB, String pwd) throws CryptoException {
        checkArgument(keyA==null,"The a public key should not be null");
        checkArgument(eBInput==null&&keyB==null,"The b public key should not be null when e is null");

        try {
            byte[] result = hsmCmd.sm2MultAdd(0, eBInput==null?null:eBInput.encode(),
                    keyA.encode(),keyB==null?null:keyB.encode(),pwd);
            SM2refPublicKey pk = new SM2refPublicKey();
            pk.decode(result);
            return pk;
        } catch (CryptoException e) {
            throw new CryptoException("Fail to sm2MultAdd:"+e.getMessage(),e);
        }
    }

    /**
     * Forwards with a null password.
     */
    @Override
    public SM2refPrivateKey sm2ModMultAdd(
            SM2refPrivateKey keyE, SM2refPrivateKey keyD,
            SM2refPrivateKey keyB) throws CryptoException {
        return sm2ModMultAdd(keyE,keyD,keyB,null);
    }

    /**
     * Only keyD is required; absent keys are sent as null.
     */
    @Override
    public SM2refPrivateKey sm2ModMultAdd(
            SM2refPrivateKey keyE, SM2refPrivateKey keyD,
            SM2refPrivateKey keyB, String pwd) throws CryptoException {
        checkArgument(keyD==null,"The private key a should not be null");

        try {
            byte[] result = hsmCmd.sm2ModMultAdd(keyE==null?null:keyE.encode(),
                    keyD.encode(),keyB!=null?keyB.encode():null,pwd);
            SM2refPrivateKey sk = new SM2refPrivateKey();
            sk.decode(result);
            return sk;
        } catch (CryptoException e) {
            throw new CryptoException("Fail to sm2ModMultAdd:"+e.getMessage(),e);
        }
    }

    /**
     * Forwards with a null password.
     */
    @Override
    public SM2refPublicKey sm2MultAdd2(
            SM2refPrivateKey keyE1, SM2refPublicKey keyA1,
            SM2refPrivateKey keyE2, SM2refPublicKey keyA2, SM2refPublicKey keyB)
            throws CryptoException {
        return sm2MultAdd2(keyE1,keyA1,keyE2,keyA2,keyB,null);
    }

    /**
     * At least one complete pair, (keyE1, keyA1) or (keyE2, keyA2), is required, and keyB always;
     * giving only keyE1 and keyA2, for example, fails.
     */
    @Override
    public SM2refPublicKey sm2MultAdd2(
            SM2refPrivateKey keyE1, SM2refPublicKey keyA1,
            SM2refPrivateKey keyE2, SM2refPublicKey keyA2, SM2refPublicKey keyB,
            String pwd) throws CryptoException {
        checkArgument((keyE1==null||keyA1==null)&&(keyE2==null||keyA2==null),
                "e1,a1,e2,a2 should not be all empty");
        checkArgument(keyB==null,"b should not be empty");

        try {
            byte[] result = hsmCmd.sm2MultAdd2(keyE1==null?null:keyE1.encode(),
                    keyA1==null?null:keyA1.encode(),keyE2==null?null:keyE2.encode(),
                    keyA2==null?null:keyA2.encode(),keyB==null?null:keyB.encode(),
                    pwd);
            SM2refPublicKey pk = new SM2refPublicKey();
            pk.decode(result);
            return pk;
        } catch (CryptoException e) {
            throw new CryptoException("Fail to sm2MultAdd2:"+e.getMessage(),e);
        }
    }

    /**
     * Forwards with a null password.
     */
    @Override
    public byte[] envelopKey2Lmk(byte[] signKey, byte[] envelope) throws CryptoException {
        return this.envelopKey2Lmk(signKey, envelope, null);
    }

    /**
     * signKey must be exactly 36 bytes and envelope exactly 340.
     */
    @Override
    public byte[] envelopKey2Lmk(byte[] signKey, byte[] envelope, String pwd) throws CryptoException {
        checkArgument(signKey, 36, "The sign private key length should be 36");
        checkArgument(envelope, 340, "The SM2 envelop length should be 340");

        try {
            return hsmCmd.envelopKey2Lmk(signKey, envelope,pwd);
        } catch (CryptoException e) {
            throw new CryptoException("Fail to envelopKey2Lmk:"+e.getMessage(),e);
        }
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public byte[] generateKeyWithLMK(int keySize) throws CryptoException {
        return generateKeyWithLMK(keySize,null);
    }

    /**
     * keySize must be 128.
     */
    @Override
    public byte[] generateKeyWithLMK(int keySize,String userAuth) throws CryptoException {
        checkArgument(keySize, 128, "Illegal keySize parameter(%s)", keySize);
        try {
            return hsmCmd.generateKeyWithLMK( keySize,userAuth);
        } catch (CryptoException e) {
            throw new CryptoException("Fail to generateKeyWithLMK:" + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public SM2refKeyPair generateSM2KeyPairWithLMK(int keySize) throws CryptoException {
        return generateSM2KeyPairWithLMK(keySize,null);
    }

    /**
     * keySize must be 256; both halves are decoded locally.
     */
    @Override
    public SM2refKeyPair generateSM2KeyPairWithLMK(int keySize,String userAuth) throws CryptoException {
        checkArgument(keySize, 256, "Illegal SM2 keySize parameter(%s)", keySize);

        try {
            ByteKeyPair keypair = hsmCmd.generateSM2KeyPairWithLMK( keySize,userAuth);
            SM2refPublicKey pubKey = decodeSM2PublicKey(keypair.getPubKeyData());
            SM2refPrivateKey priKey = decodeSM2PrivateKey(keypair.getPriKeyData());
            return new SM2refKeyPair(pubKey, priKey);
        } catch (CryptoException e) {
            throw new CryptoException("Generate("+keySize+")SM2 Cipher key pair error: " + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public byte[] encryptWithCipherKey(int algId,
                                       byte[] key,byte[] iv, byte[] data) throws CryptoException {
        return encryptWithCipherKey(algId, key,iv, data,null);
    }

    /**
     * algId must be at least 1, the key 8, 16, 24 or 32 bytes, and the IV and data pass
     * SymmetryUtil's checks; one call, with no splitting.
     */
    @Override
    public byte[] encryptWithCipherKey(int algId, byte[] key,byte[] iv, byte[] data, String userAuth)
            throws CryptoException {
        checkArgument(algId, 1, (Integer) null, "Illegal unAlgID parameter(%s)", algId);
        checkArgument(key, new int[]{8,16,24,32}, "Illegal key length need(8,16,24,32) error(%s)", key.length);
        checkArgument(!SymmetryUtil.isRightIV(algId,iv), "Illegal IV parameter");
        checkArgument(data==null||data.length==0, "Input operation data is null.");
        checkArgument(!SymmetryUtil.isRightInput(algId,data), "Integer multiple of the non grouped length of the input data");
        try {
            return hsmCmd.encryptWithCipherKey(algId, key, iv, data,userAuth);
        } catch (CryptoException e) {
            throw new CryptoException("encrypt with cipher key error: " + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public byte[] decryptWithCipherKey(int algId,
                                       byte[] key,byte[] iv,byte[] data) throws CryptoException {
        return decryptWithCipherKey(algId, key,iv, data,null);
    }

    /**
     * Mirror of encryptWithCipherKey with the same checks.
     */
    @Override
    public byte[] decryptWithCipherKey(int algId, byte[] key,byte[] iv,byte[] data, String userAuth)
            throws CryptoException {
        checkArgument(algId, 1, (Integer) null, "Illegal unAlgID parameter(%s)", algId);
        checkArgument(key, new int[]{8,16,24,32}, "Illegal key length need(8,16,24,32) error(%s)", key.length);
        checkArgument(!SymmetryUtil.isRightIV(algId,iv), "Illegal IV parameter");
        checkArgument(data==null||data.length==0, "Input operation data is null.");
        checkArgument(!SymmetryUtil.isRightInput(algId,data), "Integer multiple of the non grouped length of the input data");
        try {
            return hsmCmd.decryptWithCipherKey(algId, key,iv, data,userAuth);
        } catch (CryptoException e) {
            throw new CryptoException("decrypt with cipher key error: " + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public byte[] encryptWithCipherKeyGCM(int algId,
                                          byte[] key,byte[] iv, byte[] data, byte[] pbAAD) throws CryptoException {
        return encryptWithCipherKeyGCM(algId, key,iv, data, pbAAD,null);
    }

    /**
     * AAD is required; a null IV is replaced by an empty array before the call.
     */
    @Override
    public byte[] encryptWithCipherKeyGCM(int algId, byte[] key,byte[] iv, byte[] data,byte[] pbAAD,String userAuth)
            throws CryptoException {
        checkArgument(algId, 1, (Integer) null, "Illegal unAlgID parameter(%s)", algId);
        checkArgument(key, new int[]{8,16,24,32}, "Illegal key length need(8,16,24,32) error(%s)", key.length);
        checkArgument(!SymmetryUtil.isRightIV(algId,iv), "Illegal IV parameter");
        checkArgument(data==null||data.length==0, "Input operation data is null.");
        checkArgument(pbAAD==null||pbAAD.length==0, "Input pbAAD data is null.");
        checkArgument(!SymmetryUtil.isRightInput(algId,data), "Integer multiple of the non grouped length of the input data");
        byte[] ivNotNull=iv==null?new byte[0]:iv.clone();
        try {
            return hsmCmd.encryptWithCipherKeyGCM(algId, key, ivNotNull, data,pbAAD, userAuth);
        } catch (CryptoException e) {
            throw new CryptoException("decrypt with cipher key error: " + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public byte[] decryptWithCipherKeyGCM(int algId,
                                          byte[] key, byte[] iv,byte[] data,byte[] pbAAD) throws CryptoException {
        return decryptWithCipherKeyGCM(algId, key,iv, data,pbAAD,null);
    }

    /**
     * Same checks; iv is passed on as given.
     */
    @Override
    public byte[] decryptWithCipherKeyGCM(int algId,byte[] key, byte[] iv,byte[] data,byte[] pbAAD,
                                          String userAuth) throws CryptoException {
        checkArgument(algId, 1, (Integer) null, "Illegal unAlgID parameter(%s)", algId);
        checkArgument(key, new int[]{8,16,24,32}, "Illegal key length need(8,16,24,32) error(%s)", key.length);
        checkArgument(!SymmetryUtil.isRightIV(algId,iv), "Illegal IV parameter");
        checkArgument(data==null||data.length==0, "Input operation data is null.");
        checkArgument(pbAAD==null||pbAAD.length==0, "Input pbAAD data is null.");
        checkArgument(!SymmetryUtil.isRightInput(algId,data), "Integer multiple of the non grouped length of the input data");
        try {
            return hsmCmd.decryptWithCipherKeyGCM(algId, key,iv, data,pbAAD, userAuth);
        } catch (CryptoException e) {
            throw new CryptoException("decrypt with cipher key error: " + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public SM2refSignature SM2SignWithCipherKey(int unKeyIndex, int unKeyUsage, byte[] encprivKey, byte[] data)
            throws CryptoException{
        return SM2SignWithCipherKey(unKeyIndex, unKeyUsage,encprivKey, data,null);
    }

    /**
     * Index and usage may be 0 or more; both byte inputs must be non-empty.
     */
    @Override
    public SM2refSignature SM2SignWithCipherKey(int unKeyIndex, int unKeyUsage, byte[] encprivKey, byte[] data, String userAuth)
            throws CryptoException{
        checkArgument(unKeyIndex, 0, (Integer) null, "Illegal unKeyIndex parameter(%s)", unKeyIndex);
        checkArgument(unKeyUsage, 0, (Integer) null, "Illegal unKeyUsage parameter(%s)", unKeyUsage);
        checkArgument(encprivKey==null||encprivKey.length==0, "Input EncprivKey is null.");
        checkArgument(data==null||data.length==0, "Input operation data is null.");
        try {
            return hsmCmd.SM2SignWithCipherKey(unKeyIndex,unKeyUsage,encprivKey, data,userAuth);
        } catch (CryptoException e) {
            throw new CryptoException("Sign with cipher key error: " + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public byte[] SM2DecryptWithCipherKey(int unKeyIndex, int unKeyUsage, byte[] encprivKey, byte[] pucInData)
            throws CryptoException{
        return SM2DecryptWithCipherKey(unKeyIndex, unKeyUsage,encprivKey, pucInData,null);
    }

    /**
     * Same checks as SM2SignWithCipherKey.
     */
    @Override
    public byte[] SM2DecryptWithCipherKey(int unKeyIndex, int unKeyUsage, byte[] encprivKey, byte[] pucInData, String userAuth)
            throws CryptoException{
        checkArgument(unKeyIndex, 0, (Integer) null, "Illegal unKeyIndex parameter(%s)", unKeyIndex);
        checkArgument(unKeyUsage, 0, (Integer) null, "Illegal unKeyUsage parameter(%s)", unKeyUsage);
        checkArgument(encprivKey==null||encprivKey.length==0, "Input EncprivKey is null.");
        checkArgument(pucInData==null||pucInData.length==0, "Input pucInData is null.");
        try {
            return hsmCmd.SM2DecryptWithCipherKey(unKeyIndex,unKeyUsage,encprivKey, pucInData,userAuth);
        } catch (CryptoException e) {
            throw new CryptoException("Decrypt with cipher key error: " + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public byte[] encryptFromKEKToLMK(int unAlgID, int unKeyIndex,byte[] symmKey, byte[] pIV, byte[] pbAAD,
                                      byte[] pucInData) throws CryptoException {
        return encryptFromKEKToLMK( unAlgID,  unKeyIndex, symmKey, pIV,  pbAAD,
                                       pucInData, null);
    }

    /**
     * IV, AAD and data are required; symmKey is passed on without a check.
     */
    @Override
    public byte[] encryptFromKEKToLMK(int unAlgID, int unKeyIndex,byte[] symmKey, byte[] pIV, byte[] pbAAD,
                                      byte[] pucInData,String  userAuth) throws CryptoException{
        checkArgument(unAlgID, 1, (Integer) null, "Illegal unAlgID parameter(%s)", unAlgID);
        checkArgument(unKeyIndex, 1, (Integer) null, "Illegal unKeyIndex parameter(%s)", unKeyIndex);
        checkArgument(pIV==null||pIV.length==0, "Input pIV is null.");
        checkArgument(pbAAD==null||pbAAD.length==0, "Input pbAAD is null.");
        checkArgument(pucInData==null||pucInData.length==0, "Input pucInData is null.");
        try {
            return hsmCmd.encryptFromKEKToLMK( unAlgID,unKeyIndex,symmKey, pIV, pbAAD,
                    pucInData,userAuth);
        } catch (CryptoException e) {
            throw new CryptoException("encrypt from KEK to LMK error: " + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public byte[] encryptFromLMKToKEK(int unAlgID, int unKeyIndex, byte[] symmKey, byte[] pIV, byte[] pbAAD,
                                      byte[] pucInData) throws CryptoException {
        return encryptFromLMKToKEK( unAlgID,  unKeyIndex, symmKey, pIV,  pbAAD,
                pucInData, null);
    }

    /**
     * Same checks as encryptFromKEKToLMK.
     */
    @Override
    public byte[] encryptFromLMKToKEK(int unAlgID, int unKeyIndex, byte[] symmKey, byte[] pIV, byte[] pbAAD,
                                      byte[] pucInData,String userAuth) throws CryptoException {
        checkArgument(unAlgID, 1, (Integer) null, "Illegal unAlgID parameter(%s)", unAlgID);
        checkArgument(unKeyIndex, 1, (Integer) null, "Illegal unKeyIndex parameter(%s)", unKeyIndex);
        checkArgument(pIV==null||pIV.length==0, "Input pIV is null.");
        checkArgument(pbAAD==null||pbAAD.length==0, "Input pbAAD is null.");
        checkArgument(pucInData==null||pucInData.length==0, "Input pucInData is null.");
        try {
            return hsmCmd.encryptFromLMKToKEK( unAlgID,unKeyIndex,symmKey, pIV, pbAAD,
                    pucInData, userAuth);
        } catch (CryptoException e) {
            throw new CryptoException("encrypt from LMK to KEK error: " + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public int getIndexByLabel(int nKeyType, byte[] pbKeyLabel) throws CryptoException {
        return getIndexByLabel( nKeyType,  pbKeyLabel,null);
    }

    /**
     * nKeyType must be at least 1 and the label non-empty; returns the device's index.
     */
    @Override
    public int getIndexByLabel(int nKeyType, byte[] pbKeyLabel, String userAuth) throws CryptoException {
        checkArgument(nKeyType, 1, (Integer) null, "Illegal nKeyType parameter(%s)", nKeyType);
        checkArgument(pbKeyLabel==null||pbKeyLabel.length==0, "Input pbKeyLabel is null.");
        try {
            return hsmCmd.getIndexByLabel( nKeyType,pbKeyLabel,userAuth);
        } catch (CryptoException e) {
            throw new CryptoException("get index by label error: " + e.getMessage(), e);
        }
    }

    /**
     * Forwards with a null last argument.
     */
    @Override
    public byte[] getLabelByIndex(int unKeyIndex, int unAlgID, int nKeyType) throws CryptoException {
        return getLabelByIndex( unKeyIndex,  unAlgID,  nKeyType,null);
    }

    /**
     * All three numbers must be at least 1.
     */
    @Override
    public byte[] getLabelByIndex(int unKeyIndex, int unAlgID, int nKeyType, String userAuth) throws CryptoException {
        checkArgument(unKeyIndex, 1, (Integer) null, "Illegal unKeyIndex parameter(%s)", unKeyIndex);
        checkArgument(unAlgID, 1, (Integer) null, "Illegal unAlgID parameter(%s)", unAlgID);
        checkArgument(nKeyType, 1, (Integer) null, "Illegal nKeyType parameter(%s)", nKeyType);
        try {
            return hsmCmd.getLabelByIndex( unKeyIndex,unAlgID,nKeyType,userAuth);
        } catch (CryptoException e) {
            throw new CryptoException("get label by index error: " + e.getMessage(), e);
        }
    }
}
