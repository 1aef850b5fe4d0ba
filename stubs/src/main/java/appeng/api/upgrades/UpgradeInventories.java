// Stand-in for AE2's upgrade inventory factory: one card a slot, only cards the machine takes, up
// to its limit for each.
package appeng.api.upgrades;

import appeng.util.inv.AppEngInternalInventory;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class UpgradeInventories {
    public static IUpgradeInventory forMachine(ItemLike machineType, int maxUpgrades, MachineUpgradesChanged changeCallback) {
        return new MachineUpgradeInventory(machineType, maxUpgrades, changeCallback);
    }

    private static class MachineUpgradeInventory extends AppEngInternalInventory implements IUpgradeInventory {
        private final MachineUpgradesChanged changeCallback;

        MachineUpgradeInventory(ItemLike machineType, int size, MachineUpgradesChanged changeCallback) {
            super(null, size, 1, null);
            this.changeCallback = changeCallback;
            setFilter((inv, slot, stack) -> getInstalledUpgrades(stack.getItem()) < Upgrades.getMaxInstallable(stack.getItem(), machineType));
        }

        @Override
        public int getInstalledUpgrades(ItemLike upgradeCard) {
            int installed = 0;
            for (ItemStack stack : this) {
                if (stack.getItem() == upgradeCard.asItem())
                    installed += stack.getCount();
            }
            return installed;
        }

        @Override
        public void setItemDirect(int slot, ItemStack stack) {
            super.setItemDirect(slot, stack);
            this.changeCallback.onUpgradesChanged();
        }
    }
}
