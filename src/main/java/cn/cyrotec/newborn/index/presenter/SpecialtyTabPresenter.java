/*
 * Fetches the article categories under a parent id for SpecialtyTabView. loadData posts the app id
 * and pid to the category endpoint. loadDataResult, run on the UI thread, hands the list to
 * loadDataResultSuc on success, or shows a toast with the error or server message.
 */
package cn.cyrotec.newborn.index.presenter;

import android.content.Context;

import cn.cyrotec.newborn.base.BasePresenter;
import cn.cyrotec.newborn.bean.ArticlecategoryBean;
import cn.cyrotec.newborn.bean.ResultBean;
import cn.cyrotec.newborn.index.view.SpecialtyTabView;
import cn.cyrotec.newborn.model.ServerModel;

import com.cyrotec.smile.httplib.APIConstant;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:专业资讯顶部分类Tab
 */

public class SpecialtyTabPresenter extends BasePresenter<SpecialtyTabView> {
    public static final String PID="pid";

    /**
     * Reassigned to a new map on every loadData call.
     */
    private Map<String,String> mParams;

    public SpecialtyTabPresenter(SpecialtyTabView viewInterface, Context context) {
        super(viewInterface, context);
    }

    public void loadData(String pid){
        mParams=new HashMap<>();
        mParams.put("appid", APIConstant.getInstance().APP_ID);
        // pid goes in as given; no null or empty check is made here.
        mParams.put(PID,pid);

        ServerModel.getInstance()
                .setUrl(APIConstant.getInstance().ARTICLE_CATEGORY
                )
                .setMap(mParams)
                .setBeanType(new TypeToken<Collection<ArticlecategoryBean>>() {
                }.getType())
                .setType(ServerModel.TYPE.POST)
                .connectApi(new ServerModel.OnServerResultListener<List<ArticlecategoryBean>>() {
                    @Override
                    public void onServerResult(ResultBean<List<ArticlecategoryBean>> result) {
                        loadDataResult(result);
                    }
                });
    }
    private void loadDataResult(final ResultBean<List<ArticlecategoryBean>> resultBean) {
        Runnable run =new Runnable() {
            @Override
            public void run() {
                if (resultBean.getError() != null) {
                    // Both failure branches only show a toast, and loadDataResultSuc is not
                    // called.
                    getView().showToast(resultBean.getError().getMessage());
                } else {
                    if (resultBean.getResult() == APIConstant.getInstance().SUCCESS_RESULT) {
                        // The list is passed on as parsed, with no null or empty check, so the
                        // view receives whatever the reply held.
                        getView().loadDataResultSuc(resultBean.getBean());

                    } else {
                        getView().showToast(resultBean.getMessage());
                    }
                }
            }
        };
        // All view calls are posted to the activity's UI thread rather than made from the server
        // callback.
        getActivity().runOnUiThread(run);
    }
}
