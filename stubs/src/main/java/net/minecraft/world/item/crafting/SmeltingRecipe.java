// Stand-in for Minecraft's smelting recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public class SmeltingRecipe extends AbstractCookingRecipe {
    public SmeltingRecipe(Ingredient ingredient, ItemStack result) {
        // Unlike Minecraft's, takes no cooking time or experience.
        super(RecipeType.SMELTING, ingredient, result);
    }
}
