/*
 * Puts a front end over the shared inscriber cache for machines that supply a level and their
 * available press items. Each query rejects empty slots first. It then special-cases the name
 * press: has-queries answer true outright, and get-queries go through InscriberRecipes.findRecipe.
 * Any other query initializes and reads the cache. isRecipeProcessable never reads the cache and
 * judges a recipe only against getAvailableCatalysts.
 */
package com.nortezo.overdriveae.main.recipe.lookup;

import appeng.blockentity.misc.InscriberRecipes;
import appeng.core.definitions.AEItems;
import appeng.recipes.handlers.InscriberProcessType;
import appeng.recipes.handlers.InscriberRecipe;

import com.nortezo.overdriveae.main.recipe.RecipeCacheHolder;

import java.util.Set;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

public interface InscriberRecipeLookupHandler {

    Level getLevel();

    Set<ItemStack> getAvailableCatalysts();

    default boolean hasRecipeTriple(ItemStack topInput, ItemStack centerInput, ItemStack bottomInput) {
        if (topInput.isEmpty() || centerInput.isEmpty() || bottomInput.isEmpty()) {
            return false;
        }
        // Name presses in both press slots count as a match whatever the non-empty center stack
        // is.
        if (AEItems.NAME_PRESS.is(topInput) && AEItems.NAME_PRESS.is(bottomInput)) {
            return true;
        }
        RecipeCacheHolder.INSCRIBER.initCacheIfNeeded(this.getLevel());
        return RecipeCacheHolder.INSCRIBER.recipeCache.hasRecipeTriple(topInput, centerInput, bottomInput);
    }

    default InscriberRecipe getRecipeTriple(ItemStack topInput, ItemStack centerInput, ItemStack bottomInput) {
        if (topInput.isEmpty() || centerInput.isEmpty() || bottomInput.isEmpty()) {
            return null;
        }
        if (AEItems.NAME_PRESS.is(topInput) && AEItems.NAME_PRESS.is(bottomInput)) {
            return InscriberRecipes.findRecipe(this.getLevel(), centerInput, topInput, bottomInput, true);
        }
        RecipeCacheHolder.INSCRIBER.initCacheIfNeeded(this.getLevel());
        return RecipeCacheHolder.INSCRIBER.recipeCache.getRecipeTriple(topInput, centerInput, bottomInput);
    }

    default boolean hasRecipeDouble(ItemStack firstInput, ItemStack secondInput) {
        if (firstInput.isEmpty() || secondInput.isEmpty()) {
            return false;
        }
        // A name press in either slot is enough for this check. The choice of recipe is made in
        // getRecipeDouble below.
        if (AEItems.NAME_PRESS.is(firstInput) || AEItems.NAME_PRESS.is(secondInput)) {
            return true;
        }
        RecipeCacheHolder.INSCRIBER.initCacheIfNeeded(this.getLevel());
        return RecipeCacheHolder.INSCRIBER.recipeCache.hasRecipeDouble(firstInput, secondInput);
    }

    default InscriberRecipe getRecipeDouble(ItemStack firstInput, ItemStack secondInput) {
        if (firstInput.isEmpty() || secondInput.isEmpty()) {
            return null;
        }
        // Whichever slot holds the name press, findRecipe gets the other stack as the center and
        // the press as the top, with an empty bottom. Trace: (name press, paper) and (paper, name
        // press) both become findRecipe(level, paper, name press, EMPTY).
        if (AEItems.NAME_PRESS.is(firstInput)) {
            return InscriberRecipes.findRecipe(this.getLevel(), secondInput, firstInput, ItemStack.EMPTY, true);
        }
        if (AEItems.NAME_PRESS.is(secondInput)) {
            return InscriberRecipes.findRecipe(this.getLevel(), firstInput, secondInput, ItemStack.EMPTY, true);
        }
        RecipeCacheHolder.INSCRIBER.initCacheIfNeeded(this.getLevel());
        return RecipeCacheHolder.INSCRIBER.recipeCache.getRecipeDouble(firstInput, secondInput);
    }

    default boolean hasRecipeSingle(ItemStack centerInput) {
        if (centerInput.isEmpty()) {
            return false;
        }
        RecipeCacheHolder.INSCRIBER.initCacheIfNeeded(this.getLevel());
        return RecipeCacheHolder.INSCRIBER.recipeCache.hasRecipeSingle(centerInput);
    }

    default InscriberRecipe getRecipeSingle(ItemStack centerInput) {
        if (centerInput.isEmpty()) {
            return null;
        }
        RecipeCacheHolder.INSCRIBER.initCacheIfNeeded(this.getLevel());
        return RecipeCacheHolder.INSCRIBER.recipeCache.getRecipeSingle(centerInput);
    }

    /**
     * A PRESS recipe is always processable, and so is a recipe with neither press ingredient.
     * Otherwise each non-empty press ingredient must accept at least one available catalyst stack.
     * anyMatch can take the ingredient directly because Ingredient is a Predicate of ItemStack.
     */
    default boolean isRecipeProcessable(InscriberRecipe recipe) {
        if (recipe.getProcessType() == InscriberProcessType.PRESS) {
            return true;
        }
        Ingredient top = recipe.getTopOptional();
        Ingredient bottom = recipe.getBottomOptional();
        if (top.isEmpty() && bottom.isEmpty()) {
            return true;
        }
        Set<ItemStack> catalysts = this.getAvailableCatalysts();
        if (top.isEmpty()) {
            return catalysts.stream().anyMatch(bottom);
        }
        if (bottom.isEmpty()) {
            return catalysts.stream().anyMatch(top);
        }
        // The two slots are checked independently, so a single catalyst stack accepted by both
        // ingredients satisfies both.
        return catalysts.stream().anyMatch(bottom) && catalysts.stream().anyMatch(top);
    }

    /**
     * No name-press shortcut is needed here, because the cache's catalyst set always contains the
     * name press.
     */
    default boolean isCatalystItem(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        RecipeCacheHolder.INSCRIBER.initCacheIfNeeded(this.getLevel());
        return RecipeCacheHolder.INSCRIBER.recipeCache.isCatalystItem(stack);
    }

}
