package com.nortezo.overdriveae.main.recipe.cache;

import appeng.core.definitions.AEItems;
import appeng.recipes.transform.TransformRecipe;

import com.nortezo.overdriveae.main.recipe.map.ItemCacheMap;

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
            if (recipe.circumstance.isFluid()) {
                if (!AEItems.QUANTUM_ENTANGLED_SINGULARITY.is(recipe.output)) {
                    cacheMap.putRecipe(recipe.ingredients.get(0), recipe);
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
        return this.cacheMap.hasRecipe(stacks[0],r -> matchIngredients(stacks,r.ingredients) && r.circumstance.isFluid(fluid));
    }

    // The first stack is already matched through the cache key, so only the remaining ones are tested
    private static boolean matchIngredients(ItemStack[] stacks,List<Ingredient> ingredients){
        if(stacks.length != ingredients.size()){
            return false;
        }
        if(stacks.length == 0 || ingredients.isEmpty()){
            return false;
        }
        for(int i = 1;i < stacks.length;i++){
            if(!ingredients.get(i).test(stacks[i])){
                return false;
            }
        }
        return true;
    }

    public TransformRecipe getRecipe(ItemStack[] stacks,Fluid fluid){
        if(stacks.length == 0){
            return null;
        }
        return this.cacheMap.getRecipe(stacks[0],r -> matchIngredients(stacks,r.ingredients) && r.circumstance.isFluid(fluid));
    }

    public boolean isCatalystFluid(Fluid fluid){
        return this.catalystFluids.contains(fluid);
    }

}
