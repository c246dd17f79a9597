/*
 * Shows the notification list screen: a titled SuperRecyclerView whose NoticeListAdapter starts
 * empty, and a NotificationListPresenter that loads the data. onCreate sets the layout before
 * initView, because initView and initTitle use views from that layout. The list is wired through
 * BaseListActivity.initListView with pull refresh and load-more both switched off. A single
 * loadData call then requests the data.
 */
package cn.cyrotec.newborn.index.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.base.BaseListActivity;
import cn.cyrotec.newborn.index.adapter.NoticeListAdapter;
import cn.cyrotec.newborn.index.presenter.NotificationListPresenter;
import cn.cyrotec.newborn.index.view.NotificationListView;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;
import cn.cyrotec.newborn.widget.ItemDecoration;
import cn.cyrotec.newborn.widget.superrecyclerview.SuperRecyclerView;

import com.cyrotec.smile.baseutilelib.DisplayUtils;

import java.util.ArrayList;

public class NotificationListActivity extends BaseListActivity implements NotificationListView {
    @BindView(R.id.title_title_tv)
    CustomTextView titleTitleTv;
    @BindView(R.id.listview)
    SuperRecyclerView listview;


    private NotificationListPresenter mNotificationListPresenter;
    private NoticeListAdapter mNoticeListAdapter;

    public static Intent newInstance(Context context) {
        Intent intent = new Intent(context, NotificationListActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        initView();
    }

    private void initView() {
        initTitle();
        mNoticeListAdapter = new NoticeListAdapter(new ArrayList<>(), this);
        initListView(listview, mNoticeListAdapter);
        listview.addItemDecoration(new ItemDecoration(DisplayUtils.dip2px(this, 11)));
        listview.setLayoutManager(new LinearLayoutManager(this));
        listview.setHasFixedSize(true);
        // With load-more and pull refresh off, the list offers no gesture to fetch again, so the
        // loadData call below is the only request made here.
        listview.setLoadingMoreEnabled(false);
        listview.setPullRefreshEnabled(false);
        // Created lazily. The guard keeps the existing presenter if initView runs again.
        if (mNotificationListPresenter == null) {
            mNotificationListPresenter = new NotificationListPresenter(this, this);
        }
        mNotificationListPresenter.loadData(928);
    }

    /**
     * 设置标题
     */
    private void initTitle() {
        // The shared title bar's action view is hidden, leaving only the title and the back
        // button.
        findViewById(R.id.title_action_tv).setVisibility(View.GONE);
        titleTitleTv.setText("消息中心");
    }

    @OnClick({R.id.title_back_ib})
    public void onBackEvent() {
        // The back button in the title bar behaves like the system back key.
        onBackPressed();
    }
}
