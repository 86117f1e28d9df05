/*
 * One local file to upload in a POST form: its path, the form file name, the part content type,
 * and whether it is sent raw or base64-encoded.
 */
package com.tencent.foundation.connection.solution;

public class LocalFileParam {
    public static final int ENCODE_FILE_METHOD_NONE = 0;
    public static final int ENCODE_FILE_METHOD_BASE64 = 1;
    public String formContentType;
    public String localFilePathName;
    public String formFileName;
    public int encodeMethod = ENCODE_FILE_METHOD_NONE;//0: raw data  1:base64 encoded

}
