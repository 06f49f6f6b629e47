/*
 * Serves as the playing scene: the constructor builds a Game bound to this view, passes it to draw
 * and installs an Overlay. Touches reach the overlay first, and only a press-down it ignores
 * becomes a player tap. The up-dpad or menu key toggles the overlay instead of reaching the base
 * key handler.
 */
package anti.missile.defense.views;

import android.view.KeyEvent;
import android.view.MotionEvent;

import anti.missile.defense.Game;
import anti.missile.defense.MIntercept;
import anti.missile.defense.Overlay;

public class Level extends Scene {
    private Game game;

    public Level(MIntercept mintercept) {
        super(mintercept);
        game = new Game(mintercept, this);
        draw(game);
        setOverlay(new Overlay(mintercept, this));
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = true;
        // Moves and releases return false, so Android treats them as not consumed.
        if (overlay.onTouchEvent(event)) return true;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            game.getPlayer().tap(event.getX(), event.getY());
        } else ret = false;
        return ret;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_MENU)) {
            toggleOverlay();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public Game getGame() {
        return game;
    }

    public void reset() {
        game.reset();
    }
}
