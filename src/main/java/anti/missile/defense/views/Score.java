/*
 * Shows the high-score screen. Five stored scores are read once from the private "prefs"
 * preferences and drawn centred at fixed fractions of the view height over random explosions. A
 * blinking notice appears while the static newHighScore flag is set. A press-down the overlay
 * ignores, or the up-dpad key, asks MIntercept to start a game, and menu toggles the overlay.
 */
package anti.missile.defense.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import anti.missile.Element;
import anti.missile.defense.Explosions;
import anti.missile.defense.Game;
import anti.missile.defense.MIntercept;
import anti.missile.defense.Overlay;
import anti.missile.defense.R;

public class Score extends Scene {

    /**
     * Static, so one value is shared by every Score instance and can be set from outside; draw
     * only reads it and nothing here clears it.
     */
    public static boolean newHighScore = false;
    MIntercept mintercept;
    Demo demo;

    public Score(MIntercept mintercept) {
        super(mintercept);
        this.mintercept = mintercept;
        demo = new Demo(mintercept, this);
        draw(demo);
        setOverlay(new Overlay(mintercept, this));
    }

    /**
     * Does nothing: the scores are copied only when Demo is built, so this screen keeps the values
     * it had at construction.
     */
    public void reset() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // The overlay is deactivated first so it is not left active when the game starts.
            overlay.deactivate();
            mintercept.startGame();
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            toggleOverlay();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = true;
        // The overlay gets first refusal; only a press-down it does not consume starts a game.
        if (overlay.onTouchEvent(event)) return true;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mintercept.startGame();
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * Holds the screen's animated content: tick advances the background explosions and draw paints
     * the text from cached sizes, paints and blink state.
     */
    private class Demo extends Element {
        int fontDP;
        int oneDP;
        int twoDP;
        Rect location = new Rect();
        View view;
        SharedPreferences prefs;
        boolean incrementAlpha;
        /**
         * displayNewHighScore is the current blink phase; measureTime true means the next draw
         * opens a new timing window stamped into initialTime.
         */
        boolean displayNewHighScore;
        boolean measureTime;
        long initialTime;

        Paint textPaint;
        Paint alphaPaint;

        Explosions explosions;
        BitmapDrawable highScore;
        BitmapDrawable hs;
        int alpha;
        int high1;
        int high2;
        int high3;
        int high4;
        int high5;

        public Demo(Context context, View view) {
            // These dimensions are already converted to pixels, so text size follows screen
            // density.
            fontDP = Score.this.getResources().getDimensionPixelSize(R.dimen.fontdp);
            oneDP = Score.this.getResources().getDimensionPixelSize(R.dimen.onedp);
            twoDP = Score.this.getResources().getDimensionPixelSize(R.dimen.twodp);
            this.view = view;
            // The five scores below are int copies, so later writes to these preferences show only
            // in a newly built Demo.
            prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
            incrementAlpha = false;
            displayNewHighScore = true;
            measureTime = true;

            Resources res = Score.this.getResources();

            textPaint = new Paint();
            textPaint.setShadowLayer(3f, 0f, 0f, res.getColor(R.color.lightblue));
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(fontDP);
            textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "AGENCYR.TTF"));
            textPaint.setAntiAlias(true);
            textPaint.setTextAlign(Paint.Align.CENTER);

            // Draws over textPaint's text with a transparent colour, a slightly smaller size and a
            // lighter shadow.
            alphaPaint = new Paint();
            alphaPaint.setShadowLayer(1f, 0f, 0f, res.getColor(R.color.lightblue));
            alphaPaint.setColor(Color.TRANSPARENT);
            alphaPaint.setTextSize(fontDP - oneDP);
            alphaPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "AGENCYR.TTF"));
            alphaPaint.setAntiAlias(true);
            alphaPaint.setTextAlign(Paint.Align.CENTER);

            explosions = new Explosions(35, 35);
            highScore = (BitmapDrawable)context.getResources().getDrawable(R.drawable.highscore);
            hs = (BitmapDrawable) context.getResources().getDrawable(R.drawable.hs);

            alpha = 255;
            // Missing keys fall back to 0, so with nothing stored all five rows show 0.
            high1 = prefs.getInt("high1", 0);
            high2 = prefs.getInt("high2", 0);
            high3 = prefs.getInt("high3", 0);
            high4 = prefs.getInt("high4", 0);
            high5 = prefs.getInt("high5", 0);
        }

        public boolean tick() {
            // nextInt(35) yields 0 to 34, so about one tick in 35 restarts the explosions at a
            // random point in the view; the view needs a nonzero size, since nextInt rejects a
            // zero bound.
            if (Game.randomGenerator.nextInt(35) == 1) {
                explosions.reset(Game.randomGenerator.nextInt(view.getWidth()),
                        Game.randomGenerator.nextInt(view.getHeight()));
            }

            explosions.tick();
            return true;
        }

        public void draw(Canvas c, Element.Layer layer) {
            // Each string is drawn twice at the same point, once per paint; half the width is the
            // centre because both paints align to CENTER.
            c.drawText("High Scores", Score.this.getWidth() / 2, (int)(Score.this.getHeight() * 0.15), textPaint);
            c.drawText("High Scores", Score.this.getWidth() / 2, (int)(Score.this.getHeight() * 0.15), alphaPaint);

            if (newHighScore) {
                // blink the notice every half second
                if (measureTime){
                    initialTime = System.currentTimeMillis();
                    measureTime = false;
                }
                // The first draw with the flag set stamps the time; the first draw more than 500
                // ms later flips the phase and re-arms, so at 16 ms per frame the notice toggles
                // on the frame at about 512 ms.
                if ((System.currentTimeMillis() - initialTime) > 500) {
                    displayNewHighScore = !displayNewHighScore;
                    measureTime = true;
                }
                if (displayNewHighScore) {
                    c.drawText("New High Score", Score.this.getWidth() / 2, (int)(Score.this.getHeight() * 0.225), textPaint);
                    c.drawText("New High Score", Score.this.getWidth() / 2, (int)(Score.this.getHeight() * 0.225), alphaPaint);
                }
            }

            // Shrinks the overlay paint for the rank rows; the last line restores fontDP minus
            // oneDP so the title keeps its size on the next frame.
            alphaPaint.setTextSize(fontDP - twoDP);
            // Each rank label sits 0.125 of the height below the previous one and its score 0.05
            // below the label; on an 800-pixel view Rank 1 is at y 240 and its score at 280.
            c.drawText("Rank 1", Score.this.getWidth() / 2, (int)(Score.this.getHeight() * 0.3), textPaint);
            c.drawText("Rank 1", Score.this.getWidth() / 2, (int)(Score.this.getHeight() * 0.3), alphaPaint);
            c.drawText(high1 + "", Score.this.getWidth() / 2, (int)(Score.this.getHeight() * 0.35), textPaint);
            c.drawText(high1 + "", Score.this.getWidth() / 2, (int)(Score.this.getHeight() * 0.35), alphaPaint);

            c.drawText("Rank 2", Score.this.getWidth() / 2, (int)(Score.this.getHeight() * 0.425), textPaint);
            c.drawText("Rank 2", Score.this.getWidth() / 2, (int)(Score.this.getHeight() * 0.425), alphaPaint);
            c.drawText(high2 + "", Score.this.getWidth() / 2, (int)(Score.this.getHeight() * 0.475), textPaint);
            c.drawText(high2 + "", Score.this.getWidth() / 2, (int)(Score.this.getHeight() * 0.475), alphaPaint);

            c.drawText("Rank 3", Score.this.getWidth() / 2, (int)(Score.this.getHeight() * 0.55), textPaint);
            c.drawText("Rank 3", Score.this.getWidth() / 2, (int)(Score.this.getHeight() * 0.55), alphaPaint);
            c.drawText(high3 + "", Score.this.getWidth() / 2, (int)(Score.this.getHeight() * 0.6), textPaint);
            c.drawText(high3 + "", Score.this.getWidth() / 2, (int)(Score.this.getHeight() * 0.6), alphaPaint);

            c.drawText("Rank 4", Score.this.getWidth() / 2, (int)(Score.this.getHeight() * 0.675), textPaint);
            c.drawText("Rank 4", Score.this.getWidth() / 2, (int)(Score.this.getHeight() * 0.675), alphaPaint);
            c.drawText(high4 + "", Score.this.getWidth() / 2, (int)(Score.this.getHeight() * 0.725), textPaint);
            c.drawText(high4 + "", Score.this.getWidth() / 2, (int)(Score.this.getHeight() * 0.725), alphaPaint);

            c.drawText("Rank 5", Score.this.getWidth() / 2, (int)(Score.this.getHeight() * 0.8), textPaint);
            c.drawText("Rank 5", Score.this.getWidth() / 2, (int)(Score.this.getHeight() * 0.8), alphaPaint);
            c.drawText(high5 + "", Score.this.getWidth() / 2, (int)(Score.this.getHeight() * 0.85), textPaint);
            c.drawText(high5 + "", Score.this.getWidth() / 2, (int)(Score.this.getHeight() * 0.85), alphaPaint);

            alphaPaint.setTextSize(fontDP - oneDP);
        }
    }
}
