/*
 * Abstract base for objects that update through tick and paint onto a Canvas for a given Layer.
 */
package anti.missile;

import android.graphics.Canvas;

public abstract class  Element
{
    public abstract boolean tick( );
    public abstract void    draw( Canvas c, Layer l );

    public enum Layer
    {
        BACKGROUND,
        CITIES,
        TRAILS,
        EXPLOSIONS,
        MISSILES,
        CHROME
    }
}
