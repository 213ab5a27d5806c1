// Stand-in for Mixin's CallbackInfoReturnable (stubs/).
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfoReturnable<R> extends CallbackInfo
{
    private R returnValue;

    /**
     * Cancels as Mixin does, but never throws for a non-cancellable callback.
     */
    public void setReturnValue(R returnValue)
    {
        this.returnValue = returnValue;
        cancel();
    }

    public R getReturnValue()
    {
        return returnValue;
    }
}
