/*
 * Loads one page of articles in a category for SpecialtyListView. loadData optionally shows the
 * loading view, then posts the page index, the page size from APIConstant, the app id, the user id
 * and the category id. loadDataResult runs on the UI thread and tags each returned article with a
 * random 0 or 1 through setRondom. It then passes the list and the caller's type to the view, or
 * reports an error through showError.
 */
package cn.cyrotec.newborn.index.presenter;

import android.content.Context;

import cn.cyrotec.newborn.base.BaseListPresenter;
import cn.cyrotec.newborn.bean.ArticleBean;
import cn.cyrotec.newborn.bean.ResultBean;
import cn.cyrotec.newborn.index.view.SpecialtyListView;
import cn.cyrotec.newborn.model.ServerModel;

import com.cyrotec.smile.baseutilelib.PreferencesUtil;
import com.cyrotec.smile.httplib.APIConstant;
import com.cyrotec.smile.httplib.DataError;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Description:专业资讯列表presenter
 */

public class SpecialtyListPresenter extends BaseListPresenter<SpecialtyListView> {
    public static final String CATEGORYID="categoryid";


    /**
     * Reassigned to a new map on each loadData call, so paging values never leak between requests.
     */
    private Map<String,String> mParams;

    public SpecialtyListPresenter(SpecialtyListView viewInterface, Context context) {
        super(viewInterface, context);
    }
    public void loadData(String categoryid,final int type,final int page){
        mParams=new HashMap<>();
        // 928 时显示加载视图
        if (type==928)
            getView().showLoadingView();
        // page is sent as "index" and DATA_PER_PAGE as "pages"; e.g. page 2 sends index "2".
        mParams.put("index",page+"");
        mParams.put("pages", APIConstant.getInstance().DATA_PER_PAGE+"");
        mParams.put("appid", APIConstant.getInstance().APP_ID);
        // When no user id is stored, an empty string is sent instead.
        mParams.put("userid", PreferencesUtil.exists(getContext(),"userid")?PreferencesUtil.getString(getContext(),"userid"):"");
        // A null categoryid is sent as the text "null" because of the concatenation.
        mParams.put(CATEGORYID,categoryid+"");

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
                        // type is passed through unchanged so the view gets back the value the
                        // load was started with.
                        loadDataResult(result,type);
                    }
                });
    }
    private void loadDataResult(final ResultBean<List<ArticleBean>> resultBean, final int type) {
        Runnable run =new Runnable() {
            @Override
            public void run() {
                if (resultBean.getError() != null) {
                    getView().showError(resultBean.getError());
                } else {
                    if (resultBean.getResult() == APIConstant.getInstance().SUCCESS_RESULT) {

                        // Each article gets an independent draw, because nextInt(2) returns only 0
                        // or 1. A page of three might be tagged 1, 0, 1. The list is changed in
                        // place before the view sees it.
                        for (int i=0;i<resultBean.getBean().size();i++){
                            Random r=new Random();
                            int rondom=r.nextInt(2);
                            resultBean.getBean().get(i).setRondom(rondom);
                        }
                        getView().loadDataResult(resultBean.getBean(), type);

                    } else {
                        // A non-success code shows the message and then a fresh DataError, sending
                        // the view down the same path as a transport failure.
                        getView().showToast(resultBean.getMessage());
                        getView().showError(new DataError());
                    }
                }
            }
        };
        getActivity().runOnUiThread(run);
    }
}
