// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.TitleScreen: the screen the client starts on.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    public TitleScreen() {
        super(Component.m_237115_("narrator.screen.title"));
    }
}
