/*
 * Provides one shared instance that reads Android system properties through reflection and runs a
 * shell command, returning its standard output as text. Failures in either method yield null
 * instead of an exception.
 */
package com.tencent.portfolio.utils.hardware;

import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;
import com.tencent.qmethod.pandoraex.monitor.RuntimeMonitor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class CommandUtil {
    private CommandUtil() {
    }

    public final static CommandUtil getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The holder class defers creating the instance until getInstance first runs, and relies on
     * class initialization to create just one.
     */
    private static class SingletonHolder {
        private static final CommandUtil instance = new CommandUtil();
    }

    static int bufferSize = 512;

    /**
     * 获取设备系统属性
     */
    public String getSystemProperty(String property) {
        try {
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            //Parameters Types
            @SuppressWarnings("rawtypes")
            Class[] paramTypes = { String.class };
            Method get = SystemProperties.getMethod("get", paramTypes);
            //Parameters
            Object[] params = { property };
            Object invoker = null;
            // get is static, so a null receiver is passed; any throwable, or a null result, leads
            // to returning null.
            invoker = ReflectMonitor.invoke(get,invoker, params);
            if (invoker != null) {
                return (String) invoker;
            }
        } catch (Throwable e){
        }
        return null;
    }

    /**
     * 执行shell并返回内容
     */
    public String runShellCommand(String command) {
        Process process = null;
        BufferedOutputStream os = null;
        BufferedInputStream is = null;
        try {
            process = RuntimeMonitor.exec(Runtime.getRuntime(), "sh");
            os = new BufferedOutputStream(process.getOutputStream());
            is = new BufferedInputStream(process.getInputStream());
            os.write(command.getBytes());
            // The newline ends the command, and closing the stream gives the shell end of input so
            // it exits; without the close, waitFor would block.
            os.write('\n');
            os.flush();
            os.close();
            // Output is read only after the process ends; standard error is not read.
            process.waitFor();
            return readStream(is);
        } catch (Exception e) {
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs after both success and failure, so the process is destroyed once the result has
            // been read.
            if (process != null) {
                process.destroy();
            }
        }
        return null;
    }

    private static String readStream(BufferedInputStream is) {
        if (is==null){
            return "";
        }
        byte[] buffer = new byte[bufferSize];
        StringBuilder sb = new StringBuilder();
        int r = 0;
        try {
            // Reading continues only while a read fills the whole 512-byte buffer; a shorter read
            // ends the loop. Each chunk is decoded with the default charset.
            do {
                r = is.read(buffer);
                if (r>0){
                    sb.append(new String(buffer,0,r));
                }
            } while (r >= bufferSize);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return sb.toString();
    }
}
