// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.GameRules (SRG names): only the rule morefood_pastry sets.
package net.minecraft.world.level;

import net.minecraft.server.MinecraftServer;

public class GameRules {
    /** RULE_DAYLIGHT (doDaylightCycle) */
    public static final Key<BooleanValue> f_46140_ = new Key<>(new BooleanValue());

    /** getRule: the stand-in keeps no rule values; each key hands out its one value. */
    public <T extends Value<T>> T m_46170_(Key<T> key) {
        return key.valeur;
    }

    public static final class Key<T extends Value<T>> {
        private final T valeur;

        Key(T valeur) {
            this.valeur = valeur;
        }
    }

    public abstract static class Value<T extends Value<T>> {
    }

    public static class BooleanValue extends Value<BooleanValue> {
        BooleanValue() {
        }

        /** set: nothing in the stand-in reads a rule, so the value is not kept. */
        public void m_46246_(boolean valeur, MinecraftServer server) {
        }
    }
}
