/*
 * Serializable holder for a login result, with a nested user record. Only getters are shown, so
 * callers can read the values but not change them.
 */
package cn.cyrotec.newborn.bean;

import java.io.Serializable;

/**
 * 登录结果：票据与用户
 */
public class AccountBean implements Serializable {

    private String ticket;
    private UserBean user;

    public String getTicket() {
        return ticket;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * Static and Serializable itself, so an AccountBean can be serialized together with its user.
     */
    public static class UserBean implements Serializable {
        private String userid;
        private String avotar;
        private String nickname;

        public String getUserid() {
            return userid;
        }

        public String getAvotar() {
            return avotar;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
