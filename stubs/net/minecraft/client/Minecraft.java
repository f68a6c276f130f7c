// Stand-in for Minecraft 1.20.1's net.minecraft.client.Minecraft (SRG names): the client, with only what morefood_pastry calls.
package net.minecraft.client;

import org.jetbrains.annotations.Nullable;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    @Nullable public Screen f_91080_;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** setScreen */
    public void m_91152_(@Nullable Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, 427, 240);
    }

    /** getResourceManager */
    public ResourceManager m_91098_() {
        return ResourceManager.RESSOURCES;
    }
}
