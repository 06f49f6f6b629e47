/*
 * Shows the logo on the background layer and starts a game on a tap or the Up key, once the
 * overlay has had its chance at the touch. Menu shows or hides the overlay, and other keys go to
 * View's own handling.
 */
package anti.missile.defense.views;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

import anti.missile.Element;
import anti.missile.defense.MIntercept;
import anti.missile.defense.Overlay;
import anti.missile.defense.R;

/**
 * Scene that shows the title art. A tap or the Up key starts a game; Menu toggles the overlay.
 */
public class Title extends Scene {
    MIntercept mintercept;

    public Title(MIntercept mintercept) {
        super(mintercept);
        this.mintercept = mintercept;
        draw(new Art());
        setOverlay(new Overlay(mintercept, this));
    }

    public void reset() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // Hidden first, so the overlay is not still up when the title returns.
            overlay.deactivate();
            mintercept.startGame();
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            toggleOverlay();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (overlay.onTouchEvent(event)) return true;
        // Only the press starts a game; other actions are passed on.
        if (event.getAction() != MotionEvent.ACTION_DOWN) return false;
        mintercept.startGame();
        return true;
    }

    private class Art extends Element {
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.logo);

        public boolean tick() {
            return true;
        }

        public void draw(Canvas c, Layer layer) {
            if (layer == Layer.BACKGROUND) {
                // Centred across, with its top a third of the spare height down: a 300-wide logo
                // on a 480-wide screen sits at x 90.
                c.drawBitmap(logo, (getWidth() - logo.getWidth()) / 2, (getHeight() - logo.getHeight()) / 3, null);
            }
        }
    }
}
