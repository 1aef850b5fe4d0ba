/*
 * Lets any implementer that exposes a level query charger recipes through the shared
 * RecipeCacheHolder.CHARGER. An empty stack yields false or null before the cache is touched.
 * Otherwise initCacheIfNeeded is called with getLevel, and then the holder's recipeCache is read.
 */
package com.nortezo.overdriveae.main.recipe.lookup;

import appeng.recipes.handlers.ChargerRecipe;

import com.nortezo.overdriveae.main.recipe.RecipeCacheHolder;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface ChargerRecipeLookupHandler {

    Level getLevel();

    default boolean hasRecipe(ItemStack input) {
        if (input.isEmpty()) {
            return false;
        }
        RecipeCacheHolder.CHARGER.initCacheIfNeeded(this.getLevel());
        return RecipeCacheHolder.CHARGER.recipeCache.hasRecipe(input);
    }

    default ChargerRecipe getRecipe(ItemStack input) {
        if (input.isEmpty()) {
            return null;
        }
        RecipeCacheHolder.CHARGER.initCacheIfNeeded(this.getLevel());
        return RecipeCacheHolder.CHARGER.recipeCache.getRecipe(input);
    }

}
