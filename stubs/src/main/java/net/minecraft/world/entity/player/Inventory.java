// Stand-in for a Minecraft player's inventory: 36 slots, hotbar first.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    private final NonNullList<ItemStack> items = NonNullList.create();

    public Inventory(Player player) {
        for (int i = 0; i < 36; i++)
            this.items.add(ItemStack.EMPTY);
    }

    @Override
    public int getContainerSize() {
        // Gives 36, while Minecraft's inventory also counts armor and offhand slots, 41 in all.
        return this.items.size();
    }

    @Override
    public ItemStack getItem(int slot) {
        return this.items.get(slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        this.items.set(slot, stack);
    }
}
