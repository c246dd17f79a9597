/*
 * Serializable category record with an id, name and picture, exposed through getters only.
 */
package cn.cyrotec.newborn.bean;

import java.io.Serializable;

public class ArticlecategoryBean implements Serializable {

    private int categoryid;
    private String categoryname;
    private String categorypic;

    public int getCategoryid() {
        return categoryid;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public String getCategorypic() {
        return categorypic;
    }
}
