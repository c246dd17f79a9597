/*
 * Connects MineFragment's head, name and login fields to the layout. It also routes clicks on
 * those three views and on the favorites and settings rows to the fragment's handlers. Every
 * lookup is required, so the layout must contain all five ids. unbind clears the fields and all
 * five listeners, and a second call throws.
 */
package cn.cyrotec.newborn.me.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;

import io.haydar.civ.CircleImageView;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
    protected T target;

    /**
     * All five views are held only so unbind can detach their listeners. Only three of them are
     * also fields on the fragment.
     */
    private View headView;
    private View nameView;
    private View loginView;
    private View collectView;
    private View setView;

    @UiThread
    public MineFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Views that are both a field and a click target are looked up once, cast for the field,
        // and given a debounced listener.
        view = Utils.findRequiredView(source, R.id.head, "field 'head' and method 'onHeadEvent'");
        target.head = Utils.castView(view, R.id.head, "field 'head'", CircleImageView.class);
        headView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onHeadEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.name, "field 'name' and method 'onNickNameEvent'");
        target.name = Utils.castView(view, R.id.name, "field 'name'", CustomTextView.class);
        nameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onNickNameEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onLoginEvent'");
        target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", CustomTextView.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLoginEvent();
            }
        });
        // The favorites and settings rows are bound for clicks only, with no field on the
        // fragment.
        view = Utils.findRequiredView(source, R.id.shoucang_layout, "method 'onCollectEvent'");
        collectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCollectEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.set_layout, "method 'onSetEvent'");
        setView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSetEvent();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A cleared target means unbind already ran, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.head = null;
        target.name = null;
        target.loginBtn = null;

        headView.setOnClickListener(null);
        headView = null;

        nameView.setOnClickListener(null);
        nameView = null;

        loginView.setOnClickListener(null);
        loginView = null;

        collectView.setOnClickListener(null);
        collectView = null;

        setView.setOnClickListener(null);
        setView = null;

        // Clearing the target last makes any later unbind call fail the check above.
        this.target = null;
    }
}
