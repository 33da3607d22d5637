/*
 * Plain data holder for a user account record; every field is public and mutable, and numeric
 * flags such as sex, is_skip and is_disable are kept as ints.
 */
package com.aliyun.svideo.base.bean;

public class User {
    public String id;
    public String number_id;
    public String create_at;
    public String update_at;
    public String mid;
    public String phone;//电话
    public int sex;//性别
    public String nickname;//昵称
    public String real_name;//名字
    public String profile_photo;//头像
    public String balance; //余额
    public String school; //学校名称
    public String hobbies;//兴趣爱好
    public String tags;//个人标签
    public int is_skip;
    public String disable_time;
    public int is_disable;//是否禁用
    public String password;
}
