// Stand-in for the outside library RxPermissions (com.tbruyelle.rxpermissions2); not the original code.
package com.tbruyelle.rxpermissions2;

/**
 * The state of one runtime permission when it was asked for.
 */
public class Permission {

    public final String name;
    public final boolean granted;
    /** True when the user refused before without choosing "never ask again". */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
