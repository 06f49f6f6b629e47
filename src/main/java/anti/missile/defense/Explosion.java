/*
 * Models one blast that is started at a point, ticked once a frame and drawn as a circle. A start
 * is refused while the blast is still going, and each tick advances its frame until 30 ticks end
 * it. Its radius grows over the first 15 frames to BASE_RADIUS plus size, and contains tests a
 * point against the radius at the current frame.
 */
package anti.missile.defense;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import anti.missile.Element;

/*
 * One blast: it grows to its full radius, then fades, and is drawn only on its own layer.
 */
public class Explosion extends Element
{
    // Ticks that a blast lasts; it grows over the first half and fades over the second.
    private static final int DURATION = 30;
    // Radius that every blast has beside its size, so a blast of size 0 still shows.
    private static final int BASE_RADIUS = 20;

    private Paint   paint;
    private Layer   layer;
    private int     size;
    private int     frame;
    private boolean going;
    private float   x, y;

    /*
     * S T R U C T O R S
     */

    public Explosion( int size, Layer layer )
    {
        this.size  = size;
        this.layer = layer;
        going      = false;
        paint      = new Paint( Paint.ANTI_ALIAS_FLAG );
    }

    // The game's blasts are drawn as any other.
    public Explosion( Game game, int size, Layer layer )
    {
        this( size, layer );
    }

    /*
     * P U B L I C   I N T E R F A C E
     */

    /** Starts the blast at x, y; false while it is still going, and then it stays where it is. */
    public boolean reset( float x, float y )
    {
        if ( going )
            return( false );

        this.x = x;
        this.y = y;
        frame  = 0;
        going  = true;
        return( true );
    }

    /** Whether x, y lies inside the blast as it is now. */
    public boolean contains( float x, float y )
    {
        float r = radius();
        return( going && (x - this.x) * (x - this.x) + (y - this.y) * (y - this.y) <= r * r );
    }

    public boolean tick()
    {
        if ( going && ++frame >= DURATION )
            going = false;

        return( going );
    }

    public void draw( Canvas c, Layer l )
    {
        if ( going && l == layer )
        {
            // At frame 0 this is 510, clamped to 255. It stays full up to frame 15 and falls to 17
            // at frame 29, while green rises from 160 toward 255.
            int alpha = Math.min( 255, 255 * 2 * (DURATION - frame) / DURATION );
            paint.setColor( Color.argb( alpha, 255, 160 + 95 * frame / DURATION, 64 ) );
            c.drawCircle( x, y, radius(), paint );
        }
    }

    private float radius()
    {
        // For size 25, frame 0 gives 45 * 2 / 30 = 3, and frame 14 onward gives the full 45.
        return( (BASE_RADIUS + size) * Math.min( 1f, 2f * (frame + 1) / DURATION ) );
    }
}
