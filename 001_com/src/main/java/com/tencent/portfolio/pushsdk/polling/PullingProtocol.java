/*
 * Adapter that hands polled HTTP text straight to a listener, without framing or sending anything
 * over a socket.
 */
package com.tencent.portfolio.pushsdk.polling;

import android.content.Context;

import com.tencent.portfolio.pushsdk.IProtocolListener;
import com.tencent.portfolio.pushsdk.IProtocolWrapper;
import com.tencent.portfolio.pushsdk.NetEndInfo;

import java.util.ArrayList;

public class PullingProtocol implements IProtocolWrapper {
	private IProtocolListener listener;
	@Override
	public byte[] packData(Context context, NetEndInfo endInfo, byte[] body) {
		// Always returns null; no frame is built.
		return null;
	}

	@Override
	public void send(byte[] body) {
		ArrayList<String> list = new ArrayList<String>();
		// The whole body becomes one list entry, decoded with the platform default charset; with
		// no listener it is dropped.
		list.add(new String(body));
		if(listener != null){
			listener.onDataReceived(list);
		}
	}

	@Override
	public void setListener(IProtocolListener listener) {
		this.listener = listener;
	}
}
