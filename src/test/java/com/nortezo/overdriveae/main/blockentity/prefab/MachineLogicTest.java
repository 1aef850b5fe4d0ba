/*
 * Drives the overdrive machines through a test world. It checks how upgrade cards set the
 * crafts-per-tick rate and the fusion, window-repeat and batch flags. It checks how single and
 * bulk pattern pushes draw on a per-tick crafts budget and an energy budget, and how pending
 * outputs and used energy settle into the grid on each server tick. State built up by pushes is
 * then saved, loaded and dropped on break to check it persists. Helpers place machines, load one
 * pattern into slot 0, fill card slots and wrap single-stack pushes, and a Storage grid caps how
 * much it accepts.
 */
package com.nortezo.overdriveae.main.blockentity.prefab;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import appeng.api.config.Actionable;
import appeng.api.config.PowerMultiplier;
import appeng.api.crafting.IPatternDetails;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;
import appeng.core.definitions.AEItems;
import appeng.me.Grid;
import appeng.recipes.handlers.ChargerRecipe;
import appeng.recipes.handlers.InscriberProcessType;
import appeng.recipes.handlers.InscriberRecipe;

import com.nortezo.overdriveae.main.TestWorld;
import com.nortezo.overdriveae.main.blockentity.machine.OverdriveChargerBlockEntity;
import com.nortezo.overdriveae.main.blockentity.machine.OverdriveInscriberBlockEntity;
import com.nortezo.overdriveae.main.registries.OverdriveAEMachines;

import java.math.BigInteger;
import java.util.List;
import java.util.Map;

import jp.main.taikun.insaneae.registries.ModUpgrades;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class MachineLogicTest {
    private static final AEItemKey CRYSTAL = AEItemKey.of(TestWorld.item("crystal"));
    private static final AEItemKey CHARGED = AEItemKey.of(TestWorld.item("charged_crystal"));
    private static final AEItemKey COBBLE = AEItemKey.of(TestWorld.item("cobble"));
    private static final AEItemKey BALL = AEItemKey.of(AEItems.MATTER_BALL);
    private static final Item PRESS = TestWorld.item("press");
    private static final Item QUANTUM = ModUpgrades.QUANTUM_ACCELERATION_CARD.get();
    private static final Item FUSION = ModUpgrades.TASK_FUSION_CARD.get();

    // Each quantum card multiplies the crafts per tick by 256; fusion and seven cards turn on window repeat and batches.
    @Test
    void upgradesRaiseSpeedAndEnableFusionRepeatAndBatches() {
        var be = charger(new TestWorld(0));
        // Without cards the rate is 256; one quantum card makes it 256 × 256 = 65536.
        assertEquals(256, be.getCraftsPerTick());
        assertFalse(be.isTaskFusionInstalled());
        cards(be, 0, 1, QUANTUM);
        assertEquals(65536, be.getCraftsPerTick());
        cards(be, 7, 8, FUSION);
        assertTrue(be.isTaskFusionInstalled());
        // Fusion alone in slot 7 turns on neither window repeat nor batches; both also need all
        // seven quantum cards, which slots 1 to 6 complete next.
        assertFalse(be.isWindowRepeatEnabled());
        assertFalse(be.acceptPatternBatch());
        cards(be, 1, 7, QUANTUM);
        assertTrue(be.isWindowRepeatEnabled());
        assertTrue(be.acceptPatternBatch());
    }

    // At most seven quantum cards and one fusion card go in, and the speed saturates.
    @Test
    void cardLimitsHoldAndSpeedSaturates() {
        var be = charger(new TestWorld(0));
        var upgrades = be.getUpgrades();
        cards(be, 0, 6, QUANTUM);
        // Six cards give 256 to the seventh power, 2^56, which still fits in a long.
        assertEquals(1L << 56, be.getCraftsPerTick());
        assertTrue(upgrades.isItemValid(6, new ItemStack(QUANTUM)));
        cards(be, 6, 7, QUANTUM);
        // Seven cards would give 2^64, past a long, so the rate is held at Long.MAX_VALUE; batches
        // stay off because fusion is not yet in.
        assertEquals(Long.MAX_VALUE, be.getCraftsPerTick());
        assertFalse(be.acceptPatternBatch());
        // Once seven quantum cards are in, slot 7 refuses an eighth but still takes the single
        // fusion card.
        assertFalse(upgrades.isItemValid(7, new ItemStack(QUANTUM)));
        assertTrue(upgrades.isItemValid(7, new ItemStack(FUSION)));
        cards(be, 7, 8, FUSION);
        upgrades.setItemDirect(0, ItemStack.EMPTY);
        // With fusion already in slot 7, the freed slot 0 takes only a quantum card, and the six
        // remaining cards bring the rate back to 2^56 with batches off.
        assertFalse(upgrades.isItemValid(0, new ItemStack(FUSION)));
        assertTrue(upgrades.isItemValid(0, new ItemStack(QUANTUM)));
        assertEquals(1L << 56, be.getCraftsPerTick());
        assertFalse(be.acceptPatternBatch());
    }

    // No push without a level, on the client or off the grid; busy once the tick's crafts are spent.
    @Test
    void refusesWithoutServerLevelOrGridAndIsBusyWhenSpent() {
        var world = new TestWorld(0);
        var condenser = OverdriveAEMachines.OVERDRIVE_MATTER_CONDENSER;
        var pos = new BlockPos(-1, 64, 0);
        world.level.setBlockAndUpdate(pos, condenser.getBlock().defaultBlockState());
        // This entity is built by setting the block directly instead of through world.place, so it
        // has no grid; its push fails and its bulk capacity is 0.
        var offGrid = condenser.deferredBlock.get().getBlockEntity(world.level, pos);
        var offDetails = condense(offGrid);
        assertFalse(push(offGrid, offDetails, COBBLE, 256));
        assertEquals(0, offGrid.getLogic().getBulkCapacity(offDetails));
        var be = world.place(condenser);
        var details = condense(be);
        // A client-side level and a null level are each tried in turn on the placed entity before
        // the server level is restored.
        for (Level level : new Level[] {new Level(true), null}) {
            be.setLevel(level);
            assertFalse(push(be, details, COBBLE, 256));
            assertEquals(0, be.getLogic().getBulkCapacity(details));
        }
        be.setLevel(world.level);
        // Each push of 256 cobble is one craft, so 256 pushes succeed at the base rate and the
        // next one is refused.
        for (int i = 0; i < 256; i++)
            assertTrue(push(be, details, COBBLE, 256));
        assertTrue(be.getLogic().isBusy());
        assertFalse(push(be, details, COBBLE, 256));
    }

    // Both budgets reset on a new game tick, not within one; energy follows the grid's stored power.
    @Test
    void budgetsResetOnNewTickOnly() {
        // Power covers 260 charges at 1600 each, so the crafts budget of 256 runs out first.
        var world = new TestWorld(1600 * 260, charging());
        var be = charger(world);
        var details = charge(be);
        for (int i = 0; i < 256; i++)
            assertTrue(push(be, details, CRYSTAL, 1));
        assertFalse(push(be, details, CRYSTAL, 1));
        assertTrue(be.getLogic().isBusy());
        // The tick extracts 256 × 1600, leaving 4 × 1600. Taking 2 × 1600 more leaves room for
        // exactly two charges, even though the crafts budget is back to 256.
        world.level.tick();
        world.grid.extractAEPower(1600 * 2, Actionable.MODULATE, PowerMultiplier.ONE);
        assertFalse(be.getLogic().isBusy());
        assertTrue(push(be, details, CRYSTAL, 1));
        assertTrue(push(be, details, CRYSTAL, 1));
        assertFalse(push(be, details, CRYSTAL, 1));
    }

    // A bulk push scales inputs, outputs and energy; the flags follow the cards; outputs settle at once.
    @Test
    void bulkPushScalesAndSettles() {
        var world = new TestWorld(1_000_000, charging());
        var be = charger(world);
        var logic = be.getLogic();
        var details = charge(be);
        // Seven quantum cards saturate the rate, so from here energy alone bounds bulk capacity.
        cards(be, 0, 7, QUANTUM);
        assertFalse(logic.fusesOperations());
        assertTrue(logic.repeatsWindowsWithinTick());
        cards(be, 7, 8, FUSION);
        assertTrue(logic.fusesOperations());
        // 1,000,000 / 1600 = 625 whole charges.
        assertEquals(625, logic.getBulkCapacity(details));
        var inputs = TestWorld.inputs(new GenericStack(CRYSTAL, 700));
        // The push takes 600 of the 700 crystals and records 600 charged crystals as pending, not
        // yet in the grid.
        assertEquals(600, logic.pushPatternBulk(details, inputs, 600));
        assertEquals(100, inputs[0].get(CRYSTAL));
        assertEquals(Map.of(CHARGED, BigInteger.valueOf(600)), be.getPendingOutputs());
        logic.settleCompletedOutputs();
        assertEquals(600, world.grid.getAvailableStacks().get(CHARGED));
        assertTrue(be.getPendingOutputs().isEmpty());
        world.level.tick();
        // Energy is drawn only on the tick: 600 × 1600 = 960,000, leaving 40,000.
        assertEquals(1_000_000 - 600 * 1600, world.grid.getStoredPower());
    }

    // Bulk capacity is the smaller of the crafts and energy budgets; a larger bulk push takes nothing.
    @Test
    void bulkCapacityIsTheSmallerBudget() {
        var world = new TestWorld(1600 * 300, charging());
        var be = charger(world);
        var logic = be.getLogic();
        var details = charge(be);
        // Energy covers 300 charges but the rate allows 256, so capacity is 256.
        assertEquals(256, logic.getBulkCapacity(details));
        assertTrue(push(be, details, CRYSTAL, 1));
        var inputs = TestWorld.inputs(new GenericStack(CRYSTAL, 300));
        // After one single push only 255 crafts remain, so a bulk of 256 is refused whole and
        // leaves all 300 crystals untouched.
        assertEquals(0, logic.pushPatternBulk(details, inputs, 256));
        assertEquals(300, inputs[0].get(CRYSTAL));
        // 255 fits exactly, leaving 45 crystals and a capacity of 0.
        assertEquals(255, logic.pushPatternBulk(details, inputs, 255));
        assertEquals(0, logic.getBulkCapacity(details));
        world.level.tick();
        // The tick extracts 256 × 1600, leaving 44 × 1600. The crafts budget resets to 256, so
        // energy bounds capacity at 44 and a push of 45 takes nothing.
        assertEquals(44, logic.getBulkCapacity(details));
        assertEquals(0, logic.pushPatternBulk(details, inputs, 45));
        assertEquals(45, inputs[0].get(CRYSTAL));
    }

    // Outputs go into storage on the server tick, refused ones stay pending, used energy is extracted.
    @Test
    void outputsAndEnergySettleOnServerTick() {
        var world = new TestWorld(0, charging());
        var be = charger(world);
        // This grid holds 10,000 power and accepts only one item; it replaces the test world's
        // grid for this entity.
        var grid = new Storage(10_000, 1);
        grid.join(be.getGridNode(null));
        var details = charge(be);
        for (int i = 0; i < 3; i++)
            assertTrue(push(be, details, CRYSTAL, 1));
        // Nothing is drawn or stored before the tick.
        assertEquals(10_000, grid.getStoredPower());
        assertEquals(0, grid.getAvailableStacks().get(CHARGED));
        world.level.tick();
        // The tick draws 3 × 1600 = 4,800 and stores one output, and the two outputs the grid
        // refused stay pending.
        assertEquals(10_000 - 3 * 1600, grid.getStoredPower());
        assertEquals(1, grid.getAvailableStacks().get(CHARGED));
        assertEquals(Map.of(CHARGED, BigInteger.TWO), be.getPendingOutputs());
    }

    // Refused outputs stay pending with a save every 20 ticks at most, and one more once stored.
    @Test
    void refusedOutputsStayPendingAndSavesAreThrottled() {
        var world = new TestWorld(0);
        var be = world.place(OverdriveAEMachines.OVERDRIVE_MATTER_CONDENSER);
        // A grid with no room refuses every output, so the matter ball stays pending.
        var grid = new Storage(0, 0);
        grid.join(be.getGridNode(null));
        assertTrue(push(be, condense(be), COBBLE, 256));
        int saves = world.level.getChanges();
        // The first tick after the push saves once, the next 19 add no save, and the 21st saves
        // again.
        ticks(world, 1);
        assertEquals(saves + 1, world.level.getChanges());
        ticks(world, 19);
        assertEquals(saves + 1, world.level.getChanges());
        ticks(world, 1);
        assertEquals(saves + 2, world.level.getChanges());
        assertEquals(Map.of(BALL, BigInteger.ONE), be.getPendingOutputs());
        // Once room is unlimited, the ball is stored within the next 21 ticks with exactly one
        // more save.
        grid.room = Long.MAX_VALUE;
        ticks(world, 21);
        assertEquals(saves + 3, world.level.getChanges());
        assertEquals(1, grid.getAvailableStacks().get(BALL));
        assertTrue(be.getPendingOutputs().isEmpty());
    }

    // Patterns, upgrades, catalysts, pending outputs and used energy survive a save and load.
    @Test
    void stateSurvivesSaveAndLoad() {
        var world = new TestWorld(15_000, printing());
        var be = inscriber(world);
        // The inscriber helper has already given this entity a press, both cards, a pattern and
        // one pushed craft with its pending output and used energy.
        var tag = be.saveWithoutMetadata(null);
        var loaded = OverdriveAEMachines.OVERDRIVE_INSCRIBER.getBlockEntityType().create(be.getBlockPos(), be.getBlockState());
        loaded.loadWithComponents(tag, null);
        world.level.setBlockEntity(loaded);
        world.grid.join(loaded.getGridNode(null));
        assertSame(PRESS, loaded.getCatalystInv().getStackInSlot(0).getItem());
        var patterns = loaded.getLogic().getAvailablePatterns();
        assertEquals(1, patterns.size());
        assertEquals(65536, loaded.getCraftsPerTick());
        // The tick below brings stored power from 15,000 to 5,000, so the restored used energy is
        // 10,000. That leaves too little for a second craft of the same cost, and the push is
        // refused.
        assertFalse(push(loaded, patterns.get(0), CRYSTAL, 1));
        world.level.tick();
        // The tick stores the restored pending output and extracts the restored used energy.
        assertEquals(1, world.grid.getAvailableStacks().get(CHARGED));
        assertEquals(5_000, world.grid.getStoredPower());
    }

    // Loading replaces what was held; pending amounts beyond a long survive and drain a long at a time.
    @Test
    void loadReplacesStateAndKeepsHugePendingAmounts() {
        var world = new TestWorld(1_000_000);
        var be = charger(world);
        BigInteger huge = BigInteger.TWO.pow(70);
        be.addPendingOutput(CHARGED, huge);
        var tag = be.saveWithoutMetadata(null);
        // The changes made after saving, a pending crystal and 1600 used energy, are dropped by
        // the load.
        be.addPendingOutput(CRYSTAL, BigInteger.ONE);
        be.addUsedEnergyThisTick(1600);
        be.loadWithComponents(tag, null);
        assertEquals(Map.of(CHARGED, huge), be.getPendingOutputs());
        world.level.tick();
        // No power is drawn, so the used energy went back to the saved zero.
        assertEquals(1_000_000, world.grid.getStoredPower());
        // One settle inserts at most Long.MAX_VALUE, leaving 2^70 − (2^63 − 1) pending.
        assertEquals(Long.MAX_VALUE, world.grid.getAvailableStacks().get(CHARGED));
        assertEquals(Map.of(CHARGED, huge.subtract(BigInteger.valueOf(Long.MAX_VALUE))), be.getPendingOutputs());
    }

    // Breaking the machine drops its patterns, upgrades, catalysts and pending outputs.
    @Test
    void breakingDropsEverything() {
        var world = new TestWorld(1_000_000, printing());
        var be = inscriber(world);
        world.level.destroyBlock(be.getBlockPos(), true);
        var drops = world.level.droppedItems.stream().map(ItemStack::getItem).toList();
        // Five drops: the pattern, one quantum card, the fusion card, the press and the charged
        // crystal left pending by the helper's push.
        assertEquals(5, drops.size());
        assertTrue(drops.containsAll(List.of(AEItems.PROCESSING_PATTERN.get(), QUANTUM, FUSION, PRESS, CHARGED.getItem())));
    }

    /**
     * Charger recipe turning one crystal into one charged crystal.
     */
    private static ChargerRecipe charging() {
        return new ChargerRecipe(Ingredient.of(CRYSTAL.getItem()), CHARGED.toStack(1));
    }

    /**
     * Inscribe recipe with the press as top input and no bottom input, so its pattern lists the
     * press and a crystal.
     */
    private static InscriberRecipe printing() {
        return new InscriberRecipe(Ingredient.of(CRYSTAL.getItem()), CHARGED.toStack(1), Ingredient.of(PRESS), Ingredient.EMPTY, InscriberProcessType.INSCRIBE);
    }

    /**
     * Returns the inscriber with one craft already pushed, so saves and drops include a pending
     * output and used energy.
     */
    private static OverdriveInscriberBlockEntity inscriber(TestWorld world) {
        var be = world.place(OverdriveAEMachines.OVERDRIVE_INSCRIBER);
        be.getCatalystInv().setItemDirect(0, new ItemStack(PRESS));
        cards(be, 0, 1, QUANTUM);
        cards(be, 1, 2, FUSION);
        var details = load(be, TestWorld.pattern(List.of(new GenericStack(AEItemKey.of(PRESS), 1), new GenericStack(CRYSTAL, 1)), new GenericStack(CHARGED, 1)));
        assertTrue(push(be, details, CRYSTAL, 1));
        return be;
    }

    private static OverdriveChargerBlockEntity charger(TestWorld world) {
        return world.place(OverdriveAEMachines.OVERDRIVE_CHARGER);
    }

    private static IPatternDetails charge(OverdriveMachineBlockEntity<?, ?, ?> be) {
        return load(be, TestWorld.pattern(List.of(new GenericStack(CRYSTAL, 1)), new GenericStack(CHARGED, 1)));
    }

    private static IPatternDetails condense(OverdriveMachineBlockEntity<?, ?, ?> be) {
        return load(be, TestWorld.pattern(List.of(new GenericStack(COBBLE, 256)), AEItems.MATTER_BALL.genericStack(1)));
    }

    /**
     * Writes the pattern into slot 0 and reads back the first available pattern; this relies on
     * the available patterns updating as soon as the slot changes.
     */
    private static IPatternDetails load(OverdriveMachineBlockEntity<?, ?, ?> be, ItemStack pattern) {
        be.getLogic().getPatternInv().setItemDirect(0, pattern);
        return be.getLogic().getAvailablePatterns().get(0);
    }

    /**
     * Wraps one stack as the pattern's inputs and reports whether the push was accepted.
     */
    private static boolean push(OverdriveMachineBlockEntity<?, ?, ?> be, IPatternDetails details, AEKey what, long amount) {
        return be.getLogic().pushPattern(details, TestWorld.inputs(new GenericStack(what, amount)));
    }

    /**
     * Fills the slots from the first index up to, but not including, the second.
     */
    private static void cards(OverdriveMachineBlockEntity<?, ?, ?> be, int from, int to, Item card) {
        for (int slot = from; slot < to; slot++)
            be.getUpgrades().setItemDirect(slot, new ItemStack(card));
    }

    private static void ticks(TestWorld world, int count) {
        for (int i = 0; i < count; i++)
            world.level.tick();
    }

    /**
     * Grid that accepts at most room units in total and passes the clipped amount on to the normal
     * insert.
     */
    private static final class Storage extends Grid {
        private long room;

        Storage(double storedPower, long room) {
            super(storedPower);
            this.room = room;
        }

        @Override
        public long insert(AEKey what, long amount, Actionable mode, IActionSource source) {
            long taken = Math.min(amount, this.room);
            // Only a real insert uses up room; a simulation leaves room unchanged for the next
            // call.
            if (mode == Actionable.MODULATE)
                this.room -= taken;
            return super.insert(what, taken, mode, source);
        }
    }
}
