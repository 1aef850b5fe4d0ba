/*
 * Pattern with one input slot, whose stacks are alternatives, and one output, plus a nested
 * assembly type that pairs one input stack with one output stack. The SimpleInput wrapping the
 * input array is created once in the constructor and then reused.
 */
package com.nortezo.overdriveae.main.pattern;

import appeng.api.crafting.IPatternDetails;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.GenericStack;

import com.nortezo.overdriveae.main.blockentity.logic.OverdriveMachineLogic;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SingleToSinglePattern implements IPatternDetails {

    public final AEItemKey def;
    public final GenericStack[] input;
    public final GenericStack output;
    private final SimpleInput simpleInput;

    public SingleToSinglePattern(AEItemKey def, GenericStack[] input, GenericStack output) {
        this.def = def;
        this.input = input;
        this.output = output;
        this.simpleInput = new SimpleInput(this.input);
    }

    @Override
    public @NotNull AEItemKey getDefinition() {
        return this.def;
    }

    @Override
    public IInput @NotNull [] getInputs() {
        // Allocates a new one-element array on each call, but every array holds the same
        // SimpleInput instance.
        return new IInput[]{this.simpleInput};
    }

    @Override
    public @NotNull List<GenericStack> getOutputs() {
        return Collections.singletonList(this.output);
    }

    /**
     * Unlike SingleOutputAssembly, this takes exactly one input stack. Both getters build fresh
     * one-element arrays on each call.
     */
    public static class SingleToSingleAssembly implements OverdriveMachineLogic.Assembly {

        public final GenericStack input;
        public final GenericStack output;

        public SingleToSingleAssembly(GenericStack input, GenericStack output) {
            this.input = input;
            this.output = output;
        }

        @Override
        public GenericStack[] inputs() {
            return new GenericStack[]{this.input};
        }

        @Override
        public GenericStack[] outputs() {
            return new GenericStack[]{this.output};
        }
    }
}
