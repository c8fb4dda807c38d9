/*
 * Abstract BasePermissionHandler subclass that receives the permission names of a result.
 */
package com.edu.android.common.permission;

public abstract class PermissionResultHandler extends BasePermissionHandler {

  public abstract void onPermissionsResult(String[] permissions);
}
