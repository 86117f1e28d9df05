/*
 * Converts between ProtocolFrame objects and the binary frames of the quote push channel. A frame
 * is the start byte 0x02, an 11-byte big-endian header (command, sequence number, type, flags,
 * status, payload length), the payload, a trailer and the end byte 0x03. With the default 3-byte
 * trailer, a frame's size is the payload length plus 16. encodeFrame writes the fields as stored,
 * and decodeFrame checks the start byte, total length and end byte, returning null for any frame
 * that fails.
 */
package com.tencent.portfolio.websocket.protocal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 行情push协议相关
 */
public class ProtocalParser {

    /**
     * payloadLength is written as stored rather than measured from payload, so the two must agree
     * for decodeFrame to accept the result; the ProtocolFrame(short, byte[]) constructor sets
     * both. payload must be non-null.
     */
    public static byte[] encodeFrame(ProtocolFrame frame){
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            //起始标识0x02
            dataOutputStream.write(0x02);
            //command-命令编号
            dataOutputStream.writeShort(frame.command);
            //seq-序列号
            dataOutputStream.writeShort(frame.seqNo);
            // type-类型
            dataOutputStream.writeByte(frame.type);
            // flags-标记
            dataOutputStream.writeByte(frame.flags);
            // status-协议状态
            dataOutputStream.writeByte(frame.status);
            // payloadLength-数据长度
            dataOutputStream.writeInt(frame.payloadLength);
            // payload-数据内容
            dataOutputStream.write(frame.payload);
            // trailer-保留位, 默认为0
            dataOutputStream.write(frame.trailer);
            //结束标识 0x03
            dataOutputStream.write(0x03);
            // Flush before copying so the array holds every byte written.
            dataOutputStream.flush();
            // For example, a 20-byte payload with the default trailer gives a 36-byte array: 1 +
            // 11 + 20 + 3 + 1.
            byte[] frameData = byteArrayOutputStream.toByteArray();
            return frameData;
        } catch (IOException e) {
            e.printStackTrace();
            //编码失败
            return null;
        } finally {
            try {
                dataOutputStream.close();
            }catch (IOException e){
                e.printStackTrace();
            }
            try {
                byteArrayOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null for null input, a frame under 16 bytes, a wrong start or end byte, or a
     * declared length that disagrees with the array size.
     */
    public static ProtocolFrame decodeFrame(byte[] frameData){
        if(frameData == null){
            return null;
        }
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(frameData);
        DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
        try {
            // 0x10 is 16, the size of a frame with an empty payload.
            if(frameData.length < 0x10){
                //起始标识1字节, 头部11字节, 预留区3字节, 结束标识1字节, 至少16字节
                return null;
            }
            if(dataInputStream.readByte() != 0x02){
                //起始字节不是规定数值, 无法识别该数据包
                return null;
            }
            //解析数据头部
            ProtocolFrame protocolFrame = new ProtocolFrame();
            protocolFrame.command = dataInputStream.readShort();
            protocolFrame.seqNo = dataInputStream.readShort();
            protocolFrame.type = dataInputStream.readByte();
            protocolFrame.flags = dataInputStream.readByte();
            protocolFrame.status = dataInputStream.readByte();
            protocolFrame.payloadLength = dataInputStream.readInt();
            // The array must be exactly 16 bytes longer than the declared payload, e.g. a declared
            // 20 needs 36 bytes, which also fixes the trailer at 3 bytes. A negative length can
            // never match because the array already holds at least 16 bytes, and a length near
            // Integer.MAX_VALUE overflows to a negative sum that cannot match, so the allocation
            // below never gets a bad size.
            if(frameData.length != protocolFrame.payloadLength + 0x10){
                //数据长度不匹配
                return null;
            }
            //读取数据区
            byte[] payloadBytes = new byte[protocolFrame.payloadLength];
            // The length check guarantees exactly payloadLength bytes remain before the trailer,
            // so this read from the in-memory stream fills the buffer.
            dataInputStream.read(payloadBytes);
            protocolFrame.payload = payloadBytes;
            //读取预留区
            byte[] trailerBytes = new byte[3];
            dataInputStream.read(trailerBytes);
            protocolFrame.trailer = trailerBytes;
            //读取结束标志位
            if(dataInputStream.readByte() != 0x03){
                return null;
            }
            // At this point every byte of the array has been consumed and both markers matched.
            return protocolFrame;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                dataInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                byteArrayInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
