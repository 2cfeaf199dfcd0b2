/*
 * Holds a login result: a token string and the logged-in user's bean, both null until their
 * setters are called.
 */
package com.rensaro.baschi.net.response;

import com.rensaro.baschi.net.response.model.LoginUserBean;

public class LoginResponse {

	private String token;
	private LoginUserBean user;
	
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public LoginUserBean getUser() {
		return user;
	}
	public void setUser(LoginUserBean user) {
		this.user = user;
	}
}
