/*
 * Submits the user's feedback text to the app server and reports the outcome through a
 * FeedbackView. feedback shows a progress dialog and sends the request. feedbackResult runs on the
 * UI thread and closes that dialog first. It then shows the transport error, a success toast
 * followed by view.result(), or the server's own message.
 */
package cn.cyrotec.newborn.me.presenter;

import android.content.Context;

import cn.cyrotec.newborn.base.BasePresenter;
import cn.cyrotec.newborn.bean.ResultBean;
import cn.cyrotec.newborn.me.view.FeedbackView;
import cn.cyrotec.newborn.model.ServerModel;

import com.cyrotec.smile.baseutilelib.PreferencesUtil;

import java.util.HashMap;
import java.util.Map;

public class FeedbackPresenter extends BasePresenter<FeedbackView> {

    private Map<String, String> mParams;

    public FeedbackPresenter(FeedbackView view, Context context) {
        super(view, context);
    }

    public void feedback(String contents) {
        getView().showLoading("正在提交……");
        mParams = new HashMap<String, String>();
        mParams.put("appid", "1");
        // The userid is read here without first checking that it exists.
        mParams.put("userid", PreferencesUtil.getString(getContext(), "userid"));
        mParams.put("content", contents);
        ServerModel.getInstance()
                .setType(ServerModel.TYPE.POST)
                .setBeanType(null)
                .setMap(mParams)
                .setUrl("http://www.app-server.example/born/born/suggest/submit")
                .connectApi(new ServerModel.OnServerResultListener() {
                    @Override
                    public void onServerResult(ResultBean resultBean) {
                        feedbackResult(resultBean);
                    }
                });
    }

    private void feedbackResult(final ResultBean resultBean) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The dialog is closed before any branch, so the one opened in feedback is
                // dismissed whatever the outcome.
                getView().closeLoading();
                if (resultBean.getError() != null) {
                    getView().showToast(resultBean.getError().getMessage());
                } else {
                    // Result code 0 is success. A nonzero code with no transport error only shows
                    // the server's message and does not call result().
                    if (resultBean.getResult() == 0) {
                        getView().showToast("成功");
                        getView().result();
                    } else {
                        getView().showToast(resultBean.getMessage());
                    }
                }
            }
        };
        getActivity().runOnUiThread(runnable);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
