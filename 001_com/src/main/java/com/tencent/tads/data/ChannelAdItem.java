/*
 * Holds one channel's cached ad data: the channel name plus stream, focus, picture and splash
 * TadItem entries. Only channel, streamAd and focusAd are written by Java serialization; picAd and
 * splashAd are transient, so they come back null after deserialization.
 */
package com.tencent.tads.data;

import java.io.Serializable;

public class ChannelAdItem implements Serializable {

	private static final long serialVersionUID = -403246324521102665L;
	private String channel;
	private TadItem streamAd;
	private TadItem focusAd;
	transient private TadItem picAd;
	transient private TadItem splashAd;

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public TadItem getStreamAd() {
		return streamAd;
	}

	public void setStreamAd(TadItem streamAd) {
		this.streamAd = streamAd;
	}

	public TadItem getFocusAd() {
		return focusAd;
	}

	public void setFocusAd(TadItem focusAd) {
		this.focusAd = focusAd;
	}

	public TadItem getPicAd() {
		return picAd;
	}

	public void setPicAd(TadItem picAd) {
		this.picAd = picAd;
	}

	public TadItem getSplashAd() {
		return splashAd;
	}

	public void setSplashAd(TadItem splashAd) {
		this.splashAd = splashAd;
	}

	/**
	 * Copies over only the stream and focus entries that are non-null in other, so existing values
	 * survive a partial update; for example, an other with only focusAd set replaces focusAd and
	 * leaves streamAd, picAd and splashAd as they were.
	 */
	public void merge(ChannelAdItem other) {
		if (other != null) {
			if (other.streamAd != null) {
				this.streamAd = other.streamAd;
			}
			if (other.focusAd != null) {
				this.focusAd = other.focusAd;
			}
		}
	}

	@Override
	public String toString() {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(channel);
		sBuilder.append(",Focus:").append(focusAd);
		sBuilder.append(",Stream:").append(streamAd);
		return sBuilder.toString();
	}
	

}
