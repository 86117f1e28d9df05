/*
 * Builds an id string by joining three parts: the logged-in user's UIN in hex, the current time in
 * milliseconds in hex, and a random number from 0 to 999 in decimal. A part that throws is
 * skipped, so the result can lack the UIN.
 */
package com.tencent.portfolio.match.utils;

import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

import java.util.Random;

public class MatchUtils {

	public static String buildUniqueId() {
		String uniqueId = "";
		try {
			PortfolioLogin Loginmodel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
			// A UIN of "255" contributes "ff". A missing login model or a non-numeric UIN throws
			// and leaves this part empty.
			uniqueId += Long.toHexString(Long.parseLong(Loginmodel.getUserUIN()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		try {
			uniqueId += Long.toHexString(System.currentTimeMillis());
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		try {

			// The number is not zero-padded, so this part is one to three digits long and the
			// total length varies.
			uniqueId += new Random().nextInt(1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uniqueId;
	}
}
