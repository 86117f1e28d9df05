/*
 * Publishing status values, each paired with an int: 0 for no, 1 for yes.
 */
package com.tencent.portfolio.stockdetails.bottombar.etfipo;

public enum NewEtfPublishingType {
    PUBLISHING_NO(0),
    PUBLISHING_YES(1);

    private int value;

    NewEtfPublishingType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
