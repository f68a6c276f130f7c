// Stand-in for Minecraft 1.20.1's net.minecraft.server.players.PlayerList (SRG names): the players on a server.
package net.minecraft.server.players;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final Map<UUID, ServerPlayer> joueurs = new LinkedHashMap<>();

    /** getPlayer */
    @Nullable
    public ServerPlayer m_11259_(UUID id) {
        return joueurs.get(id);
    }

    /** Not vanilla: a player joins (the game's placeNewPlayer, without a network connection). */
    public void ajouter(ServerPlayer joueur) {
        joueurs.put(joueur.m_20148_(), joueur);
    }
}
