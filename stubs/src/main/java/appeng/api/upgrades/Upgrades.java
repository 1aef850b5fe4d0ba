// Stand-in for AE2's upgrade card registry: how many of a card each machine takes.
package appeng.api.upgrades;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public class Upgrades {
    private static final Map<Item, Map<Item, Integer>> MAX_INSTALLED = new HashMap<>();

    public static void add(ItemLike upgradeCard, ItemLike upgradableObject, int maxSupported) {
        MAX_INSTALLED.computeIfAbsent(upgradeCard.asItem(), card -> new HashMap<>()).put(upgradableObject.asItem(), maxSupported);
    }

    public static int getMaxInstallable(ItemLike upgradeCard, ItemLike upgradableObject) {
        return MAX_INSTALLED.getOrDefault(upgradeCard.asItem(), Map.of()).getOrDefault(upgradableObject.asItem(), 0);
    }
}
