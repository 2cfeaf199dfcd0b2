/*
 * Gives the server's checkupdate service the fixed settings for a request that posts no user id
 * and no file; the constructor only stores the given timestamp.
 */
package com.rensaro.baschi.net.request;

import java.util.HashMap;

public class CheckUpdateFlagRequest extends BaseRequest {

	private long updatedate;
	
	public CheckUpdateFlagRequest(long updatedate) {
		this.updatedate = updatedate;
	}
	
	@Override
	public int postUserId() {
		return UNABLE_POST;
	}

	@Override
	public boolean postFile() {
		return false;
	}

	@Override
	public HashMap<String, String> getFileEncode() {
		return null;
	}

	@Override
	public String getRequestUrl() {
		return "http://api-server.example:8080/baschi/app/checkupdate/";
	}

	/**
	 * The action is the request URL with updateflag appended, so the two share one host and path.
	 */
	@Override
	public String getRequestAction() {
		return "http://api-server.example:8080/baschi/app/checkupdate/updateflag";
	}

}
