// Small working replacement for com.morecubic.port1201's ByteBufCodecs (NeoForge-1.21 shape): written from morefood_pastry's calls.
package com.morecubic.port1201;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.IntFunction;
import java.util.function.ToIntFunction;
import net.minecraft.resources.ResourceLocation;

public final class ByteBufCodecs {
    private ByteBufCodecs() {
    }

    public static final StreamCodec<ByteBuf, Boolean> BOOL = new StreamCodec<>() {
        public Boolean decode(ByteBuf b) {
            return b.readBoolean();
        }

        public void encode(ByteBuf b, Boolean v) {
            b.writeBoolean(v);
        }
    };

    public static final StreamCodec<ByteBuf, Integer> INT = new StreamCodec<>() {
        public Integer decode(ByteBuf b) {
            return b.readInt();
        }

        public void encode(ByteBuf b, Integer v) {
            b.writeInt(v);
        }
    };

    public static final StreamCodec<ByteBuf, Integer> VAR_INT = new StreamCodec<>() {
        public Integer decode(ByteBuf b) {
            int valeur = 0;
            for (int i = 0; i < 5; i++) {
                byte o = b.readByte();
                valeur |= (o & 0x7F) << (7 * i);
                if ((o & 0x80) == 0) {
                    return valeur;
                }
            }
            throw new IllegalArgumentException("VarInt trop long");
        }

        public void encode(ByteBuf b, Integer v) {
            int reste = v;
            while ((reste & ~0x7F) != 0) {
                b.writeByte((reste & 0x7F) | 0x80);
                reste >>>= 7;
            }
            b.writeByte(reste);
        }
    };

    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
        // No length limit is checked here, unlike Minecraft 1.21's STRING_UTF8, which rejects
        // strings longer than 32767 characters.
        public String decode(ByteBuf b) {
            int n = VAR_INT.decode(b);
            byte[] octets = new byte[n];
            b.readBytes(octets);
            return new String(octets, StandardCharsets.UTF_8);
        }

        public void encode(ByteBuf b, String v) {
            byte[] octets = v.getBytes(StandardCharsets.UTF_8);
            VAR_INT.encode(b, octets.length);
            b.writeBytes(octets);
        }
    };

    public static final StreamCodec<ByteBuf, ResourceLocation> RESOURCE_LOCATION = new StreamCodec<>() {
        public ResourceLocation decode(ByteBuf b) {
            return new ResourceLocation(STRING_UTF8.decode(b));
        }

        public void encode(ByteBuf b, ResourceLocation v) {
            STRING_UTF8.encode(b, v.toString());
        }
    };

    public static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return element -> new StreamCodec<>() {
            public List<V> decode(B b) {
                int n = VAR_INT.decode(b);
                List<V> liste = new ArrayList<>(n);
                for (int i = 0; i < n; i++) {
                    liste.add(element.decode(b));
                }
                return liste;
            }

            public void encode(B b, List<V> v) {
                VAR_INT.encode(b, v.size());
                for (V e : v) {
                    element.encode(b, e);
                }
            }
        };
    }

    public static <B extends ByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<B, V> codec) {
        return new StreamCodec<>() {
            public Optional<V> decode(B b) {
                return b.readBoolean() ? Optional.of(codec.decode(b)) : Optional.empty();
            }

            public void encode(B b, Optional<V> v) {
                b.writeBoolean(v.isPresent());
                v.ifPresent(x -> codec.encode(b, x));
            }
        };
    }

    public static <T> StreamCodec<ByteBuf, T> idMapper(IntFunction<T> parId, ToIntFunction<T> versId) {
        return new StreamCodec<>() {
            public T decode(ByteBuf b) {
                return parId.apply(VAR_INT.decode(b));
            }

            public void encode(ByteBuf b, T v) {
                VAR_INT.encode(b, versId.applyAsInt(v));
            }
        };
    }
}
