/*
 * Creates and holds a single process-wide ISDSCrypto device, built by a factory class loaded by
 * name through reflection. Each getInstance overload uses double-checked locking on the class
 * monitor. The first successful call chooses a factory class, either the default or the one given,
 * and forwards its own arguments to the matching ISDSCryptoFactory.getInstance overload. After
 * that every overload returns the same object and ignores its arguments. getExistInstance reads
 * the field without creating anything, and releaseInstance clears the field and destroys the old
 * device, so a later getInstance builds a new one.
 */
package com.quatetix.devicev4;

import com.quatetix.devicev4.api.CryptoException;
import com.quatetix.devicev4.api.ISDSCrypto;
import com.quatetix.devicev4.api.ISDSCryptoFactory;
import com.quatetix.devicev4.api.ISDSCryptoInternal;
import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.bean.HSMInfo;
import com.quatetix.devicev4.log.CryptoLogger;
import java.util.logging.Level;
import java.util.logging.Logger;

import java.io.InputStream;
import java.util.List;

/**
 * 通过反射的机制生成加密机处理类的对象。<br>
 */
public class SwxaDeviceFactory {
    /**
     * Shared logging channel; the creation paths log the chosen factory, and the config file where
     * one is given, only when FINE is enabled.
     */
    private static Logger logger = CryptoLogger.logger;
    /**
     *  单实例对象
     */
    private static volatile ISDSCrypto instance = null;

    /**
     * 默认的工厂类名
     */
    private static volatile String DEVICE_FACTORY_NAME = "com.quatetix.devicev4.crypto_hsm.SDSCryptoFactory";


    /**
     * 为返回已被初始化的单实例。<br>
     *
     * @return  单实例对象
     */
    public static ISDSCrypto getExistInstance() {
        // Returns null before the first successful getInstance and after releaseInstance, and
        // never triggers creation.
        return instance;
    }

    /**
     * 创建或获取与加密机系统兼容的设备处理类的对象。<br>
     * <ul>
     * <li>首次调用该方法时创建单实例对象，后续调用时直接返回单实例对象。</li>
     * <li>默认创建的第一个设备为正在使用的设备。</li>
     * </ul>
     *
     * @return  设备处理类的对象
     * @throws CryptoException  当设备处理类对象创建遇到问题时，异常将被抛出，请仔细阅读相应的异常信息.
     */
    public static ISDSCrypto getInstance() throws CryptoException {
        // This fast path takes no lock; the volatile field makes a fully assigned device visible
        // to threads that skip the lock.
        if (null == instance) {
            //单实例对象(后)
            synchronized (SwxaDeviceFactory.class) {
                // The second null test inside the lock keeps two threads that both saw null from
                // creating two devices.
                if (null == instance) {
                    // If the factory throws CryptoException the field stays null, so the next call
                    // tries creation again.
                    instance = getCryptoFactory(DEVICE_FACTORY_NAME).getInstance();
                    if (logger.isLoggable(Level.FINE)) {
                        logger.info("deviceFactoryName=" + DEVICE_FACTORY_NAME);
                    }
                }
            }
        }
        return instance;
    }

    /**
     * 创建或获取与加密机系统兼容的设备处理类的对象。<br>
     * <ul>
     * <li>首次调用该方法时创建单实例对象，后续调用时直接返回单实例对象。</li>
     * <li>默认创建的第一个设备为正在使用的设备。</li>
     * </ul>
     *
     * @param deviceFactoryName 设备处理类实现类的名称
     * @return                  设备处理类的对象
     * @throws CryptoException  当设备处理类对象创建遇到问题时，异常将被抛出，请仔细阅读相应的异常信息.
     */
    public static ISDSCrypto getInstance(String deviceFactoryName) throws CryptoException {
        // Unlike the overloads that take a config file, this one gives a null or empty name no
        // default; the name goes straight to Class.forName.
        if (null == instance) {
            //单实例对象(后)
            synchronized (SwxaDeviceFactory.class) {
                if (null == instance) {
                    if (logger.isLoggable(Level.FINE)) {
                        logger.info("deviceFactoryName=" + deviceFactoryName);
                    }
                    instance = getCryptoFactory(deviceFactoryName).getInstance();
                }
            }
        }
        return instance;
    }

    /**
     * 创建或获取与加密机系统兼容的设备处理类的对象。<br>
     * <ul>
     * <li>首次调用该方法时创建单实例对象，后续调用时直接返回单实例对象。</li>
     * <li>默认创建的第一个设备为正在使用的设备。</li>
     * </ul>
     *
     * @param deviceFactoryName 设备处理类实现类的名称
     * @param userConfigFile    用户配置文件
     * @return                  设备处理类的对象
     * @throws CryptoException  当设备处理类对象创建遇到问题时，异常将被抛出，请仔细阅读相应的异常信息.
     */
    public static ISDSCrypto getInstance(String deviceFactoryName, String userConfigFile) throws CryptoException {
        if (null == instance) {
            //单实例对象(后)
            synchronized (SwxaDeviceFactory.class) {
                if (null == instance) {

                    // A null or empty name falls back to DEVICE_FACTORY_NAME.
                    if (null == deviceFactoryName || deviceFactoryName.length() == 0) {
                        //无"deviceFactory"属性值
                        deviceFactoryName = DEVICE_FACTORY_NAME;
                    }
                    if (logger.isLoggable(Level.FINE)) {
                        logger.info("deviceFactoryName=" + deviceFactoryName);
                        logger.info("userConfigFile=" + userConfigFile);
                    }
                    // The config file path is handed to the factory as given; this class does not
                    // check it.
                    instance = getCryptoFactory(deviceFactoryName).getInstance(userConfigFile);
                }
            }
        }
        return instance;
    }

    /**
     * 创建或获取与加密机系统兼容的设备处理类的对象。<br>
     * <ul>
     * <li>首次调用该方法时创建单实例对象，后续调用时直接返回单实例对象。</li>
     * </ul>
     *
     * @param is                用户配置文件的输入流
     * @return                  设备处理类的对象
     * @throws CryptoException  当设备处理类对象创建遇到问题时，异常将被抛出，请仔细阅读相应的异常信息.
     */
    public static ISDSCrypto getInstance(InputStream is) throws CryptoException {
        // The stream is checked before the singleton test, so a null stream throws even when a
        // device already exists. A non-null stream is ignored once a device exists, and it is not
        // closed here.
        if (null == is) {
            throw new CryptoException("iniInputStream cannot be null.");
        }
        if (null == instance) {
            //单实例对象(后)
            synchronized (SwxaDeviceFactory.class) {
                if (null == instance) {
                    instance = getCryptoFactory(DEVICE_FACTORY_NAME).getInstance(is);
                }
            }
        }
        return instance;
    }

    /**
     * 创建或获取与加密机系统兼容的设备处理类的对象。<br>
     * <ul>
     * <li>首次调用该方法时创建单实例对象，后续调用时直接返回单实例对象。</li>
     * <li>默认创建的第一个设备为正在使用的设备。</li>
     * </ul>
     *
     * @param phyIP                 加密机的对外服务IP地址。
     * @param phyPort               加密机的对外服务端口号。
     * @param logicNumTemplateInfo  逻辑设备容量模板名称。
     * @return                      设备处理类的对象
     * @throws CryptoException      当设备处理类对象创建遇到问题时，异常将被抛出，请仔细阅读相应的异常信息.
     */
    public static ISDSCrypto getInstance(String phyIP, String phyPort, String logicNumTemplateInfo) throws CryptoException {
        if (null == instance) {
            //单实例对象(后)
            synchronized (SwxaDeviceFactory.class) {
                if (null == instance) {
                    // The IP, port and template name reach the default factory only when no device
                    // exists yet.
                    instance = getCryptoFactory(DEVICE_FACTORY_NAME).getInstance(phyIP, phyPort, logicNumTemplateInfo);
                    if (logger.isLoggable(Level.FINE)) {
                        logger.info("deviceFactoryName=" + DEVICE_FACTORY_NAME);
                    }
                }
            }
        }
        return instance;
    }

    /**
     * 创建或获取与加密机系统兼容的设备处理类的对象。<br>
     * <ul>
     * <li>首次调用该方法时创建单实例对象，后续调用时直接返回单实例对象。</li>
     * <li>默认创建的第一个设备为正在使用的设备。</li>
     * </ul>
     *
     * @param deviceFactoryName     设备处理类实现类的名称
     * @param phyIP                 加密机的对外服务IP地址。
     * @param phyPort               加密机的对外服务端口号。
     * @param logicNumTemplateInfo  逻辑设备容量模板名称。
     * @return                      设备处理类的对象
     * @throws CryptoException      当设备处理类对象创建遇到问题时，异常将被抛出，请仔细阅读相应的异常信息.
     */
    public static ISDSCrypto getInstance(String deviceFactoryName, String phyIP, String phyPort, String logicNumTemplateInfo) throws CryptoException {
        if (null == instance) {
            //单实例对象(后)
            synchronized (SwxaDeviceFactory.class) {
                // Creation works as in the three-argument overload but uses a caller-chosen
                // factory class, and a null name gets no default.
                if (null == instance) {
                    if (logger.isLoggable(Level.FINE)) {
                        logger.info("deviceFactoryName=" + deviceFactoryName);
                    }
                    instance = getCryptoFactory(deviceFactoryName).getInstance(phyIP, phyPort, logicNumTemplateInfo);
                }
            }
        }
        return instance;
    }

    /**
     * 创建或获取与加密机系统兼容的设备处理类的对象。<br>
     * <ul>
     * <li>首次调用该方法时创建单实例对象，后续调用时直接返回单实例对象。</li>
     * <li>默认创建的第一个设备为正在使用的设备。</li>
     * </ul>
     *
     * @param deviceFactoryName     设备处理类实现类的名称
     * @param userConfigFile        用户配置文件
     * @param phyIP                 加密机的对外服务IP地址。
     * @param phyPort               加密机的对外服务端口号。
     * @param logicNumTemplateInfo  逻辑设备容量模板名称。
     * @return                      设备处理类的对象
     * @throws CryptoException      当设备处理类对象创建遇到问题时，异常将被抛出，请仔细阅读相应的异常信息.
     */
    public static ISDSCrypto getInstance(String deviceFactoryName, String userConfigFile, String phyIP, String phyPort, String logicNumTemplateInfo) throws CryptoException {
        if (null == instance) {
            //单实例对象(后)
            synchronized (SwxaDeviceFactory.class) {
                if (null == instance) {
                    // Applies the same default-name rule as the two-argument config-file overload.
                    if (null == deviceFactoryName || deviceFactoryName.length() == 0) {
                        //无"deviceFactory"属性值
                        deviceFactoryName = DEVICE_FACTORY_NAME;
                    }
                    if (logger.isLoggable(Level.FINE)) {
                        logger.info("deviceFactoryName=" + deviceFactoryName);
                        logger.info("userConfigFile=" + userConfigFile);
                    }
                    // All four settings are forwarded together to the factory's matching
                    // four-argument overload.
                    instance = getCryptoFactory(deviceFactoryName).getInstance(userConfigFile, phyIP, phyPort, logicNumTemplateInfo);
                }
            }
        }
        return instance;
    }

    /**
     * 创建或获取与加密机系统兼容的设备处理类的对象。<br>
     * <ul>
     * <li>首次调用该方法时创建单实例对象，后续调用时直接返回单实例对象。</li>
     * <li>默认创建的第一个设备为正在使用的设备。</li>
     * </ul>
     *
     * @param hsmInfo   HSM信息
     * @param index     HSm 逻辑序号
     * @return          设备处理类的对象
     * @throws CryptoException  当设备处理类对象创建遇到问题时，异常将被抛出，请仔细阅读相应的异常信息.
     */
    public static ISDSCrypto getInstance(HSMInfo hsmInfo, int index) throws CryptoException {
        if (null == instance) {
            //单实例对象(后)
            synchronized (SwxaDeviceFactory.class) {
                if (null == instance) {
                    // The factory decides how hsmInfo and index are used; this class only forwards
                    // them.
                    instance = getCryptoFactory(DEVICE_FACTORY_NAME).getInstance(hsmInfo, index);
                }
            }
        }
        return instance;
    }

    /**
     * 创建或获取与加密机系统兼容的设备处理类的对象。<br>
     * <ul>
     * <li>首次调用该方法时创建单实例对象，后续调用时直接返回单实例对象。</li>
     * <li>默认创建的第一个设备为正在使用的设备。</li>
     * </ul>
     *
     * @param hsmList  HSM信息列表
     * @param index    HSm 逻辑序号
     * @return         设备处理类的对象
     * @throws CryptoException  当设备处理类对象创建遇到问题时，异常将被抛出，请仔细阅读相应的异常信息.
     */
    public static ISDSCrypto getInstance(List<HSMInfo> hsmList, int index) throws CryptoException {
        if (null == instance) {
            synchronized (SwxaDeviceFactory.class) {
                if (null == instance) {
                    // The list is passed through unchecked; the factory handles an empty or null
                    // list.
                    instance = getCryptoFactory(DEVICE_FACTORY_NAME).getInstance(hsmList, index);
                }
            }
        }
        return instance;
    }

    /**
     * 创建或获取与加密机系统兼容的设备处理类的对象。<br>
     * <ul>
     * <li>首次调用该方法时创建单实例对象，后续调用时直接返回单实例对象。</li>
     * <li>默认创建的第一个设备为正在使用的设备。</li>
     * </ul>
     *
     *
     * @param index             HSm 逻辑序号
     * @return                  设备处理类的对象
     * @throws CryptoException  当设备处理类对象创建遇到问题时，异常将被抛出，请仔细阅读相应的异常信息.
     */
    public static ISDSCrypto getInstance(int index) throws CryptoException {
        if (null == instance) {
            synchronized (SwxaDeviceFactory.class) {
                if (null == instance) {
                    // Only the index is forwarded to the default factory.
                    instance = getCryptoFactory(DEVICE_FACTORY_NAME).getInstance(index);
                }
            }
        }
        return instance;
    }

    /**
     * 用于对单实例对象的销毁。<br>
     */
    public static synchronized void releaseInstance() {
        // This method is synchronized on the same class monitor as the creation blocks, so a
        // release cannot interleave with a creation in progress. The field is cleared before the
        // old device is destroyed, so the next getInstance creates a fresh device even when
        // destroyCrypto fails.
        ISDSCrypto old = instance;
        instance = null;
        if (null != old) {
            // Destroying requires the object to implement ISDSCryptoInternal; any other
            // implementation fails the cast with ClassCastException after the field is already
            // null.
            try {
                ((ISDSCryptoInternal)old).destroyCrypto();
            } catch (CryptoException e) {
                // A failed destroy is logged and printed but not rethrown, so releaseInstance
                // never passes on a CryptoException.
                if (logger.isLoggable(Level.SEVERE)) {
                    logger.severe("Device initialization failed:"+e.getMessage());
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * 创建设备工厂类的实例，方便调用设备处理类<br>
     */
    private static ISDSCryptoFactory getCryptoFactory(String factoryName) throws CryptoException {
        // Loads the named class with Class.forName and creates it through newInstance, which needs
        // an accessible no-argument constructor.
        Class cls = null;
        Object cryptoFactoryImpl = null;
        try {
            cls = Class.forName(factoryName);
        } catch (ClassNotFoundException e) {
            if (logger.isLoggable(Level.SEVERE)) {
                logger.severe("Reflex class railed:cannot find["+factoryName+"]class"+e.getMessage());
            }
            // A missing class is reported without the original exception as its cause, unlike the
            // instantiation failures below.
            throw new CryptoException("Reflex class railed:cannot find["+factoryName+"]class"+e.getMessage());
        }
        try {
            // Class.newInstance also passes on any exception thrown by the constructor itself, and
            // such exceptions are not caught here.
            cryptoFactoryImpl = cls.newInstance();
        } catch (InstantiationException e) {
            if (logger.isLoggable(Level.SEVERE)) {
                logger.severe("Instantiate factory failed:["+factoryName+"]"+e.getMessage());
            }
            throw new CryptoException("Instantiate factory failed:["+factoryName+"]"+e.getMessage(), e);
        } catch (IllegalAccessException e) {
            if (logger.isLoggable(Level.SEVERE)) {
                logger.severe("Instantiate factory failed:["+factoryName+"]"+e.getMessage());
            }
            throw new CryptoException("Instantiate factory failed:["+factoryName+"]"+e.getMessage(), e);
        }
        // A class that does not implement ISDSCryptoFactory fails this cast with
        // ClassCastException, which is not turned into a CryptoException.
        return (ISDSCryptoFactory)cryptoFactoryImpl;
    }
}
