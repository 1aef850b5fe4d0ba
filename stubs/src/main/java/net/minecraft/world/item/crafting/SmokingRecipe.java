// Stand-in for Minecraft's smoking recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public class SmokingRecipe extends AbstractCookingRecipe {
    public SmokingRecipe(Ingredient ingredient, ItemStack result) {
        // Unlike Minecraft's, takes no cooking time or experience.
        super(RecipeType.SMOKING, ingredient, result);
    }
}
