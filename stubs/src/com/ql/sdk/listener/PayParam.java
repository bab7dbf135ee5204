// Stand-in for the channel SDK's payment order (not rebuilt here): the fields the game sets.
package com.ql.sdk.listener;

public class PayParam {
    public String roleId;
    public String money;
    public String serverid;
    public String serverName;
    public String productName;
    public String productDesc;
    public String attach;
    public String power;
    public String ext;
    public String roleName;
    public String roleLevel;
}
