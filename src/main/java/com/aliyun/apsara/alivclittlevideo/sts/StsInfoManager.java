package com.aliyun.apsara.alivclittlevideo.sts;

import com.aliyun.apsara.alivclittlevideo.api.Api;
import com.aliyun.apsara.alivclittlevideo.net.data.StsToken;
import com.privera.cunke.utils.RxUtils;

/**
 * Fetches a fresh STS token from the app server's STS endpoint.
 */
public class StsInfoManager {

    private static final StsInfoManager instance = new StsInfoManager();

    public static StsInfoManager getInstance() {
        return instance;
    }

    /**
     * Fetches on an io thread and answers on the main thread.
     */
    public void refreshStsToken(final OnStsResultListener listener) {
        Api.getInstance().getService().getStsToken()
                .compose(RxUtils.<StsToken>applySchedulers())
                .subscribe(stsToken -> listener.onSuccess(toInfo(stsToken)), throwable -> listener.onFail());
    }

    /**
     * Fetches on the calling thread (not the main thread); null when the fetch fails.
     */
    public StsTokenInfo refreshStsToken() {
        try {
            return toInfo(Api.getInstance().getService().getStsToken().toBlocking().first());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private StsTokenInfo toInfo(StsToken stsToken) {
        StsTokenInfo info = new StsTokenInfo();
        info.setAccessKeyId(stsToken.AccessKeyId);
        info.setAccessKeySecret(stsToken.AccessKeySecret);
        info.setSecurityToken(stsToken.SecurityToken);
        return info;
    }
}
