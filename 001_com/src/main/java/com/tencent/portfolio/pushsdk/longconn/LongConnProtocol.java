/*
 * Frames, parses and drives a long-connection push protocol through a small state machine. A
 * periodic caller asks packData for bytes to send. In idle state it builds a register request;
 * while waiting for the reply it resends after 20 s; once working it sends heartbeats and
 * acknowledgements for received pushes. Incoming bytes go through send, which splits them into
 * frames (start byte 2, 16-bit length, end byte 3) and carries a cut-off frame over to the next
 * call. dispatchMessages then updates the state, the fail counter and the response time. Both
 * entry points are synchronized because they share this state, the counters and the pending ack
 * list.
 */
package com.tencent.portfolio.pushsdk.longconn;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.portfolio.pushsdk.IProtocolListener;
import com.tencent.portfolio.pushsdk.IProtocolWrapper;
import com.tencent.portfolio.pushsdk.NetEndInfo;
import com.tencent.portfolio.pushsdk.PushLog;
import com.tencent.portfolio.pushsdk.PushManager;
import com.tencent.portfolio.pushsdk.message.StHeartRequest;
import com.tencent.portfolio.pushsdk.message.StHeartResponse;
import com.tencent.portfolio.pushsdk.message.StMessage;
import com.tencent.portfolio.pushsdk.message.StMessageHead;
import com.tencent.portfolio.pushsdk.message.StPushMessage;
import com.tencent.portfolio.pushsdk.message.StReceiveRequest;
import com.tencent.portfolio.pushsdk.message.StRegisterRequest;
import com.tencent.portfolio.pushsdk.message.StRegisterResponse;
import com.tencent.portfolio.pushsdk.util.CommonUtil;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 长连状态机<br>
 * 长连协议的封包和解包，以及状态机切换都在这里处理
 */
public class LongConnProtocol implements IProtocolWrapper
{
	private NetEndInfo netEndInfo;
	private IProtocolListener listener;
	
	/**
	 * packData moves state 0 to 1 when it sends a register request. A successful register response
	 * sets 2, and a failed one sets it back to 0.
	 */
	private int state = 0; // 0:idle, 1:register waiting, 2: working
	private long registerTime = 0;
	private long heartbeatTime = 0;
	private long lastResponseTime = 0;
	/**
	 * Raised by every register and heartbeat sent and by each failed register response, and reset
	 * by any heartbeat reply or successful register response; above 4, packData reports code 110
	 * and sends nothing.
	 */
	private int failCount = 0;
	/**
	 * Filled by dispatchMessages, drained by buildPushAckMsg and cleared on each registration
	 * attempt.
	 */
	private ArrayList<Integer> pendingSeqs = new ArrayList<Integer>(); //待ack的推送消息
	
	/**
	 * Tail of a frame cut off at the end of the last chunk, with its start byte (and length bytes,
	 * once read) restored so the next parse starts at the frame start.
	 */
	private byte[] unfinishedData = null;
	
	public LongConnProtocol(NetEndInfo endInfo)
	{
		this.netEndInfo = endInfo;
	}

	@Override
	public void setListener(IProtocolListener listener) {
		this.listener = listener;
	}

	/** 收到服务器下发数据时调用 */
	@Override
	public synchronized void send(byte[] rawData) {
		try {
			PushLog.logInfo("LongConnProtocol onRecvData rawData length: " + rawData.length);
			
			// Despite its name, send is the receive path: the chunk, joined with any leftover
			// fragment, is parsed and acted on; exceptions are printed and dropped.
			ArrayList<StMessage> messages = parseMessages(rawData);
			dispatchMessages(messages);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

    /** 长连协议心跳周期 */
	@Override
	public synchronized byte[] packData(Context context, NetEndInfo netEndInfo, byte[] packedData)
	{
		byte[] bSendData = null;
		// 5 or more unanswered register or heartbeat attempts in a row end sending.
		if(failCount > 4) // 失败次数超过4次，认为连不上了
		{
			if(listener != null)
			{
				listener.onErrorCode(110);
			}
			return null;
		}
		
		switch(state)
		{
		// Register sent but unanswered: nothing is sent until 20 s have passed since registerTime,
		// then the request is rebuilt.
		case 1:
			// 首次建立连接时，可能长连没连上，等待一定时间后再重试
			if(!isRegisterTimeout(20000))
			{
				break;
			}
			// 重试
			state = 0;
			// fall through
		case 0:
			// 尝试重连
			state = 1;
			// Pending acks are discarded on every registration attempt.
			if(pendingSeqs != null)
			{
				pendingSeqs.clear();
			}
			return buildRegisterMsg(context);
		case 2:
			// 发心跳和待ack的回执
			if(isResponseTimeout(270000))
			{
				if(isHeartbeatTimeout(20000))
				{
					bSendData = buildHeartBeatMsg();
				}
			}
			
			// Pending acks go out on every call in working state, appended after the heartbeat
			// when both are due so one write carries both.
			if(pendingSeqs != null && pendingSeqs.size() > 0)
			{
				if(bSendData == null)
				{
					bSendData = buildPushAckMsg();
				}
				else
				{
					bSendData = CommonUtil.concatBytes(bSendData, buildPushAckMsg());
				}
			}
			break;
		default:
			break;
		}
		
		return bSendData;
	}

	private boolean isRegisterTimeout(long timeout)
	{
		long now = System.currentTimeMillis();
		// A clock set backwards would make the elapsed time negative and stall the timeout; moving
		// registerTime to now restarts the 20 s wait instead.
		if(this.registerTime > now)
		{
			// 时间跳变，调成当前
			this.registerTime = now;
		}
		
		if(now - this.registerTime > timeout)
		{
			return true;
		}
		
		return false;
	}
	
	private boolean isHeartbeatTimeout(long timeout)
	{
		long now = System.currentTimeMillis();
		if(this.heartbeatTime > now)
		{
			// 时间跳变，调成当前
			this.heartbeatTime = now;
		}
		
		if(now - this.heartbeatTime > timeout)
		{
			return true;
		}
		
		return false;
	}
	
	private boolean isResponseTimeout(long heartbeatIval)
	{
		long now = System.currentTimeMillis();
		// Here a backwards clock sets lastResponseTime to now minus the interval, so the check
		// below passes at once (270000 > 267000) and a heartbeat becomes due.
		if(this.lastResponseTime > now)
		{
			// 时间跳变，调成当前
			this.lastResponseTime = now - heartbeatIval;
		}
		
		if(now - this.lastResponseTime > heartbeatIval - 3000)
		{
			return true;
		}
		
		return false;
	}
	
	private ArrayList<StMessage> parseMessages(byte[] rawData)
	{
		ArrayList<StMessage> messages = new ArrayList<StMessage>();
		
		if (rawData == null)
		{
			return messages;
		}
		
		// The saved fragment is placed before the new bytes and cleared, so it is used only once.
		if (this.unfinishedData != null && this.unfinishedData.length > 0)
		{
			// 合并未结束的上次数据
			byte[] mergeBuf = new byte[this.unfinishedData.length + rawData.length];
			System.arraycopy(this.unfinishedData, 0, mergeBuf, 0, this.unfinishedData.length);
			System.arraycopy(rawData, 0, mergeBuf, this.unfinishedData.length, rawData.length);
			this.unfinishedData = null;
			rawData = mergeBuf;
		}
		
		ByteArrayInputStream bistream = new ByteArrayInputStream(rawData);
		DataInputStream distream = new DataInputStream(bistream);

		try
		{
			boolean breakloop = false;
			while (distream.available() > 0 && !breakloop)
			{
				StMessageHead head = new StMessageHead();

				// 查找消息头
				byte msghead = distream.readByte();
				while (true)
				{
					if(msghead == 2)
					{
						// Marks the position just after the start byte so a frame that fails
						// validation can resume scanning from there.
						distream.mark(0);
						// Two or fewer bytes left leave no room for a length field and body, so
						// the start byte and the rest are kept for the next chunk.
						if(distream.available() <= 2)
						{
							this.unfinishedData = new byte[(int)distream.available() + 1];
							this.unfinishedData[0] = 2;
							distream.read(this.unfinishedData, 1, (int)distream.available());
							PushLog.logInfo("1. unfinishedData -- " + CommonUtil.bytesToHexString(unfinishedData));
							breakloop = true;
							break;
						}

						// Length counts the whole frame, start and end byte included; above 2048
						// it is taken as a false start and scanning resumes after the 2.
						int length = distream.readShort();
						if(length > 2048)
						{
							distream.reset();
							break;
						}
						
						// Example: length 20 needs 17 more bytes after the length field; with
						// fewer, the start byte and both length bytes are rebuilt big-endian ahead
						// of the remaining bytes and kept.
						if(distream.available() < (length - 1 - 2))
						{
							this.unfinishedData = new byte[(int)distream.available() + 3];
							this.unfinishedData[0] = 2;
							this.unfinishedData[1] = (byte)((length & 0x0000ffff) >> 8);
							this.unfinishedData[2] = (byte)(length & 0x000000ff);
							distream.read(this.unfinishedData, 3, (int)distream.available());
							PushLog.logInfo("2. unfinishedData -- " + CommonUtil.bytesToHexString(unfinishedData));
							breakloop = true;
							break;
						}

						head.length = length;
						
						distream.skipBytes(head.length - 1 - 2 - 1);

						// After skipping to the last frame byte, it must be the end byte 3;
						// otherwise scanning resumes after the start byte.
						if(distream.readByte() != 3)
						{
							//说明没有找到包尾巴，回到包头，继续搜索
							distream.reset();
							break;
						}
						else
						{
							// 继续校验命令字
							distream.reset();
							// Back at the mark, the 2 length bytes are skipped so version and
							// command can be read.
							distream.skipBytes(2);
							
							// 命令类型
							head.version = distream.readShort();
							head.command = distream.readShort();
							// 根据命令类型解析
							if (head.command == 273)
							{
								StRegisterResponse msg = new StRegisterResponse();
								msg.head = head;
								msg.result = distream.readByte();
								messages.add(msg);
							}
							else if (head.command == 258)
							{
								StHeartResponse msg = new StHeartResponse();
								msg.head = head;
								messages.add(msg);
							}
							else if (head.command == 515)
							{
								StPushMessage msg = new StPushMessage();
								msg.head = head;
								msg.flag = distream.readByte();
								msg.newsSeq = distream.readInt();
								msg.messageLength = distream.readShort();
								
								byte[] bmessage = new byte[msg.messageLength];
								distream.read(bmessage);
								// The text bytes are decoded with the platform default charset.
								msg.message = new String(bmessage);
								messages.add(msg);
							}

							msghead = distream.readByte(); // out of while
							break;
						}
					}
					else
					{
						// No start byte yet: keep reading until one appears or the data runs out.
						if(distream.available() > 0)
						{
							msghead = distream.readByte();
						}
						else
						{
							break;
						}
					}
				}
			}
		}
		catch (IOException e)
		{
			// An IOException such as reading past the end stops parsing; messages built so far are
			// still returned.
			e.printStackTrace();
		}
		finally
		{
			try {
				distream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				bistream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return messages;
	}
	
	private void dispatchMessages(ArrayList<StMessage> messages)
	{
		ArrayList<String> pushMessages = null;
		for(StMessage msg : messages)
		{
			if(msg instanceof StPushMessage)
			{
				StPushMessage pushMessage = (StPushMessage)msg;
				int seq = pushMessage.newsSeq;
				PushLog.logInfo("StPushMessage received!!! seq:" + seq + " | CpushMessage:" + msg.toString());
				// Each sequence is queued so the next packData in working state acknowledges it.
				pendingSeqs.add(seq);
				
				if(pushMessages == null)
				{
					pushMessages = new ArrayList<String>();
				}
				pushMessages.add(pushMessage.message);
			}
			else if(msg instanceof StHeartResponse)
			{
				PushLog.logInfo("StHeartResponse received!!!");
				// A heartbeat reply clears failures, restarts the 267 s response window and
				// reports code 130.
				failCount = 0;
				lastResponseTime = System.currentTimeMillis();
				this.listener.onErrorCode(130);
			}
			else if(msg instanceof StRegisterResponse)
			{
				StRegisterResponse regRsp = (StRegisterResponse)msg;
				PushLog.logInfo("StRegisterResponse received!!! " + (int)regRsp.result);
				// A non-zero result counts as a failure and returns to idle, so the next packData
				// registers again.
				if(regRsp.result != 0)
				{
					failCount++;
					state = 0;
				}
				else
				{
					failCount = 0;
					state = 2; //完成注册
					lastResponseTime = System.currentTimeMillis();
					this.listener.onErrorCode(130);
				}
			}
			else
			{
				PushLog.logInfo("--------------------what a msg???--------------");
			}
		}
		
		// All push texts from one chunk reach the listener in a single call, after the state
		// updates above.
		if(pushMessages != null && pushMessages.size() > 0)
		{
			if(listener != null)
			{
				listener.onDataReceived(pushMessages);
			}
		}
	}
	
	private byte[] buildRegisterMsg(Context context)
	{
		PushLog.logInfo("---------buildPushRegisterMsg--------- " + PushManager.currentUin + " | " + CommonUtil.getDeviceId(context));
		// Each register attempt counts as a failure until a successful response resets the
		// counter; registerTime starts the 20 s retry wait.
		failCount++;
		registerTime = System.currentTimeMillis();
		StRegisterRequest regRequest = new StRegisterRequest();
		regRequest.bizType = Short.parseShort("10002");
		if(!TextUtils.isEmpty(PushManager.currentUin) && PushManager.currentUin.equals("000000")) {	//如果是000000，转为0
			regRequest.userId = "0";
		} else {
			regRequest.userId = PushManager.currentUin;
		}
		
		String deviceId = CommonUtil.getDeviceId(context);
		if(!TextUtils.isEmpty(deviceId))
		{
			byte[] bdid = deviceId.getBytes();
			// Up to 32 device id bytes are copied into the deviceId array; with a shorter id, the
			// array's remaining bytes are left as they were.
			int length = bdid.length <= 32 ? bdid.length : 32;
			System.arraycopy(bdid, 0, regRequest.deviceId, 0, length);
		}
		regRequest.reserved = 0;

		regRequest.authString = netEndInfo.extra.getBytes();
		regRequest.authStringLength = (byte)regRequest.authString.length;

		return regRequest.toBytes();
	}
	
	private byte[] buildHeartBeatMsg()
	{
		PushLog.logInfo("---------buildHeartBeatMsg--------- uin: " + PushManager.currentUin);
		// A heartbeat counts as a failure until answered; heartbeatTime sets the 20 s spacing
		// between heartbeats.
		failCount++;
		heartbeatTime = System.currentTimeMillis();
		return (new StHeartRequest()).toBytes();
	}

	private byte[] buildPushAckMsg()
	{
		PushLog.logInfo("---------buildPushAckMsg--------- uin: " + PushManager.currentUin);

		byte[] bAck = null;
		
		String seqs = "";
		// Walking from the end lets remove(i) (an index removal) skip no entries; acks are joined
		// newest first and the list ends empty.
		for(int i = pendingSeqs.size() - 1; i >= 0 ; i--)
		{
			int seq = pendingSeqs.get(i);
			StReceiveRequest ackRequest = new StReceiveRequest(seq);
			if(bAck == null)
			{
				bAck = ackRequest.toBytes();
			}
			else
			{
				bAck = CommonUtil.concatBytes(bAck, ackRequest.toBytes());
			}
			seqs += String.valueOf(pendingSeqs.get(i)) + ",";
			
			pendingSeqs.remove(i);
		}
		
		if (bAck != null) {
			PushLog.logInfo("ack sent: " + seqs + CommonUtil.bytesToHexString(bAck));
		}
		
		// Null only when nothing was pending; packData calls this only when the list is non-empty.
		return bAck;
	}
}
