/*
 * Guards transform queries and forwards them to RecipeCacheHolder.TRANSFORM. An empty array, a
 * null fluid, or any null or empty stack yields false or null before initCacheIfNeeded runs.
 * isRecipeProcessable skips the cache and asks whether any fluid in getAvailableCatalysts
 * satisfies the recipe's circumstance.
 */
package com.nortezo.overdriveae.main.recipe.lookup;

import appeng.recipes.transform.TransformRecipe;

import com.nortezo.overdriveae.main.recipe.RecipeCacheHolder;

import java.util.Set;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;

public interface TransformRecipeLookupHandler {

    Level getLevel();

    Set<Fluid> getAvailableCatalysts();

    default boolean hasRecipe(ItemStack[] stacks, Fluid fluid) {
        if (stacks.length == 0 || fluid == null) {
            return false;
        }
        // Every stack is checked, not just the first: the cache keys on stacks[0] but matches all
        // of the stacks against the ingredients.
        for (ItemStack itemStack : stacks) {
            if (itemStack == null || itemStack.isEmpty()) {
                return false;
            }
        }
        RecipeCacheHolder.TRANSFORM.initCacheIfNeeded(this.getLevel());
        return RecipeCacheHolder.TRANSFORM.recipeCache.hasRecipe(stacks, fluid);
    }

    default TransformRecipe getRecipe(ItemStack[] stacks, Fluid fluid) {
        if (stacks.length == 0 || fluid == null) {
            return null;
        }
        for(ItemStack itemStack: stacks){
            if(itemStack == null || itemStack.isEmpty()){
                return null;
            }
        }
        RecipeCacheHolder.TRANSFORM.initCacheIfNeeded(this.getLevel());
        return RecipeCacheHolder.TRANSFORM.recipeCache.getRecipe(stacks, fluid);
    }

    default boolean isCatalystFluid(Fluid fluid) {
        if (fluid == null) {
            return false;
        }
        RecipeCacheHolder.TRANSFORM.initCacheIfNeeded(this.getLevel());
        return RecipeCacheHolder.TRANSFORM.recipeCache.isCatalystFluid(fluid);
    }

    /**
     * Returns true if any available fluid satisfies the circumstance; an empty catalyst set always
     * gives false.
     */
    default boolean isRecipeProcessable(TransformRecipe recipe) {
        return this.getAvailableCatalysts().stream().anyMatch(recipe.circumstance::isFluid);
    }

}
