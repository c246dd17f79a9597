/*
 * Shows a live class's introduction: the description cut to 50 characters with a button that
 * expands it, horizontal lists of actors and pictures, and a popup pager for the pictures.
 * instance stores the bean and a flag "b". When b is set, the bean is shown directly. Otherwise
 * only its class id is used, and the presenter delivers the lists later through loadListResult. A
 * picture click opens ViewPagerPop on the url list that loadListResult builds.
 */
package cn.cyrotec.newborn.index.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.base.BaseFragment;
import cn.cyrotec.newborn.base.OnRecyclerViewItemClickListener;
import cn.cyrotec.newborn.bean.ActorBean;
import cn.cyrotec.newborn.bean.LivingIntroBean;
import cn.cyrotec.newborn.index.adapter.LivingCourseIntroActorAdapter;
import cn.cyrotec.newborn.index.adapter.LivingCourseIntroPictureAdapter;
import cn.cyrotec.newborn.index.presenter.LivingCourseIntroPresenter;
import cn.cyrotec.newborn.index.view.LivingCourseIntroView;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;
import cn.cyrotec.newborn.widget.superrecyclerview.NoAlphaItemAnimator;

import java.util.ArrayList;
import java.util.List;

public class LiveDocIntroductionFragment extends BaseFragment implements LivingCourseIntroView, OnRecyclerViewItemClickListener {
    @BindView(R.id.introduction_tv)
    CustomTextView introductionTv;
    @BindView(R.id.more_tv)
    ImageButton moreTv;
    @BindView(R.id.people_listview)
    RecyclerView peopleListview;
    @BindView(R.id.lover_listview)
    RecyclerView loverListview;

    /**
     * Both adapters are created in loadListResult and replaced on each call.
     */
    private LivingCourseIntroActorAdapter mLivingCourseIntroActorAdapter;
    private LivingCourseIntroPictureAdapter mLivingCourseIntroPictureAdapter;
    private LivingCourseIntroPresenter mLivingCourseIntroPresenter;
    private LivingIntroBean mLivingIntroBean;
    private ViewPagerPop mViewPagerPop;

    /**
     * Picture urls in the same order as the picture adapter's items, so a clicked position points
     * at the same picture in the popup. It stays null until loadListResult runs with data.
     */
    private List<String> mListStr;

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.fragment_living_chat_detail, viewGroup, false);
    }

    @Override
    protected void initView() {
        mLivingIntroBean = (LivingIntroBean) getArguments().getSerializable("bean");
        // Example: a 60-character description shows its first 50 characters plus the dots, and the
        // more button is visible. One of exactly 50 characters is shown whole and the button is
        // hidden.
        if (mLivingIntroBean.getLiveclass().getDescription().length() > 50) {
            moreTv.setVisibility(View.VISIBLE);
            introductionTv.setText(mLivingIntroBean.getLiveclass().getDescription().substring(0, 50) + "······");
        } else {
            moreTv.setVisibility(View.GONE);
            introductionTv.setText(mLivingIntroBean.getLiveclass().getDescription());
        }
        peopleListview.setItemAnimator(new NoAlphaItemAnimator());
        peopleListview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        loverListview.setItemAnimator(new NoAlphaItemAnimator());
        loverListview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // When "b" is set the argument bean already carries the lists and is rendered now.
        // Otherwise the presenter is created and loads by class id.
        if (getArguments().getBoolean("b")) {
            loadListResult(mLivingIntroBean);
        } else {
            mLivingCourseIntroPresenter = new LivingCourseIntroPresenter(this, getActivity());
            mLivingCourseIntroPresenter.loadData(mLivingIntroBean.getLiveclass().getId());
        }
    }

    public static Fragment instance(LivingIntroBean livingIntroBean, boolean b) {
        Bundle bundle = new Bundle();
        LiveDocIntroductionFragment liveChatIntroductionFragment = new LiveDocIntroductionFragment();
        bundle.putSerializable("bean", livingIntroBean);
        bundle.putBoolean("b", b);
        liveChatIntroductionFragment.setArguments(bundle);
        return liveChatIntroductionFragment;
    }

    @OnClick({R.id.more_tv})
    public void onMoreTvEvent() {
        // Puts the full description in place of the cut one. The more button stays visible, and
        // clicking it again sets the same text.
        introductionTv.setText(mLivingIntroBean.getLiveclass().getDescription());
    }

    @Override
    public void loadListResult(LivingIntroBean livingIntroBean) {
        // A transport error arrives as null: the actors and pictures stay empty.
        if (livingIntroBean == null) {
            return;
        }
        // Actors go to the upper list and pictures to the lower one. Only the picture adapter gets
        // the item click listener, so only pictures open the popup.
        mLivingCourseIntroActorAdapter = new LivingCourseIntroActorAdapter(livingIntroBean.getActor(), getActivity());
        peopleListview.setAdapter(mLivingCourseIntroActorAdapter);
        mLivingCourseIntroPictureAdapter = new LivingCourseIntroPictureAdapter(livingIntroBean.getPicture(), getActivity());
        mLivingCourseIntroPictureAdapter.setOnRecyclerViewItemClickListener(this);
        // Rebuilt from scratch on each call, so it always matches the current picture adapter.
        mListStr = new ArrayList<>();
        for (ActorBean actorBean : livingIntroBean.getPicture()) {
            mListStr.add(actorBean.getResourcesurl());
        }
        loverListview.setAdapter(mLivingCourseIntroPictureAdapter);
    }

    @Override
    public void onItemClickEvent(int position) {
        // A popup that is not on screen is built anew, so it opens at the clicked position with
        // the url list as it stands then.
        if (mViewPagerPop == null || !mViewPagerPop.isShowing()) {
            mViewPagerPop = new ViewPagerPop(getActivity(), mListStr, position);
        }
        // A popup already on screen is left as it is, so a repeat click does nothing.
        if (!mViewPagerPop.isShowing())
            mViewPagerPop.showAtLocation(getView(), Gravity.NO_GRAVITY, 0, 0);
    }

}
