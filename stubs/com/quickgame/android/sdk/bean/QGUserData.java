// Stand-in for the QuickGame SDK's signed-in user.
package com.quickgame.android.sdk.bean;

public class QGUserData {
	private final String uid, token;
	private final boolean guest;

	public QGUserData(String uid, String token, boolean guest) {
		this.uid = uid;
		this.token = token;
		this.guest = guest;
	}

	public String getUid() { return uid; }
	public String getToken() { return token; }
	public boolean isGuest() { return guest; }
	public String getOpenType() { return guest ? "guest" : "account"; }
}
