/*
 * Updates the user's avatar or nickname on the server and caches the new value locally. An avatar
 * change takes two requests: updateAvotar uploads the local photo to an image host, and on success
 * passes the returned message to updateUserInfo, which posts it to the app server. A nickname
 * change calls updateUserInfo directly. The type field (1 for avatar, 2 for nickname) must be set
 * before updateUserInfo runs, because both the request field and the preference key written in
 * resultUpdateInfo are chosen from it.
 */
package cn.cyrotec.newborn.me.presenter;

import android.content.Context;

import cn.cyrotec.newborn.base.BasePresenter;
import cn.cyrotec.newborn.bean.ResultBean;
import cn.cyrotec.newborn.me.view.MineView;
import cn.cyrotec.newborn.model.ServerModel;

import com.cyrotec.smile.baseutilelib.LocalPhotoUtil;
import com.cyrotec.smile.baseutilelib.PreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息
 */
public class MinePresenter extends BasePresenter<MineView> {

    public static final String NICKNAME = "nickname";
    public static final String AVOTAR = "avotar";

    private Map<String, String> mParams;
    /**
     * The type is read when the request is built and again when its response is handled, so it
     * selects the key at both moments.
     */
    private int type;

    public MinePresenter(MineView view, Context context) {
        super(view, context);
    }

    public void updateAvotar(final String url) {
        getView().showLoading("正在上传图片……");
        mParams = new HashMap<String, String>(1);
        mParams.put("path", url);
        // The image host uses its own field names, so the status code and the error text are read
        // from the "status" and "err" keys.
        ServerModel.getInstance().setUrl("http://uploader.image-host.example/api/picture/upload")
                .setMap(mParams)
                .setBeanType(null)
                .setType(ServerModel.TYPE.UPDATE)
                .setCodeKeyStr("status")
                .setErrorKeyStr("err")
                .connectApi(new ServerModel.OnServerResultListener() {
                    @Override
                    public void onServerResult(final ResultBean resultBean) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getView().closeLoading();
                                if (resultBean.getError() != null) {
                                    getView().showToast("失败:" + resultBean.getError().getMessage());
                                } else {
                                    if (resultBean.getResult() == 0) {
                                        // The returned message is used as the new avatar value.
                                        // The local photo at url is deleted only after the success
                                        // branch starts the profile update.
                                        type = 1;
                                        updateUserInfo(resultBean.getMessage());
                                        LocalPhotoUtil.delLocalPhoto(url);
                                    } else {
                                        getView().showToast(resultBean.getMessage());
                                    }
                                }
                            }
                        });
                    }
                });
    }

    private void updateUserInfo(final String info) {
        getView().showLoading("正在上传用户信息……");
        mParams = new HashMap<String, String>();
        // With any type other than 1 or 2, only appid and userid are sent.
        if (type == 1) {
            mParams.put(AVOTAR, info);
        } else if (type == 2) {
            mParams.put(NICKNAME, info);
        }
        mParams.put("appid", "1");
        mParams.put("userid", PreferencesUtil.getString(getContext(), "userid"));
        ServerModel.getInstance().setUrl("http://www.app-server.example/oauth/oauth/auth/updateBaseUser")
                .setMap(mParams)
                .setBeanType(null)
                .setType(ServerModel.TYPE.POST)
                .connectApi(new ServerModel.OnServerResultListener() {
                    @Override
                    public void onServerResult(final ResultBean resultBean) {
                        resultUpdateInfo(resultBean, info);
                    }
                });

    }

    private void resultUpdateInfo(final ResultBean resultBean, final String info) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getView().closeLoading();
                if (resultBean.getError() != null) {
                    getView().showToast(resultBean.getError().getMessage());
                } else {
                    if (resultBean.getResult() == 0) {
                        if (type == 1) {
                            // The avatar is cached under the preference key "avatar", while the
                            // request field is "avotar". The nickname uses NICKNAME for both.
                            PreferencesUtil.putString(getContext(), "avatar", info);
                        } else if (type == 2) {
                            PreferencesUtil.putString(getContext(), NICKNAME, info);
                        }
                        getView().resultSuc();
                    } else {
                        getView().showToast(resultBean.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Skips the upload step and sets type to 2, so updateUserInfo sends the nickname field.
     */
    public void updateNickName(String str) {
        type = 2;
        updateUserInfo( str);
    }

    @Override
    public void onPause() {
    }
}
