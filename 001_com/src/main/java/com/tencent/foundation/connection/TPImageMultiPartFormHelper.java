/*
 * Builds a multipart/form-data request body holding text fields followed by one image part, and
 * sets the matching Content-Type header on the caller's header table. generateImageMultiPartForm
 * encodes the text parts as UTF-8, places the image bytes between that prefix and a closing
 * boundary, and returns the joined array.
 */
package com.tencent.foundation.connection;

import com.tencent.foundation.connection.apache.ByteArrayBuffer;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Map;

/**
 * Http协议格式化工具类
 * 
 * 工具类，封装组装HTTP请求格式代码
 *
 */
public class TPImageMultiPartFormHelper {
	public final static String PREFIX = "--";
	public final static String LINE_END = "\r\n";
	public final static String CHARTSET = "utf-8";
	/**
	 * Used both in the body delimiters and in the Content-Type header, so the two always agree.
	 */
	public final static String BOUNDARY = "------ANDROID-MULTIPART-DATA------";

	/**
	 * 生成图片上传HTTP报文
	 *
	 * @param postFields：POST报文字段
	 * @param postName：POST报文参数名称
	 * @param postImgData：图片上传数据流
	 * @param postHeader：HTTP头
	 *
	 * @return
	 */
	public static byte[] generateImageMultiPartForm(Hashtable<String,String> postFields, String postName, byte[] postImgData,
						Hashtable<String,String> postHeader) {
		byte[] retData = null;
		// Any null argument returns null and leaves postHeader unchanged.
		if (null==postFields || null==postImgData || null==postName || null==postHeader) {
			return retData;
		}

		/**
		 * 请求的数据的组装方式：每个文字字段前加 --BOUNDARY\r\n，
		 * 然后是 --BOUNDARY\r\n 加图片头和需要上传的图片二进制数据，
		 * 最后以 \r\n--BOUNDARY--\r\n 结束
		 */
		StringBuffer stringBuffer = new StringBuffer();
		// Part order follows the Hashtable's entrySet order, not insertion order. For a field a=b
		// this appends "--" + BOUNDARY + "\r\n", the Content-Disposition line with name="a", then
		// "\r\nb\r\n".
		for (Map.Entry<String, String> entry : postFields.entrySet()) {
			stringBuffer.append(PREFIX + BOUNDARY + LINE_END);
			stringBuffer.append("Content-Disposition: form-data; name=\""
							+ entry.getKey() + "\"" + LINE_END);
			stringBuffer.append(LINE_END + entry.getValue() + LINE_END);
		}

		stringBuffer.append(PREFIX + BOUNDARY + LINE_END);
		stringBuffer.append("Content-Disposition: form-data; name=\"" + postName
				+ "\"; filename=\"image.jpg\"" + LINE_END);
		stringBuffer.append("Content-Type: image/pjpeg" + "\r\n");
		stringBuffer.append("\r\n");

		byte[] prefixBytes = null;
		byte[] suffixBytes = null;
		try {
			prefixBytes = stringBuffer.toString().getBytes(CHARTSET);
			// Closing delimiter "\r\n--BOUNDARY--\r\n"; its leading CRLF ends the image data.
			suffixBytes = (LINE_END + PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes(CHARTSET);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		if (prefixBytes != null && suffixBytes!=null) {
			int dataSize = postImgData.length;
			// Exact total size, so the buffer never has to grow: 1000 image bytes with a 200-byte
			// prefix and a 40-byte suffix give 1240.
			int length = dataSize + prefixBytes.length + suffixBytes.length;

			ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer(length);
			byteArrayBuffer.append(prefixBytes, 0, prefixBytes.length);
			byteArrayBuffer.append(postImgData, 0, postImgData.length);;
			byteArrayBuffer.append(suffixBytes, 0, suffixBytes.length);
			
			// Set only after the body is built, so a null return never leaves a Content-Type
			// header behind.
			postHeader.put("Content-Type", "multipart/form-data; boundary="+BOUNDARY);
			retData = byteArrayBuffer.toByteArray();
		} 

        return retData;
	}
	
}
