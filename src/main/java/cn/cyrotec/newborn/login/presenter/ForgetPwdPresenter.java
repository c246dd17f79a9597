/*
 * Runs the forgot-password screen: it requests an SMS code for a phone number, runs a one-second
 * countdown on the code button while the phone field is locked, and submits the new password with
 * the code. Requests go through the ServerModel singleton with a new mParams map, and each
 * callback is reposted to the UI thread via runOnUiThread before the view is touched. The success
 * handler, the countdown task and onPause/onResume share mSecurityCodeTime and timer; onPause
 * stops the timer and onResume continues it from the remaining seconds.
 */
package cn.cyrotec.newborn.login.presenter;

import android.content.Context;

import cn.cyrotec.newborn.base.BasePresenter;
import cn.cyrotec.newborn.bean.ResultBean;
import cn.cyrotec.newborn.login.view.ForgetPwdView;
import cn.cyrotec.newborn.model.ServerModel;

import com.cyrotec.smile.baseutilelib.MD5Util;
import com.cyrotec.smile.baseutilelib.MatherUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ForgetPwdPresenter extends BasePresenter<ForgetPwdView> {
    public static final String MOBILE="mobile";
    public static final String PASSWORD="newPassword";
    public static final String DEVICEID="deviceid";
    public static final String VAILDCODE="vaildcode";
    public static final String FUNC="fun";
    public static final String REGTYPE="regtype";
    private Map<String,String> mParams;
    /**
     * Null whenever no countdown is running; the tick, onPause and onResume all check this to
     * decide whether to cancel or reschedule.
     */
    Timer timer;
    //倒计时
    private int mSecurityCodeTime = 60;

    public ForgetPwdPresenter(ForgetPwdView view, Context mContext) {
        super(view, mContext);
    }

    /**
     * 获取验证码
     * 请求方式：POST
     * 请求URL：  /oauth/oauth/auth/sendVaildcode
     */
    public void securityCode(String phone){

        if(!MatherUtil.getInstance().validatePhone(phone)){
            getView().showToast("您输入的手机号有误，请重新输入");
            return;
        }
        //设置验证码样式
        getView().setSecurityBtnStyle(3);
        mParams=new HashMap<>();
        mParams.put(MOBILE,phone);
        // Unlike the bind-phone flow, this request sends appid=1 and no fun or deviceid.
        mParams.put("appid", "1");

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
                    if(resultBean.getResult()== 0){
                        mSecurityCodeTime = 60;
                        // The phone field stays locked for the whole countdown and is unlocked
                        // only by the final tick, so the number cannot change while a code is
                        // pending.
                        getView().setPhoneIsEdit(false);
                        SecurityCodeTimeTask securityCodeTimeTask = new SecurityCodeTimeTask();
                        timer = new Timer(true);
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

    /**忘记密码
     * 请求方式：POST
     * 请求URL：/oauth/oauth/auth/getBackPassword
     */
    public void forgetPwd(String phone, String pwd, String pwd2, String code){

        if(!MatherUtil.getInstance().validatePhone(phone)){
            getView().showToast("您输入的手机号有误，请重新输入");
            return;
        }
        // Checks run in this order: phone, length, character rule, match. The first failure
        // returns with its own toast; for example, a 5-character password is refused here, while 6
        // to 16 characters pass on.
        if(pwd.length()<6||pwd.length()>16){
            getView().showToast("请输入6-16位的密码");
            return;
        }
        if(!MatherUtil.getInstance().validateSpecial(pwd)){
            getView().showToast("密码有误，请重新输入");
            return;
        }
        if(!pwd.equals(pwd2)){
            getView().showToast("两次密码输入不一致,请重新输入");
            return;
        }
        getView().showLoading("正在提交……");
        mParams=new HashMap<>();
        mParams.put("appid","1");
        mParams.put(MOBILE,phone);
        // Only the MD5 hash of the new password is sent; pwd2 is used only for the equality check
        // above.
        mParams.put(PASSWORD, MD5Util.getMD5Str(pwd));
        mParams.put(VAILDCODE,code);

        // No bean type is set and the listener is raw, since the handler reads only the error,
        // result code and message.
        ServerModel.getInstance()
                .setType(ServerModel.TYPE.POST)
                .setMap(mParams)
                .setUrl("https://api.example/oauth/oauth/auth/getBackPassword")
                .connectApi(new ServerModel.OnServerResultListener(){
                    @Override
                    public void onServerResult(ResultBean resultBean) {
                        forgetPwdResult(resultBean);
                    }
                });

    }
    private void forgetPwdResult(final ResultBean resultBean){
       Runnable runnable= new Runnable() {
            @Override
            public void run() {
                // Closing the loading indicator first means it is dismissed on every outcome.
                getView().closeLoading();
                if(resultBean.getError()!=null){

                    getView().showToast(resultBean.getError().getMessage());
                }else{
                    if(resultBean.getResult()== 0){
                        getView().showToast("成功");
                        getView().result();
                    }else {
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
            getActivity().runOnUiThread(new Runnable() {      // UI thread
                @Override
                public void run() {

                    // Starting at 60, the ticks show 倒数60秒 down to 倒数1秒. The next tick, at value
                    // 0, restores the button text and style, unlocks the phone field and cancels
                    // the timer.
                    if (mSecurityCodeTime == 0) {
                        getView().setSecurityBtnText("重新获取");
                        getView().setSecurityBtnStyle(2);
                        getView().setPhoneIsEdit(true);
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                    } else {
                        getView().setSecurityBtnText("倒数" + mSecurityCodeTime + "秒");
                        mSecurityCodeTime--;
                    }
                }
            });
        }
    }



}
