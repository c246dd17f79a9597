/*
 * Groups two category-plus-articles sections, an int counter and two lists of LiveclassBean and
 * LoopBean into one serializable object. It has no logic: each getter returns the stored reference
 * and each setter replaces it. The nested SelectedBean and SubjectBean have identical fields but
 * are separate types, so code written against one does not accept the other.
 */
package cn.cyrotec.newborn.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization needs every non-null field to be Serializable, the nested beans included.
 */
public class IndexBean implements Serializable {


    private SelectedBean selected;
    private SubjectBean subject;
    /**
     * An int that reads 0 both when set to 0 and when never set.
     */
    private int newnotice;
    /**
     * Null until setLiveclass runs, so callers must check for null before iterating.
     */
    private List<LiveclassBean> liveclass;
    /**
     * Null until setLoop runs, like liveclass.
     */
    private List<LoopBean> loop;

    public SelectedBean getSelected() {
        return selected;
    }

    public void setSelected(SelectedBean selected) {
        this.selected = selected;
    }

    public SubjectBean getSubject() {
        return subject;
    }

    public void setSubject(SubjectBean subject) {
        this.subject = subject;
    }

    public int getNewnotice() {
        return newnotice;
    }

    public void setNewnotice(int newnotice) {
        this.newnotice = newnotice;
    }

    public List<LiveclassBean> getLiveclass() {
        return liveclass;
    }

    public void setLiveclass(List<LiveclassBean> liveclass) {
        this.liveclass = liveclass;
    }

    public List<LoopBean> getLoop() {
        return loop;
    }

    public void setLoop(List<LoopBean> loop) {
        this.loop = loop;
    }

    /**
     * Same two fields as SubjectBean; a SelectedBean cannot be passed where a SubjectBean is
     * expected.
     */
    public static class SelectedBean implements Serializable {

        private ArticlecategoryBean category;
        /**
         * Each element must also be serializable for a non-null list to serialize.
         */
        private List<ArticleBean> article;

        public ArticlecategoryBean getCategory() {
            return category;
        }

        public void setCategory(ArticlecategoryBean category) {
            this.category = category;
        }

        public List<ArticleBean> getArticle() {
            return article;
        }

        public void setArticle(List<ArticleBean> article) {
            this.article = article;
        }

    }

    /**
     * Built the same way as SelectedBean, with its own category and article list.
     */
    public static class SubjectBean implements Serializable {

        private ArticlecategoryBean category;
        private List<ArticleBean> article;

        public ArticlecategoryBean getCategory() {
            return category;
        }

        public void setCategory(ArticlecategoryBean category) {
            this.category = category;
        }

        public List<ArticleBean> getArticle() {
            return article;
        }

        public void setArticle(List<ArticleBean> article) {
            this.article = article;
        }
    }
}
