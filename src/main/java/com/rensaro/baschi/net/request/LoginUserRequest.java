/*
 * Login request whose four string fields Gson writes under their own names in the JSON payload,
 * dropping any that are null. It posts no userid key and attaches no files.
 */
package com.rensaro.baschi.net.request;

import java.util.HashMap;

public class LoginUserRequest extends BaseRequest {

	private String account;
	private String password;
	private String deviceID;
	private String deviceOS;

	public LoginUserRequest(String account, String password, String deviceID, String deviceOS) {
		this.account = account;
		this.password = password;
		this.deviceID = deviceID;
		this.deviceOS = deviceOS;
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
		return "https://api-server.example:8443/baschi/app/login/";
	}

	/**
	 * Only this action string, not the URL, enters the verify hash.
	 */
	@Override
	public String getRequestAction() {
		return "http://api-server.example:8080/baschi/app/login/login";
	}

}
