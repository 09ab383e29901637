/* Stand-in for the channel SDK's (WeltaNia) role report. */
package com.weltania.android.bean;

public class WeltaNiaRole {
    public enum Event {
        create, online, levelUp
    }

    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String balance;
    private String createTime;
    private String vipLevel;
    private Event roleEvent;

    public WeltaNiaRole setRoleId(String roleId) { this.roleId = roleId; return this; }
    public WeltaNiaRole setRoleName(String roleName) { this.roleName = roleName; return this; }
    public WeltaNiaRole setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; return this; }
    public WeltaNiaRole setServerId(String serverId) { this.serverId = serverId; return this; }
    public WeltaNiaRole setServerName(String serverName) { this.serverName = serverName; return this; }
    public WeltaNiaRole setBalance(String balance) { this.balance = balance; return this; }
    public WeltaNiaRole setCreateTime(String createTime) { this.createTime = createTime; return this; }
    public WeltaNiaRole setVipLevel(String vipLevel) { this.vipLevel = vipLevel; return this; }
    public WeltaNiaRole setRoleEvent(Event roleEvent) { this.roleEvent = roleEvent; return this; }

    public String getRoleId() { return roleId; }
    public String getRoleName() { return roleName; }
    public String getCreateTime() { return createTime; }
    public Event getRoleEvent() { return roleEvent; }
}
