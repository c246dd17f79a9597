/*
 * Serializable article record for the list adapters. The attention flag, like flag and rondom are
 * mutable so screens can update a row in place.
 */
package cn.cyrotec.newborn.bean;

import java.io.Serializable;

public class ArticleBean implements Serializable {

    private int id;
    private String title;
    private String articletime;
    private String indeximg;
    /**
     * FeaturedListAdapter shows this image when indeximg is empty.
     */
    private String headimg;
    /**
     * Kept as a String rather than a boolean; its setter lets a screen change it locally.
     */
    private String isAttent;
    private String isLike;
    /**
     * SpecialtyListAdapter uses this value as the row view type: 1 inflates the big layout, any
     * other value the normal one.
     */
    private int rondom;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArticletime() {
        return articletime;
    }

    public String getIndeximg() {
        return indeximg;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getIsAttent() {
        return isAttent;
    }

    public void setIsAttent(String isAttent) {
        this.isAttent = isAttent;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public int getRondom() {
        return rondom;
    }

    public void setRondom(int rondom) {
        this.rondom = rondom;
    }
}
