/*
 * Draws one labelled number on the chrome layer, centred on a fixed x. The label sits on the first
 * line below top and the value on the second, one font height apart. reset, alter and getValue
 * keep the number, setTop moves the read-out down, and getTotalHeight gives the baseline of its
 * value line.
 */
package anti.missile.defense;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import anti.missile.Element;

/*
 * A read-out at the top of the game: a value under its label, below a top offset.
 */
public class Readout extends Element
{
    private Paint  paint;
    private String label;
    private int    lineHeight;
    private int    value;
    private int    x;
    private int    top;

    /*
     * S T R U C T O R S
     */

    public Readout( MIntercept c, String label, int x )
    {
        this.label = label;
        this.x     = x;
        lineHeight = c.getResources().getDimensionPixelSize( R.dimen.fontdp );

        paint = new Paint( Paint.ANTI_ALIAS_FLAG );
        // A shadow with no offset gives the white text a light-blue glow.
        paint.setShadowLayer( 3f, 0f, 0f, c.getResources().getColor( R.color.lightblue ) );
        paint.setColor( Color.WHITE );
        paint.setTextSize( lineHeight );
        // Each read-out loads the font from the assets itself.
        paint.setTypeface( Typeface.createFromAsset( c.getAssets(), "AGENCYR.TTF" ) );
        paint.setTextAlign( Paint.Align.CENTER );
    }

    /*
     * P U B L I C   I N T E R F A C E
     */

    public void reset( int newValue )
    {
        value = newValue;
    }

    public int getValue()
    {
        return( value );
    }

    public void alter( int change )
    {
        value += change;
    }

    public void setTop( int newTop )
    {
        top = newTop;
    }

    /** Where the read-out ends: its top offset, the label and the value. */
    public int getTotalHeight()
    {
        // With a 30-pixel font and top 0, the value's baseline and this height are both 60.
        return( top + 2 * lineHeight );
    }

    public boolean tick()
    {
        return( true );
    }

    public void draw( Canvas c, Layer l )
    {
        if ( l == Layer.CHROME )
        {
            c.drawText( label, x, top + lineHeight, paint );
            c.drawText( Integer.toString( value ), x, top + 2 * lineHeight, paint );
        }
    }
}
