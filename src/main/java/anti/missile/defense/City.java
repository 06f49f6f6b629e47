/*
 * Draws one city and tracks whether it still stands. A strike makes it dead and vibrates for 300
 * ms through the vibration setting. Each tick after that sinks its bitmap until it has dropped out
 * of sight, and then nothing is drawn. setCityLocation must run before hasStruck or draw, since
 * left and top are set only there.
 */
package anti.missile.defense;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import anti.missile.Element;

/*
 * One city on the ground. A struck city falls, shaking the phone, and shows no more.
 */
public class City extends Element
{
    // Pixels a struck city sinks each tick as it falls.
    private static final int FALL_SPEED = 2;

    private MIntercept context;
    private Bitmap     bitmap;
    private int        count;
    private int        left, top;
    private int        sunk;
    private boolean    alive;

    /*
     * S T R U C T O R S
     */

    public City( Game game, MIntercept c, View v, int index, int count )
    {
        context    = c;
        this.count = count;
        bitmap     = BitmapFactory.decodeResource( c.getResources(), R.drawable.city );
        reset();
    }

    /*
     * P U B L I C   I N T E R F A C E
     */

    /** Places city n in the middle of its share of the screen's width, on the ground. */
    public void setCityLocation( int n )
    {
        // The views have no size yet when the cities are built: the screen's size places them.
        left = context.getWidth() * (2 * n + 1) / (2 * count) - bitmap.getWidth() / 2;
        // With count 3 and a width of 480, city 1 is centred at 480 * 3 / 6 = 240, and top rests
        // the bitmap on the bottom edge.
        top  = context.getHeight() - bitmap.getHeight();
    }

    public void reset()
    {
        alive = true;
        sunk  = 0;
    }

    public boolean hasStruck( float x )
    {
        // Only x is tested, across the bitmap's width, and a dead city is never struck again.
        return( alive && x >= left && x <= left + bitmap.getWidth() );
    }

    /** The blast is drawn by Cities, and is null when its pool refused one: the city falls all the same. */
    public void explode( Explosion blast )
    {
        alive = false;
        context.vibrator.vibrate( 300 );
    }

    public boolean tick()
    {
        // At 2 pixels a tick, a 40-pixel-high bitmap is gone after 20 ticks.
        if ( !alive && sunk < bitmap.getHeight() )
            sunk += FALL_SPEED;

        return( alive );
    }

    public void draw( Canvas c, Layer l )
    {
        if ( l == Layer.CITIES && sunk < bitmap.getHeight() )
            c.drawBitmap( bitmap, left, top + sunk, null );
    }
}
