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

/**
 * Asks the server for app parameters and shows the update popup when the server's version is
 * newer.
 */
public class MainPresenter extends BasePresenter<MainView>{

    public MainPresenter(MainView v, Context context) {
        super(v, context);
    }

    public void checkVersion(){
        Map<String,String> mParams = new HashMap<>();
        // The request asks only for parameters in section BORNAPP.
        mParams.put("section","BORNAPP");
        ServerModel.getInstance()
                .setUrl("http://server.example/pubserver/pubserver/systemparameter/searchkey")
                .setType(ServerModel.TYPE.POST)
                .setBeanType(new TypeToken<SystemKeyBean>(){}.getType())
                .setMap(mParams)
                .connectApi(new ServerModel.OnServerResultListener<SystemKeyBean>() {
            @Override
            public void onServerResult(final ResultBean<SystemKeyBean> resultBean) {

                // The result is posted to the UI thread because both view calls touch widgets.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // startLoad runs for every result, including a null one, before the
                        // version comparison.
                        getView().startLoad();
                        if (resultBean != null && resultBean.getBean() != null) {
                            // Dots are stripped and the digits are read as one integer. For
                            // example, "1.2.3" becomes 123 and is compared with the stored int
                            // "version".
                            int version = Integer.valueOf(resultBean.getBean().getANDRIODVERSION().replace(".", ""));
                            int localVersion = PreferencesUtil.getInt(getContext(), "version");
                            // The popup appears only for a strictly greater number. An equal
                            // version shows nothing.
                            if (version > localVersion)
                                getView().showVersionUpdatePop(resultBean.getBean());
                        }
                    }
                });
            }
        });
    }
}
