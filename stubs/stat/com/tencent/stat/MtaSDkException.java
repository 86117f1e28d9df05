// Stand-in for the MTA statistics SDK's start-up failure (com.tencent.stat.MtaSDkException).
package com.tencent.stat;

public class MtaSDkException extends Exception {
    public MtaSDkException(String message) {
        super(message);
    }
}
