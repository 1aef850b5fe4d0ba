/*
 * The contract every recipe cache keeps: build its indexes from a list of recipe holders, and drop
 * them again with clear.
 */
package com.nortezo.overdriveae.main.recipe.cache;

import java.util.List;

import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;

public interface IRecipeCache<R extends Recipe<?>> {

    void initCaches(List<RecipeHolder<R>> recipeHolders);

    void clear();

}
