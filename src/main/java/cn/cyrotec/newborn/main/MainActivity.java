/*
 * Hosts the app's three main tabs in a FragmentTabHost and keeps the selected index in selectTab,
 * which drives both the shown fragment and the tab icons. The starting tab comes from the intent's
 * "index" extra, which newInstance sets. Only when that start tab is 0 does onCreate build a
 * MainPresenter and ask it for a version check; the result comes back through startLoad and
 * showVersionUpdatePop. Fragments can register one listener for load start and one for back
 * presses. Back on the BBS tab goes to the back listener, while on the other tabs it takes the
 * double-press exit.
 */
package cn.cyrotec.newborn.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTabHost;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.base.BaseActivity;
import cn.cyrotec.newborn.bbs.ui.BBSFragment;
import cn.cyrotec.newborn.bean.SystemKeyBean;
import cn.cyrotec.newborn.index.ui.IndexFragment;
import cn.cyrotec.newborn.me.ui.MineFragment;
import cn.cyrotec.newborn.widget.VersionUpdate;

public class MainActivity extends BaseActivity implements MainView {

    /**
     * Only one listener of each kind is kept; a later setter call replaces the earlier one, and
     * either may stay null.
     */
    private OnStartLoadListener mOnStartLoadListener;
    private OnWebViewBackListener mOnWebViewBackListener;

    public void setOnWebViewBackListener(OnWebViewBackListener onWebViewBackListener) {
        mOnWebViewBackListener = onWebViewBackListener;
    }

    public void setOnStartLoadListener(OnStartLoadListener onStartLoadListener) {
        mOnStartLoadListener = onStartLoadListener;
    }

    @BindView(R.id.tab_index)
    @Nullable
    ImageView tabIndex;
    @BindView(R.id.tab_mine)
    ImageView tabMine;
    @BindView(R.id.tab_bbs)
    ImageView tabBBS;
    @Nullable
    @BindView(android.R.id.tabhost)
    FragmentTabHost tabhost;

    /**
     * Array order fixes the tab index: 0 opens IndexFragment, 1 BBSFragment and 2 MineFragment,
     * matching selectTab and the icon cases in switchTab.
     */
    private Class[] fragmentArr = {IndexFragment.class, BBSFragment.class, MineFragment.class};

    private int selectTab = 0;//0主页 1社区 2我的

    private MainPresenter mainPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The tabs must exist before initTab runs, since switchTab selects one by index.
        initTabHost();
        initTab();
        // selectTab already holds the intent's value here, so starting on another tab skips the
        // version check and leaves mainPresenter null.
        if (selectTab == 0)
            checkVersion();
    }

    VersionUpdate versionUpdate;

    private void checkVersion() {
        mainPresenter = new MainPresenter(this,this);
        mainPresenter.checkVersion();
    }

    private void initTabHost() {
        tabhost.setup(this, getSupportFragmentManager(), R.id.fragment);
        for (int i = 0; i < fragmentArr.length; i++) {
            // Each tab's tag and indicator are its index as text: "0", "1" and "2".
            TabHost.TabSpec tabSpec = tabhost.newTabSpec("" + i).setIndicator("" + i);
            tabhost.addTab(tabSpec, fragmentArr[i], null);
        }
    }

    private void initTab() {
        selectTab = getIntent().getIntExtra("index", 0);
        switchTab();
    }

    /**
     * A selectTab outside 0 to 2 matches no case, so the icons keep their previous images.
     */
    private void switchTab() {
        tabhost.setCurrentTab(selectTab);
        switch (selectTab) {
            case 0:
                tabIndex.setImageResource(R.mipmap.icon_tab_index_yes);
                tabMine.setImageResource(R.mipmap.icon_tab_wode_no);
                tabBBS.setImageResource(R.mipmap.icon_tab_bbs_no);
                break;
            case 1:
                tabIndex.setImageResource(R.mipmap.icon_tab_index_no);
                tabMine.setImageResource(R.mipmap.icon_tab_wode_no);
                tabBBS.setImageResource(R.mipmap.icon_tab_bbs_yes);
                break;
            case 2:
                tabIndex.setImageResource(R.mipmap.icon_tab_index_no);
                tabMine.setImageResource(R.mipmap.icon_tab_wode_yes);
                tabBBS.setImageResource(R.mipmap.icon_tab_bbs_no);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // On tab 0 or 2, back always goes to the exit check. On tab 1 it goes to the
            // registered back listener, and with no listener the key falls through to the default
            // handling.
            if (selectTab != 1) {
                exit();
                return true;
            } else if (mOnWebViewBackListener != null) {
                mOnWebViewBackListener.onBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.tab_index)
    public void onTabIndexClickEvent() {
        if (selectTab != 0) {
            selectTab = 0;
            switchTab();
        }
    }

    @OnClick(R.id.tab_bbs)
    public void onTabBBSClickEvent() {
        if (selectTab != 1) {
            selectTab = 1;
            switchTab();
        }
    }

    @OnClick(R.id.tab_mine)
    public void onTabMineClickEvent() {
        if (selectTab != 2) {
            selectTab = 2;
            switchTab();
        }
    }

    /**
     * The index stored here is read by initTab; an intent launched without it starts on tab 0.
     */
    public static Intent newInstance(Context context, int index) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("index", index);
        return intent;
    }

    public interface OnWebViewBackListener {
        void onBack();
    }

    public interface OnStartLoadListener {
        void onStartLoad();
    }

    private long mExitTime = 0;

    @Override
    public void showVersionUpdatePop(SystemKeyBean bean) {
        versionUpdate = new VersionUpdate(this,bean);
        versionUpdate.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0,0);
    }

    @Override
    public void startLoad() {
        // MainPresenter calls this on every version-check result, before any version comparison,
        // so the listener runs even when no popup follows.
        if (mOnStartLoadListener != null)
            mOnStartLoadListener.onStartLoad();
    }

    @Override
    protected void onDestroy() {
        // versionUpdate is still null when no newer version was found; otherwise the popup is
        // destroyed before the activity itself.
        if (versionUpdate != null)
            versionUpdate.onDestroy(this);
        super.onDestroy();
    }

    public void exit() {
        // A press more than 2000 ms after the last recorded one only shows a press-again toast and
        // records the time, while a press within 2000 ms finishes all activities. For example,
        // presses at 10000 and 11500 ms differ by 1500, so the second one exits. mExitTime starts
        // at 0, so the first press only warns.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else
            getActivityManager().finishAll();
    }
}
