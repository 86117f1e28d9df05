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
import com.quatetix.net.log.logging.Level;
import com.quatetix.net.log.logging.Logger;
import com.quatetix.net.pool.socket.DeviceSocketBasic;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Host-side crypto front end that checks arguments, maps key indexes and types, and sends each
 * operation through HSMCmd over a pooled set of HSM connections. All instance operations expect
 * initCrypto to have run and destroyCrypto not yet to have run.
 */
public class CMDCrypto extends AbstractCrypto {

	private static final boolean RACAL_SUPPORT = false;

	public static final Logger logger = CryptoLogger.logger;

	private CloudVsmManagement cloudVsmManagement;

	private Config config;

	private HSMCmd hsmCmd;

	private NetPool hsmPool;

	private ConfigFileWatchDog watchDog;

	/**
	 * Size in bytes of the largest single random request. It is 8000 by default (package type 1)
	 * and becomes 30 * 1024 for package type 2. generateRandom splits larger requests into pieces
	 * of this size.
	 */
	private int packageSize = 8000;


	@Override
	public void initCrypto(Config config) throws CryptoException {
		// An empty HSM list is rejected before any state is stored, so a failed init leaves
		// config, the pool and the watchdog unset.
		checkArgument(config.getHsmInfoList().isEmpty(), "HSM list is empty");
		this.config = config;
		if(config.isCloudVSM()){
			try {
				cloudVsmManagement = new CloudVsmManagement(this, config);
			} catch (ConfigException e) {
				throw new CryptoException(e);
			}
		}
		// Each HSMInfo is copied into a DeviceInfo list because NetPool takes devices in that
		// form. HSMInfo is passed in directly, so every entry serves as its own device
		// description.
		List<HSMInfo> infos = config.getHsmInfoList();
		List<DeviceInfo> list = new ArrayList<DeviceInfo>(infos.size());
		for (HSMInfo info : infos) {
			list.add(info);
		}
		try {
			ConsoleLogger.setLogger(CryptoLogger.logger);
			// The console logger is redirected before the pool is built so that pool start-up
			// messages go to the crypto log. Every pooled connection is an HSMSocket built from
			// its device info.
			hsmPool = new NetPool(true, list, new DeviceSocketFactory() {

				@Override
				public DeviceSocketBasic createDeviceSocket(DeviceInfo hsmInfo) {
					return new HSMSocket(hsmInfo);
				}
			});
		} catch (NetException e) {
			throw new CryptoException(e);
		}

		hsmCmd = new HSMCmd(hsmPool);

		// The first device-info request is sent during init, so an unreachable pool shows up here
		// as a CryptoException rather than on the first real operation.
		hsmCmd.getDeviceInfo();

		String configFile = config.getConfigFilePath();

		// The config file is only watched when the config came from a file. The passwords supplied
		// through the API are handed to the watchdog so that a reload can use them. The intervals
		// are given in milliseconds: 5000 and 30000.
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
			packageSize = 30 * 1024;
		}
		
		// In cloud VSM mode, any device that reports a status other than 0 is moved to maintenance
		// status so it stops being used automatically. Nothing in this class clears that status
		// again on recovery.
		if (config.isCloudVSM()) {
			hsmPool.getDevicePool().addStateListener(new DeviceStateListener(){

				@Override
				public void changeState(String ip, int status, String statusDes) {
					logger.info("receive device status message: IP:" + ip
							+ ", state=" + statusDes);
					if (status != 0) {
						for (HSMInfo info : config
								.getHsmInfoList()) {
							// Devices are matched by IP. Every configured entry with that IP is
							// put into maintenance, and a failure on one entry is logged without
							// stopping the others.
							if (info != null && info.getIp().equals(ip)) {
								try {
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
	 * The pool is closed before the references are cleared. The watchdog and the cloud manager are
	 * released only if they were created, so calling this after a failed or partial init is
	 * tolerated.
	 */
	@Override
	public void destroyCrypto() throws CryptoException {
		if (hsmPool != null){
			hsmPool.getDevicePool().closePool();
		}
		config = null;
		hsmPool = null;
		this.hsmCmd = null;
		if (null != watchDog) {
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
		// Outside cloud VSM mode this method does nothing. Note that it reads config, so it must
		// not be called after destroyCrypto.
		if (config.isCloudVSM()) {
			config.setPoolSize(poolSize);
		}
	}

	@Override
	public Config getConfig() {
		return config;
	}

	@Override
	public List<HSMInfo> getHsmInfoList()throws CryptoException{
		List<HSMInfo> hsmInfoList = new ArrayList<HSMInfo>();
		for(HSMInfo info : config.getHsmInfoList()){
			// Entries that are null or have no IP are skipped, so the returned list can be shorter
			// than the configured list.
			if(info != null && info.getIp() != null){
				hsmInfoList.add(info);
			}
		}
		return hsmInfoList;
	}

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

	@Override
	public void addHsm(HSMInfo info) throws CryptoException {
		// Every management call below needs a live config and pool. This check refers to the state
		// left after initCrypto and before destroyCrypto.
		checkState(config == null, "Not initialize or already released");
		try{
			// The pool is only changed when the config accepted the change, so the config and the
			// pool stay consistent.
			if(config.addHsmInfo(info)){
				hsmPool.getDevicePool().addDevice(info);
			}
		} catch (ConfigException e) {
			throw new CryptoException("Fail to add HSM", e);
		}
	}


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


	@Override
	public void setHsmMaintenance(int index, boolean isMaintenance) throws CryptoException {
		checkState(config == null, "Not initialize or already released");
		try {
			// Indexes run from 1 to 100 inclusive. An index outside that range raises an
			// IllegalArgumentException, which is not wrapped in a CryptoException.
			if (index < 1 || index > 100) {
				throw new IllegalArgumentException("index should be 1 - 100, but is " + index);
			}
			HSMInfo hsm = config.getHsmInfoList().get(index);
			if(hsm == null){
				throw new ConfigException("HSM" + index + " is null");
			}
			// 维护状态为3，正常状态为1
			int status = 3;
			if(!isMaintenance){
				status = 1;
			}
			// The status is written to the config entry first and then pushed to the pool, so the
			// two agree once the call returns.
			hsm.setStatus(status);
			hsmPool.getDevicePool().editDeviceStatus(index, status);
		} catch (ConfigException e) {
			throw new CryptoException("Fail to delete HSM", e);
		}
	}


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

	@Override
	public DeviceRunStatus getDeviceRunStatus() throws CryptoException {
		throw new CryptoException("HSM not support this function!");
	}

	@Override
	public Map<String, HSMStatus> getDeviceStatus() throws CryptoException {
		checkState(config == null, "Not initialize or already released");
		Map<String, Integer> status = hsmPool.getDevicePool().getDeviceRunStatus();
		Map<String, HSMStatus> hsmStatus = new HashMap<String, HSMStatus>(status.size());
		for (String ip : status.keySet()) {
			// A run status of 0 means OK. Every other value is reported as unavailable.
			hsmStatus.put(ip, status.get(ip) == 0 ? HSMStatus.STATUS_OK
					: HSMStatus.STATUS_UNAVAIABLE);
		}
		return hsmStatus;
	}

	@Override
	public void setHsmStateListener(final HSMStateListener hsmStateListener, int interval) {
		checkState(config == null, "Not initialize or already released");
		// Each call adds another listener, and earlier listeners are never removed. The interval
		// argument is not used.
		hsmPool.getDevicePool().addStateListener(new DeviceStateListener(){
			@Override
			public void changeState(String ip, int state, String stateMessage) {
				hsmStateListener.changeState(ip, state, stateMessage);
			}
		});
	}


	@Override
	public byte[] generateRandom(int len) throws CryptoException {
		return generateRandom(len, null);
	}

	@Override
	public byte[] generateRandom(int len, String pass) throws CryptoException {
		// The length must be at least 1. There is no upper bound apart from what the array
		// allocation allows.
		checkArgument(len, Integer.valueOf(1), (Integer) null, "Random length is too short error(%s)", len);
		byte[] random = new byte[len];
		int cmdLen = len;
		// 超过分包大小时分多次获取
		while (cmdLen > packageSize) {
			byte[] temp;
			try {
				temp = hsmCmd.generateRandom(packageSize, pass);
			} catch (CryptoException e) {
				throw new CryptoException("Random generation error: " + e.getMessage(), e);
			}
			// Each chunk fills the next free range, starting at random.length - cmdLen. For
			// example, with len 20000 and packageSize 8000, the chunks land at offsets 0 and 8000
			// and the 4000-byte remainder lands at 16000. A length exactly equal to packageSize is
			// sent as one request, because the loop test is strict.
			System.arraycopy(temp, 0, random, random.length - cmdLen, packageSize);
			cmdLen -= packageSize;
		}
		byte[] temp;
		try {
			// This final request is always sent and is never 0 bytes long, because len is at least
			// 1 and the loop leaves between 1 and packageSize bytes.
			temp = hsmCmd.generateRandom(cmdLen, pass);
		} catch (CryptoException e) {
			throw new CryptoException("Random generation error: " + e.getMessage(), e);
		}
		System.arraycopy(temp, 0, random, random.length - cmdLen, cmdLen);
		return random;
	}

	@Override
	public com.quatetix.devicev4.gb.struct.DeviceInfo getDeviceInfo() throws CryptoException {
		try {
			return hsmCmd.getDeviceInfo();
		} catch (CryptoException e) {
			throw new CryptoException("Get device info error: " + e.getMessage(), e);
		}
	}

	@Override
	public IRSArefPublicKey getRSAPublicKey(int keyIndex, int keyType) throws CryptoException {
		return getRSAPublicKey(keyIndex, keyType, null);
	}

	@Override
	public IRSArefPublicKey getRSAPublicKey(int keyIndex, int keyType, String pass) throws CryptoException {
		checkArgument(keyIndex, Integer.valueOf(1), (Integer) null, "Illegal keyIndex parameter(%s)", keyIndex);
		checkArgument(keyType, new int[]{2, 1}, "Illegal keyType parameter(%s)", keyType);
		// Key type 2 is sent as 0x10200 and every other accepted type is sent as 0x10100. The same
		// pair of codes is used for the RSA index operations below.
		int outKeyType = keyType == 2 ? 0x10200 : 0x10100;
		try {
			byte[] publicKeyData = hsmCmd.exportPublicKey(keyIndex, outKeyType, pass);
			return decodeRSAPublicKey(publicKeyData);
		} catch (CryptoException e) {
			throw new CryptoException("get RSA( No. " + keyIndex + ")" + GBKeyConst.toKeyPairName(keyType) + " error: " + e.getMessage(), e);
		}
	}

	@Override
	public RSArefKeyPair generateRSAKeyPair(int keySize) throws CryptoException {
		return generateRSAKeyPair(keySize, null);
	}

	@Override
	public RSArefKeyPair generateRSAKeyPair(int keySize, String pass) throws CryptoException {
		// The key size must be between 1024 and 4096 and a multiple of 64, for example 1024, 2048
		// or 4096.
		checkArgument(keySize, Integer.valueOf(1024), Integer.valueOf(4096), Integer.valueOf(64),
				"Illegal parameter,RSA  keySize (%s)", Integer.valueOf(keySize));

		int type = 0x10000;
		try {
			ByteKeyPair keyPair = hsmCmd.generateExternalKeyPair(keySize, type, pass);

			IRSArefPublicKey rsaEncPublicKey = decodeRSAPublicKey(keyPair.getPubKeyData());
			IRSArefPrivateKey rsaEncPrivateKey = decodeRSAPrivateKey(keyPair.getPriKeyData());
			return new RSArefKeyPair(rsaEncPublicKey, rsaEncPrivateKey);
		} catch (CryptoException e) {
			throw new CryptoException("Generation(" + keySize + ")RSA keypair error: " + e.getMessage(), e);
		}
	}

	@Override
	public RSArefKeyPair generateRSAKeyPair(int keySize, int e) throws CryptoException {
		return generateRSAKeyPair(keySize, e, null);
	}
	
	@Override
	public RSArefKeyPair generateRSAKeyPair(int keySize, int e, String pass) throws CryptoException {
		checkArgument(keySize, Integer.valueOf(1024), Integer.valueOf(4096), Integer.valueOf(64),
				"Illegal parameter,RSA  keySize (%s)", Integer.valueOf(keySize));
		// Only public exponents 3 and 65537 are accepted.
		checkArgument(e, new int[]{3, 65537}, "Illegal RSA exponent (%s)", e);

		try {
			ByteKeyPair keyPair = hsmCmd.generateRSAKeyPairEx(keySize, e, pass);

			IRSArefPublicKey rsaEncPublicKey = decodeRSAPublicKey(keyPair.getPubKeyData());
			IRSArefPrivateKey rsaEncPrivateKey = decodeRSAPrivateKey(keyPair.getPriKeyData());
			return new RSArefKeyPair(rsaEncPublicKey, rsaEncPrivateKey);
		} catch (CryptoException e2) {
			throw new CryptoException("Generate ( " + keySize + "bits )RSA key pair error:" + e2.getMessage(), e2);
		}
	}

	

	@Override
	public void generateRSAKeyPair(int keyIndex, int keyType, int keySize) throws CryptoException {
		generateRSAKeyPair(keyIndex, keyType, keySize, null);
	}

	@Override
	public void generateRSAKeyPair(int keyIndex, int keyType, int keySize, String pass) throws CryptoException {
		checkArgument(keyIndex, Integer.valueOf(1), (Integer) null, "Illegal keyIndex parameter(%s)", keyIndex);
		checkArgument(keyType, new int[]{2, 1}, "Illegal keyType parameter(%s)", keyType);
		checkArgument(keySize, Integer.valueOf(1024), Integer.valueOf(4096), Integer.valueOf(64),
				"Illegal parameter,RSA  keySize (%s)", Integer.valueOf(keySize));

		// 每个索引占两个位置：类型1为奇数位，类型2为偶数位
		keyIndex *= 2;
		// keyIndex is overwritten with the device slot, so the error message below reports the
		// slot rather than the caller's index. For example, index 3 becomes slot 5 for type 1 and
		// slot 6 for type 2.
		if (keyType == 1) {
			keyIndex -= 1;
		}
		int type = 0x10000;
		try {
			hsmCmd.generateInternalKeyPair(keySize, type, keyIndex, pass);
		} catch (CryptoException e2) {
			throw new CryptoException("Generation(No." + keyIndex + " Type:" + keyType + " Size:" + keySize + ")RSA keypair error: " + e2.getMessage(), e2);
		}
	}

	@Override
	public byte[] rsaPrivateKeyOperation(int keyIndex, int keyType, byte[] data) throws CryptoException {
		return rsaPrivateKeyOperation(keyIndex, keyType, data, null);
	}

	@Override
	public byte[] rsaPrivateKeyOperation(int keyIndex, int keyType, byte[] data, String pass) throws CryptoException {
		checkArgument(keyIndex, Integer.valueOf(1), (Integer) null, "Illegal keyIndex parameter(%s)", keyIndex);
		checkArgument(keyType, new int[]{2, 1}, "Illegal keyType parameter(%s)", keyType);
		checkArgument(data == null || data.length == 0, "Input operation data is null.");
		// Data sent to an internal key must be a non-empty multiple of 128 bytes. The key size is
		// not checked here.
		checkArgument(data.length % 128 != 0, "Operation data is not 128 integer times.");

		int outKeyType = keyType == 2 ? 0x10200 : 0x10100;

		try {
			return hsmCmd.rsaPrivateKeyOperation(keyIndex, outKeyType, null, data, pass);
		} catch (CryptoException e) {
			throw new CryptoException("Inner RSA(No." + keyIndex + ") private key operate error: " + e.getMessage(), e);
		}
	}

	@Override
	public byte[] rsaPublicKeyOperation(int keyIndex, int keyType, byte[] data) throws CryptoException {
		return rsaPublicKeyOperation(keyIndex, keyType, data, null);
	}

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

	@Override
	public byte[] rsaPublicKeyOperation(IRSArefPublicKey publicKey, byte[] data) throws CryptoException {
		return rsaPublicKeyOperation(publicKey, data, null);
	}

	@Override
	public byte[] rsaPublicKeyOperation(IRSArefPublicKey publicKey, byte[] data, String pass) throws CryptoException {
		checkArgument(publicKey == null, "Public key is null");
		checkArgument(data == null || data.length == 0, "Input operation data is null.");
		// For an external key, the data must be exactly one modulus long: bits / 8 bytes. For
		// example, a 2048-bit key needs 256 bytes.
		checkArgument(publicKey.getBits() >> 3 != data.length, "Operation data length not equal key length, key size: data length(" + (publicKey.getBits() >> 3) + ":" + data.length + ")");
		try {
			// Index 0 and type 0 tell HSMCmd to use the supplied key object instead of a stored
			// key.
			return hsmCmd.rsaPublicKeyOperation(0, 0, publicKey, data, pass);
		} catch (CryptoException e) {
			throw new CryptoException("External RSA public key operation error: " + e.getMessage(), e);
		}

	}

	@Override
	public byte[] rsaPrivateKeyOperation(IRSArefPrivateKey privateKey, byte[] data) throws CryptoException {
		return rsaPrivateKeyOperation(privateKey, data, null);
	}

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

	@Override
	public SM2refPublicKey getSM2PublicKey(int keyIndex, int keyType) throws CryptoException {
		return getSM2PublicKey(keyIndex, keyType, null);
	}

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

	@Override
	public SM2refKeyPair generateSM2KeyPair(int keySize) throws CryptoException {
		return generateSM2KeyPair(keySize, null);
	}

	@Override
	public SM2refKeyPair generateSM2KeyPair(int keySize, String pass) throws CryptoException {
		// SM2 accepts only a 256-bit key size.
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

	@Override
	public void generateSM2KeyPair(int keyIndex, int keyType, int keySize) throws CryptoException {
		generateSM2KeyPair(keyIndex, keyType, keySize, null);
	}

	@Override
	public void generateSM2KeyPair(int keyIndex, int keyType, int keySize, String pass) throws CryptoException {
		checkArgument(keyIndex, Integer.valueOf(1), (Integer) null, "Illegal keyIndex parameter(%s)", keyIndex);
		checkArgument(keyType, new int[]{2, 1}, "Illegal keyType parameter(%s)", keyType);
		checkArgument(keySize, 256, "Illegal SM2 keySize parameter(%s)", keySize);

		// 每个索引占两个位置：类型1为奇数位，类型2为偶数位
		int innerIndex = keyIndex * 2;
		// Unlike the RSA version, the slot goes into a separate variable, so the error message
		// still shows the caller's keyIndex. For example, index 3 maps to slot 5 for type 1 and
		// slot 6 for type 2.
		if (keyType == 1) {
			innerIndex -= 1;
		}

		int type = 0x20000;
		try {
			hsmCmd.generateInternalKeyPair(keySize, type, innerIndex, pass);
		} catch (CryptoException e2) {
			throw new CryptoException("Generate(No." + keyIndex + " KeyType:" + keyType + " KeySize:" + keySize + ")SM2 key pair error: " + e2.getMessage(), e2);
		}
	}

	@Override
	public byte[] sm2Decrypt(int keyIndex, int keyType, SM2refCipher cipherData) throws CryptoException {
		return sm2Decrypt(keyIndex, keyType, cipherData, null);
	}

}
