// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.BlockBehaviour (SRG names): a block's properties.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;

public abstract class BlockBehaviour {
    protected final Properties f_60439_;

    protected BlockBehaviour(Properties properties) {
        f_60439_ = properties;
    }

    public static class Properties {
        MapColor couleur;
        float durete;
        float resistance;
        SoundType son;
        boolean sansOcclusion;
        boolean outilRequis;
        ToIntFunction<BlockState> lumiere = s -> 0;

        public static Properties m_284310_() { return new Properties(); }
        public Properties m_284180_(MapColor c) { couleur = c; return this; }
        public Properties m_60913_(float d, float r) { durete = d; resistance = r; return this; }
        public Properties m_60978_(float d) { return m_60913_(d, d); }
        public Properties m_60918_(SoundType s) { son = s; return this; }
        public Properties m_60955_() { sansOcclusion = true; return this; }
        public Properties m_60999_() { outilRequis = true; return this; }
        public Properties m_60953_(ToIntFunction<BlockState> f) { lumiere = f; return this; }
    }
}
