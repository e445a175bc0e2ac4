// Stand-in for XXPermissions (com.hjq.permissions), not served here: the result of a request
// (granted ones, all granted?; denied ones, denied for good?).
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    void hasPermission(List<String> granted, boolean all);

    void noPermission(List<String> denied, boolean never);
}
