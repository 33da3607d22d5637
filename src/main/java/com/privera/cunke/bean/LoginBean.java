package com.privera.cunke.bean;

/**
 * The login page's payload {user_id, mid}, read with Gson.
 */
public class LoginBean {
    private String user_id;
    private String mid;

    public String getUser_id() {
        return user_id;
    }

    public String getMid() {
        return mid;
    }
}
