/*
 * Lets the user edit a nickname. The current name arrives through the "custom" extra set by
 * newInstance and prefills the field. On save, the text must be non-empty and pass MatherUtil's
 * validateSpecial before it goes to MinePresenter.updateNickName. On success, resultSuc broadcasts
 * the new name locally under the action MineFragment listens for, then closes the screen.
 */
package cn.cyrotec.newborn.me.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.base.BaseActivity;
import cn.cyrotec.newborn.me.presenter.MinePresenter;
import cn.cyrotec.newborn.me.view.MineView;
import cn.cyrotec.newborn.widget.CustomTextView.CustomEdit;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;

import com.cyrotec.smile.baseutilelib.MatherUtil;

public class CustomNickNameActivity extends BaseActivity implements MineView {
    @BindView(R.id.title_back_ib) ImageButton titleBackIb;
    @BindView(R.id.title_title_tv) CustomTextView titleTitleTv;
    @BindView(R.id.title_action_tv) CustomTextView titleActionTv;
    @BindView(R.id.edit) CustomEdit edit;
    private MinePresenter minePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_custom);
        initView();
    }

    private void initView() {
        initTitle();
        minePresenter = new MinePresenter(this, this);
        edit.setText(getIntent().getStringExtra("custom"));
    }

    @OnClick(R.id.title_action_tv)
    public void onActionClickEvent() {
        // This compares the text's content, so only a completely empty field is caught here. Text
        // made only of spaces is passed on to the validator.
        if (TextUtils.equals(edit.getText(), "")) {
            showToast("用户名不能为空");
        } else {
            // A true result from validateSpecial means the name is accepted. A false result only
            // shows a toast, and nothing is sent.
            if (MatherUtil.getInstance().validateSpecial(edit.getText().toString())) {
                minePresenter.updateNickName(edit.getText().toString());
            } else {
                showToast("用户名格式不对");
            }
        }
    }

    private void initTitle() {
        titleTitleTv.setText("改用户名");
        titleActionTv.setVisibility(View.VISIBLE);
        titleActionTv.setText("保存");
        titleActionTv.setTextColor(getResources().getColor(R.color.lvse));
    }

    @Nullable
    @OnClick(value = R.id.title_back_ib)
    public void onBackEvent() {
        onBackPressed();
    }

    /**
     * The "custom" key must match the key initView reads and the key MineFragment's receiver
     * reads.
     */
    public static Intent newInstance(Context context, String custom) {
        Intent intent = new Intent(context, CustomNickNameActivity.class);
        intent.putExtra("custom", custom);
        return intent;
    }

    @Override
    public void resultSuc() {
        // The launching intent is reused, so its extras are kept. The name is read from the field
        // at callback time, so any edit made after pressing save is what gets sent.
        Intent intent = getIntent();
        intent.putExtra("custom", edit.getText().toString());
        // This action must equal the IntentFilter MineFragment registers, or the displayed name
        // will not update.
        intent.setAction("cn.cyrotec.newborn.me.MineFragment.custom_name");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }
}
