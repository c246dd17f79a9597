/*
 * Runs the bind-phone screen: it requests an SMS verification code, shows a one-second countdown
 * on the code button, and submits the phone number and code to register the binding. Each request
 * builds a new parameter map in mParams and sends it through the ServerModel singleton. The
 * callback result goes to a private handler, which reposts its work with runOnUiThread before
 * touching the view. The result handler, the timer task and the onPause/onResume overrides all
 * share the countdown state (mSecurityCodeTime and timer); the overrides stop the timer on pause
 * and restart it from the remaining seconds.
 */
package cn.cyrotec.newborn.login.presenter;

import android.content.Context;

import cn.cyrotec.newborn.application.NewbornApplication;
import cn.cyrotec.newborn.base.BasePresenter;
import cn.cyrotec.newborn.bean.ResultBean;
import cn.cyrotec.newborn.bean.UserInfoBean;
import cn.cyrotec.newborn.login.UserManager;
import cn.cyrotec.newborn.login.view.BindingPhoneView;
import cn.cyrotec.newborn.model.ServerModel;

import com.cyrotec.smile.baseutilelib.MatherUtil;
import com.cyrotec.smile.baseutilelib.PreferencesUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class BindingPhonePresenter extends BasePresenter<BindingPhoneView> {
    public static final String MOBILE="mobile";
    public static final String OPENID="openid";
    public static final String DEVICEID="deviceid";
    public static final String DEVICETOKEN="devicetoken";
    public static final String PLATFORM="platform";
    public static final String CHECKCODE="checkcode";
    public static final String FUNC="fun";
    public static final String REGTYPE="regtype";
    private Map<String,String> mParams;
    /**
     * Non-null only while a countdown is running; every cancel sets it back to null, which is how
     * onResume decides whether to restart.
     */
    Timer timer;
    //倒计时
    private int mSecurityCodeTime = 60;

    public BindingPhonePresenter(BindingPhoneView view, Context mContext) {
        super(view, mContext);
    }

    /**
     * 获取验证码
     * 请求方式：POST
     * 请求URL：/oauth/oauth/auth/sendVaildcode
     */
    public void securityCode(String phone){

        // An invalid number is rejected before the button style changes or any request is sent.
        if(!MatherUtil.getInstance().validatePhone(phone)){
            getView().showToast("您输入的手机号有误，请重新输入");
            return;
        }
        //设置验证码样式
        getView().setSecurityBtnStyle(3);
        mParams=new HashMap<>();
        mParams.put(MOBILE,phone);
        mParams.put(FUNC, "2");
        // The real device id is sent only when a deviceId preference exists; otherwise an empty
        // string is sent, so the key is always in the map.
        mParams.put(DEVICEID,PreferencesUtil.exists(getContext(),"deviceId")?NewbornApplication.getInstance().getDeviceId_2():"");

        ServerModel.getInstance()
                .setMap(mParams)
                .setBeanType(null)
                .setType(ServerModel.TYPE.POST)
                .setUrl("https://api.example/oauth/oauth/auth/sendVaildcode")
                .connectApi(new ServerModel.OnServerResultListener<Void>() {
                    @Override
                    public void onServerResult(ResultBean<Void> resultBean) {
                        securityCodeResult(resultBean);
                    }
                });

    }

    private void securityCodeResult(final ResultBean<Void> resultBean){
        Runnable run=new Runnable() {
            @Override
            public void run() {
                if(resultBean.getError()!=null){
                    getView().showToast(resultBean.getError().getMessage());
                    getView().setSecurityBtnStyle(2);
                }else{
                    // Result 0 means the code was sent. Any other value shows the server message
                    // and resets the button to style 2, the same as a transport error.
                    if(resultBean.getResult()== 0){
                        SecurityCodeTimeTask securityCodeTimeTask = new SecurityCodeTimeTask();
                        timer = new Timer(true);
                        // The counter is reset before scheduling, so a second successful request
                        // counts from 60 again instead of from where the last count stopped.
                        mSecurityCodeTime = 60;
                        //如果调用成功，倒计时开始显示倒计时
                        timer.schedule(securityCodeTimeTask, 0, 1000);
                    }else {
                        getView().showToast(resultBean.getMessage());
                        getView().setSecurityBtnStyle(2);
                    }
                }
            }
        };
        getActivity().runOnUiThread(run);
    }

    /**绑定手机号
     * 请求方式：POST
     * 请求URL：/oauth/oauth/auth/register
     */
    public void bindPhone(String phone,String code,String type){

        if(!MatherUtil.getInstance().validatePhone(phone)){
            getView().showToast("您输入的手机号有误，请重新输入");
            return;
        }
        getView().showLoading("正在提交……");
        mParams=new HashMap<>();
        mParams.put(MOBILE,phone);
        // The userid stored by UserManager is sent as the openid.
        mParams.put(OPENID, PreferencesUtil.getString(getContext(),"userid"));
        mParams.put(DEVICEID,PreferencesUtil.exists(getContext(),"deviceId")?NewbornApplication.getInstance().getDeviceId_2():"");
        mParams.put(CHECKCODE,code);
        mParams.put(PLATFORM,type);
        // devicetoken follows the same rule as deviceid, but keyed on the iccid preference.
        mParams.put(DEVICETOKEN,PreferencesUtil.exists(getContext(),"iccid")? NewbornApplication.getInstance().getIccid():"");

        // The response is parsed into a UserInfoBean, so a successful bind can be stored directly
        // by the result handler.
        ServerModel.getInstance()
                .setMap(mParams)
                .setBeanType(new TypeToken<UserInfoBean>(){}.getType())
                .setType(ServerModel.TYPE.POST)
                .setUrl("https://api.example/oauth/oauth/auth/register")
                .connectApi(new ServerModel.OnServerResultListener<UserInfoBean>() {
                    @Override
                    public void onServerResult(ResultBean<UserInfoBean> resultBean) {
                        bindPhoneResult(resultBean);
                    }
                });

    }
    private void bindPhoneResult(final ResultBean<UserInfoBean> resultBean){
        Runnable run=new Runnable() {
            @Override
            public void run() {
                if(resultBean.getError()!=null){
                    getView().showToast(resultBean.getError().getMessage());
                    getView().closeLoading();
                }else{
                    if(resultBean.getResult()== 0){
                        // Saves the returned profile with the UserInfoBean overload, which also
                        // sets isLoginSuc, before telling the view the bind finished.
                        UserManager.saveUserInfo(getContext(),resultBean.getBean());
                        getView().result();
                    }else {
                        getView().showToast(resultBean.getMessage());
                    }
                }
                // Runs on every path, so the loading indicator is dismissed whether the bind
                // succeeded, was refused or failed.
                getView().closeLoading();
            }
        };
        getActivity().runOnUiThread(run);
    }


    @Override
    public void onPause() {
        super.onPause();
        //停止定时器
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //暂停时停下的倒计时从剩下的秒数继续
        if (timer == null && mSecurityCodeTime > 0 && mSecurityCodeTime < 60) {
            timer = new Timer(true);
            timer.schedule(new SecurityCodeTimeTask(), 0, 1000);
        }
    }

    //倒计时
    private class SecurityCodeTimeTask extends TimerTask {
        public void run() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each tick shows the current value and then decrements. Starting from 60, the
                    // button reads 60秒 down to 1秒 over sixty ticks; the sixty-first tick, about 60
                    // seconds after the start, restores the button and stops the timer.
                    if (mSecurityCodeTime == 0) {
                        getView().setSecurityBtnText("重新获取");
                        getView().setSecurityBtnStyle(2);
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                    } else {
                        getView().setSecurityBtnText(mSecurityCodeTime + "秒");
                        mSecurityCodeTime--;
                    }
                }
            });
        }
    }
}
