/*
 * Carries a phone number and a password as public fields, assigned by the constructor and open to
 * later reassignment.
 */
package com.jx.sleeptwo.bean;

/**
 *    注册请求实体
 */
public class RegisterRequestBean {

    public String phonenumber;
    public String password;

    /**
     * Phone number comes first, then password; both are stored as given, with no checks on null or
     * empty values.
     */
    public RegisterRequestBean(String phonenumber, String password) {
        this.phonenumber = phonenumber;
        this.password = password;
    }

}
