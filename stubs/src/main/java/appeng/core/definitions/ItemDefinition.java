// Stand-in for AE2's item definition: a registered item with checks against stacks and keys.
package appeng.core.definitions;

import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class ItemDefinition<T extends Item> implements ItemLike, Supplier<T> {
    private final T item;

    public ItemDefinition(ResourceLocation id, T item) {
        // Registers at once in the vanilla registry; AE2 holds a NeoForge deferred item registered
        // later.
        this.item = BuiltInRegistries.ITEM.register(id, item);
    }

    @Override
    public T get() {
        return this.item;
    }

    @Override
    public Item asItem() {
        return this.item;
    }

    public ItemStack stack() {
        return new ItemStack(this.item);
    }

    public boolean is(ItemStack stack) {
        return stack.is(this.item);
    }

    public boolean is(AEKey key) {
        return key instanceof AEItemKey itemKey && itemKey.getItem() == this.item;
    }

    public GenericStack genericStack(long amount) {
        return new GenericStack(AEItemKey.of(this.item), amount);
    }
}
