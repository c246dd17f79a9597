/*
 * Serializable user profile with id, nickname, avotar and mobile, exposed only through getters.
 */
package cn.cyrotec.newborn.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable {

    private String userid;
    private String nickname;
    private String avotar;
    private String mobile;

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvotar() {
        return avotar;
    }

    public String getMobile() {
        return mobile;
    }
}
