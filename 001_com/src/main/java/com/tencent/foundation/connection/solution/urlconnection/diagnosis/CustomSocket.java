/*
 * Socket subclass that hands okhttp logging wrappers instead of its raw streams, so every byte the
 * connection reads or writes is also written to the log. Each socket builds at most one
 * InputStreamWrapper and one OutputStreamWrapper, on first request, and both get the same hash, so
 * the read and write logs of one connection can be matched.
 */
package com.tencent.foundation.connection.solution.urlconnection.diagnosis;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

/**
 * Socket拦截器，在里面可以拦截到原始数据，以拦截到的原始数据进行问题诊断
 * 通过设置okhttp的socketFactory进行socket拦截
 * 在这里拦截到的是协议的原始数据
 */
public class CustomSocket extends Socket {

    // 原始流拦截包装类
    volatile InputStreamWrapper mInputStreamWrapper;
    volatile OutputStreamWrapper mOutputStreamWrapper;

    /**
     * Creation time in milliseconds as text; used as the shared log tag suffix for this socket's
     * two wrappers.
     */
    volatile String hash = "" + System.currentTimeMillis();


    public CustomSocket() {
        super();
    }

    public CustomSocket(String host, int port) throws IOException {
        super(host, port);
    }

    public CustomSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        super(host, port, localHost, localPort);
    }

    public CustomSocket(InetAddress address, int port) throws IOException {
        super(address, port);
    }

    public CustomSocket(InetAddress address, int port, InetAddress localHost, int localPort) throws IOException {
        super(address, port, localHost, localPort);
    }

    /**
     * 拦截输入流
     */
    @Override
    public InputStream getInputStream() throws IOException {
        InputStream inputStream = super.getInputStream();

        // Only the first call builds the wrapper; later calls still ask super for its stream but
        // return the cached wrapper.
        if(mInputStreamWrapper == null) {
            String ip = getRemoteSocketAddress() == null ? "" : getRemoteSocketAddress().toString();
            mInputStreamWrapper = new InputStreamWrapper(inputStream, ip, hash);
        }

        return mInputStreamWrapper;
    }

    /**
     * 拦截输出流
     */
    @Override
    public OutputStream getOutputStream() throws IOException {
        OutputStream outputStream = super.getOutputStream();
        if(mOutputStreamWrapper == null) {
            String ip = getRemoteSocketAddress() == null ? "" : getRemoteSocketAddress().toString();
            mOutputStreamWrapper = new OutputStreamWrapper(outputStream, ip, hash);
        }
        return mOutputStreamWrapper;
    }



}
