package com.privera.cunke.utils;

import com.privera.cunke.bean.User;

/**
 * Holds the one logged-in user; user is null until a login page reports one.
 */
public class UserManger {
    private static final UserManger instance = new UserManger();

    public User user;

    public static UserManger getInstance() {
        return instance;
    }
}
