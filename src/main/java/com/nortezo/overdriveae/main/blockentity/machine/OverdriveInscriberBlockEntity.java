/*
 * Runs inscriber recipes as machine patterns with one to three inputs and one output, and keeps a
 * 45-slot catalyst inventory beside them. A processing pattern is sorted by how many leading
 * sparse inputs it has and looked up as a single, double or triple recipe, while a plain item is
 * looked up as a single-input recipe. Changing a catalyst slot tells the machine logic to decode
 * its patterns again, because decoding two- and three-input recipes also passes through
 * isRecipeProcessable. The catalyst inventory is saved, loaded and dropped together with the
 * superclass data, and the menu methods route to the inscriber's own menu type.
 */
package com.nortezo.overdriveae.main.blockentity.machine;

import appeng.api.config.PowerMultiplier;
import appeng.api.ids.AEComponents;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.GenericStack;
import appeng.api.stacks.KeyCounter;
import appeng.core.definitions.AEItems;
import appeng.crafting.pattern.EncodedProcessingPattern;
import appeng.menu.ISubMenu;
import appeng.menu.MenuOpener;
import appeng.menu.locator.MenuHostLocator;
import appeng.util.inv.AppEngInternalInventory;
import appeng.util.inv.InternalInventoryHost;

import com.nortezo.overdriveae.main.blockentity.logic.OverdriveMachineLogic;
import com.nortezo.overdriveae.main.blockentity.logic.OverdrivePatternInv;
import com.nortezo.overdriveae.main.blockentity.prefab.OverdriveMachineBlockEntity;
import com.nortezo.overdriveae.main.menu.OverdriveInscriberMenu;
import com.nortezo.overdriveae.main.pattern.MultiToSinglePattern;
import com.nortezo.overdriveae.main.pattern.SingleOutputAssembly;
import com.nortezo.overdriveae.main.recipe.lookup.InscriberRecipeLookupHandler;
import com.nortezo.overdriveae.main.registration.OverdriveAEDeferredMachine;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class OverdriveInscriberBlockEntity
        extends OverdriveMachineBlockEntity<SingleOutputAssembly, MultiToSinglePattern, OverdriveInscriberBlockEntity>
        implements InscriberRecipeLookupHandler {

    public static final String NBT_CATALYST_INV = "catalystInv";
    /**
     * Nine columns by five rows, giving 45 slots.
     */
    public static final int CATALYST_INV_SLOTS = 9 * 5;

    /**
     * Catalyst storage that fires a callback on every direct slot write, so the owner learns of
     * any change that ends in setItemDirect.
     */
    private static class CatalystInv extends AppEngInternalInventory {

        private final Runnable onChange;

        public CatalystInv(InternalInventoryHost host, Predicate<ItemStack> filter, Runnable onChange) {
            // Each slot holds at most one item, and the filter predicate is wrapped in the pattern
            // inventory's filter type.
            super(host, CATALYST_INV_SLOTS, 1, new OverdrivePatternInv.OverdrivePatternInvFilter(filter));
            this.onChange = onChange;
        }

        @Override
        public void setItemDirect(int slot, ItemStack stack) {
            super.setItemDirect(slot, stack);
            // Runs after the write, so the callback already sees the new contents.
            this.onChange.run();
        }

        /**
         * Appends the stack of each non-empty slot to the drop list and leaves the slots
         * themselves unchanged.
         */
        public void addDrops(List<ItemStack> drops) {
            for (var itemStack : this) {
                if (!itemStack.isEmpty()) {
                    drops.add(itemStack);
                }
            }
        }
    }

    /**
     * Only items that pass isCatalystItem are allowed, and every change marks the logic to decode
     * patterns again. The method reference captures the logic instance when this initializer runs,
     * which is after the superclass constructor.
     */
    private final CatalystInv catalystInv = new CatalystInv(this, this::isCatalystItem, logic::markShouldDecodePatternAgain);

    public OverdriveInscriberBlockEntity(OverdriveAEDeferredMachine<?, ?> deferredMachine, BlockPos pos, BlockState blockState) {
        super(deferredMachine, pos, blockState);
    }

    public AppEngInternalInventory getCatalystInv() {
        return catalystInv;
    }

    @Override
    protected OverdriveMachineLogic<SingleOutputAssembly, MultiToSinglePattern, OverdriveInscriberBlockEntity> createLogic() {
        // The array factory and class token let the generic logic create and type-check arrays of
        // MultiToSinglePattern.
        return new OverdriveMachineLogic<>(getMainNode(), this, MultiToSinglePattern[]::new, MultiToSinglePattern.class);
    }

    @Override
    public @Nullable MultiToSinglePattern decodePattern(ItemStack itemStack) {
        if (AEItems.PROCESSING_PATTERN.is(itemStack)) {
            EncodedProcessingPattern pattern = itemStack.get(AEComponents.ENCODED_PROCESSING_PATTERN);
            if (pattern == null) return null;
            List<GenericStack> inputs = pattern.sparseInputs();
            if (inputs.get(0) == null) return null;
            // The first absent sparse input decides the recipe size. An empty slot 1 means one
            // input, an empty slot 2 means two, and otherwise there are three; any later inputs
            // are ignored.
            if (inputs.get(1) == null) {
                if (inputs.get(0).what() instanceof AEItemKey itemKey) {
                    var recipe = getRecipeSingle(itemKey.getReadOnlyStack());
                    return recipe == null ? null : MultiToSinglePattern.fromInscriberRecipe(AEItemKey.of(itemStack), recipe);
                }
            } else if (inputs.get(2) == null) {
                if (inputs.get(0).what() instanceof AEItemKey firstItemKey && inputs.get(1).what() instanceof AEItemKey secondItemKey) {
                    var recipe = getRecipeDouble(firstItemKey.getReadOnlyStack(), secondItemKey.getReadOnlyStack());
                    // Two- and three-input recipes must also pass isRecipeProcessable, a check
                    // that single-input recipes skip here.
                    return recipe == null || !isRecipeProcessable(recipe) ? null : MultiToSinglePattern.fromInscriberRecipe(AEItemKey.of(itemStack), recipe);
                }
            } else {
                if (inputs.get(0).what() instanceof AEItemKey topItemKey
                        && inputs.get(1).what() instanceof AEItemKey centerItemKey
                        && inputs.get(2).what() instanceof AEItemKey bottomItemKey) {
                    // Sparse positions 0, 1 and 2 are passed as top, center and bottom, in that
                    // order.
                    var recipe = getRecipeTriple(topItemKey.getReadOnlyStack(), centerItemKey.getReadOnlyStack(), bottomItemKey.getReadOnlyStack());
                    return recipe == null || !isRecipeProcessable(recipe) ? null : MultiToSinglePattern.fromInscriberRecipe(AEItemKey.of(itemStack), recipe);
                }
            }

            return null;
        }
        var recipe = getRecipeSingle(itemStack);
        // A plain item stack stands for a single-input recipe and is also used as the pattern
        // definition.
        return recipe == null ? null : MultiToSinglePattern.fromInscriberRecipe(AEItemKey.of(itemStack), recipe);
    }

    @Override
    public boolean isPatternAcceptable(ItemStack itemStack) {
        // Uses the same input-count branching as decodePattern but only asks whether a recipe
        // exists. It does not consult isRecipeProcessable, so an accepted pattern can still decode
        // to null.
        if (AEItems.PROCESSING_PATTERN.is(itemStack)) {
            EncodedProcessingPattern pattern = itemStack.get(AEComponents.ENCODED_PROCESSING_PATTERN);
            if (pattern == null) return false;
            List<GenericStack> inputs = pattern.sparseInputs();
            if (inputs.get(0) == null) return false;
            if (inputs.get(1) == null) {
                if (inputs.get(0).what() instanceof AEItemKey itemKey) {
                    return hasRecipeSingle(itemKey.getReadOnlyStack());
                }
            } else if (inputs.get(2) == null) {
                if (inputs.get(0).what() instanceof AEItemKey firstItemKey && inputs.get(1).what() instanceof AEItemKey secondItemKey) {
                    return hasRecipeDouble(firstItemKey.getReadOnlyStack(), secondItemKey.getReadOnlyStack());
                }
            } else {
                if (inputs.get(0).what() instanceof AEItemKey topItemKey
                        && inputs.get(1).what() instanceof AEItemKey centerItemKey
                        && inputs.get(2).what() instanceof AEItemKey bottomItemKey) {
                    return hasRecipeTriple(topItemKey.getReadOnlyStack(), centerItemKey.getReadOnlyStack(), bottomItemKey.getReadOnlyStack());
                }
            }
            return false;
        }
        return hasRecipeSingle(itemStack);
    }

    @Override
    public SingleOutputAssembly assemble(MultiToSinglePattern pattern, KeyCounter[] inputHolder) {
        // The first key in each input counter, one unit each and in counter order, becomes the
        // assembly input, and the output is taken from the pattern.
        return new SingleOutputAssembly(Arrays.stream(inputHolder).map(counter -> new GenericStack(counter.getFirstKey(), 1)).toArray(GenericStack[]::new), pattern.output);
    }

    @Override
    public boolean matchesCache(SingleOutputAssembly assembly, KeyCounter[] inputHolder) {
        // A cached assembly matches only if the number of counters is the same and each position
        // still leads with the same key; for example, a three-input assembly never matches two
        // counters.
        if (assembly.inputs.length != inputHolder.length) return false;
        for (int i = 0; i < inputHolder.length; i++) if (!assembly.inputs[i].what().equals(inputHolder[i].getFirstKey())) return false;
        return true;
    }

    @Override
    public double getEnergyPerProcess(MultiToSinglePattern pattern) {
        // The base cost of 10000 is scaled by the configured power multiplier.
        return PowerMultiplier.CONFIG.multiply(10000.0D);
    }

    @Override
    public Set<ItemStack> getAvailableCatalysts() {
        // Collects the stack of each non-empty catalyst slot.
        Set<ItemStack> result = new HashSet<>();
        for (ItemStack stack : this.catalystInv) {
            if (!stack.isEmpty()) {
                result.add(stack);
            }
        }
        return result;
    }

    @Override
    public void saveAdditional(CompoundTag data, HolderLookup.Provider registries) {
        super.saveAdditional(data, registries);
        // Catalysts are written under NBT_CATALYST_INV after the superclass data, and loadTag
        // reads the same key back.
        this.catalystInv.writeToNBT(data, NBT_CATALYST_INV, registries);
    }

    @Override
    public void loadTag(CompoundTag data, HolderLookup.Provider registries) {
        super.loadTag(data, registries);
        this.catalystInv.readFromNBT(data, NBT_CATALYST_INV, registries);
    }

    @Override
    public void openMenu(Player player, MenuHostLocator locator) {
        // Opens the inscriber's own menu type at the given locator.
        MenuOpener.open(OverdriveInscriberMenu.TYPE, player, locator);
    }

    @Override
    public void returnToMainMenu(Player player, ISubMenu subMenu) {
        // Returns the player to the inscriber menu at the locator of the sub-menu they are
        // leaving.
        MenuOpener.returnTo(OverdriveInscriberMenu.TYPE, player, subMenu.getLocator());
    }

    @Override
    public void addAdditionalDrops(Level level, BlockPos pos, List<ItemStack> drops) {
        super.addAdditionalDrops(level, pos, drops);
        // Catalysts are appended after the drops the superclass has added.
        catalystInv.addDrops(drops);
    }
}
