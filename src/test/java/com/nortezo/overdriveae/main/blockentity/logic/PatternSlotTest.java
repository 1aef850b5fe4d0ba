/*
 * Checks how a machine's pattern inventory and its decoded pattern list stay in step. A slot takes
 * one pattern and only an acceptable one, each change decodes that slot again, and an inscriber
 * pattern appears or vanishes as its press enters or leaves the catalysts. The helpers build a
 * world whose only charger recipe turns dust into product, and compare decoded patterns by their
 * definition item key. A third case checks that the logic bridge reads and writes the dirty flag
 * and reads the pattern set.
 */
package com.nortezo.overdriveae.main.blockentity.logic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import appeng.api.crafting.IPatternDetails;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.GenericStack;
import appeng.menu.slot.AppEngSlot;
import appeng.recipes.handlers.ChargerRecipe;
import appeng.recipes.handlers.InscriberProcessType;
import appeng.recipes.handlers.InscriberRecipe;

import com.nortezo.overdriveae.main.TestWorld;
import com.nortezo.overdriveae.main.blockentity.machine.OverdriveInscriberBlockEntity;
import com.nortezo.overdriveae.main.registries.OverdriveAEMachines;

import java.util.Collection;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

import org.junit.jupiter.api.Test;

class PatternSlotTest {
    // A pattern slot takes one acceptable pattern, and a change re-decodes that slot.
    @Test
    void patternSlotTakesOneAcceptablePatternAndRedecodesIt() {
        OverdriveMachineLogic<?, ?, ?> logic = chargerLogic();
        // Slot 7 shows that any pattern slot is decoded, not only the first.
        AppEngSlot slot = new AppEngSlot(logic.getPatternInv(), 7);
        assertEquals(List.of(), logic.getAvailablePatterns());
        // No charger recipe takes stone, so the pattern is refused. safeInsert hands back the
        // remainder, and a count of 1 means nothing went in.
        assertEquals(1, slot.safeInsert(pattern(generic("stone"))).getCount());
        ItemStack patterns = pattern(generic("dust")).copyWithCount(2);
        // Of two acceptable patterns one goes in and one comes back, so a slot holds a single
        // pattern.
        assertEquals(1, slot.safeInsert(patterns).getCount());
        assertEquals(List.of(AEItemKey.of(patterns)), definitions(logic.getAvailablePatterns()));
        slot.set(ItemStack.EMPTY);
        // Emptying the slot removes its decoded pattern at once.
        assertEquals(List.of(), logic.getAvailablePatterns());
    }

    // An inscribe pattern decodes only while its press is among the catalysts.
    @Test
    void catalystChangeRedecodesPatterns() {
        // The recipe inscribes silicon into product and needs "press" in the top position, which
        // is the third constructor argument.
        TestWorld world = new TestWorld(0, new InscriberRecipe(Ingredient.of(TestWorld.item("silicon")), TestWorld.stack("product"),
                Ingredient.of(TestWorld.item("press")), Ingredient.EMPTY, InscriberProcessType.INSCRIBE));
        OverdriveInscriberBlockEntity be = world.place(OverdriveAEMachines.OVERDRIVE_INSCRIBER);
        ItemStack pattern = pattern(generic("press"), generic("silicon"));
        new AppEngSlot(be.getLogic().getPatternInv(), 0).safeInsert(pattern.copy());
        // The pattern lies in slot 0 but does not decode while the press is missing from the
        // catalysts.
        assertEquals(List.of(), be.getLogic().getAvailablePatterns());
        // Catalyst slot 3 shows that a press in any catalyst slot counts.
        AppEngSlot catalyst = new AppEngSlot(be.getCatalystInv(), 3);
        catalyst.safeInsert(TestWorld.stack("press"));
        assertEquals(List.of(AEItemKey.of(pattern)), definitions(be.getLogic().getAvailablePatterns()));
        catalyst.set(ItemStack.EMPTY);
        assertEquals(List.of(), be.getLogic().getAvailablePatterns());
    }

    // Mixins: the logic bridge reads and writes patternsDirty and reads patternSet.
    @Test
    void logicBridgeReachesTheAddonsPatternFields() {
        OverdriveMachineLogic<?, ?, ?> logic = chargerLogic();
        // Flushing first clears any change left by placing the machine, so the flag checked below
        // comes only from setItemDirect.
        logic.flushPatternUpdate();
        ItemStack pattern = pattern(generic("dust"));
        logic.getPatternInv().setItemDirect(0, pattern);
        // setItemDirect marks the patterns dirty. flushPatternUpdate clears the flag and fills the
        // pattern set.
        assertTrue(InsanePatternProviderLogicBridge.getPatternDirty(logic));
        logic.flushPatternUpdate();
        assertFalse(InsanePatternProviderLogicBridge.getPatternDirty(logic));
        assertEquals(List.of(AEItemKey.of(pattern)), definitions(InsanePatternProviderLogicBridge.accessPatternSet(logic)));
        InsanePatternProviderLogicBridge.setPatternDirty(logic, true);
        assertTrue(InsanePatternProviderLogicBridge.getPatternDirty(logic));
    }

    private static OverdriveMachineLogic<?, ?, ?> chargerLogic() {
        return new TestWorld(0, new ChargerRecipe(Ingredient.of(TestWorld.item("dust")), TestWorld.stack("product")))
                .place(OverdriveAEMachines.OVERDRIVE_CHARGER).getLogic();
    }

    private static GenericStack generic(String name) {
        return new GenericStack(AEItemKey.of(TestWorld.item(name)), 1);
    }

    /**
     * The output is always "product", which matches the charger recipe's output.
     */
    private static ItemStack pattern(GenericStack... inputs) {
        return TestWorld.pattern(List.of(inputs), generic("product"));
    }

    /**
     * Maps decoded patterns to their pattern item keys in list order, so assertions compare which
     * patterns decoded, not their details objects.
     */
    private static List<AEItemKey> definitions(Collection<IPatternDetails> patterns) {
        return patterns.stream().map(IPatternDetails::getDefinition).toList();
    }
}
