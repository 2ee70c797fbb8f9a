/* Stand-in for the home-role request: RoleManager.createRequestRoleIntent(ROLE_HOME). */
package compat;

import android.app.role.RoleManager;
import android.content.Intent;

public final class RoleIntents {
    public static Intent createRequest(RoleManager roleManager) {
        return roleManager.createRequestRoleIntent(RoleManager.ROLE_HOME);
    }
}
