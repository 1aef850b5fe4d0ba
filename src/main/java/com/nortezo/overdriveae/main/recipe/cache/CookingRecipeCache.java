/*
 * Indexes cooking recipes of any AbstractCookingRecipe subtype chosen by R, keyed on the first
 * entry of getIngredients. initCaches fills the map, clear empties it, and the two queries look an
 * input stack up in it, so one class serves every cooking recipe type.
 */
package com.nortezo.overdriveae.main.recipe.cache;

import com.nortezo.overdriveae.main.recipe.map.ItemCacheMap;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;

public class CookingRecipeCache<R extends AbstractCookingRecipe> implements IRecipeCache<R> {

    private final ItemCacheMap<R> cacheMap = new ItemCacheMap<>();

    @Override
    public void initCaches(List<RecipeHolder<R>> recipeHolders) {
        for (RecipeHolder<R> recipeHolder : recipeHolders) {
            R recipe = recipeHolder.value();
            // Only index 0 is used, so each cached recipe must have at least one ingredient.
            cacheMap.putRecipe(recipe.getIngredients().get(0), recipe);
        }
    }

    @Override
    public void clear() {
        cacheMap.clear();
    }

    public boolean hasRecipe(ItemStack input) {
        return cacheMap.hasRecipe(input);
    }

    public R getRecipe(ItemStack input) {
        return cacheMap.getRecipe(input);
    }

}
