// Stand-in for Forge 1.20.1's net.minecraftforge.fluids.FluidUtil: buckets poured into (or filled from) a block's fluid handler.
package net.minecraftforge.fluids;

import org.jetbrains.annotations.Nullable;

import com.morecubic.port1201.Capabilities;
import com.morecubic.port1201.Caps;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;

public final class FluidUtil {
    private static final int SEAU = 1000;

    private FluidUtil() {
    }

    /** The bucket and each fluid's filled bucket (Fluid.m_6859_) have a fluid handler; other items have none. */
    public static LazyOptional<IFluidHandlerItem> getFluidHandler(ItemStack stack) {
        Item item = stack.m_41720_();
        return item == Items.f_42446_ || fluideDuSeau(item) != null
                ? LazyOptional.of(() -> new Seau(stack.m_255036_(1))) : LazyOptional.empty();
    }

    /**
     * Pours the held bucket into the fluid handler of the block entity at pos, or fills the held empty bucket
     * from it. The held stack is replaced (kept in creative); false when nothing moved.
     */
    public static boolean interactWithFluidHandler(Player player, InteractionHand hand, Level level, BlockPos pos,
                                                   @Nullable Direction side) {
        ItemStack held = player.m_21120_(hand);
        // The block's handler as the capability registrations hold it (the one capability table here).
        IFluidHandler block = Caps.get(level, Capabilities.FluidHandler.BLOCK, pos, side);
        IFluidHandlerItem item = getFluidHandler(held).resolve().orElse(null);
        if (block == null || item == null) {
            return false;
        }
        FluidStack contained = item.drain(SEAU, IFluidHandler.FluidAction.SIMULATE);
        if (!contained.isEmpty()) {
            if (block.fill(contained, IFluidHandler.FluidAction.SIMULATE) != contained.getAmount()) {
                return false;
            }
            block.fill(item.drain(SEAU, IFluidHandler.FluidAction.EXECUTE), IFluidHandler.FluidAction.EXECUTE);
        } else {
            FluidStack available = block.drain(SEAU, IFluidHandler.FluidAction.SIMULATE);
            if (available.isEmpty() || item.fill(available, IFluidHandler.FluidAction.SIMULATE) != SEAU) {
                return false;
            }
            item.fill(block.drain(SEAU, IFluidHandler.FluidAction.EXECUTE), IFluidHandler.FluidAction.EXECUTE);
        }
        if (!player.m_150110_().f_35937_) {
            donner(player, hand, held, item.getContainer());
        }
        return true;
    }

    private static void donner(Player player, InteractionHand hand, ItemStack held, ItemStack result) {
        if (held.m_41613_() == 1) {
            player.m_21008_(hand, result);
            return;
        }
        held.m_41774_(1);
        if (!player.m_150109_().m_36054_(result)) {
            player.m_36176_(result, false);
        }
    }

    /** The fluid whose bucket is this item, or null. */
    @Nullable
    private static Fluid fluideDuSeau(Item item) {
        for (Fluid fluid : BuiltInRegistries.f_257020_) {
            if (fluid != Fluids.f_76191_ && fluid.m_6859_() == item) {
                return fluid;
            }
        }
        return null;
    }

    /** A bucket's fluid handler: 1000 mB or nothing. */
    private static final class Seau implements IFluidHandlerItem {
        private ItemStack container;

        Seau(ItemStack container) {
            this.container = container;
        }

        @Override
        public ItemStack getContainer() {
            return container;
        }

        @Override
        public int fill(FluidStack resource, FluidAction action) {
            Item plein = resource.isEmpty() ? null : resource.getFluid().m_6859_();
            if (!container.m_150930_(Items.f_42446_) || resource.getAmount() < SEAU
                    || plein == null || plein == Items.f_41852_) {
                return 0;
            }
            if (action.execute()) {
                container = new ItemStack(plein);
            }
            return SEAU;
        }

        @Override
        public FluidStack drain(int maxDrain, FluidAction action) {
            Fluid fluid = fluideDuSeau(container.m_41720_());
            if (fluid == null || maxDrain < SEAU) {
                return FluidStack.EMPTY;
            }
            if (action.execute()) {
                container = new ItemStack(Items.f_42446_);
            }
            return new FluidStack(fluid, SEAU);
        }
    }
}
