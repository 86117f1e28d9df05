/*
 * Mutable holder for one push frame. Its defaults are sequence number 1, type 1, zero flags and
 * status, and a 3-byte zero trailer, which gives the 16-byte overhead ProtocalParser expects.
 */
package com.tencent.portfolio.websocket.protocal;

public class ProtocolFrame {

    /**
     * command-命令字
     */
    public short command;

    /**
     * seqNo-序列号
     */
    public short seqNo = 1;

    /**
     * type-协议类型
     */
    public byte type = 0x1;

    /**
     * flags-标记
     */
    public byte flags = 0;

    /**
     * status-协议状态
     */
    public byte status = 0;

    public int payloadLength = 0;

    public byte[] payload;

    public byte[] trailer = new byte[]{0, 0, 0};

    public ProtocolFrame(){}

    /**
     * payloadLength follows payload.length; a null payload leaves it at 0.
     */
    public ProtocolFrame(short command, byte[] payload){
        this.command = command;
        this.payload = payload;
        if(this.payload != null){
            this.payloadLength = payload.length;
        }
    }

}
