/*
 * Pattern input slot backed by a fixed array of alternative stacks. Each stack is needed once per
 * craft and leaves no remainder.
 */
package com.nortezo.overdriveae.main.pattern;

import appeng.api.crafting.IPatternDetails;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;

import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class SimpleInput implements IPatternDetails.IInput {

    private final GenericStack[] input;

    public SimpleInput(GenericStack[] input) {
        this.input = input;
    }

    @Override
    public long getMultiplier() {
        return 1;
    }

    @Override
    public GenericStack[] getPossibleInputs() {
        return input;
    }

    @Override
    public @Nullable AEKey getRemainingKey(AEKey template) {
        // Null means nothing is left behind after this input is consumed.
        return null;
    }

    @Override
    public boolean isValid(AEKey input, Level level) {
        // Matches by key only. Stack amounts are ignored, and an empty array accepts nothing.
        for (GenericStack genericStack : this.input) {
            if (genericStack.what().equals(input)) return true;
        }
        return false;
    }
}
