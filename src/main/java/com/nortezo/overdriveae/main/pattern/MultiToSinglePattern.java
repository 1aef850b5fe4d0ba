/*
 * Crafting pattern with several input slots and one output, built directly from AE2 inscriber or
 * transform recipes rather than from an encoded pattern item. Each inner array of inputs holds the
 * interchangeable stacks for one slot, and each is wrapped once in a SimpleInput at construction.
 * getInputs hands back those wrappers and getOutputs the single result. The factories turn each
 * recipe ingredient's item list into GenericStacks, whose amounts are the item stack counts.
 */
package com.nortezo.overdriveae.main.pattern;

import appeng.api.crafting.IPatternDetails;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.GenericStack;
import appeng.recipes.handlers.InscriberProcessType;
import appeng.recipes.handlers.InscriberRecipe;
import appeng.recipes.transform.TransformRecipe;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MultiToSinglePattern implements IPatternDetails {

    /**
     * Item key reported as the pattern definition. The caller supplies it; it is not taken from
     * any recipe.
     */
    public final AEItemKey def;
    /**
     * One inner array per input slot, in recipe order. The stacks within an inner array are
     * alternatives, and any one of them satisfies the slot.
     */
    public final GenericStack[][] inputs;
    public final GenericStack output;

    private final SimpleInput[] simpleInputs;

    public MultiToSinglePattern(AEItemKey def, GenericStack[][] inputs, GenericStack output) {
        this.def = def;
        this.inputs = inputs;
        this.output = output;
        // Built in the same order as inputs, so simpleInputs[i] always describes inputs[i].
        this.simpleInputs = new SimpleInput[this.inputs.length];
        for (int i = 0; i < this.inputs.length; i++) {
            this.simpleInputs[i] = new SimpleInput(this.inputs[i]);
        }
    }

    public static MultiToSinglePattern fromInscriberRecipe(AEItemKey def, InscriberRecipe inscriberRecipe) {
        // For the INSCRIBE process type, only the middle ingredient becomes an input; the top and
        // bottom ingredients are left out of the pattern entirely.
        if (inscriberRecipe.getProcessType() == InscriberProcessType.INSCRIBE) {
            return new MultiToSinglePattern(
                    def,
                    new GenericStack[][]{
                            Arrays.stream(inscriberRecipe.getMiddleInput().getItems())
                                    .map(GenericStack::fromItemStack)
                                    .toArray(GenericStack[]::new)
                    },
                    GenericStack.fromItemStack(inscriberRecipe.getResultItem())
            );
        }
        var topOptional = inscriberRecipe.getTopOptional();
        var topIsEmpty = topOptional.isEmpty();
        var bottomOptional = inscriberRecipe.getBottomOptional();
        var bottomIsEmpty = bottomOptional.isEmpty();
        // From here on, ingredients are kept in top, middle, bottom order, and each empty optional
        // slot is dropped. With both optionals empty, the result matches the INSCRIBE case.
        if (topIsEmpty && bottomIsEmpty) {
            return new MultiToSinglePattern(
                    def,
                    new GenericStack[][]{
                            Arrays.stream(inscriberRecipe.getMiddleInput().getItems())
                                    .map(GenericStack::fromItemStack)
                                    .toArray(GenericStack[]::new)
                    },
                    GenericStack.fromItemStack(inscriberRecipe.getResultItem())
            );
        }
        // Example: an empty top with a present bottom yields two slots, [middle, bottom].
        if (topIsEmpty) {
            return new MultiToSinglePattern(
                    def,
                    new GenericStack[][]{
                            Arrays.stream(inscriberRecipe.getMiddleInput().getItems())
                                    .map(GenericStack::fromItemStack)
                                    .toArray(GenericStack[]::new),
                            Arrays.stream(bottomOptional.getItems())
                                    .map(GenericStack::fromItemStack)
                                    .toArray(GenericStack[]::new)
                    },
                    GenericStack.fromItemStack(inscriberRecipe.getResultItem())
            );
        }
        // An empty bottom with a present top yields [top, middle].
        if (bottomIsEmpty) {
            return new MultiToSinglePattern(
                    def,
                    new GenericStack[][]{
                            Arrays.stream(topOptional.getItems())
                                    .map(GenericStack::fromItemStack)
                                    .toArray(GenericStack[]::new),
                            Arrays.stream(inscriberRecipe.getMiddleInput().getItems())
                                    .map(GenericStack::fromItemStack)
                                    .toArray(GenericStack[]::new)
                    },
                    GenericStack.fromItemStack(inscriberRecipe.getResultItem())
            );
        }
        // With both optional ingredients present, there are three slots: [top, middle, bottom].
        return new MultiToSinglePattern(
                def,
                new GenericStack[][]{
                        Arrays.stream(topOptional.getItems())
                                .map(GenericStack::fromItemStack)
                                .toArray(GenericStack[]::new),
                        Arrays.stream(inscriberRecipe.getMiddleInput().getItems())
                                .map(GenericStack::fromItemStack)
                                .toArray(GenericStack[]::new),
                        Arrays.stream(bottomOptional.getItems())
                                .map(GenericStack::fromItemStack)
                                .toArray(GenericStack[]::new)
                },
                GenericStack.fromItemStack(inscriberRecipe.getResultItem())
        );
    }

    public static MultiToSinglePattern fromTransformRecipe(AEItemKey def, TransformRecipe transformRecipe) {
        // Each transform ingredient becomes one slot, in list order. An ingredient with several
        // matching items gives a slot with several alternatives.
        return new MultiToSinglePattern(
                def,
                transformRecipe.ingredients.stream()
                        .map(v -> Arrays.stream(v.getItems())
                                .map(GenericStack::fromItemStack)
                                .toArray(GenericStack[]::new))
                        .toArray(GenericStack[][]::new),
                GenericStack.fromItemStack(transformRecipe.getResultItem())
        );
    }

    @Override
    public @NotNull AEItemKey getDefinition() {
        return def;
    }

    @Override
    public IInput @NotNull [] getInputs() {
        // Returns the array built in the constructor itself, not a new one per call.
        return simpleInputs;
    }

    @Override
    public @NotNull List<GenericStack> getOutputs() {
        // Exactly one output, wrapped as an immutable single-element list.
        return Collections.singletonList(output);
    }
}
