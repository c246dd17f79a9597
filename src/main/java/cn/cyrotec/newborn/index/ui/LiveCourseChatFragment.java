/*
 * Shows a live class's chat. Messages arrive as local broadcasts and are appended to a
 * RecyclerView through the adapter, with a time divider row inserted first when more than a minute
 * has passed since the last divider. A like button makes DivergeView float the like icon. The
 * fragment is created through instance, which stores the class bean under "bean". initView
 * registers the receiver and onDestroy unregisters it.
 */
package cn.cyrotec.newborn.index.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.base.BaseFragment;
import cn.cyrotec.newborn.bean.LiveclassBean;
import cn.cyrotec.newborn.bean.Message;
import cn.cyrotec.newborn.index.adapter.LiveCourseChatAdapter;
import cn.cyrotec.newborn.widget.DivergeView;

import com.cyrotec.smile.baseutilelib.TimeUtil;

import java.util.ArrayList;

public class LiveCourseChatFragment extends BaseFragment {
    /**
     * Action the receiver listens for. A sender must put a serializable Message under the
     * "message" extra, or onReceive fails when it reads the message.
     */
    public static final String ACTION_MESSAGE = "com.cyrotec.smile.service.recovery.ui.message";
    public static final String CLOSE = "close";
    public static final String MSG_SEND = "msgsend";
    public static final String OPEN = "open";
    public static final String ACTIVE_TEST = "ACTIVE_TEST";
    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.divergeView)
    DivergeView mDivergeView;

    private LiveCourseChatAdapter mLiveCourseChatAdapter;
    private UpdateMessageReceiver messageReceiver;
    /**
     * Device-clock time of the last divider. 0 means none has been added yet, so the first message
     * always gets one.
     */
    private long lastTimeTipShown = 0L;
    private LiveclassBean liveCourseBean;
    /**
     * Bitmaps DivergeView draws, looked up by the index given to startDiverges. It holds one
     * entry, so 0 is the only valid index.
     */
    private ArrayList<Bitmap> mList;

    public static Fragment instance(LiveclassBean liveCourseBean) {
        Bundle bundle = new Bundle();
        LiveCourseChatFragment liveCourseChatFragment = new LiveCourseChatFragment();
        bundle.putSerializable("bean", liveCourseBean);
        liveCourseChatFragment.setArguments(bundle);
        return liveCourseChatFragment;
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.fragment_live_course_chat, viewGroup, false);
    }

    @Override
    protected void initView() {
        messageReceiver = new UpdateMessageReceiver();
        // Registered before the adapter exists, so a broadcast arriving in between would reach a
        // null adapter.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(messageReceiver, new IntentFilter(ACTION_MESSAGE));
        liveCourseBean = (LiveclassBean) getArguments().getSerializable("bean");
        listview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLiveCourseChatAdapter = new LiveCourseChatAdapter(getActivity(), new ArrayList<>());
        listview.setAdapter(mLiveCourseChatAdapter);
        mList = new ArrayList<>();
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.mipmap.icon_like, null)).getBitmap());
        // Posted so it runs after layout, when the measured width is known; before layout it is 0.
        // The end point is top center: a width of 720 gives (360, 0).
        mDivergeView.post(new Runnable() {
            @Override
            public void run() {
                mDivergeView.setEndPoint(new PointF(mDivergeView.getMeasuredWidth() / 2, 0));
                mDivergeView.setDivergeViewProvider(new Provider());
            }
        });
    }

    @OnClick({R.id.img_like})
    public void onLikeEvent() {
        // Index 0 selects the like icon through Provider.
        mDivergeView.startDiverges(0);
    }

    /**
     * 广播接收器
     */
    private class UpdateMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Message message = (Message) intent.getExtras().getSerializable("message");
            // Example: with a divider at 10:00:00, a message at 10:00:45 gets none, but one at
            // 10:01:01 gives 61000 > 60000 and gets a new divider. The gap is measured on the
            // device clock, while the divider text comes from the message's own time.
            if (lastTimeTipShown == 0L
                    || System.currentTimeMillis() - lastTimeTipShown > 60 * 1000L) {
                lastTimeTipShown = System.currentTimeMillis();
                Message timeMessage = new Message();
                // 201 is the type given to these divider rows; the adapter receives them through
                // the same addMessage as chat messages.
                timeMessage.setType(201);
                timeMessage.setTime(TimeUtil.getTimeStr2(message.getTime()));
                mLiveCourseChatAdapter.addMessage(timeMessage, listview);
            }
            mLiveCourseChatAdapter.addMessage(message, listview);
        }
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    class Provider implements DivergeView.DivergeViewProvider {
        @Override
        public Bitmap getBitmap(Object data) {
            if (mList == null) {
                return null;
            }
            // data is the index passed to startDiverges, unboxed to an int and used to index
            // mList.
            return mList.get((int) data);
        }
    }

}
