package com.tencent.foundation.connection.upload;

//! FormFile describes one file to send: its path, the name and content type sent with it,
// and whether its content is Base64-encoded (base64 == 1)
public class FormFile
{
	public String fileName;
	public String filePath;
	public String contentType;
    /**
     * Only exactly 1 turns Base64 on; any other value sends the raw bytes.
     */
    public int    base64 = 0;
}
