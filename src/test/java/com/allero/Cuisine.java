package com.allero;

import com.bakery.Boulangerie;
import com.bakery.meuble.MeubleBlock;
import com.morecubic.port1201.Capabilities;
import com.morecubic.port1201.Caps;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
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

    static Item objet(String id) {
        return BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id));
    }

    /** La première pile de cet objet dans le sac, ou vide. */
    ItemStack sac(Item objet) {
        return joueur.m_150109_().f_35974_.stream().filter(p -> p.m_150930_(objet)).findFirst().orElse(ItemStack.f_41583_);
    }

    int compter(Item objet) {
        return joueur.m_150109_().f_35974_.stream().filter(p -> p.m_150930_(objet)).mapToInt(ItemStack::m_41613_).sum();
    }

    /** Met en main ce que le joueur porte de cet objet, qu'il doit porter. */
    ItemStack reprendre(Item objet) {
        ItemStack p = joueur.m_150109_().f_35974_.stream().filter(q -> q.m_150930_(objet)).findFirst().orElseThrow();
        tenir(p.m_41777_());
        p.m_41764_(0);
        return enMain();
    }

    String dernierMessage() {
        return joueur.messages.get(joueur.messages.size() - 1).getString();
    }

    /** La clé du dernier message, sans son préfixe. */
    String derniereCle() {
        return ((MutableComponent) joueur.messages.get(joueur.messages.size() - 1)).cle()
                .replace("message.morefood_pastry.", "");
    }

    void courant(BlockPos pos, int fe) {
        Caps.get(monde, Capabilities.EnergyStorage.BLOCK, pos, null).receiveEnergy(fe, false);
    }

    /** Un bol et ces ingrédients au batteur, mis en marche jusqu'au bout. */
    void battre(BlockPos batteur, ItemStack... ingredients) {
        tenir(new ItemStack(Items.f_42399_));
        cliquer(batteur);
        for (ItemStack ingredient : ingredients) {
            tenir(ingredient);
            while (!ingredient.m_41619_()) cliquer(batteur);
        }
        tenir(ItemStack.f_41583_);
        cliquer(batteur);
        ticks(200);
    }

    /** La plaque en main passe au four allumé, cuit, et revient avec ses produits. */
    void cuire() {
        BlockPos four = poser(new BlockPos(4, 1, 0), Boulangerie.FOUR.get().m_49966_().m_61124_(MeubleBlock.FACING, Direction.NORTH));
        Boulangerie.FOUR.get().poserLesParties(monde, four, monde.m_8055_(four));
        courant(four, 100_000);
        Vec3 porte = MeubleBlock.pointMonde(four, monde.m_8055_(four), -10, 20, -7.7f);
        cliquer(four, porte);
        tenir(ItemStack.f_41583_);
        cliquer(four, MeubleBlock.pointMonde(four, monde.m_8055_(four), 4.75f, 15.9f, -7.7f));
        ticks(300);
        cliquer(four, porte);
    }
}
