/*
 * Changes the signed-in user's password after checking the new one locally, then reports the
 * server's answer through a SetPwdView. setPwd validates the input and sends the request.
 * setPwdResult closes the progress dialog on the UI thread and shows the outcome, calling
 * view.result() only when the server returns code 0.
 */
package cn.cyrotec.newborn.me.presenter;

import android.content.Context;

import cn.cyrotec.newborn.base.BasePresenter;
import cn.cyrotec.newborn.bean.ResultBean;
import cn.cyrotec.newborn.me.view.SetPwdView;
import cn.cyrotec.newborn.model.ServerModel;

import com.cyrotec.smile.baseutilelib.MD5Util;
import com.cyrotec.smile.baseutilelib.MatherUtil;
import com.cyrotec.smile.baseutilelib.PreferencesUtil;

import java.util.HashMap;
import java.util.Map;

public class SetPwdPresenter extends BasePresenter<SetPwdView> {

    private Map<String, String> mParams;

    public SetPwdPresenter(SetPwdView view, Context context) {
        super(view, context);
    }

    public void setPwd(String pwd, String pwd1, String pwd2) {

        // The checks run in order: the new password's length, then its format, then whether the
        // confirmation matches. Only the first failing check is shown. Both length bounds are
        // inclusive, so a 5-character entry reaches the 6-16 toast while a 16-character one
        // passes.
        if (pwd1.length() >= 6 && pwd1.length() <= 16) {//判断密码长度
            if (!MatherUtil.getInstance().validateSpecial(pwd1)) {//判断密码格式
                getView().showToast("密码有误，请重新输入");
            } else if (!pwd1.equals(pwd2)) {//判断两次密码
                getView().showToast("两次密码输入不一致,请重新输入");
            } else {
                getView().showLoading("正在提交……");
                mParams = new HashMap<String, String>();
                mParams.put("appid", "1");
                mParams.put("userid", PreferencesUtil.getString(getContext(), "userid"));
                // The mobile number comes from the cached "phone" preference, not from user input.
                mParams.put("mobile", PreferencesUtil.getString(getContext(), "phone"));
                // The old password is not checked locally. Both old and new passwords are sent as
                // MD5 strings from MD5Util.
                mParams.put("oldPassword", MD5Util.getMD5Str(pwd));
                mParams.put("newPassword", MD5Util.getMD5Str(pwd1));
                ServerModel.getInstance()
                        .setType(ServerModel.TYPE.POST)
                        .setBeanType(null)
                        .setMap(mParams)
                        .setUrl("https://www.app-server.example/oauth/oauth/auth/updatePassword")
                        .connectApi(new ServerModel.OnServerResultListener() {
                            @Override
                            public void onServerResult(ResultBean resultBean) {
                                setPwdResult(resultBean);
                            }
                        });
            }
        } else {
            getView().showToast("请输入6-16位的密码");
        }
    }

    private void setPwdResult(final ResultBean resultBean) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Closing the dialog first means the one opened in setPwd is dismissed on every
                // outcome.
                getView().closeLoading();
                if (resultBean.getError() != null) {
                    getView().showToast(resultBean.getError().getMessage());
                } else {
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
