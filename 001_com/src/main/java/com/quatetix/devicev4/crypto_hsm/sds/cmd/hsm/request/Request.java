/*
 * Base class for request messages to the device. Each subclass passes a command number and, in its
 * constructor, grows nTotalLength with one calc call for every field it appends. encode then
 * allocates exactly that many bytes and writes the 12-byte header, followed by the subclass
 * fields, through the write methods, with requestIndex as the shared cursor. The calc calls and
 * write calls must match field for field, because requestMsg is sized from nTotalLength alone:
 * writing too much throws ArrayIndexOutOfBoundsException, and writing too little leaves trailing
 * zero bytes.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request;

import com.quatetix.devicev4.util.BytesUtil;
import java.util.logging.Logger;
import com.quatetix.net.request.IRequest;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 请求抽象父类,所有请求对象的父类 <br/>
 * &nbsp; BYTE STREAM-BASED ON SJ1313 <Br/>
 * |- int nTotalLength <br/>
 * |- int nTaskSN      <br/>
 * |- int nCommand     <br/>
 */
public abstract class Request implements IRequest {
    /**
     * Shared by every Request instance across threads; incrementAndGet runs before the first read,
     * so the first serial number handed out is 2, and after Integer.MAX_VALUE the counter wraps to
     * negative values.
     */
    private static AtomicInteger count = new AtomicInteger(1);
    /**
     * 请求的报文，在encode中进行填充
     */
    protected byte[] requestMsg;
    /**
     * requestMsg定位下标，在encode中使用
     */
    protected int requestIndex;
    /**
     * 标志请求报文总长度的字段,占4bytes
     */
    protected Integer nTotalLength;
    /**
     * 任务序列号
     */
    protected Integer nTaskSN;
    /**
     * 需要调用的方法编号
     */
    protected Integer nCommand;

    /**
     * 在创建请求对象时进行初始化
     * <p>
     * nTaskSN，自增
     * nTotalLength=12
     *
     * @param nCommand 需要调用的方法编号
     */
    public Request(int nCommand) {
        // The header is three 4-byte ints (length, serial, command), so a request with no body is
        // 12 bytes; subclasses add their body sizes on top of this.
        this.nTotalLength = 12;
        this.nCommand = nCommand;
        this.nTaskSN = count.incrementAndGet();
    }

    @Override
    public int getTotalLength() {
        return nTotalLength;
    }

    @Override
    public int getCommand() {
        return nCommand;
    }

    @Override
    public int getTaskSN() {
        return nTaskSN;
    }

    /**
     * 编码，将请求报文写入requestMsg
     */
    @Override
    public void encode() {
        // A fresh buffer is allocated and the cursor reset on every call, so calling encode again
        // rebuilds the same bytes as long as nTotalLength has not changed.
        this.requestMsg = new byte[nTotalLength];
        requestIndex = 0;
        writeInt(nTotalLength);
        writeInt(nTaskSN);
        writeInt(nCommand);
    }

    /**
     * 报文格式记录log
     *
     * @param logger 日志记录器
     */
    @Override
    public void recordLog(Logger logger) {
        logger.fine("=> nTotalLength=" + nTotalLength);
        logger.fine("=> nTaskSN=" + nTaskSN);
        logger.fine("=> nCommand=" + Integer.toHexString(nCommand));
    }

    // 
    // 以下内容用于计算请求报文总长度
    // 

    /**
     * 计算新增int型字段需要添加的字节长度
     */
    public void calcAddInt() {
        this.nTotalLength += 4;
    }

    /**
     * 计算新增byte型字段需要添加的字节长度
     */
    public void calcAddByte() {
        this.nTotalLength += 1;
    }

    /**
     * 计算新增byte数组型字段需要添加的字节长度
     *
     * @param data 数据
     */
    public void calcAddBytes(byte[] data) {
        // The 4-byte length prefix is counted even for null, matching writeBytes, which then
        // writes a zero length and no data; a 16-byte array adds 20.
        this.nTotalLength += 4;
        if (data != null) {
            this.nTotalLength += data.length;
        }
    }

    /**
     * 计算新增无长度说明的byte数组型字段需要添加的字节长度
     *
     * @param data 数据
     */
    public void calcAddBytesNoLength(byte[] data) {
        if (data != null) {
            this.nTotalLength += data.length;
        }
    }

    // 
    // 以下内容用于填充请求报文
    // 

    /**
     * 填充byte
     *
     * @param data 需要填入的数据
     */
    public void writeByte(byte data) {
        // There is no bounds check here; writing past the size computed by the calc methods throws
        // ArrayIndexOutOfBoundsException.
        this.requestMsg[requestIndex++] = data;
    }

    /**
     * 填充byte数组
     *
     * @param data 需要填入的数据
     */
    public void writeBytes(byte[] data) {
        if (data == null) {
            writeInt(0);
        } else {
            writeInt(data.length);
            writeBytesNoLength(data);
        }
    }

    /**
     * 填充byte数组
     *
     * @param data 需要填入的数据
     */
    public void writeBytesNoLength(byte[] data) {
        // Unlike writeBytes, no length prefix is written, and null is rejected instead of being
        // encoded as an empty field.
        if (data == null) {
            throw new IllegalArgumentException("data con not be null");
        } else {
            System.arraycopy(data, 0, requestMsg, requestIndex, data.length);
            requestIndex += data.length;
        }
    }

    /**
     * 填充int型字段
     *
     * @param data 需要填入的数据
     */
    public void writeInt(int data) {
        // Always advances the cursor by exactly 4 bytes; the byte order is whatever
        // BytesUtil.int2bytes produces.
        System.arraycopy(BytesUtil.int2bytes(data), 0, requestMsg, requestIndex, 4);
        requestIndex += 4;
    }

    /**
     * 获取请求报文
     *
     * @return 通讯报文
     */
    @Override
    public byte[] getRequestMsg() {
        // Null until encode has run; the internal buffer itself is returned, not a copy.
        return requestMsg;
    }
}
