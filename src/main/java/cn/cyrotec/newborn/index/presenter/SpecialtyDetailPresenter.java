/*
 * Loads one article by id and shows it in SpecialtyDetailView. loadData opens a loading dialog
 * with a fixed message and posts the app id, user id and article id to the article-list endpoint.
 * The callback's loadDataResult closes that dialog before branching, on the UI thread, on
 * transport error, result code and list contents.
 */
package cn.cyrotec.newborn.index.presenter;

import android.content.Context;

import cn.cyrotec.newborn.base.BasePresenter;
import cn.cyrotec.newborn.bean.ArticleBean;
import cn.cyrotec.newborn.bean.ResultBean;
import cn.cyrotec.newborn.index.view.SpecialtyDetailView;
import cn.cyrotec.newborn.model.ServerModel;

import com.cyrotec.smile.baseutilelib.PreferencesUtil;
import com.cyrotec.smile.httplib.APIConstant;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  Description: 专业资讯详情页presenter
 */

public class SpecialtyDetailPresenter  extends BasePresenter<SpecialtyDetailView>{
    public static final String ID ="id";


    private Map<String,String> mParams;
    public SpecialtyDetailPresenter(SpecialtyDetailView viewInterface, Context context) {
        super(viewInterface, context);
    }
    public void loadData(String id){
        // Balanced by closeLoading in loadDataResult, which runs first on every outcome.
        getView().showLoading("正在加载……");
        mParams=new HashMap<>();
        mParams.put("appid", APIConstant.getInstance().APP_ID);
        // When no user id is stored, an empty string is sent instead.
        mParams.put("userid", PreferencesUtil.exists(getContext(),"userid")?PreferencesUtil.getString(getContext(),"userid"):"");
        mParams.put(ID,id);

        ServerModel.getInstance()
                .setUrl(APIConstant.getInstance().ARTICLE_LIST
                )
                .setMap(mParams)
                .setBeanType(new TypeToken<Collection<ArticleBean>>() {
                }.getType())
                .setType(ServerModel.TYPE.POST)
                .connectApi(new ServerModel.OnServerResultListener<List<ArticleBean>>() {
                    @Override
                    public void onServerResult(ResultBean<List<ArticleBean>> result) {
                        loadDataResult(result);
                    }
                });
    }
    private void loadDataResult(final ResultBean<List<ArticleBean>> resultBean) {
        Runnable run =new Runnable() {
            @Override
            public void run() {
                // Closing before the branch means the dialog goes away on errors and empty replies
                // alike.
                getView().closeLoading();
                if (resultBean.getError() != null) {
                    getView().showToast( resultBean.getError().getMessage());
                } else {
                    if (resultBean.getResult() == APIConstant.getInstance().SUCCESS_RESULT) {
                        // Only the first article is shown. A null or empty list on success calls
                        // no view method besides closeLoading, e.g. a reply of [] produces neither
                        // content nor a toast.
                        if (resultBean.getBean()!=null&&resultBean.getBean().size()!=0)
                            getView().loadDataResultSuc(resultBean.getBean().get(0));

                    } else {
                        // A non-success code shows the server message; the article view is not
                        // filled.
                        getView().showToast(resultBean.getMessage());
                    }
                }
            }
        };
        getActivity().runOnUiThread(run);
    }
}
