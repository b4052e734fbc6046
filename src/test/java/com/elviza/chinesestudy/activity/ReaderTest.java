package com.elviza.chinesestudy.activity;

import static org.junit.Assert.assertEquals;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elviza.chinesestudy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest extends AppTestSupport {
    static final String BASE = "http://course.example/pupil/one_1/";

    @Test
    public void readsAVolumePageByPageWithItsClipsAndBoxes() throws Exception {
        YuWenDetailActivity reader = open(YuWenDetailActivity.class, 0);
        waitFor(() -> pageShown(reader.fragmentList.get(0)));
        assertEquals(13, reader.fragmentList.size());
        RelativeLayout boxes = page(reader.fragmentList.get(0)).findViewById(R.id.rl_box);
        assertEquals(2, boxes.getChildCount());
        RelativeLayout.LayoutParams box = (RelativeLayout.LayoutParams) boxes.getChildAt(1).getLayoutParams();
        assertEquals(Arrays.asList(20, 190, 280, 90), Arrays.asList(box.leftMargin, box.topMargin, box.width, box.height));
        assertEquals(Arrays.asList(clip(BASE + "1_1.mp3")), played);
        advance(CLIP_MS);
        assertEquals(Arrays.asList(clip(BASE + "1_1.mp3"), clip(BASE + "1_2.mp3")), played);
        advance(CLIP_MS);
        assertEquals(1, reader.mViewPager.getCurrentItem());
        assertEquals("2/13", ((TextView) reader.findViewById(R.id.tv_page_num)).getText().toString());
        waitFor(() -> pageShown(reader.fragmentList.get(1)));
        assertEquals(clip(BASE + "2_1.mp3"), played.get(2));
    }
}
