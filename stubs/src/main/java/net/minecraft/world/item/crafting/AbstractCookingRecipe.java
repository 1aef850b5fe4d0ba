// Stand-in for Minecraft's cooking recipe: one ingredient, one result.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike Minecraft's class, this stub keeps no group, category, experience or cooking time.
 */
public abstract class AbstractCookingRecipe implements Recipe<SingleRecipeInput> {
    private final RecipeType<?> type;
    private final Ingredient ingredient;
    private final ItemStack result;

    protected AbstractCookingRecipe(RecipeType<?> type, Ingredient ingredient, ItemStack result) {
        this.type = type;
        this.ingredient = ingredient;
        this.result = result;
    }

    @Override
    public RecipeType<?> getType() {
        return this.type;
    }

    public NonNullList<Ingredient> getIngredients() {
        return NonNullList.of(this.ingredient);
    }

    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return this.result;
    }
}
