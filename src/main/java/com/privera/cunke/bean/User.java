package com.privera.cunke.bean;

/**
 * 个人信息盒子
 * <p>
 * "id"             用户ID
 * "mid"            用户唯一标识
 * "nickname"       用户的昵称
 * "phone"          用户的手机号码
 * "password"       用户的密码
 * "real_name"      用户的真实姓名
 * "profile_photo"  用户头像
 * "number_id"      用户的身份信息
 * "disable_time"   用户禁用时间
 * "is_disable"     是否被禁用（1：禁用   0：未被禁用）
 * "is_skip"        是否存在跳过登录（1：存在  0：不存在）
 */


public class User {
    public int sex;
    public String profile_photo;
    public String school;
    /**
     * balance is kept as text, so parse it before doing arithmetic.
     */
    public String balance;
    public String hobbies;
    public String tags;
    public String mid;
    public String update_at;
    public String real_name;
    public String number_id;
    /**
     * id and mid are separate values; the class comment names mid as the unique identifier.
     */
    public String id;
    public String disable_time;
    public String create_at;
    public String nickname;
    public String phone;
    public String password;
    public int is_disable;
    public int is_skip;


}
