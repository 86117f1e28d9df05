/*
 * Serializable holder of eight string fields, each with a plain getter and setter that store and
 * return the value as given, null included; nothing here parses or checks them.
 */
package com.tencent.portfolio.stockdetails.profiles;

import java.io.Serializable;

public class ProfilesBonusItem implements Serializable {
	/**
	 * Fixed stream identifier: stored instances can be read back only while this value stays the
	 * same, so changing it makes previously serialized objects unreadable.
	 */
	private static final long serialVersionUID = -6996310714689948749L;
	private String bonusND;
	private String bonusSG;
	private String bonusZZ;
	private String bonusFH;
	private String bonusDJR;
	private String bonusCQR;
	private String data;
	private String type;

	public String getBonusND() {
		return bonusND;
	}

	public void setBonusND(String bonusND) {
		this.bonusND = bonusND;
	}

	public String getBonusSG() {
		return bonusSG;
	}

	public void setBonusSG(String bonusSG) {
		this.bonusSG = bonusSG;
	}

	public String getBonusZZ() {
		return bonusZZ;
	}

	public void setBonusZZ(String bonusZZ) {
		this.bonusZZ = bonusZZ;
	}

	public String getBonusFH() {
		return bonusFH;
	}

	public void setBonusFH(String bonusFH) {
		this.bonusFH = bonusFH;
	}

	public String getBonusDJR() {
		return bonusDJR;
	}

	public void setBonusDJR(String bonusDJR) {
		this.bonusDJR = bonusDJR;
	}

	public String getBonusCQR() {
		return bonusCQR;
	}

	public void setBonusCQR(String bonusCQR) {
		this.bonusCQR = bonusCQR;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
