/*
 * Holds the player's cities and pool of blasts, and passes ticks and draws to both. A tap asks the
 * pool for a blast and plays the launch sound, or the error sound when refused. hit awards points
 * scaled by the level, and tick reports whether every city is gone.
 */
package anti.missile.defense;

import android.graphics.Canvas;
import android.view.View;

import anti.missile.Element;

/*
 * The player's side: the cities, and the blasts that a tap sets off.
 */
public class Player extends Element
{
    // Blasts that can be going at once, and the size of each.
    private static final int BLASTS     = 5;
    /**
     * At full growth each blast is 20 + 25 = 45 pixels in radius.
     */
    private static final int BLAST_SIZE = 25;

    private MIntercept context;
    private Game       game;
    private Cities     cities;
    private Explosions explosions;

    /*
     * S T R U C T O R S
     */

    public Player( Game g, MIntercept c, View v )
    {
        game       = g;
        context    = c;
        cities     = new Cities( g, c, v );
        explosions = new Explosions( g, BLASTS, BLAST_SIZE );
    }

    /*
     * P U B L I C   I N T E R F A C E
     */

    public void reset()
    {
        cities.reset();
    }

    /** Sets off a blast at x, y; player_error when the oldest blast is still going. */
    public void tap( float x, float y )
    {
        // Both sounds go through the sound setting, so neither plays while sound is off.
        if ( explosions.reset( x, y ) == null )
            context.sounds.play( R.raw.player_error );
        else
            context.sounds.play( R.raw.player_launch );
    }

    public City struckCity( float x, float y )
    {
        return( cities.hasStruck( x, y ) );
    }

    /** A missile blew up in one of the blasts: 10 points a level. */
    public void hit()
    {
        // At level 3 a hit is worth 30.
        game.award( 10 * game.level.getValue() );
    }

    public boolean inExplosion( float x, float y )
    {
        return( explosions.inExplosion( x, y ) );
    }

    /** True once every city is dead. */
    public boolean tick()
    {
        explosions.tick();

        return( cities.tick() );
    }

    public void draw( Canvas c, Layer l )
    {
        cities.draw( c, l );
        explosions.draw( c, l );
    }
}
