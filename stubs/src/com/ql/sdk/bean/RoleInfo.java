// Stand-in for the channel SDK's role report (not rebuilt here): the fields the game sets.
package com.ql.sdk.bean;

public class RoleInfo {
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleLevel;
    public String vipLevel;
    public String roleName;
    public String roleBalance;
    public String partyName;
    public String power;
    public String ext;
    public String roleCreateTime;
    public int roleEvent;
}
