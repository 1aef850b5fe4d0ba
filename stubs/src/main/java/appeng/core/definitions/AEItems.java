// Stand-in for AE2's items that the mod and its example use.
package appeng.core.definitions;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class AEItems {
    public static final ItemDefinition<Item> PROCESSING_PATTERN = item("processing_pattern");
    public static final ItemDefinition<Item> MATTER_BALL = item("matter_ball");
    public static final ItemDefinition<Item> SINGULARITY = item("singularity");
    public static final ItemDefinition<Item> QUANTUM_ENTANGLED_SINGULARITY = item("quantum_entangled_singularity");
    public static final ItemDefinition<Item> NAME_PRESS = item("name_press");
    public static final ItemDefinition<Item> WRAPPED_GENERIC_STACK = item("wrapped_generic_stack");
    public static final ItemDefinition<Item> CERTUS_QUARTZ_CRYSTAL = item("certus_quartz_crystal");
    public static final ItemDefinition<Item> CERTUS_QUARTZ_CRYSTAL_CHARGED = item("charged_certus_quartz_crystal");

    private static ItemDefinition<Item> item(String name) {
        // Every entry is a plain Item here; in AE2 the processing pattern has its own item class.
        return new ItemDefinition<>(ResourceLocation.fromNamespaceAndPath("ae2", name), new Item(new Item.Properties()));
    }
}
