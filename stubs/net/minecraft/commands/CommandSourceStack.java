// Stand-in for Minecraft 1.20.1's net.minecraft.commands.CommandSourceStack (SRG names): who runs a command.
package net.minecraft.commands;

import org.jetbrains.annotations.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class CommandSourceStack {
    @Nullable private final Entity entite;

    /** Not vanilla: the source of an entity (the stand-in keeps no permission level). */
    public CommandSourceStack(@Nullable Entity entite) {
        this.entite = entite;
    }

    /** withPermission: the stand-in keeps no permission level, so the same source. */
    public CommandSourceStack m_81325_(int niveau) {
        return this;
    }

    /** sendFailure: shown to the player behind the source. */
    public void m_81352_(Component message) {
        if (entite instanceof Player joueur) {
            joueur.m_5661_(message, false);
        }
    }
}
