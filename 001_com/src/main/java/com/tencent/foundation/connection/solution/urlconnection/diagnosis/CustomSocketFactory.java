/*
 * SocketFactory that okhttp uses to open connections; every overload returns a CustomSocket built
 * with the same arguments, so each socket okhttp creates logs its raw traffic.
 */
package com.tencent.foundation.connection.solution.urlconnection.diagnosis;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.SocketFactory;

/**
 * 通过socketFactory提供自定义socket
 * 通过自定义Socket重写getInputStream和getOutputStream，返回自定义的流InputStreamWrapper和OutputStreamWrapper
 */
public class CustomSocketFactory extends SocketFactory {
    @Override
    public Socket createSocket() {
        // Unconnected socket that okhttp connects later; its wrappers get the remote address only
        // if the socket is connected when the streams are first requested.
        return new CustomSocket();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return new CustomSocket(host,port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException {
        return new CustomSocket(address, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        return new CustomSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localHost, int localPort) throws IOException {
        return new CustomSocket(address, port, localHost, localPort);
    }
}
