/*
 * Forwards every call to a wrapped HttpsURLConnection and reports progress to its own
 * URLConnectionRecorder. Response-side accessors call updateState with 4 before delegating, and
 * connect and getOutputStream call it with 2. The request body is written through the recorder's
 * output wrapper. The TLS accessors for cipher suite, certificates, hostname verifier and socket
 * factory are forwarded without touching the recorder. setRequestMethod also stores the method on
 * the recorder, and getErrorStream returns the connection's stream unwrapped.
 */
package com.tencent.qmethod.pandoraex.core.ext.netcap;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;

public class HttpsURLConnectionProxy extends HttpsURLConnection {
    /**
     * Every overridden getter and setter acts on this connection, while the proxy's inherited
     * fields keep their defaults.
     */
    final HttpsURLConnection connection;
    /**
     * One recorder per proxy, built from the URL string passed in rather than from
     * connection.getURL().
     */
    final URLConnectionRecorder recorder;

    public HttpsURLConnectionProxy(final String url, final HttpsURLConnection connect) {
        // With a null URL passed up, the proxy has no address of its own, so getURL delegates to
        // the connection.
        super(null);
        connection = connect;
        recorder = new URLConnectionRecorder(url);
    }

    /*HttpsUrlConnection Api*/

    public String getCipherSuite() {
        // TLS details come straight from the wrapped connection, and the recorder is not informed.
        return connection.getCipherSuite();
    }

    public Certificate[] getLocalCertificates() {
        return connection.getLocalCertificates();
    }

    /**
     * Any SSLPeerUnverifiedException from the connection reaches the caller unchanged.
     */
    public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException {
        return connection.getServerCertificates();
    }

    public HostnameVerifier getHostnameVerifier() {
        return connection.getHostnameVerifier();
    }

    /**
     * Verifier and socket factory changes are applied to the wrapped connection, which is the one
     * connect is forwarded to.
     */
    public void setHostnameVerifier(HostnameVerifier value) {
        connection.setHostnameVerifier(value);
    }

    public SSLSocketFactory getSSLSocketFactory() {
        return connection.getSSLSocketFactory();
    }

    public void setSSLSocketFactory(SSLSocketFactory factory) {
        connection.setSSLSocketFactory(factory);
    }
    /*HttpsUrlConnection Api*/

    /*
     HttpUrlConnection Api
     */
    public String getHeaderFieldKey(final int n){
        // Informs the recorder first, like the other header accessors here.
        recorder.updateState(4, connection);
        return connection.getHeaderFieldKey(n);
    }

    public void setFixedLengthStreamingMode(final int n) {
        connection.setFixedLengthStreamingMode(n);
    }

    public void setFixedLengthStreamingMode(long contentLength) {
        connection.setFixedLengthStreamingMode(contentLength);
    }


    public String getHeaderField(int n) {
        recorder.updateState(4, connection);
        return connection.getHeaderField(n);
    }

    public String getHeaderField(final String name) {
        recorder.updateState(4, connection);
        return connection.getHeaderField(name);
    }

    public Map<String, List<String>> getHeaderFields() {
        recorder.updateState(4, connection);
        return connection.getHeaderFields();
    }

    public boolean getInstanceFollowRedirects() {
        return connection.getInstanceFollowRedirects();
    }

    public void setInstanceFollowRedirects(final boolean value) {
        connection.setInstanceFollowRedirects(value);
    }

    public String getRequestMethod() {
        return connection.getRequestMethod();
    }

    public void setRequestMethod(String method) throws ProtocolException {
        // The recorder's method field is assigned before the connection checks the value, so a
        // method rejected with ProtocolException is still stored on the recorder.
        recorder.method = method;
        connection.setRequestMethod(method);
    }

    public int getResponseCode() throws IOException {
        // updateState runs first, so it has been called even if getResponseCode then throws an
        // IOException.
        recorder.updateState(4, connection);
        return connection.getResponseCode();
    }

    public String getResponseMessage() throws IOException {
        recorder.updateState(4, connection);
        return connection.getResponseMessage();
    }

    /**
     * Disconnecting is only forwarded; the recorder is not told.
     */
    public void disconnect() {
        connection.disconnect();
    }

    public boolean usingProxy() {
        return connection.usingProxy();
    }

    /*HttpUrlConnection Api*/


    @Override
    public Permission getPermission() throws IOException {
        return connection.getPermission();
    }

    @Override
    public InputStream getErrorStream() {
        recorder.updateState(4, connection);
        return connection.getErrorStream();
    }

    @Override
    public void connect() throws IOException {
        // updateState with 2 runs even if connect then throws.
        recorder.updateState(2, connection);
        connection.connect();
    }


    @Override
    public int getConnectTimeout() {
        return connection.getConnectTimeout();
    }

    @Override
    public void setConnectTimeout(int timeoutMillis) {
        connection.setConnectTimeout(timeoutMillis);
    }

    @Override
    public int getReadTimeout() {
        return connection.getReadTimeout();
    }

    @Override
    public void setReadTimeout(int timeoutMillis) {
        connection.setReadTimeout(timeoutMillis);
    }

    @Override
    public URL getURL() {
        return connection.getURL();
    }

    @Override
    public Object getContent() throws IOException {
        recorder.updateState(4, connection);
        return connection.getContent();
    }

    @Override
    public Object getContent(Class[] classes) throws IOException {
        recorder.updateState(4, connection);
        return connection.getContent(classes);
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // The response body stream is returned unwrapped after the state update.
        recorder.updateState(4, connection);
        return connection.getInputStream();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        // Callers write the request body into the recorder's wrapper around the connection's
        // output stream, not into the raw stream.
        recorder.updateState(2, connection);
        return recorder.wrapOutputStream(connection);
    }

    @Override
    public String toString() {
        return connection.toString();
    }


    @Override
    public boolean getDoInput() {
        return connection.getDoInput();
    }

    @Override
    public void setDoInput(final boolean value) {
        connection.setDoInput(value);
    }

    @Override
    public boolean getDoOutput() {
        return connection.getDoOutput();
    }

    @Override
    public void setDoOutput(final boolean value) {
        connection.setDoOutput(value);
    }

    @Override
    public boolean getAllowUserInteraction() {
        return connection.getAllowUserInteraction();
    }

    @Override
    public void setAllowUserInteraction(final boolean value) {
        connection.setAllowUserInteraction(value);
    }

    @Override
    public boolean getUseCaches() {
        return connection.getUseCaches();
    }

    @Override
    public void setUseCaches(final boolean value) {
        connection.setUseCaches(value);
    }


    @Override
    public long getIfModifiedSince() {
        return connection.getIfModifiedSince();
    }

    @Override
    public void setIfModifiedSince(final long value) {
        connection.setIfModifiedSince(value);
    }

    @Override
    public boolean getDefaultUseCaches() {
        return connection.getDefaultUseCaches();
    }

    @Override
    public void setDefaultUseCaches(final boolean value) {
        connection.setDefaultUseCaches(value);
    }

    @Override
    public void setRequestProperty(final String key, final String value) {
        // Request headers are applied to the connection only; the recorder is not told of them
        // here.
        connection.setRequestProperty(key, value);
    }

    @Override
    public void addRequestProperty(final String key, final String value) {
        connection.addRequestProperty(key, value);
    }

    @Override
    public String getRequestProperty(final String key) {
        return connection.getRequestProperty(key);
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        return connection.getRequestProperties();
    }
}
