/*
 * Holds a broker dictionary as a version string plus a string-to-string map; both start empty.
 */
package com.tencent.portfolio.stockdetails.push.hk.data;

import java.util.HashMap;

public class BrokersDictionaryData {
    private String currentVersion = "";
    private HashMap<String, String> dictionaryData = new HashMap<>();

    public BrokersDictionaryData() {
        this.currentVersion = "";
        this.dictionaryData = new HashMap<>();
    }

    public String getCurrentVersion() {
        return this.currentVersion;
    }

    public void setCurrentVersion(String mCurrentVersion) {
        this.currentVersion = mCurrentVersion;
    }

    /**
     * Returns the live map, so any change a caller makes alters this object.
     */
    public HashMap<String, String> getDictionaryData() {
        return this.dictionaryData;
    }

    /**
     * Stores the given map reference as it is; a null argument leaves the dictionary null.
     */
    public void setDictionaryData(HashMap<String, String> mDictionaryData) {
        this.dictionaryData = mDictionaryData;
    }

    @Override
    public String toString() {
        return "BrokersDictionaryData{mCurrentVersion='" + this.currentVersion + "', mDictionaryData=" + this.dictionaryData + '}';
    }
}
