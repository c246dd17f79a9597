/*
 * Fetches the notification list and forwards it to NotificationListView. loadData optionally shows
 * the loading view and posts the app id with a fixed notice id. It passes its type argument
 * through the listener to loadDataResult, which, on the UI thread, either delivers the list with
 * that same type or reports an error.
 */
package cn.cyrotec.newborn.index.presenter;

import android.content.Context;

import cn.cyrotec.newborn.base.BaseListPresenter;
import cn.cyrotec.newborn.bean.NoticeBean;
import cn.cyrotec.newborn.bean.ResultBean;
import cn.cyrotec.newborn.index.view.NotificationListView;
import cn.cyrotec.newborn.model.ServerModel;

import com.cyrotec.smile.httplib.APIConstant;
import com.cyrotec.smile.httplib.DataError;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:通知列表presenter
 */

public class NotificationListPresenter extends BaseListPresenter<NotificationListView>{
    public static final String NOTICEID="noticeId";
    /**
     * Reassigned to a new map on each loadData call.
     */
    private Map<String,String> mParams;

    public NotificationListPresenter(NotificationListView viewInterface, Context context) {
        super(viewInterface, context);
    }
    public void loadData(final int type){
        mParams=new HashMap<>();
        // 928 时显示加载视图
        if (type == 928)
            getView().showLoadingView();
        mParams.put("appid",APIConstant.getInstance().APP_ID);
        // The notice id is always sent as "0"; no caller value reaches it.
        mParams.put(NOTICEID,"0");
        ServerModel.getInstance()
                .setUrl(APIConstant.getInstance().NOTIFICATION_LIST)
                .setMap(mParams)
                .setBeanType(new TypeToken<Collection<NoticeBean>>() {
                }.getType())
                .setType(ServerModel.TYPE.POST)
                .connectApi(new ServerModel.OnServerResultListener<List<NoticeBean>>() {
                    @Override
                    public void onServerResult(ResultBean<List<NoticeBean>> result) {
                        // type is captured as final so the view receives the same type value the
                        // request was started with.
                        loadDataResult(result,type);
                    }
                });
    }
    private void loadDataResult(final ResultBean<List<NoticeBean>> resultBean, final int type) {
        Runnable run =new Runnable() {
            @Override
            public void run() {
                // Transport errors go straight to showError with no toast.
                if (resultBean.getError() != null) {
                    getView().showError(resultBean.getError());
                } else {
                    if (resultBean.getResult() == APIConstant.getInstance().SUCCESS_RESULT) {
                        getView().loadDataResult(resultBean.getBean(), type);

                    } else {
                        // A non-success code shows the server message and then a fresh DataError,
                        // so the view takes the same error path as for a transport failure.
                        getView().showToast(resultBean.getMessage());
                        getView().showError(new DataError());
                    }
                }
            }
        };
        // Posting to the UI thread keeps every view call below off the callback's thread.
        getActivity().runOnUiThread(run);
    }
}
