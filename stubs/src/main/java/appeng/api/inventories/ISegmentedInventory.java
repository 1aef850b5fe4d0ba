// Stand-in for AE2's host of named sub-inventories.
package appeng.api.inventories;

import net.minecraft.resources.ResourceLocation;

public interface ISegmentedInventory {
    ResourceLocation UPGRADES = ResourceLocation.fromNamespaceAndPath("ae2", "upgrades");

    InternalInventory getSubInventory(ResourceLocation id);
}
