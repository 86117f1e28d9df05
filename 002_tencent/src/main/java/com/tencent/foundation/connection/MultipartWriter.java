/*
 * Writes request bodies straight to an OutputStream in one of three shapes: key=value pairs joined
 * by &, the same pairs followed by files as Base64 text, or a multipart/form-data body split by a
 * fixed boundary. Values are URL-encoded as UTF-8, but keys are written as given. Files stream
 * through a 3 KB buffer, and each file stream is closed in a finally block even when a write
 * fails. A multipart body only parses if the request's Content-Type names this BOUNDARY, and no
 * header is set here.
 */
package com.tencent.foundation.connection;

import android.util.Base64;

import com.tencent.foundation.connection.upload.FormFile;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Map;

public class MultipartWriter
{
	/**
	 * Each part opens with -- plus this value; the closing delimiter adds -- at the end as well.
	 */
	private static final String BOUNDARY = "------ANDROID-MULTIPART-DATA------";

	/**
	 * params must not be null; an empty table writes nothing.
	 */
	public static void writeUrlEncoded(final OutputStream outputStream, final Hashtable<String, String> params)
            throws IOException
	{
		//write urlencoded values(params)
		int index = 0;
		// Hashtable order is unspecified, so pairs may come out in any order; index only decides
		// whether an & goes first. Example: {a="x y"} writes a=x+y.
		for (String key : params.keySet())
		{
			if(index != 0)
			{
				outputStream.write("&".getBytes("utf-8"));
			}
			
			outputStream.write(key.getBytes("utf-8"));
			outputStream.write("=".getBytes("utf-8"));
			String value  = params.get(key);
			String valueEncoded = URLEncoder.encode(value, "UTF-8");
			outputStream.write(valueEncoded.getBytes("utf-8"));
			index++;
		}
	}
	
	public static void writeUrlEncodedWithFiles(final OutputStream outputStream, 
			final Hashtable<String, String> params, final Hashtable<String, FormFile> files)
            throws IOException
	{
		//write urlencoded values(params)
		int index = 0;
		// Same loop as writeUrlEncoded; index carries into the file loop, so the first file gets a
		// leading & when any param came before it.
		for (String key : params.keySet())
		{
			if(index != 0)
			{
				outputStream.write("&".getBytes("utf-8"));
			}
			
			outputStream.write(key.getBytes("utf-8"));
			outputStream.write("=".getBytes("utf-8"));
			String value  = params.get(key);
			String valueEncoded = URLEncoder.encode(value, "UTF-8");
			outputStream.write(valueEncoded.getBytes("utf-8"));
			index++;
		}
		
		//writes urlencoded values(files)
		if(files != null && files.size() > 0)
		{
			// 3072 is a multiple of 3, so each full chunk encodes to 4096 Base64 characters
			// without padding; only the final chunk may carry =.
			byte[] buffer = new byte[3 * 1024];
			FileInputStream fis = null;

			for (String key : files.keySet())
			{
				if(index != 0)
				{
					outputStream.write("&".getBytes("utf-8"));
				}
				
                FormFile formFile = files.get(key);

				outputStream.write(key.getBytes("utf-8"));
				outputStream.write("=".getBytes("utf-8"));

                try {
                    //write the content of the data
                    fis = new FileInputStream(formFile.filePath);
                    int len = 0;
                    // The loop ends when read returns -1; an empty file writes key= with no value.
                    len = fis.read(buffer, 0, buffer.length);
                    while (len > 0) {                        	
                    	// Base64.DEFAULT adds line breaks, which URLEncoder turns into %0A, and +,
                    	// / and = become %2B, %2F and %3D.
                    	String base64Data = android.util.Base64.encodeToString(buffer, 0, len, Base64.DEFAULT);
                    	String value = URLEncoder.encode(base64Data, "UTF-8");
                    	outputStream.write(value.getBytes("utf-8"));
                        len = fis.read(buffer, 0, buffer.length);
                    }
                } finally {
                    // Closing in finally releases the file handle when a read or write throws, and
                    // the exception still reaches the caller.
                    if (fis != null)
                        fis.close();
                }

				index++;
			}	
		}
	}	
	
	/**
	 * params must not be null, while files may be null or empty.
	 */
	public static void writeMultipart(final OutputStream outputStream, 
			final Hashtable<String, String> params, final Hashtable<String, FormFile> files)
            throws IOException
	{
		//write text values(each parameters)
		for (Map.Entry<String, String> entry : params.entrySet())
		{
			// Each text part is the boundary line, a disposition header, a blank line, the value
			// and CRLF; for name=bob that gives the name="name" header, an empty line, then bob.
			outputStream.write(("--" + BOUNDARY + "\r\n").getBytes("utf-8"));
			String paramName = "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n";
			outputStream.write(paramName.getBytes("utf-8"));
			// The leading CRLF supplies the blank line that ends the part headers; the value is
			// written raw, not URL-encoded.
			String paramValue = "\r\n" + entry.getValue() + "\r\n";
			outputStream.write(paramValue.getBytes("utf-8"));			
		}

		//writes files(each file)
		if(files != null && files.size() > 0)
		{
			byte[] buffer = new byte[3 * 1024];
			FileInputStream fis = null;

			for (String key : files.keySet())
			{
                FormFile formFile = files.get(key);

				//write data flags
				outputStream.write(("--" + BOUNDARY + "\r\n").getBytes("utf-8"));

				//write data header
				String filebody = "Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + formFile.fileName + "\"\r\n";
				outputStream.write(filebody.getBytes("utf-8"));
				// The double CRLF ends the part headers, so the file bytes follow at once.
				String typebody = "Content-Type: " + formFile.contentType + "\r\n\r\n";
				outputStream.write(typebody.getBytes("utf-8"));

                try {
                    //write the content of the data
                    fis = new FileInputStream(formFile.filePath);
                    int len = 0;
                    len = fis.read(buffer, 0, buffer.length);
                    while (len > 0) {
                        // With base64 == 1 each chunk is encoded on its own; any other value
                        // copies the bytes unchanged.
                        if(formFile.base64 == 1)
                        {
                            byte[] encodedBuffer = android.util.Base64.encode(buffer, 0, len, Base64.DEFAULT);
                            outputStream.write(encodedBuffer, 0, encodedBuffer.length);
                        }
                        else
                        {
                            outputStream.write(buffer, 0, len);
                        }
                        len = fis.read(buffer, 0, buffer.length);
                    }
                } finally {
                    if (fis != null)
                        fis.close();
                }

				//write data tag
				outputStream.write("\r\n".getBytes("utf-8"));
			}	
		}		

		//write closing boundary
		String tailBody = "--" + BOUNDARY + "--" + "\r\n";
		// Written even when params and files are both empty, so such a body holds only this
		// closing line.
		outputStream.write(tailBody.getBytes("utf-8"));
	}
}
