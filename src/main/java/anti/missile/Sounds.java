/*
 * Keeps the sound setting for the app. Each raw resource is loaded once into one shared SoundPool,
 * and play looks up the pool's id for it and plays it only while the flag is on. get, toggle and
 * set read and change that one flag.
 */
package anti.missile;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/*
 * The sound setting: plays the raw sounds over one SoundPool, and none while it is off.
 */
public class Sounds implements Setting
{
    private Context        context;
    private SoundPool      pool;
    private SparseIntArray soundIds;
    private boolean        on;

    /*
     * S T R U C T O R S
     */

    public Sounds( Context c )
    {
        // Built before the activity's onCreate: the context is used first by load.
        context  = c;
        // At most six sounds play at the same time.
        pool     = new SoundPool( 6, AudioManager.STREAM_MUSIC, 0 );
        soundIds = new SparseIntArray();
        on       = true;
    }

    /*
     * P U B L I C   I N T E R F A C E
     */

    public void load( int resId )
    {
        soundIds.put( resId, pool.load( context, resId, 1 ) );
    }

    /**
     * A resource that was never loaded gives id 0 from the array, and the pool plays nothing for
     * it.
     */
    public void play( int resId )
    {
        if ( on )
            pool.play( soundIds.get( resId ), 1f, 1f, 0, 0, 1f );
    }

    public boolean get()
    {
        return( on );
    }

    public boolean toggle()
    {
        on = !on;
        return( on );
    }

    public void set( boolean newValue )
    {
        on = newValue;
    }
}
