/*
 * Sorts inscriber recipes into four maps according to which of the top and bottom slots they use,
 * each map keyed on the middle ingredient. It also records which items may sit in a press slot. A
 * lookup picks the map that fits the filled slots and narrows the candidates by the middle stack.
 * It then filters them with a predicate that tests the top and bottom stacks against the recipe's
 * optional ingredients. initCaches only adds entries and never clears first, so a rebuild needs
 * clear before it.
 */
package com.nortezo.overdriveae.main.recipe.cache;

import appeng.core.definitions.AEItems;
import appeng.recipes.handlers.InscriberProcessType;
import appeng.recipes.handlers.InscriberRecipe;

import com.nortezo.overdriveae.main.recipe.map.ItemCacheMap;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

public class InscriberRecipeCache implements IRecipeCache<InscriberRecipe> {

    /**
     * Holds recipes with both a top and a bottom ingredient. The next three maps hold top-only,
     * bottom-only and middle-only recipes, and all four are keyed by the middle input.
     */
    private final ItemCacheMap<InscriberRecipe> tripleInputCacheMap = new ItemCacheMap<>();
    private final ItemCacheMap<InscriberRecipe> topMiddleCacheMap = new ItemCacheMap<>();
    private final ItemCacheMap<InscriberRecipe> middleBottomCacheMap = new ItemCacheMap<>();
    private final ItemCacheMap<InscriberRecipe> singleInputCacheMap = new ItemCacheMap<>();
    /**
     * Items accepted in a press slot: the name press, plus every top and bottom item of INSCRIBE
     * recipes. PRESS recipes add nothing here.
     */
    private final Set<Item> catalystCacheSet = new HashSet<>();

    @Override
    public void initCaches(List<RecipeHolder<InscriberRecipe>> recipeHolders) {
        // The name press is added before the loop, so it counts as a catalyst even when no recipe
        // lists it.
        catalystCacheSet.add(AEItems.NAME_PRESS.get());
        for (RecipeHolder<InscriberRecipe> recipeHolder : recipeHolders) {
            InscriberRecipe recipe = recipeHolder.value();
            // Which optional ingredients are empty decides the bucket. For example, a recipe with
            // a top ingredient and no bottom goes to topMiddleCacheMap.
            boolean isBottomEmpty = recipe.getBottomOptional().isEmpty();
            boolean isTopEmpty = recipe.getTopOptional().isEmpty();
            if (isBottomEmpty && isTopEmpty) {
                singleInputCacheMap.putRecipe(recipe.getMiddleInput(), recipe);
            } else if (isBottomEmpty) {
                topMiddleCacheMap.putRecipe(recipe.getMiddleInput(), recipe);
            } else if (isTopEmpty) {
                middleBottomCacheMap.putRecipe(recipe.getMiddleInput(), recipe);
            } else {
                tripleInputCacheMap.putRecipe(recipe.getMiddleInput(), recipe);
            }
            if (recipe.getProcessType() == InscriberProcessType.INSCRIBE) {
                // An empty optional ingredient yields no stacks from getItems, so only the slots a
                // recipe actually uses add items.
                for (ItemStack item : recipe.getTopOptional().getItems()) {
                    catalystCacheSet.add(item.getItem());
                }
                for (ItemStack item : recipe.getBottomOptional().getItems()) {
                    catalystCacheSet.add(item.getItem());
                }
            }
        }
    }

    @Override
    public void clear() {
        this.tripleInputCacheMap.clear();
        this.topMiddleCacheMap.clear();
        this.middleBottomCacheMap.clear();
        this.singleInputCacheMap.clear();
        this.catalystCacheSet.clear();
    }

    /**
     * Used by the filter predicates below. The whole stack is passed to the ingredient's test.
     */
    public static boolean topMatch(InscriberRecipe recipe, ItemStack topInput) {
        return recipe.getTopOptional().test(topInput);
    }

    public static boolean bottomMatch(InscriberRecipe recipe, ItemStack bottomInput) {
        return recipe.getBottomOptional().test(bottomInput);
    }

    public boolean hasRecipeTriple(ItemStack topInput, ItemStack centerInput, ItemStack bottomInput) {
        return this.tripleInputCacheMap.hasRecipe(centerInput,
                r -> InscriberRecipeCache.topMatch(r, topInput) && InscriberRecipeCache.bottomMatch(r, bottomInput));
    }

    public InscriberRecipe getRecipeTriple(ItemStack topInput, ItemStack centerInput, ItemStack bottomInput) {
        return this.tripleInputCacheMap.getRecipe(centerInput,
                r -> InscriberRecipeCache.topMatch(r, topInput) && InscriberRecipeCache.bottomMatch(r, bottomInput));
    }

    /**
     * The pair is tried twice: first with firstInput as the top and secondInput as the middle,
     * then with firstInput as the middle and secondInput as the bottom.
     */
    public boolean hasRecipeDouble(ItemStack firstInput, ItemStack secondInput) {
        return this.hasRecipeTopMiddle(firstInput, secondInput)
                || this.hasRecipeMiddleBottom(firstInput, secondInput);
    }

    public boolean hasRecipeTopMiddle(ItemStack topInput, ItemStack centerInput) {
        return this.topMiddleCacheMap.hasRecipe(centerInput, r -> InscriberRecipeCache.topMatch(r, topInput));
    }

    public boolean hasRecipeMiddleBottom(ItemStack centerInput, ItemStack bottomInput) {
        return this.middleBottomCacheMap.hasRecipe(centerInput, r -> InscriberRecipeCache.bottomMatch(r, bottomInput));
    }

    public InscriberRecipe getRecipeDouble(ItemStack firstInput, ItemStack secondInput) {
        // Uses the same order as hasRecipeDouble. A top-middle match wins, and middle-bottom is
        // consulted only when that lookup returns null.
        InscriberRecipe result = this.getRecipeTopMiddle(firstInput, secondInput);
        return result != null ? result : this.getRecipeMiddleBottom(firstInput, secondInput);
    }

    public InscriberRecipe getRecipeTopMiddle(ItemStack topInput, ItemStack centerInput) {
        return this.topMiddleCacheMap.getRecipe(centerInput, r -> InscriberRecipeCache.topMatch(r, topInput));
    }

    public InscriberRecipe getRecipeMiddleBottom(ItemStack centerInput, ItemStack bottomInput) {
        return this.middleBottomCacheMap.getRecipe(centerInput, r -> InscriberRecipeCache.bottomMatch(r, bottomInput));
    }

    /**
     * Single-input recipes need no filter; the middle stack alone selects them.
     */
    public boolean hasRecipeSingle(ItemStack centerInput) {
        return this.singleInputCacheMap.hasRecipe(centerInput);
    }

    public InscriberRecipe getRecipeSingle(ItemStack centerInput) {
        return this.singleInputCacheMap.getRecipe(centerInput);
    }

    /**
     * Compares by Item only, so stack size and components do not matter.
     */
    public boolean isCatalystItem(ItemStack stack) {
        return this.catalystCacheSet.contains(stack.getItem());
    }

}
