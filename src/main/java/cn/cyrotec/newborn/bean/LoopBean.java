/*
 * Serializable pair of an image and a url, read-only to callers.
 */
package cn.cyrotec.newborn.bean;

import java.io.Serializable;

public class LoopBean implements Serializable {

    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
