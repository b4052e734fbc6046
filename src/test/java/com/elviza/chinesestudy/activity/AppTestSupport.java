/*
 * Base for the Robolectric tests of the app. Before each test it starts a content server that
 * answers the app's HTTP through the proxy properties. It makes the shadow media player accept any
 * source as a one-second clip, recording every source in played. It also runs SplashActivity so
 * the lock rules are on. Helpers drive the main looper, press dialog buttons and tabs, open
 * screens with a from extra and fire the reward callback directly.
 */
package com.elviza.chinesestudy.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.dqh.basemoudle.adutil.manager.RwardManager;
import com.dqh.basemoudle.adutil.manager.listener.OnADRewardListener;
import com.dqh.basemoudle.util.MediaPlayerUtil;
import com.elviza.chinesestudy.R;
import com.flyco.tablayout.SegmentTabLayout;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

/**
 * The host around the app: the content server behind the HTTP proxy settings, a device player
 * that knows every clip (one second long), and the launcher run first as on the device.
 */
public abstract class AppTestSupport {
    /**
     * Length given to every clip, so advancing the looper by this much finishes exactly one clip.
     */
    protected static final long CLIP_MS = 1000;
    /**
     * Sources in the order the player asked for their info; tests compare entries with clip(url).
     */
    protected final List<DataSource> played = new ArrayList<>();
    ContentServer server;

    @Before
    public void startHost() throws Exception {
        // Files under stubs/content serve as the remote content.
        server = new ContentServer(Paths.get("stubs/content"));
        // The proxy properties send the app's HTTP loads to the local server, whatever host the
        // URL names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo((int) CLIP_MS, 0);
        });
        // Running the launcher sets isApplyQuanXian to true, so the screens of every test apply
        // the locks.
        Robolectric.buildActivity(SplashActivity.class).setup();
    }

    @After
    public void stopHost() {
        // MediaPlayerUtil is a static singleton shared by all tests, so any player a test left
        // behind is released here.
        MediaPlayerUtil.getMediaPlayer().stopPlay();
        // Glide also keeps static state that would leak into the next test.
        Glide.tearDown();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about ten seconds, running queued main-thread work each round
        // while background loads finish.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checked once more after the last round, so a condition met on the final idle still
        // passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    protected static void advance(long ms) {
        // Moves the paused main looper's clock forward and runs every task due in that span, so
        // clip completions fire without real waiting; 0 runs only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Presses a button of the latest alert dialog. */
    protected static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Runs what the click posted.
        advance(0);
    }

    /** Taps a segment tab where its listener sits, on the tab's root two parents above the title. */
    protected static void clickTab(android.app.Activity activity, int index) {
        SegmentTabLayout tabs = activity.findViewById(R.id.mTabLayout);
        ((View) tabs.getTitleView(index).getParent().getParent()).performClick();
        advance(0);
    }

    protected static <T extends android.app.Activity> T open(Class<T> activity, int from) {
        // The tests pass the volume index as from, 0 being the first volume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activity).putExtra("from", from);
        // setup() takes the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    protected static boolean pageShown(Fragment fragment) {
        // A page counts as shown once its iv_img holds a drawable, that is, once the page image
        // has loaded.
        return fragment.getView() != null && ((ImageView) fragment.getView().findViewById(R.id.iv_img)).getDrawable() != null;
    }

    protected static DataSource clip(String url) {
        // Same form that the media info provider records, so equality with entries of played
        // holds.
        return DataSource.toDataSource(url);
    }

    /** Completes the rewarded ad that the app last asked for, as the ad network would. */
    protected static void completeRewardedAd() throws Exception {
        // Reads the static listener field by reflection, so a reward request must already have set
        // it, or the call on it throws NullPointerException.
        Field listener = RwardManager.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((OnADRewardListener) listener.get(null)).onAdReward();
    }
}
