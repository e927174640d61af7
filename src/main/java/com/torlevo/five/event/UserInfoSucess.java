/*
 * Event wrapping a login bean. The bean may be null when the receiver must fetch user data again.
 */
package com.torlevo.five.event;

import com.torlevo.five.model.resp.RespLogin;

/**
 * 用户信息已更新；loginBean 为 null 时需要重新获取
 */
public class UserInfoSucess {
    private RespLogin.LoginBean mLoginBean;

    public UserInfoSucess(RespLogin.LoginBean loginBean) {
        mLoginBean = loginBean;
    }

    public RespLogin.LoginBean getLoginBean() {
        return mLoginBean;
    }
}
