/*
 * Drives MainActivity under Robolectric with the test backend. One test taps the bottom bar and
 * moves the pager, checking after each step which page is current and which drawable each bar item
 * shows. The other test presses back once and reads the toast.
 */
package com.weltevik.pinbobo_driver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.weltevik.pinbobo_driver.R;
import com.weltevik.pinbobo_driver.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The bottom bar and the pager follow each other; the first back press warns. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TestBackend server = new TestBackend();

    /**
     * Assumes each bar item holds its ImageView at child 0 and its label at child 1. The shadow
     * reports the resource id the drawable was created from, so icons compare as R.mipmap ids.
     */
    static int icon(ViewGroup item) {
        return shadowOf(((ImageView) item.getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void bottomBarAndPagerFollowEachOther() {
        // Stores a token and tenant before MainActivity is built, so the screen starts as a
        // signed-in driver's.
        server.login("13800000001", "t-east");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup bar = main.findViewById(R.id.nav_view);
        ViewPager pager = main.findViewById(R.id.nav_viewpager);
        ViewGroup home = (ViewGroup) bar.getChildAt(0), mine = (ViewGroup) bar.getChildAt(1);
        assertEquals(2, bar.getChildCount());
        assertEquals("首页", ((TextView) home.getChildAt(1)).getText().toString());
        assertEquals("我的", ((TextView) mine.getChildAt(1)).getText().toString());
        assertEquals(R.mipmap.icon_sy, icon(home));
        assertEquals(R.mipmap.icon_wode, icon(mine));

        mine.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.mipmap.icon_shouye, icon(home));
        assertEquals(R.mipmap.icon_wd, icon(mine));

        // Moving the pager directly must also swap both icons back, so the bar follows the pager
        // and not only the other way round.
        pager.setCurrentItem(0);
        assertEquals(R.mipmap.icon_sy, icon(home));
        assertEquals(R.mipmap.icon_wode, icon(mine));
    }

    @Test
    public void firstBackPressShowsExitHint() {
        // No login here; only the back press is exercised.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertEquals("再次点击退出拼玻玻司机", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
