/*
 * Serializable pair of userid and ticket, read through getters only.
 */
package cn.cyrotec.newborn.bean;

import java.io.Serializable;

public class LoginBean implements Serializable {

    private String userid;
    private String ticket;

    public String getUserid() {
        return userid;
    }

    public String getTicket() {
        return ticket;
    }
}
