package com.edu.android.common.permission;

/**
 * Base of the handlers that receive the outcome of a permission request.
 */
public abstract class BasePermissionHandler {
}
