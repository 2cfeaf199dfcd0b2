package com.rensaro.baschi.net.request;

import java.util.HashMap;

/**
 * Request carrying a phone number and an int type. Being a primitive, type is always written, 0
 * included, while a null phoneNumber is dropped by Gson. It posts no userid key and attaches no
 * files.
 */
public class SysVerCodeRequest extends BaseRequest {

	private String phoneNumber;
	private int type;
	
	public SysVerCodeRequest(String phoneNumber, int type) {
		this.phoneNumber = phoneNumber;
		this.type = type;
	}
	
	@Override
	public int postUserId() {
		return BaseRequest.UNABLE_POST;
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

	@Override
	public String getRequestAction() {
		return "http://api-server.example:8080/baschi/app/login/sendvercode";
	}

}
