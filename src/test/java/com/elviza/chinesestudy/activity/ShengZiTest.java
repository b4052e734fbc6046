/*
 * Robolectric tests of the characters screen as it is reached from the reader. Every test opens
 * the reader, moves its pager, taps the characters button and builds ShengZiActivity from the
 * intent that tap started. The helpers then walk from the activity's first fragment to the tab
 * fragments, their lesson lists and each lesson row's nested character list, so that single cells
 * can be read. The tests check the volume title, tab titles, lesson count and scroll position,
 * pinyin text and colours, the book picker dialog and the eye toggle, also after the activity is
 * recreated.
 */
package com.elviza.chinesestudy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dqh.basemoudle.util.UiUtil;
import com.elviza.chinesestudy.R;
import com.flyco.tablayout.SegmentTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShengZiTest extends AppTestSupport {
    ActivityController<ShengZiActivity> controller;
    ShengZiActivity screen;

    void openFromReader(int page) {
        YuWenDetailActivity reader = open(YuWenDetailActivity.class, 0);
        reader.mViewPager.setCurrentItem(page);
        reader.findViewById(R.id.shengzi).performClick();
        // getNextStartedActivity takes the intent off the started queue, so only this first call
        // sees it; the assert stops early if the tap opened another screen.
        Intent intent = shadowOf(reader).getNextStartedActivity();
        assertEquals(ShengZiActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and visible in turn, so the lists exist
        // before the first lookup.
        controller = Robolectric.buildActivity(ShengZiActivity.class, intent).setup();
        screen = controller.get();
        advance(0);
    }

    /** The lesson list of the tab, 0 for 识字表 and 1 for 写字表. */
    RecyclerView lessons(int tab) {
        // The tab fragments are children of the activity's first fragment, and each carries its
        // tab index in the "from" argument, so their order in the child manager does not matter;
        // requireArguments throws for a child without arguments.
        for (Fragment child : screen.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (child.requireArguments().getInt("from") == tab) {
                return (RecyclerView) child.requireView();
            }
        }
        // Reached when no child has that "from" value, such as a tab whose fragment was never
        // created.
        throw new AssertionError("no tab " + tab);
    }

    TextView cell(int tab, int lesson, int character, int id) {
        advance(0);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the
        // caller must bring the row on screen first, as the tests do with scrollToPosition(0).
        View row = lessons(tab).findViewHolderForAdapterPosition(lesson).itemView;
        RecyclerView characters = row.findViewById(R.id.rc_child_view);
        return characters.findViewHolderForAdapterPosition(character).itemView.findViewById(id);
    }

    /** Taps a row of the book picker; row 0 is its title. */
    static void tapPickerRow(Dialog picker, int row) {
        // The path follows the popup's layout: the content frame holds a ScrollView, whose only
        // child is the LinearLayout of rows.
        ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        list.getChildAt(row).performClick();
    }

    String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void opensTheReadersVolumeAtItsClass() {
        openFromReader(12);
        assertEquals("一年级上册", text(R.id.title_nianji));
        SegmentTabLayout tabs = screen.findViewById(R.id.mTabLayout);
        assertEquals("识字表 写字表", tabs.getTitleView(0).getText() + " " + tabs.getTitleView(1).getText());
        assertEquals(8, lessons(0).getAdapter().getItemCount());
        // Reader page 12 lands on 第4课, adapter position 3, so the list opens scrolled to the
        // reader's class.
        assertEquals(3, ((LinearLayoutManager) lessons(0).getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("第4课", ((TextView) lessons(0).findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_title)).getText().toString());
        // Scrolls back so that lesson 0 has a holder again before cell() reads it.
        lessons(0).scrollToPosition(0);
        assertEquals("tiān 天", cell(0, 0, 0, R.id.tv_pinyin).getText() + " " + cell(0, 0, 0, R.id.tv_text).getText());
        assertEquals(UiUtil.getColor(R.color.color_474747), cell(0, 0, 0, R.id.tv_text).getCurrentTextColor());
        assertEquals("cháng 长", cell(0, 0, 3, R.id.tv_pinyin).getText() + " " + cell(0, 0, 3, R.id.tv_text).getText());
        // The fourth character, 长, shows its pinyin in the highlight colour, while the character
        // text uses the plain text colour.
        assertEquals(UiUtil.getColor(R.color.color_1398D2), cell(0, 0, 3, R.id.tv_pinyin).getCurrentTextColor());
        clickTab(screen, 1);
        lessons(1).scrollToPosition(0);
        assertEquals("田", cell(1, 0, 0, R.id.tv_text).getText().toString());
    }

    @Test
    public void bookPickerReloadsBothTabs() {
        openFromReader(0);
        screen.findViewById(R.id.title_nianji).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        assertTrue(screen.findViewById(R.id.title_nianji).isSelected());
        // Row 4 is the fourth volume, because row 0 is the title; it is 二年级下册.
        tapPickerRow(picker, 4);
        advance(0);
        assertFalse(picker.isShowing());
        // The title stays selected only while the picker is showing and is cleared once it is
        // dismissed.
        assertFalse(screen.findViewById(R.id.title_nianji).isSelected());
        assertEquals("二年级下册", text(R.id.title_nianji));
        assertEquals(3, lessons(0).getAdapter().getItemCount());
        assertEquals("雨", cell(0, 0, 0, R.id.tv_text).getText().toString());
        clickTab(screen, 1);
        assertEquals("你", cell(1, 0, 0, R.id.tv_text).getText().toString());
    }

    @Test
    public void eyeTogglesPinyinInBothTabs() {
        openFromReader(0);
        screen.findViewById(R.id.iv_hidden).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_show).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.iv_hidden).getVisibility());
        // Hidden pinyin shows as "?" while the character itself stays.
        assertEquals(List.of("?", "天"), List.of(cell(0, 0, 0, R.id.tv_pinyin).getText().toString(), cell(0, 0, 0, R.id.tv_text).getText().toString()));
        clickTab(screen, 1);
        assertEquals("?", cell(1, 0, 0, R.id.tv_pinyin).getText().toString());
        screen.findViewById(R.id.iv_show).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_hidden).getVisibility());
        assertEquals("tián", cell(1, 0, 0, R.id.tv_pinyin).getText().toString());
        // The first tab's pinyin is restored too, although that tab is not the one shown.
        assertEquals("tiān", cell(0, 0, 0, R.id.tv_pinyin).getText().toString());
    }

    @Test
    public void pickerAndEyeReachTheShownListsAfterRecreation() {
        openFromReader(0);
        // recreate() builds a new activity, so screen must be replaced; cell() then reads the new
        // activity's fragments, so the later taps have to reach those lists for the asserts to
        // pass.
        screen = controller.recreate().get();
        advance(0);
        screen.findViewById(R.id.iv_hidden).performClick();
        assertEquals("?", cell(0, 0, 0, R.id.tv_pinyin).getText().toString());
        screen.findViewById(R.id.title_nianji).performClick();
        tapPickerRow(ShadowDialog.getLatestDialog(), 4);
        // No advance(0) is needed after the tap, because cell() calls advance(0) itself before
        // reading.
        assertEquals("雨", cell(0, 0, 0, R.id.tv_text).getText().toString());
    }
}
