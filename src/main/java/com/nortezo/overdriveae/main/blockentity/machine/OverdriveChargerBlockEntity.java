/*
 * Turns charger recipes into single-input, single-output machine patterns for the shared machine
 * logic, and sets the energy cost per craft. A stack is either a processing pattern, whose first
 * input item is looked up as a charger recipe, or a plain item that is looked up directly.
 * OverdriveMachineLogic checks and decodes stacks through isPatternAcceptable and decodePattern.
 * It then calls assemble and matchesCache with the input counters it has gathered.
 */
package com.nortezo.overdriveae.main.blockentity.machine;

import appeng.api.config.PowerMultiplier;
import appeng.api.ids.AEComponents;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;
import appeng.api.stacks.KeyCounter;
import appeng.core.definitions.AEItems;
import appeng.crafting.pattern.EncodedProcessingPattern;
import appeng.recipes.handlers.ChargerRecipe;

import com.nortezo.overdriveae.main.blockentity.logic.OverdriveMachineLogic;
import com.nortezo.overdriveae.main.blockentity.prefab.OverdriveMachineBlockEntity;
import com.nortezo.overdriveae.main.pattern.SingleToSinglePattern;
import com.nortezo.overdriveae.main.recipe.lookup.ChargerRecipeLookupHandler;
import com.nortezo.overdriveae.main.registration.OverdriveAEDeferredMachine;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class OverdriveChargerBlockEntity
        extends OverdriveMachineBlockEntity<SingleToSinglePattern.SingleToSingleAssembly, SingleToSinglePattern, OverdriveChargerBlockEntity>
        implements ChargerRecipeLookupHandler {

    public OverdriveChargerBlockEntity(OverdriveAEDeferredMachine<?, ?> deferredMachine, BlockPos pos, BlockState blockState) {
        super(deferredMachine, pos, blockState);
    }

    @Override
    protected OverdriveMachineLogic<SingleToSinglePattern.SingleToSingleAssembly, SingleToSinglePattern, OverdriveChargerBlockEntity> createLogic() {
        // The array factory and class token let the generic logic create and type-check arrays of
        // SingleToSinglePattern.
        return new OverdriveMachineLogic<>(getMainNode(), this, SingleToSinglePattern[]::new, SingleToSinglePattern.class);
    }

    @Override
    public @Nullable SingleToSinglePattern decodePattern(ItemStack itemStack) {
        if (AEItems.PROCESSING_PATTERN.is(itemStack)) {
            EncodedProcessingPattern pattern = itemStack.get(AEComponents.ENCODED_PROCESSING_PATTERN);
            if (pattern == null) return null;
            // Only the first sparse input is read, so any further inputs in the encoded pattern
            // play no part in the recipe lookup.
            GenericStack input = pattern.sparseInputs().get(0);
            if (input == null) return null;
            if (input.what() instanceof AEItemKey itemKey) {
                ChargerRecipe recipe = getRecipe(itemKey.getReadOnlyStack());
                // Every item the recipe ingredient matches becomes an alternative input with a
                // count of one. The stored definition is the pattern stack itself, not the recipe
                // input.
                return recipe == null ? null : new SingleToSinglePattern(AEItemKey.of(itemStack),
                        Arrays.stream(recipe.ingredient.getItems()).map(stack -> GenericStack.fromItemStack(stack.copyWithCount(1))).toArray(GenericStack[]::new),
                        GenericStack.fromItemStack(recipe.result));
            }
            return null;
        }
        // A stack that is not a pattern is treated as the item to charge, so its own key becomes
        // the pattern definition.
        ChargerRecipe recipe = getRecipe(itemStack);
        return recipe == null ? null : new SingleToSinglePattern(AEItemKey.of(itemStack),
                Arrays.stream(recipe.ingredient.getItems()).map(stack -> GenericStack.fromItemStack(stack.copyWithCount(1))).toArray(GenericStack[]::new),
                GenericStack.fromItemStack(recipe.result));
    }

    @Override
    public boolean isPatternAcceptable(ItemStack itemStack) {
        // Follows the same branches as decodePattern but only asks hasRecipe, so a change to one
        // of the two methods must be made in the other as well.
        if (AEItems.PROCESSING_PATTERN.is(itemStack)) {
            EncodedProcessingPattern pattern = itemStack.get(AEComponents.ENCODED_PROCESSING_PATTERN);
            if (pattern == null) return false;
            GenericStack input = pattern.sparseInputs().get(0);
            if (input == null) return false;
            if (input.what() instanceof AEItemKey itemKey) {
                return hasRecipe(itemKey.getReadOnlyStack());
            }
            return false;
        }
        return hasRecipe(itemStack);
    }

    @Override
    public SingleToSinglePattern.SingleToSingleAssembly assemble(SingleToSinglePattern pattern, KeyCounter[] inputHolder) {
        // The concrete key is whatever is counted first in input slot 0, which may be any of the
        // ingredient alternatives. Each process charges exactly one unit.
        AEKey what = inputHolder[0].getFirstKey();
        return new SingleToSinglePattern.SingleToSingleAssembly(new GenericStack(what, 1), pattern.output);
    }

    @Override
    public boolean matchesCache(SingleToSinglePattern.SingleToSingleAssembly assembly, KeyCounter[] inputHolder) {
        // A cached assembly is reused only while slot 0 still leads with the same key the assembly
        // was built from.
        return assembly.input.what().equals(inputHolder[0].getFirstKey());
    }

    @Override
    public double getEnergyPerProcess(SingleToSinglePattern pattern) {
        // The base cost of 1600 is scaled by the configured power multiplier.
        return PowerMultiplier.CONFIG.multiply(1600.0D);
    }
}
