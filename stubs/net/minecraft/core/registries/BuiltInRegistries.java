// Stand-in for Minecraft 1.20.1's net.minecraft.core.registries.BuiltInRegistries (SRG names): the game's registries by key.
package net.minecraft.core.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;

public final class BuiltInRegistries {
    private static final Map<ResourceKey<?>, Registry<?>> REGISTRES = new LinkedHashMap<>();

    public static final Registry<Block> f_256975_ = cree(Registries.f_256747_, "air");
    public static final Registry<Fluid> f_257020_ = cree(Registries.f_256808_, "empty");
    public static final Registry<Item> f_257033_ = cree(Registries.f_256913_, "air");
    public static final Registry<BlockEntityType<?>> f_257049_ = registre(Registries.f_256922_);
    public static final Registry<CreativeModeTab> f_279662_ = registre(Registries.f_279569_);
    public static final Registry<PaintingVariant> f_256813_ = registre(Registries.f_256836_);

    private BuiltInRegistries() {
    }

    private static <T> Registry<T> cree(ResourceKey<? extends Registry<T>> key, String defaut) {
        Registry<T> r = new MappedRegistry<>(key, defaut == null ? null : new ResourceLocation(defaut));
        REGISTRES.put(key, r);
        return r;
    }

    /** Not vanilla: the registry of a key, created empty on first use (for registries that mods add). */
    @SuppressWarnings("unchecked")
    public static synchronized <T> Registry<T> registre(ResourceKey<? extends Registry<T>> key) {
        Registry<T> r = (Registry<T>) REGISTRES.get(key);
        return r != null ? r : cree(key, null);
    }

    /** Not vanilla: every registry key, blocks, fluids and items first, in the order registration runs. */
    public static synchronized List<ResourceKey<?>> cles() {
        return new ArrayList<>(REGISTRES.keySet());
    }
}
