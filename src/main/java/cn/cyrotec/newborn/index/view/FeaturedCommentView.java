/*
 * List-view contract that adds a login request and a comment-success callback.
 */
package cn.cyrotec.newborn.index.view;

import cn.cyrotec.newborn.base.BaseListView;

/**
 * @desc：精华评论
 */

public interface FeaturedCommentView extends BaseListView {
    void login();

    void commentSuc();
}
