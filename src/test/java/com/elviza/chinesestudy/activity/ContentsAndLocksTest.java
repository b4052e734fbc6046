/*
 * Robolectric tests of the reader's class drawer and the class locks. They cover listing and
 * highlighting classes and jumping to one by its row. Other tests unlock a locked class only after
 * the reward callback and keep unlocks per reader type and volume through LitePal. The rest ask
 * for the ad when paging lands on a locked class. Helpers read drawer rows, settle the drawer
 * animation and count saved unlock rows.
 */
package com.elviza.chinesestudy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dqh.basemoudle.util.UiUtil;
import com.elviza.chinesestudy.R;
import com.elviza.chinesestudy.bean.SaveUnlockInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentsAndLocksTest extends AppTestSupport {
    /**
     * Text of the unlock prompt, matched against the latest dialog's message.
     */
    static final String ASK = "解锁该节课程需要完整观看一次广告";

    static View row(RecyclerView drawer, int position) {
        // Lets the adapter bind pending rows first; a position that is not laid out has no holder,
        // and the call then throws.
        advance(0);
        return drawer.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * A row is highlighted when its layout background is a ColorDrawable whose colour equals
     * bg_bt.
     */
    static boolean highlighted(RecyclerView drawer, int position) {
        return ((ColorDrawable) row(drawer, position).findViewById(R.id.layout).getBackground()).getColor() == UiUtil.getColor(R.color.bg_bt);
    }

    /** Runs the drawer's slide to its end, as the frames drawn on a device do. */
    static void settle(YuWenDetailActivity reader) {
        advance(1000);
        reader.mDrawerLayout.computeScroll();
        reader.mDrawerLayout.computeScroll();
        advance(0);
    }

    static int saved(int type, int book, int classId) {
        // LitePal takes string arguments, hence the appended empty strings; the row count shows
        // whether an unlock is saved, and a duplicate save would show as 2.
        return LitePal.where("type = ? and bookId = ? and classId = ?", type + "", book + "", classId + "").find(SaveUnlockInfoBean.class).size();
    }

    @Test
    public void drawerListsTheClassesAndJumpsToOne() throws Exception {
        YuWenDetailActivity reader = open(YuWenDetailActivity.class, 0);
        reader.findViewById(R.id.mulu).performClick();
        settle(reader);
        // The mulu button opens the drawer once its slide has settled.
        assertTrue(reader.mDrawerLayout.isDrawerOpen(reader.left_drawer));
        List<String> rows = new ArrayList<>();
        // Each row reads as name, description, page label and lock icon visibility, where 8 is
        // View.GONE and 0 is View.VISIBLE: the first two classes of volume 0 are open, the third
        // and fourth locked.
        for (int i = 0; i < 4; i++) {
            View row = row(reader.left_drawer, i);
            rows.add(text(row, R.id.tv_name) + " " + text(row, R.id.tv_desc) + " " + text(row, R.id.tv_pageNum) + " " + row.findViewById(R.id.iv_lock).getVisibility());
        }
        // Pages 1, 6, 11 and 13 start the four classes, so class starts sit at pager indices 0, 5,
        // 10 and 12.
        assertEquals(List.of("第1课 一年级上册 第1页 8", "第2课 一年级上册 第6页 8", "第3课 一年级上册 第11页 0", "第4课 一年级上册 第13页 0"), rows);
        assertTrue(highlighted(reader.left_drawer, 0));

        // Index 4 is page 5, still in class one, which spans pages 1 to 5; index 5 is page 6,
        // where class two begins, so the highlight moves to row 1.
        reader.mViewPager.setCurrentItem(4);
        assertTrue(highlighted(reader.left_drawer, 0));
        reader.mViewPager.setCurrentItem(5);
        assertTrue(highlighted(reader.left_drawer, 1));
        assertFalse(highlighted(reader.left_drawer, 0));

        // Tapping a row jumps to that class's first page and closes the drawer.
        row(reader.left_drawer, 0).performClick();
        assertEquals(0, reader.mViewPager.getCurrentItem());
        settle(reader);
        assertTrue(highlighted(reader.left_drawer, 0));
        assertFalse(reader.mDrawerLayout.isDrawerOpen(reader.left_drawer));
    }

    @Test
    public void aLockedClassOpensOnlyAfterAWatchedAdAndStaysOpen() throws Exception {
        YuWenDetailActivity reader = open(YuWenDetailActivity.class, 0);
        // Before any tap, class ids 1 and 2 of volume 0 each already have exactly one type-0 row.
        assertEquals(List.of(1, 1), List.of(saved(0, 0, 1), saved(0, 0, 2)));
        // Row 2 is the third class, id 3, which is locked.
        row(reader.left_drawer, 2).performClick();
        assertEquals(ASK, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Confirming with no ad available brings the no-ad toast and leaves both the lock and the
        // current page as they were.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("暂无可播放的广告", ShadowToast.getTextOfLatestToast());
        assertTrue(reader.allClassList.get(2).isLock());
        assertEquals(0, reader.mViewPager.getCurrentItem());

        // Two reward callbacks in a row; afterwards saved(0, 0, 3) is still 1, so a repeated
        // reward does not save the unlock twice.
        completeRewardedAd();
        completeRewardedAd();
        assertEquals("恭喜你已解锁课程", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, row(reader.left_drawer, 2).findViewById(R.id.iv_lock).getVisibility());
        assertEquals(1, saved(0, 0, 3));

        // A fresh reader of the same volume picks up the saved unlock while class 4 stays locked;
        // the same class stays locked for volume 1 and for the answers reader, because rows are
        // keyed by type, volume and class.
        YuWenDetailActivity next = open(YuWenDetailActivity.class, 0);
        assertFalse(next.allClassList.get(2).isLock());
        assertTrue(next.allClassList.get(3).isLock());
        assertTrue(open(YuWenDetailActivity.class, 1).allClassList.get(2).isLock());
        assertTrue(open(YuWenDetailJieXiActivity.class, 0).allClassList.get(2).isLock());
    }

    @Test
    public void landingOnALockedPageAsksForTheAd() throws Exception {
        YuWenDetailActivity reader = open(YuWenDetailActivity.class, 0);
        // Moving from index 9 to 10 enters class three at page 11, which is locked.
        reader.mViewPager.setCurrentItem(9);
        reader.mViewPager.setCurrentItem(10);
        waitFor(() -> pageShown(reader.fragmentList.get(10)));
        assertEquals(ASK, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The locked page's first clip does not play while the prompt is up.
        assertFalse(played.contains(clip(ReaderTest.BASE + "11_1.mp3")));
        // Declining sends the pager back to index 9, the last page of the open class.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(9, reader.mViewPager.getCurrentItem());

        // Index 12 is page 13, the start of class four, which is list index 3 and id 4.
        reader.mViewPager.setCurrentItem(12);
        answer(DialogInterface.BUTTON_POSITIVE);
        completeRewardedAd();
        assertFalse(reader.allClassList.get(3).isLock());
        assertEquals(1, saved(0, 0, 4));
        // Once unlocked, the play button plays the page's first clip.
        reader.findViewById(R.id.iv_play).performClick();
        assertEquals(clip(ReaderTest.BASE + "13_1.mp3"), played.get(played.size() - 1));
    }

    @Test
    public void answersReaderShowsPagesWithoutAudioUnderItsOwnLocks() throws Exception {
        YuWenDetailJieXiActivity answers = open(YuWenDetailJieXiActivity.class, 0);
        waitFor(() -> pageShown(answers.fragmentList.get(0)));
        // The answers reader hides the mode and playback buttons and plays nothing.
        for (int id : new int[]{R.id.xunhuan, R.id.fudu, R.id.diandu, R.id.iv_play, R.id.iv_pause}) {
            assertEquals(View.GONE, answers.findViewById(id).getVisibility());
        }
        assertTrue(played.isEmpty());
        // Its drawer shows the same page labels, with class three starting on page 11.
        assertEquals("第11页", text(row(answers.left_drawer, 2), R.id.tv_pageNum));

        answers.mViewPager.setCurrentItem(10);
        waitFor(() -> pageShown(answers.fragmentList.get(10)));
        assertEquals(ASK, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // An unlock here is saved as type 1 only, leaving the type-0 row for class 3 unset.
        answer(DialogInterface.BUTTON_POSITIVE);
        completeRewardedAd();
        assertFalse(answers.allClassList.get(2).isLock());
        assertEquals(1, saved(1, 0, 3));
        assertEquals(0, saved(0, 0, 3));
    }
}
