/*
 * An energized blast furnace machine. It reuses all of the shared cooking machine behaviour and
 * only chooses which recipes it works from: blasting recipes, held in the
 * RecipeCacheHolder.BLASTING cache.
 */
package com.nortezo.overdriveae.main.blockentity.machine;

import com.nortezo.overdriveae.main.blockentity.prefab.OverdriveCookingBlockEntity;
import com.nortezo.overdriveae.main.recipe.RecipeCacheHolder;
import com.nortezo.overdriveae.main.recipe.cache.CookingRecipeCache;
import com.nortezo.overdriveae.main.registration.OverdriveAEDeferredMachine;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.crafting.BlastingRecipe;
import net.minecraft.world.level.block.state.BlockState;

public class OverdriveEnergizedBlastFurnaceBlockEntity extends OverdriveCookingBlockEntity<BlastingRecipe> {

    public OverdriveEnergizedBlastFurnaceBlockEntity(OverdriveAEDeferredMachine<?, ?> deferredMachine, BlockPos pos, BlockState blockState) {
        super(deferredMachine, pos, blockState);
    }

    @Override
    public RecipeCacheHolder<?, BlastingRecipe, CookingRecipeCache<BlastingRecipe>> getCacheHolder() {
        // Returns a static holder, so every instance of this machine reads the same blasting
        // recipe cache.
        return RecipeCacheHolder.BLASTING;
    }
}
