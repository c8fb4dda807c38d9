/* Stand-in for ByteDance's account SDK api.base.ApiResponse (not served). */
package com.bytedance.sdk.account.api.base;

public class ApiResponse<T> {
    public boolean success;
    public int error;
    public String errorMessage;
    public T data;
}
