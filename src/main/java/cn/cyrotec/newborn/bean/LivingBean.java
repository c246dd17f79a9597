/*
 * Holds one record as an int id plus ten strings, including a push address and separate play and
 * download addresses, with get/set pairs and no checks. It is serializable, so it can be carried
 * whole wherever Serializable is accepted. Any field never set reads as null, or 0 for id.
 */
package cn.cyrotec.newborn.bean;

import java.io.Serializable;

public class LivingBean implements Serializable {

    /**
     * Defaults to 0, which cannot be told apart from a real id of 0.
     */
    private int id;
    /**
     * Held as a String while id is an int, so the two cannot be compared directly.
     */
    private String userid;
    private String sessionprovider;
    private String userheadimg;
    private String userpicture;
    private String description;
    private String username;
    /**
     * No format check is made on this or the other address fields; a null or malformed value is
     * passed straight to whoever reads it.
     */
    private String pushurl;
    private String playhlsurl;
    private String playrtmpurl;
    private String downloadurl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSessionprovider() {
        return sessionprovider;
    }

    public void setSessionprovider(String sessionprovider) {
        this.sessionprovider = sessionprovider;
    }

    /**
     * Returns Object even though the field is a String, so callers must cast the result before
     * using it as text.
     */
    public Object getUserheadimg() {
        return userheadimg;
    }

    public void setUserheadimg(String userheadimg) {
        this.userheadimg = userheadimg;
    }

    public String getUserpicture() {
        return userpicture;
    }

    public void setUserpicture(String userpicture) {
        this.userpicture = userpicture;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPushurl() {
        return pushurl;
    }

    public void setPushurl(String pushurl) {
        this.pushurl = pushurl;
    }

    public String getPlayhlsurl() {
        return playhlsurl;
    }

    public void setPlayhlsurl(String playhlsurl) {
        this.playhlsurl = playhlsurl;
    }

    public String getPlayrtmpurl() {
        return playrtmpurl;
    }

    public void setPlayrtmpurl(String playrtmpurl) {
        this.playrtmpurl = playrtmpurl;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }
}
