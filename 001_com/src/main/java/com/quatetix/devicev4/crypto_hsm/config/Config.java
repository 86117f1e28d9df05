/*
 * Holds the settings a crypto device client runs with: device type, packet size, log rotation
 * values, passwords handed in through the API, a pool size and a table of device entries. Setters
 * that validate throw IllegalArgumentException on bad input and store nothing. The device table is
 * a fixed-length list whose slots 1 to MAX_HSM_COUNT hold an entry or null. addHsmInfo and
 * setHsmInfo fill slots, delHsmInfo empties one, and getUsefulHsmList reads them back filtered by
 * status.
 */
package com.quatetix.devicev4.crypto_hsm.config;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.bean.HSMInfo;
import com.quatetix.devicev4.log.CryptoLogger;
import java.util.logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class Config extends ConfigConst {
	private Logger logger = CryptoLogger.logger;
	private String  configFilePath; //swsds.ini路径
	private int device; //设备名称
	private int packageSize = 1;  // 数据包大小
	private int level;
	private String logFile;
	private int maxSize;
	private int count;
	private boolean gm0018; // 是否支持国密标准
	private String loginPassFromApi;
	private String keyStorePassFromApi;
	private String trustStorePassFromApi;
	
	private boolean cloudVSM;
	
	/**
	 * Slot 0 is never used, and an entry's index is also its position here, so the list length
	 * must stay MAX_HSM_COUNT + 1.
	 */
	private ArrayList<HSMInfo> hsmInfoList;
	private int poolSize;
	
	public Config() {
		this.gm0018 = false;
		this.device = DEFAULT_DEV_NAME;
		this.level = DEFAULT_LOG_LEVEL;
		this.maxSize = DEFAULT_LOG_SIZE;
		this.count = DEFAULT_LOG_COUNT;
		this.logFile = DEFAULT_LOG_PATH;
		this.cloudVSM = false;
		
		// 编号 1-100、但是为了方便编程、初始化大小是 MAX_HSM_COUNT + 1
		this.hsmInfoList = new ArrayList<HSMInfo>(MAX_HSM_COUNT+1);
		this.poolSize = 0;
		// Filling with nulls gives the list 101 real elements, so get and set on indexes 1 to 100
		// work without growing it; a list with capacity but no elements would throw on set.
		for (int i = 0; i <= MAX_HSM_COUNT; i++) {
			this.hsmInfoList.add(null);
		}
	}
	
	/**
	 * Runs the default constructor first so the defaults and the empty device table exist, then
	 * stores the three passwords as given.
	 */
	public Config(String loginPassFromApi, String keyStorePassFromApi, String trustStorePassFromApi) {
		this();
		this.loginPassFromApi = loginPassFromApi;
		this.keyStorePassFromApi = keyStorePassFromApi;
		this.trustStorePassFromApi = trustStorePassFromApi;
	}
	
	public String getConfigFilePath() {
		return configFilePath;
	}

	public void setConfigFilePath(String configFilePath) {
		this.configFilePath = configFilePath;
	}

	public int getDevice() {
		return device;
	}
	
	public void setDevice(int device) {
		// Only device types 1, 2 and 3 are accepted; the default from ConfigConst is 1.
		if (1 == device || 2 == device || 3 == device) {
			this.device = device;
		} else {
			throw new IllegalArgumentException("Unsupported device type : " + device);
		}
	}
	
	public int getPackageSize() {
		return packageSize;
	}
	
	/**
	 * 设置数据包大小
	 */
	public void setPackageSize(int packageSize){
		this.packageSize = packageSize;
	}

	public int getLevel() {
		return level;
	}

	public String getLogFile() {
		return logFile;
	}

	public int getMaxSize() {
		return maxSize;
	}

	public int getCount() {
		return count;
	}

	public boolean isGm0018() {
		return gm0018;
	}

	public void setGm0018(boolean gm0018) {
		this.gm0018 = gm0018;
	}

	/**
	 * Returns the stored list itself, with slot 0 and null slots included, so changes made through
	 * it alter this configuration.
	 */
	public ArrayList<HSMInfo> getHsmInfoList() {
		return hsmInfoList;
	}

	public int getPoolSize() {
		return poolSize;
	}
	
	public String getLoginPassFromApi() {
		return loginPassFromApi;
	}

	public String getKeyStorePassFromApi() {
		return keyStorePassFromApi;
	}

	public String getTrustStorePassFromApi() {
		return trustStorePassFromApi;
	}

	public boolean isCloudVSM() {
		return cloudVSM;
	}

	public void setCloudVSM(boolean cloudVSM) {
		this.cloudVSM = cloudVSM;
	}

	public void setLogInfo(int level, String logFile, int maxSize, int count) {
		// All four values are checked before any is stored, so a rejected call leaves the old log
		// settings intact; level must not be negative, and maxSize and count must each be 1 to
		// 100.
		if (level < 0) {
			throw new IllegalArgumentException("Illegal level : " + level);
		}
		if (logFile == null || logFile.length() == 0) {
			throw new IllegalArgumentException("Illegal logFile : null");
		}
		if (maxSize < 1 || maxSize > 100) {
			throw new IllegalArgumentException("Illegal maxSize : " + maxSize + ", should be 1-100");
		}
		if (count < 1 || count > 100) {
			throw new IllegalArgumentException("Illegal count : " + count + ", should be 1-100");
		}
		this.level = level;
		this.logFile = logFile;
		this.maxSize = maxSize;
		this.count = count;
	}
	
	public void setLogInfo(String logFile) {
		if (logFile == null || logFile.length() == 0) {
			throw new IllegalArgumentException("Illegal logFile : null");
		}
		this.logFile = logFile;
	}
	
	public void setPoolSize(int poolSize) {
		// Accepts 0 to 128 inclusive; the constructor starts it at 0.
		if (poolSize < 0 || poolSize > 128) {
			throw new IllegalArgumentException("Illegal poolSize : " + poolSize + ", should be 0-128");
		}
		this.poolSize = poolSize;
	}
	
	/**
	 * 增加密码机
	 */
	public boolean addHsmInfo(HSMInfo hsmInfo) throws ConfigException {
		if (hsmInfo == null) {
			throw new IllegalArgumentException("HSMInfo should not be null");
		}
		
		// Scans slots from 1 upward and puts the entry in the first null slot, writing that slot
		// number back into the entry. Only slots before the first empty one are compared by IP,
		// case-insensitively, and a match there returns false with nothing stored.
		int i = 1;
		for (; i <= MAX_HSM_COUNT; i++) {
			HSMInfo tmpInfo = hsmInfoList.get(i);
			if (tmpInfo == null) {
				hsmInfoList.set(i, hsmInfo);
				hsmInfo.setIndex(i);
				break;
			} else {
				if (tmpInfo.getIp().equalsIgnoreCase(hsmInfo.getIp())) {   
					//相同IP已经存在,不增加
					return false;
				}
			}
		}
		
		// i reaches MAX_HSM_COUNT + 1, which equals the list size, only when the loop found
		// neither a free slot nor a matching IP; e.g. with all 100 slots holding other IPs, i ends
		// at 101 and the exception is thrown.
		if (i == hsmInfoList.size()) {
			throw new ConfigException("The number of devices reaches the maximum[" + MAX_HSM_COUNT + "] limit ");
		}
		
		return true;
	}
	
	/**
	 * 设置密码机信息
	 */
	public boolean setHsmInfo(HSMInfo hsmInfo) throws ConfigException{
		if (hsmInfo == null) {
			throw new IllegalArgumentException("HSMInfo should not be null");
		}
		// The entry must already carry its own index, and values above MAX_HSM_COUNT are rejected
		// before the list is touched.
		Integer index = hsmInfo.getIndex();
		if (index == null) {
			throw new IllegalArgumentException("HSMInfo's index should be set");
		}
		if (index > MAX_HSM_COUNT) {
			throw new IllegalArgumentException("HSMInfo's index should be 1-" + MAX_HSM_COUNT);
		}
		
		// Any stored entry with the same IP, compared case-insensitively, makes the call return
		// false with nothing replaced; otherwise the slot at the entry's index is overwritten
		// whatever it held.
		for (int i = 1; i <= MAX_HSM_COUNT; i++) {
			HSMInfo tmpInfo = hsmInfoList.get(i);
			if (tmpInfo != null) {
				if (tmpInfo.getIp().equalsIgnoreCase(hsmInfo.getIp())) {
					return false;
				}
			}
		}

		hsmInfoList.set(index, hsmInfo);
		return true;
	}
	
	/**
	 * 删除HSM设备
	 */
	public void delHsmInfo(int index) throws ConfigException {
		if (index < 1 || index > MAX_HSM_COUNT) {
			throw new IllegalArgumentException("index should be 1 - " + MAX_HSM_COUNT + ", but is " + index);
		}
		HSMInfo info = hsmInfoList.get(index);
		// An empty slot is reported as a ConfigException rather than ignored.
		if (info == null) {
			throw new ConfigException("HSM" + index + "is null");
		} else {
			hsmInfoList.set(index, null);
		}
	}
	
	/**
	 * 得到可用的密码机列表（排除状态为 2、3 的密码机）
	 */
	public List<HSMInfo> getUsefulHsmList(){
		List<HSMInfo> hsmlist = new ArrayList<HSMInfo>();
		// Walks slots 1 to MAX_HSM_COUNT in order, skipping empty slots and entries whose status
		// is 2 or 3. The result is a new list, so adding to or removing from it does not change
		// the table.
		for (int i = 1; i <= MAX_HSM_COUNT; i++) {
			HSMInfo hsmInfo = hsmInfoList.get(i);
			if (hsmInfo == null) {
				continue;
			} else {
				int status = hsmInfo.getStatus();
				if(status != 2 && status != 3){
					hsmlist.add(hsmInfo);
				}
			}
		}
		return hsmlist;
	}

	@Override
	public String toString() {
		// The three API passwords, packetSize, gm0018 and cloudVSM are left out of this text.
		return "Config{" +
				"configFilePath='" + configFilePath + '\'' +
				", device=" + device +
				", level=" + level +
				", logFile='" + logFile + '\'' +
				", maxSize=" + maxSize +
				", count=" + count +
				", hsmInfoList=" + hsmInfoList +
				", poolSize=" + poolSize +
				'}';
	}
}
