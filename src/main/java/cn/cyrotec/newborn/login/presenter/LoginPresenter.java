/*
 * Drives the login screen. It checks phone and password, or phone and SMS code, posts them through
 * the ServerModel singleton, and hands each ResultBean back to the LoginView on the UI thread,
 * saving the account through UserManager on success. Third-party login runs threadUMAuth →
 * userInfo → userInfoResult: the platform's openid and access token go into preferences before the
 * server is asked for the user profile. Requesting an SMS code starts a 60-second countdown on a
 * java.util.Timer; the timer and the remaining seconds are instance state that onPause stops and
 * onResume restarts. mParams is rebuilt for every request, so it only holds the latest request's
 * parameters.
 */
package cn.cyrotec.newborn.login.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.cyrotec.newborn.application.NewbornApplication;
import cn.cyrotec.newborn.base.BasePresenter;
import cn.cyrotec.newborn.bean.AccountBean;
import cn.cyrotec.newborn.bean.ResultBean;
import cn.cyrotec.newborn.bean.UserInfoBean;
import cn.cyrotec.newborn.login.UserManager;
import cn.cyrotec.newborn.login.ui.LoginActivity;
import cn.cyrotec.newborn.login.view.LoginView;
import cn.cyrotec.newborn.model.ServerModel;

import com.cyrotec.smile.baseutilelib.MD5Util;
import com.cyrotec.smile.baseutilelib.MatherUtil;
import com.cyrotec.smile.baseutilelib.PreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LoginPresenter extends BasePresenter<LoginView> {

    /**
     * Server request parameter keys; RegisterPresenter also reads MOBILE from here.
     */
    public static final String USERID = "userid";
    public static final String PASSWORD = "password";
    public static final String MOBILE = "mobile";
    public static final String DEVICETOKEN = "devicetoken";
    public static final String CLIENTID = "clientid";
    public static final String CLIENTOS = "clientos";
    public static final String TOKEN = "token";
    public static final String REGTYPE = "regtype";

    public static final String VALICODE = "valicode";
    public static final String DEVICEID = "deviceid";




    /**
     * Body of the most recent request; each request replaces it with a new map rather than
     * clearing it.
     */
    private Map<String,String> mParams;
    public LoginPresenter(LoginView loginView, Context context) {
        super(loginView, context);
    }

    //登录
    public void login(final String username, String pwd){
        // Checks run in order and stop at the first failure with a toast: empty phone, phone
        // rejected by validatePhone, empty password, length outside 6–16 (a 5-character password
        // fails here), then validateSpecial. A request is sent only when every check passes.
        if(TextUtils.isEmpty(username)){
            getView().showToast("请输入手机号");
        }else if(!MatherUtil.getInstance().validatePhone(username)){
            getView().showToast("您输入的手机号有误，请重新输入");
        }else if(TextUtils.isEmpty(pwd)){
            getView().showToast("请输入登录密码");
        }else if(pwd.length()<6 || pwd.length()>16){
            getView().showToast("请输入6-16位的密码");
        }else if(!MatherUtil.getInstance().validateSpecial(pwd)){
            getView().showToast("密码有误，请重新输入");
        }else{
            // The loading dialog opened here is closed by loginResult whatever the outcome.
            getView().showLoading("正在登录……");
            mParams = new HashMap<>();
            mParams.put("appid","1");
            mParams.put(MOBILE,username);
            // The password is sent as its MD5Util digest, not as typed.
            mParams.put(PASSWORD, MD5Util.getMD5Str(pwd));


            ServerModel.getInstance().setUrl("https://www.app-server.example/oauth/oauth/auth/login")
                    .setMap(mParams).setBeanType(new TypeToken<AccountBean>() {}.getType())
                    .setType(ServerModel.TYPE.POST).connectApi(new ServerModel.OnServerResultListener<AccountBean>() {
                @Override
                public void onServerResult(final ResultBean<AccountBean> resultBean) {
                    // The callback posts to the UI thread, and loginResult posts again, so view
                    // updates run there either way.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loginResult(resultBean, username);
                        }
                    });
                }
            });
        }
    }

    /**
     * A non-null error wins and its message is shown. Otherwise result code 0 is success: the user
     * is saved with the phone as typed, then loginSucResult is called. Any other code shows the
     * server's message.
     */
    private void loginResult(final ResultBean<AccountBean> resultBean, final String phone){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                getView().closeLoading();
                if(resultBean.getError()!=null){
                    getView().showToast(resultBean.getError().getMessage());
                } else{
                    int code = resultBean.getResult();
                    if (code == 0) {
                        UserManager.saveUserInfo(getContext(),resultBean.getBean(),phone);
                        getView().loginSucResult();
                    } else {
                        getView().showToast(resultBean.getMessage());
                    }
                }
            }
        };
        getActivity().runOnUiThread(runnable);
    }


    /**
     * Only the phone is checked here; the code string goes to the server as entered, under the key
     * "vaildcode".
     */
    public void securityCodeLogin(final String username, String code){
        if(TextUtils.isEmpty(username)){
            getView().showToast("请输入手机号");
        }else if(!MatherUtil.getInstance().validatePhone(username)){
            getView().showToast("您输入的手机号有误，请重新输入");
        }else {
            getView().showLoading("正在登录……");
            mParams = new HashMap<>();
            mParams.put("appid", "1");
            mParams.put(MOBILE, username);
            mParams.put("vaildcode", code);


            ServerModel.getInstance().setUrl("https://www.app-server.example/oauth/oauth/auth/loginByVaildcode")
                    .setMap(mParams).setBeanType(new TypeToken<AccountBean>() {
            }.getType())
                    .setType(ServerModel.TYPE.POST).connectApi(new ServerModel.OnServerResultListener<AccountBean>() {
                @Override
                public void onServerResult(final ResultBean<AccountBean> resultBean) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            securityCodeLoginResult(resultBean, username);
                        }
                    });
                }
            });
        }
    }

    /**
     * Same outcome rules as loginResult, saving the account under the phone the user typed.
     */
    private void securityCodeLoginResult(final ResultBean<AccountBean> resultBean, final String username){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                getView().closeLoading();
                if(resultBean.getError()!=null){
                    getView().showToast(resultBean.getError().getMessage());
                } else{
                    int code = resultBean.getResult();
                    if (code == 0) {
                        UserManager.saveUserInfo(getContext(),resultBean.getBean(),username);
                        getView().loginSucResult();
                    } else {
                        getView().showToast(resultBean.getMessage());
                    }
                }
            }
        };
        getActivity().runOnUiThread(runnable);
    }


    /**
     * Fetches the user profile after third-party authorization. A password is added only when
     * non-empty, so the "" passed by threadUMAuth leaves it out of the request.
     */
    private void userInfo(String id, String pwd, final SHARE_MEDIA platform){
        getView().showLoading("获取用户信息……");
        mParams = new HashMap<String, String>();
        mParams.put(USERID, id);
        if(!TextUtils.isEmpty(pwd))
            mParams.put(PASSWORD, MD5Util.getMD5Str(pwd));
        // deviceid carries the application's device id only when a "deviceId" preference exists;
        // otherwise an empty string is sent.
        mParams.put(DEVICEID, PreferencesUtil.exists(getContext(),"deviceId")?NewbornApplication.getInstance().getDeviceId_2():"");
        ServerModel.getInstance().setUrl("https://www.app-server.example/smilemouth/bususer")
                .setMap(mParams).setBeanType(new TypeToken<UserInfoBean>() {}.getType())
                .setType(ServerModel.TYPE.POST).connectApi(new ServerModel.OnServerResultListener<UserInfoBean>() {
            @Override
            public void onServerResult(final ResultBean<UserInfoBean> resultBean) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        userInfoResult(resultBean,platform);
                    }
                });
            }
        });

    }

    private void userInfoResult(final ResultBean<UserInfoBean> resultBean, final SHARE_MEDIA platform) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                getView().closeLoading();
                if(resultBean.getError()!=null){
                    getView().showToast(resultBean.getError().getMessage());
                    // Failure paths call UserManager.delUserInfo. The success path with no mobile
                    // number neither saves nor deletes.
                    UserManager.delUserInfo(getContext());
                } else{
                    int code = resultBean.getResult();
                    if(code == 0){
                        // A profile without a mobile number must be bound first. QQ, WEIXIN and
                        // SINA open the bind screen with "qq", "wechat" or "weblog"; any other
                        // platform gets only the toast.
                        if(TextUtils.isEmpty(resultBean.getBean().getMobile())){
                            getView().showToast("请绑定手机号");
                            if(platform == SHARE_MEDIA.QQ)
                                getView().startBindPhone("qq");
                            else if(platform == SHARE_MEDIA.WEIXIN)
                                getView().startBindPhone("wechat");
                            else if(platform == SHARE_MEDIA.SINA)
                                getView().startBindPhone("weblog");
                        }else {
                            getView().showToast("登录成功");
                            // Uses the two-argument saveUserInfo, with no separately typed phone,
                            // unlike the phone-based logins.
                            UserManager.saveUserInfo(getContext(), resultBean.getBean());
                            getView().loginSucResult();
                        }
                    }else{
                        UserManager.delUserInfo(getContext());
                        getView().showToast(resultBean.getMessage());
                    }
                    getView().closeLoading();
                }


            }
        };
        getActivity().runOnUiThread(run);

    }

    /**
     * Only onComplete with a non-null map goes on to userInfo; onError and onCancel end with a
     * toast.
     */
    public void threadUMAuth(final LoginActivity loginActivity, final SHARE_MEDIA platform, final UMShareAPI mUmShareAPI){

        mUmShareAPI.deleteOauth(loginActivity,platform,null);
        // 在授权之前 却换用户
        mUmShareAPI.doOauthVerify(loginActivity,platform,new UMAuthListener(){
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                getView().showToast("授权完成");


                if(map!=null){
                    String openid=null,ticket=null;
                    // Sina returns the user id under "uid", other platforms under "openid". A
                    // missing key leaves openid null, and that null is still stored and sent.
                    if(share_media == SHARE_MEDIA.SINA){
                        if(map.containsKey("uid"))
                            openid = map.get("uid");
                    }else {
                        if(map.containsKey("openid"))
                            openid = map.get("openid");
                    }

                    if(map.containsKey("access_token"))
                        ticket = map.get("access_token");

                    // Stores the openid, the access token and a per-platform ticket_key in
                    // preferences before the profile request. A platform other than QQ, WEIXIN or
                    // SINA keeps any earlier ticket_key.
                    PreferencesUtil.putString(getContext(),"userid",openid);
                    PreferencesUtil.putString(getContext(),"ticket",ticket);

                    if(share_media == SHARE_MEDIA.QQ)
                        PreferencesUtil.putString(getContext(),"ticket_key","SECERT_WEBQQ_LOGINTICKET");
                    else if(share_media == SHARE_MEDIA.WEIXIN){
                        PreferencesUtil.putString(getContext(),"ticket_key","SECERT_WECHAT_LOGINTICKET");
                    }else if(share_media == SHARE_MEDIA.SINA){
                        PreferencesUtil.putString(getContext(),"ticket_key","SECERT_WEBLOG_LOGINTICKET");
                    }
                    // The empty password makes userInfo leave the password parameter out.
                    userInfo(openid,"",share_media);
                }

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                getView().showToast("授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                getView().showToast("授权取消");
            }
        });

    }

    //安全码
    public void securityCode(String phone){
        // Style 3 is set before the request; style 2 is restored on failure or when the countdown
        // ends.
        getView().setSecurityBtnStyle(3);
        mParams = new HashMap<>();
        mParams.put("appid","1");
        mParams.put(MOBILE,phone);

        ServerModel.getInstance().setType(ServerModel.TYPE.POST).setBeanType(null)
                .setMap(mParams).setUrl("https://www.app-server.example/oauth/oauth/auth/sendVaildcode")
                .connectApi(new ServerModel.OnServerResultListener<Void>() {
                    @Override
                    public void onServerResult(ResultBean<Void> resultBean) {
                        // securityCodeResult posts to the UI thread itself, so no posting is
                        // needed here.
                        securityCodeResult(resultBean);
                    }
                });
    }
    /**
     * On code 0, mSecurityCodeTime resets to 60, the phone field is locked, and a task fires at
     * once and then every 1000 ms.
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
     * Both fields are only changed from runnables posted with runOnUiThread. A null timer means no
     * countdown is running.
     */
    Timer timer ;
    /**
     * Seconds left. 60 means the countdown has not ticked yet; 0 means the next tick ends it.
     */
    private int  mSecurityCodeTime=60;

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling drops pending ticks but keeps mSecurityCodeTime, so onResume can continue
        // from it.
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

    /**
     * Runs on the Timer thread and only posts work to the UI thread. Trace: with 60 left, the
     * first tick shows 倒数60秒 and leaves 59. After sixty ticks the value is 0, and the sixty-first
     * tick shows 重新获取, unlocks the phone field, sets style 2 and cancels the timer.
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


}
