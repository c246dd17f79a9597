/*
 * Wraps one HTTP request in a chained builder. Callers set the url, parameter map, request type,
 * optional result type and JSON key names, then call connectApi with a listener. connectApi checks
 * connectivity and hands the request to ConnectApi with an inner callback. That callback either
 * reports a failure result or passes the response to parseResponse, which turns the JSON body into
 * a ResultBean. Every outcome, success or failure, ends in serverResult delivering the resultBean
 * field to the listener, and the last Call is kept so closeApi can cancel it.
 */
package cn.cyrotec.newborn.model;

import android.text.TextUtils;

import cn.cyrotec.newborn.application.NewbornApplication;
import cn.cyrotec.newborn.bean.ResultBean;

import com.cyrotec.smile.baseutilelib.NetWorkUtil;
import com.cyrotec.smile.httplib.ConnectApi;
import com.cyrotec.smile.httplib.DataError;
import com.cyrotec.smile.httplib.NetWorkError;
import com.cyrotec.smile.httplib.ServerError;
import com.cyrotec.smile.httplib.ServerTimeOutError;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerModel {
    private String url;
    private Map<String, String> map;
    private Type beanType;
    /**
     * Holds the latest outcome; each result path replaces it with a new ResultBean before
     * notifying the listener.
     */
    ResultBean resultBean;
    public static final String TAG = "ServerModel";
    private Call mCall;

    /**
     * JSON keys read by parseResponse: the integer status code, the success payload and the
     * failure text; the setters below override them per request.
     */
    private String codeKeyStr = "result";
    private String messageKeyStr = "message";
    private String errorKeyStr = "errormsg";
    private ServerModel() {
    }

    /**
     * Returns a new object on every call, so each request has its own url, map, type and result
     * state.
     */
    public static ServerModel getInstance() {
        return new ServerModel();
    }

    public ServerModel setCodeKeyStr(String codeKeyStr) {
        this.codeKeyStr = codeKeyStr;
        return this;
    }

    public ServerModel setErrorKeyStr(String errorKeyStr) {
        this.errorKeyStr = errorKeyStr;
        return this;
    }

    public ServerModel setMessageKeyStr(String messageKeyStr) {
        this.messageKeyStr = messageKeyStr;
        return this;
    }

    /**
     * When set, a successful payload is parsed by Gson into this type; when null it is kept as a
     * plain string.
     */
    public ServerModel setBeanType(Type beanType) {
        this.beanType = beanType;
        return this;
    }

    public ServerModel setMap(Map<String, String> map) {
        this.map = map;
        return this;
    }

    public ServerModel setUrl(String url) {
        this.url = url;
        return this;
    }

    private TYPE type;

    public enum TYPE {
        GET, POST, UPDATE
    }

    public ServerModel setType(TYPE type) {
        this.type = type;
        return this;
    }

    /**
     * If type is null the request is not sent and the listener is never called; without a network
     * connection the listener gets a NetWorkError result within this same call.
     */
    public void connectApi(OnServerResultListener onServerResultListener) {
        if (NetWorkUtil.getInstance().isNetworkConnected(NewbornApplication.getInstance())) {
            if (type == TYPE.POST) {
                mCall = ConnectApi.getInstance().getResultJsonByPost(map, url, new OKCallBack(onServerResultListener));
            } else if (type == TYPE.GET) {
                mCall = ConnectApi.getInstance().getResultJsonByGet(map, url, new OKCallBack(onServerResultListener));
            } else if (type == TYPE.UPDATE) {
                mCall = ConnectApi.getInstance().submitFileByPost(map, url, new OKCallBack(onServerResultListener));
            }
        } else {
            resultBean = new ResultBean();
            resultBean.setError(new NetWorkError());
            serverResult(onServerResultListener);
        }
    }

    private void serverResult(OnServerResultListener onServerResultListener) {
        if (onServerResultListener != null)
            onServerResultListener.onServerResult(resultBean);
    }

    private class OKCallBack implements Callback {
        OnServerResultListener mOnServerResultListener;

        public OKCallBack(OnServerResultListener mOnServerResultListener) {
            this.mOnServerResultListener = mOnServerResultListener;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            mCall = call;
            resultBean = new ResultBean();
            // Any transport failure reported to onFailure, not only a timeout, becomes
            // ServerTimeOutError.
            resultBean.setError(new ServerTimeOutError());
            serverResult(mOnServerResultListener);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            mCall = call;
            parseResponse(response, mOnServerResultListener);
        }
    }

    /**
     * A null or non-successful response yields ServerError; an empty body or unparsable JSON
     * yields DataError; otherwise the code key decides between payload and error text.
     */
    private void parseResponse(Response response, OnServerResultListener mOnServerResultListener) {
        if (response != null && response.isSuccessful()) {
            try {
                resultBean = new ResultBean();
                String json = response.body().string();
                Logger.e(TAG, "parseResponse: " + json);
                if (TextUtils.isEmpty(json)) {
                    resultBean.setError(new DataError());
                } else {
                    JSONObject mJsonObject = new JSONObject(json);
                    // optInt returns 0 when the key is missing or not numeric, so such a body is
                    // handled as success. Example: {"result":2,"errormsg":"bad"} gives result 2
                    // and message "bad".
                    int result = mJsonObject.optInt(codeKeyStr);
                    resultBean.setResult(result);
                    if (result == 0) {
                        // optString returns a nested object as its JSON text, which Gson can then
                        // parse into beanType.
                        String message = mJsonObject.optString(messageKeyStr);
                        if (beanType != null) {
                            resultBean.setBean(new Gson().fromJson(message, beanType));
                        } else {// 返回的是字符串才可用
                            resultBean.setMessage(message);
                        }
                    } else {
                        resultBean.setMessage(mJsonObject.optString(errorKeyStr));
                    }
                }
                serverResult(mOnServerResultListener);
            } catch (IOException e) {
                e.printStackTrace();
                resultBean.setError(new DataError());
                serverResult(mOnServerResultListener);
            } catch (JSONException | JsonParseException e) {
                e.printStackTrace();
                resultBean.setError(new DataError());
                serverResult(mOnServerResultListener);
            }
        } else {
            // The body is only closed explicitly here; on the success path body().string() reads
            // and closes it.
            if (response != null)
                response.close();
            resultBean = new ResultBean();
            resultBean.setError(new ServerError());
            serverResult(mOnServerResultListener);
        }
    }

    /**
     * close net connect
     */
    public void closeApi() {
        // Only the most recently stored call is canceled; the listener is left in place.
        if (mCall != null && !mCall.isCanceled()) {
            mCall.cancel();
        }
    }

    public interface OnServerResultListener<E> {
        void onServerResult(ResultBean<E> resultBean);
    }
}
