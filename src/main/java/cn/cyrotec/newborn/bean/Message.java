/*
 * Holds seven message fields, six strings and an int type, in a serializable object with plain
 * getters and setters and no checks. A field that is never set reads as null, or 0 for type.
 */
package cn.cyrotec.newborn.bean;

import java.io.Serializable;

public class Message implements Serializable {
    private String avotar;
    private String event;
    private String message;
    private String senduser;
    /**
     * Kept as raw text; nothing here parses or orders it.
     */
    private String time;
    /**
     * Defaults to 0 when never set, so an unset type reads the same as 0.
     */
    private int type;
    private String username;
    public String getAvotar() {
        return avotar;
    }

    public String getEvent() {
        return event;
    }

    public String getMessage() {
        return message;
    }

    public String getSenduser() {
        return senduser;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public void setAvotar(String value) {
        this.avotar = value;
    }

    public void setEvent(String value) {
        this.event = value;
    }

    public void setMessage(String value) {
        this.message = value;
    }

    public void setSenduser(String value) {
        this.senduser = value;
    }

    public void setTime(String value) {
        this.time = value;
    }

    public void setType(int value) {
        this.type = value;
    }

    public void setUsername(String value) {
        this.username = value;
    }

}
