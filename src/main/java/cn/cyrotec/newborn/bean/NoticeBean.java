/*
 * Serializable notice record with id, title, content and time; NoticeListAdapter binds the last
 * three.
 */
package cn.cyrotec.newborn.bean;

import java.io.Serializable;

public class NoticeBean implements Serializable {

    private int id;
    private String title;
    private String content;
    private String noticetime;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getNoticetime() {
        return noticetime;
    }
}
