/*
 * Assembly holding any number of input stacks and exactly one output stack. inputs returns the
 * stored array as is, while outputs wraps the output in a fresh one-element array on each call.
 */
package com.nortezo.overdriveae.main.pattern;

import appeng.api.stacks.GenericStack;

import com.nortezo.overdriveae.main.blockentity.logic.OverdriveMachineLogic;

public class SingleOutputAssembly implements OverdriveMachineLogic.Assembly {

    public final GenericStack[] inputs;
    public final GenericStack output;

    public SingleOutputAssembly(GenericStack[] inputs, GenericStack output) {
        this.inputs = inputs;
        this.output = output;
    }

    @Override
    public GenericStack[] inputs() {
        return inputs;
    }

    @Override
    public GenericStack[] outputs() {
        return new GenericStack[]{this.output};
    }
}
