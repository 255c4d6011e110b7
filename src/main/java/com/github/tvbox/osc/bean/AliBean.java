/*
 * Read-only bean with getters only; nothing here sets the fields, which are filled by JSON parsing
 * in AliDriveHelper.getUserBean.
 */
package com.github.tvbox.osc.bean;

/**
 * The Ali account as the token service returns it.
 */
public class AliBean {
    private String avatar;
    private String nick_name;
    private String user_id;
    private String refresh_token;

    public String getAvatar() {
        return avatar;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getRefresh_token() {
        return refresh_token;
    }
}
