/*
 * Shows the agreement with a title bar whose back button acts as system back and whose action text
 * appears only when the starting intent sets accept to true. Tapping that action brings back
 * RegisterActivity and closes this screen; otherwise the action is hidden.
 */
package cn.cyrotec.newborn.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.base.BaseActivity;

/**
 * 用户协议。注册时打开（accept 为 true）可点“同意”，回到注册页并标记已阅读；登录页打开时只读
 */
public class UserAgreementActivity extends BaseActivity {

    /**
     * Use this to build the launch intent so its extra key matches the one onCreate reads.
     */
    public static Intent newInstance(Context context, boolean accept) {
        Intent intent = new Intent(context, UserAgreementActivity.class);
        intent.putExtra("accept", accept);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        ((TextView) findViewById(R.id.title_title_tv)).setText("用户协议");
        findViewById(R.id.title_back_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView accept = (TextView) findViewById(R.id.title_action_tv);
        // A missing extra reads as false, so an intent built without newInstance opens the
        // read-only form.
        if (getIntent().getBooleanExtra("accept", false)) {
            accept.setText("同意");
            accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // CLEAR_TOP with SINGLE_TOP reuses a RegisterActivity already in the task and
                    // removes screens above it instead of stacking a new one.
                    startActivity(new Intent(UserAgreementActivity.this, RegisterActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    finish();
                }
            });
        } else {
            accept.setVisibility(View.GONE);
        }
    }
}
