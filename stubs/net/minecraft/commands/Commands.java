// Stand-in for Minecraft 1.20.1's net.minecraft.commands.Commands (SRG names): the server's commands; none is registered, so every command is unknown.
package net.minecraft.commands;

import org.slf4j.Logger;

import com.mojang.logging.LogUtils;

import net.minecraft.network.chat.Component;

public class Commands {
    private static final Logger LOGGER = LogUtils.getLogger();

    /** performPrefixedCommand: runs the command (a leading '/' is dropped); answers its result, 0 when it fails. */
    public int m_230957_(CommandSourceStack source, String commande) {
        commande = commande.startsWith("/") ? commande.substring(1) : commande;
        LOGGER.info("Unknown or incomplete command: {}", commande);
        source.m_81352_(Component.m_237113_("Unknown or incomplete command: " + commande));
        return 0;
    }
}
