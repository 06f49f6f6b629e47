/*
 * Boolean setting that can be read, flipped with toggle, or assigned directly.
 */
package anti.missile;

public interface Setting
{
    public boolean get();
    public boolean toggle();
    public void    set( boolean newValue );
}
