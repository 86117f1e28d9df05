/*
 * Builds the `Config` used by the crypto device layer, either by reading a swsds.ini file (found
 * by a fixed search or given as a path or stream) or directly from `HSMInfo` objects or a device
 * code. File reading goes through one chain: the path overload records the file path and opens a
 * stream, and the stream overload parses the INI. The INI is then read in a set order: the
 * `[ErrorLog]` section, then `[Device]`, then connection pool, timeout, SSL and `[HSM1]` to
 * `[HSM100]`. Passwords passed in by the caller take priority over the ones in the file. Each call
 * creates and returns a new `Config`.
 */
package com.quatetix.devicev4.crypto_hsm.config;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.bean.HSMInfo;
import com.quatetix.devicev4.log.CryptoLogger;
import com.quatetix.devicev4.util.JIniFile;
import com.quatetix.devicev4.util.JarUtil;
import java.util.logging.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Vector;

/**
 * 配置文件获取工厂类
 */
public class ConfigFactory {

    /**
     * Shared by all static methods; it is the same logger object that `CryptoLogger.initLogger`
     * configures, so its level follows the most recently loaded config.
     */
    private static Logger logger = CryptoLogger.logger;


    /**
     * 按约定规则查找 swsds.ini 文件，获取Config
     *
     * @return Config
     * @throws ConfigException
     */
    public static Config getConfig(String loginPass, String keyStorePass, String trustStorePass) throws ConfigException {

        // This can be null when no file is found; the path overload then searches once more and
        // fails with `ConfigException` "Not found swsds.ini".
        String configFilePath = findConfigFilePath();

        return getConfig(configFilePath, loginPass, keyStorePass, trustStorePass);
    }

    /**
     * 读取指定 swsds.ini 文件
     *
     * @param configFilePath swsds.ini 文件路径
     * @param loginPass      登录密码
     * @param keyStorePass   认证KeyStore的密码
     * @param trustStorePass 可信任KeyStore的密码
     * @return
     * @throws ConfigException
     */
    public static Config getConfig(String configFilePath, String loginPass, String keyStorePass, String trustStorePass) throws ConfigException {
        // The three passwords are held on `Config` so that `initHSM` can prefer them over the
        // keystorepassword, trustkeystorepassword and passwd values in the file.
        Config config = new Config(loginPass, keyStorePass, trustStorePass);
        // A null `configFilePath` is accepted here and resolved by the fixed search inside
        // `loadConfig`.
        loadConfig(config, configFilePath);
        return config;
    }


    /**
     * 通过流获取配置
     *
     * @param inputStream
     * @param loginPass
     * @param keyStorePass
     * @param trustStorePass
     * @return
     * @throws ConfigException
     */
    public static Config getConfig(InputStream inputStream, String loginPass, String keyStorePass, String trustStorePass) throws ConfigException {
        // No config file path is recorded on this route, unlike the path overload, so the path
        // logging and the resolution of `$` keystore paths in `initHSM` see whatever `Config`
        // holds by default.
        Config config = new Config(loginPass, keyStorePass, trustStorePass);
        loadConfig(config, inputStream);

        return config;
    }

    /**
     * 获取配置
     *
     * @param hsmInfo  ，HSMInfo
     * @param poolSize 连接池大小，同时设置到HSMInfo中
     * @return
     * @throws ConfigException
     */
    public static Config getConfig(HSMInfo hsmInfo, int poolSize) throws ConfigException {

        // No file is read; the logger is set up from a fresh `Config` carrying no `[ErrorLog]`
        // values from any INI.
        Config config = new Config();

        //读取日志等级
        CryptoLogger.initLogger(config);

        config.setPoolSize(poolSize);
        // The pool size is written to both the config and the `HSMInfo`, so both report the same
        // value.
        hsmInfo.setPoolSize(poolSize);
        config.setHsmInfo(hsmInfo);

        return config;
    }


    /**
     * 通过多个HSMInfo获取配置
     *
     * @param hsmInfos 多个服务信息
     * @param poolSize 连接池大小，同时设置到每个HSMInfo中
     * @return Config
     * @throws ConfigException
     */

    public static Config getConfig(List<HSMInfo> hsmInfos, int poolSize) throws ConfigException {

        // `Vector.contains` compares with `HSMInfo.equals`, so "duplicate" means whatever that
        // equals decides; the list is only used for this check.
        Vector<HSMInfo> exitsService = new Vector<>(hsmInfos.size());
        for (HSMInfo info : hsmInfos) {
            if (exitsService.contains(info)) {
                throw new IllegalArgumentException("There are duplicate HSMInfos ");
            }
            // Pool sizes are written while scanning, so if a duplicate appears later, the earlier
            // entries have already had their pool size changed before the exception is thrown.
            info.setPoolSize(poolSize);
            exitsService.add(info);
        }


        Config config = new Config();

        CryptoLogger.initLogger(config);

        config.setPoolSize(poolSize);


        // Every distinct entry is handed to the config in list order, after the whole list has
        // passed the duplicate check.
        for (HSMInfo hsmInfo : hsmInfos) {
            config.setHsmInfo(hsmInfo);
        }

        return config;
    }


    /**
     * 通过设备类型获取GM Config
     *
     * @param device
     * @return
     */
    public static Config getConfig(int device) throws ConfigException {

        //检查设备类型是否合法（2：LIB，3：SKF）
        if(device!=2 && device!=3){
            //非法设备类型
            throw new IllegalArgumentException("Device type must be LIB or SKF ");
        }

        // Only codes 2 and 3 reach this point; the `Config` holds the device code and nothing from
        // a file.
        Config config = new Config();

        config.setDevice(device);

        CryptoLogger.initLogger(config);


        return config;
    }


    /**
     * 通过内部约定规则查找配置文件路径
     *
     * @return
     * @see Config#getConfigFilePath()
     */
    private static String findConfigFilePath() {
        // The first candidate is swsds.ini next to the jar that holds `JarUtil`.
        String jarPath = new JarUtil(JarUtil.class).getJarPath();

        //在当前JAR路径下，是否存在swsds.ini
        String configFilePath = jarPath + File.separatorChar + "swsds.ini";
        // Search order: the jar directory, then the working directory, then the OS default
        // location, then the QUATETIX.SWSDS.PATH system property. The first existing file wins. If
        // none exists, null is returned.
        if (new File(configFilePath).exists()) {
            return configFilePath;
        } else {
            //当前路径
            configFilePath = "." + File.separatorChar + "swsds.ini";
            if (new File(configFilePath).exists()) {
                return configFilePath;
            }
        }

        //如果当前JAR路径没有swsds.ini，判断操作系统类型，寻找配置文件
        String os = System.getProperty("os.name").toLowerCase();
        //windows下配置文件路径
        if (os.startsWith("windows")) {
            // When the OS name matches neither branch (for example "mac os x"), `configFilePath`
            // still holds "./swsds.ini", which was already found missing, so the check below fails
            // and the system property is tried next.
            configFilePath = "c:\\windows\\system32\\drivers\\etc\\swsds.ini";
        }

        //linux、aix下配置文件路径
        else if (os.startsWith("linux") || os.startsWith("aix")) {
            configFilePath = "/etc/swsds.ini";
        }

        if (new File(configFilePath).exists()) {
            return configFilePath;
        }

        //获取系统属性中申明的文件路径
        if (System.getProperty("QUATETIX.SWSDS.PATH", null) != null) {
            // The property path is used only if it names an existing file; otherwise the search
            // ends with null.
            configFilePath = System.getProperty("QUATETIX.SWSDS.PATH", null);
            if (new File(configFilePath).exists()) {
                return configFilePath;
            }
        }

        //返回null。
        return null;
    }


    /**
     * 通过配置文件地址加载配置文件
     * 要求配置文件具有可读权限
     *
     * @param config
     * @param configFilePath
     * @throws ConfigException
     */
    private static void loadConfig(Config config, String configFilePath) throws ConfigException {

        // A caller that passes a null path gets the same fixed search as the no-path `getConfig`.
        if (configFilePath == null) {
            //如果为null，那么默认调用findConfigFilePath()方法寻找路径
            configFilePath = findConfigFilePath();
        }

        if (configFilePath == null) {
            throw new ConfigException("Not found swsds.ini");
        }

        // The path is recorded before parsing, because `initLogger` logs it and `initHSM` passes
        // it to `getEnvPath` for keystore paths that contain `$`.
        config.setConfigFilePath(configFilePath);
        // try-with-resources closes the file stream after parsing, whether parsing returns
        // normally or throws `ConfigException`.
        try (InputStream iniInputStream = new FileInputStream(configFilePath)) {
            loadConfig(config, iniInputStream);
        } catch (FileNotFoundException e) {
            throw new ConfigException("Config file[" + configFilePath + "] is not found", e);
        } catch (IOException ignored) {
        }

    }


    /**
     * 通过流加载配置文件
     *
     * @param config
     * @param iniInputStream
     * @throws ConfigException
     */
    private static void loadConfig(Config config, InputStream iniInputStream) throws ConfigException {

        logger.info("-> ConfigFile.loadHSMConfig(iniInputStream)...");

        if (iniInputStream == null) {
            throw new ConfigException("Config input stream is null");
        }

        // The three `init` calls below must keep this order. `initHSM` reads the device code and
        // the cloud VSM flag that `initDevice` sets, and the logger is configured first so that
        // later messages follow the file's log level.
        JIniFile iniFile = new JIniFile(iniInputStream);

        //log，最先初始化
        initLogger(config, iniFile);

        //初始化交互设备
        initDevice(config, iniFile);

        //初始化HSM，SSL相关参数
        initHSM(config, iniFile);

        logger.info("-> ConfigFile.loadHSMConfig(iniInputStream) end");

    }


    /**
     * 初始化[Device]节点
     *
     * @param iniFile
     */
    private static void initDevice(Config config, JIniFile iniFile) throws ConfigException {
        /*
        --------------------------------------------------
        [Device]
        device = HSM
        package= 1
        --------------------------------------------------
        * 产品类型：[Device]下配置项目为device：
        *              CMD或HSM 对应设备类型1
        *              LIB或CARD 对应设备类型2
        *              SOF 对应设备类型0
        *              SKF 对应设备类型3
         * 调用的接口类型：package：
         *              默认为1，最大为2
        */

        //产品类型
        String deviceName = iniFile.ReadString("Device", "device", null);


        // A missing, empty or whitespace-only device value is rejected before any mapping is
        // tried.
        if (deviceName == null || deviceName.trim().length() == 0) {
            throw new ConfigException("Please set device type in configFile");
        }

        // The names are matched case-insensitively: CMD and HSM map to 1, LIB and CARD to 2, SOF
        // to 0, and SKF to 3. Any other name throws, so no config is returned with an unknown
        // device.
        if ("CMD".equalsIgnoreCase(deviceName) || "HSM".equalsIgnoreCase(deviceName)) {
            config.setDevice(1);
        }
        else if ("LIB".equalsIgnoreCase(deviceName) || "CARD".equalsIgnoreCase(deviceName)) {
            config.setDevice(2);

            // gm0018 is read only for LIB or CARD; with any other device it stays at whatever
            // `Config` holds by default.
            String gmStr = iniFile.ReadString("Device", "gm0018", null);
            if ("1".equals(gmStr) || "true".equalsIgnoreCase(gmStr)) {
                config.setGm0018(true);
            }
        }
        //纯软件SOF
        else if ("SOF".equalsIgnoreCase(deviceName)) {
            config.setDevice(0);
        } else if ("SKF".equalsIgnoreCase(deviceName)) {
            config.setDevice(3);
        } else {
            logger.severe("[Device] : " + "device = " + deviceName + " not support");
            throw new ConfigException("[Device] : " + "device = " + deviceName + " not support");
        }
        logger.info("[Device] : " + "device = " + deviceName);

        // cloudvsm配置
        String cloud = iniFile.ReadString("Device", "vsm", null);
        // Only "1" or "true" (any case) enable cloud VSM; for example "yes" leaves it off, unlike
        // the SSL switches read in `initHSM`.
        if ("1".equals(cloud) || "true".equalsIgnoreCase(cloud)) {
            config.setCloudVSM(true);
        }
        logger.info("[Device] : " + "vsm = " + cloud);


        //接口类型默认为1
        int algorithmOperationPackage = iniFile.ReadInteger("Device", "package", 1);

        // Only the upper bound is applied: package = 5 is stored as 2, while 1 and 2 pass through
        // unchanged.
        if (algorithmOperationPackage > 2) {
            algorithmOperationPackage = 2;
            logger.info("Package is more than biggest, reset to " + 2);
        }

        config.setPackageSize(algorithmOperationPackage);
        logger.info("[Device] : " + "package = " + algorithmOperationPackage);

    }


    /**
     * 初始化[ErrorLog]节点
     *
     * @param config
     * @param iniFile
     * @throws ConfigException
     */
    private static void initLogger(Config config, JIniFile iniFile) throws ConfigException {
        // The defaults apply per key when a key is absent: level 1, maxsize 100, count 10, and a
        // null log file.
        String logfile = iniFile.ReadString("ErrorLog", "logfile", null);
        int level = iniFile.ReadInteger("ErrorLog", "level", 1);
        int maxsize = iniFile.ReadInteger("ErrorLog", "maxsize", 100);
        int count = iniFile.ReadInteger("ErrorLog", "count", 10);

        config.setLogInfo(level, logfile, maxsize, count);

        // The shared logger is reconfigured here, so every later message from this load uses the
        // level and file from this INI.
        CryptoLogger.initLogger(config);

        logger.fine("Config path = " + config.getConfigFilePath());
        logger.fine("[ErrorLog] : " + "log = " + logfile);
        logger.fine("[ErrorLog] : " + "level = " + level);

    }

    /**
     * 初始化[HSMx]节点，以及相关SSL配置
     *
     * @param config
     * @param iniFile
     * @throws ConfigException
     */
    private static void initHSM(Config config, JIniFile iniFile) throws ConfigException {

        /*
        --------------------------------------------------
        * [ConnectionPool]为连接池配置

          配置项目
         * poolsize：
         *      创建可使用的最大服务连接数，默认为10
        --------------------------------------------------
        */

        //连接池大小
        int poolSize = iniFile.ReadInteger("ConnectionPool", "poolsize", 10);
        logger.fine("[ConnectionPool] : " + "poolsize = " + poolSize);
        // The pool size is stored before the device check, so non-HSM devices still receive the
        // `[ConnectionPool]` value.
        config.setPoolSize(poolSize);

        //不是HSM设备，不必读取其他HSM字段
        if (config.getDevice() != 1) {
            // For devices other than 1, the timeouts, SSL settings and `[HSMx]` sections are never
            // read, and the HSM list is left untouched.
            return;
        }


        /*
        --------------------------------------------------
        [Timeout]
        connect=10
        service=30
        heartbeat=40
        * 超时时间配置，单位为秒：
        *       connect：建立连接的超时
        *       service：服务调用超时
        *       heartbeat：空闲心跳时间
                注意：三个值大小关系必须为：heartbeat>connect ；heartbeat>service
        --------------------------------------------------
        */

        //超时时间配置：建立连接的超时，单位为秒，默认10
        int conntime = iniFile.ReadInteger("Timeout", "connect", 10);
        logger.fine("[Timeout] : connect = " + conntime);
        //超时时间配置：服务调用超时，单位为秒，默认30
        int servicetime = iniFile.ReadInteger("Timeout", "service", 30);
        logger.fine("[Timeout] : service = " + servicetime);
        //超时时间配置：空闲心跳时间，单位为秒
        int beatTime = iniFile.ReadInteger("Timeout", "heartbeat", 40);
        logger.fine("[Timeout] : heartbeat = " + beatTime);

        //检查配置项是否合法
        if (beatTime <= conntime || beatTime <= servicetime) {
            // Each timeout is checked against the other two. With the defaults (connect 10,
            // service 30, heartbeat 40) this check passes; a config that sets any of them must
            // keep heartbeat above both connect and service.
            throw new ConfigException("the heatbeat time should be more than connect and service,the heatbeat is " + beatTime);
        }

        //云VSM环境下，连接池大小最大100，只能是10的整数倍
        if (config.isCloudVSM()) {
            // With cloud VSM, the pool size must be a multiple of 10 between 10 and 100; for
            // example 30 passes, while 25, 0 and 110 throw.
            if (poolSize <= 0 || poolSize > 100 || poolSize % 10 != 0) {
                throw new ConfigException("The poolSize must be 10 * N, and no more than 100");
            }
        }

        /*
        --------------------------------------------------
        * [SSL]
        * ssl：
        * 连接服务密码机启用SSL或不启用SSL的总开关
        * 默认不启用
        --------------------------------------------------
        */

        //连接服务密码机启用SSL或不启用SSL的总开关；默认不启用
        String connssl = iniFile.ReadString("SSL", "ssl", "false");
        boolean ssl;
        try {
            // The switch is on only for yes, on, true or 1 in any case; any other text, including
            // "enabled", turns SSL off.
            if (connssl.equalsIgnoreCase("yes") || connssl.equalsIgnoreCase("on") || connssl.equalsIgnoreCase("true") || connssl.equalsIgnoreCase("1")) {
                ssl = true;
            } else {
                ssl = false;
            }
        } catch (Exception e) {
            logger.severe("[SSL] : " + "ssl isn't boolean, use false");
            ssl = false;
        }
        logger.fine("[SSL] : " + "ssl = " + ssl);


        /*
        --------------------------------------------------
        * ssllog：
        *           是否显示SSL调试信息，默认为不显示
        *           开启时设置系统属性javax.net.debug=all
        --------------------------------------------------
        */

        //是否显示SSL调试信息，true则显示；false则不显示，默认
        String ssllog = iniFile.ReadString("SSL", "ssllog", "false");
        boolean sslLog;
        try {
            if (ssllog.equalsIgnoreCase("yes") || ssllog.equalsIgnoreCase("on") || ssllog.equalsIgnoreCase("true") || ssllog.equalsIgnoreCase("1")) {
                sslLog = true;
            } else {
                sslLog = false;
            }
        } catch (Exception e) {
            logger.severe("[SSL] : " + "sslLog isn't boolean,use DEFAULT_SSL_LOG:false");
            sslLog = false;
        }
        logger.fine("[SSL] : " + "ssllog = " + sslLog);

        if (sslLog) {
            // These are JVM-wide system properties, so they affect every SSL connection in the
            // process, not just this config; nothing here clears them when ssllog is later turned
            // off.
            System.setProperty("javax.net.debug", "all");
            System.setProperty("quatetix.ssl.debug.all", "true");
        }


        /*
        --------------------------------------------------
         *以下内容都是可选项

            jsseprovider
            jceprovider
            keymanagertype
            trustmanagertype
            protocol
            keystore
            keystoretype
            keystorepassword
            trustkeystore
            trustkeystoretype
            trustkeystorepassword

        --------------------------------------------------
        */

        //配置JSSE提供者类，当SSL连接时生效
        String jsseprovider = iniFile.ReadString("SSL", "jsseprovider", null);
        logger.fine("[SSL] : " + "jsseProvider = " + jsseprovider);

        //配置JCE提供者类，当SSL连接时生效
        String jceprovider = iniFile.ReadString("SSL", "jceprovider", null);
        logger.fine("[SSL] : " + "jceProvider = " + jceprovider);

        //配置SSL KeyManager类型：当SSL连接时生效
        String keymanagertype = iniFile.ReadString("SSL", "keymanagertype", null);
        logger.fine("[SSL] : " + "keyManagerType = " + keymanagertype);

        //配置SSL TrustManager类型：当SSL连接时生效
        String trustmanagertype = iniFile.ReadString("SSL", "trustmanagertype", null);
        logger.fine("[SSL] : " + "trustManagerType = " + trustmanagertype);

        //配置SSL的协议版本，如“TLSV1.2”,“TLSV1.3”,“SSLV3”等
        String protocol = iniFile.ReadString("SSL", "protocol", "TLSV1.2");
        logger.fine("[SSL] : " + "protocol = " + protocol);

        //配置密钥库（KeyStore）
        String keystore = iniFile.ReadString("SSL", "keystore", "");
        if (keystore.contains("$")) {
            // A keystore path containing `$` is rewritten by `getEnvPath`, which also receives the
            // config file path; a path without `$` is used as written.
            keystore = CryptoLogger.getEnvPath(keystore,config.getConfigFilePath());
        }
        logger.fine("[SSL] : " + "keystore = " + keystore);
        String keyStorePass = iniFile.ReadString("SSL", "keystorepassword", "");
        // A non-null keystore password from the API wins over the file. For example, with "abc"
        // from the API and "xyz" in the file, "abc" is used.
        keyStorePass = null != config.getKeyStorePassFromApi() ? config.getKeyStorePassFromApi() : keyStorePass;

        //密钥库（KeyStore）的类型
        String keystoretype = iniFile.ReadString("SSL", "keystoretype", "JKS");
        logger.fine("[SSL] : " + "keystoretype = " + keystoretype);

        //可信任的密钥库（TrustStore）的路径，这里读取的是文件路径的字符串。
        String trustkeystore = iniFile.ReadString("SSL", "trustkeystore", "");
        if (trustkeystore.contains("$")) {
            trustkeystore = CryptoLogger.getEnvPath(trustkeystore,config.getConfigFilePath());
        }
        logger.fine("[SSL] : " + "trustkeystore = " + trustkeystore);

        //可信任密钥库（TrustStore）的密码
        String trustKeyStorePass = iniFile.ReadString("SSL", "trustkeystorepassword", "");
        // The same priority applies to the trust store password: the API value replaces the file
        // value whenever it is not null.
        trustKeyStorePass = null != config.getTrustStorePassFromApi() ? config.getTrustStorePassFromApi() : trustKeyStorePass;

        //可信任密钥库（TrustStore）的类型
        String trustkeystoretype = iniFile.ReadString("SSL", "trustkeystoretype", "JKS");
        logger.fine("[SSL] : " + "trustkeystoretype = " + trustkeystoretype);

        //加密密钥库（KeyStore）的路径
        String encryptkeystore = iniFile.ReadString("SSL", "encryptkeystore", null);
        if (encryptkeystore != null && encryptkeystore.contains("$")) {
            encryptkeystore = CryptoLogger.getEnvPath(encryptkeystore,config.getConfigFilePath());
        }
        logger.fine("[SSL] : " + "encryptkeystore = " + encryptkeystore);

        //加密秘钥库（KeyStore）的密码
        String encryptkeystorepassword = iniFile.ReadString("SSL", "encryptkeystorepassword", "");

        //加密密钥库（KeyStore）的类型
        String encryptkeystoretype = iniFile.ReadString("SSL", "encryptkeystoretype", "JKS");
        logger.fine("[SSL] : " + "encryptkeystoretype = " + encryptkeystoretype);


        /*
        --------------------------------------------------
        * includeciphersuitefilter
        * excludeciphersuitefilter
        * 包含/不包含SSL加密算法套件，支持模糊查询通配符（*）
        --------------------------------------------------
        */
        String includeciphersuitefilter = iniFile.ReadString("SSL", "includeciphersuitefilter", "");
        // Each `*` becomes the regex `\w*`, so a filter of "TLS_ECDHE_*" is stored as
        // "TLS_ECDHE_\w*". Other regex characters in the filter are left as they are.
        includeciphersuitefilter = includeciphersuitefilter.replaceAll("\\*", "\\\\w*");
        logger.fine("[SSL] : " + "includeciphersuitefilter = " + includeciphersuitefilter);


        String excludeciphersuitefilter = iniFile.ReadString("SSL", "excludeciphersuitefilter", "");
        excludeciphersuitefilter = excludeciphersuitefilter.replaceAll("\\*", "\\\\w*");
        logger.fine("[SSL] : " + "excludeciphersuitefilter = " + excludeciphersuitefilter);





        /*
        --------------------------------------------------
        //ip，port为连接服务的IP与端口（服务密码机的IP与端口）。
        //passwd：登录密码机的密码
        --------------------------------------------------
        */


        for (int i = 1; i <= 100; i++) {
            // The sections HSM1 to HSM100 are probed in turn and each result is written at list
            // index i, so index 0 is never set here. `List.set` does not grow a list, so the HSM
            // list in `Config` must already reach index 100.
            String hsmStr = "HSM" + i;


            String ip = iniFile.ReadString(hsmStr, "ip", null);
            String password = iniFile.ReadString(hsmStr, "passwd", null);
            // A non-null login password from the API replaces the passwd value of every `[HSMx]`
            // section, so all devices share it.
            password = (null != config.getLoginPassFromApi()) ? config.getLoginPassFromApi() : password;
            // When a section has no port key, 8008 is used; when it has no protocol key, the
            // default below is used and is logged in hex.
            int port = iniFile.ReadInteger(hsmStr, "port", 8008);


            //密码机登陆协议
            int login_prototol = iniFile.ReadInteger(hsmStr, "protocol", 16777216);

            // A section without an ip leaves this null, and null is then stored at index i. Later
            // comparisons in the config watcher treat a null entry as "no HSM at this slot".
            HSMInfo hsmInfo = null;
            if (ip != null) {
                //密码机资料信息
                String traceString = "[" + hsmStr + "]";
                logger.info(traceString + " : " + "ip = " + ip);
                logger.info(traceString + " : " + "port = " + port);
                logger.info(traceString + " : " + "protocol = " + Integer.toHexString(login_prototol));


                //初始化hsmInfo
                hsmInfo = new HSMInfo(i, ip, port, password, conntime, servicetime, beatTime);

                //登陆协议
                hsmInfo.setLoginProtocol(login_prototol);
                hsmInfo.setPoolSize(poolSize);


                //SSL相关信息
                hsmInfo.setSsl(ssl);
                // Every HSM gets the identical SSL settings; the file has no per-section SSL keys.
                hsmInfo.setJsseProvider(jsseprovider);
                hsmInfo.setJceProvider(jceprovider);
                hsmInfo.setKeyManagerType(keymanagertype);
                hsmInfo.setTrustManagerType(trustmanagertype);
                hsmInfo.setProtocol(protocol);
                hsmInfo.setKeyStore(keystore);
                hsmInfo.setKeyStoreType(keystoretype);
                hsmInfo.setKeyStorePassword(keyStorePass);
                hsmInfo.setTrustKeyStore(trustkeystore);
                hsmInfo.setTrustKeyStoreType(trustkeystoretype);
                hsmInfo.setTrustKeyStorePassword(trustKeyStorePass);
                hsmInfo.setEncryptKeyStore(encryptkeystore);
                hsmInfo.setEncryptKeyStoreType(encryptkeystoretype);
                hsmInfo.setEncryptKeyStorePassword(encryptkeystorepassword);
                hsmInfo.setIncludeCipherSuiteFilter(includeciphersuitefilter);
                hsmInfo.setExcludeCipherSuiteFilter(excludeciphersuitefilter);

            }

            //加入到配置中去
            config.getHsmInfoList().set(i, hsmInfo);
        }
    }
}
