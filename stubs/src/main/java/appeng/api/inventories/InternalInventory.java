// Stand-in for AE2's item inventory; iterating it yields its non-empty stacks.
package appeng.api.inventories;

import java.util.Iterator;
import java.util.stream.IntStream;

import net.minecraft.world.item.ItemStack;

public interface InternalInventory extends Iterable<ItemStack> {
    int size();

    ItemStack getStackInSlot(int slot);

    void setItemDirect(int slot, ItemStack stack);

    default int getSlotLimit(int slot) {
        return 64;
    }

    default boolean isItemValid(int slot, ItemStack stack) {
        return true;
    }

    default void clear() {
        for (int i = 0; i < size(); i++) {
            if (!getStackInSlot(i).isEmpty())
                setItemDirect(i, ItemStack.EMPTY);
        }
    }

    @Override
    default Iterator<ItemStack> iterator() {
        return IntStream.range(0, size()).mapToObj(this::getStackInSlot).filter(stack -> !stack.isEmpty()).iterator();
    }
}
