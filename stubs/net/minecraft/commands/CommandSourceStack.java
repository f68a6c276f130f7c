// Stand-in for Minecraft 1.20.1's net.minecraft.commands.CommandSourceStack (SRG names): who runs a command.
package net.minecraft.commands;

import org.jetbrains.annotations.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class CommandSourceStack {
    @Nullable private final Entity entite;
    private final int permission;

    /** Not vanilla: the source of an entity at a permission level. */
    public CommandSourceStack(@Nullable Entity entite, int permission) {
        this.entite = entite;
        this.permission = permission;
    }

    /** withPermission */
    public CommandSourceStack m_81325_(int niveau) {
        return niveau == permission ? this : new CommandSourceStack(entite, niveau);
    }

    /** sendFailure: shown to the player behind the source. */
    public void m_81352_(Component message) {
        if (entite instanceof Player joueur) {
            joueur.m_5661_(message, false);
        }
    }
}
