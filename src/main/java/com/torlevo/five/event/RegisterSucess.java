/*
 * Event carrying the new account's username and password to its receiver as plain strings.
 */
package com.torlevo.five.event;

/**
 * 注册成功，带回用户名和密码
 */
public class RegisterSucess {
    private String username;
    private String password;

    public RegisterSucess(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
