/*
 * Builds a request with no fields, identified only by the fixed value passed to the Request
 * constructor.
 */
package com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.common;

import com.quatetix.devicev4.crypto_hsm.sds.cmd.hsm.request.Request;

public class GetDeviceInfoRequest extends Request {

	public GetDeviceInfoRequest() {
		super(131073);
	}

}
