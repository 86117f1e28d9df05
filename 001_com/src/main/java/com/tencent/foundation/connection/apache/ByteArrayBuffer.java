/*
 * Keeps bytes in a backing array of which only the first len are content. Appends grow the array
 * when needed, while clear and setLength only move len and leave the stored bytes in place.
 * CharArrayBuffer reads the backing array directly through buffer(), so callers must pair it with
 * length() rather than the array's size.
 */
package com.tencent.foundation.connection.apache;

/**
 * A growing byte buffer: append, read back by index, and reuse after clear.
 */
public final class ByteArrayBuffer {
    private byte[] buffer;
    private int len;

    public ByteArrayBuffer(int capacity) {
        if (capacity < 0) {
            throw new IllegalArgumentException("Buffer capacity may not be negative");
        }
        this.buffer = new byte[capacity];
    }

    private void expand(int newlen) {
        // Capacity at least doubles, or jumps to newlen when that is larger: with capacity 4, one
        // extra byte grows it to 8; with capacity 0, appending 3 bytes grows it to 3. Only the
        // first len bytes are copied over.
        byte[] newbuffer = new byte[Math.max(this.buffer.length << 1, newlen)];
        System.arraycopy(this.buffer, 0, newbuffer, 0, this.len);
        this.buffer = newbuffer;
    }

    public void append(byte[] b, int off, int count) {
        if (b == null) {
            return;
        }
        // The off + count < 0 test catches int overflow, which a plain upper-bound check would let
        // through.
        if (off < 0 || off > b.length || count < 0 || off + count < 0 || off + count > b.length) {
            throw new IndexOutOfBoundsException("off: " + off + " len: " + count + " b.length: " + b.length);
        }
        // A zero count is validated first and then returns without growing the array.
        if (count == 0) {
            return;
        }
        int newlen = this.len + count;
        if (newlen > this.buffer.length) {
            expand(newlen);
        }
        System.arraycopy(b, off, this.buffer, this.len, count);
        this.len = newlen;
    }

    public void append(int b) {
        int newlen = this.len + 1;
        if (newlen > this.buffer.length) {
            expand(newlen);
        }
        this.buffer[this.len] = (byte) b;
        this.len = newlen;
    }

    /**
     * Capacity and old bytes are kept; later appends overwrite them.
     */
    public void clear() {
        this.len = 0;
    }

    public byte[] toByteArray() {
        byte[] b = new byte[this.len];
        if (this.len > 0) {
            System.arraycopy(this.buffer, 0, b, 0, this.len);
        }
        return b;
    }

    public byte byteAt(int i) {
        // Only the array bounds are checked, not len, so an index between length() and capacity()
        // is accepted.
        return this.buffer[i];
    }

    public int capacity() {
        return this.buffer.length;
    }

    public int length() {
        return this.len;
    }

    /**
     * Returns the backing array itself; a later append that grows the buffer swaps in a new array,
     * so a reference obtained earlier stops seeing new bytes.
     */
    public byte[] buffer() {
        return this.buffer;
    }

    /**
     * Any length up to capacity is accepted, including one that covers bytes never appended since
     * the last clear.
     */
    public void setLength(int len) {
        if (len < 0 || len > this.buffer.length) {
            throw new IndexOutOfBoundsException("len: " + len + " < 0 or > buffer len: " + this.buffer.length);
        }
        this.len = len;
    }

    public boolean isEmpty() {
        return this.len == 0;
    }

    public boolean isFull() {
        return this.len == this.buffer.length;
    }
}
