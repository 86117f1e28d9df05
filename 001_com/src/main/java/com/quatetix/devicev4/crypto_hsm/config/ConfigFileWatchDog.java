/*
 * Polls the swsds.ini file on a daemon `Timer` and, when its modification time moves forward,
 * reloads the file through `ConfigFactory` and applies the differences to a live `ISDSCrypto`. The
 * reload reuses the passwords given at construction time. Log settings are compared field by
 * field. HSM entries are compared slot by slot, and only for a `CMDCrypto`.
 */
package com.quatetix.devicev4.crypto_hsm.config;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.api.ISDSCrypto;
import com.quatetix.devicev4.crypto_hsm.sds.CMDCrypto;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.bean.HSMInfo;
import com.quatetix.devicev4.log.CryptoLogger;
import java.util.logging.Level;
import java.util.logging.Logger;

import java.io.File;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 检查swsds.ini文件是否更改
 */
public class ConfigFileWatchDog extends TimerTask {
	private Timer timer;
	private Logger logger = CryptoLogger.logger;
	private String configFilePath;
	private File file;
	private long delay;
	private long period;
	private ISDSCrypto crypto;

	private String loginPass;
	private String keyStorePass;
	private String trustStorePass;

	/**
	 * Holds the modification time of the last change that was acted on; it starts at the file's
	 * time when the watcher is built, so the file as it exists then does not trigger a reload.
	 */
	long lastModify = 0;
	
	/**
	 * The path must name an existing, readable regular file at construction; otherwise an
	 * `IllegalArgumentException` is thrown.
	 */
	public ConfigFileWatchDog(ISDSCrypto crypto,String path,long delay,long period
			, String loginPass, String keyStorePass, String trustStorePass){
		this.configFilePath = path;
		this.file = new File(path);
		if (!file.exists() || !file.isFile() || !file.canRead()) {
			throw new IllegalArgumentException("Read file error : " + path);
		}
		this.delay = delay;
		this.period = period;
		this.crypto = crypto;
		this.loginPass=loginPass;
		this.keyStorePass=keyStorePass;
		this.trustStorePass=trustStorePass;
		lastModify = file.lastModified();
	}
	
	public void startWatch(){
		logger.info("-> startWatch()...");

		//定时器为null，才做初始化
		if(timer == null){
			// The timer runs as a daemon thread, so it does not keep the JVM alive by itself.
			timer = new Timer("ConfigFileWatchDog",true);
		}

		if(file == null){
			file = new File(configFilePath);
		}

		// A `TimerTask` can be scheduled only once, so calling `startWatch` a second time on the
		// same instance, even after `releaseWatch`, throws `IllegalStateException`.
		timer.scheduleAtFixedRate(this, delay, period);
	}
	
	public void releaseWatch(){
		logger.info("-> releaseWatch()...");

		//如果定时器不等于null，就取消掉定时器
		if(timer != null){
			timer.cancel();
			timer = null;
		}
	}

	@Override
	public void run() {
		long timeStamp = file.lastModified();
		// Only a strictly later time triggers a reload. The stored time is updated before
		// reloading, so a reload that fails is not retried until the file changes again.
		if (timeStamp > lastModify) {
			lastModify = timeStamp;
			doOnChange();
		}
	}
	
	/**
	 * swsds.ini file change
	 * 1.log change
	 * 2.poolsize change
	 * 3.hsm change
	 */
	private void doOnChange(){
		logger.info("-> doOnChange()...");
		Config configNew;
		try {
			 // The full `ConfigFactory` path is reused, which also reconfigures the shared logger
			 // while parsing; on `ConfigException` the live configuration is left alone.
			 configNew = ConfigFactory.getConfig(this.configFilePath,loginPass,keyStorePass,trustStorePass);
		} catch (ConfigException e) {
			logger.log(Level.SEVERE, "Fail to get Config", e);
			return;
		}
		Config configOld =  crypto.getConfig();
		changeLog(configOld,configNew);
		changeHsmPool(configOld,configNew);
	}

	private void changeLog(Config configOld, Config configNew) {
		if(configNew.getLevel() != configOld.getLevel()
				|| !Objects.equals(configOld.getLogFile(), configNew.getLogFile())
				|| configNew.getMaxSize() != configOld.getMaxSize()
				|| configNew.getCount() != configOld.getCount()){
			try {
				this.crypto.setLog(configNew.getLevel(), configNew.getLogFile(), configNew.getMaxSize(), configNew.getCount());
			} catch (CryptoException e) {
				logger.log(Level.SEVERE, "Fail to set Log  ", e);
			}
		}
	}

	private void changeHsmPool(Config configOld, Config configNew) {
		if (!(this.crypto instanceof CMDCrypto)){
			return;
		}

		// For cloud VSM, judged by the old config, only the pool size is pushed and the HSM list
		// is not compared.
		if (configOld.isCloudVSM()) {
			((CMDCrypto) this.crypto).setPoolSize(configNew.getPoolSize());
		} else {
		
			List<HSMInfo> hsmInfosNew = configNew.getHsmInfoList();
			List<HSMInfo> hsmInfosOld = configOld.getHsmInfoList();
			// Slots are compared by index starting at 1, to match the HSM1 to HSMn numbering that
			// `ConfigFactory` uses for list positions.
			for (int i = 1; i < hsmInfosNew.size(); i++) {
				HSMInfo hsmInfo = hsmInfosNew.get(i);
				if (null != hsmInfo){
					HSMInfo hsmInfoOld = hsmInfosOld.get(i);
					// Only the IP is compared. A slot whose IP is unchanged is skipped even if its
					// port, password or SSL settings changed; a new or different IP is passed to
					// `setHsm`.
					if (hsmInfoOld != null && hsmInfo.getIp().equals(hsmInfoOld.getIp())) {
						continue;
					}
					try {
						this.crypto.setHsm(hsmInfo);
					} catch (Exception e) {
						logger.log(Level.SEVERE, "Fail to set HSM  ", e);
					}
				}else {
					// An HSM is removed with `delHsm(i)` only when the slot held one before and
					// the new file no longer defines it.
					if (null == hsmInfosOld.get(i)) {
						continue;
					}
					try {
						this.crypto.delHsm(i);
					} catch (Exception e) {
						logger.log(Level.SEVERE, "Fail to delete HSM  ", e);
					}
				}
			}
		}
		
		
	}
}
