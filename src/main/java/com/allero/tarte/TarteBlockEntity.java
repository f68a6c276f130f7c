/*
 * Keeps one Tarte as the whole state of a placed block and moves it between two forms: component
 * maps and compound tags. The port$ hooks pass component maps to the implicit-component methods.
 * Tags go through Tarte.CODEC under the key "tarte", and m_5995_ reuses the same writer.
 */
package com.allero.tarte;

import com.morecubic.port1201.DataComponentInput;
import com.morecubic.port1201.DataComponentMap;
import com.morecubic.port1201.PorteComposants;
import com.morecubic.port1201.Registres;
import com.allero.Patisserie;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Porte l'{@link Tarte} d'un bloc pose : son seul etat. {@code loadAdditional} lit
 * la cle {@code "tarte"} ({@link Tarte#FRAISES} si elle manque ou est illisible),
 * {@code saveAdditional} l'ecrit toujours.
 */
public class TarteBlockEntity extends BlockEntity implements PorteComposants {
    private Tarte tarte = Tarte.FRAISES;

    public TarteBlockEntity(BlockPos pos, BlockState etat) {
        super(Patisserie.TARTE_BE.get(), pos, etat);
    }

    public Tarte tarte() {
        return tarte;
    }

    public void poser(Tarte t) {
        this.tarte = t;
        m_6596_();
    }

    protected void applyImplicitComponents(DataComponentInput entree) {
        // An input without the component yields FRAISES, the same value the field starts with.
        this.tarte = entree.getOrDefault(Patisserie.GARNITURE_TARTE.get(), Tarte.FRAISES);
    }

    protected void collectImplicitComponents(DataComponentMap.Builder composants) {
        composants.set(Patisserie.GARNITURE_TARTE.get(), tarte);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        Registres.acces();
        super.m_142466_(tag);
        // A key whose value the codec rejects also gives FRAISES instead of an error, since
        // result() drops the failure.
        this.tarte = tag.m_128441_("tarte")
                ? Tarte.CODEC.parse(NbtOps.f_128958_, tag.m_128423_("tarte")).result().orElse(Tarte.FRAISES) : Tarte.FRAISES;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        Registres.acces();
        super.m_183515_(tag);
        // If encoding fails the key is left out, so the next read of this tag falls back to
        // FRAISES.
        Tarte.CODEC.encodeStart(NbtOps.f_128958_, tarte).result().ifPresent(t -> tag.m_128365_("tarte", t));
    }

    @Override
    public CompoundTag m_5995_() {
        Registres.acces();
        CompoundTag tag = super.m_5995_();
        // Writing through m_183515_ puts the "tarte" key into the tag built here as well.
        this.m_183515_(tag);
        return tag;
    }

    /** Seul l'etat de la tarte est synchronise. */
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void port$collecter(DataComponentMap.Builder composants) {
        // Both hooks delegate, so the port$ path and the implicit-component path share one mapping
        // for the filling.
        collectImplicitComponents(composants);
    }

    @Override
    public void port$appliquer(DataComponentInput entree) {
        applyImplicitComponents(entree);
    }
}
