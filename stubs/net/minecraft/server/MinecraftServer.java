// Stand-in for Minecraft 1.20.1's net.minecraft.server.MinecraftServer (SRG names): the game server, holding the overworld.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;

import org.slf4j.Logger;

import com.mojang.logging.LogUtils;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;

public class MinecraftServer {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final ServerLevel overworld = new ServerLevel();
    private final PlayerList joueurs = new PlayerList();
    private final Commands commandes = new Commands();
    private final GameRules regles = new GameRules();
    private final Queue<Runnable> taches = new ArrayDeque<>();

    /** overworld */
    public ServerLevel m_129783_() {
        return overworld;
    }

    /** Not vanilla: one server tick. */
    public void tick() {
        for (Runnable tache; (tache = taches.poll()) != null; ) {
            try {
                tache.run();
            } catch (RuntimeException e) {
                LOGGER.error("Error executing task on Server", e);
            }
        }
        overworld.tick();
    }

    /** execute: the task runs on the server, at the start of its next tick. */
    public void execute(Runnable tache) {
        taches.add(tache);
    }

    /** getPlayerList */
    public PlayerList m_6846_() {
        return joueurs;
    }

    /** getCommands */
    public Commands m_129892_() {
        return commandes;
    }

    /** getGameRules */
    public GameRules m_129900_() {
        return regles;
    }

    /** setDifficulty: the stand-in keeps no difficulty. */
    public void m_129827_(Difficulty difficulte, boolean force) {
    }
}
