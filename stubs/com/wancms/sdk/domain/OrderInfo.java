package com.wancms.sdk.domain;

/**
 * Stand-in for the Wancms SDK (sign-in and billing, not rebuilt): the order the game pays.
 */
public class OrderInfo {
    String productName;
    String productDesc;
    String price;
    String serverId;
    String serverName;
    String roleId;
    String roleName;
    String attach;
    String orderid;

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    @Override
    public String toString() {
        return "order " + orderid + ": " + productName + " at " + price + " for " + roleName + "@" + serverName;
    }
}
