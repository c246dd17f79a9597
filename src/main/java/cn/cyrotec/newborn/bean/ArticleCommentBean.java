/*
 * Serializable page of comments: a total count plus a list whose entries nest replies of the same
 * type.
 */
package cn.cyrotec.newborn.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 评论列表：总数与一页评论，每条评论带回复 children
 */
public class ArticleCommentBean implements Serializable {

    /**
     * Separate from list size, so it can differ from the number of comments in this page.
     */
    private int count;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private int id;
        private int rid;
        private String userid;
        private String nickname;
        private String comment;
        private String commenttime;
        private String avotar;
        /**
         * Replies use the same ListBean type; FeaturedCommentChildrenAdapter renders each as
         * nickname and comment.
         */
        private List<ListBean> children;

        public int getId() {
            return id;
        }

        public int getRid() {
            return rid;
        }

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getComment() {
            return comment;
        }

        public String getCommenttime() {
            return commenttime;
        }

        public String getAvotar() {
            return avotar;
        }

        public List<ListBean> getChildren() {
            return children;
        }
    }
}
