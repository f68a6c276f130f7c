// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.GuiGraphics (SRG names): 2D drawing calls that draw nothing.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    /** Not vanilla: the texts drawn since the last frame, for the stand-in's screenshots and checks. */
    public final java.util.List<String> textes = new java.util.ArrayList<>();

    /** drawString(Font, Component, x, y, colour): answers the x after the text */
    public int m_280430_(Font font, Component text, int x, int y, int colour) {
        textes.add(text.getString());
        return x;
    }

    /** drawWordWrap(Font, FormattedText, x, y, width, colour) */
    public void m_280554_(Font font, Component text, int x, int y, int width, int colour) {
        textes.add(text.getString());
    }

}
