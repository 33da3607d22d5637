/*
 * Nests a video-list entry that holds only its uploader, and that uploader's user id is its only
 * readable value.
 */
package com.aliyun.apsara.alivclittlevideo.net.data;

public class LittleMineVideoInfo {

    public static class VideoListBean {
        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            private String userId;

            public String getUserId() {
                return userId;
            }
        }
    }
}
