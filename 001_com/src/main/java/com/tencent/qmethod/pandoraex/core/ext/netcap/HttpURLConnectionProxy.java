/*
 * Stands in for an HttpURLConnection, forwarding every call to the wrapped connection while
 * telling a URLConnectionRecorder about the connection's progress. Accessors that need the
 * response call updateState with 4 first: header fields, response code and message, content, and
 * the input and error streams. connect and getOutputStream call it with 2. The configuration
 * getters and setters pass straight through. The request body stream and the error stream come
 * from the recorder's wrap methods rather than from the connection directly.
 */
package com.tencent.qmethod.pandoraex.core.ext.netcap;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;
import java.util.List;
import java.util.Map;

public class HttpURLConnectionProxy extends HttpURLConnection {

    /**
     * Every overridden getter and setter reads or changes this connection, not the proxy's
     * inherited fields.
     */
    final HttpURLConnection connection;

    /**
     * Built per proxy from the URL string given to the constructor, so each proxy has its own
     * recorder.
     */
    final URLConnectionRecorder recorder;

    public HttpURLConnectionProxy(final String url, final HttpURLConnection connect) {
        // The superclass receives a null URL, so getURL must delegate to return the real address.
        super(null);
        connection = connect;
        recorder = new URLConnectionRecorder(url);
    }

    /*
     HttpUrlConnection Api
     */
    public String getHeaderFieldKey(final int n){
        // Even a key lookup by index uses state 4, the same code as the other response accessors.
        recorder.updateState(4, connection);
        return connection.getHeaderFieldKey(n);
    }

    public void setFixedLengthStreamingMode(final int n) {
        // Streaming-mode settings are forwarded without informing the recorder.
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

    /**
     * The method is set on the connection only; the recorder is not given it here.
     */
    public void setRequestMethod(String method) throws ProtocolException {
        connection.setRequestMethod(method);
    }

    public int getResponseCode() throws IOException {
        // updateState runs first, so it has been called even when getResponseCode then throws an
        // IOException.
        recorder.updateState(4, connection);
        return connection.getResponseCode();
    }

    public String getResponseMessage() throws IOException {
        recorder.updateState(4, connection);
        return connection.getResponseMessage();
    }

    /**
     * Disconnecting is not passed to the recorder.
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
        return recorder.wrapErrorStream(connection);
    }

    @Override
    public void connect() throws IOException {
        // updateState with 2 has already run even if connect then throws.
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

    /**
     * Unlike the error stream, the response body stream is returned straight from the connection,
     * unwrapped.
     */
    @Override
    public InputStream getInputStream() throws IOException {
        recorder.updateState(4, connection);
        return connection.getInputStream();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        // Asking for the output stream also uses state 2. The caller writes through the recorder's
        // wrapper, not the raw stream.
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

    /**
     * Request headers are set on the connection without passing through the recorder.
     */
    @Override
    public void setRequestProperty(final String key, final String value) {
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
