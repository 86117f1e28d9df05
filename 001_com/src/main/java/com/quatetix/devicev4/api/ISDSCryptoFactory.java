package com.quatetix.devicev4.api;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.bean.HSMInfo;

import java.io.InputStream;
import java.util.List;

/**
 * SDCrypto工厂类接口
 * 
 */
public interface ISDSCryptoFactory {
	/**
	 * 创建SDSCrypto实例
	 * 
	 * @return SDSCrypto实例
	 * @throws CryptoException
	 *             异常信息
	 */
	ISDSCrypto getInstance() throws CryptoException;

	/**
	 * 创建SDSCrypto实例
	 * 
	 * @param ip
	 *            设备的ip地址
	 * @param port
	 *            设备的端口
	 * @param logPath
	 *            日志文件路径
	 * @return SDSCrypto实例
	 * @throws CryptoException
	 *             异常信息
	 */
	ISDSCrypto getInstance(String ip, String port, String logPath) throws CryptoException;

	/**
	 * 创建SDSCrypto实例
	 * 
	 * @param configXmlPath
	 *            配置文件
	 * @return SDSCrypto
	 * @throws CryptoException
	 *             异常信息
	 */
	ISDSCrypto getInstance(String configXmlPath) throws CryptoException;

	/**
	 * 创建SDSCrypto实例
	 * 
	 * @param inputStream
	 *            配置文件流
	 * @return SDSCrypto
	 * @throws CryptoException
	 *             异常信息
	 */
	ISDSCrypto getInstance(InputStream inputStream) throws CryptoException;

	/**
	 * 创建SDSCrypto实例
	 * 
	 * @param ip
	 *            设备的ip地址
	 * @param port
	 *            设备的端口
	 * @param user
	 *            登录用户名
	 * @param password
	 *            登录密码
	 * @return SDSCrypto
	 * @throws CryptoException
	 *             异常信息
	 */
	ISDSCrypto getInstance(String ip, String port, String user, String password) throws CryptoException;

	/**
	 * 创建SDSCrypto实例
	 *
	 * @param hsmInfo
	 *            设备的信息
	 * @param poolSize
	 *            池大小
	 * @return SDSCrypto
	 * @throws CryptoException
	 *             异常信息
	 */
	ISDSCrypto getInstance(HSMInfo hsmInfo, int poolSize) throws CryptoException;

	/**
	 * 创建SDSCrypto实例
	 *
	 * @param hsmInfoList
	 *            设备列表信息
	 * @param poolSize
	 *            池大小
	 * @return SDSCrypto
	 * @throws CryptoException
	 *             异常信息
	 */
	ISDSCrypto getInstance(List<HSMInfo> hsmInfoList, int poolSize) throws CryptoException;

	ISDSCrypto getInstance(int poolSize) throws CryptoException;
}
