// Stand-in for the QuickGame SDK's sign-in result: its state code, 1 on success.
package com.quickgame.android.sdk.model;

public class QGUserHolder {
	private final int stateCode;

	public QGUserHolder(int stateCode) {
		this.stateCode = stateCode;
	}

	public int getStateCode() { return stateCode; }
}
