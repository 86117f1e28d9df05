/*
 * Turns shader source text into a linked GLES 2.0 program. readAssetText loads the source,
 * compileShader builds each stage and linkProgram joins the two. Failures come back as 0, or as
 * null for text, instead of exceptions. The exception is checkGlError, which throws on any pending
 * GL error, including inside linkProgram.
 */
package com.tencent.portfolio.graphics.utils;

import android.content.res.Resources;
import android.opengl.GLES20;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ShaderUtil {

    public static int compileShader(int shaderType, String source)
    {
        // glCreateShader returns 0 on failure, and that 0 is passed straight back to the caller.
        int shader = GLES20.glCreateShader(shaderType);
        if (shader != 0)
        {
            // A null source, which readAssetText returns on failure, skips setting the source but
            // the shader is still compiled.
            if (source != null) {
                GLES20.glShaderSource(shader, source);
            }
            GLES20.glCompileShader(shader);
            int[] compiled = new int[1];
            // A failed shader is deleted so no handle leaks.
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            if (compiled[0] == 0) {
                GLES20.glDeleteShader(shader);
                shader = 0;
            }
        }
        return shader;
    }

    public static int linkProgram(int vertexShader, int fragmentShader)
    {
        // A 0 handle from a failed compile returns 0 at once, without creating a program.
        if ((vertexShader != 0) && (fragmentShader != 0))
        {
            int program = GLES20.glCreateProgram();
            if (program != 0)
            {
                GLES20.glAttachShader(program, vertexShader);
                // glGetError reports the oldest pending error flag, which can come from an earlier
                // GL call and not only from this attach.
                checkGlError("glAttachShader");
                GLES20.glAttachShader(program, fragmentShader);
                checkGlError("glAttachShader");
                GLES20.glLinkProgram(program);
                int[] linkStatus = new int[1];
                // Anything other than GL_TRUE deletes the program and yields 0.
                GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
                if (linkStatus[0] != GLES20.GL_TRUE)
                {
                    GLES20.glDeleteProgram(program);
                    program = 0;
                }
            }
            return program;
        }
        else
        {
            return 0;
        }
    }

    public static int createVertexShader(String source)
    {
        return compileShader(GLES20.GL_VERTEX_SHADER, source);
    }

    public static int createFragmentShader(String source)
    {
        return compileShader(GLES20.GL_FRAGMENT_SHADER, source);
    }

    public static void checkGlError(String op)
    {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            throw new RuntimeException(op + ": glError " + error);
        }
    }

    public static String readAssetText(String fileName, Resources resources)
    {
        String text = null;
        try {
            InputStream is = resources.getAssets().open(fileName);
            int size = 0;
            ByteArrayOutputStream byteout = new ByteArrayOutputStream();
            // Copies one byte per read call until read returns -1 at the end of the stream.
            while(( size = is.read()) != -1){
                byteout.write(size);
            }
            byte[] all = byteout.toByteArray();
            byteout.close();
            is.close();
            text = new String(all,"UTF-8");
            // Each CR LF pair becomes a single LF, so the shader text has uniform line endings.
            text = text.replaceAll("\\r\\n","\n");
        } catch (Exception e) {
            // Any failure, such as a missing asset, is only printed, and text stays null.
            e.printStackTrace();
        }
        return text;
    }
}
