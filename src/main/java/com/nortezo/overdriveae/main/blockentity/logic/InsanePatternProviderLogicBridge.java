/*
 * Static helpers that cast an InsanePatternProviderLogic to the InsanePatternProviderLogicMixin
 * interface to reach its pattern set and pattern-dirty flag. OverdriveMachineLogic uses the dirty
 * flag to force the base logic to re-read patterns.
 */
package com.nortezo.overdriveae.main.blockentity.logic;

import appeng.api.crafting.IPatternDetails;

import com.nortezo.overdriveae.main.mixin.InsanePatternProviderLogicMixin;

import java.util.Set;

import jp.main.taikun.insaneae.provider.InsanePatternProviderLogic;

public class InsanePatternProviderLogicBridge {
    public static Set<IPatternDetails> accessPatternSet(InsanePatternProviderLogic logic) {
        // The cast depends on the mixin interface being applied to InsanePatternProviderLogic at
        // runtime; if it is not, Java throws ClassCastException.
        return ((InsanePatternProviderLogicMixin) logic).overdriveae$accessPatternSet();
    }

    public static void setPatternDirty(InsanePatternProviderLogic logic, boolean dirty) {
        ((InsanePatternProviderLogicMixin) logic).overdriveae$setPatternsDirty(dirty);
    }

    public static boolean getPatternDirty(InsanePatternProviderLogic logic) {
        return ((InsanePatternProviderLogicMixin) logic).overdriveae$getPatternsDirty();
    }
}
