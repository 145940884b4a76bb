/*
 * Drives MainActivity under Robolectric and checks tap counting, stored counts, image and sound
 * cycling, background cycling and when the interstitial ad appears. Each test builds a fresh
 * activity through setup(); helpers click the pew view and read back the resource a Drawable was
 * created from. Whether an interstitial was shown is read from the log InterstitialAd.show writes.
 */
package venkat.fightme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void decodeSounds() {
        // The host's part, as a device's decoders: every clip can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * setup() takes the activity through create, start and resume, so its views and fields are
     * ready for clicks.
     */
    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void tap(MainActivity activity, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(R.id.pew).performClick();
        }
    }

    /**
     * Robolectric records the resource id a Drawable was loaded from, which lets the tests compare
     * images by resource.
     */
    private static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void startShowsTheStoredCount() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity first = controller.get();
        assertEquals("0", ((TextView) first.findViewById(R.id.save)).getText().toString());
        tap(first, 3);
        // recreate() destroys the first instance and builds a new one, so the "3" can only come
        // from the stored count read at start.
        assertEquals("3", ((TextView) controller.recreate().get().findViewById(R.id.save)).getText().toString());
        // The destroyed instance's mp12 must have been released, leaving it in END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first.mp12).getState());
    }

    @Test
    public void tapCountsStoresAndCyclesImageAndSound() {
        MainActivity activity = launch();
        tap(activity, 1);
        assertEquals("1", activity.display.getText().toString());
        // The count is kept as text in the "count" preferences under the null key.
        assertEquals("1", RuntimeEnvironment.getApplication()
                .getSharedPreferences("count", Context.MODE_PRIVATE).getString(null, null));
        assertEquals(R.drawable.p2, resId(activity.button.getDrawable()));
        assertTrue(activity.mp2.isPlaying());
        // Twelve taps in all bring the image back to p1 and play mp1.
        tap(activity, 11);
        assertEquals(R.drawable.p1, resId(activity.button.getDrawable()));
        assertTrue(activity.mp1.isPlaying());
    }

    @Test
    public void changeCyclesTheBackground() {
        MainActivity activity = launch();
        ArrayList<View> found = new ArrayList<>();
        activity.rl.findViewsWithText(found, "Change", View.FIND_VIEWS_WITH_TEXT);
        Button change = (Button) found.get(0);
        // Clicks step through pie1, pie and pie2, so the fourth click returns to pie1.
        int[] expected = {R.drawable.pie1, R.drawable.pie, R.drawable.pie2, R.drawable.pie1};
        for (int background : expected) {
            change.performClick();
            assertEquals(background, resId(activity.rl.getBackground()));
        }
    }

    @Test
    public void everyHundredFiftiethTapShowsAnInterstitial() {
        MainActivity activity = launch();
        tap(activity, 149);
        // InterstitialAd.loadAd posts its load to the main looper; idling runs it so the ad counts
        // as loaded.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(interstitialShown());
        tap(activity, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(interstitialShown());
    }

    private static boolean interstitialShown() {
        return !ShadowLog.getLogsForTag("InterstitialAd").isEmpty();
    }
}
