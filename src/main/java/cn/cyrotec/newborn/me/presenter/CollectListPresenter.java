/*
 * Loads one page of the signed-in user's collected items from the app server and hands the parsed
 * list to a CollectView. loadData builds the POST parameters and starts the request. The server
 * callback goes to loadDataResult, which switches to the activity's UI thread before choosing the
 * view's success, toast or error method. The caller's type value passes unchanged through the
 * request, so the view can tell which kind of load produced the result.
 */
package cn.cyrotec.newborn.me.presenter;

import android.content.Context;

import cn.cyrotec.newborn.base.BaseListPresenter;
import cn.cyrotec.newborn.bean.CollectBean;
import cn.cyrotec.newborn.bean.ResultBean;
import cn.cyrotec.newborn.me.view.CollectView;
import cn.cyrotec.newborn.model.ServerModel;

import com.cyrotec.smile.baseutilelib.PreferencesUtil;
import com.cyrotec.smile.httplib.DataError;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectListPresenter extends BaseListPresenter<CollectView> {

    /**
     * A new map is created on each loadData call, so parameters never carry over between requests.
     */
    private Map<String, String> mParams;

    public CollectListPresenter(CollectView view, Context context) {
        super(view, context);
    }

    public void loadData(final int type, int page) {
        mParams = new HashMap<String, String>();
        // 928: first load, show the full-screen loading view
        if (type == 928) {
            getView().showLoadingView();
        }
        // The page index is sent as text, and the "pages" field is always 10.
        mParams.put("index", page + "");
        mParams.put("pages", 10 + "");
        mParams.put("appid", "1");
        // With no stored userid, an empty string is sent instead.
        mParams.put("userid", PreferencesUtil.exists(getContext(), "userid") ? PreferencesUtil.getString(getContext(), "userid") : "");
        ServerModel.getInstance()
                .setUrl("http://www.app-server.example/born/born/my/attentionList2")
                .setMap(mParams)
                .setBeanType(new TypeToken<Collection<CollectBean>>() {
                }.getType())
                .setType(ServerModel.TYPE.POST)
                .connectApi(new ServerModel.OnServerResultListener<List<CollectBean>>() {
                    @Override
                    public void onServerResult(ResultBean<List<CollectBean>> resultBean) {
                        loadDataResult(resultBean, type);
                    }
                });
    }

    private void loadDataResult(final ResultBean<List<CollectBean>> resultBean, final int type) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (resultBean.getError() != null) {
                    getView().showError(resultBean.getError());
                } else {
                    // Code 0 is success. Any other code shows the server's message and then puts
                    // the view into its error state with an empty DataError.
                    if (resultBean.getResult() == 0) {
                        getView().loadDataResult(resultBean.getBean(), type);
                    } else {
                        getView().showToast(resultBean.getMessage());
                        getView().showError(new DataError());
                    }
                }
            }
        };
        getActivity().runOnUiThread(run);
    }
}
