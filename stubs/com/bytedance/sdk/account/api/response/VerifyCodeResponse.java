/* Stand-in for ByteDance's account SDK VerifyCodeResponse (not served): the ticket a verified code gives. */
package com.bytedance.sdk.account.api.response;

public class VerifyCodeResponse {
    public boolean success;
    public int error;
    public String errorMessage;
    public String ticket;
}
