/*
 * The "me" tab. It shows the avatar and name when a "userid" preference exists, and a login button
 * otherwise. Two local broadcast receivers keep it current: one updates the name sent by
 * CustomNickNameActivity, the other re-runs initView after login. Tapping the avatar opens an
 * image picker whose result goes to MinePresenter.updateAvotar. When that upload succeeds,
 * resultSuc reloads the avatar from preferences. The favorites and settings entries are blocked
 * with a toast until the user has logged in.
 */
package cn.cyrotec.newborn.me.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.base.BaseFragment;
import cn.cyrotec.newborn.login.ui.LoginActivity;
import cn.cyrotec.newborn.me.presenter.MinePresenter;
import cn.cyrotec.newborn.me.view.MineView;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;

import com.bumptech.glide.Glide;
import com.cyrotec.smile.baseutilelib.PreferencesUtil;

import io.haydar.civ.CircleImageView;
import io.haydar.sg.list.BitmapListActivity;

public class MineFragment extends BaseFragment implements MineView {
    public static final String TAG = "MineFragment";
    @BindView(R.id.head) CircleImageView head;
    @BindView(R.id.name) CustomTextView name;
    @BindView(R.id.login_btn) CustomTextView loginBtn;
    private MinePresenter minePresenter;
    /**
     * This receiver reads the same "custom" extra that CustomNickNameActivity.resultSuc puts in
     * its broadcast.
     */
    private BroadcastReceiver mCustomNameReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            name.setText(intent.getStringExtra("custom"));
        }
    };
    /**
     * Re-running initView switches the views to the logged-in state and re-registers both
     * receivers.
     */
    private BroadcastReceiver mLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initView();
        }
    };

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_me, container, false);
    }

    @Override
    protected void initView() {
        // The presence of the "userid" preference is the only test for being logged in, here and
        // in the collect and set handlers.
        if (PreferencesUtil.exists(getContext(), "userid")) {
            head.setVisibility(View.VISIBLE);
            name.setVisibility(View.VISIBLE);
            loginBtn.setVisibility(View.GONE);
            Glide.with(this)
                    .load(PreferencesUtil.getString(getActivity(), "avatar"))
                    .placeholder(R.mipmap.icon_head_normal)
                    .error(R.mipmap.icon_head_normal)
                    .into(head);
            // The phone number is shown when "nickname" is missing or empty, so the name tap may
            // pass a phone number to the nickname editor.
            if (!PreferencesUtil.exists(getActivity(), "nickname") || TextUtils.isEmpty(PreferencesUtil.getString(getActivity(), "nickname"))) {
                name.setText(PreferencesUtil.getString(getActivity(), "phone"));
            } else {
                name.setText(PreferencesUtil.getString(getActivity(), "nickname"));
            }
        } else {
            head.setVisibility(View.GONE);
            name.setVisibility(View.GONE);
            loginBtn.setVisibility(View.VISIBLE);
        }
        // These actions must match the ones sent by CustomNickNameActivity and by the login flow.
        // initView runs again on each login broadcast, so the receivers are taken off first.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mCustomNameReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mLoginReceiver);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mCustomNameReceiver, new IntentFilter("cn.cyrotec.newborn.me.MineFragment.custom_name"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mLoginReceiver, new IntentFilter("cn.cyrotec.newborn.login"));
        // A new presenter is made on every initView run, including each login broadcast.
        minePresenter = new MinePresenter(this, getContext());
    }

    @OnClick(value = R.id.head)
    public void onHeadEvent() {
        Intent intent = new Intent(getActivity(), BitmapListActivity.class);
        // Request code 11 must match the case in onActivityResult that uploads the cropped image.
        startActivityForResult(intent, 11);
    }

    @OnClick(value = R.id.name)
    public void onNickNameEvent() {
        startActivity(CustomNickNameActivity.newInstance(getContext(), name.getText().toString()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results that carry data are handled. Code 12 from onLoginEvent has no case here,
        // and the login refresh arrives through mLoginReceiver instead.
        if (resultCode == Activity.RESULT_OK && null != data) {
            switch (requestCode) {
                case 11:
                    // The "clipimg" extra from the picker is handed to the presenter, which calls
                    // resultSuc on success.
                    minePresenter.updateAvotar(data.getStringExtra("clipimg"));
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // The receivers are removed here so they do not outlive the fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mCustomNameReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mLoginReceiver);
        super.onDestroy();
    }

    @OnClick(value = R.id.login_btn)
    public void onLoginEvent() {
        // The login flow is started for a result under code 12.
        startActivityForResult(LoginActivity.newInstance(getActivity(), true), 12);
    }

    @OnClick(value = R.id.shoucang_layout)
    public void onCollectEvent() {
        if (PreferencesUtil.exists(getContext(), "userid")) {
            startActivity(new Intent(getActivity(), CollectListActivity.class));
        } else {
            showToast("请先登录");
        }
    }

    @OnClick(value = R.id.set_layout)
    public void onSetEvent() {
        if (PreferencesUtil.exists(getContext(), "userid")) {
            startActivity(new Intent(getActivity(), SetActivity.class));
        } else {
            showToast("请先登录");
        }
    }

    @Override
    public void resultSuc() {
        // The "avatar" preference is read again, so the image shows whatever value is stored there
        // when this callback runs.
        Glide.with(this)
                .load(PreferencesUtil.getString(getActivity(), "avatar"))
                .crossFade()
                .error(R.mipmap.icon_head_normal)
                .placeholder(R.mipmap.icon_head_normal)
                .into(head);
    }
}
