// Stand-in for a Minecraft recipe.
package net.minecraft.world.item.crafting;

public interface Recipe<T extends RecipeInput> {
    RecipeType<?> getType();
}
