/*
 * Indexes charger recipes by their single ingredient in an ItemCacheMap, so that a charger input
 * stack can be tested for a recipe or resolved to one. initCaches fills the map from the recipe
 * holders, clear empties it, and hasRecipe and getRecipe look the input stack up in it.
 */
package com.nortezo.overdriveae.main.recipe.cache;

import appeng.recipes.handlers.ChargerRecipe;

import com.nortezo.overdriveae.main.recipe.map.ItemCacheMap;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

public class ChargerRecipeCache implements IRecipeCache<ChargerRecipe> {

    private final ItemCacheMap<ChargerRecipe> cacheMap = new ItemCacheMap<>();

    @Override
    public void initCaches(List<RecipeHolder<ChargerRecipe>> recipeHolders) {
        for (RecipeHolder<ChargerRecipe> recipeHolder : recipeHolders) {
            ChargerRecipe recipe = recipeHolder.value();
            cacheMap.putRecipe(recipe.ingredient, recipe);
        }
    }

    @Override
    public void clear() {
        cacheMap.clear();
    }

    public boolean hasRecipe(ItemStack input) {
        return cacheMap.hasRecipe(input);
    }

    public ChargerRecipe getRecipe(ItemStack input) {
        return cacheMap.getRecipe(input);
    }

}
