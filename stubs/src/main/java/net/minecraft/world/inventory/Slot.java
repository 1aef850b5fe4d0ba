// Stand-in for a Minecraft menu slot. It implements the add-on's accessor itself instead of
// through a mixin.
package net.minecraft.world.inventory;

import jp.main.taikun.insaneae.mixin.SlotAccessor;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot implements SlotAccessor {
    public final Container container;
    private final int slot;
    public int index;
    public int x;
    public int y;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public ItemStack getItem() {
        return this.container.getItem(this.slot);
    }

    public void set(ItemStack stack) {
        this.container.setItem(this.slot, stack);
    }

    public boolean mayPlace(ItemStack stack) {
        return true;
    }

    public int getMaxStackSize() {
        return this.container.getMaxStackSize();
    }

    public boolean isActive() {
        return true;
    }

    public ItemStack safeInsert(ItemStack stack) {
        // Fills only an empty slot, capped by the container limit alone, while Minecraft's also
        // tops up a matching stack and honours the item's own limit.
        if (stack.isEmpty() || !mayPlace(stack) || !getItem().isEmpty())
            return stack;
        set(stack.split(Math.min(stack.getCount(), getMaxStackSize())));
        return stack;
    }

    @Override
    public void insaneae$setX(int x) {
        this.x = x;
    }

    @Override
    public void insaneae$setY(int y) {
        this.y = y;
    }
}
