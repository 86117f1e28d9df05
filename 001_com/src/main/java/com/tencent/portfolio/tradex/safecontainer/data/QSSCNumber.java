/*
 * Holds a decimal value as a double, plus two byte lengths, a byte named pnz and an isNormal flag.
 * All parsing, formatting, copying and querying goes through trade: static members pass 1 and no
 * receiver, and instance members pass 0 and this. Each constructor first sets the defaults lLength
 * 1, rLength 2, pnz 0 and isNormal true, then overwrites only the fields its arguments cover.
 */
package com.tencent.portfolio.tradex.safecontainer.data;

import java.io.Serializable;

import yaq.trade;

/**
 * The fixed serialVersionUID of 1L keeps serialized forms compatible while the fields keep their
 * shape.
 */
public class QSSCNumber implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;
    public boolean isNormal;
    public byte lLength;
    public byte pnz;
    public byte rLength;
    public double doubleValue = 0.0D;

    public QSSCNumber() {
        this.lLength = (byte) 1;
        this.rLength = (byte) 2;
        this.pnz = (byte) 0;
        this.isNormal = true;
    }

    /**
     * Replaces doubleValue, lLength and rLength after the defaults; pnz stays 0 and isNormal stays
     * true. For example, (12.5, 3, 4) gives lLength 3, rLength 4, pnz 0.
     */
    public QSSCNumber(double doubleValue, byte lLength, byte rLength) {
        this.lLength = (byte) 1;
        this.rLength = (byte) 2;
        this.pnz = (byte) 0;
        this.isNormal = true;
        this.doubleValue = doubleValue;
        this.lLength = lLength;
        this.rLength = rLength;
    }

    /**
     * number must not be null. Only doubleValue, lLength and rLength are taken from it, so pnz and
     * isNormal keep the defaults 0 and true whatever number holds.
     */
    public QSSCNumber(QSSCNumber number) {
        this.lLength = (byte) 1;
        this.rLength = (byte) 2;
        this.pnz = (byte) 0;
        this.isNormal = true;
        this.doubleValue = number.doubleValue;
        this.lLength = number.lLength;
        this.rLength = number.rLength;
    }

    /**
     * Overrides only isNormal, so doubleValue stays 0.0.
     */
    public QSSCNumber(boolean isNormal) {
        this.lLength = (byte) 1;
        this.rLength = (byte) 2;
        this.pnz = (byte) 0;
        this.isNormal = true;
        this.isNormal = isNormal;
    }

    public static QSSCNumber stringToNumber(String doub) {
        return (QSSCNumber) trade.getobjresult(68, 1, doub);
    }

    public static QSSCNumber stringToNumberWithDotNum(String dotNumString, int dotNum) {
        return (QSSCNumber) trade.getobjresult(69, 1, dotNumString, dotNum);
    }

    private String toDotStringWithPlusOrMinus() {
        return (String) trade.getobjresult(70, 0, this);
    }

    private String toDotStringWithPlusOrMinusSpecial() {
        return (String) trade.getobjresult(71, 0, this);
    }

    /**
     * The static form hands the number to trade as an argument, while the instance toString below
     * passes it as this.
     */
    public static String toString(QSSCNumber doub) {
        return (String) trade.getobjresult(72, 1, doub);
    }

    private String toStringWithPlusOrMinus() {
        return (String) trade.getobjresult(73, 0, this);
    }

    public static QSSCNumber unsafeStringToNumber(String doub) {
        return (QSSCNumber) trade.getobjresult(74, 1, doub);
    }

    public void clean() {
        trade.getVresult(75, 0, this);
    }

    public QSSCNumber cloneNumber() {
        return (QSSCNumber) trade.getobjresult(76, 0, this);
    }

    /**
     * Overrides Object.clone with the object trade returns for this, not with a field copy.
     */
    public Object clone() throws CloneNotSupportedException {
        return (Object) trade.getobjresult(77, 0, this);
    }

    public void copy(QSSCNumber doub) {
        trade.getVresult(78, 0, this, doub);
    }

    public int getLeftLength() {
        return trade.getIresult(79, 0, this);
    }

    public int getPolar() {
        return trade.getIresult(80, 0, this);
    }

    public int getRightLength() {
        return trade.getIresult(81, 0, this);
    }

    public boolean isDefault() {
        return trade.getZresult(82, 0, this);
    }

    public QSSCNumber setDefault() {
        return (QSSCNumber) trade.getobjresult(83, 0, this);
    }

    public String toDotPString() {
        return (String) trade.getobjresult(84, 0, this);
    }

    public String toDotPStringBroker() {
        return (String) trade.getobjresult(85, 0, this);
    }

    public String toDotString() {
        return (String) trade.getobjresult(86, 0, this);
    }

    public String toPString() {
        return (String) trade.getobjresult(87, 0, this);
    }

    public String toPStringP() {
        return (String) trade.getobjresult(88, 0, this);
    }

    public String toPercentS() {
        return (String) trade.getobjresult(89, 0, this);
    }

    public String toString() {
        return (String) trade.getobjresult(90, 0, this);
    }

    public String toStringP() {
        return (String) trade.getobjresult(91, 0, this);
    }
}
