/*
 * User record with seven fields. Only phone and password have setters, so those are the only
 * values a caller can change on an existing instance. Every other field stays as it was when the
 * record was created.
 */
package com.obrobex.meitu.model;

/**
 * The signed-in user, as the login, register and user-info requests return it.
 */
public class LoginBean {
    private String id;
    private String nickname;
    private String img;
    private int sex;// 1 男, 2 女
    private String birthday;
    private String phone;
    private String password;// MD5 hex

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImg() {
        return img;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Whatever string is passed here is stored as it is; this setter does no hashing.
     */
    public void setPassword(String password) {
        this.password = password;
    }
}
