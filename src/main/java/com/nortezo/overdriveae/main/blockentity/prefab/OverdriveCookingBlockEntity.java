/*
 * Shared base for cooking-style machines that turn one item into one output through a cooking
 * recipe of type R. A pattern comes either from an AE processing pattern, using its first sparse
 * input, or from a plain item stack looked up directly; both paths resolve through the cooking
 * recipe cache lookup. A decoded pattern accepts any item of the recipe's first ingredient as its
 * input. Assembly and cache matching read only the first input counter, and energy per process is
 * derived from AE's vibration chamber config value.
 */
package com.nortezo.overdriveae.main.blockentity.prefab;

import appeng.api.ids.AEComponents;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.GenericStack;
import appeng.api.stacks.KeyCounter;
import appeng.core.AEConfig;
import appeng.core.definitions.AEItems;

import com.nortezo.overdriveae.main.blockentity.logic.OverdriveMachineLogic;
import com.nortezo.overdriveae.main.pattern.SingleToSinglePattern;
import com.nortezo.overdriveae.main.pattern.SingleToSinglePattern.SingleToSingleAssembly;
import com.nortezo.overdriveae.main.recipe.lookup.CookingRecipeCacheLookupHandler;
import com.nortezo.overdriveae.main.registration.OverdriveAEDeferredMachine;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public abstract class OverdriveCookingBlockEntity<R extends AbstractCookingRecipe> extends OverdriveMachineBlockEntity<SingleToSingleAssembly, SingleToSinglePattern, OverdriveCookingBlockEntity<R>> implements CookingRecipeCacheLookupHandler<R> {
    public OverdriveCookingBlockEntity(OverdriveAEDeferredMachine<?, ?> deferredMachine, BlockPos blockPos, BlockState blockState) {
        super(deferredMachine, blockPos, blockState);
    }

    @Override
    protected OverdriveMachineLogic<SingleToSingleAssembly, SingleToSinglePattern, OverdriveCookingBlockEntity<R>> createLogic() {
        return new OverdriveMachineLogic<>(getMainNode(), this, SingleToSinglePattern[]::new, SingleToSinglePattern.class);
    }

    @Override
    @Nullable
    public SingleToSinglePattern decodePattern(ItemStack stack) {
        if (AEItems.PROCESSING_PATTERN.is(stack)) {
            final var decoded = stack.get(AEComponents.ENCODED_PROCESSING_PATTERN);
            if (decoded == null)
                return null;
            // Only the first sparse input slot is read; if it is empty the pattern fails to
            // decode, even when later slots hold items.
            final var input = decoded.sparseInputs().get(0);
            if (input == null)
                return null;
            if (input.what() instanceof AEItemKey itemKey) {
                final var recipe = getRecipe(itemKey.getReadOnlyStack());
                // Every item matching the recipe's first ingredient becomes a one-count
                // alternative input; the output is the recipe's result item, read with a null
                // registry provider.
                return recipe == null ? null : new SingleToSinglePattern(AEItemKey.of(stack), Arrays.stream(recipe.getIngredients().get(0).getItems()).map(itemStack -> GenericStack.fromItemStack(itemStack.copyWithCount(1))).toArray(GenericStack[]::new), GenericStack.fromItemStack(recipe.getResultItem(null)));
            } else return null;
        } else {
            // A non-pattern stack is treated as the cooking input itself, and the resulting
            // pattern is keyed by that stack.
            final var recipe = getRecipe(stack);
            return recipe == null ? null : new SingleToSinglePattern(AEItemKey.of(stack), Arrays.stream(recipe.getIngredients().get(0).getItems()).map(itemStack -> GenericStack.fromItemStack(itemStack.copyWithCount(1))).toArray(GenericStack[]::new), GenericStack.fromItemStack(recipe.getResultItem(null)));
        }
    }

    @Override
    public boolean isPatternAcceptable(ItemStack stack) {
        if (AEItems.PROCESSING_PATTERN.is(stack)) {
            final var decoded = stack.get(AEComponents.ENCODED_PROCESSING_PATTERN);
            if (decoded == null)
                return false;
            final var input = decoded.sparseInputs().get(0);
            if (input == null)
                return false;
            if (input.what() instanceof AEItemKey itemKey) {
                // Applies the same checks as decodePattern but only asks whether a recipe exists.
                return hasRecipe(itemKey.getReadOnlyStack());
            } else return false;
        } else return hasRecipe(stack);
    }

    @Override
    public SingleToSingleAssembly assemble(SingleToSinglePattern pattern, KeyCounter[] inputHolder) {
        // Only the first counter is used; its first key, with amount 1, records which of the
        // alternative inputs was actually supplied.
        final var inputKey = inputHolder[0].getFirstKey();
        return new SingleToSingleAssembly(new GenericStack(inputKey, 1), pattern.output);
    }

    @Override
    public boolean matchesCache(SingleToSingleAssembly cache, KeyCounter[] inputHolder) {
        // A cached assembly is reused only while the first counter's first key is the same item it
        // was built from.
        return cache.input.what().equals(inputHolder[0].getFirstKey());
    }

    @Override
    public double getEnergyPerProcess(SingleToSinglePattern pattern) {
        // Cost is the vibration chamber base energy per fuel tick times 200; with a base of 5,
        // each process costs 1000.
        return AEConfig.instance().getVibrationChamberBaseEnergyPerFuelTick() * 200D;
    }
}
