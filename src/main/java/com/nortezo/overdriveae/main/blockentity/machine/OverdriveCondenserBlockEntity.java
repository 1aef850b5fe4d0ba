/*
 * Lets condenser conversions run as machine patterns. A pattern is an encoded processing pattern
 * whose first output is a singularity or a matter ball and whose first input is any item or fluid.
 * The input amount is the required power of the matching CondenserOutput, multiplied by the
 * fluid's amount per operation when the input is a fluid. No recipe lookup takes place, plain
 * items are never accepted, and a craft costs no energy.
 */
package com.nortezo.overdriveae.main.blockentity.machine;

import appeng.api.config.CondenserOutput;
import appeng.api.ids.AEComponents;
import appeng.api.stacks.AEFluidKey;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;
import appeng.api.stacks.KeyCounter;
import appeng.core.definitions.AEItems;
import appeng.crafting.pattern.EncodedProcessingPattern;

import com.nortezo.overdriveae.main.blockentity.logic.OverdriveMachineLogic;
import com.nortezo.overdriveae.main.blockentity.prefab.OverdriveMachineBlockEntity;
import com.nortezo.overdriveae.main.pattern.SingleToSinglePattern;
import com.nortezo.overdriveae.main.registration.OverdriveAEDeferredMachine;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class OverdriveCondenserBlockEntity
        extends OverdriveMachineBlockEntity<SingleToSinglePattern.SingleToSingleAssembly, SingleToSinglePattern, OverdriveCondenserBlockEntity> {

    public OverdriveCondenserBlockEntity(OverdriveAEDeferredMachine<?, ?> deferredMachine, BlockPos pos, BlockState blockState) {
        super(deferredMachine, pos, blockState);
    }

    @Override
    protected OverdriveMachineLogic<SingleToSinglePattern.SingleToSingleAssembly, SingleToSinglePattern, OverdriveCondenserBlockEntity> createLogic() {
        return new OverdriveMachineLogic<>(getMainNode(), this, SingleToSinglePattern[]::new, SingleToSinglePattern.class);
    }

    @Override
    public @Nullable SingleToSinglePattern decodePattern(ItemStack itemStack) {
        if (AEItems.PROCESSING_PATTERN.is(itemStack)) {
            EncodedProcessingPattern pattern = itemStack.get(AEComponents.ENCODED_PROCESSING_PATTERN);
            if (pattern == null) return null;
            // Only the first sparse input and the first sparse output are read, and any extra
            // entries are ignored.
            GenericStack input = pattern.sparseInputs().get(0);
            GenericStack output = pattern.sparseOutputs().get(0);
            if (input == null || output == null) return null;
            // The output key alone chooses the condenser mode, and the amount in the pattern's own
            // input is replaced by that mode's required power.
            if (AEItems.SINGULARITY.is(output.what())) {
                if (input.what() instanceof AEItemKey) {
                    return new SingleToSinglePattern(AEItemKey.of(itemStack),
                            new GenericStack[]{new GenericStack(input.what(), CondenserOutput.SINGULARITY.requiredPower)}, AEItems.SINGULARITY.genericStack(1));
                } else if (input.what() instanceof AEFluidKey what) {
                    // The cast widens the required power to long before the multiplication, so a
                    // large amount per operation is multiplied in long arithmetic rather than int.
                    return new SingleToSinglePattern(AEItemKey.of(itemStack),
                            new GenericStack[]{new GenericStack(what,
                                    (long) CondenserOutput.SINGULARITY.requiredPower * what.getAmountPerOperation())},
                            AEItems.SINGULARITY.genericStack(1));
                }
            } else if (AEItems.MATTER_BALL.is(output.what())) {
                if (input.what() instanceof AEItemKey) {
                    return new SingleToSinglePattern(AEItemKey.of(itemStack),
                            new GenericStack[]{new GenericStack(input.what(), CondenserOutput.MATTER_BALLS.requiredPower)}, AEItems.MATTER_BALL.genericStack(1));
                } else if (input.what() instanceof AEFluidKey what) {
                    return new SingleToSinglePattern(AEItemKey.of(itemStack),
                            new GenericStack[]{new GenericStack(what,
                                    (long) CondenserOutput.MATTER_BALLS.requiredPower * what.getAmountPerOperation())},
                            AEItems.MATTER_BALL.genericStack(1));
                }
            }
        }
        // Reached for stacks that are not patterns, for outputs other than the two condenser
        // products, and for inputs that are neither item nor fluid keys.
        return null;
    }

    @Override
    public boolean isPatternAcceptable(ItemStack itemStack) {
        if (AEItems.PROCESSING_PATTERN.is(itemStack)) {
            EncodedProcessingPattern pattern = itemStack.get(AEComponents.ENCODED_PROCESSING_PATTERN);
            if (pattern == null) return false;
            GenericStack input = pattern.sparseInputs().get(0);
            GenericStack output = pattern.sparseOutputs().get(0);
            if (input == null || output == null) return false;
            AEKey whatI = input.what();
            AEKey whatO = output.what();
            // Accepts exactly the combinations that decodePattern turns into a pattern, so the two
            // checks must be kept in step.
            return (whatI instanceof AEItemKey || whatI instanceof AEFluidKey) && (AEItems.SINGULARITY.is(whatO) || AEItems.MATTER_BALL.is(whatO));
        }
        return false;
    }

    @Override
    public SingleToSinglePattern.SingleToSingleAssembly assemble(SingleToSinglePattern pattern, KeyCounter[] inputHolder) {
        AEKey what = inputHolder[0].getFirstKey();
        // The mode is derived again from the pattern output, so the amount matches the conversion
        // the pattern was decoded for.
        long requiredAmount = AEItems.SINGULARITY.is(pattern.output.what()) ? CondenserOutput.SINGULARITY.requiredPower : CondenserOutput.MATTER_BALLS.requiredPower;
        // The amount is recomputed for the key actually found in slot 0. A fluid needs the
        // required power times its amount per operation, while an item needs just the required
        // power. For example, making a matter ball from an item takes MATTER_BALLS.requiredPower
        // units of that item.
        return new SingleToSinglePattern.SingleToSingleAssembly(what instanceof AEFluidKey fluidKey ? new GenericStack(fluidKey
        , requiredAmount * fluidKey.getAmountPerOperation()) : new GenericStack(what, requiredAmount), pattern.output);
    }

    @Override
    public boolean matchesCache(SingleToSinglePattern.SingleToSingleAssembly assembly, KeyCounter[] inputHolder) {
        // The cached assembly stays valid while slot 0 still leads with the key it was built from.
        return assembly.input.what().equals(inputHolder[0].getFirstKey());
    }

    @Override
    public double getEnergyPerProcess(SingleToSinglePattern pattern) {
        // Condensing draws no network energy per process; only the input amount is consumed.
        return 0.0D;
    }
}
