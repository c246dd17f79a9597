/*
 * Drives registration. checkMobile posts the phone and, only when the server answers code 0,
 * requests an SMS code, which starts a 60-second Timer countdown with the same logic as
 * LoginPresenter's. register checks phone and password and posts them together with the code.
 * Every server result reaches the RegisterView on the UI thread. mParams, timer and
 * mSecurityCodeTime belong to each instance, so this countdown is independent of the login
 * screen's; onPause stops the timer and onResume restarts it from the remaining seconds.
 */
package cn.cyrotec.newborn.login.presenter;

import android.content.Context;

import cn.cyrotec.newborn.base.BasePresenter;
import cn.cyrotec.newborn.bean.LoginBean;
import cn.cyrotec.newborn.bean.ResultBean;
import cn.cyrotec.newborn.login.UserManager;
import cn.cyrotec.newborn.login.view.RegisterView;
import cn.cyrotec.newborn.main.MainActivity;
import cn.cyrotec.newborn.model.ServerModel;

import com.cyrotec.smile.baseutilelib.MD5Util;
import com.cyrotec.smile.baseutilelib.MatherUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterPresenter extends BasePresenter<RegisterView> {
    /**
     * Request parameter keys. MOBILE has the same value as LoginPresenter.MOBILE, which
     * securityCode uses instead.
     */
    public static final String USERID = "userid";
    public static final String PASSWORD = "password";
    public static final String MOBILE = "mobile";
    public static final String FUNC = "fun";
    public static final String REGTYPE = "regtype";
    public static final String VAILDCODE = "vaildcode";
    public static final String DEVICEID = "deviceid";

    private Map<String,String> mParams;
    public RegisterPresenter(RegisterView registerView, Context context) {
        super(registerView, context);
    }

    /**
     * 验证手机号是否已被注册
     * */
    public void checkMobile(final String phone){
        // An invalid number stops here with a toast, and no request is made.
        if(!MatherUtil.getInstance().validatePhone(phone)){
            getView().showToast("您输入的手机号有误，请重新输入");
        }else{
            mParams = new HashMap<>();
            mParams.put(RegisterPresenter.MOBILE, phone);
            mParams.put("appid", "1");

            ServerModel.getInstance().setUrl("https://www.app-server.example/oauth/oauth/auth/checkMobile")
                    .setType(ServerModel.TYPE.POST).setBeanType(null)
                    .setMap(mParams).connectApi(new ServerModel.OnServerResultListener() {
                @Override
                public void onServerResult(ResultBean resultBean) {
                    checkMobileResult(resultBean, phone);
                }
            });


        }
    }
    /**
     * Code 0 chains straight into securityCode, so the SMS is requested only after the server
     * accepts the number. Other codes show the server's message, and no SMS is sent.
     */
    private void checkMobileResult(final ResultBean resultBean, final String phone){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(resultBean.getError()!=null){
                    getView().showToast(resultBean.getError().getMessage());
                } else{
                    int code = resultBean.getResult();
                    if(code == 0){
                        securityCode(phone);
                    }else{
                        getView().showToast(resultBean.getMessage());
                    }
                }
            }
        });
    }


    /**
     * 获取安全码
     * */
    public void securityCode(String phone){
        // Same style convention as the login screen: 3 while requesting, 2 once the button is
        // usable again.
        getView().setSecurityBtnStyle(3);
        mParams = new HashMap<>();
        mParams.put("appid","1");
        mParams.put(LoginPresenter.MOBILE,phone);

        ServerModel.getInstance().setType(ServerModel.TYPE.POST).setBeanType(null)
                .setMap(mParams).setUrl("https://www.app-server.example/oauth/oauth/auth/sendVaildcode")
                .connectApi(new ServerModel.OnServerResultListener<Void>() {
                    @Override
                    public void onServerResult(ResultBean<Void> resultBean) {
                        securityCodeResult(resultBean);
                    }
                });
    }
    /**
     * On code 0 the phone field is locked and the countdown starts ticking at once from 60, then
     * every second.
     */
    private void securityCodeResult(final ResultBean<Void> resultBean){
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if(resultBean.getError()!=null){
                    getView().showToast(resultBean.getError().getMessage());
                    getView().setSecurityBtnStyle(2);
                } else{
                    int code = resultBean.getResult();
                    if(code == 0){
                        SecurityCodeTimeTask securityCodeTimeTask = new SecurityCodeTimeTask();
                        mSecurityCodeTime = 60;
                        timer = new Timer();
                        getView().setPhoneIsEdit(false);
                        timer.schedule(securityCodeTimeTask, 0, 1000);

                    }else{
                        getView().showToast(resultBean.getMessage());
                        getView().setSecurityBtnStyle(2);
                    }
                }
            }
        };
        getActivity().runOnUiThread(run);
    }

    /**
     * Only changed from UI-thread runnables; null means no countdown is active.
     */
    Timer timer ;
    private int  mSecurityCodeTime=60;
    /**
     * Sixty ticks show 倒数60秒 down to 倒数1秒; the sixty-first restores the button and the phone field
     * and cancels the timer.
     */
    private class SecurityCodeTimeTask extends TimerTask {
        @Override
        public void run() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(mSecurityCodeTime==0){
                        getView().setSecurityBtnText("重新获取");
                        getView().setPhoneIsEdit(true);
                        getView().setSecurityBtnStyle(2);
                        if(timer!=null){
                            timer.cancel();
                            timer=null;
                        }
                    }else{
                        getView().setSecurityBtnText("倒数"+mSecurityCodeTime+"秒");
                        mSecurityCodeTime--;
                    }

                }
            });
        }
    }

    /**
     * 注册
     * */
    public void register(final String phone, String pwd, String code){
        // Checks stop at the first failure: invalid phone, password length outside 6–16 (17
        // characters fails), then validateSpecial. The SMS code is not checked here.
        if(!MatherUtil.getInstance().validatePhone(phone)){
            getView().showToast("您输入的手机号有误，请重新输入");
        }else if(pwd.length()<6 || pwd.length()>16){
            getView().showToast("请输入6-16位的密码");
        }else if(!MatherUtil.getInstance().validateSpecial(pwd)){
            getView().showToast("密码有误，请重新输入");
        }else{
            getView().showLoading("正在注册……");
            mParams = new HashMap<>();
            mParams.put("appid","1");
            mParams.put(MOBILE, phone);
            // The password is sent as its MD5Util digest, in the same form login sends it.
            mParams.put(PASSWORD, MD5Util.getMD5Str(pwd));
            mParams.put(VAILDCODE,code);



            ServerModel.getInstance().setType(ServerModel.TYPE.POST)
                    .setBeanType(new TypeToken<LoginBean>() {
                    }.getType())
                    .setMap(mParams).setUrl("https://www.app-server.example/oauth/oauth/auth/register")
                    .connectApi(new ServerModel.OnServerResultListener<LoginBean>() {
                        @Override
                        public void onServerResult(final ResultBean<LoginBean> resultBean) {
                            registerResult(resultBean,phone);
                        }
                    });
        }
    }
    /**
     * closeLoading runs first in every case. An error message wins; code 0 saves the user with the
     * typed phone and has the view move on to MainActivity; any other code shows the server's
     * message.
     */
    private void registerResult(final ResultBean<LoginBean> resultBean, final String phone){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                getView().closeLoading();
                if(resultBean.getError()!=null){
                    getView().showToast(resultBean.getError().getMessage());
                } else{
                    int code = resultBean.getResult();
                    if (code == 0) {
                        getView().showToast("注册成功");
                        UserManager.saveUserInfo(getContext(), resultBean.getBean(),phone);
                        getView().registerResult(MainActivity.class);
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
        // Stops ticks while paused; the remaining seconds are kept.
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //暂停时停下的倒计时从剩下的秒数继续
        if(timer==null && mSecurityCodeTime>0 && mSecurityCodeTime<60){
            timer = new Timer();
            timer.schedule(new SecurityCodeTimeTask(), 0, 1000);
        }
    }


}
