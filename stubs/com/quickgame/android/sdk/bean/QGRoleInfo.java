// Stand-in for the QuickGame SDK's role: it keeps what it is given.
package com.quickgame.android.sdk.bean;

public class QGRoleInfo {
	private String roleId, roleName, roleLevel, serverId, serverName, vipLevel;

	public void setRoleId(String roleId) { this.roleId = roleId; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
	public void setServerId(String serverId) { this.serverId = serverId; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public void setVipLevel(String vipLevel) { this.vipLevel = vipLevel; }

	@Override
	public String toString() {
		return "role=" + roleId + " name=" + roleName + " level=" + roleLevel + " server=" + serverId + "/" + serverName
				+ " vip=" + vipLevel;
	}
}
