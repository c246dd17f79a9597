/*
 * Backs an article detail screen. It fetches the article itself and a short comment preview, and
 * it posts like, attent and comment requests. Every public method builds a new parameter map,
 * configures ServerModel and calls connectApi. Each listener hands the ResultBean to a private
 * handler, which posts to the activity's UI thread. Handlers test for a non-null error first,
 * treat result code 0 as success and otherwise show the server's message. like, attent and
 * submitComment stop at login when no userid is stored. getDetail and loadData also run without
 * one.
 */
package cn.cyrotec.newborn.index.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.cyrotec.newborn.base.BaseListPresenter;
import cn.cyrotec.newborn.bean.ArticleBean;
import cn.cyrotec.newborn.bean.ArticleCommentBean;
import cn.cyrotec.newborn.bean.ResultBean;
import cn.cyrotec.newborn.index.view.FeaturedDetailView;
import cn.cyrotec.newborn.model.ServerModel;

import com.cyrotec.smile.baseutilelib.PreferencesUtil;
import com.cyrotec.smile.httplib.DataError;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * FeaturedDetail页面的Presenter
 *
*/
public class FeaturedDetailPresenter extends BaseListPresenter<FeaturedDetailView> {

    public static final String ARTICLEID = "articleid";
    public static final String ID = "id";
    public static final String FUNC = "func";

    /**
     * Reassigned with a fresh map by every request method, so no key from one call carries into
     * another.
     */
    private Map<String, String> mParams;

    public FeaturedDetailPresenter(FeaturedDetailView view, Context context) {
        super(view, context);
    }

    /**
     * 加载详情页面评论列表
     * @param articleid
     */
    public void loadData(String articleid) {
        mParams = new HashMap<>();
        getView().showLoadingView();

        // The preview always asks for index 0 with the fixed value 5; this method takes no page
        // argument.
        mParams.put("index", 0 + "");
        mParams.put("pages", 5 + "");
        mParams.put("appid", "1");
        mParams.put(ARTICLEID, "" + articleid);

        ServerModel.getInstance().setUrl("http://server.example/article/article/article/commentList").setMap(mParams).
                setBeanType(new TypeToken<ArticleCommentBean>() {
                }.getType()).setType(ServerModel.TYPE.POST).connectApi(new ServerModel.OnServerResultListener<ArticleCommentBean>() {
            @Override
            public void onServerResult(ResultBean<ArticleCommentBean> resultBean) {
                loadDataResult(resultBean);
            }
        });

    }

    /**
     * 加载评论列表结果
     * @param resultBean
     */
    private void loadDataResult(final ResultBean<ArticleCommentBean> resultBean) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // On error the view receives null rather than an error state, so
                // loadCommentlistResult must accept a null bean. On code 0 it gets the whole
                // ArticleCommentBean and the list view is shown.
                if (resultBean.getError() != null) {
                    getView().loadCommentlistResult(null);
                } else if (resultBean.getResult() == 0) {
                    getView().loadCommentlistResult(resultBean.getBean());
                    getView().showListView();
                } else {
                    getView().showToast(resultBean.getMessage());
                    getView().showError(new DataError());
                }
            }
        };
        getActivity().runOnUiThread(run);
    }

    /**
     * 点赞
     * @param id
     * @param func
     */
    public void like(String id, int func) {
        // Without a stored userid the view is sent to login, and no loading dialog or request
        // follows.
        if(!PreferencesUtil.exists(getContext(), "userid")){
            getView().login();
            return;
        }

        mParams = new HashMap<>();
        // This dialog is closed in loadLikeResult on every reply branch.
        getView().showLoading("正在提交……");

        mParams.put("appid", "1");
        mParams.put("userid", PreferencesUtil.getString(getContext(), "userid"));
        // func is sent as decimal text, so 1 becomes "1"; attent sends the same four keys.
        mParams.put(FUNC, func + "");
        mParams.put(ID, id);

        ServerModel.getInstance().setUrl("http://server.example/article/article/article/like").
                setMap(mParams).
                setBeanType(null).
                setType(ServerModel.TYPE.POST).
                connectApi(new ServerModel.OnServerResultListener<Void>() {
                    @Override
                    public void onServerResult(ResultBean<Void> resultBean) {
                        loadLikeResult(resultBean);
                    }
                });

    }

    /**
     * 点赞结果
     * @param resultBean
     */
    private void loadLikeResult(final ResultBean<Void> resultBean) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                getView().closeLoading();
                if (resultBean.getError() != null) {
                    getView().showToast(resultBean.getError().getMessage());
                } else if (resultBean.getResult() == 0) {
                    // likeSuc fires only for code 0; errors and other codes only produce a toast.
                    getView().likeSuc();
                } else {
                    getView().showToast(resultBean.getMessage());
                }
            }
        };
        getActivity().runOnUiThread(run);
    }

    /**
     * 收藏
     *
     * @param id
     * @param func
     */
    public void attent(String id, int func) {
        if(!PreferencesUtil.exists(getContext(), "userid")){
            getView().login();
            return;
        }

        // Same key set as like (appid, userid, func, id), sent to a different endpoint.
        mParams = new HashMap<>();
        mParams.put("appid", "1");
        mParams.put("userid", PreferencesUtil.getString(getContext(), "userid"));
        mParams.put(FUNC, func + "");
        mParams.put(ID, id);
        ServerModel.getInstance().setUrl("http://server.example/article/article/article/attent").
                setMap(mParams).
                setBeanType(null).
                setType(ServerModel.TYPE.POST).
                connectApi(new ServerModel.OnServerResultListener<Void>() {
                    @Override
                    public void onServerResult(ResultBean<Void> resultBean) {
                        loadAttentResult(resultBean);
                    }
                });
    }

    /**
     * 收藏结果
     *
     * @param resultBean
     */
    private void loadAttentResult(final ResultBean<Void> resultBean) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                getView().closeLoading();
                if (resultBean.getError() != null) {
                    getView().showToast(resultBean.getError().getMessage());
                } else if (resultBean.getResult() == 0) {
                    // attentSuc is reached only on code 0.
                    getView().attentSuc();
                } else {
                    getView().showToast(resultBean.getMessage());
                }
            }
        };
        getActivity().runOnUiThread(run);
    }


    /**
     * 提交评论
     * @param comment
     * @param articleid
     */
    public void submitComment(String comment, int articleid, String ruserid, String rid) {
        // The login check runs before the empty-comment check, so a logged-out user with an empty
        // comment is sent to login rather than shown the empty-content toast.
        if(!PreferencesUtil.exists(getContext(), "userid")){
            getView().login();
            return;
        }

        mParams = new HashMap<>();
        if (TextUtils.isEmpty(comment)) {
            getView().showToast("评论内容不能为空");
        } else {
            getView().showLoading("正在提交……");

            mParams.put("appid", "1");
            // articleid is an int here, so 42 is sent as "42".
            mParams.put(ARTICLEID, "" + articleid);
            mParams.put("userid", PreferencesUtil.getString(getContext(), "userid"));
            mParams.put("comment", comment);
            // Optional keys are included only when the caller passes non-empty values.
            if(!TextUtils.isEmpty(ruserid)){
                mParams.put("ruserid", ruserid);
            }
            if(!TextUtils.isEmpty(rid)){
                mParams.put("rid", rid);
            }

            ServerModel.getInstance().setUrl("http://server.example/article/article/article/comment").
                    setMap(mParams).
                    setType(ServerModel.TYPE.POST).
                    setBeanType(null).
                    connectApi(new ServerModel.OnServerResultListener<Void>() {
                        @Override
                        public void onServerResult(ResultBean<Void> resultBean) {
                            loadCommentResult(resultBean);
                        }
                    });
        }
    }

    /**
     * 提交评论结果
     * @param resultBean
     */
    private void loadCommentResult(final ResultBean<Void> resultBean) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // Closes the dialog opened in submitComment before any outcome is shown.
                getView().closeLoading();
                if (resultBean.getError() != null) {
                    getView().showToast(resultBean.getError().getMessage());
                } else if (resultBean.getResult() == 0) {
                    getView().showToast("评论成功");
                    getView().commentSuc();
                } else {
                    getView().showToast(resultBean.getMessage());
                }
            }
        };
        getActivity().runOnUiThread(run);
    }

    /**
     * 查询文章
     * @param id
     */
    public void getDetail(String id){
        // The loading dialog is shown before the map is built, and no login is required for this
        // request.
        getView().showLoading("正在加载……");

        mParams = new HashMap<>();
        mParams.put("appid", "1");
        // A user without a stored id sends an empty userid rather than omitting the key.
        mParams.put("userid", PreferencesUtil.exists(getContext(), "userid") ? PreferencesUtil.getString(getContext(), "userid") : "");
        mParams.put(ID, id);

        // The reply is parsed as a collection of ArticleBean even though a single id is requested;
        // getDetailResult uses only the first element.
        ServerModel.getInstance().setUrl("http://server.example/article/article/article/list").setMap(mParams).
                setBeanType(new TypeToken<Collection<ArticleBean>>() {
                }.getType()).setType(ServerModel.TYPE.POST).connectApi(new ServerModel.OnServerResultListener<List<ArticleBean>>() {
            @Override
            public void onServerResult(ResultBean<List<ArticleBean>> resultBean) {
                getDetailResult(resultBean);
            }
        });
    }

    /**
     * 查询文章结果
     * @param resultBean
     */
    private void getDetailResult(final ResultBean<List<ArticleBean>> resultBean){
        Runnable run = new Runnable() {
            @Override
            public void run() {
                getView().closeLoading();
                if (resultBean.getError() != null) {
                    getView().showToast(resultBean.getError().getMessage());
                } else if (resultBean.getResult() == 0) {
                    // Only a non-empty list reaches the view. A null or empty list with code 0
                    // just closes the loading dialog, with no message.
                    if(resultBean.getBean() != null && resultBean.getBean().size() != 0){
                        getView().getDetailResultSuc(resultBean.getBean().get(0));
                    }
                } else {
                    getView().showToast(resultBean.getMessage());
                }
            }
        };
        getActivity().runOnUiThread(run);
    }
}
