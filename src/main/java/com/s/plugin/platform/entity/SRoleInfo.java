/*
 * Copies the role fields from the game's map; absent keys become null, except roleLevel, which
 * Integer.parseInt turns into an int and which throws NumberFormatException when absent or not a
 * number.
 */
package com.s.plugin.platform.entity;

import java.util.Map;

/**
 * The game's current role, from the map the game commits.
 */
public class SRoleInfo {
    public String roleId;
    public String roleName;
    public int roleLevel;
    public String zoneId;
    public String zoneName;

    public SRoleInfo(Map<String, String> info) {
        roleId = info.get("roleId");
        roleName = info.get("roleName");
        roleLevel = Integer.parseInt(info.get("roleLevel"));
        zoneId = info.get("zoneId");
        zoneName = info.get("zoneName");
    }
}
