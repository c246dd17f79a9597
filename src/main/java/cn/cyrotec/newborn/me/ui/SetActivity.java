/*
 * A settings screen with a title of "设置" and no title-bar action. It shows the password-change
 * row, its divider and the exit row only when a "userid" preference is stored. Clicks open the
 * password-change or feedback screen, or log out to the login screen.
 */
package cn.cyrotec.newborn.me.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.base.BaseActivity;
import cn.cyrotec.newborn.login.ui.LoginActivity;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;

import com.cyrotec.smile.baseutilelib.PreferencesUtil;

public class SetActivity extends BaseActivity{

	@BindView(R.id.title_title_tv)
	CustomTextView titleTitleTv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.activity_set);
		ButterKnife.bind(this);
		initView();
	}
	
	/**
	 * 初始化View
	 */
	private void initView(){
		initTitle();
		// Visibility is decided once, from onCreate, so a login or logout that happens while this
		// screen stays open will not change which rows show. The feedback row is never hidden.
		if(PreferencesUtil.exists(this, "userid")){
			findViewById(R.id.set_pwd).setVisibility(View.VISIBLE);
			findViewById(R.id.line).setVisibility(View.VISIBLE);
			findViewById(R.id.exit).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.set_pwd).setVisibility(View.GONE);
			findViewById(R.id.line).setVisibility(View.GONE);
			findViewById(R.id.exit).setVisibility(View.GONE);
		}
	}
	
	/**
	 * 初始化标题栏
	 */
	private void initTitle(){
		titleTitleTv.setText("设置");
		findViewById(R.id.title_action_tv).setVisibility(View.GONE);
	}
	
	@OnClick(R.id.set_pwd)
	public void onSetPwdEvent(){
		startActivity(new Intent(this, SetPwdActivity.class));
	}
	
	@OnClick(R.id.yjfk)
	public void onYjfkEvent(){
		startActivity(new Intent(this, FeedbackActivity.class));
	}
	
	@OnClick(R.id.exit)
	public void onExitEvent(){
		// Finishing every activity tracked by the activity manager before starting login leaves
		// the login screen with nothing beneath it on the back stack.
		getActivityManager().finishAll();
		startActivity(LoginActivity.newInstance(this, false));
	}
	
	/**
	 * 退出Activity
	 */
	@Nullable
	@OnClick(R.id.title_back_ib)
	public void onBackEvent(){
		onBackPressed();
	}
}
