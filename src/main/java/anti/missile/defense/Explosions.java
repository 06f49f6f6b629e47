package anti.missile.defense;

import android.graphics.Canvas;

import anti.missile.Element;

/*
 * Fixed pool of Explosion objects; the oldest one is reused first.
 */
public class Explosions extends Element
{
    private Explosion[]  explosions;

    /*
     * S T R U C T O R S
     */

    public Explosions( int number, int size )
    {
        explosions = new Explosion[ number ];

        for ( int i = 0; i != explosions.length; i++ )
            explosions[ i ] = new Explosion( size, Layer.EXPLOSIONS );
    }

    public Explosions( Game g, int number, int size )
    {
        explosions = new Explosion[ number ];

        for ( int i = 0; i != explosions.length; i++ )
            explosions[ i ] = new Explosion( g, size, Layer.EXPLOSIONS );
    }

    /*
     * P U B L I C   I N T E R F A C E
     */

    public Explosion reset( float x, float y )
    {
        /*
         * If the first explosion accepts the reset, it is moved to the end
         * of the array so the next reset uses the oldest one.
         */

        Explosion e = null;

        // Rotation example: pool [A,B,C] becomes [B,C,A] and A is returned. If A refuses, order is
        // unchanged and null is returned.
        if ( explosions[0].reset( x, y ) )
        {
            e = explosions[0];

            for ( int i = 0; i != explosions.length - 1; i++ )
                explosions[ i ] = explosions[ i + 1 ];

            explosions[ explosions.length - 1 ] = e;
        }

        return( e );
    }

    public boolean inExplosion( float x, float y )
    {
        for ( Explosion e : explosions )
            if ( e.contains( x, y ) )
                return( true );

        return( false );
    }

    public boolean tick()
    {
        for ( Explosion e : explosions )
            e.tick();

        // Always true: the pool itself never reports being finished.
        return( true );
    }

    public void draw( Canvas c, Layer layer )
    {
        for ( Explosion e : explosions )
            e.draw( c, layer );
    }
}
