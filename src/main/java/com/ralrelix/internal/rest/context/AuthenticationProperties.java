/*
 * Mutable holder for a REST user name and password, set and read through plain accessors; both
 * fields stay null until their setters are called.
 */
package com.ralrelix.internal.rest.context;

import com.ralrelix.proguard.Keep;

/**
 * Class for holding the REST user name and password.
 */
public class AuthenticationProperties implements Keep {
	private String userName;
	private String userPassword;
	
	public String getUserName() {
		return userName;
	}
	public String getUserPassword() {
		return userPassword;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}
	
}
