// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Player (SRG names): a player with an inventory.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private boolean accroupi;
    /** Not vanilla: the messages shown to this player, last one last. */
    public final List<Component> messages = new ArrayList<>();

    protected Player(Level level) {
        super(level);
    }

    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public boolean m_6144_() { return accroupi; }
    public void m_20260_(boolean b) { accroupi = b; }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.m_36056_() : inventory.f_35976_.get(0);
    }

    @Override
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.f_35974_.set(inventory.f_35977_, stack);
        else inventory.f_35976_.set(0, stack);
    }

    /**
     * Records every message and ignores the action-bar flag.
     */
    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message);
    }

    /** drop: the stack falls at the player's feet. */
    public ItemEntity m_36176_(ItemStack stack, boolean thrower) {
        if (stack.m_41619_()) return null;
        // Spawned at the feet with no motion, where vanilla drops from eye height, thrown forward,
        // with a pickup delay.
        ItemEntity e = new ItemEntity(m_9236_(), m_20182_().f_82479_, m_20182_().f_82480_, m_20182_().f_82481_, stack);
        m_9236_().m_7967_(e);
        return e;
    }
}
