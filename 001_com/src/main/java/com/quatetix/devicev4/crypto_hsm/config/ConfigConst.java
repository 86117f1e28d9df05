/*
 * Default values and limits that Config inherits. Config takes its starting device type and log
 * level, size, count and path from here, and sizes its device table by MAX_HSM_COUNT.
 */
package com.quatetix.devicev4.crypto_hsm.config;

import java.io.File;

/**  
  * @Description: 配置信息
  *
  */
public class ConfigConst {
	public static final int  DEFAULT_DEV_NAME = 1;
	public static final boolean DEFAULT_IS_SSL = false;
	public static final int DEFAULT_CONNECT_TIMEOUT = 10;
	public static final int DEFAULT_SERVICE_TIMEOUT = 30;
	public static final int DEFAULT_CONNECT_POOLSIZE = 10;
	public static final int DEFAULT_CONN_PORT = 8008;
	public static final boolean DEFAULT_SSL_LOG = false;
	public static final int DEFAULT_LOG_LEVEL = 1;
	public static final int DEFAULT_LOG_SIZE = 100;
	public static final int DEFAULT_LOG_COUNT = 10;
	/**
	 * Built with the platform separator, so on Unix it reads ./CryptoLog/swsds.log, relative to
	 * the working directory.
	 */
	public static final String DEFAULT_LOG_PATH = "." + File.separatorChar + "CryptoLog" + File.separatorChar
			+ "swsds.log";
	public static final int MAX_HSM_COUNT = 100;
	public static final String DEFAULT_INI_FILE = "swsds.ini";
	public static final String WIN_DEFAULT_DIR = "c:\\windows\\system32\\drivers\\etc\\";
	public static final String UNIX_DEFAULT_DIR = "/etc/";
}
