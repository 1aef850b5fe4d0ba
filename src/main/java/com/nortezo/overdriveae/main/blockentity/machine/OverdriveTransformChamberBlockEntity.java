/*
 * Runs a transform chamber that turns AE processing patterns into multi-input, single-output
 * patterns, alongside a 45-slot fluid inventory used as a catalyst store. Every change to that
 * inventory rebuilds the set of fluids held at a full bucket and flags the machine logic to decode
 * its patterns again, and the recipe lookup can read that set through getAvailableCatalysts.
 * Decoding splits a pattern's inputs into item stacks plus its first fluid key and asks the lookup
 * for a matching recipe. Assembly and cache matching then compare the first key of each input
 * counter in order. The catalyst inventory is saved and loaded under its own NBT child tag.
 */
package com.nortezo.overdriveae.main.blockentity.machine;

import appeng.api.ids.AEComponents;
import appeng.api.stacks.AEFluidKey;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKeyType;
import appeng.api.stacks.GenericStack;
import appeng.api.stacks.KeyCounter;
import appeng.core.definitions.AEItems;
import appeng.helpers.externalstorage.GenericStackInv;
import appeng.menu.ISubMenu;
import appeng.menu.MenuOpener;
import appeng.menu.locator.MenuHostLocator;

import com.nortezo.overdriveae.main.blockentity.logic.OverdriveMachineLogic;
import com.nortezo.overdriveae.main.blockentity.prefab.OverdriveMachineBlockEntity;
import com.nortezo.overdriveae.main.menu.OverdriveTransformChamberMenu;
import com.nortezo.overdriveae.main.pattern.MultiToSinglePattern;
import com.nortezo.overdriveae.main.pattern.SingleOutputAssembly;
import com.nortezo.overdriveae.main.recipe.lookup.TransformRecipeLookupHandler;
import com.nortezo.overdriveae.main.registration.OverdriveAEDeferredMachine;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;

import org.jetbrains.annotations.Nullable;

public class OverdriveTransformChamberBlockEntity extends OverdriveMachineBlockEntity<SingleOutputAssembly, MultiToSinglePattern, OverdriveTransformChamberBlockEntity> implements TransformRecipeLookupHandler {
    public static final String NBT_CATALYST_INV = "catalystInv";
    /**
     * Catalyst inventory size; updateAvailableCatalysts scans exactly this many slots.
     */
    public static final int CATALYST_INV_SLOTS = 45;

    private final GenericStackInv catalystInv;
    /**
     * Fluids held at one bucket or more in some catalyst slot; rebuilt on each inventory change
     * and in onReady, and handed out by reference through getAvailableCatalysts.
     */
    private final Set<Fluid> availableCatalysts;

    public OverdriveTransformChamberBlockEntity(OverdriveAEDeferredMachine<?, ?> deferredMachine, BlockPos blockPos, BlockState blockState) {
        super(deferredMachine, blockPos, blockState);
        // Created before the inventory, whose change callback clears and refills this set.
        availableCatalysts = new HashSet<>();
        catalystInv = new GenericStackInv(Set.of(AEKeyType.fluids()), this::updateAvailableCatalysts, GenericStackInv.Mode.STORAGE, CATALYST_INV_SLOTS);
        // Each slot holds at most one bucket, so a slot counts toward the catalyst set only when
        // it is full.
        catalystInv.setCapacity(AEKeyType.fluids(), AEFluidKey.AMOUNT_BUCKET);
    }

    @Override
    public Set<Fluid> getAvailableCatalysts() {
        return availableCatalysts;
    }

    /**
     * Rebuilds the catalyst set from scratch: empty slots, non-fluid keys and amounts below one
     * bucket are skipped, and the same fluid in several slots collapses into one set entry.
     */
    private void updateAvailableCatalysts() {
        availableCatalysts.clear();
        for (int i = 0; i < CATALYST_INV_SLOTS; i++) {
            var stack = catalystInv.getStack(i);
            if (stack == null || stack.amount() < AEFluidKey.AMOUNT_BUCKET || !(stack.what() instanceof AEFluidKey key))
                continue;
            availableCatalysts.add(key.getFluid());
        }
        // Flags the logic so patterns are decoded again against the new catalyst set.
        logic.markShouldDecodePatternAgain();
    }

    public GenericStackInv getCatalystInv() {
        return catalystInv;
    }

    @Override
    public void onReady() {
        super.onReady();
        // Rebuilds the set once the entity is ready, so it reflects the contents read in loadTag.
        updateAvailableCatalysts();
    }

    @Override
    protected OverdriveMachineLogic<SingleOutputAssembly, MultiToSinglePattern, OverdriveTransformChamberBlockEntity> createLogic() {
        return new OverdriveMachineLogic<>(getMainNode(), this, MultiToSinglePattern[]::new, MultiToSinglePattern.class);
    }

    @Nullable
    @Override
    public MultiToSinglePattern decodePattern(ItemStack stack) {
        // Only encoded processing patterns can decode; any other item yields null.
        if (AEItems.PROCESSING_PATTERN.is(stack)) {
            final var decoded = stack.get(AEComponents.ENCODED_PROCESSING_PATTERN);
            if (decoded == null)
                return null;
            final var sparseInputs = decoded.sparseInputs();
            // Null slots of the sparse input list are dropped, leaving the remaining keys in
            // order.
            final var keys = sparseInputs.stream().filter(Objects::nonNull).map(GenericStack::what).toList();
            // Item keys become read-only stacks, and only the first fluid key is passed, or null
            // when there is none. For inputs [iron, water, lava] the lookup gets [iron] and water,
            // and lava is ignored.
            final var recipe = getRecipe(keys.stream().filter(key -> key instanceof AEItemKey).map(key -> AEItemKey.class.cast(key).getReadOnlyStack()).toArray(ItemStack[]::new), keys.stream().filter(key -> key instanceof AEFluidKey).findFirst().map(key -> AEFluidKey.class.cast(key).getFluid()).orElse(null));
            // A matching recipe still yields null when isRecipeProcessable rejects it.
            return recipe == null || !isRecipeProcessable(recipe) ? null : MultiToSinglePattern.fromTransformRecipe(AEItemKey.of(stack), recipe);
        } else return null;
    }

    @Override
    public boolean isPatternAcceptable(ItemStack stack) {
        if (AEItems.PROCESSING_PATTERN.is(stack)) {
            final var decoded = stack.get(AEComponents.ENCODED_PROCESSING_PATTERN);
            if (decoded == null)
                return false;
            final var sparseInputs = decoded.sparseInputs();
            final var keys = sparseInputs.stream().filter(Objects::nonNull).map(GenericStack::what).toList();
            // Same input split as decodePattern, but it only asks whether a recipe exists and
            // skips isRecipeProcessable, so a pattern can be accepted here while decodePattern
            // returns null for it.
            return hasRecipe(keys.stream().filter(key -> key instanceof AEItemKey).map(key -> AEItemKey.class.cast(key).getReadOnlyStack()).toArray(ItemStack[]::new), keys.stream().filter(key -> key instanceof AEFluidKey).findFirst().map(key -> AEFluidKey.class.cast(key).getFluid()).orElse(null));
        } else return false;
    }

    @Override
    public SingleOutputAssembly assemble(MultiToSinglePattern pattern, KeyCounter[] inputHolder) {
        // Builds one input per counter, in counter order, from that counter's first key with
        // amount 1, paired with the pattern's single output.
        return new SingleOutputAssembly(Arrays.stream(inputHolder).map(keyCounter -> new GenericStack(keyCounter.getFirstKey(), 1)).toArray(GenericStack[]::new), pattern.output);
    }

    @Override
    public boolean matchesCache(SingleOutputAssembly cache, KeyCounter[] inputHolder) {
        // The counter count must equal the cached input count; then each counter's first key must
        // equal the cached key at the same index.
        if (cache.inputs.length != inputHolder.length)
            return false;
        for (int i = 0; i < inputHolder.length; i++) {
            if (!cache.inputs[i].what().equals(inputHolder[i].getFirstKey()))
                return false;
        }
        return true;
    }

    @Override
    public double getEnergyPerProcess(MultiToSinglePattern pattern) {
        // No energy is charged per process for this machine.
        return 0;
    }

    @Override
    public void saveAdditional(CompoundTag data, HolderLookup.Provider registries) {
        super.saveAdditional(data, registries);
        // Written to its own child tag next to the data saved by the superclass.
        catalystInv.writeToChildTag(data, NBT_CATALYST_INV, registries);
    }

    @Override
    public void loadTag(CompoundTag data, HolderLookup.Provider registries) {
        super.loadTag(data, registries);
        catalystInv.readFromChildTag(data, NBT_CATALYST_INV, registries);
    }

    @Override
    public void openMenu(Player player, MenuHostLocator locator) {
        MenuOpener.open(OverdriveTransformChamberMenu.TYPE, player, locator);
    }

    @Override
    public void returnToMainMenu(Player player, ISubMenu subMenu) {
        // Sends the player from a sub-menu back to the chamber's main menu at the sub-menu's
        // locator.
        MenuOpener.returnTo(OverdriveTransformChamberMenu.TYPE, player, subMenu.getLocator());
    }
}
