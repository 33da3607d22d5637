/*
 * Receives the outcome of an STS token fetch: the token, or a failure.
 */
package com.aliyun.apsara.alivclittlevideo.sts;

public interface OnStsResultListener {
    void onSuccess(StsTokenInfo tokenInfo);

    void onFail();
}
