/*
 * Holds three City objects and an explosion pool with one slot per city. hasStruck tests a point
 * against each city and explodes the first one hit, with a sound. tick reports whether every city
 * is dead, and draw paints the cities before their explosions.
 */
package anti.missile.defense;

import android.graphics.Canvas;
import android.view.View;

import anti.missile.Element;

public class Cities extends Element
{
    private MIntercept     context;
    private City[]  cities;
    public int            destroyedCityIndex;
    private Explosions     explosions;

    /*
     * S T R U C T O R S
     */

    public Cities( Game game, MIntercept c, View v)
    {
        context              = c;
        destroyedCityIndex = 0;
        cities               = new City[3];

        for ( int n = 0; n != cities.length; n++ )
        {
            cities[ n ] = new City( game, context, v, n, cities.length );
            cities[ n ].setCityLocation( n );
        }

        explosions = new Explosions(game, cities.length, 0 );
    }
    
    /*
     * P U B L I C   I N T E R F A C E
     */

    public void reset()
    {
        for ( City c : cities )
        {
            c.reset();
        }
    }

    public City hasStruck( float x, float y )
    {
        City city = null;
        
        for ( City c : cities )
        {
            // Only x decides a strike; y is used only to place the explosion. The loop stops at
            // the first matching city, so one call destroys at most one city.
            if ( c.hasStruck( x ) )
            {
                city = c;

                // The pool returns null when its oldest explosion refuses the reset, so explode
                // may receive null.
                city.explode(explosions.reset(x,y));
                context.sounds.play( R.raw.city_destroyed );
                break;
            }
        }

        return(city);
    }

    public boolean tick()
    {
        boolean alldead = true;
        
        for ( City c : cities )
        {
            // A single city whose tick returns true keeps alldead false; only when all three
            // return false does this tick return true.
            if (c.tick() == true )
                alldead = false;
        }

        explosions.tick();
        
        return(alldead);
    }

    public int getDestroyedCityIndex()
    {
        return( destroyedCityIndex );
    }

    public void draw( Canvas c, Layer l )
    {
        for ( int n = 0; n != cities.length; n++ )
        {
            cities[ n ].draw( c, l );
        }
        
        explosions.draw( c, l );
    }
}
