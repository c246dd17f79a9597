/*
 * Runs the live-class screen: a video player on top, a two-page pager (introduction and chat)
 * below, and scrolling on-screen comments fed by a WebSocket connection. It starts either from a
 * serialized LiveclassBean, building the screen at once, or from an id, asking
 * LivingCoursePresenter for details and building the screen in loadDetail; either way initView,
 * initVideo and initDanmu run in that order. Presenter callbacks (getUrlSuc, getUrlFail,
 * collectionSuc, loadDetail) drive playback and the favorite icon, while WebSocket callbacks wrap
 * view work in runOnUiThread. Incoming messages are parsed in onMessage, then broadcast to the
 * chat page, counted into the viewer number and drawn as danmaku. The visibility of content_layout
 * doubles as the portrait flag for the back button.
 */
package cn.cyrotec.newborn.index.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.application.NewbornApplication;
import cn.cyrotec.newborn.base.BaseActivity;
import cn.cyrotec.newborn.bean.LiveclassBean;
import cn.cyrotec.newborn.bean.LivingIntroBean;
import cn.cyrotec.newborn.bean.Message;
import cn.cyrotec.newborn.ijkplayer.IjkVideoView;
import cn.cyrotec.newborn.index.presenter.LivingCoursePresenter;
import cn.cyrotec.newborn.index.view.LivingCourseView;
import cn.cyrotec.newborn.websocket.WebSocketManager;
import cn.cyrotec.newborn.widget.CustomTextView.CustomButton;
import cn.cyrotec.newborn.widget.CustomTextView.CustomEdit;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;
import cn.cyrotec.newborn.widget.FragmentViewPagerAdapter;
import cn.cyrotec.newborn.widget.SwitchButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyrotec.smile.baseutilelib.DisplayUtils;
import com.cyrotec.smile.baseutilelib.PreferencesUtil;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SimpleTextCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketListener;

import okio.Buffer;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 直播界面
 */

public class LiveCourseActivity extends BaseActivity implements LivingCourseView,ViewPager.OnPageChangeListener
        ,IMediaPlayer.OnCompletionListener,IMediaPlayer.OnErrorListener,WebSocketListener {

    private static final String TAG = "LiveCourseActivity";

    /**
     * Page indexes double as positions in fragmentList, mImgViews and both icon lists, so all four
     * must keep the intro-then-chat order.
     */
    private static final int PAGE_INTRO = 0;
    private static final int PAGE_CHAT = 1;

    /**
     * Computed once when the class loads, so NewbornApplication.getInstance() must already return
     * the application by then; 18sp is converted to pixels for the danmaku text size.
     */
    private static final int TEXT_SIZE = DisplayUtils.sp2px(NewbornApplication.getInstance(), 18);

    @BindView(R.id.sv_danmaku)
    DanmakuView mDanmakuView;
    /**
     * Index 0 is the intro tab icon and index 1 the chat tab icon, matching PAGE_INTRO and
     * PAGE_CHAT.
     */
    @BindViews({R.id.intro_img,R.id.im_img})
    List<ImageView> mImgViews;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.bottom_layout)
    FrameLayout bottomLayout;
    @BindView(R.id.collection_img)
    ImageView collectionImg;
    @BindView(R.id.content_layout)
    RelativeLayout mContentLayout;
    @BindView(R.id.look_num)
    CustomTextView lookNum;
    @BindView(R.id.cover_img)
    ImageView coverImg;
    @BindView(R.id.play_ib)
    ImageButton playIB;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.danmu_ib)
    SwitchButton mDanmuTV;
    @BindView(R.id.title_title_tv)
    CustomTextView titleTitleTv;
    @BindView(R.id.submit_btn)
    CustomButton submitBtn;
    @BindView(R.id.comment_edit)
    CustomEdit commentEdit;
    @BindView(R.id.write_comment_layout)
    RelativeLayout writeCommentLayout;
    @BindView(R.id.comment_img)
    ImageView commentImg;
    @BindView(R.id.comment_layout)
    LinearLayout commentLayout;
    @BindView(R.id.videoview_layout)
    FrameLayout videoviewLayout;

    /**
     * Drawable ids for the tab icons, filled in initView; selectIndex reads both lists by page
     * index.
     */
    List<Integer> selectedIcons;
    List<Integer> unselectedIcons;

    /**
     * Created in onCreate for the id path or in initView otherwise, so it exists before any click
     * handler or fetch uses it.
     */
    private LivingCoursePresenter mLivingCoursePresenter;

    /**
     * Stays null until initDanmu runs; updateMessage and onDanMuEvent check it so messages or taps
     * before the details load do nothing to the danmaku view.
     */
    private DanmakuContext mContext;

    @BindView(R.id.video_view)
    IjkVideoView videoView;
    @BindView(R.id.video_layout)
    FrameLayout videoLayout;
    /**
     * Play url from the presenter; once set by getUrlSuc, later plays reuse it instead of fetching
     * again.
     */
    private String url;

    /**
     * Holds the class shown on screen; its liveclass fields (attention flag, viewer count, status)
     * are also changed in place by the handlers below.
     */
    private LivingIntroBean mLiveLivingIntroBean;

    private InputMethodManager inputMethodManager;
    private List<Fragment> fragmentList;

    //直播间链接
    private WebSocketManager webSocketManager;
    /**
     * Set in initView from preferences and compared with each message's sender in onMessage to
     * tell own messages from others'.
     */
    public static String userid;

    /**
     * Builds the launch intent for a class already in hand; onCreate takes the "bean" extra when
     * no "id" extra is present.
     */
    public static Intent instance(Context context , LiveclassBean liveclassBean){
        Intent intent = new Intent(context,LiveCourseActivity.class);
        Bundle data = new Bundle();
        data.putSerializable("bean",liveclassBean);
        intent.putExtras(data);
        return intent;
    }

    /**
     * Builds the launch intent from a class id only; onCreate then loads the details before
     * building the screen.
     */
    public static Intent instance(Context context , String id){
        Intent intent = new Intent(context,LiveCourseActivity.class);
        intent.putExtra("id",id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_course);
        ButterKnife.bind(this);

        // With an id the screen is built later in loadDetail; without one the bean must be in the
        // extras or getExtras() yields nothing to read.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("id"))){
            mLivingCoursePresenter = new LivingCoursePresenter(this,this);
            mLivingCoursePresenter.getDetail(getIntent().getStringExtra("id"));
        }else{
            LiveclassBean liveCourseBean = (LiveclassBean) getIntent().getExtras().getSerializable("bean");
            // Wraps the passed class in a LivingIntroBean so both launch paths hand the rest of
            // the code the same shape of data.
            mLiveLivingIntroBean = new LivingIntroBean();
            mLiveLivingIntroBean.setLiveclass(liveCourseBean);
            initView();
            initVideo();
            initDanmu();
        }
    }

    private void initDanmu() {
        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5); // 滚动弹幕最大显示5行

        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        // Stroke style with width 3, no merging of duplicate comments, and text and scroll speed
        // both scaled by 1.2.
        mContext = DanmakuContext.create();
        mContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3).setDuplicateMergingEnabled(false).setScrollSpeedFactor(1.2f)
                .setScaleTextSize(1.2f)
                .setCacheStuffer(new SimpleTextCacheStuffer(), null)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair);

        mDanmakuView.enableDanmakuDrawingCache(true);
        // The parser returns an empty collection because there are no stored comments; every item
        // is added live through updateMessage.
        mDanmakuView.prepare(new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        }, mContext);

        // Returning false lets touches pass through the danmaku layer to the views beneath it.
        mDanmakuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        mDanmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void drawingFinished() {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }

            // Drawing starts only once the view reports it is prepared, since prepare works
            // asynchronously.
            @Override
            public void prepared() {
                mDanmakuView.start();
            }
        });
        // Shown by default, matching the danmaku switch being off-to-on only through onDanMuEvent
        // afterwards.
        mDanmakuView.show();
    }

    private void initVideo() {
        // init player
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        // This activity handles completion and errors itself; see onCompletion and onError.
        videoView.setOnCompletionListener(this);
        videoView.setKeepScreenOn(true);
        videoView.setOnErrorListener(this);
        videoView.setBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {

            }
        });
        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                // Buffering start shows the progress and overlay bars, buffering end hides them; any
                // other code leaves the views unchanged but is still reported as handled.
                if(what == IMediaPlayer.MEDIA_INFO_BUFFERING_START){
                    showProgress();
                    findViewById(R.id.top_top_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.top_bottom_layout).setVisibility(View.VISIBLE);
                }else if(what == IMediaPlayer.MEDIA_INFO_BUFFERING_END){
                    closeProgress();
                    findViewById(R.id.top_top_layout).setVisibility(View.GONE);
                    findViewById(R.id.top_bottom_layout).setVisibility(View.GONE);
                }
                return true;
            }
        });
        // Taps on the video area go to onVideoTouch, which toggles the overlay controls while
        // playing.
        videoLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return onVideoTouch(motionEvent);
            }
        });
    }

    /**
     * Fills the screen from mLiveLivingIntroBean, so that field must be set before this runs; it
     * also opens the WebSocket, builds the pager and sets the favorite icon.
     */
    private void initView() {

        // On the id path the presenter already exists from onCreate; only the bean path creates it
        // here.
        if(mLivingCoursePresenter==null){
            mLivingCoursePresenter = new LivingCoursePresenter(this,this);
        }
        userid = PreferencesUtil.getString(this,"userid");
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        webSocketManager = new WebSocketManager(this);
        // The room url appends class id and user id as query parameters, e.g. wsurl W, id 7 and
        // user 42 give W?classid=7&userid=42; this activity is also passed as the listener for the
        // socket callbacks below.
        webSocketManager.init(mLiveLivingIntroBean.getLiveclass().getWsurl()+"?classid="+mLiveLivingIntroBean.getLiveclass().getId()
                +"&userid="+userid,this);

        // Both icon lists must be filled before selectIndex(PAGE_INTRO) below reads them, and in
        // the same order as mImgViews (intro, then chat).
        selectedIcons = new ArrayList<>(2);
        selectedIcons.add(R.mipmap.icon_jianjie_yes);
        selectedIcons.add(R.mipmap.icon_taolun_yes);
        unselectedIcons = new ArrayList<>(2);
        unselectedIcons.add(R.mipmap.icon_jianjie_no);
        unselectedIcons.add(R.mipmap.icon_taolun_no);

        // Sizes the video box and pads the content below it before the cover and texts are set.
        setPortrait();

        // The viewer count is kept as a string and edited in place by updateLookNum.
        lookNum.setText(mLiveLivingIntroBean.getLiveclass().getClasscount());

        titleTitleTv.setText(mLiveLivingIntroBean.getLiveclass().getClasstitle());

        Glide.with(this).load(mLiveLivingIntroBean.getLiveclass().getClassbgimg())
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.normal_bg_1)
                .placeholder(R.mipmap.normal_bg_1)
                .into(coverImg);

        // The video stays invisible, leaving the cover image showing, until getUrlSuc or a replay
        // makes it visible.
        videoviewLayout.setVisibility(View.INVISIBLE);

        fragmentList = new ArrayList<>();
        // The intro fragment gets true on the id launch path and false on the bean path.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("id"))){
            fragmentList.add(LiveDocIntroductionFragment.instance(mLiveLivingIntroBean,true));
        }else{
            fragmentList.add(LiveDocIntroductionFragment.instance(mLiveLivingIntroBean,false));
        }
        fragmentList.add(LiveCourseChatFragment.instance(mLiveLivingIntroBean.getLiveclass()));
        viewpager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(),fragmentList));
        viewpager.setOnPageChangeListener(this);
        // Called after the adapter and both icon lists exist, since selectIndex uses all of them.
        selectIndex(PAGE_INTRO);
        findViewById(R.id.comment_layout).setVisibility(View.VISIBLE);
        // Attention flag "1" shows the filled favorite icon; any other value shows the empty one.
        if(mLiveLivingIntroBean.getLiveclass().getIsattention().equals("1")){
            collectionImg.setImageResource(R.mipmap.icon_shoucang_yes);
        }else{
            collectionImg.setImageResource(R.mipmap.icon_shoucang_no);
        }
    }

    /**
     * Called from the WebSocket thread through onMessage, so all view and broadcast work is posted
     * to the UI thread.
     */
    private void updateMessage(final Message message){

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hands the message to the chat page through a local broadcast under
                // LiveCourseChatFragment.ACTION_MESSAGE.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("message",message);
                intent.putExtras(bundle);
                intent.setAction(LiveCourseChatFragment.ACTION_MESSAGE);
                LocalBroadcastManager.getInstance(LiveCourseActivity.this).sendBroadcast(intent);

                // Each "open" message adds one viewer to the shown count, each "close" takes one off.
                if(message.getEvent().equals(LiveCourseChatFragment.OPEN)){
                    updateLookNum(true);
                }else if(message.getEvent().equals(LiveCourseChatFragment.CLOSE)){
                    updateLookNum(false);
                }

                // While the danmaku view is paused (see onPause) messages still reach the chat
                // page and viewer count but are not drawn as danmaku.
                if (mContext != null && !mDanmakuView.isPaused()) {
                    BaseDanmaku danmaku = mContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
                    danmaku.text = message.getMessage();
                    danmaku.textSize = TEXT_SIZE;
                    danmaku.textColor = Color.WHITE;
                    danmaku.padding = 5;
                    danmaku.priority = 1;
                    // Placed half a second ahead of the view's current time so it enters shortly
                    // after arriving.
                    danmaku.setTime(mDanmakuView.getCurrentTime() + 500);
                    danmaku.isLive = true;
                    mDanmakuView.addDanmaku(danmaku);
                }
            }
        });
    }

    /**
     * Moves the pager and sets both tab icons and the bottom bars; onPageSelected also calls it,
     * so a tab click runs it once directly and once more through the page change.
     */
    private void selectIndex(int index){
        viewpager.setCurrentItem(index,true);
        if(index == PAGE_INTRO){
            mImgViews.get(PAGE_INTRO).setImageResource(this.selectedIcons.get(PAGE_INTRO));
            mImgViews.get(PAGE_CHAT).setImageResource(this.unselectedIcons.get(PAGE_CHAT));
            // The intro page hides the message bar and the write area, shows the comment entry,
            // and closes the keyboard that the write area may have opened.
            bottomLayout.setVisibility(View.GONE);
            commentLayout.setVisibility(View.VISIBLE);
            writeCommentLayout.setVisibility(View.GONE);
            inputMethodManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
        }else{
            mImgViews.get(PAGE_INTRO).setImageResource(this.unselectedIcons.get(PAGE_INTRO));
            mImgViews.get(PAGE_CHAT).setImageResource(this.selectedIcons.get(PAGE_CHAT));
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the video in a box of screen width by width/1.6 and pads the content down by that
     * height, e.g. width 1080 gives a height of 675 and a top padding of 675.
     */
    private void setPortrait() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        int textureViewHeight = Math.round((float)DisplayUtils.width(this)/1.6f);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) videoLayout.getLayoutParams();
        lp.width  = DisplayUtils.width(this);
        lp.height = textureViewHeight;
        videoLayout.setLayoutParams(lp);
        // Only the top padding changes; the other three sides keep their current values.
        mContentLayout.setPadding(mContentLayout.getPaddingLeft(),textureViewHeight,mContentLayout.getPaddingRight(),
                mContentLayout.getPaddingBottom());
        findViewById(R.id.content_layout).setVisibility(View.VISIBLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Stretches the video to fill the parent, hides content_layout and sets fullscreen; the hidden
     * content_layout is what the back handlers read as landscape.
     */
    private void setLandScape() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) videoLayout.getLayoutParams();
        lp.width  = FrameLayout.LayoutParams.MATCH_PARENT;
        lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
        videoLayout.setLayoutParams(lp);
        findViewById(R.id.content_layout).setVisibility(View.GONE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Only a press while playing is consumed: it hides the overlays if top_bottom_layout is
     * showing, otherwise shows them with the pause icon; any other event returns false.
     */
    private boolean onVideoTouch(MotionEvent motionEvent){
        boolean flag = false;
        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
            if(videoView.isPlaying()){
                if(findViewById(R.id.top_bottom_layout).getVisibility() == View.VISIBLE){
                    playIB.setVisibility(View.GONE);
                    hideVideoMenu();
                }else{
                    playIB.setImageResource(R.mipmap.icon_live_pause);
                    showVideoMenu();
                }
                flag = true;
            }
        }
        return  flag;
    }

    /**
     * Shows the overlay bars, play button, screen switch, danmaku switch and title; it does not
     * touch the cover, so callers show that themselves when needed.
     */
    private void showVideoMenu(){
        findViewById(R.id.top_top_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.top_bottom_layout).setVisibility(View.VISIBLE);
        playIB.setVisibility(View.VISIBLE);
        findViewById(R.id.screen_ib).setVisibility(View.VISIBLE);
        mDanmuTV.setVisibility(View.VISIBLE);
        findViewById(R.id.top_title_layout).setVisibility(View.VISIBLE);
    }

    /**
     * Also hides the cover image, but not the play button; callers that want it gone hide it
     * separately.
     */
    private void hideVideoMenu(){
        findViewById(R.id.top_top_layout).setVisibility(View.GONE);
        findViewById(R.id.top_bottom_layout).setVisibility(View.GONE);
        coverImg.setVisibility(View.GONE);
        mDanmuTV.setVisibility(View.GONE);
        findViewById(R.id.screen_ib).setVisibility(View.GONE);
        findViewById(R.id.top_title_layout).setVisibility(View.GONE);
    }

    /**
     * Stores the url so later plays skip the fetch, starts playback and clears the overlays and
     * progress.
     */
    @Override
    public void getUrlSuc(String url) {
        this.url = url;
        videoView.setVideoPath(this.url);
        videoView.start();
        playIB.setVisibility(View.GONE);
        closeProgress();
        hideVideoMenu();
        videoviewLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves the cover and the play icon showing so the user can try again.
     */
    @Override
    public void getUrlFail() {
        coverImg.setVisibility(View.VISIBLE);
        playIB.setImageResource(R.mipmap.icon_live_play);
        closeProgress();
        showVideoMenu();
    }

    /**
     * Called after the favorite request succeeds: flips the local attention flag between "1" and
     * "0" and swaps the icon to match.
     */
    @Override
    public void collectionSuc() {
        if(mLiveLivingIntroBean.getLiveclass().getIsattention().equals("1")){
            collectionImg.setImageResource(R.mipmap.icon_shoucang_no);
            mLiveLivingIntroBean.getLiveclass().setIsattention("0");
        }else{
            collectionImg.setImageResource(R.mipmap.icon_shoucang_yes);
            mLiveLivingIntroBean.getLiveclass().setIsattention("1");
        }
    }

    @Override
    public void loadDetail(LivingIntroBean livingIntroBean) {
        // A transport error arrives as null: the class could not be loaded.
        if (livingIntroBean == null) {
            showToast("加载失败");
            return;
        }
        // On the id path this is the first point where the class is known, so the three init steps
        // run here in the same order as in onCreate.
        this.mLiveLivingIntroBean = livingIntroBean;
        initView();
        initVideo();
        initDanmu();
    }

    /**
     * Parses the count string, adds or subtracts one and writes it back, e.g. "12" becomes "13" on
     * open and "11" on close.
     */
    public void updateLookNum(boolean isOpen){
        if(isOpen){
            mLiveLivingIntroBean.getLiveclass().setClasscount(""+(Integer.valueOf(mLiveLivingIntroBean.getLiveclass().getClasscount())+1));
        }else{
            mLiveLivingIntroBean.getLiveclass().setClasscount(""+(Integer.valueOf(mLiveLivingIntroBean.getLiveclass().getClasscount())-1));
        }
        lookNum.setText(mLiveLivingIntroBean.getLiveclass().getClasscount());
    }

    /**
     * In portrait the back arrow leaves the screen; in landscape it only returns to portrait.
     */
    @OnClick(R.id.back_layout)
    public void onBackEvent(){
        if(findViewById(R.id.content_layout).getVisibility()==View.VISIBLE){
            onBackPressed();
        }else{
            setPortrait();
        }
    }

    /**
     * Toggles danmaku visibility and the switch state together; ignored until initDanmu has
     * created mContext.
     */
    @OnClick(R.id.danmu_ib)
    public void onDanMuEvent(){
        if (mContext != null) {
            if(mDanmakuView.isShown()){
                mDanmakuView.hide();
                mDanmuTV.switchNo();
            }else{
                mDanmakuView.show();
                mDanmuTV.switchYes();
            }
        }
    }

    /**
     * Runs on the UI thread, marks the manager closed and closes the connection.
     */
    @Override
    public void onClose(int code, final String reason) {
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                Logger.d("reason: " + reason);
                Logger.d("onClose");

                webSocketManager.setType(WebSocketManager.CLOSE);
                webSocketManager.close();
                webSocketManager.closeHead();
            }
        });
    }
    /**
     * Hides the comment entry, shows the write area, focuses the edit field and forces the
     * keyboard open; the comment layout click does the same.
     */
    @OnClick(R.id.shareayout)
    public void onShareayoutEvent(){
        commentLayout.setVisibility(View.GONE);
        writeCommentLayout.setVisibility(View.VISIBLE);
        commentEdit.requestFocus();
        inputMethodManager.showSoftInput(commentEdit,InputMethodManager.SHOW_FORCED);
    }

    @OnClick(R.id.comment_layout)
    public void onCommentLayoutEvent(){
        commentLayout.setVisibility(View.GONE);
        writeCommentLayout.setVisibility(View.VISIBLE);
        commentEdit.requestFocus();
        inputMethodManager.showSoftInput(commentEdit,InputMethodManager.SHOW_FORCED);
    }

    /**
     * Sends 0 when the class is currently favorited and 1 otherwise; the local flag and icon
     * change only in collectionSuc.
     */
    @OnClick(R.id.collection_layout)
    public void onCollectionEvent(){
        if(mLiveLivingIntroBean.getLiveclass().getIsattention().equals("1")){
            mLivingCoursePresenter.collection(0,mLiveLivingIntroBean.getLiveclass().getId());
        }else{
            mLivingCoursePresenter.collection(1,mLiveLivingIntroBean.getLiveclass().getId());
        }
    }

    /**
     * Stops playback and restores the cover, play icon and overlays, so the next tap on play
     * starts again from the stored url.
     */
    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoView.stopPlayback();
                coverImg.setVisibility(View.VISIBLE);
                videoviewLayout.setVisibility(View.INVISIBLE);
                playIB.setImageResource(R.mipmap.icon_live_play);
                showVideoMenu();
            }
        });
    }

    /**
     * Applies the full-screen or boxed layout to match the orientation now in effect.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setLandScape();
        }else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            setPortrait();
        }
    }

    /**
     * Closes the socket, releases the danmaku view and drops the keep-screen-on flag before the
     * base teardown.
     */
    @Override
    protected void onDestroy() {
        if (webSocketManager != null) {
            webSocketManager.close();
            webSocketManager.closeHead();
        }
        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }
        if(videoView != null) {
            videoView.setKeepScreenOn(false);
        }
        super.onDestroy();
    }

    /**
     * Restores the stopped-state views, reduces the viewer count by one, and returns true to
     * report the error as handled.
     */
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast("播放出错");
                if(videoView.isPlaying()){
                    videoView.stopPlayback();
                }
                coverImg.setVisibility(View.VISIBLE);
                videoviewLayout.setVisibility(View.INVISIBLE);
                playIB.setImageResource(R.mipmap.icon_live_play);
                closeProgress();
                showVideoMenu();
                updateLookNum(false);
            }
        });
        return true;
    }

    /**
     * Shows a closed-room toast unless the activity is finishing, then marks the manager closed.
     */
    @Override
    public void onFailure(IOException e, Response response) {
        if(!isFinishing()){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("直播间关闭");
                }
            });
        }
        webSocketManager.setType(WebSocketManager.CLOSE);
        webSocketManager.closeHead();
    }

    /**
     * A back key press goes through the same portrait-or-leave choice as the back arrow and is
     * consumed; every other key, and back key releases, fall through to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                if(event.getAction() == KeyEvent.ACTION_DOWN){
                    if(findViewById(R.id.content_layout).getVisibility()==View.VISIBLE){
                        onBackPressed();
                    }else{
                        setPortrait();
                    }
                    flag = true;
                }
                break;
        }
        if(!flag){
            flag = super.onKeyDown(keyCode,event);
        }
        return flag;
    }

    /**
     * Runs on the socket's thread: parses the JSON body into a Message, drops ACTIVE_TEST events
     * and passes the rest to updateMessage.
     */
    @Override
    public void onMessage(ResponseBody responseBody) throws IOException {
        Message message = new Gson().fromJson(responseBody.string(),Message.class);
        if(!message.getEvent().equals(LiveCourseChatFragment.ACTIVE_TEST)){
            // Open and close events carry no text of their own, so the shown text becomes the
            // username plus an entered-the-room or left-the-room notice.
            if(message.getEvent().equals(LiveCourseChatFragment.CLOSE)){
                message.setMessage(message.getUsername()+"退出直播间");
            }else if(message.getEvent().equals(LiveCourseChatFragment.OPEN)){
                message.setMessage(message.getUsername()+"进入直播间");
            }
            // One type value marks messages from other senders and another marks the user's own,
            // compared against userid.
            if(!message.getSenduser().equals(userid)){
                message.setType(72);
            }else{
                message.setType(284);
            }
            updateMessage(message);
        }
    }

    /**
     * Stores the socket in the manager, marks it open and sends the head message;
     * onSendMessageEvent refuses to send while the manager reports no socket.
     */
    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        runOnUiThread(new Runnable() {
            public void run() {
                showToast("连接直播间成功");
            }
        });
        webSocketManager.setType(WebSocketManager.OPEN);
        webSocketManager.setWebSocket(webSocket);
        webSocketManager.sendHead();
    }

    @Override
    public void onPong(Buffer payload) {

    }

    /**
     * Stops rather than pauses the video, restoring the stopped-state views, and pauses the
     * danmaku view only if it was prepared.
     */
    @Override
    protected void onPause() {
        if(videoView != null) {
            if(videoView.isPlaying()){
                videoView.stopPlayback();
                coverImg.setVisibility(View.VISIBLE);
                videoviewLayout.setVisibility(View.INVISIBLE);
                playIB.setImageResource(R.mipmap.icon_live_play);
                showVideoMenu();
            }
        }
        if(mDanmakuView != null && mDanmakuView.isPrepared()){
            mDanmakuView.pause();
        }
        super.onPause();
    }

    /**
     * Resumes the danmaku view paused in onPause; the video is not restarted and waits for a tap
     * on play.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(mDanmakuView != null && mDanmakuView.isPrepared()){
            mDanmakuView.resume();
        }
    }

    /**
     * Empty input and a missing socket each only show a toast; after a send the field is cleared
     * and the keyboard closed.
     */
    @OnClick(R.id.submit_btn)
    public void onSendMessageEvent(){
        if(TextUtils.isEmpty(commentEdit.getText())){
            showToast("请输入要发送的消息");
        }else{
            if(webSocketManager.getWebSocket() == null){
                showToast("直播暂未连接");
            }else{
                webSocketManager.sendMessage(commentEdit.getText().toString());
                commentEdit.setText("");
                inputMethodManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
            }
        }
    }

    /**
     * A tab click on the page already showing does nothing.
     */
    @OnClick({R.id.intro_layout,R.id.im_layout})
    public void onTabClickEvent(View view){
        if(view.getId() == R.id.intro_layout){
            if(viewpager.getCurrentItem() != PAGE_INTRO){
                selectIndex(PAGE_INTRO);
            }
        }else if(view.getId() == R.id.im_layout){
            if(viewpager.getCurrentItem() != PAGE_CHAT){
                selectIndex(PAGE_CHAT);
            }
        }
    }

    /**
     * Plays only when the class status is "1"; a tap while playing stops the video and restores
     * the stopped-state views instead.
     */
    @OnClick(R.id.play_ib)
    public void playVideoEvent(){
        if(!mLiveLivingIntroBean.getLiveclass().getStatus().equals("1")){
            showToast("直播暂时不能播放");
            return;
        }
        if(videoView.isPlaying()){
            videoView.stopPlayback();
            coverImg.setVisibility(View.VISIBLE);
            videoviewLayout.setVisibility(View.INVISIBLE);
            playIB.setImageResource(R.mipmap.icon_live_play);
            showVideoMenu();
        }else{
            // Without a stored url the presenter fetches it and getUrlSuc starts playback; the
            // progress shows in both cases until getUrlSuc, getUrlFail or buffering end closes it.
            // It shows first, since with no network getUrlFail comes back before the call returns.
            showProgress();
            if(TextUtils.isEmpty(url)){
                mLivingCoursePresenter.getChannelInfoModel(mLiveLivingIntroBean.getLiveclass().getPlaysessionid());
            }else{
                playIB.setImageResource(R.mipmap.icon_live_pause);
                videoviewLayout.setVisibility(View.VISIBLE);
                videoView.setVideoPath(url);
                videoView.start();
            }
        }
    }

    /**
     * Switches the requested orientation by the last request, so after setPortrait the first tap
     * goes to landscape.
     */
    @OnClick(R.id.screen_ib)
    public void switchScreenEvent(){
        if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the tab icons and bottom bars in step when the user swipes between pages.
     */
    @Override
    public void onPageSelected(int position) {
        selectIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Hides the play button while the spinner shows, so the two never appear together.
     */
    public void showProgress(){
        if(playIB.getVisibility() == View.VISIBLE){
            playIB.setVisibility(View.GONE);
        }
        if(progressBar.getVisibility() == View.GONE){
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves the play button hidden; callers that need it show it through showVideoMenu.
     */
    public void closeProgress(){
        if(progressBar.getVisibility() == View.VISIBLE){
            progressBar.setVisibility(View.GONE);
        }
    }

}
