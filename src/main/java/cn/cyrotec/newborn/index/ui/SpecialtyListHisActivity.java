/*
 * Shows a scrollable tab strip with one list page per article category, for the parent id passed
 * in the launching intent. onCreate calls initView, which creates the presenter and asks it to
 * load categories for the "id" extra. The presenter reports back through loadDataResultSuc, where
 * each category becomes a tab title and a SpecialtyListFragment. Once the pager and tab strip are
 * wired together, the loading layout is swapped out for the tabs and pages.
 */
package cn.cyrotec.newborn.index.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.base.BaseActivity;
import cn.cyrotec.newborn.bean.ArticlecategoryBean;
import cn.cyrotec.newborn.index.presenter.SpecialtyTabPresenter;
import cn.cyrotec.newborn.index.view.SpecialtyTabView;
import cn.cyrotec.newborn.widget.FragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc：专业技术-列表
 */

public class SpecialtyListHisActivity extends BaseActivity implements SpecialtyTabView {
    private SpecialtyTabPresenter mSpecialtyTabPresenter;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private List<String> mTabList;
    private List<Fragment> mFragmentList;
    @BindView(R.id.load_layout)
    FrameLayout mLoadLayout;

    /**
     * Builds the launching intent; initView later reads the "id" extra back and hands it to the
     * presenter.
     */
    public static Intent newInstance(Context mContext, String data) {
        Intent intent = new Intent(mContext, SpecialtyListHisActivity.class);
        intent.putExtra("id", data);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialty);
        initView();
    }

    private void initView() {
        // The presenter is created only once, so calling initView again reuses it instead of
        // replacing it.
        if (mSpecialtyTabPresenter == null) {
            mSpecialtyTabPresenter = new SpecialtyTabPresenter(this, this);
        }
        mSpecialtyTabPresenter.loadData(getIntent().getStringExtra("id"));
    }

    @Override
    public void loadDataResultSuc(List<ArticlecategoryBean> bean) {
        // The two lists are rebuilt on every result and stay index-aligned: entry i of each comes
        // from the same category. For example, three categories give three titles and three
        // fragments in the same order.
        mTabList = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        for (ArticlecategoryBean item : bean) {
            mTabList.add(item.getCategoryname());
            // Appending "" turns the category id into the String argument that the fragment
            // factory takes.
            mFragmentList.add(SpecialtyListFragment.newInstance(item.getCategoryid() + ""));
            tabLayout.addTab(tabLayout.newTab().setText(item.getCategoryname()));
        }

        // Scrollable mode lets many categories run past the screen width instead of squeezing
        // every tab to fit.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The adapter gets the fragment and title lists built above, so page i lines up with title
        // i.
        viewpager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), mFragmentList, mTabList));
        tabLayout.setupWithViewPager(viewpager);
        viewpager.setCurrentItem(0);
        // The tabs and pager are shown and the loading layout hidden only after the adapter is
        // attached. An empty category list still does this, which leaves an empty pager.
        tabLayout.setVisibility(View.VISIBLE);
        mLoadLayout.setVisibility(View.GONE);
        viewpager.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.title_back_imgv)
    public void onBackEvent() {
        onBackPressed();
    }
}
