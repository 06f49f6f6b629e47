/*
 * Runs a real MIntercept under Robolectric and plays a game through it. Each test starts from the
 * title with a tap, then draws frames, taps or calls the game directly. It checks score, level,
 * stored high scores, vibration and the sounds the pool's shadow recorded. Random is seeded with 7
 * before the activity is built, so the opponent's waves repeat from run to run.
 */
package anti.missile.defense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Random;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import anti.missile.defense.views.Score;

/** Play on the Level, started from the Title as a player starts it. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    MIntercept activity;
    Game game;
    Canvas canvas;

    @Before
    public void startAGame() {
        Game.randomGenerator = new Random(7);
        activity = Robolectric.buildActivity(MIntercept.class).setup().get();
        tap(10, 10);
        game = activity.level.getGame();
        canvas = new Canvas(Bitmap.createBitmap(activity.getWidth(), activity.getHeight(), Bitmap.Config.ARGB_8888));
    }

    void tap(float x, float y) {
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper runs any work the taps posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws frames until the condition holds, at most limit of them; false if it never did. */
    boolean framesUntil(java.util.function.BooleanSupplier condition, int limit) {
        // Each draw runs Scene.onDraw, which ticks the game once.
        for (int n = 0; n < limit && !condition.getAsBoolean(); n++) activity.view.draw(canvas);
        return condition.getAsBoolean();
    }

    ShadowSoundPool sounds() {
        // Reads the private pool out of Sounds, so its shadow can tell which resources played.
        return shadowOf((SoundPool) ReflectionHelpers.getField(activity.sounds, "pool"));
    }

    @Test
    public void aBlastOnAFallingMissilesPathBlowsItUpForPoints() {
        // A wave starts with 5 missiles, so a count below 5 means one has launched.
        assertTrue(framesUntil(() -> game.missiles.getValue() < 5, 10));
        int y = game.missiles.getTotalHeight() + 60;
        // Blasts 80 pixels apart with a full radius of 45 overlap, so the row has no gap a falling
        // missile could pass through.
        for (int x = 40; x < activity.getWidth() + 40; x += 80) tap(x, y);
        assertTrue(framesUntil(() -> game.getScore().getValue() > 0, 60));
        // One missile at level 1 is worth 10 points.
        assertEquals(10, game.getScore().getValue());
        assertTrue(sounds().wasResourcePlayed(R.raw.missile_destroyed));
    }

    @Test
    public void aSpentWaveRaisesTheLevel() {
        assertTrue(framesUntil(() -> game.level.getValue() == 2, 2000));
        assertEquals(7, game.missiles.getValue());
    }

    @Test
    public void whenEveryCityFallsTheScoreIsStoredInItsRank() {
        SharedPreferences prefs = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        prefs.edit().putInt("high1", 50).putInt("high2", 40).putInt("high3", 30).putInt("high4", 20).putInt("high5", 10).commit();
        game.award(25);
        // Cities are centred on the first, third and fifth sixths of the width, and y at the
        // bottom edge lies on the ground.
        for (int n = 0; n < 3; n++) game.getPlayer().struckCity(activity.getWidth() * (2 * n + 1) / 6, activity.getHeight());
        // One frame lets Game.tick see every city gone, store 25 between 30 and 20, and end the
        // game.
        activity.view.draw(canvas);
        assertTrue(activity.view instanceof Score);
        assertTrue(Score.newHighScore);
        int[] expected = {50, 40, 30, 25, 20};
        for (int rank = 1; rank <= 5; rank++) assertEquals(expected[rank - 1], prefs.getInt("high" + rank, 0));
    }

    @Test
    public void aMissileOnTheGroundCostsThreePointsALevel() {
        game.level.reset(2);
        assertTrue(framesUntil(() -> game.getScore().getValue() != 0, 1000));
        // With no blast tapped, the first change to the score is a missile reaching the ground: -3
        // times level 2.
        assertEquals(-6, game.getScore().getValue());
    }

    @Test
    public void aStruckCityFallsWithAVibrationAndIsNotStruckAgain() {
        float middle = activity.getWidth() / 2, ground = activity.getHeight();
        assertNotNull(game.getPlayer().struckCity(middle, ground));
        assertTrue(shadowOf((android.os.Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // The city is now dead, so the same spot strikes nothing.
        assertNull(game.getPlayer().struckCity(middle, ground));
    }

    @Test
    public void aTapWhileEveryBlastIsGoingIsRefused() {
        // No frame is drawn between taps, so none of the five blasts can end.
        for (int n = 0; n < 5; n++) tap(50 + 40 * n, 200);
        assertFalse(sounds().wasResourcePlayed(R.raw.player_error));
        tap(100, 300);
        assertTrue(sounds().wasResourcePlayed(R.raw.player_error));
    }
}
