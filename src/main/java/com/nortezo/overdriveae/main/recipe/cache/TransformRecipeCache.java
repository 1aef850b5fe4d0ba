/*
 * Indexes fluid-based transform recipes under each of their ingredients and records which fluids
 * can trigger them. A lookup uses the first stack as the key. It then keeps only the candidates
 * whose ingredients pair one-to-one with the given stacks and whose circumstance accepts the
 * fluid. The catalyst fluid set answers, without a full match, whether a fluid could start any
 * cached recipe.
 */
package com.nortezo.overdriveae.main.recipe.cache;

import appeng.core.definitions.AEItems;
import appeng.recipes.transform.TransformRecipe;

import com.nortezo.overdriveae.main.recipe.map.ItemCacheMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.material.Fluid;

public class TransformRecipeCache implements IRecipeCache<TransformRecipe> {

    private final ItemCacheMap<TransformRecipe> cacheMap = new ItemCacheMap<>();
    private final Set<Fluid> catalystFluids = new HashSet<>();

    @Override
    public void initCaches(List<RecipeHolder<TransformRecipe>> recipeHolders) {
        for (RecipeHolder<TransformRecipe> recipeHolder : recipeHolders) {
            TransformRecipe recipe = recipeHolder.value();
            // Recipes whose circumstance is not a fluid are skipped, and so are those whose output
            // is the quantum entangled singularity. Skipped recipes are not indexed and add no
            // catalyst fluids.
            if (recipe.circumstance.isFluid()) {
                if (!AEItems.QUANTUM_ENTANGLED_SINGULARITY.is(recipe.output)) {
                    // Registering under every ingredient lets a lookup keyed on stacks[0] find the
                    // recipe whichever ingredient that stack satisfies.
                    for (Ingredient ingredient : recipe.ingredients)
                        cacheMap.putRecipe(ingredient, recipe);
                    catalystFluids.addAll(recipe.circumstance.getFluidsForRendering());
                }
            }
        }
    }

    @Override
    public void clear() {
        this.cacheMap.clear();
        this.catalystFluids.clear();
    }

    public boolean hasRecipe(ItemStack[] stacks,Fluid fluid){
        if(stacks.length == 0){
            return false;
        }
        // Only stacks[0] selects the candidates; the predicate then checks the full stack set and
        // the fluid.
        return this.cacheMap.hasRecipe(stacks[0],r -> matchIngredients(stacks,r.ingredients) && r.circumstance.isFluid(fluid));
    }

    // Each stack must be taken by a different ingredient, in any order
    private static boolean matchIngredients(ItemStack[] stacks,List<Ingredient> ingredients){
        if(stacks.length != ingredients.size()){
            return false;
        }
        // After the size check above, this only rejects the case where both the stacks and the
        // ingredients are empty.
        if(stacks.length == 0 || ingredients.isEmpty()){
            return false;
        }
        // Works on a copy, because the recursion removes and reinserts entries.
        return matchIngredients(stacks,0,new ArrayList<>(ingredients));
    }

    /**
     * Backtracks over the assignments. Trace with stacks [A, B] and ingredients [X accepts A and
     * B, Y accepts only A]: A takes X, then B fails against Y, so X goes back. A then takes Y, B
     * takes X, and the call returns true. Reinserting at index i keeps the loop's positions valid.
     */
    private static boolean matchIngredients(ItemStack[] stacks,int index,List<Ingredient> remaining){
        if(index == stacks.length){
            return true;
        }
        for(int i = 0;i < remaining.size();i++){
            if(remaining.get(i).test(stacks[index])){
                Ingredient taken = remaining.remove(i);
                if(matchIngredients(stacks,index + 1,remaining)){
                    return true;
                }
                remaining.add(i,taken);
            }
        }
        return false;
    }

    public TransformRecipe getRecipe(ItemStack[] stacks,Fluid fluid){
        if(stacks.length == 0){
            return null;
        }
        return this.cacheMap.getRecipe(stacks[0],r -> matchIngredients(stacks,r.ingredients) && r.circumstance.isFluid(fluid));
    }

    /**
     * Compared by Fluid only, with no amount involved.
     */
    public boolean isCatalystFluid(Fluid fluid){
        return this.catalystFluids.contains(fluid);
    }

}
