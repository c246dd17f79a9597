/*
 * Hosts five tabbed article lists. initView builds, in tab order, the selected and normal icon
 * resources and one SpecialtyListFragment per tab, then shows the first fragment. Clicks go to
 * onTabEvent, which sets tabIndex and calls selectTab only when the index changes. selectTab
 * restyles every tab through the parallel view lists and swaps the matching fragment into the
 * frame. Every list shares the same index order, 0 through 4.
 */
package cn.cyrotec.newborn.index.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.base.BaseActivity;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;
import cn.cyrotec.newborn.widget.MenuLayout;

import java.util.ArrayList;
import java.util.List;

public class SpecialtyListActivity extends BaseActivity {


    @BindView(R.id.line)
    View line;


    @BindView(R.id.nvxing_tab)
    MenuLayout nvxingTab;
    @BindView(R.id.nanxing_tab)
    MenuLayout nanxingTab;
    @BindView(R.id.liangxing_tab)
    MenuLayout liangxingTab;
    @BindView(R.id.beiyun_tab)
    MenuLayout beiyunTab;
    @BindView(R.id.buyunbuyu_tab)
    MenuLayout buyunbuyuTab;

    /**
     * Index i in each of these view lists, and in mSelectList, mNormalList and
     * mSpecialtyListFragmentList, refers to the same tab. Their orders must therefore stay
     * aligned.
     */
    @BindViews({R.id.nvxing_bg,R.id.nanxing_bg,R.id.liangxing_bg,R.id.beiyun_bg,R.id.buyunbuyu_bg})
    List<FrameLayout> mTabBgLayoutList;
    @BindViews({R.id.nvxing_img,R.id.nanxing_img,R.id.liangxing_img,R.id.beiyun_img,R.id.buyunbuyu_img})
    List<ImageView> mTabImgList;
    @BindViews({R.id.nv_top_bg,R.id.nan_top_bg,R.id.liang_top_bg,R.id.beiyun_top_bg,R.id.buyunbuyu_top_bg})
    List<View> mTabTopImgList;

    /**
     * Icon resource ids for the selected and unselected look of each tab, filled in initView.
     */
    List<Integer> mSelectList;
    List<Integer> mNormalList;

    List<SpecialtyListFragment> mSpecialtyListFragmentList;

    /**
     * Starts at 0 to match the fragment that initView shows first. onTabEvent compares against it
     * to skip reselecting the current tab.
     */
    private int tabIndex=0;

    @BindView(R.id.title_title_tv)
    CustomTextView titleTitleTv;




    public static Intent newInstance(Context mContext,String id){
        Intent intent=new Intent(mContext,SpecialtyListActivity.class);
        intent.putExtra("id",id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialty);
        initView();

    }

    private void initView(){
        mSelectList=new ArrayList<>();
        mNormalList=new ArrayList<>();

        mSelectList.add(R.mipmap.icon_nvxing_yes);
        mSelectList.add(R.mipmap.icon_nanxing_yes);
        mSelectList.add(R.mipmap.icon_liangxing_yes);
        mSelectList.add(R.mipmap.icon_beiyun_yes);
        mSelectList.add(R.mipmap.icon_buyunbuyu_yes);


        mNormalList.add(R.mipmap.icon_nvxing_no);
        mNormalList.add(R.mipmap.icon_nanxing_no);
        mNormalList.add(R.mipmap.icon_liangxing_no);
        mNormalList.add(R.mipmap.icon_beiyun_no);
        mNormalList.add(R.mipmap.icon_buyunbuyu_no);

        mSpecialtyListFragmentList=new ArrayList<>();
        // Each fragment gets a distinct id string, which it later passes to its presenter when it
        // loads its list.
        mSpecialtyListFragmentList.add(SpecialtyListFragment.newInstance("4"));
        mSpecialtyListFragmentList.add(SpecialtyListFragment.newInstance("3"));
        mSpecialtyListFragmentList.add(SpecialtyListFragment.newInstance("5"));
        mSpecialtyListFragmentList.add(SpecialtyListFragment.newInstance("6"));
        mSpecialtyListFragmentList.add(SpecialtyListFragment.newInstance("7"));


        // Only the first fragment is placed here, and later tabs replace it in selectTab.
        // selectTab does not run at start, so tab 0's initial look comes from the layout itself.
        getSupportFragmentManager().beginTransaction().replace(R.id.framelayout,mSpecialtyListFragmentList.get(0)).commit();



        initTitle();
    }


    private void initTitle(){
        // The action view is looked up directly because this class has no bound field for it.
        findViewById(R.id.title_action_tv).setVisibility(View.GONE);
        titleTitleTv.setText("专业知识");
    }

    @OnClick({R.id.nvxing_tab,R.id.nanxing_tab,R.id.liangxing_bg,R.id.beiyun_tab,R.id.buyunbuyu_tab})
    public void onTabEvent(View view){
        // Each case maps the clicked view's id to a tab index, with the third tab matched by the
        // liangxing_bg id. Clicking the current tab does nothing, so its fragment is not replaced
        // again.
        switch (view.getId()){
            case R.id.nvxing_tab:
                if(tabIndex!=0){
                    tabIndex=0;
                    selectTab();
                }

                break;
            case R.id.nanxing_tab:
                if(tabIndex!=1){
                    tabIndex=1;
                    selectTab();
                }

                break;
            case R.id.liangxing_bg:
                if(tabIndex!=2){
                    tabIndex=2;
                    selectTab();
                }

                break;
            case R.id.beiyun_tab:
                if(tabIndex!=3){
                    tabIndex=3;
                    selectTab();
                }

                break;
            case R.id.buyunbuyu_tab:
                if(tabIndex!=4){
                    tabIndex=4;
                    selectTab();
                }

                break;
        }

    }

    /**
     * The selected tab hides its background and shows its selected icon. Every other tab shows its
     * background and normal icon. Every tab hides its top view.
     */
    private void selectTab(){
        for (int i=0;i<mTabBgLayoutList.size();i++){

            if(i==tabIndex){
                mTabBgLayoutList.get(i).setVisibility(View.GONE);
                mTabImgList.get(i).setImageResource(mSelectList.get(i));
                mTabTopImgList.get(i).setVisibility(View.GONE);
            }else{
                mTabBgLayoutList.get(i).setVisibility(View.VISIBLE);
                mTabImgList.get(i).setImageResource(mNormalList.get(i));
                mTabTopImgList.get(i).setVisibility(View.GONE);
            }

        }

        // After the loop, the top view of the tab right after the selected one is shown. For
        // example, selecting tab 1 shows the top view at index 2. The last tab, index 4, has no
        // next tab, so the check avoids reading index 5.
        if(tabIndex!=4){
            mTabTopImgList.get(tabIndex+1).setVisibility(View.VISIBLE);
        }

        // replace swaps out whatever fragment is in the frame. Going back to a tab re-attaches the
        // same instance stored in mSpecialtyListFragmentList.
        getSupportFragmentManager().beginTransaction().replace(R.id.framelayout,mSpecialtyListFragmentList.get(tabIndex)).commit();


    }

    @OnClick(R.id.title_back_ib)
    public void onBackEvent(){
        onBackPressed();
    }

}
