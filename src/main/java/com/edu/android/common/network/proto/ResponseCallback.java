/*
 * Listener told whether decoding succeeded; on failure it receives the g value and the thrown
 * error.
 */
package com.edu.android.common.network.proto;

import com.bytedance.retrofit2.c.g;

public interface ResponseCallback {
    /**
     * 成功
     */
    void onSuccess();

    /**
     * 失败
     *
     * @param response：error response
     */
    void onFailure(g response, Throwable throwable);
}
