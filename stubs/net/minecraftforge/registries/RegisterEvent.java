// Stand-in for Forge 1.20.1's net.minecraftforge.registries.RegisterEvent: posted on the mod bus once per registry key.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterEvent extends Event implements IModBusEvent {
    private final ResourceKey<? extends Registry<?>> key;

    /** The host posts one of these per registry key (blocks, fluids, items, then the others: BuiltInRegistries.cles()). */
    @SuppressWarnings("unchecked")
    public RegisterEvent(ResourceKey<?> key) {
        this.key = (ResourceKey<? extends Registry<?>>) key;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return key;
    }

    /** Puts the value into BuiltInRegistries.registre(key) under id, only when key is this event's key. */
    public <T> void register(ResourceKey<? extends Registry<T>> key, ResourceLocation id, Supplier<T> value) {
        if (this.key.equals(key)) {
            BuiltInRegistries.registre(key).enregistrer(id, value.get());
        }
    }
}
