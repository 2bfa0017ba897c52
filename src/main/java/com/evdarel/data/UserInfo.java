/*
 * Public-field record of one user's identity, contact details, credentials and profile image link.
 */
package com.evdarel.data;

public class UserInfo {
	public String userId;
	public String nationalID;
	public String email;
	public String mobile;
	public String password;
	public String privateKey;
	public String profileThumbinalUrl;
}
