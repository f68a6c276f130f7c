// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.GameRules (SRG names): only the rule morefood_pastry sets.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class GameRules {
    /** RULE_DAYLIGHT (doDaylightCycle) */
    public static final Key<BooleanValue> f_46140_ = new Key<>(() -> new BooleanValue(true));

    private final Map<Key<?>, Value<?>> regles = new HashMap<>();

    /** getRule */
    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T m_46170_(Key<T> key) {
        return (T) regles.computeIfAbsent(key, k -> k.defaut.get());
    }

    public static final class Key<T extends Value<T>> {
        private final Supplier<T> defaut;

        Key(Supplier<T> defaut) {
            this.defaut = defaut;
        }
    }

    public abstract static class Value<T extends Value<T>> {
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean valeur;

        BooleanValue(boolean valeur) {
            this.valeur = valeur;
        }

        /** set */
        public void m_46246_(boolean valeur, MinecraftServer server) {
            this.valeur = valeur;
        }
    }
}
