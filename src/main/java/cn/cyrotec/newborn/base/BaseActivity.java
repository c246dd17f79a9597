/*
 * Base for screens: it registers each instance in ActivityStack for its lifetime and binds
 * ButterKnife views whenever a layout is set. It also implements BaseView with a toast and one
 * reusable blocking progress dialog, which presenters and fragments call.
 */
package cn.cyrotec.newborn.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

public class BaseActivity extends AppCompatActivity implements BaseView {
    /**
     * Created on the first showLoading and reused afterwards, so repeated calls only change the
     * message.
     */
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().add(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding after super.setContentView ensures the inflated views exist for ButterKnife to
        // find.
        ButterKnife.bind(this);
    }

    public ActivityStack getActivityManager() {
        return ActivityStack.getInstance();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            // Not cancelable, so the user cannot dismiss it; only closeLoading hides it.
            mLoadingDialog.setCancelable(false);
        }
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.show();
    }

    @Override
    public void closeLoading() {
        // Safe to call before any showLoading or twice in a row: a missing or hidden dialog is
        // skipped.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window does not outlive its activity.
        closeLoading();
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }
}
