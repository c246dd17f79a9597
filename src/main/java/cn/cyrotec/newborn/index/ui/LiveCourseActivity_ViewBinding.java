/*
 * Binds the live-course screen: the constructor finds each required view in source, stores it in
 * the activity's fields and attaches click handlers that call activity methods. unbind reverses
 * this. It nulls the activity's fields, detaches every listener and clears target. Calling it a
 * second time throws IllegalStateException. The constructor and unbind are meant for the UI
 * thread, and unbind is valid only once per binding.
 */
package cn.cyrotec.newborn.index.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.ijkplayer.IjkVideoView;
import cn.cyrotec.newborn.widget.CustomTextView.CustomButton;
import cn.cyrotec.newborn.widget.CustomTextView.CustomEdit;
import cn.cyrotec.newborn.widget.CustomTextView.CustomTextView;
import cn.cyrotec.newborn.widget.SwitchButton;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Generic on T so a binding for a subclass of the activity can extend this one. target stays set
 * until unbind, which uses null as its "already cleared" marker.
 */
public class LiveCourseActivity_ViewBinding<T extends LiveCourseActivity> implements Unbinder {
    protected T target;

    /**
     * Views that got a click listener, kept here so unbind can detach each listener even after the
     * matching target field is nulled. Five of them (back, share, both tab layouts and screen)
     * have no field in the activity, so this class holds their only reference.
     */
    private View playIbView;
    private View submitBtnView;
    private View danmuIbView;
    private View commentImgView;
    private View collectionImgView;
    private View titleBackIbView;
    private View shareImgView;
    private View introLayoutView;
    private View imLayoutView;
    private View screenIbView;

    @UiThread
    public LiveCourseActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not of the given
        // class. The quoted text names the field in that error.
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", FrameLayout.class);
        target.commentEdit = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'commentEdit'", CustomEdit.class);
        target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", LinearLayout.class);
        target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", ImageView.class);
        target.lookNum = Utils.findRequiredViewAsType(source, R.id.look_num, "field 'lookNum'", CustomTextView.class);
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", RelativeLayout.class);
        // A view that is both a field and a click target is found once as a plain View and then
        // cast, so the same instance is stored and receives the listener.
        View view = Utils.findRequiredView(source, R.id.play_ib, "field 'playIB' and method 'playVideoEvent'");
        target.playIB = Utils.castView(view, R.id.play_ib, "field 'playIB'", ImageButton.class);
        playIbView = view;
        // Each handler is a debouncing listener, which drops a second click that arrives before
        // the first one has been handled. It only forwards to the activity method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.playVideoEvent();
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onSendMessageEvent'");
        target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", CustomButton.class);
        submitBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendMessageEvent();
            }
        });
        target.titleTitleTv = Utils.findRequiredViewAsType(source, R.id.title_title_tv, "field 'titleTitleTv'", CustomTextView.class);
        target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", FrameLayout.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", IjkVideoView.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.writeCommentLayout = Utils.findRequiredViewAsType(source, R.id.write_comment_layout, "field 'writeCommentLayout'", RelativeLayout.class);
        target.mDanmakuView = Utils.findRequiredViewAsType(source, R.id.sv_danmaku, "field 'mDanmakuView'", DanmakuView.class);
        view = Utils.findRequiredView(source, R.id.danmu_ib, "field 'mDanmuTV' and method 'onDanMuEvent'");
        target.mDanmuTV = Utils.castView(view, R.id.danmu_ib, "field 'mDanmuTV'", SwitchButton.class);
        danmuIbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDanMuEvent();
            }
        });
        target.videoviewLayout = Utils.findRequiredViewAsType(source, R.id.videoview_layout, "field 'videoviewLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.comment_img, "field 'commentImg' and method 'onCommentLayoutEvent'");
        target.commentImg = Utils.castView(view, R.id.comment_img, "field 'commentImg'", ImageView.class);
        commentImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCommentLayoutEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.collection_img, "field 'collectionImg' and method 'onCollectionEvent'");
        target.collectionImg = Utils.castView(view, R.id.collection_img, "field 'collectionImg'", ImageView.class);
        collectionImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCollectionEvent();
            }
        });
        // Binds only a listener, with no field: the back, share, tab and screen views are
        // reachable only through this class.
        view = Utils.findRequiredView(source, R.id.title_back_ib, "method 'onBackEvent'");
        titleBackIbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackEvent();
            }
        });
        view = Utils.findRequiredView(source, R.id.share_img, "method 'onShareayoutEvent'");
        shareImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareayoutEvent();
            }
        });
        // Both tab layouts call onTabClickEvent and pass the clicked view, so the activity tells
        // the two tabs apart by p0.
        view = Utils.findRequiredView(source, R.id.intro_layout, "method 'onTabClickEvent'");
        introLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.im_layout, "method 'onTabClickEvent'");
        imLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.screen_ib, "method 'switchScreenEvent'");
        screenIbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchScreenEvent();
            }
        });

        // mImgViews holds the intro and im tab icons in that fixed order. Both ids must exist, or
        // the constructor throws before the list is built.
        target.mImgViews = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.intro_img, "field 'mImgViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.im_img, "field 'mImgViews'", ImageView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local so the check and all the clearing act on one reference. A
        // second unbind finds null here and throws.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After unbinding, any later access to these activity fields sees null rather than a view
        // from the old layout.
        target.bottomLayout = null;
        target.commentEdit = null;
        target.commentLayout = null;
        target.coverImg = null;
        target.lookNum = null;
        target.mContentLayout = null;
        target.playIB = null;
        target.progressBar = null;
        target.submitBtn = null;
        target.titleTitleTv = null;
        target.videoLayout = null;
        target.videoView = null;
        target.viewpager = null;
        target.writeCommentLayout = null;
        target.mDanmakuView = null;
        target.mDanmuTV = null;
        target.videoviewLayout = null;
        target.commentImg = null;
        target.collectionImg = null;
        target.mImgViews = null;

        // Listeners are removed before the references are dropped. Each anonymous listener
        // captures target, so a view that outlives the activity would otherwise keep it reachable.
        playIbView.setOnClickListener(null);
        playIbView = null;
        submitBtnView.setOnClickListener(null);
        submitBtnView = null;
        danmuIbView.setOnClickListener(null);
        danmuIbView = null;
        commentImgView.setOnClickListener(null);
        commentImgView = null;
        collectionImgView.setOnClickListener(null);
        collectionImgView = null;
        titleBackIbView.setOnClickListener(null);
        titleBackIbView = null;
        shareImgView.setOnClickListener(null);
        shareImgView = null;
        introLayoutView.setOnClickListener(null);
        introLayoutView = null;
        imLayoutView.setOnClickListener(null);
        imLayoutView = null;
        screenIbView.setOnClickListener(null);
        screenIbView = null;

        // Cleared last; this is what makes a repeated unbind throw.
        this.target = null;
    }
}
