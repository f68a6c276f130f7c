// Stand-in for Minecraft 1.20.1's net.minecraft.client.Options (SRG names): only the options morefood_pastry touches.
package net.minecraft.client;

public class Options {
    /** pauseOnLostFocus */
    public boolean f_92126_ = true;
    /** keyShift */
    public final KeyMapping f_92090_ = new KeyMapping();
}
