// Stand-in for a Minecraft recipe type.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public record RecipeType<T extends Recipe<?>>(ResourceLocation id) {
    /**
     * Unlike Minecraft, these types are never added to a registry.
     */
    public static final RecipeType<SmeltingRecipe> SMELTING = simple(ResourceLocation.fromNamespaceAndPath("minecraft", "smelting"));
    public static final RecipeType<BlastingRecipe> BLASTING = simple(ResourceLocation.fromNamespaceAndPath("minecraft", "blasting"));
    public static final RecipeType<SmokingRecipe> SMOKING = simple(ResourceLocation.fromNamespaceAndPath("minecraft", "smoking"));

    public static <T extends Recipe<?>> RecipeType<T> simple(ResourceLocation id) {
        return new RecipeType<>(id);
    }
}
