/*
 * Header fields and payload of one protocol frame, defaulting to version 1, frame type 1 and zero
 * flags, priority and reserved bytes.
 */
package com.tencent.portfolio.websocket.protocal;

public class ProtocalFrame {
    public short version = 1;
    public byte frameType = 1;
    public byte flags = 0;
    public short command;
    public byte priority = 0;
    public int payloadLength = 0;
    public byte[] reserved = {0, 0, 0};
    public byte[] payload;

    public ProtocalFrame() {
    }

    /**
     * payloadLength stays 0 when data is null.
     */
    public ProtocalFrame(short cmd, byte[] data) {
        this.command = cmd;
        this.payload = data;
        if (this.payload != null) {
            this.payloadLength = this.payload.length;
        }
    }
}
