/*
 * Serializable record of one collected item with an id, attentType, title, image and time. All
 * fields are Strings, and only getters are shown.
 */
package cn.cyrotec.newborn.bean;

import java.io.Serializable;

public class CollectBean implements Serializable {

    private String id;
    private String attentType;
    private String title;
    private String img;
    private String attenttime;

    public String getId() {
        return id;
    }

    public String getAttentType() {
        return attentType;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getAttenttime() {
        return attenttime;
    }
}
