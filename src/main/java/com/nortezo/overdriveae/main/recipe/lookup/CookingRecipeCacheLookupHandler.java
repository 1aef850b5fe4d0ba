/*
 * Follows the same lookup path for cooking recipes, but the implementer picks the cache holder
 * through getCacheHolder, so one interface covers any AbstractCookingRecipe type. An empty stack
 * short-circuits to false or null. Otherwise initCacheIfNeeded runs with getLevel before the cache
 * is read.
 */
package com.nortezo.overdriveae.main.recipe.lookup;

import com.nortezo.overdriveae.main.recipe.RecipeCacheHolder;
import com.nortezo.overdriveae.main.recipe.cache.CookingRecipeCache;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.level.Level;

public interface CookingRecipeCacheLookupHandler<R extends AbstractCookingRecipe> {

    Level getLevel();

    RecipeCacheHolder<?, R, CookingRecipeCache<R>> getCacheHolder();

    default boolean hasRecipe(ItemStack input) {
        if (input.isEmpty()) {
            return false;
        }
        this.getCacheHolder().initCacheIfNeeded(this.getLevel());
        return this.getCacheHolder().recipeCache.hasRecipe(input);
    }

    default R getRecipe(ItemStack input) {
        if (input.isEmpty()) {
            return null;
        }
        this.getCacheHolder().initCacheIfNeeded(this.getLevel());
        return this.getCacheHolder().recipeCache.getRecipe(input);
    }

}
