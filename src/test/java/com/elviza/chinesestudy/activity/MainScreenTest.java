/*
 * Robolectric tests of the launch path and the main screen. The launcher must switch the lock
 * rules on, finish and start MainActivity. The main screen's two tabs and its pager must stay in
 * step. A tapped row of either list must start its reader with the right from value. Helpers find
 * a list fragment's RecyclerView and tap a row after scrolling it into view.
 */
package com.elviza.chinesestudy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elviza.chinesestudy.R;
import com.elviza.chinesestudy.fragment.DianBoJieXiListFragment;
import com.elviza.chinesestudy.fragment.DianBoListFragment;
import com.flyco.tablayout.SegmentTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestSupport {
    MainActivity main;

    void launch() {
        // Reset to false first so the assertion below proves that the launcher itself sets the
        // flag, since startHost has already run it once.
        SplashActivity.isApplyQuanXian = false;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(SplashActivity.isApplyQuanXian);
        assertTrue(splash.isFinishing());
        // Robolectric only records the started intent, so the main screen is built from that
        // intent by hand.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        advance(0);
    }

    RecyclerView list(Class<? extends Fragment> type) {
        // The first fragment is the one MainActivity placed; its child manager holds the pager's
        // list fragments, each of whose root view must be a RecyclerView for the cast to pass.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (RecyclerView) fragment.requireView();
            }
        }
        throw new AssertionError(type + " not shown");
    }

    View tapRow(RecyclerView list, int position) {
        // Scrolling first gives a row beyond the first screen a view holder, and advance(0) runs
        // the layout.
        list.scrollToPosition(position);
        advance(0);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        row.performClick();
        return row;
    }

    @Test
    public void launcherOpensTheMainScreenWithItsTwoLists() {
        launch();
        SegmentTabLayout tabs = main.findViewById(R.id.mTabLayout);
        ViewPager pager = main.findViewById(R.id.vp);
        assertEquals("课本点读", tabs.getTitleView(0).getText().toString());
        assertEquals("课本解析", tabs.getTitleView(1).getText().toString());
        // Tapping the second tab moves the pager, and setting the pager back moves the tab
        // selection, so each follows the other.
        clickTab(main, 1);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        advance(0);
        assertEquals(0, tabs.getCurrentTab());
    }

    @Test
    public void readingListOpensTheTappedVolume() throws Exception {
        launch();
        RecyclerView list = list(DianBoListFragment.class);
        // 12 volumes in the reading list; row 2 is the third.
        assertEquals(12, list.getAdapter().getItemCount());
        View row = tapRow(list, 2);
        assertEquals("部编版语文二年级上册", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("5.23万", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());
        // Waits until the row's cover image has loaded.
        waitFor(() -> ((ImageView) row.findViewById(R.id.iv_fengmian)).getDrawable() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(YuWenDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The reading list sends the row's position as from, so row 2 gives 2.
        assertEquals(2, intent.getIntExtra("from", -1));
    }

    @Test
    public void answersListSendsTheRowsVolumeId() {
        launch();
        clickTab(main, 1);
        RecyclerView list = list(DianBoJieXiListFragment.class);
        // 9 volumes in the answers list.
        assertEquals(9, list.getAdapter().getItemCount());
        View row = tapRow(list, 6);
        assertEquals("部编版语文四年级下册课本解析", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(YuWenDetailJieXiActivity.class.getName(), intent.getComponent().getClassName());
        // Row 6 sends 7, so the answers list passes the row's volume id rather than its position.
        assertEquals(7, intent.getIntExtra("from", -1));
    }
}
