/*
 * List-view contract that receives an article's details and its comments, plus callbacks for login
 * and for successful comment, like and attent actions.
 */
package cn.cyrotec.newborn.index.view;

import cn.cyrotec.newborn.base.BaseListView;
import cn.cyrotec.newborn.bean.ArticleBean;
import cn.cyrotec.newborn.bean.ArticleCommentBean;

/**
 * @desc：精华详细
 */

public interface FeaturedDetailView extends BaseListView {

    void login();

    void getDetailResultSuc(ArticleBean bean);

    void loadCommentlistResult(ArticleCommentBean bean);

    void commentSuc();

    void likeSuc();

    void attentSuc();
}
