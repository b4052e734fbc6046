/*
 * Robolectric tests of the reading reader on volume 0. Pages load with hit boxes scaled to the
 * screen, and clips play in order and turn the page. The three mode buttons decide what a tapped
 * box plays, and play, pause and leaving the screen control playback. A page without clips asks
 * before moving on, and page ten brings up an ad dialog.
 */
package com.elviza.chinesestudy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elviza.chinesestudy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest extends AppTestSupport {
    /**
     * Volume 0 clip URLs are BASE plus the page and clip numbers, so page 1's clips are 1_1.mp3
     * and 1_2.mp3.
     */
    static final String BASE = "http://course.example/pupil/one_1/";

    /**
     * Opens volume 0, moves to the given pager index and waits for that page's image.
     */
    YuWenDetailActivity openAt(int page) throws Exception {
        YuWenDetailActivity reader = open(YuWenDetailActivity.class, 0);
        reader.mViewPager.setCurrentItem(page);
        waitFor(() -> pageShown(reader.fragmentList.get(page)));
        return reader;
    }

    static View box(YuWenDetailActivity reader, int page, int index) {
        // Child index follows clip order on the page: box 1 goes with clip 1_2.
        return ((RelativeLayout) reader.fragmentList.get(page).requireView().findViewById(R.id.rl_box)).getChildAt(index);
    }

    @Test
    public void readsAVolumePageByPageWithItsClipsAndBoxes() throws Exception {
        YuWenDetailActivity reader = openAt(0);
        // Volume 0 has 13 pages.
        assertEquals(13, reader.fragmentList.size());
        RelativeLayout boxes = reader.fragmentList.get(0).requireView().findViewById(R.id.rl_box);
        // Two boxes, one per clip of page 1.
        assertEquals(2, boxes.getChildCount());
        // zuobiao 40,380,600,560 on a 640-pixel image across a 320-pixel screen
        RelativeLayout.LayoutParams box = (RelativeLayout.LayoutParams) boxes.getChildAt(1).getLayoutParams();
        // The scale is 320/640 = 0.5: left 40 becomes 20, top 380 becomes 190, width (600 - 40) ×
        // 0.5 = 280 and height (560 - 380) × 0.5 = 90.
        assertEquals(Arrays.asList(20, 190, 280, 90), Arrays.asList(box.leftMargin, box.topMargin, box.width, box.height));
        // The first clip starts as soon as page 1 shows.
        assertEquals(Arrays.asList(clip(BASE + "1_1.mp3")), played);
        // One clip length later the second clip starts and its box is selected, the first box
        // deselected.
        advance(CLIP_MS);
        assertEquals(Arrays.asList(clip(BASE + "1_1.mp3"), clip(BASE + "1_2.mp3")), played);
        assertTrue(box(reader, 0, 1).isSelected());
        assertFalse(box(reader, 0, 0).isSelected());
        // After the last clip the default mode turns the page, the counter reads 2/13, and page
        // 2's first clip plays.
        advance(CLIP_MS);
        assertEquals(1, reader.mViewPager.getCurrentItem());
        assertEquals("2/13", ((TextView) reader.findViewById(R.id.tv_page_num)).getText().toString());
        waitFor(() -> pageShown(reader.fragmentList.get(1)));
        assertEquals(clip(BASE + "2_1.mp3"), played.get(2));
    }

    @Test
    public void modeButtonsDecideWhatATappedBoxPlays() throws Exception {
        YuWenDetailActivity reader = openAt(0);
        // Selecting fudu deselects xunhuan and toasts the mode switch.
        reader.findViewById(R.id.fudu).performClick();
        assertEquals("已切换至：复读模式", ShadowToast.getTextOfLatestToast());
        assertTrue(reader.findViewById(R.id.fudu).isSelected());
        assertFalse(reader.findViewById(R.id.xunhuan).isSelected());
        played.clear();
        // In fudu mode the tapped box's clip repeats: three plays of 1_2 after two clip lengths,
        // with no page turn.
        box(reader, 0, 1).performClick();
        advance(CLIP_MS);
        advance(CLIP_MS);
        assertEquals(Arrays.asList(clip(BASE + "1_2.mp3"), clip(BASE + "1_2.mp3"), clip(BASE + "1_2.mp3")), played);
        assertEquals(0, reader.mViewPager.getCurrentItem());

        // In diandu mode a tapped box plays its clip once, and nothing follows even after three
        // clip lengths.
        reader.findViewById(R.id.diandu).performClick();
        assertTrue(reader.findViewById(R.id.diandu).isSelected());
        assertFalse(reader.findViewById(R.id.fudu).isSelected());
        played.clear();
        box(reader, 0, 0).performClick();
        advance(3 * CLIP_MS);
        assertEquals(Arrays.asList(clip(BASE + "1_1.mp3")), played);

        // Back in xunhuan mode, a tap on the last box plays it and then turns the page.
        reader.findViewById(R.id.xunhuan).performClick();
        played.clear();
        box(reader, 0, 1).performClick();
        advance(CLIP_MS);
        assertEquals(Arrays.asList(clip(BASE + "1_2.mp3")), played);
        assertEquals(1, reader.mViewPager.getCurrentItem());
    }

    @Test
    public void theChosenModeHoldsOnTheNextPage() throws Exception {
        YuWenDetailActivity reader = openAt(0);
        reader.findViewById(R.id.diandu).performClick();
        played.clear();
        reader.mViewPager.setCurrentItem(1);
        waitFor(() -> pageShown(reader.fragmentList.get(1)));
        // With diandu kept, the new page starts silent, and only a tap plays a clip.
        assertTrue(played.isEmpty());
        box(reader, 1, 0).performClick();
        advance(3 * CLIP_MS);
        assertEquals(Arrays.asList(clip(BASE + "2_1.mp3")), played);
        assertEquals(1, reader.mViewPager.getCurrentItem());
    }

    @Test
    public void playPauseAndBackButtons() throws Exception {
        // Built without an intent, so the from extra is absent; the clip URL below shows the
        // reader falling back to volume 0.
        ActivityController<YuWenDetailActivity> controller = Robolectric.buildActivity(YuWenDetailActivity.class).setup();
        YuWenDetailActivity reader = controller.get();
        waitFor(() -> pageShown(reader.fragmentList.get(0)));
        View play = reader.findViewById(R.id.iv_play);
        View pause = reader.findViewById(R.id.iv_pause);
        // Playback runs on open, so pause is the visible button.
        assertEquals(View.VISIBLE, pause.getVisibility());
        pause.performClick();
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals(View.GONE, pause.getVisibility());
        // After pausing, three clip lengths pass with only the first clip recorded.
        advance(3 * CLIP_MS);
        assertEquals(1, played.size());

        // Pressing play brings xunhuan back even after fudu was chosen, and replays page 1's first
        // clip.
        reader.findViewById(R.id.fudu).performClick();
        play.performClick();
        assertTrue(reader.findViewById(R.id.xunhuan).isSelected());
        assertEquals(View.VISIBLE, pause.getVisibility());
        assertEquals(clip(BASE + "1_1.mp3"), played.get(1));

        // Pausing the activity stops playback: no new clip and no page turn over three clip
        // lengths.
        controller.pause();
        advance(3 * CLIP_MS);
        assertEquals(2, played.size());
        assertEquals(0, reader.mViewPager.getCurrentItem());
        controller.resume();

        // The back button finishes the activity.
        reader.findViewById(R.id.iv_back).performClick();
        assertTrue(reader.isFinishing());
    }

    @Test
    public void aPageWithoutClipsAsksToGoOn() throws Exception {
        // Index 3, page 4, has no clips, so the prompt appears on arrival.
        YuWenDetailActivity reader = openAt(3);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前页没有播放内容,是否继续播放下一页？", shadowOf(dialog).getMessage().toString());
        // Declining stays on the page; play asks again, and confirming moves to index 4.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, reader.mViewPager.getCurrentItem());
        reader.findViewById(R.id.iv_play).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(4, reader.mViewPager.getCurrentItem());
    }

    @Test
    public void everyTenthPageShowsTheInterstitial() throws Exception {
        // Arriving at page 9 raises no dialog, while moving to index 9, page 10, raises the ad
        // dialog with the counter at 10/13.
        YuWenDetailActivity reader = openAt(8);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        reader.mViewPager.setCurrentItem(9);
        assertEquals("广告", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("10/13", ((TextView) reader.findViewById(R.id.tv_page_num)).getText().toString());
    }
}
