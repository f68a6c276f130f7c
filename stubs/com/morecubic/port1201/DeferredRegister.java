// Small working replacement for com.morecubic.port1201's DeferredRegister (NeoForge-1.21 shape): written from morefood_pastry's calls.
package com.morecubic.port1201;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.RegisterEvent;

public class DeferredRegister<T> {
    /** Key of the data component registry (1.20.1 has none; it is created here). */
    public static final ResourceKey<Registry<DataComponentType<?>>> DATA_COMPONENT_TYPE =
            ResourceKey.m_135788_(new ResourceLocation("minecraft", "data_component_type"));

    static {
        BuiltInRegistries.registre(DATA_COMPONENT_TYPE);
    }

    private record Entree<T>(DeferredHolder<T, ? extends T> holder, Supplier<? extends T> fabrique) {
    }

    private final ResourceKey<? extends Registry<T>> cle;
    private final String modid;
    private final List<Entree<T>> entrees = new ArrayList<>();
    private boolean attache;

    protected DeferredRegister(ResourceKey<? extends Registry<T>> cle, String modid) {
        this.cle = cle;
        this.modid = modid;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String modid) {
        return new DeferredRegister<>(key, modid);
    }

    public static Blocks createBlocks(String modid) {
        return new Blocks(modid);
    }

    public static Items createItems(String modid) {
        return new Items(modid);
    }

    public static DataComponents createDataComponents(ResourceKey<Registry<DataComponentType<?>>> key, String modid) {
        return new DataComponents(key, modid);
    }

    protected <I extends T> DeferredHolder<T, I> creerHolder(ResourceLocation id) {
        return new DeferredHolder<>(id);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> sup) {
        // Adding an entry throws as soon as the register is attached to a bus in this stub, unlike
        // NeoForge's DeferredRegister, which still accepts entries after attaching and throws only
        // once its RegisterEvent has fired.
        if (attache) {
            throw new IllegalStateException("Cannot add " + name + " to a DeferredRegister already attached to the bus");
        }
        ResourceLocation id = new ResourceLocation(modid, name);
        for (Entree<T> e : entrees) {
            if (e.holder().getId().equals(id)) {
                throw new IllegalArgumentException("Duplicate registration " + id);
            }
        }
        DeferredHolder<T, I> holder = creerHolder(id);
        entrees.add(new Entree<>(holder, sup));
        return holder;
    }

    public void register(IEventBus modBus) {
        if (attache) {
            throw new IllegalStateException("DeferredRegister " + cle.m_135782_() + " of " + modid + " attached twice");
        }
        attache = true;
        modBus.addListener(EventPriority.NORMAL, false, RegisterEvent.class, this::auRegistre);
    }

    private void auRegistre(RegisterEvent e) {
        if (!cle.equals(e.getRegistryKey())) {
            return;
        }
        for (Entree<T> entree : entrees) {
            inscrire(e, entree.holder(), entree.fabrique());
        }
    }

    private <I extends T> void inscrire(RegisterEvent e, DeferredHolder<T, I> holder, Supplier<? extends T> fabrique) {
        e.register(cle, holder.getId(), () -> {
            @SuppressWarnings("unchecked")
            I valeur = (I) fabrique.get();
            holder.poser(valeur);
            return valeur;
        });
    }

    public static class Blocks extends DeferredRegister<Block> {
        protected Blocks(String modid) {
            super(Registries.f_256747_, modid);
        }

        @Override
        protected <I extends Block> DeferredHolder<Block, I> creerHolder(ResourceLocation id) {
            return new DeferredBlock<I>(id);
        }

        public <B extends Block> DeferredBlock<B> registerBlock(String name,
                Function<BlockBehaviour.Properties, ? extends B> factory, BlockBehaviour.Properties props) {
            return (DeferredBlock<B>) this.<B>register(name, () -> factory.apply(props));
        }
    }

    public static class Items extends DeferredRegister<Item> {
        protected Items(String modid) {
            super(Registries.f_256913_, modid);
        }

        @Override
        protected <I extends Item> DeferredHolder<Item, I> creerHolder(ResourceLocation id) {
            return new DeferredItem<I>(id);
        }

        public <I extends Item> DeferredItem<I> registerItem(String name, Function<Item.Properties, ? extends I> factory,
                Item.Properties props) {
            return (DeferredItem<I>) this.<I>register(name, () -> factory.apply(props));
        }

        public <I extends Item> DeferredItem<I> registerItem(String name, Function<Item.Properties, ? extends I> factory) {
            return registerItem(name, factory, new Item.Properties());
        }

        public DeferredItem<Item> registerSimpleItem(String name, Item.Properties props) {
            return registerItem(name, Item::new, props);
        }

        public DeferredItem<Item> registerSimpleItem(String name) {
            return registerSimpleItem(name, new Item.Properties());
        }

        /** A plain BlockItem under the block's own id. */
        public DeferredItem<BlockItem> registerSimpleBlockItem(DeferredHolder<Block, ? extends Block> block) {
            return registerItem(block.getId().m_135815_(), p -> new BlockItem(block.get(), p));
        }
    }

    public static class DataComponents extends DeferredRegister<DataComponentType<?>> {
        protected DataComponents(ResourceKey<Registry<DataComponentType<?>>> key, String modid) {
            super(key, modid);
        }

        public <D> DeferredHolder<DataComponentType<?>, DataComponentType<D>> registerComponentType(String name,
                UnaryOperator<DataComponentType.Builder<D>> builder) {
            return register(name, () -> builder.apply(DataComponentType.builder()).build());
        }
    }
}
