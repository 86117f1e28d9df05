/*
 * Plain holder for one OCR result, filled through one of two constructors that set different
 * subsets of its public fields.
 */
package com.sensetime.ssidmobile.sdk.model;

public final class OcrResult {

    public String type;

    public String dataJson;

    public String scoreJson;

    public int source;

    public float emptyRatio;

    public String rectJson;

    public String extraJson;

    public byte[] roiData;

    public byte[] rawData;

    /**
     * Leaves type, scoreJson, rectJson and extraJson null.
     */
    public OcrResult(String dataJson, int source, float emptyRatio, byte[] roiData, byte[] rawData) {
        this.emptyRatio = emptyRatio;
        this.dataJson = dataJson;
        this.source = source;
        // Both byte arrays are stored by reference, so later writes to the caller's arrays show up
        // here.
        this.roiData = roiData;
        this.rawData = rawData;
    }


    /**
     * Leaves emptyRatio at 0.0f; the json argument is stored in dataJson.
     */
    public OcrResult(String type, String json, String scoreJson, String rectJson, String extraJson, int source, byte[] roiData, byte[] rawData) {
        this.type = type;
        this.extraJson = extraJson;
        this.dataJson = json;
        this.scoreJson = scoreJson;
        this.roiData = roiData;
        this.rawData = rawData;
        this.source = source;
        this.rectJson = rectJson;
    }


}
