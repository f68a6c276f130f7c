// Stand-in for Minecraft 1.20.1's net.minecraft.client.player.LocalPlayer: the client's player, mirroring its ServerPlayer.
package net.minecraft.client.player;

import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/**
 * Each client tick the server player's state is copied in (as the game's packets would bring it); what the client
 * changes (selected slot, sneaking, uses) goes to the server and runs on its next tick.
 */
public class LocalPlayer extends Player {
    private final IntegratedServer serveur;
    private int slotEnvoye = -1;
    private boolean accroupiEnvoye;

    /** Not vanilla: the client's player for the server player with that UUID. */
    public LocalPlayer(ClientLevel level, IntegratedServer serveur, UUID id) {
        super(level);
        this.serveur = serveur;
        m_20084_(id);
    }

    /** Not vanilla: a packet to the server, handled on its next tick by this player's connection there. */
    public void envoyer(Consumer<ServerGamePacketListenerImpl> paquet) {
        UUID id = m_20148_();
        serveur.execute(() -> {
            ServerPlayer joueur = serveur.m_6846_().m_11259_(id);
            if (joueur != null) paquet.accept(joueur.f_8906_);
        });
    }

    /** Not vanilla: ensureHasSentCarriedItem, the selected slot goes to the server when it changed. */
    public void envoyerSlot() {
        int slot = m_150109_().f_35977_;
        if (slot != slotEnvoye) {
            slotEnvoye = slot;
            envoyer(c -> c.porter(slot));
        }
    }

    /** Not vanilla: one client tick of the player: the server's state comes in, the sneak key goes out. */
    public void tickClient(Minecraft jeu) {
        ServerPlayer joueur = serveur.m_6846_().m_11259_(m_20148_());
        if (joueur != null) {
            m_6034_(joueur.m_20182_().f_82479_, joueur.m_20182_().f_82480_, joueur.m_20182_().f_82481_);
            m_146922_(joueur.m_146908_());
            Inventory la = joueur.m_150109_(), ici = m_150109_();
            for (int i = 0; i < ici.f_35974_.size(); i++) ici.f_35974_.set(i, la.f_35974_.get(i).m_41777_());
            ici.f_35976_.set(0, la.f_35976_.get(0).m_41777_());
            m_150110_().f_35937_ = joueur.m_150110_().f_35937_;
        }
        boolean accroupi = jeu.f_91066_.f_92090_.m_90857_();
        m_20260_(accroupi);
        if (accroupi != accroupiEnvoye) {
            accroupiEnvoye = accroupi;
            envoyer(c -> c.accroupir(accroupi));
        }
        envoyerSlot();
    }
}
