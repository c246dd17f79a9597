/*
 * Collects free-text feedback and submits it through FeedbackPresenter, which calls result() when
 * the submission succeeds. The screen then closes.
 */
package cn.cyrotec.newborn.me.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.base.BaseActivity;
import cn.cyrotec.newborn.me.presenter.FeedbackPresenter;
import cn.cyrotec.newborn.me.view.FeedbackView;
import cn.cyrotec.newborn.widget.CustomTextView.CustomEdit;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;

public class FeedbackActivity extends BaseActivity implements FeedbackView {
    @BindView(R.id.title_title_tv) CustomTextView titleTitleTv;
    @BindView(R.id.edit) CustomEdit edit;
    private FeedbackPresenter mFeedbackPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initView();
    }

    private void initView() {
        initTitle();
    }

    private void initTitle() {
        titleTitleTv.setText("意见反馈");
        // The title's action view is not a bound field, so it is looked up directly and hidden.
        findViewById(R.id.title_action_tv).setVisibility(View.GONE);
    }

    @OnClick(value = R.id.submit_btn)
    public void onSubmitEvent() {
        // isEmpty catches only an empty field. Whitespace-only text is still submitted.
        if (TextUtils.isEmpty(edit.getText())) {
            showToast("请填写内容");
        } else {
            // The presenter is created on the first valid submit and reused for any later submits.
            if (mFeedbackPresenter == null) {
                mFeedbackPresenter = new FeedbackPresenter(this, this);
            }
            mFeedbackPresenter.feedback(edit.getText().toString());
        }
    }

    @Override
    public void result() {
        finish();
    }
}
