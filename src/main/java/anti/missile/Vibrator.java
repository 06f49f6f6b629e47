/*
 * Keeps the vibration setting. vibrate looks up the system vibrator on each call and runs it for
 * the given milliseconds, but only while the flag is on. get, toggle and set read and change that
 * flag.
 */
package anti.missile;

import android.content.Context;

/*
 * The vibration setting: drives the device's vibrator, and leaves it still while it is off.
 */
public class Vibrator implements Setting
{
    private Context context;
    private boolean on;

    /*
     * S T R U C T O R S
     */

    public Vibrator( Context c )
    {
        // Built before the activity's onCreate: the vibrator service is looked up only when used.
        context = c;
        on      = true;
    }

    /*
     * P U B L I C   I N T E R F A C E
     */

    public void vibrate( long milliseconds )
    {
        if ( on )
            ((android.os.Vibrator) context.getSystemService( Context.VIBRATOR_SERVICE )).vibrate( milliseconds );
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
