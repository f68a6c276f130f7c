// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.worldselection.WorldOpenFlows (SRG names): opens a world; no saves are kept, so it opens fresh.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class WorldOpenFlows {
    private final Minecraft minecraft;

    public WorldOpenFlows(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** loadLevel: the integrated server starts on the world and the player joins it. */
    public void m_233133_(Screen lastScreen, String levelName) {
        minecraft.ouvrirMonde(levelName);
    }
}
