// Stand-in for the add-on's upgrade cards.
package jp.main.taikun.insaneae.registries;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ModUpgrades {
    public static final Supplier<Item> QUANTUM_ACCELERATION_CARD = card("quantum_acceleration_card");
    public static final Supplier<Item> TASK_FUSION_CARD = card("task_fusion_card");

    private static Supplier<Item> card(String name) {
        Item item = BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("insaneae", name), new Item(new Item.Properties()));
        return () -> item;
    }
}
