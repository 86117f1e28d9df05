// Stand-in for the crypto SDK's network device description (com.quatetix.net.bean, missing from the
// tree): address, login password, timeouts in seconds, pool size, status and TLS settings of one device.
package com.quatetix.net.bean;

public class DeviceInfo {

    private int index;
    private String ip;
    private int port;
    private String passwd;
    private int connectTimeout = 10;
    private int serviceTimeout = 30;
    private int heartbeat = 40;
    private int poolSize = 10;
    /** 0 available, 1 unavailable, 2 closed, 3 maintenance */
    private int status = 1;

    private boolean ssl;
    private String jsseProvider;
    private String jceProvider;
    private String keyManagerType;
    private String trustManagerType;
    private String protocol;
    private String keyStoreType;
    private String keyStore;
    private String keyStorePassword;
    private String trustKeyStoreType;
    private String trustKeyStore;
    private String trustKeyStorePassword;
    private String encryptKeyStoreType;
    private String encryptKeyStore;
    private String encryptKeyStorePassword;
    private String includeCipherSuiteFilter;
    private String excludeCipherSuiteFilter;

    public DeviceInfo(int index, String ip, int port, String passwd, int connectTimeout, int serviceTimeout, int heartbeat) {
        this(ip, port, passwd, connectTimeout, serviceTimeout, heartbeat);
        this.index = index;
    }

    public DeviceInfo(String ip, int port, String passwd, int connectTimeout, int serviceTimeout, int heartbeat) {
        this.ip = ip;
        this.port = port;
        this.passwd = passwd;
        this.connectTimeout = connectTimeout;
        this.serviceTimeout = serviceTimeout;
        this.heartbeat = heartbeat;
    }

    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public String getIp() { return ip; }
    public int getPort() { return port; }
    public String getPasswd() { return passwd; }
    public int getConnectTimeout() { return connectTimeout; }
    public int getServiceTimeout() { return serviceTimeout; }
    public int getHeartbeat() { return heartbeat; }
    public int getPoolSize() { return poolSize; }
    public void setPoolSize(int poolSize) { this.poolSize = poolSize; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public boolean isSsl() { return ssl; }
    public void setSsl(boolean ssl) { this.ssl = ssl; }
    public String getJsseProvider() { return jsseProvider; }
    public void setJsseProvider(String jsseProvider) { this.jsseProvider = jsseProvider; }
    public String getJceProvider() { return jceProvider; }
    public void setJceProvider(String jceProvider) { this.jceProvider = jceProvider; }
    public String getKeyManagerType() { return keyManagerType; }
    public void setKeyManagerType(String keyManagerType) { this.keyManagerType = keyManagerType; }
    public String getTrustManagerType() { return trustManagerType; }
    public void setTrustManagerType(String trustManagerType) { this.trustManagerType = trustManagerType; }
    public String getProtocol() { return protocol; }
    public void setProtocol(String protocol) { this.protocol = protocol; }
    public String getKeyStoreType() { return keyStoreType; }
    public void setKeyStoreType(String keyStoreType) { this.keyStoreType = keyStoreType; }
    public String getKeyStore() { return keyStore; }
    public void setKeyStore(String keyStore) { this.keyStore = keyStore; }
    public String getKeyStorePassword() { return keyStorePassword; }
    public void setKeyStorePassword(String keyStorePassword) { this.keyStorePassword = keyStorePassword; }
    public String getTrustKeyStoreType() { return trustKeyStoreType; }
    public void setTrustKeyStoreType(String trustKeyStoreType) { this.trustKeyStoreType = trustKeyStoreType; }
    public String getTrustKeyStore() { return trustKeyStore; }
    public void setTrustKeyStore(String trustKeyStore) { this.trustKeyStore = trustKeyStore; }
    public String getTrustKeyStorePassword() { return trustKeyStorePassword; }
    public void setTrustKeyStorePassword(String trustKeyStorePassword) { this.trustKeyStorePassword = trustKeyStorePassword; }
    public String getEncryptKeyStoreType() { return encryptKeyStoreType; }
    public void setEncryptKeyStoreType(String encryptKeyStoreType) { this.encryptKeyStoreType = encryptKeyStoreType; }
    public String getEncryptKeyStore() { return encryptKeyStore; }
    public void setEncryptKeyStore(String encryptKeyStore) { this.encryptKeyStore = encryptKeyStore; }
    public String getEncryptKeyStorePassword() { return encryptKeyStorePassword; }
    public void setEncryptKeyStorePassword(String encryptKeyStorePassword) { this.encryptKeyStorePassword = encryptKeyStorePassword; }
    public String getIncludeCipherSuiteFilter() { return includeCipherSuiteFilter; }
    public void setIncludeCipherSuiteFilter(String includeCipherSuiteFilter) { this.includeCipherSuiteFilter = includeCipherSuiteFilter; }
    public String getExcludeCipherSuiteFilter() { return excludeCipherSuiteFilter; }
    public void setExcludeCipherSuiteFilter(String excludeCipherSuiteFilter) { this.excludeCipherSuiteFilter = excludeCipherSuiteFilter; }

    @Override
    public String toString() {
        return "Device[index=" + index + ", " + ip + ":" + port + ", ssl=" + ssl + ", status=" + status + "]";
    }
}
