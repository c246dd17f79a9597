/*
 * Sends a POST through ConnectApi and hands the raw OkHttp Response, unread, to a listener as the
 * bean of a ResultBean, so the listener must read and close the body itself. Errors are recorded
 * on the same ResultBean: NetWorkError without connectivity, ServerTimeOutError on transport
 * failure, ServerError on a non-successful status. closeApi cancels the stored call and drops the
 * listener, after which serverResult delivers nothing.
 */
package cn.cyrotec.newborn.model;

import cn.cyrotec.newborn.application.NewbornApplication;
import cn.cyrotec.newborn.bean.ResultBean;

import com.cyrotec.smile.baseutilelib.NetWorkUtil;
import com.cyrotec.smile.httplib.ConnectApi;
import com.cyrotec.smile.httplib.NetWorkError;
import com.cyrotec.smile.httplib.ServerError;
import com.cyrotec.smile.httplib.ServerTimeOutError;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class VersionUpdateModel {
    private String url;
    private Map<String, String> map;
    /**
     * Created once per model and reused for every result on this model rather than recreated.
     */
    ResultBean resultBean = new ResultBean();
    public static final String TAG = "ServerModel";
    private Call mCall;
    private OnServerResultListener mOnServerResultListener;

    public VersionUpdateModel setMap(Map<String, String> map) {
        this.map = map;
        return this;
    }

    public VersionUpdateModel setUrl(String url) {
        this.url = url;
        return this;
    }

    public void connectApi(OnServerResultListener onServerResultListener) {
        mOnServerResultListener = onServerResultListener;
        if (NetWorkUtil.getInstance().isNetworkConnected(NewbornApplication.getInstance())) {
            mCall = ConnectApi.getInstance().getResultJsonByPost(map, url, new OKCallBack());
        } else {
            resultBean.setError(new NetWorkError());
            serverResult();
        }
    }

    private void serverResult() {
        if (mOnServerResultListener != null)
            mOnServerResultListener.onServerResult(resultBean);
    }

    private class OKCallBack implements Callback {

        @Override
        public void onFailure(Call call, IOException e) {
            mCall = call;
            resultBean.setError(new ServerTimeOutError());
            serverResult();
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            mCall = call;
            parseResponse(response);
        }
    }

    private void parseResponse(Response response) {
        if (response != null && response.isSuccessful()) {
            // The body is not consumed here; streaming and closing it is left to the listener.
            resultBean.setBean(response);
            serverResult();
        } else {
            resultBean.setError(new ServerError());
            serverResult();
        }
    }

    /**
     * close net connect
     */
    public void closeApi() {
        if (mCall != null && !mCall.isCanceled()) {
            mCall.cancel();
        }
        // Clearing the listener makes later callbacks from the call reach no one, since
        // serverResult checks for null.
        if (mOnServerResultListener != null) {
            mOnServerResultListener = null;
        }
    }

    public interface OnServerResultListener<E> {
        void onServerResult(ResultBean<E> resultBean);
    }
}
