/*
 * Loads the home screen data and fetches a live stream URL from a system parameter lookup.
 * loadData sends appid, a stored notice id and the user id through ServerModel. loadDataResult
 * posts to the UI thread and checks for an error, then result code 0, then other codes, switching
 * the loading and list views only for type 928. getLiveUrlEvent runs independently with its own
 * local map and a loading dialog that every reply branch closes.
 */
package cn.cyrotec.newborn.index.presenter;

import android.content.Context;

import cn.cyrotec.newborn.base.BaseListPresenter;
import cn.cyrotec.newborn.bean.IndexBean;
import cn.cyrotec.newborn.bean.ResultBean;
import cn.cyrotec.newborn.bean.SystemKeyBean;
import cn.cyrotec.newborn.index.view.IndexView;
import cn.cyrotec.newborn.model.ServerModel;

import com.cyrotec.smile.baseutilelib.PreferencesUtil;
import com.cyrotec.smile.httplib.DataError;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Index页面的Presenter
 *
*/
public class IndexPresenter extends BaseListPresenter<IndexView> {

    public static final String APPID = "appid";
    public static final String NOTICEID = "noticeId";

    private Map<String, String> mParams;

    public IndexPresenter(IndexView view, Context context) {
        super(view, context);
    }

    /**
     * 加载数据
     */
    public void loadData(final int type) {
        // 928 marks the first load, which shows the loading view
        if (type == 928) {
            getView().showLoadingView();
        }
        mParams = new HashMap<>();

        mParams.put(APPID, "1");
        // The notice id is read from preferences with default 0, so a device that never stored one
        // sends "0".
        mParams.put(NOTICEID, PreferencesUtil.getInt(getContext(), "NOTICEID", 0) + "");
        // A user without a stored id still sends the userid key, with an empty value.
        mParams.put("userid", PreferencesUtil.exists(getContext(), "userid") ? PreferencesUtil.getString(getContext(), "userid") : "");

        ServerModel.getInstance().setUrl("http://server.example/born/born/index/index").setMap(mParams).setBeanType(new TypeToken<IndexBean>() {
        }.getType()).setType(ServerModel.TYPE.POST).connectApi(new ServerModel.OnServerResultListener<IndexBean>() {
            @Override
            public void onServerResult(ResultBean<IndexBean> resultBean) {
                loadDataResult(resultBean, type);
            }
        });

    }

    /**
     * 加载数据结果
     *
     * @param resultBean
     */
    private void loadDataResult(final ResultBean<IndexBean> resultBean, final int type) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (resultBean.getError() != null) {
                    getView().showError(resultBean.getError());
                } else if (resultBean.getResult() == 0) {
                    // Only the IndexBean goes to the view; type is used here solely to decide on
                    // showListView.
                    getView().loadDataResult(resultBean.getBean());
                    if (type == 928) {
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

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 获取直播地址
     */
    public void getLiveUrlEvent() {
        getView().showLoading("正在请求……");
        // This local map shadows the mParams field, so a live URL request leaves the field as
        // loadData set it.
        Map<String, String> mParams = new HashMap<>();
        mParams.put("section", "BORNAPP");

        ServerModel.getInstance().setUrl("http://server.example/pubserver/pubserver/systemparameter/searchkey")
                .setType(ServerModel.TYPE.POST).setBeanType(new TypeToken<SystemKeyBean>() {
        }.getType()).setMap(mParams)
                .connectApi(new ServerModel.OnServerResultListener<SystemKeyBean>() {
                    @Override
                    public void onServerResult(final ResultBean<SystemKeyBean> resultBean) {
                        // The whole reply handling is posted to the UI thread, so closeLoading and
                        // the toasts run there.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getView().closeLoading();
                                if (resultBean.getError() != null) {
                                    getView().showToast(resultBean.getError().getMessage());
                                } else if (resultBean.getResult() == 0) {
                                    // On code 0 only the LIVE_URL value of the SystemKeyBean is
                                    // handed to the view.
                                    getView().getLiveUrlResult(resultBean.getBean().getLIVE_URL());
                                } else {
                                    getView().showToast(resultBean.getMessage());
                                }
                            }
                        });
                    }
                });
    }
}
