/*
 * Loads one page of articles under a pid and hands it to the list view. loadData builds the
 * parameters, sends them through ServerModel and passes type on to loadDataResult. loadDataResult
 * posts to the UI thread and checks for an error, then result code 0, then any other code. Only
 * type 928 switches the loading and list views, so later pages update the list without those view
 * changes.
 */
package cn.cyrotec.newborn.index.presenter;

import android.content.Context;

import cn.cyrotec.newborn.base.BaseListPresenter;
import cn.cyrotec.newborn.bean.ArticleBean;
import cn.cyrotec.newborn.bean.ResultBean;
import cn.cyrotec.newborn.index.view.FeaturedView;
import cn.cyrotec.newborn.model.ServerModel;

import com.cyrotec.smile.baseutilelib.PreferencesUtil;
import com.cyrotec.smile.httplib.DataError;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Featured页面的Presenter
 *
*/
public class FeaturedListPresenter extends BaseListPresenter<FeaturedView> {

    public static final String PID = "pid";

    private Map<String, String> mParams;

    public FeaturedListPresenter(FeaturedView view, Context context) {
        super(view, context);
    }

    /**
     * 加载列表
     * @param pid
     */
    public void loadData(String pid, final int type, int page) {
        mParams = new HashMap<>();
        // 928 marks the first load, which shows the loading view
        if(type == 928){
            getView().showLoadingView();
        }

        // The requested page and the fixed value 10 are sent as text. For example, page 3 gives
        // "index" = "3".
        mParams.put("index", page + "");
        mParams.put("pages", 10 + "");
        mParams.put("appid", "1");
        // Without a stored login the userid key is still sent, with an empty value.
        mParams.put("userid", PreferencesUtil.exists(getContext(), "userid") ? PreferencesUtil.getString(getContext(), "userid") : "");
        // pid is concatenated with "", so a null pid becomes the text "null".
        mParams.put(PID, "" + pid);

        ServerModel.getInstance().setUrl("http://server.example/article/article/article/list").setMap(mParams).
                setBeanType(new TypeToken<Collection<ArticleBean>>() {
                }.getType()).setType(ServerModel.TYPE.POST).connectApi(new ServerModel.OnServerResultListener<List<ArticleBean>>() {
            @Override
            public void onServerResult(ResultBean<List<ArticleBean>> resultBean) {
                loadDataResult(resultBean, type);
            }
        });

    }

    /**
     * 加载列表结果
     * @param resultBean
     */
    private void loadDataResult(final ResultBean<List<ArticleBean>> resultBean, final int type) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (resultBean.getError() != null) {
                    getView().showError(resultBean.getError());
                } else if (resultBean.getResult() == 0) {
                    // The list and the original type go to the view together. For a non-zero code,
                    // the server message is shown before the error state.
                    getView().loadDataResult(resultBean.getBean(), type);
                    if(type == 928) {
                        getView().showListView();
                    }
                } else {
                    getView().showToast(resultBean.getMessage());
                    getView().showError(new DataError());
                }
            }
        };
        getActivity().runOnUiThread(run);
    }
}
