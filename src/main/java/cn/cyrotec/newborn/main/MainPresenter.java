/*
 * Posts a request for the BORNAPP system parameters and handles the answer on the UI thread. There
 * it always calls startLoad on the view first. It then compares the returned Android version with
 * the one stored in preferences and shows the update popup only when the returned version is
 * newer.
 */
package cn.cyrotec.newborn.main;

import android.content.Context;

import cn.cyrotec.newborn.base.BasePresenter;
import cn.cyrotec.newborn.bean.ResultBean;
import cn.cyrotec.newborn.bean.SystemKeyBean;
import cn.cyrotec.newborn.model.ServerModel;

import com.cyrotec.smile.baseutilelib.PreferencesUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class MainPresenter extends BasePresenter<MainView>{

    public MainPresenter(MainView v, Context context) {
        super(v, context);
    }

    public void checkVersion(){
        Map<String,String> mParams = new HashMap<>();
        mParams.put("section","BORNAPP");
        ServerModel.getInstance()
                .setUrl("http://server.example/pubserver/pubserver/systemparameter/searchkey")
                .setType(ServerModel.TYPE.POST)
                .setBeanType(new TypeToken<SystemKeyBean>(){}.getType())
                .setMap(mParams)
                .connectApi(new ServerModel.OnServerResultListener<SystemKeyBean>() {
            @Override
            public void onServerResult(final ResultBean<SystemKeyBean> resultBean) {

                // The reply is posted to the activity's UI thread because the view calls below
                // touch views.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().startLoad();
                        if (resultBean != null && resultBean.getBean() != null) {
                            // The dotted parts are compared in turn with the stored "version",
                            // a missing part counting as 0. For example, "1.1" is newer than
                            // "1.0.9".
                            String[] version = resultBean.getBean().getANDRIODVERSION().split("\\.");
                            // Both strings are split on literal dots and each part is compared as
                            // a number, so "1.10" has parts 1 and 10 and counts as newer than
                            // "1.9".
                            String[] localVersion = PreferencesUtil.getString(getContext(), "version").split("\\.");
                            int newer = 0;
                            // The loop stops at the first part that differs; when all parts match,
                            // newer stays 0. For example, "2.0" against "2.0.0" gives 2-2, 0-0 and
                            // then 0-0, so no popup appears. A part that is not a decimal number
                            // makes Integer.valueOf throw.
                            for (int i = 0; newer == 0 && i < Math.max(version.length, localVersion.length); i++)
                                newer = (i < version.length ? Integer.valueOf(version[i]) : 0) - (i < localVersion.length ? Integer.valueOf(localVersion[i]) : 0);
                            // The popup appears only for a strictly greater version. An equal
                            // version shows nothing.
                            if (newer > 0)
                                getView().showVersionUpdatePop(resultBean.getBean());
                        }
                    }
                });
            }
        });
    }
}
