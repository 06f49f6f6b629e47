/*
 * Base View for every screen. Elements are added in order, and each frame they are all ticked
 * unless the overlay is showing. They are then drawn once per layer, so earlier layers lie beneath
 * later ones and the overlay goes on top. setOverlay must be called before the first onDraw.
 */
package anti.missile.defense.views;

import java.util.ArrayList;

import android.graphics.Canvas;
import android.view.View;

import anti.missile.Element;
import anti.missile.defense.MIntercept;
import anti.missile.defense.Overlay;

/**
 * The View that every scene is. Each frame ticks its elements, unless the overlay shows, then draws
 * them layer by layer in Element.Layer order, the overlay last.
 */
public abstract class Scene extends View {
    protected Overlay overlay;
    private ArrayList<Element> elements = new ArrayList<Element>();

    public Scene(MIntercept mintercept) {
        super(mintercept);
        // Focus in touch mode lets key presses reach the scene after a tap.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public abstract void reset();

    /**
     * Adds an element to the list that is ticked and drawn each frame; nothing is drawn here.
     */
    public void draw(Element element) {
        elements.add(element);
    }

    public void setOverlay(Overlay overlay) {
        this.overlay = overlay;
    }

    public void toggleOverlay() {
        overlay.toggle();
    }

    @Override
    protected void onDraw(Canvas c) {
        // The overlay's tick is true while it shows: the scene under it stands still.
        if (!overlay.tick()) {
            for (Element e : elements) e.tick();
        }
        for (Element.Layer layer : Element.Layer.values()) {
            for (Element e : elements) e.draw(c, layer);
        }
        overlay.draw(c, Element.Layer.CHROME);
    }
}
