// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.Screen (SRG names): a screen with a title and a size.
package net.minecraft.client.gui.screens;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected Font f_96547_ = new Font();
    public int f_96543_;

    /** The stand-in keeps no title (nothing reads it). */
    protected Screen(Component title) {
    }

    /** init(Minecraft, width, height): only the width is kept. */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        f_96543_ = width;
    }

    /** children: the screen's widgets (the stand-in's screens have none) */
    public List<? extends GuiEventListener> m_6702_() {
        return List.of();
    }

    /** render */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    /** renderBackground */
    public void m_280273_(GuiGraphics graphics) {
    }
}
