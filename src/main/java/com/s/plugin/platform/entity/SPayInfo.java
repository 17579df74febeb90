package com.s.plugin.platform.entity;

import java.util.Map;

/**
 * The payment the game asks for, from the map it passes to doPay.
 */
public class SPayInfo {
    public String productName;
    public String productDesc;
    public String productPrice;
    public String roleId;
    public String roleName;
    public String zoneId;
    public String zoneName;

    public SPayInfo(Map<String, String> info) {
        productName = info.get("productName");
        productDesc = info.get("productDesc");
        productPrice = info.get("productPrice");
        roleId = info.get("roleId");
        roleName = info.get("roleName");
        zoneId = info.get("zoneId");
        zoneName = info.get("zoneName");
    }
}
