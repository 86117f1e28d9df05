// Stand-in for the crypto SDK's configuration error (com.quatetix SDK class missing from the tree).
package com.quatetix.devicev4.crypto_hsm.config;

public class ConfigException extends Exception {

    public ConfigException(String message) {
        super(message);
    }

    public ConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
