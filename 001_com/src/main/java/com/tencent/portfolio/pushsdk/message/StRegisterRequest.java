/*
 * Registration request that serializes itself into one byte frame: start byte, header bytes, the
 * fields in fixed order, then end byte. toBytes sets the header command and length itself, so
 * callers fill only the public fields, and authString must be non-null first.
 */
package com.tencent.portfolio.pushsdk.message;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class StRegisterRequest extends StMessage {

    public short bizType;
	public String userId;
	public byte[] deviceId;
	public int reserved;
    public byte authStringLength;
    public byte[] authString;

	public StRegisterRequest(){
        super();
		// toBytes writes these 32 bytes as-is, so a replacement array of another size changes the
		// frame length.
		deviceId = new byte[32];
	}

	@Override
	public String toString(){
        
		return "head " + head.toString()
			    + " wBizType "+ bizType
			    + " dwUserId " + userId 
			    + " acDevId " + new String(deviceId)
 			    + " dwReserved " + reserved
                + " acAuthStr " + new String(authString)
                + " cAuthStrLen " + authStringLength;
    }

	public byte[] toBytes(){
		
		byte[] result;
		
		ByteArrayOutputStream pushRequestBaos = new ByteArrayOutputStream();
		DataOutputStream pushRequestDos = new DataOutputStream(pushRequestBaos);
		
		ByteArrayOutputStream userIdBytes = new ByteArrayOutputStream();
		DataOutputStream userIdDataOut = new DataOutputStream(userIdBytes);
		byte[] theUserId = new byte[8];

		try{
			head.command = 0x111;
            short authStringRealLen = (short)authString.length;
			// fixed part plus the auth string
			head.length = (short)(55+authStringRealLen);
			// The eight user-id bytes are the big-endian form of this fixed constant, not taken
			// from the userId field.
			userIdDataOut.writeLong(4294967295L);
			userIdDataOut.flush();
			byte[] tempByte = userIdBytes.toByteArray();
			for(int i=0; i<8; i++){
				theUserId[i] = tempByte[i];
			}	
			
			// DataOutputStream writes bizType and reserved big-endian.
			pushRequestDos.write(startFlag);
			pushRequestDos.write(head.toBytes());
			pushRequestDos.writeShort(bizType);
			pushRequestDos.write(theUserId);
			pushRequestDos.write(deviceId);
			pushRequestDos.writeInt(reserved);
            pushRequestDos.writeByte(authStringLength);
            pushRequestDos.write(authString);
			pushRequestDos.write(endFlag);	
			pushRequestDos.flush();
			
			result = pushRequestBaos.toByteArray();
			
		}catch(IOException exception){
			
			exception.printStackTrace();
			// Only I/O failures give null; a null authString throws NullPointerException out of
			// the method.
			result = null;

		}finally{
			
			try {
				userIdDataOut.close();
			} catch (IOException exception) {
				exception.printStackTrace();
			}
			
			try {
				userIdBytes.close();
			} catch (IOException exception) {
				exception.printStackTrace();
			}
			
			try {
				pushRequestDos.close();
			} catch (IOException exception) {
				exception.printStackTrace();
			}
			
			try {
				pushRequestBaos.close();
			} catch (IOException exception) {
				exception.printStackTrace();
			}
		}
		
		return result;
	}
}
