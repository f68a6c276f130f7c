// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.GuiGraphics (SRG names): 2D drawing calls that draw nothing.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    /** drawString(Font, Component, x, y, colour): answers the x after the text */
    public int m_280430_(Font font, Component text, int x, int y, int colour) {
        return x;
    }

    /** drawWordWrap(Font, FormattedText, x, y, width, colour) */
    public void m_280554_(Font font, Component text, int x, int y, int width, int colour) {
    }

}
