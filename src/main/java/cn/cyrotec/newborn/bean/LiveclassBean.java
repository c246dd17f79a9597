/*
 * Serializable record for one live class: stream and session fields, display text, teacher details
 * and status, all kept as Strings. Only the count and attention flag have setters, so a screen can
 * change those two locally without reloading the class.
 */
package cn.cyrotec.newborn.bean;

import java.io.Serializable;

public class LiveclassBean implements Serializable {

    private String id;
    private String wsurl;
    /**
     * A String, not a number, so any arithmetic on it needs parsing first.
     */
    private String classcount;
    private String classtitle;
    private String classbgimg;
    /**
     * Changed through its setter to reflect a local attention toggle.
     */
    private String isattention;
    private String status;
    private String playsessionid;
    private String description;
    private String teachername;
    private String teacherheader;

    public String getId() {
        return id;
    }

    public String getWsurl() {
        return wsurl;
    }

    public String getClasscount() {
        return classcount;
    }

    public void setClasscount(String classcount) {
        this.classcount = classcount;
    }

    public String getClasstitle() {
        return classtitle;
    }

    public String getClassbgimg() {
        return classbgimg;
    }

    public String getIsattention() {
        return isattention;
    }

    public void setIsattention(String isattention) {
        this.isattention = isattention;
    }

    public String getStatus() {
        return status;
    }

    public String getPlaysessionid() {
        return playsessionid;
    }

    public String getDescription() {
        return description;
    }

    public String getTeachername() {
        return teachername;
    }

    public String getTeacherheader() {
        return teacherheader;
    }
}
