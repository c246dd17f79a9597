/*
 * Requests a live course's introduction for a class id and hands the parsed LivingIntroBean to
 * LivingCourseIntroView. loadData builds the POST parameters from the app id, the class id and the
 * stored user id, configures the shared ServerModel instance through chained setters and fires it
 * with connectApi. The listener passes the ResultBean to loadDataResult, which posts the view
 * update onto the UI thread.
 */
package cn.cyrotec.newborn.index.presenter;

import android.content.Context;

import cn.cyrotec.newborn.base.BasePresenter;
import cn.cyrotec.newborn.bean.LivingIntroBean;
import cn.cyrotec.newborn.bean.ResultBean;
import cn.cyrotec.newborn.index.view.LivingCourseIntroView;
import cn.cyrotec.newborn.model.ServerModel;

import com.cyrotec.smile.baseutilelib.PreferencesUtil;
import com.cyrotec.smile.httplib.APIConstant;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 课程介绍presenter
 */

public class LivingCourseIntroPresenter extends BasePresenter<LivingCourseIntroView>{
    public static final String APPID="appid";
    public static final String CLASSID="classid";

    /**
     * Replaced by a fresh map on each loadData call, so parameters from an earlier request never
     * carry over.
     */
    private Map<String,String> mParams;
    public LivingCourseIntroPresenter(LivingCourseIntroView viewInterface, Context context) {
        super(viewInterface, context);
    }
    public void loadData(String classid){
        mParams=new HashMap<String, String>();
        mParams.put(APPID, APIConstant.getInstance().APP_ID);
        // String concatenation turns a null classid into the text "null" rather than failing here.
        mParams.put(CLASSID,classid+"");
        mParams.put("userid", PreferencesUtil.getString(getContext(),"userid"));
        ServerModel.getInstance()
                .setUrl(APIConstant.getInstance().LIVING_COURSE)
                .setMap(mParams)
                .setBeanType(new TypeToken<LivingIntroBean>() {
                }.getType())
                .setType(ServerModel.TYPE.POST)
                .connectApi(new ServerModel.OnServerResultListener<LivingIntroBean>() {
                    @Override
                    public void onServerResult(ResultBean<LivingIntroBean> result) {
                        loadDataResult(result);
                    }
                });
    }
    private void loadDataResult(final ResultBean<LivingIntroBean> resultBean) {
        Runnable run =new Runnable() {
            @Override
            public void run() {
                // A transport error reaches the view as a null bean. A server reply with a
                // non-success code only shows its message and never calls loadListResult.
                if (resultBean.getError() != null) {
                    getView().loadListResult(null);
                } else {
                    if (resultBean.getResult() == APIConstant.getInstance().SUCCESS_RESULT) {
                        getView().loadListResult(resultBean.getBean());

                    } else {
                        getView().showToast(resultBean.getMessage());
                    }
                }
            }
        };
        // View methods run inside this Runnable on the activity's UI thread, whichever thread
        // delivered the server callback.
        getActivity().runOnUiThread(run);
    }
}
