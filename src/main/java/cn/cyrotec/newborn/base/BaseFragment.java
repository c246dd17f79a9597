/*
 * Fragment base that leaves layout creation and setup to subclasses. It routes the loading dialog
 * to the host activity instead of owning its own.
 */
package cn.cyrotec.newborn.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * createView 返回布局，绑定 ButterKnife 后调用 initView
 */
public abstract class BaseFragment extends Fragment implements BaseView {

    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    protected abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses return the inflated root here; it becomes the binding target and the
        // fragment's view.
        View view = createView(inflater, container);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Casts the host to BaseView, so the fragment must be attached to an activity that implements
     * it, such as a BaseActivity; otherwise the cast throws.
     */
    @Override
    public void showLoading(String msg) {
        ((BaseView) getActivity()).showLoading(msg);
    }

    @Override
    public void closeLoading() {
        ((BaseView) getActivity()).closeLoading();
    }
}
