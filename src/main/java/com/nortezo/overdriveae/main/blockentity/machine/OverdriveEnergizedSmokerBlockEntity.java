/*
 * An energized smoker machine. It reuses all of the shared cooking machine behaviour and only
 * chooses which recipes it works from: smoking recipes, held in the RecipeCacheHolder.SMOKING
 * cache.
 */
package com.nortezo.overdriveae.main.blockentity.machine;

import com.nortezo.overdriveae.main.blockentity.prefab.OverdriveCookingBlockEntity;
import com.nortezo.overdriveae.main.recipe.RecipeCacheHolder;
import com.nortezo.overdriveae.main.recipe.cache.CookingRecipeCache;
import com.nortezo.overdriveae.main.registration.OverdriveAEDeferredMachine;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.crafting.SmokingRecipe;
import net.minecraft.world.level.block.state.BlockState;

public class OverdriveEnergizedSmokerBlockEntity extends OverdriveCookingBlockEntity<SmokingRecipe> {

    public OverdriveEnergizedSmokerBlockEntity(OverdriveAEDeferredMachine<?, ?> deferredMachine, BlockPos pos, BlockState blockState) {
        super(deferredMachine, pos, blockState);
    }

    @Override
    public RecipeCacheHolder<?, SmokingRecipe, CookingRecipeCache<SmokingRecipe>> getCacheHolder() {
        // Returns a static holder, so every instance of this machine reads the same smoking recipe
        // cache.
        return RecipeCacheHolder.SMOKING;
    }
}
