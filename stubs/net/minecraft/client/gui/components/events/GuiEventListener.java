// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.events.GuiEventListener: a screen's widget.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
}
