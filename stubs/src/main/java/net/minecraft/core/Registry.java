// Stand-in for a Minecraft registry: ids to values, in registration order.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return this.key;
    }

    public <V extends T> V register(ResourceLocation id, V value) {
        if (this.byId.putIfAbsent(id, value) != null)
            throw new IllegalStateException("Duplicate registration " + id);
        this.ids.put(value, id);
        return value;
    }

    /**
     * An unknown id gives null, while Minecraft's defaulted registries, such as the item registry,
     * give their default entry instead.
     */
    public T get(ResourceLocation id) {
        return this.byId.get(id);
    }

    public ResourceLocation getKey(T value) {
        return this.ids.get(value);
    }

    public Set<ResourceLocation> keySet() {
        return this.byId.keySet();
    }
}
