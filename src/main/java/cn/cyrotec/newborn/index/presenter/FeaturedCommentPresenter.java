/*
 * Fetches a paged comment list for one article and posts new comments, turning view requests into
 * POST calls and routing each reply back to the view. loadData and submitComment each build a
 * fresh parameter map, configure ServerModel through chained setters and call connectApi. The
 * listener forwards the ResultBean to a private handler, which posts its work to the activity's UI
 * thread. Both handlers check the reply in the same order: a non-null error first, then result
 * code 0 as success, otherwise the server's message. The type given to loadData is carried to the
 * handler, so only a first load switches the loading and list views.
 */
package cn.cyrotec.newborn.index.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.cyrotec.newborn.base.BaseListPresenter;
import cn.cyrotec.newborn.bean.ArticleCommentBean;
import cn.cyrotec.newborn.bean.ResultBean;
import cn.cyrotec.newborn.index.view.FeaturedCommentView;
import cn.cyrotec.newborn.model.ServerModel;

import com.cyrotec.smile.baseutilelib.PreferencesUtil;
import com.cyrotec.smile.httplib.DataError;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Featured comment页面的Presenter
 *
*/
public class FeaturedCommentPresenter extends BaseListPresenter<FeaturedCommentView> {

    public static final String ARTICLEID = "articleid";
    public static final String COMMENT = "comment";

    /**
     * Holds the parameters of the latest request. Each public method replaces it with a new map,
     * so optional keys such as ruserid from one submission never leak into the next.
     */
    private Map<String, String> mParams;

    public FeaturedCommentPresenter(FeaturedCommentView view, Context context) {
        super(view, context);
    }

    /**
     * 加载评论列表
     * @param articleid
     */
    public void loadData(String articleid, final int type, int page) {
        mParams = new HashMap<>();
        // 928 marks the first load, which shows the loading view
        if(type == 928){
            getView().showLoadingView();
        }

        // Page number and the fixed value 10 are sent as text. For example, page 2 gives "index" =
        // "2" and "pages" = "10".
        mParams.put("index", page + "");
        mParams.put("pages", 10 + "");
        mParams.put("appid", "1");
        // Concatenating with "" turns the id into text, so a null articleid is sent as the string
        // "null".
        mParams.put(ARTICLEID, "" + articleid);

        ServerModel.getInstance().setUrl("http://server.example/article/article/article/commentList").setMap(mParams).
                setBeanType(new TypeToken<ArticleCommentBean>() {
                }.getType()).setType(ServerModel.TYPE.POST).connectApi(new ServerModel.OnServerResultListener<ArticleCommentBean>() {
            @Override
            public void onServerResult(ResultBean<ArticleCommentBean> resultBean) {
                // type is captured as final so the handler can tell whether this reply belongs to
                // a load made with 928.
                loadDataResult(resultBean, type);
            }
        });

    }

    /**
     * 加载评论列表结果
     * @param resultBean
     */
    private void loadDataResult(final ResultBean<ArticleCommentBean> resultBean, final int type) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // The error is tested before the result code, so getBean() is only read on code 0,
                // where just the comment list is passed on.
                if (resultBean.getError() != null) {
                    getView().showError(resultBean.getError());
                } else if (resultBean.getResult() == 0) {
                    getView().loadDataResult(resultBean.getBean().getList(), type);
                    if(type == 928) {
                        getView().showListView();
                    }
                } else {
                    getView().showToast(resultBean.getMessage());
                    // For a non-zero code the server message is shown as a toast, then the view
                    // enters its error state with an empty DataError.
                    getView().showError(new DataError());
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
        // Login is checked before validation or any request. Without a stored userid the view is
        // sent to login and nothing is posted.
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
            mParams.put(ARTICLEID, "" + articleid);
            mParams.put("userid", PreferencesUtil.getString(getContext(), "userid"));
            mParams.put(COMMENT, comment);
            // ruserid and rid are added only when non-empty, so the request carries them only when
            // the caller supplies them.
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
                // The loading dialog opened in submitComment is closed first on every branch.
                // commentSuc is called only on code 0, after the success toast.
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
}
