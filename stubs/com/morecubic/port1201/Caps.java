// Small working replacement for com.morecubic.port1201's Caps (1.21 Level.getCapability over 1.20.1): written from morefood_pastry's calls.
package com.morecubic.port1201;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class Caps {
    private Caps() {
    }

    /** What the block entity at pos offers for the capability, by the provider registered for its type; null if none. */
    @SuppressWarnings("unchecked")
    public static <T, C> T get(Level level, BlockCapability<T, C> cap, BlockPos pos, C context) {
        BlockEntity be = level.m_7702_(pos);
        if (be == null) {
            return null;
        }
        RegisterCapabilitiesEvent.Fournisseur<BlockEntity, Object, Object> f;
        synchronized (RegisterCapabilitiesEvent.FOURNISSEURS) {
            Map<BlockEntityType<?>, RegisterCapabilitiesEvent.Fournisseur<BlockEntity, Object, Object>> parType =
                    RegisterCapabilitiesEvent.FOURNISSEURS.get(cap);
            f = parType == null ? null : parType.get(be.m_58903_());
        }
        return f == null ? null : (T) f.getCapability(be, context);
    }
}
