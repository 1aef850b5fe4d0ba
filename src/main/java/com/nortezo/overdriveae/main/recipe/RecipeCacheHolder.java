/*
 * Pairs a recipe type with a cache of its recipes and fills that cache lazily from a level's
 * recipe manager on first request. Every holder registers itself in a static list as it is
 * constructed. clearAllCaches uses that list to empty each cache and mark it unfilled, so the next
 * initCacheIfNeeded reloads it. The public constants at the end create holders for vanilla cooking
 * recipes and for AE2's charger, inscriber and transform recipes.
 */
package com.nortezo.overdriveae.main.recipe;

import appeng.recipes.AERecipeTypes;
import appeng.recipes.handlers.ChargerRecipe;
import appeng.recipes.handlers.InscriberRecipe;
import appeng.recipes.transform.TransformRecipe;
import appeng.recipes.transform.TransformRecipeInput;

import com.nortezo.overdriveae.main.recipe.cache.ChargerRecipeCache;
import com.nortezo.overdriveae.main.recipe.cache.CookingRecipeCache;
import com.nortezo.overdriveae.main.recipe.cache.IRecipeCache;
import com.nortezo.overdriveae.main.recipe.cache.InscriberRecipeCache;
import com.nortezo.overdriveae.main.recipe.cache.TransformRecipeCache;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.world.item.crafting.BlastingRecipe;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.item.crafting.SmokingRecipe;
import net.minecraft.world.level.Level;

public class RecipeCacheHolder<I extends RecipeInput, R extends Recipe<I>, C extends IRecipeCache<R>>{

    /**
     * Declared before the holder constants so it is already initialized when their constructors
     * add to it during static initialization. If it were placed after them, it would still be null
     * and the add would throw.
     */
    private static final List<RecipeCacheHolder<?,?,?>> HOLDERS = new ArrayList<>();

    public final RecipeType<R> recipeType;
    public final C recipeCache;

    public RecipeCacheHolder(RecipeType<R> recipeType, Function<RecipeCacheHolder<I,R,C>,C> recipeCacheCreator) {
        this.recipeType = recipeType;

        // The creator receives this holder before recipeCache is assigned, so it must not read
        // recipeCache from it.
        this.recipeCache = recipeCacheCreator.apply(this);

        HOLDERS.add(this);
    }

    public RecipeCacheHolder(RecipeType<R> recipeType, C recipeCache) {
        this.recipeType = recipeType;
        this.recipeCache = recipeCache;

        HOLDERS.add(this);
    }

    public static void clearAllCaches() {
        HOLDERS.forEach(RecipeCacheHolder::clearCache);
    }

    private void clearCache() {
        this.recipeCache.clear();
        isCached = false;
    }

    private boolean isCached;

    public void initCacheIfNeeded(Level level) {
        // The flag is set before initCaches runs, so if initCaches throws, later calls do not
        // retry until clearAllCaches resets it. Example: the first SMELTING call loads every
        // smelting recipe, and a second call does nothing.
        if (!isCached) {
            isCached = true;
            recipeCache.initCaches(level.getRecipeManager().getAllRecipesFor(this.recipeType));
        }
    }

    public boolean isCached() {
        return isCached;
    }

    /**
     * Each cooking constant gets its own CookingRecipeCache instance, so smelting, blasting and
     * smoking recipes are cached separately.
     */
    public static final RecipeCacheHolder<SingleRecipeInput, SmeltingRecipe, CookingRecipeCache<SmeltingRecipe>> SMELTING = new RecipeCacheHolder<>(RecipeType.SMELTING, new CookingRecipeCache<>());
    public static final RecipeCacheHolder<SingleRecipeInput, BlastingRecipe, CookingRecipeCache<BlastingRecipe>> BLASTING = new RecipeCacheHolder<>(RecipeType.BLASTING, new CookingRecipeCache<>());
    public static final RecipeCacheHolder<SingleRecipeInput, SmokingRecipe, CookingRecipeCache<SmokingRecipe>> SMOKING = new RecipeCacheHolder<>(RecipeType.SMOKING, new CookingRecipeCache<>());

    public static final RecipeCacheHolder<RecipeInput, ChargerRecipe, ChargerRecipeCache> CHARGER = new RecipeCacheHolder<>(AERecipeTypes.CHARGER, new ChargerRecipeCache());

    public static final RecipeCacheHolder<RecipeInput, InscriberRecipe, InscriberRecipeCache> INSCRIBER = new RecipeCacheHolder<>(AERecipeTypes.INSCRIBER, new InscriberRecipeCache());

    public static final RecipeCacheHolder<TransformRecipeInput, TransformRecipe, TransformRecipeCache> TRANSFORM = new RecipeCacheHolder<>(AERecipeTypes.TRANSFORM, new TransformRecipeCache());
}
