package com.allero;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModLoader;

/** Aide des essais : le mod chargé, un serveur, son monde et un joueur qui clique comme en jeu. */
final class Cuisine {

    // Le mod se charge et ses données se lisent une fois par JVM ; chaque essai a son propre serveur.
    static {
        try {
            ModLoader.charger("com.allero.Patisserie");
            ModLoader.recharger();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    final MinecraftServer serveur = new MinecraftServer();
    final ServerLevel monde = serveur.m_129783_();
    final ServerPlayer joueur = new ServerPlayer(serveur, monde);

    /** Pose un bloc sur de la pierre lisse. */
    BlockPos poser(BlockPos pos, BlockState etat) {
        monde.m_46597_(pos.m_7495_(), Blocks.f_50470_.m_49966_());
        monde.m_46597_(pos, etat);
        return pos;
    }

    BlockPos poser(BlockPos pos, Block bloc) {
        return poser(pos, bloc.m_49966_());
    }

    /** Met la pile dans la main du joueur et la rend. */
    ItemStack tenir(ItemStack pile) {
        joueur.m_21008_(InteractionHand.MAIN_HAND, pile);
        return pile;
    }

    ItemStack enMain() {
        return joueur.m_21205_();
    }

    /** Un clic droit sur le dessus du bloc, avec ce que le joueur tient. */
    InteractionResult cliquer(BlockPos pos) {
        return cliquer(pos, Vec3.m_82512_(pos));
    }

    InteractionResult cliquer(BlockPos pos, Vec3 point) {
        return ServerPlayerGameMode.m_7179_(joueur, monde, enMain(), InteractionHand.MAIN_HAND,
                new BlockHitResult(point, Direction.UP, pos, false));
    }

    void ticks(int n) {
        for (int i = 0; i < n; i++) serveur.tick();
    }
}
