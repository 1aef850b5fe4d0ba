// Stand-in for Minecraft's ingredient: matches stacks of any of its items.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(new ItemStack[0]);
    private final ItemStack[] items;

    private Ingredient(ItemStack[] items) {
        this.items = items;
    }

    public static Ingredient of(ItemLike... items) {
        // Unlike Minecraft, empty stacks are not filtered out of this overload.
        return new Ingredient(Arrays.stream(items).map(ItemStack::new).toArray(ItemStack[]::new));
    }

    public static Ingredient of(ItemStack... stacks) {
        return new Ingredient(Arrays.stream(stacks).filter(s -> !s.isEmpty()).map(ItemStack::copy).toArray(ItemStack[]::new));
    }

    public ItemStack[] getItems() {
        return this.items;
    }

    public boolean isEmpty() {
        return this.items.length == 0;
    }

    @Override
    public boolean test(ItemStack stack) {
        if (stack == null)
            return false;
        if (isEmpty())
            return stack.isEmpty();
        return Arrays.stream(this.items).anyMatch(item -> item.getItem() == stack.getItem());
    }
}
