// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.Button (SRG names): a labelled button.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class Button implements GuiEventListener {
    private final Component message;
    private final Consumer<Button> onPress;

    /** Not vanilla: a button with its label and what a press does (the game builds one with Button.builder). */
    public Button(Component message, Consumer<Button> onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    /** getMessage */
    public Component m_6035_() {
        return message;
    }

    /** onPress */
    public void m_5691_() {
        onPress.accept(this);
    }
}
