/* Stand-in for ByteDance's account SDK api.call.ApiResponse (not served). */
package com.bytedance.sdk.account.api.call;

public class ApiResponse<T> {
    public boolean success;
    /** Error code, 0 on success. */
    public int error;
    public String errorMsg;
    public T data;
}
