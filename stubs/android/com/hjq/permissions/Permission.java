// Stand-in for XXPermissions (com.hjq.permissions), not served here: permission names.
package com.hjq.permissions;

public final class Permission {
    private Permission() {}

    public static final String CALL_PHONE = "android.permission.CALL_PHONE";
    public static final String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
}
