package com.tencent.portfolio.pushsdk.longconn;

import com.tencent.foundation.connection.apache.ByteArrayBuffer;
import com.tencent.foundation.connection.apache.CharArrayBuffer;
import com.tencent.foundation.connection.apache.HttpTransportMetrics;
import com.tencent.foundation.connection.apache.HttpTransportMetricsImpl;
import com.tencent.foundation.connection.apache.SessionInputBuffer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.Socket;

/**
 * The unread bytes are buffer[bufferPos, bufferLimit), with 0 <= bufferPos <= bufferLimit <=
 * buffer.length.
 */
public class PushInputBuffer implements SessionInputBuffer
{
    /**
     * This is looked up once. If it is null, every InterruptedIOException counts as a timeout.
     */
    private static final Class<?> socketTimeoutClass = loadSocketTimeoutClass();

    private final Socket socket;

    private InputStream inputStream;
    private byte[] buffer;
    private int bufferPos;
    private int bufferLimit;
    private int bufferSize;;

    private ByteArrayBuffer lineBuffer;
    private String charset;
    private boolean ascii;
    private int maxLineLength;

    private HttpTransportMetricsImpl metrics;
    
    /**
     * Creates a new instance of this class.
     *
     * @param socket      the socket to operate on
     * @param buffersize  the desired size of the internal buffer.
     *                    If negative, the socket's receive buffer size is used.
     *                    If smaller than <code>1024</code>  a buffer size
     *                    of <code>1024</code> bytes will be used.
     * @param charset     the charset to be used for decoding bytes to characters
     * @param maxLineLen  the maximum line length, or a value not greater than
     *                    zero for no limit
     *
     * @throws IOException in case of an I/O error on the socket
     */
    public PushInputBuffer(Socket socket, int buffersize, String charset,
                            int maxLineLen)
        throws IOException {
        super();
        this.lineBuffer = null;
        this.charset = "US-ASCII";
        this.ascii = true;
        this.maxLineLength = -1;

        if (socket == null) {
            throw new IllegalArgumentException("Socket may not be null");
        }
        this.socket = socket;

        // A negative size uses the socket receive buffer size. Anything under 1024, such as 512,
        // becomes 1024.
        int size = buffersize;
        if (buffersize < 0)
            size = socket.getReceiveBufferSize();
        if (size < 1024)
            size = 1024;

        InputStream instream = socket.getInputStream();
        init(instream, size, charset, maxLineLen);
    } // constructor

    /**
     * Attempts to load the SocketTimeoutException class.
     *
     * @return the SocketTimeoutException class, or null if it does not exist
     */
    private static Class<?> loadSocketTimeoutClass() {
        try {
            return Class.forName("java.net.SocketTimeoutException");
        } catch (ClassNotFoundException ignore) {
            return null;
        }
    }

    /**
     * Checks whether an InterruptedIOException is a timeout exception or not.
     * If the SocketTimeoutException class is not available, every
     * InterruptedIOException is treated as a timeout.
     *
     * @param e
     *            an InterruptedIOException
     * @return true if e is a timeout exception, false if not
     */
    private static boolean isTimeoutException(InterruptedIOException e) {
        if (socketTimeoutClass != null) {
            return socketTimeoutClass.isInstance(e);
        } else {
            return true;
        }
    }
    
    /**
     * This drops unread bytes and swaps in a new zeroed array of the same size. An array taken
     * earlier from getBuffer keeps its old contents.
     */
    public void reset() {
    	if (this.buffer != null) {
    		this.buffer = new byte[this.bufferSize];
    	}
    	this.bufferPos = 0;
        this.bufferLimit = 0;
    	
    	if (this.lineBuffer != null) {
    		this.lineBuffer.clear();
    	}
    }

    /**
     * Initializes this instance of the session input buffer.
     *
     * @param instream    the stream to read bytes/characters from.
     *                    May not be <code>null</code>.
     * @param buffersize  the size of the internal buffer; must be positive
     * @param charset     the charset to be used for decoding bytes to characters
     * @param maxLineLen  the maximum line length, or a value not greater than
     *                    zero for no limit
     */
    protected void init(final InputStream instream, int buffersize, final String charset,
                        int maxLineLen) {
        if (instream == null) {
            throw new IllegalArgumentException("Input stream may not be null");
        }
        if (buffersize <= 0) {
            throw new IllegalArgumentException(
                    "Buffer size may not be negative or zero");
        }

        this.inputStream = instream;
        this.bufferSize = buffersize;
        this.buffer = new byte[this.bufferSize];
        this.bufferPos = 0;
        this.bufferLimit = 0;
        this.lineBuffer = new ByteArrayBuffer(buffersize);
        this.charset = charset;
        // For ASCII, bytes are copied to chars one for one without decoding.
        this.ascii = this.charset.equalsIgnoreCase("US-ASCII")
            || this.charset.equalsIgnoreCase("ASCII");
        this.maxLineLength = maxLineLen;
        this.metrics = new HttpTransportMetricsImpl();
    }

    /**
     * Checks whether data is available from the socket. <br>
     * This method is basically the same as
     * {@link java.io.InputStream#available()}, except that the latter is not
     * declared to throw an IOException. An IOException detected on the socket
     * is therefore propagated as an {@link IOException} from this method.
     *
     * @param timeout
     *            the time in milliseconds for which to check for data
     * @return <code>true</code> if there is data available,
     *         <code>false</code> otherwise
     * @throws IOException
     *             if an I/O error occurs
     */
    @Override
    public boolean isDataAvailable(int timeout) throws IOException {
        // This blocks only when nothing is buffered. The timeout replaces SO_TIMEOUT just for this
        // fill and is restored in finally. A timeout or end of stream returns false.
        boolean result = hasBufferedData();
        if (!result) {
            int oldtimeout = this.socket.getSoTimeout();
            try {
                this.socket.setSoTimeout(timeout);
                fillBuffer();
                result = hasBufferedData();
            } catch (final InterruptedIOException e) {
                if (!isTimeoutException(e)) {
                    throw e;
                }
            } finally {
                this.socket.setSoTimeout(oldtimeout);
            }
        }
        return result;
    }

    /**
     * Fills the input buffer with data to be read from the socket.
     *
     * @return the number of bytes read from the socket
     * @throws IOException in case of an I/O error on the socket
     */
    protected int fillBuffer() throws IOException {
        // compact the buffer if necessary
        if (this.bufferPos > 0) {
            // Compaction moves unread bytes to the front. For example, pos 700 and limit 1000 move
            // 300 bytes to 0, and up to length minus 300 more are then read.
            int q = this.bufferLimit - this.bufferPos;
            if (q > 0) {
                System.arraycopy(this.buffer, this.bufferPos, this.buffer,
                        0, q);
            }
            this.bufferPos = 0;
            this.bufferLimit = q;
        }
        int off = this.bufferLimit;
        int len = this.buffer.length - off;
        int l = this.inputStream.read(this.buffer, off, len);
        // At end of stream, bufferLimit is left unchanged.
        if (l == -1) {
            return -1;
        } else {
            this.bufferLimit = off + l;
            this.metrics.incrementBytesTransferred(l);
            return l;
        }
    } // fillBuffer

    protected boolean hasBufferedData() {
        return this.bufferPos < this.bufferLimit;
    }

    @Override
    public int read() throws IOException {
        while (!hasBufferedData()) {
            int l = fillBuffer();
            if (l == -1) {
                return -1;
            }
        }
        // Masking gives 0..255, which leaves -1 free to mean end of stream.
        return this.buffer[this.bufferPos++] & 0xff;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        // A null array returns 0 instead of throwing.
        if (b == null) {
            return 0;
        }
        while (!hasBufferedData()) {
            int l = fillBuffer();
            if (l == -1) {
                return -1;
            }
        }
        // This returns at most what is buffered after one fill, which may be fewer than len.
        int chunk = this.bufferLimit - this.bufferPos;
        if (chunk > len) {
            chunk = len;
        }
        System.arraycopy(this.buffer, this.bufferPos, b, off, chunk);
        this.bufferPos += chunk;
        return chunk;
    } // read

    @Override
    public int read(byte[] b) throws IOException {
        if (b == null) {
            return 0;
        }
        return read(b, 0, b.length);
    } // read

    private int indexOfLineFeed() {
        for (int i = this.bufferPos; i < this.bufferLimit; i++) {
            if (buffer[i] == '\n') {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int readLine(final CharArrayBuffer charbuffer) throws IOException {
        if (charbuffer == null) {
            throw new IllegalArgumentException("Char array buffer may not be null");
        }

        // Bytes collect in lineBuffer until '\n'. A line that is already wholly buffered skips the
        // copy.
        this.lineBuffer.clear();
        int l = 0;
        boolean retry = true;
        while (retry) {
            int i = indexOfLineFeed();
            if (i != -1) {
                // end of line found.
                if (this.lineBuffer.isEmpty()) {
                    // the entire line is preset in the read buffer
                    return appendLine(charbuffer, i);
                }
                // use the buffer
                int q = i + 1;
                int off = this.bufferPos;
                this.lineBuffer.append(this.buffer, off, q - off);
                this.bufferPos = q;
                retry = false;
            } else {
                // end of line not found
                if (hasBufferedData()) {
                    int chunk = this.bufferLimit - this.bufferPos;
                    this.lineBuffer.append(this.buffer, this.bufferPos, chunk);
                    this.bufferPos = this.bufferLimit;
                }
                l = fillBuffer();
                if (l == -1) {
                    retry = false;
                }
            }
            
            // The limit is checked after each chunk and counts CR/LF, so a line can pass
            // maxLineLength by up to one chunk before this throws.
            if (this.maxLineLength > 0 &&
                    this.lineBuffer.length() >= this.maxLineLength) {
                throw new IOException("Maximum line length limit exceeded");
            }
        }
        
        // -1 comes only when the stream ended with nothing collected. A last line without '\n' is
        // still returned.
        if (l == -1 &&
                this.lineBuffer.isEmpty()) {
            // end of stream reached
            return -1;
        }
        return appendBufferedLine(charbuffer);
    }
    
    private int appendBufferedLine(final CharArrayBuffer charbuffer)
            throws IOException {
        
        int len = this.lineBuffer.length();        
        if (len > 0) {
            // A trailing LF, then a CR before it, is stripped. A line ending in a lone CR also
            // loses the CR.
            if (this.lineBuffer.byteAt(len - 1) == '\n') {
                len--;
                this.lineBuffer.setLength(len);
            }
            if (len > 0) {
                if (this.lineBuffer.byteAt(len - 1) == '\r') {
                    len--;
                    this.lineBuffer.setLength(len);
                }
            }
        }
        
        // append the completed line
        len = this.lineBuffer.length();
        if (this.ascii) {
            charbuffer.append(lineBuffer, 0, len);
        } else {
            // The whole line is decoded at once, so multibyte characters split across fills decode
            // correctly.
            String s = new String(lineBuffer.buffer(), 0, len, this.charset);
            charbuffer.append(s);
        }
        return len;
    }

    private int appendLine(final CharArrayBuffer charbuffer, int i) throws IOException {
        int off = this.bufferPos;
        int len;
        this.bufferPos = i + 1;
        // i > off keeps the CR check inside this line, not on a byte already consumed.
        if (i > off && this.buffer[i - 1] == '\r') {
            // discard CR at the end
            i--;
        }
        len = i - off;
        if (ascii) {
            charbuffer.append(this.buffer, off, len);
        } else {
            String s = new String(this.buffer, off, len, this.charset);
            charbuffer.append(s);
        }        
        return len;
    }

    @Override
    public String readLine() throws IOException {
        CharArrayBuffer charbuffer = new CharArrayBuffer(64);
        int l = readLine(charbuffer);
        // This gives null at end of stream and "" for an empty line.
        return l != -1 ? charbuffer.toString() : null;
    } // readLine

    @Override
    public HttpTransportMetrics getMetrics() {
        return metrics;
    }
    
    /**
     * This is the internal array itself. Valid data ends at getBufferLimit.
     */
    public byte[] getBuffer() {
    	return this.buffer;
    }
    
    public int getBufferLimit() {
    	return this.bufferLimit;
    }
}
