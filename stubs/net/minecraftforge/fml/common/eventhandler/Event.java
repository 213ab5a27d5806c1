// Stand-in for Forge's Event (stubs/, not the real Forge): the base of every event, with cancelling.
package net.minecraftforge.fml.common.eventhandler;

public class Event
{
    private boolean canceled;

    public boolean isCanceled()
    {
        return canceled;
    }

    /**
     * Any event can be cancelled here; Forge throws unless it is cancelable.
     */
    public void setCanceled(boolean cancel)
    {
        canceled = cancel;
    }
}
