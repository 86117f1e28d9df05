/*
 * Collects chars in a backing array, growing it like ByteArrayBuffer, and turns the first len into
 * a String. Byte input is widened one byte to one char with no charset decoding.
 */
package com.tencent.foundation.connection.apache;

/**
 * A growing char buffer that session input buffers read lines into; bytes are appended as ASCII
 * (one char per byte).
 */
public final class CharArrayBuffer {
    private char[] buffer;
    private int len;

    public CharArrayBuffer(int capacity) {
        if (capacity < 0) {
            throw new IllegalArgumentException("Buffer capacity may not be negative");
        }
        this.buffer = new char[capacity];
    }

    private void ensure(int newlen) {
        if (newlen > this.buffer.length) {
            // Growth at least doubles the capacity, or jumps to newlen when that is larger; only
            // existing content is copied.
            char[] newbuffer = new char[Math.max(this.buffer.length << 1, newlen)];
            System.arraycopy(this.buffer, 0, newbuffer, 0, this.len);
            this.buffer = newbuffer;
        }
    }

    public void append(String str) {
        // A null string appends the four characters "null", as StringBuilder does.
        String s = str != null ? str : "null";
        int newlen = this.len + s.length();
        ensure(newlen);
        s.getChars(0, s.length(), this.buffer, this.len);
        this.len = newlen;
    }

    public void append(byte[] b, int off, int count) {
        if (b == null) {
            return;
        }
        if (off < 0 || off > b.length || count < 0 || off + count < 0 || off + count > b.length) {
            throw new IndexOutOfBoundsException("off: " + off + " len: " + count + " b.length: " + b.length);
        }
        int newlen = this.len + count;
        ensure(newlen);
        for (int i = 0; i < count; i++) {
            // The 0xff mask maps each byte to a char 0 to 255: byte -61 (0xC3) becomes U+00C3, not
            // a negative value. A multi-byte UTF-8 sequence therefore turns into several separate
            // chars.
            this.buffer[this.len + i] = (char) (b[off + i] & 0xff);
        }
        this.len = newlen;
    }

    public void append(ByteArrayBuffer b, int off, int count) {
        if (b == null) {
            return;
        }
        // The source's backing array is passed on, so off and count are checked against its
        // capacity, not its length().
        append(b.buffer(), off, count);
    }

    public int length() {
        return this.len;
    }

    @Override
    public String toString() {
        return new String(this.buffer, 0, this.len);
    }
}
