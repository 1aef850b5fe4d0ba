// Stand-in for Minecraft's item data component type, with a plain tag codec for saving.
package net.minecraft.core.component;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;

public final class DataComponentType<T> {
    private static final Map<String, DataComponentType<?>> BY_ID = new HashMap<>();
    private final String id;
    private final Function<T, CompoundTag> encoder;
    private final Function<CompoundTag, T> decoder;

    /**
     * In this stub, constructing a type also registers it by id, while Minecraft builds types and
     * registers them separately.
     */
    public DataComponentType(String id, Function<T, CompoundTag> encoder, Function<CompoundTag, T> decoder) {
        this.id = id;
        this.encoder = encoder;
        this.decoder = decoder;
        BY_ID.put(id, this);
    }

    public static DataComponentType<?> byId(String id) {
        return BY_ID.get(id);
    }

    public String id() {
        return this.id;
    }

    public CompoundTag encode(T value) {
        return this.encoder.apply(value);
    }

    public T decode(CompoundTag tag) {
        return this.decoder.apply(tag);
    }
}
