/*
 * Mixin accessor into InsanePatternProviderLogic that exposes its pattern set. It also lets
 * callers read and write its patternsDirty flag, with a setter and a getter bound to that same
 * field.
 */
package com.nortezo.overdriveae.main.mixin;

import appeng.api.crafting.IPatternDetails;

import java.util.Set;

import jp.main.taikun.insaneae.provider.InsanePatternProviderLogic;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = InsanePatternProviderLogic.class, remap = false)
public interface InsanePatternProviderLogicMixin {
    @Accessor("patternSet")
    Set<IPatternDetails> overdriveae$accessPatternSet();

    @Accessor("patternsDirty")
    void overdriveae$setPatternsDirty(boolean dirty);

    @Accessor("patternsDirty")
    boolean overdriveae$getPatternsDirty();
}
