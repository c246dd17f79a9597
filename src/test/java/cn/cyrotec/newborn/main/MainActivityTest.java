package cn.cyrotec.newborn.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.widget.ImageView;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.TestSupport;
import cn.cyrotec.newborn.bbs.ui.BBSFragment;
import cn.cyrotec.newborn.index.ui.IndexFragment;
import cn.cyrotec.newborn.me.ui.MineFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    private static int icon(MainActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static Fragment shown(MainActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isVisible() ? fragment : null;
    }

    @Test
    public void startsOnTheHomeTabAndTapsSwitchTabsAndIcons() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        FragmentTabHost tabhost = (FragmentTabHost) activity.findViewById(android.R.id.tabhost);
        assertEquals(0, tabhost.getCurrentTab());
        assertTrue(shown(activity, "0") instanceof IndexFragment);
        assertEquals(R.mipmap.icon_tab_index_yes, icon(activity, R.id.tab_index));

        TestSupport.click(activity.findViewById(R.id.tab_mine));
        assertEquals(2, tabhost.getCurrentTab());
        assertTrue(shown(activity, "2") instanceof MineFragment);
        assertEquals(R.mipmap.icon_tab_wode_yes, icon(activity, R.id.tab_mine));
        assertEquals(R.mipmap.icon_tab_index_no, icon(activity, R.id.tab_index));

        TestSupport.click(activity.findViewById(R.id.tab_bbs));
        assertEquals(1, tabhost.getCurrentTab());
        assertTrue(shown(activity, "1") instanceof BBSFragment);
        assertEquals(R.mipmap.icon_tab_bbs_yes, icon(activity, R.id.tab_bbs));
        assertEquals(R.mipmap.icon_tab_wode_no, icon(activity, R.id.tab_mine));
    }
}
