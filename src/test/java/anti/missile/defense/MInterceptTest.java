/*
 * Launches MIntercept under Robolectric and drives it as Android would, through dispatched touches
 * and keys, drawn frames and main-looper time. It checks which scene shows and has focus, where
 * the banner sits, which sounds and settings are in force, how the overlay halts play, and when
 * the interstitial is loaded, shown and replaced.
 */
package anti.missile.defense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.google.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import anti.missile.defense.views.Score;

/** The app as Android starts it: MIntercept launched, driven by touches, keys and frames. */
@RunWith(RobolectricTestRunner.class)
public class MInterceptTest {
    MIntercept activity;
    Canvas canvas;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MIntercept.class).setup().get();
        // Lets work posted on the main looper during start-up run, such as the ads' loads.
        shadowOf(Looper.getMainLooper()).idle();
        canvas = new Canvas(Bitmap.createBitmap(activity.getWidth(), activity.getHeight(), Bitmap.Config.ARGB_8888));
    }

    void frames(int count) {
        for (int n = 0; n < count; n++) activity.view.draw(canvas);
    }

    void tap(float x, float y) {
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    void key(int keyCode) {
        // Both down and up are sent, as a real key press produces them.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    ShadowSoundPool sounds() {
        return shadowOf((SoundPool) ReflectionHelpers.getField(activity.sounds, "pool"));
    }

    @Test
    public void startShowsTheTitleWithABannerAtTheBottom() {
        assertSame(activity.title, activity.view);
        assertTrue(activity.view.hasFocus());
        assertEquals(Gravity.BOTTOM, activity.adView.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
        assertTrue(activity.adView.isAttachedToWindow());
        // Each sound is played through Sounds, which finds the pool's id from the load, and must
        // show up in the shadow under its own resource.
        int[] loaded = {R.raw.blip, R.raw.city_destroyed, R.raw.missile_destroyed, R.raw.missile_launch, R.raw.player_error, R.raw.player_launch};
        for (int sound : loaded) {
            activity.sounds.play(sound);
            assertTrue(sounds().wasResourcePlayed(sound));
        }
    }

    @Test
    public void aTapOrUpOnTheTitleStartsAGameWithATopBanner() {
        tap(10, 10);
        assertSame(activity.level, activity.view);
        assertTrue(sounds().wasResourcePlayed(R.raw.blip));
        assertEquals(Gravity.TOP, activity.adView.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);

        // Back from a game shows the title, and Up there starts a game again.
        key(KeyEvent.KEYCODE_BACK);
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertSame(activity.level, activity.view);
    }

    @Test
    public void backFromAGameOrTheScoreShowsTheTitleAndBackThereEnds() {
        tap(10, 10);
        key(KeyEvent.KEYCODE_BACK);
        assertSame(activity.title, activity.view);
        // Ending the game shows the score scene, and Back from it goes to the title without
        // finishing the activity.
        activity.endGame();
        key(KeyEvent.KEYCODE_BACK);
        assertSame(activity.title, activity.view);
        assertFalse(activity.isFinishing());
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTapOnTheScoreSceneStartsANewGame() {
        tap(10, 10);
        activity.level.getGame().award(40);
        activity.endGame();
        // Runs the work that ending the game posted before the score scene is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.view instanceof Score);
        tap(10, 10);
        assertSame(activity.level, activity.view);
        // A new game starts its score at 0, not at the 40 awarded before.
        assertEquals(0, activity.level.getGame().getScore().getValue());
    }

    @Test
    public void theOverlayStillsTheGameAndFlipsSound() {
        tap(10, 10);
        // Up during a game shows the overlay; the 20 frames that follow launch nothing, so the
        // wave still holds 5.
        key(KeyEvent.KEYCODE_DPAD_UP);
        frames(20);
        assertEquals(5, activity.level.getGame().getMissiles().getValue());

        // Button 1 is centred at a third of the width and half the height, and button 2 at two
        // thirds of the width.
        int soundX = activity.view.getWidth() / 3, y = activity.view.getHeight() / 2;
        tap(soundX, y);
        assertFalse(activity.sounds.get());
        key(KeyEvent.KEYCODE_DPAD_UP);
        sounds().clearPlayed();
        tap(100, 200);
        // With sound off, a game tap launches in silence.
        assertFalse(sounds().wasResourcePlayed(R.raw.player_launch));

        key(KeyEvent.KEYCODE_DPAD_UP);
        tap(soundX, y);
        // Sound is back on and vibration is off, so a struck city then leaves the vibrator still.
        tap(2 * soundX, y);
        assertTrue(activity.sounds.get());
        assertFalse(activity.vibrator.get());
        activity.level.getGame().getPlayer().struckCity(activity.getWidth() / 2, activity.getHeight());
        assertFalse(shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        key(KeyEvent.KEYCODE_DPAD_UP);
        frames(20);
        // With the overlay hidden again the game moves, and within 20 frames a missile launches.
        assertEquals(4, activity.level.getGame().getMissiles().getValue());
    }

    @Test
    public void aTopBannerMovesTheReadOutsDownUntilTheGameEndsAndAnInterstitialFollows() {
        // After 2500 ms of looper time the first interstitial is loaded.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        InterstitialAd loaded = activity.interstitial;
        assertTrue(loaded.isReady());
        Readout missiles = activity.level.getGame().getMissiles();
        int atTop = missiles.getTotalHeight();
        tap(10, 10);
        // Starting a game puts the banner at the top and moves the read-outs down by 9% of the
        // screen height, which is 72 pixels on an 800-pixel screen.
        assertEquals(atTop + (int) (activity.getHeight() * 0.09), missiles.getTotalHeight());

        activity.endGame();
        // Ending the game puts the read-outs back at the top.
        assertEquals(atTop, missiles.getTotalHeight());
        ShadowLooper.idleMainLooper(2400, TimeUnit.MILLISECONDS);
        assertTrue(loaded.isReady());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The interstitial is shown 2500 ms after the game ends, which leaves it unready, and a
        // fresh one takes its place.
        assertFalse(loaded.isReady());
        assertNotSame(loaded, activity.interstitial);
    }
}
