/*
 * Models a server reply as code, requestId, message and result, with nested subclasses that each
 * add one typed data field for a specific call. Subclasses declared without static are inner
 * classes, so creating one needs an enclosing LittleHttpResponse instance; the static ones need
 * none.
 */
package com.aliyun.apsara.alivclittlevideo.net.data;

import com.aliyun.apsara.alivclittlevideo.sts.StsTokenInfo;

public class LittleHttpResponse {

    public int code;

    public String requestId;

    public String message;

    public boolean result;

    public class LittleUserInfoResponse extends LittleHttpResponse{

        public LittleUserInfo data;

        /**
         * Prints only data, under the label userData; the inherited code, requestId, message and
         * result are left out of the string.
         */
        @Override
        public String toString() {
            return "LittleUserInfoResponse{" +
                    "userData=" + data +
                    '}';
        }
    }

    public class LittleMyVideoListResponse extends LittleHttpResponse{

        public LittleMineVideoInfo data;
    }

    public class LittlePublishResponse extends LittleHttpResponse{

        public LittleMineVideoInfo.VideoListBean data;

    }

    public static class LittleVideoUploadAuthResponse extends LittleHttpResponse{

        public LittleVideoUploadAuthInfo data;

    }

    public static class LittleImageUploadAuthResponse extends LittleHttpResponse{

        public LittleImageUploadAuthInfo data;

    }

    public static class LittleLiveListResponse extends LittleHttpResponse{

        public LittleLiveVideoInfo data;


    }
    public class LittleStsInfoResponse extends LittleHttpResponse{

        public StsTokenInfo data;
    }

    public class LittleVideoInfoResponse extends LittleHttpResponse{

        public VideoDetail data;
    }

    public class LittleVideoListResponse extends LittleHttpResponse{

        public VideoListBean data;
    }


}
