/*
 * Backs the live course screen with three independent POST requests: channel info that yields the
 * RTMP play URL, a collection change for a course, and the course detail. Each public method
 * rebuilds the shared map field, configures the ServerModel singleton with URL, parameters,
 * expected bean type and method, and calls connectApi last. Each listener forwards its ResultBean
 * to a private handler that branches on transport error, result code and message, and calls
 * LivingCourseView on the UI thread. getDetail sends the same endpoint and parameters as
 * LivingCourseIntroPresenter.loadData.
 */
package cn.cyrotec.newborn.index.presenter;

import android.content.Context;

import cn.cyrotec.newborn.base.BasePresenter;
import cn.cyrotec.newborn.bean.LivingBean;
import cn.cyrotec.newborn.bean.LivingIntroBean;
import cn.cyrotec.newborn.bean.ResultBean;
import cn.cyrotec.newborn.index.view.LivingCourseView;
import cn.cyrotec.newborn.model.ServerModel;

import com.cyrotec.smile.baseutilelib.PreferencesUtil;
import com.cyrotec.smile.httplib.APIConstant;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 *  Description: 直播课程presenter
 */

public class LivingCoursePresenter extends BasePresenter<LivingCourseView>{
    /**
     * Parameter keys used by collection and getDetail.
     */
    public static final String USERID="userid";
    public static final String FUNC="func";
    public static final String CLASSID="classid";

    /**
     * Holds only the parameters of the latest request. Every public method assigns a new map
     * before sending, so a later call does not edit a map already passed to setMap.
     */
    private Map<String,String> map;
    public LivingCoursePresenter(LivingCourseView viewInterface, Context context) {
        super(viewInterface, context);
    }
    /**
     * Asks for a channel's info by its id. The reply is parsed as a LivingBean and reaches
     * loadDataResult, which reports either the play URL or a failure.
     */
    public void getChannelInfoModel(String channelid){
        map=new HashMap<>();
        map.put("channelid",channelid);

        ServerModel.getInstance()
                .setUrl(APIConstant.getInstance().GET_CHANNEL_INFO)
                .setMap(map)
                .setBeanType(new TypeToken<LivingBean>() {
                }.getType())
                .setType(ServerModel.TYPE.POST)
                .connectApi(new ServerModel.OnServerResultListener<LivingBean>() {
                    @Override
                    public void onServerResult(ResultBean<LivingBean> result) {
                        loadDataResult(result);
                    }
                });
    }
    /**
     * A transport error and every result code other than 0 end in getUrlFail. On success the bean
     * is non-null, because its play RTMP URL is read directly.
     */
    private void loadDataResult(final ResultBean<LivingBean> resultBean) {
        Runnable run =new Runnable() {
            @Override
            public void run() {
                if (resultBean.getError() != null) {
                    // A transport error shows its own message, while a bad result code shows the
                    // server's message. Both still end in getUrlFail.
                    getView().showToast(resultBean.getError().getMessage());
                    getView().getUrlFail();
                } else if (resultBean.getResult() == 0) {
                    // 直播流地址拿到
                    getView().getUrlSuc(resultBean.getBean().getPlayrtmpurl());
                } else {
                    getView().showToast(resultBean.getMessage());
                    getView().getUrlFail();
                }
            }
        };
        // Every branch calls into the view, so the whole decision is posted to the UI thread
        // rather than run in the callback.
        getActivity().runOnUiThread(run);
    }

    /**
     * 收藏或取消收藏直播课程
     * @param func 操作类型
     * @param id  直播课程ID
     */
    public void collection(int func,String id){
        map=new HashMap<>();
        // When no user id is stored, an empty string is sent, so the request still goes out.
        map.put(USERID,PreferencesUtil.exists(getContext(),"userid")?PreferencesUtil.getString(getContext(),"userid"):"");
        // func is sent as decimal text, e.g. 1 becomes "1".
        map.put(FUNC,func+"");
        map.put(CLASSID,id);
        ServerModel.getInstance().setUrl(APIConstant.getInstance().ATTENT)
                .setMap(map)
                .setBeanType(null)
                .setType(ServerModel.TYPE.POST)
                .connectApi(new ServerModel.OnServerResultListener<Void>() {
                    @Override
                    public void onServerResult(ResultBean<Void> result) {
                        loadCollectionResult(result);
                    }
                });
    }
    private void loadCollectionResult(final ResultBean<Void> result){
        Runnable run =new Runnable() {
            @Override
            public void run() {
                // Only a success code triggers collectionSuc. An error or any other code shows a
                // toast and collectionSuc is not called.
                if (result.getError() != null) {
                    getView().showToast(result.getError().getMessage());
                } else {
                    if (result.getResult() == APIConstant.getInstance().SUCCESS_RESULT) {

                        getView().collectionSuc();
                    } else {
                        getView().showToast(result.getMessage());
                    }
                }
            }
        };
        getActivity().runOnUiThread(run);
    }

    /**
     * 拉取直播课程详情
     */
    public void getDetail(String classid){
        map=new HashMap<>();
        map.put("appid", APIConstant.getInstance().APP_ID);
        map.put(CLASSID,classid+"");
        // Unlike collection, the user id here is read without an existence check.
        map.put(USERID, PreferencesUtil.getString(getContext(),"userid"));
        ServerModel.getInstance()
                .setUrl(APIConstant.getInstance().LIVING_COURSE)
                .setMap(map)
                .setBeanType(new TypeToken<LivingIntroBean>() {
                }.getType())
                .setType(ServerModel.TYPE.POST)
                .connectApi(new ServerModel.OnServerResultListener<LivingIntroBean>() {
                    @Override
                    public void onServerResult(ResultBean<LivingIntroBean> result) {
                        getDetailResult(result);
                    }
                });
    }
    private void getDetailResult(final ResultBean<LivingIntroBean> resultBean) {
        Runnable run =new Runnable() {
            @Override
            public void run() {
                // Same branching as LivingCourseIntroPresenter: a transport error gives
                // loadDetail(null), and a non-success code gives only a toast.
                if (resultBean.getError() != null) {
                    getView().loadDetail(null);
                } else {
                    if (resultBean.getResult() == APIConstant.getInstance().SUCCESS_RESULT) {
                        getView().loadDetail(resultBean.getBean());

                    } else {
                        getView().showToast(resultBean.getMessage());
                    }
                }
            }
        };
        getActivity().runOnUiThread(run);
    }
}
