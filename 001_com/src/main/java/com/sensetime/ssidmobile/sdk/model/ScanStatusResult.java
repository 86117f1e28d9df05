/*
 * Wraps a single integer scan status in a public, mutable field.
 */
package com.sensetime.ssidmobile.sdk.model;

public class ScanStatusResult {

    public int status;

    public ScanStatusResult(int status) {
        this.status = status;
    }
}
