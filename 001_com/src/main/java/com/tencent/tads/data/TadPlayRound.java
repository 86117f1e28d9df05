package com.tencent.tads.data;

import java.io.Serializable;

/**
 * The play round kept with the channel cache: the round reached and the day it belongs to.
 */
public class TadPlayRound implements Serializable {

	private static final long serialVersionUID = 3165423407532398518L;
	public String date;
	public int round;
}
