// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.Level (SRG names): block states and block entities by position, ticked.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class Level implements LevelReader {
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    /** Not vanilla: what this level stores; a client level shares its server level's. */
    protected final Monde monde;

    protected Level(boolean clientSide, @Nullable Level partage) {
        f_46443_ = clientSide;
        monde = partage == null ? new Monde() : partage.monde;
    }

    /** Not vanilla: the blocks, block entities, entities and time of a level. */
    protected static final class Monde {
        final Map<BlockPos, BlockState> blocs = new HashMap<>();
        final Map<BlockPos, BlockEntity> entitesBlocs = new HashMap<>();
        final List<Entity> entites = new ArrayList<>();
        long temps;
    }

    public boolean m_5776_() { return f_46443_; }
    public RandomSource m_213780_() { return f_46441_; }
    public long m_46467_() { return monde.temps; }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return monde.blocs.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    @Override
    @Nullable
    public BlockEntity m_7702_(BlockPos pos) {
        return monde.entitesBlocs.get(pos);
    }

    /** setBlock: the old block's onRemove runs; a block with a block entity gets one. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        pos = pos.m_7949_();
        BlockState ancien = m_8055_(pos);
        if (ancien == state) return false;
        // The flags argument is never read, so no neighbour or client updates follow, unlike
        // vanilla, where the flags choose those.
        if (state.m_60795_()) monde.blocs.remove(pos); else monde.blocs.put(pos, state);
        ancien.m_60734_().m_6810_(ancien, this, pos, state, false);
        BlockEntity be = m_7702_(pos);
        if (be != null) {
            be.m_155250_(state);
        } else if (state.m_60734_() instanceof EntityBlock bloc) {
            be = bloc.m_142194_(pos, state);
            if (be != null) {
                be.m_142339_(this);
                monde.entitesBlocs.put(pos, be);
            }
        }
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    public boolean m_7471_(BlockPos pos, boolean moving) {
        // This always leaves air, whereas vanilla leaves the block of the fluid in place, so water
        // stays.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** destroyBlock: the block breaks and, when asked, drops itself as an item (what a plain loot table gives). */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState etat = m_8055_(pos);
        if (etat.m_60795_()) return false;
        if (drop) Block.m_49840_(this, pos, etat.m_60734_().m_7397_(this, pos, etat));
        return m_7471_(pos, false);
    }

    public void m_46747_(BlockPos pos) {
        BlockEntity be = monde.entitesBlocs.remove(pos);
        if (be != null) be.m_7651_();
    }

    /**
     * This does nothing in this stub, whereas vanilla sends the block change to clients.
     */
    public void m_7260_(BlockPos pos, BlockState before, BlockState after, int flags) {
    }

    /**
     * No sound is played or broadcast here, unlike vanilla.
     */
    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    public boolean m_7967_(Entity entity) {
        monde.entites.add(entity);
        return true;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, java.util.function.Predicate<? super T> filter) {
        // An entity counts when its position lies in the box, whereas vanilla tests whether its
        // bounding box intersects the box.
        return monde.entites.stream().filter(e -> !e.m_213877_() && type.isInstance(e) && box.m_82390_(e.m_20182_()))
                .map(type::cast).filter(filter).toList();
    }

    /** Not vanilla: one game tick: time goes on and every block entity's ticker runs. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        monde.temps++;
        monde.entites.removeIf(Entity::m_213877_);
        for (BlockEntity be : List.copyOf(monde.entitesBlocs.values())) {
            if (be.m_58901_() || !(be.m_58900_().m_60734_() instanceof EntityBlock bloc)) continue;
            BlockEntityTicker ticker = bloc.m_142354_(this, be.m_58900_(), be.m_58903_());
            if (ticker != null) ticker.m_155252_(this, be.m_58899_(), be.m_58900_(), be);
        }
    }

    /** Not vanilla: every loaded block entity. */
    public List<BlockEntity> entitesBlocs() {
        return List.copyOf(monde.entitesBlocs.values());
    }
}
