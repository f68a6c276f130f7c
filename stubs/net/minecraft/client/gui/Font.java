// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.Font (SRG names): text measuring; the stand-in draws nothing.
package net.minecraft.client.gui;

public class Font {
    /** lineHeight */
    public final int f_92710_ = 9;
}
