// Stand-in for Mixin's CallbackInfo (stubs/).
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo
{
    private boolean cancelled;

    public void cancel()
    {
        // Sets the flag unconditionally, whereas Mixin throws when the callback is not
        // cancellable.
        cancelled = true;
    }

    public boolean isCancelled()
    {
        return cancelled;
    }
}
