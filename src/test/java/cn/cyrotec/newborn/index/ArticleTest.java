/*
 * Robolectric tests for featured articles against the stub server: the list screen,
 * FeaturedDetailActivity and FeaturedCommentListActivity. The helpers call the server's API
 * directly through TestSupport.api, both to build the ArticleBean a screen expects and to post
 * comments as other users. Each test first prepares its data on the server, then opens a screen,
 * and then checks both the UI and what the server stored. Screens load asynchronously, so every
 * read of list rows goes through TestSupport.await until the row exists. The tests use different
 * article ids, so comments posted in one test do not enter another test's counts.
 */
package cn.cyrotec.newborn.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.TestSupport;
import cn.cyrotec.newborn.bean.ArticleBean;
import cn.cyrotec.newborn.index.ui.FeaturedCommentListActivity;
import cn.cyrotec.newborn.index.ui.FeaturedDetailActivity;
import cn.cyrotec.newborn.index.ui.FeaturedListActivity;
import cn.cyrotec.newborn.login.ui.LoginActivity;
import cn.cyrotec.newborn.widget.MenuView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static cn.cyrotec.newborn.TestSupport.api;
import static cn.cyrotec.newborn.TestSupport.awaitToast;
import static cn.cyrotec.newborn.TestSupport.click;
import static cn.cyrotec.newborn.TestSupport.text;
import static cn.cyrotec.newborn.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Featured articles: the list, the detail screen, likes, favourites, comments and replies. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ArticleTest {
    /**
     * Base of the article API; list, comment, commentList and like are appended to it.
     */
    private static final String ARTICLE = "http://server.example/article/article/article/";
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    static ArticleBean article(String id) {
        // Uses an empty userid and maps the first entry of message into the same ArticleBean the
        // detail screen receives as its bean extra.
        JsonElement found = api(ARTICLE + "list", "appid", "1", "userid", "", "id", id).getAsJsonArray("message").get(0);
        return new Gson().fromJson(found, ArticleBean.class);
    }

    /** Posts a comment as another reader would; returns the id of the article's newest comment. */
    static int comment(String articleid, String userid, String text, String rid) {
        // A null rid becomes an empty one and posts a top-level comment; a comment id posts a
        // reply under that comment.
        api(ARTICLE + "comment", "appid", "1", "articleid", articleid, "userid", userid, "comment", text, "rid", rid == null ? "" : rid);
        // Element 0 of the list is taken as the newest comment, so after a top-level post its id
        // is the one callers pass as rid for replies.
        return comments(articleid).get(0).getAsJsonObject().get("id").getAsInt();
    }

    static JsonArray comments(String articleid) {
        // One page of up to 20 comments, which covers the largest setup here (11 comments).
        return api(ARTICLE + "commentList", "appid", "1", "articleid", articleid, "index", "0", "pages", "20")
                .getAsJsonObject("message").getAsJsonArray("list");
    }

    private static JsonObject commentWith(String articleid, String text) {
        // Matches on the exact text, so the tests give every comment a distinct text. Throws
        // instead of returning null.
        for (JsonElement comment : comments(articleid)) {
            if (comment.getAsJsonObject().get("comment").getAsString().equals(text)) {
                return comment.getAsJsonObject();
            }
        }
        throw new AssertionError("no comment " + text);
    }

    private static boolean hasReply(JsonObject comment, String text) {
        // Replies sit in the comment's children array.
        for (JsonElement reply : comment.getAsJsonArray("children")) {
            if (reply.getAsJsonObject().get("comment").getAsString().equals(text)) {
                return true;
            }
        }
        return false;
    }

    private static RecyclerView commentRows(FeaturedDetailActivity detail) {
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.listview);
        // More than one child is needed because position 0 is a header and comments start at
        // position 1.
        TestSupport.await(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 1);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null until the row is laid out, so the helper
        // polls first.
        TestSupport.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String content(View row) {
        return ((TextView) row.findViewById(R.id.content)).getText().toString();
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void theFeaturedListPagesByTenAndOpensAnArticle() {
        FeaturedListActivity featured = TestSupport.start(FeaturedListActivity.newInstance(context, "2"));
        RecyclerView list = (RecyclerView) featured.findViewById(R.id.listview);
        // 12 rows are a header, ten articles and a footer. Scrolling to the end loads the
        // remaining two articles, giving 14 rows with the footer at 13.
        TestSupport.await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 12);
        list.scrollBy(0, 100000);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 14);
        // Scrolling back up and down again asks for another page. With none left, the footer shows
        // the no-more-data text.
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        TestSupport.await(() -> "没有更多数据了".equals(((TextView) row(list, 13)).getText().toString()));

        list.scrollToPosition(0);
        row(list, 0);
        // Pull to refresh reloads only the first page, so the count drops back to 12.
        IndexFragmentTest.pull(list);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 12);
        click(row(list, 1));
        // The tap passes the whole article as a serializable bean extra, not just its id.
        ArticleBean article = (ArticleBean) TestSupport.nextStarted().getSerializableExtra("bean");
        assertEquals("宝宝抚触的好处", article.getTitle());
    }

    @Test
    public void theDetailShowsTheArticleItsFirstFiveCommentsAndTheBarOnceScrolled() {
        // Six comments by u1, and one reply by u2 under the sixth.
        for (int i = 1; i <= 6; i++) {
            int id = comment("3", "u1", "评论" + i, null);
            if (i == 6) {
                comment("3", "u2", "回复", "" + id);
            }
        }
        FeaturedDetailActivity detail = TestSupport.start(FeaturedDetailActivity.newInstance(context, article("3")));
        assertEquals("宝宝黄疸怎么办", text(detail, R.id.title));
        assertEquals("http://www.article-host.example/article/article/article/getone?appid=1&id=3",
                shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
        RecyclerView list = commentRows(detail);
        // The header counts all six comments, but the preview holds only five (item count minus
        // the header row), newest first. 评论6 is therefore on row 1, with its one reply.
        assertEquals("6", text(detail, R.id.comment_count));
        assertEquals(5, list.getAdapter().getItemCount() - 1);
        assertEquals("评论6", content(row(list, 1)));
        assertEquals(1, ((RecyclerView) row(list, 1).findViewById(R.id.child_listview)).getAdapter().getItemCount());

        View bar = detail.findViewById(R.id.bottom_layout);
        // The title text stays hidden while the app bar is expanded. Collapsing the bar without
        // animation lets the test check the scrolled state at once.
        assertEquals(View.GONE, detail.findViewById(R.id.title_title_tv).getVisibility());
        ((AppBarLayout) detail.findViewById(R.id.app_bar)).setExpanded(false, false);
        // The bottom bar slides up by its own height. The height check keeps an unmeasured bar
        // (translation 0 against -0) from passing early.
        TestSupport.await(() -> bar.getTranslationY() == -bar.getMeasuredHeight() && bar.getMeasuredHeight() > 0);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.title_title_tv).getVisibility());
        assertTrue(detail.findViewById(R.id.title_back_ib).getGlobalVisibleRect(new Rect()));

        click(detail.findViewById(R.id.all_comment));
        Intent all = TestSupport.nextStarted();
        assertEquals(FeaturedCommentListActivity.class.getName(), all.getComponent().getClassName());
    }

    @Test
    public void likesAndFavouritesFlipAfterTheServerAgreesAndNeedALogin() {
        // Signed out, a like only gives a login prompt and starts LoginActivity.
        FeaturedDetailActivity signedOut = TestSupport.start(FeaturedDetailActivity.newInstance(context, article("4")));
        click(signedOut.findViewById(R.id.like_fab));
        assertEquals("请先登录", TestSupport.toast());
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());

        // A freshly registered mobile gives a user with no likes or favourites yet.
        String userid = TestSupport.register(TestSupport.newMobile());
        TestSupport.signIn(userid);
        FeaturedDetailActivity detail = TestSupport.start(FeaturedDetailActivity.newInstance(context, article("4")));
        ImageView like = (ImageView) detail.findViewById(R.id.like_fab);
        click(like);
        // The icon flips only after the server has answered, so the test waits for the success
        // toast before reading the drawable.
        awaitToast("点赞成功");
        assertEquals(R.mipmap.icon_zan_yes_2, shadowOf(like.getDrawable()).getCreatedFromResId());
        click(like);
        awaitToast("取消点赞成功");
        assertEquals(R.mipmap.icon_zan_no_2, shadowOf(like.getDrawable()).getCreatedFromResId());

        click(detail.findViewById(R.id.attent_fab));
        awaitToast("收藏成功");
        // The new user has only this one favourite, so it is element 0 of the server's list.
        JsonArray favourites = api("http://www.app-server.example/born/born/my/attentionList2", "appid", "1",
                "userid", userid, "index", "0", "pages", "10").getAsJsonArray("message");
        assertEquals("4", favourites.get(0).getAsJsonObject().get("id").getAsString());
        click(detail.findViewById(R.id.attent_fab));
        awaitToast("取消收藏成功");
    }

    @Test
    public void anArticleOpenedByIdKnowsTheUsersLike() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the screen opened by id cannot load, and a tap on like then
        // starts nothing, not even the login screen.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        FeaturedDetailActivity offline = TestSupport.start(FeaturedDetailActivity.newInstance(context, "2"));
        click(offline.findViewById(R.id.like_fab));
        assertEquals(null, TestSupport.nextStarted());
        // The saved network info is restored so the later steps reach the server.
        shadowOf(connectivity).setActiveNetworkInfo(network);

        String userid = TestSupport.register(TestSupport.newMobile());
        // Article 2 is liked on the server before signing in, so the filled icon has to come from
        // the detail fetched by id for this user.
        api(ARTICLE + "like", "appid", "1", "userid", userid, "func", "1", "id", "2");
        TestSupport.signIn(userid);
        FeaturedDetailActivity detail = TestSupport.start(FeaturedDetailActivity.newInstance(context, "2"));
        // A screen opened by id fetches the article itself, so the title arrives asynchronously.
        TestSupport.await(() -> "母乳喂养的姿势".equals(text(detail, R.id.title)));
        ImageView like = (ImageView) detail.findViewById(R.id.like_fab);
        assertEquals(R.mipmap.icon_zan_yes_2, shadowOf(like.getDrawable()).getCreatedFromResId());
        click(like);
        awaitToast("取消点赞成功");
    }

    /** Opens the bottom bar's input, writes and sends. */
    private static void send(FeaturedDetailActivity detail, String text) {
        View input = detail.findViewById(R.id.comment_layout);
        // The fab is tapped only when the input is hidden, so later sends reuse the open input.
        if (input.getVisibility() != View.VISIBLE) {
            click(detail.findViewById(R.id.comment_fab));
            TestSupport.await(() -> input.getVisibility() == View.VISIBLE);
        }
        type(detail, R.id.comment_edit, text);
        click(detail.findViewById(R.id.submit_btn));
    }

    @Test
    public void aCommentNeedsTextAndReloadsThePreviewWithIt() {
        TestSupport.signIn(TestSupport.register(TestSupport.newMobile()));
        FeaturedDetailActivity detail = TestSupport.start(FeaturedDetailActivity.newInstance(context, article("5")));
        // An empty text is refused in the app with a toast, and nothing is posted.
        send(detail, "");
        assertEquals("评论内容不能为空", TestSupport.toast());
        send(detail, "第一条");
        awaitToast("评论成功");
        RecyclerView list = commentRows(detail);
        TestSupport.await(() -> "第一条".equals(content(row(list, 1))));

        // After a comment, the comment button is expected to show its image and the colour
        // #EE6658.
        MenuView button = (MenuView) detail.findViewById(R.id.comment_fab);
        TestSupport.await(() -> detail.findViewById(R.id.comment_img).getVisibility() == View.VISIBLE);
        assertEquals(Color.parseColor("#EE6658"), button.getColor());
    }

    @Test
    public void tappingACommentOrAReplyTargetsTheReplyAndTappingAgainClearsIt() {
        // Each comment gets one reply from the other user. 乙的评论 is posted later, so it heads the
        // list at row 1 and 甲的评论 follows.
        int first = comment("7", "u1", "甲的评论", null);
        comment("7", "u2", "甲的回复", "" + first);
        int second = comment("7", "u2", "乙的评论", null);
        comment("7", "u1", "乙的回复", "" + second);
        TestSupport.signIn(TestSupport.register(TestSupport.newMobile()));
        FeaturedDetailActivity detail = TestSupport.start(FeaturedDetailActivity.newInstance(context, article("7")));
        RecyclerView list = commentRows(detail);
        TextView edit = (TextView) detail.findViewById(R.id.comment_edit);

        // Tapping a comment targets its author, u2 here, whose name shows as the input's hint. The
        // next send is then posted as a reply to that comment.
        click(row(list, 1));
        TestSupport.await(() -> "@小生".equals(String.valueOf(edit.getHint())));
        send(detail, "回复乙");
        awaitToast("评论成功");
        TestSupport.await(() -> hasReply(commentWith("7", "乙的评论"), "回复乙"));
        // The target is cleared after a send, so this comment is top-level and pushes 乙的评论 down to
        // row 2.
        send(detail, "普通评论");
        awaitToast("评论成功");
        commentWith("7", "普通评论");

        TestSupport.await(() -> "乙的评论".equals(content(row(list, 2)))
                && ((RecyclerView) row(list, 2).findViewById(R.id.child_listview)).getChildCount() == 2);
        // The first reply under 乙的评论 is u1's, so tapping it targets u1, and the new reply goes
        // under the same parent comment.
        click(((RecyclerView) row(list, 2).findViewById(R.id.child_listview)).getChildAt(0));
        TestSupport.await(() -> "@小初".equals(String.valueOf(edit.getHint())));
        send(detail, "回复小初");
        awaitToast("评论成功");
        TestSupport.await(() -> hasReply(commentWith("7", "乙的评论"), "回复小初"));

        // A second tap on the same row drops the target, and the hint goes back to the default.
        click(row(list, 1));
        click(row(list, 1));
        TestSupport.await(() -> "说点什么吧".equals(String.valueOf(edit.getHint())));
    }

    @Test
    public void theCommentListPagesByTenAndShowsAllRepliesOnRequest() {
        // Eleven comments make one full page of ten plus one on the next page.
        for (int i = 1; i <= 11; i++) {
            comment("6", "u1", "第" + i + "条", null);
        }
        // Element 0 is 第11条, the newest, so it appears at row 1 and receives all seven replies.
        int newest = comments("6").get(0).getAsJsonObject().get("id").getAsInt();
        for (int i = 1; i <= 7; i++) {
            comment("6", "u2", "回复" + i, "" + newest);
        }
        FeaturedCommentListActivity all = TestSupport.start(FeaturedCommentListActivity.newInstance(context, article("6")));
        RecyclerView list = (RecyclerView) all.findViewById(R.id.listview);
        // 12 rows are a header, ten comments and a footer.
        TestSupport.await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 12);
        View first = row(list, 1);
        RecyclerView replies = (RecyclerView) first.findViewById(R.id.child_listview);
        // Replies collapse to five, and the more button counts the hidden ones: 7 - 5 = 2.
        assertEquals(5, replies.getAdapter().getItemCount());
        assertEquals("更多回复    2", text(all, R.id.more_btn));
        click(first.findViewById(R.id.more_btn));
        // Nothing marks the end of the expansion, so the test waits a fixed 300 ms before reading
        // the replies.
        long settled = System.currentTimeMillis() + 300;
        TestSupport.await(() -> System.currentTimeMillis() > settled);
        // The row is looked up again because expanding can rebind it to another holder.
        RecyclerView shown = (RecyclerView) row(list, 1).findViewById(R.id.child_listview);
        assertEquals(7, shown.getAdapter().getItemCount());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.more_btn).getVisibility());

        list.scrollBy(0, 100000);
        // The second page adds only 第1条, which gives 13 rows.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 13);
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        TestSupport.await(() -> "没有更多数据了".equals(((TextView) row(list, 12)).getText().toString()));
        // The footer is now at 12, and the oldest comment sits just above it at 11.
        assertTrue(content(row(list, 11)).startsWith("第1条"));
    }
}
