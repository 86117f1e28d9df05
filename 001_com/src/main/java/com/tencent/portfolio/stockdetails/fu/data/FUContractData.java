/*
 * Holds one contract's descriptive fields as plain strings, filled by the contract-detail
 * request's parser through the setters and read back through the getters. No field is validated or
 * converted, so each value keeps the exact text the parser gave it, including an empty string when
 * the response lacked that key.
 */
package com.tencent.portfolio.stockdetails.fu.data;

public class FUContractData {

    /**
     * The fields are public, so callers may bypass the accessors; the accessors add no logic
     * beyond reading or writing the same field.
     */
    public String englishName;
    public String name;
    public String code;
    public String subject;
    public String location;
    public String type;
    public String scope;
    public String currency;
    public String unit;
    public String value;
    /**
     * tradeTime and timeZone are stored as separate raw strings; nothing here combines them or
     * parses either into a time value.
     */
    public String tradeTime;
    public String timeZone;
    public String url;

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSubject() {
        return this.subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
