// Stand-in for a Minecraft recipe input.
package net.minecraft.world.item.crafting;

public interface RecipeInput {
}
