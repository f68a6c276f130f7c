// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerPlayerGameMode (SRG names): a player's use of items and blocks on the server.
package net.minecraft.server.level;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class ServerPlayerGameMode {
    private ServerPlayerGameMode() {
    }

    /** useItemOn: Forge's RightClickBlock, then the block's use (skipped by a sneaking player holding something), then the stack's useOn. */
    public static InteractionResult m_7179_(Player player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        PlayerInteractEvent.RightClickBlock evenement = new PlayerInteractEvent.RightClickBlock(player, hand, hit.m_82425_());
        if (MinecraftForge.EVENT_BUS.post(evenement)) return evenement.getCancellationResult();
        boolean passe = player.m_6144_() && (!player.m_21205_().m_41619_() || !player.m_21120_(InteractionHand.OFF_HAND).m_41619_());
        if (!passe) {
            var etat = level.m_8055_(hit.m_82425_());
            InteractionResult r = etat.m_60734_().m_6227_(etat, level, hit.m_82425_(), player, hand, hit);
            if (r.m_19077_()) return r;
        }
        return stack.m_41619_() ? InteractionResult.PASS : stack.m_41661_(new UseOnContext(level, player, hand, stack, hit));
    }

    /** useItem: the item's use in the air; the stack it leaves goes back into the hand. */
    public static InteractionResult m_6261_(Player player, Level level, ItemStack stack, InteractionHand hand) {
        InteractionResultHolder<ItemStack> r = stack.m_41720_().m_7203_(level, player, hand);
        if (r.m_19095_() != stack) player.m_21008_(hand, r.m_19095_());
        return r.m_19089_();
    }
}
