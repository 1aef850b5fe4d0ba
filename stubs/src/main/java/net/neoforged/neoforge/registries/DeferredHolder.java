// Stand-in for NeoForge's deferred holder: an id whose value is bound when its registry fills.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceLocation id;
    private T value;

    protected DeferredHolder(ResourceLocation id) {
        this.id = id;
    }

    void bind(T value) {
        this.value = value;
    }

    public ResourceLocation getId() {
        return this.id;
    }

    @Override
    public T get() {
        // This stub throws IllegalStateException, where NeoForge's holder throws
        // NullPointerException with the same message.
        if (this.value == null)
            throw new IllegalStateException("Trying to access unbound value: " + this.id);
        return this.value;
    }

    @Override
    public R value() {
        return get();
    }
}
