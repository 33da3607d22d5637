package com.privera.cunke.bean;

import java.util.List;

/**
 * One page of a video's comments; res 1 means success, an empty list means past the last page.
 */
public class VideoComment {

    private int res;
    private List<ListBean> list;

    public int getRes() {
        return res;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One comment. m_id is the commenter's user id; add_time is in epoch seconds.
     */
    public static class ListBean {

        private String head_url;
        private String nickname;
        private String content;
        private String add_time;
        private String m_id;

        public String getHead_url() {
            return head_url;
        }

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getM_id() {
            return m_id;
        }
    }
}
