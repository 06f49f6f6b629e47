/*
 * Draws a dimmed panel with a sound button and a vibrate button over a scene, and while active it
 * takes every touch, so the scene beneath gets none. A press on a button flips the setting held by
 * the activity, and the button's art shows that setting's current state. Scene also reads its
 * tick, which is true while active and halts the scene's own ticks.
 */
package anti.missile.defense;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import anti.missile.Element;
import anti.missile.defense.views.Scene;

/**
 * The panel that Up or Menu toggles over a scene. While it shows it takes every touch; its sound
 * and vibrate buttons flip the two settings and show their state.
 */
public class Overlay extends Element {
	private MIntercept mintercept;
	private Scene scene;
	private boolean active = false;
	private Bitmap soundOn, soundOff, vibrateOn, vibrateOff;
	private Paint wordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Overlay(MIntercept mintercept, Scene scene) {
		this.mintercept = mintercept;
		this.scene = scene;
		soundOn = BitmapFactory.decodeResource(scene.getResources(), R.drawable.sound_on);
		soundOff = BitmapFactory.decodeResource(scene.getResources(), R.drawable.sound_off);
		vibrateOn = BitmapFactory.decodeResource(scene.getResources(), R.drawable.vibrate_on);
		vibrateOff = BitmapFactory.decodeResource(scene.getResources(), R.drawable.vibrate_off);
		wordPaint.setColor(Color.WHITE);
		// Labels are half the text size of the read-outs.
		wordPaint.setTextSize(scene.getResources().getDimensionPixelSize(R.dimen.fontdp) / 2);
		wordPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void toggle() {
		active = !active;
	}

	public void deactivate() {
		active = false;
	}

	/**
	 * True while the overlay shows, so the scene leaves the touch alone. A press on a button flips
	 * its setting.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (active && event.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX(), y = (int) event.getY();
			// Rect.contains counts the left and top edges but not the right and bottom.
			if (button(1).contains(x, y)) {
				mintercept.sounds.toggle();
			} else if (button(2).contains(x, y)) {
				mintercept.vibrator.toggle();
			}
		}
		return active;
	}

	/** The n-th button, centred at n thirds of the scene's width and half its height. */
	private Rect button(int n) {
		// Both buttons take their size from the sound-on art. With a scene 480 by 800 and art 64
		// wide, button 1 is Rect(128, 368, 192, 432).
		int size = soundOn.getWidth();
		int left = scene.getWidth() * n / 3 - size / 2;
		int top = scene.getHeight() / 2 - size / 2;
		return new Rect(left, top, left + size, top + size);
	}

	/** True while the overlay shows: the scene under it stands still. */
	@Override
	public boolean tick() {
		return active;
	}

	@Override
	public void draw(Canvas c, Layer layer) {
		if (active && layer == Layer.CHROME) {
			// Dims the whole scene with black at alpha 160 before the buttons are drawn.
			c.drawARGB(160, 0, 0, 0);
			drawButton(c, button(1), mintercept.sounds.get() ? soundOn : soundOff, "Sound");
			drawButton(c, button(2), mintercept.vibrator.get() ? vibrateOn : vibrateOff, "Vibrate");
		}
	}

	private void drawButton(Canvas c, Rect place, Bitmap art, String word) {
		c.drawBitmap(art, null, place, null);
		// The label's baseline sits on the button's centre line, so the word rests in the button's
		// upper half.
		c.drawText(word, place.centerX(), place.centerY(), wordPaint);
	}
}
