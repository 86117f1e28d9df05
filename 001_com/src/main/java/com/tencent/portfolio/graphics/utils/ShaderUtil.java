package com.tencent.portfolio.graphics.utils;

import android.content.res.Resources;
import android.opengl.GLES20;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ShaderUtil {

    public static int compileShader(int paramInt, String paramString)
    {
        // Returns 0 when creation or compilation fails, so callers test for 0 rather than catching
        // an exception.
        int i = GLES20.glCreateShader(paramInt);
        if (i != 0)
        {
            // A null source is skipped, so compilation of an empty shader fails and the method
            // returns 0.
            if (paramString != null) {
                GLES20.glShaderSource(i, paramString);
            }
            GLES20.glCompileShader(i);
            int[] arrayOfInt = new int[1];
            // A failed shader is deleted so no handle leaks.
            GLES20.glGetShaderiv(i, GLES20.GL_COMPILE_STATUS, arrayOfInt, 0);
            if (arrayOfInt[0] == 0) {
                GLES20.glDeleteShader(i);
                i = 0;
            }
        }
        return i;
    }

    public static int linkProgram(int vertexShader, int fragmentShader)
    {
        // Either shader being 0 means a compile failed, so no program is created.
        if ((vertexShader != 0) && (fragmentShader != 0))
        {
            int i = GLES20.glCreateProgram();
            if (i != 0)
            {
                GLES20.glAttachShader(i, vertexShader);
                checkGlError("glAttachShader");
                GLES20.glAttachShader(i, fragmentShader);
                checkGlError("glAttachShader");
                GLES20.glLinkProgram(i);
                int[] arrayOfInt = new int[1];
                // Anything other than GL_TRUE deletes the program and yields 0.
                GLES20.glGetProgramiv(i, GLES20.GL_LINK_STATUS, arrayOfInt, 0);
                if (arrayOfInt[0] != GLES20.GL_TRUE)
                {
                    GLES20.glDeleteProgram(i);
                    i = 0;
                }
            }
            return i;
        }
        else
        {
            return 0;
        }
    }

    public static int createVertexShader(String paramString)
    {
        return compileShader(GLES20.GL_VERTEX_SHADER, paramString);
    }

    public static int createFragmentShader(String paramString)
    {
        return compileShader(GLES20.GL_FRAGMENT_SHADER, paramString);
    }

    public static void checkGlError(String paramString)
    {
        int i = GLES20.glGetError();
        if (i != GLES20.GL_NO_ERROR) {
            // Throws on any pending GL error, so an earlier unrelated error also surfaces here.
            throw new RuntimeException(paramString + ": glError " + i);
        }
    }

    /**
     * Returns null when the asset cannot be opened or read; the error is only printed.
     */
    public static String readAssetText(String fileName, Resources resources)
    {
        String str = null;
        try {
            InputStream is = resources.getAssets().open(fileName);
            int size = 0;
            ByteArrayOutputStream byteout = new ByteArrayOutputStream();
            while(( size = is.read()) != -1){
                byteout.write(size);
            }
            byte[] all = byteout.toByteArray();
            byteout.close();
            is.close();
            str = new String(all,"UTF-8");
            // Normalizes CRLF to LF so shader text is the same whatever line endings the asset
            // file has.
            str = str.replaceAll("\\r\\n","\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
}
