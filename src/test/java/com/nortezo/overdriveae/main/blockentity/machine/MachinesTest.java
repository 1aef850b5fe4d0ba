/*
 * Exercises each overdrive machine end to end. A TestWorld with given recipes and stored power
 * places the machine, and push drops a pattern into a slot and hands the matching decoded pattern
 * its input counters. A level tick then moves the outputs into grid storage, and the power left
 * shows the energy charged. The decode cases call isPatternAcceptable and decodePattern directly,
 * and check outputs, first possible inputs or refusals. The power multiplier is a static setting
 * changed by some cases and restored after each one.
 */
package com.nortezo.overdriveae.main.blockentity.machine;

import static com.nortezo.overdriveae.main.TestWorld.inputs;
import static com.nortezo.overdriveae.main.TestWorld.stack;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import appeng.api.config.PowerMultiplier;
import appeng.api.crafting.IPatternDetails;
import appeng.api.stacks.AEFluidKey;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.GenericStack;
import appeng.api.stacks.KeyCounter;
import appeng.core.definitions.AEItems;
import appeng.recipes.handlers.ChargerRecipe;
import appeng.recipes.handlers.InscriberProcessType;
import appeng.recipes.handlers.InscriberRecipe;
import appeng.recipes.transform.TransformCircumstance;
import appeng.recipes.transform.TransformRecipe;

import com.nortezo.overdriveae.main.TestWorld;
import com.nortezo.overdriveae.main.blockentity.prefab.OverdriveMachineBlockEntity;
import com.nortezo.overdriveae.main.registries.OverdriveAEMachines;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.BlastingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.item.crafting.SmokingRecipe;
import net.minecraft.world.level.material.Fluids;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MachinesTest {
    /**
     * Read once at class load, so every case can be reset to the value the config started with.
     */
    private static final double MULTIPLIER = PowerMultiplier.CONFIG.multiplier;
    private static final GenericStack BALL = AEItems.MATTER_BALL.genericStack(1);
    private static final GenericStack SINGULARITY = AEItems.SINGULARITY.genericStack(1);

    @AfterEach
    void restoreMultiplier() {
        // Without this, a case that sets the multiplier to 2 would change the expected energy of
        // later cases.
        PowerMultiplier.CONFIG.multiplier = MULTIPLIER;
    }

    // A pushed item is charged for 1600 AE times the power multiplier.
    @Test
    void chargerChargesPushedItems() {
        // Cost here is 1600 * 2 = 3200 AE, so 100000 stored leaves 96800.
        PowerMultiplier.CONFIG.multiplier = 2;
        TestWorld world = new TestWorld(100000, new ChargerRecipe(ingredient("certus"), stack("charged")));
        var be = world.place(OverdriveAEMachines.OVERDRIVE_CHARGER);
        // pattern takes the output first, then the inputs, so this pattern turns certus into
        // charged.
        assertTrue(push(be, 0, pattern(item("charged"), item("certus")), inputs(item("certus"))));
        world.level.tick();
        assertEquals(1, stored(world, item("charged")));
        assertEquals(100000 - 1600 * 2, world.grid.getStoredPower());
    }

    // 1-, 2- and 3-input patterns craft for 10000 AE each times the power multiplier.
    @Test
    void inscriberCraftsEveryPatternShape() {
        PowerMultiplier.CONFIG.multiplier = 2;
        TestWorld world = new TestWorld(1000000, inscriberRecipes());
        var be = world.place(OverdriveAEMachines.OVERDRIVE_INSCRIBER);
        // The press in catalyst slot 0 lets the top-press inscribe pattern decode.
        be.getCatalystInv().setItemDirect(0, stack("press"));
        KeyCounter[] pressed = inputs(item("printed"), item("redstone"), item("circuit"));
        // The three pushes cover each shape. One input uses the silicon to dust press recipe, top
        // and middle use the press inscribe recipe, and three inputs use the processor recipe.
        assertTrue(push(be, 0, pattern(item("dust"), item("silicon")), inputs(item("silicon"))));
        assertTrue(push(be, 1, pattern(item("printed"), item("press"), item("silicon")), inputs(item("silicon"))));
        assertTrue(push(be, 2, pattern(item("processor"), item("printed"), item("redstone"), item("circuit")), pressed));
        assertTrue(Arrays.stream(pressed).allMatch(KeyCounter::isEmpty));
        world.level.tick();
        for (GenericStack output : List.of(item("dust"), item("printed"), item("processor")))
            assertEquals(1, stored(world, output));
        // Three crafts at 10000 * 2 AE each use 60000, leaving 940000.
        assertEquals(1000000 - 3 * 10000 * 2, world.grid.getStoredPower());
    }

    // Items condense into a matter ball and a fluid into a singularity, without energy.
    @Test
    void condenserCondensesItemsAndFluids() {
        TestWorld world = new TestWorld(1000);
        var be = world.place(OverdriveAEMachines.OVERDRIVE_MATTER_CONDENSER);
        KeyCounter[] items = inputs(new GenericStack(item("cobble").what(), 256));
        // 256000 * 1000 units of water match what a singularity needs from a fluid: 256000 times
        // one bucket of 1000.
        KeyCounter[] water = inputs(water(256000L * 1000));
        assertTrue(push(be, 0, pattern(BALL, item("cobble")), items));
        // The pattern names only 1000 water, but the decoded input is the condenser amount, which
        // is why the counters must be emptied.
        assertTrue(push(be, 1, pattern(SINGULARITY, water(1000)), water));
        assertTrue(items[0].isEmpty() && water[0].isEmpty());
        world.level.tick();
        assertEquals(1, stored(world, BALL));
        assertEquals(1, stored(world, SINGULARITY));
        // The condenser draws no power, so the 1000 stored stays whole.
        assertEquals(1000, world.grid.getStoredPower());
    }

    // Each furnace cooks by its own recipe type only.
    @Test
    void furnacesCookTheirOwnRecipeTypes() {
        TestWorld world = new TestWorld(100000, new SmeltingRecipe(ingredient("ore"), stack("ingot")),
                new BlastingRecipe(ingredient("ore"), stack("steel")), new SmokingRecipe(ingredient("beef"), stack("steak")));
        var furnace = world.place(OverdriveAEMachines.OVERDRIVE_ENERGIZED_FURNACE);
        var blastFurnace = world.place(OverdriveAEMachines.OVERDRIVE_ENERGIZED_BLAST_FURNACE);
        var smoker = world.place(OverdriveAEMachines.OVERDRIVE_ENERGIZED_SMOKER);
        assertTrue(push(furnace, 0, pattern(item("ingot"), item("ore")), inputs(item("ore"))));
        assertTrue(push(blastFurnace, 0, pattern(item("steel"), item("ore")), inputs(item("ore"))));
        assertTrue(push(smoker, 0, pattern(item("steak"), item("beef")), inputs(item("beef"))));
        // Beef has only a smoking recipe, so the plain furnace refuses the smoker's pattern.
        assertRefused(furnace, pattern(item("steak"), item("beef")));
        world.level.tick();
        for (String output : List.of("ingot", "steel", "steak"))
            assertEquals(1, stored(world, item(output)));
    }

    // A plain item decodes into its recipe; an empty, fluid or unknown first input is refused.
    @Test
    void singleInputMachinesDecodeTheFirstInputsRecipe() {
        TestWorld world = new TestWorld(0, new ChargerRecipe(ingredient("certus"), stack("charged")), new SmeltingRecipe(ingredient("ore"), stack("ingot")));
        var charger = world.place(OverdriveAEMachines.OVERDRIVE_CHARGER);
        var furnace = world.place(OverdriveAEMachines.OVERDRIVE_ENERGIZED_FURNACE);
        for (var be : List.<OverdriveMachineBlockEntity<?, ?, ?>>of(charger, furnace)) {
            String in = be == charger ? "certus" : "ore";
            GenericStack out = item(be == charger ? "charged" : "ingot");
            // A plain item stack, not an encoded pattern, still decodes into the recipe for that
            // item.
            assertInputs(be, stack(in), out, item(in));
            // Refused are cobble with no recipe, an empty first input followed by a valid one, a
            // fluid first input, and a pattern whose input is an output with no recipe of its own.
            assertRefused(be, stack("cobble"), pattern(out, null, item(in)), pattern(out, water(1000)), pattern(out, out));
        }
    }

    // Each output needs its condenser amount, times a bucket for fluids; other outputs are refused.
    @Test
    void condenserDecodesRequiredAmounts() {
        TestWorld world = new TestWorld(0);
        var be = world.place(OverdriveAEMachines.OVERDRIVE_MATTER_CONDENSER);
        GenericStack cobble = item("cobble");
        // A singularity needs 256000 cobble, whatever amount the pattern names.
        assertInputs(be, pattern(SINGULARITY, cobble), SINGULARITY, new GenericStack(cobble.what(), 256000));
        // A matter ball needs 256 units, times a bucket of 1000 for a fluid, which gives 256000.
        assertInputs(be, pattern(BALL, water(1)), BALL, water(256000));
        // Refused are a plain item, an empty first input, and cobble as an output.
        assertRefused(be, stack("cobble"), pattern(BALL, null, cobble), pattern(cobble, cobble));
    }

    // Patterns decode by input count; inscribe recipes need their presses, the only catalysts taken.
    @Test
    void inscriberDecodesByShapeAndCatalysts() {
        TestWorld world = new TestWorld(0, inscriberRecipes());
        var be = world.place(OverdriveAEMachines.OVERDRIVE_INSCRIBER);
        ItemStack topMiddle = pattern(item("printed"), item("press"), item("silicon"));
        ItemStack middleBottom = pattern(item("wafer"), item("silicon"), item("plate"));
        // A named name press on top or bottom with a gem turns the gem into one carrying the same
        // name.
        ItemStack nameTop = pattern(item("gem"), named(AEItems.NAME_PRESS.stack()), item("gem"));
        ItemStack nameBottom = pattern(item("gem"), item("gem"), named(AEItems.NAME_PRESS.stack()));
        for (ItemStack pattern : List.of(topMiddle, middleBottom, nameTop, nameBottom)) {
            assertTrue(be.isPatternAcceptable(pattern));
            // All four shapes are accepted but decode to nothing while no catalyst is held.
            assertNull(be.decodePattern(pattern));
        }
        // "printed" is only a top input of the press-type processor recipe, so the catalysts turn
        // it away. Only the inscribe presses and the name press are taken.
        assertFalse(be.getCatalystInv().isItemValid(0, stack("printed")));
        for (ItemStack catalyst : List.of(stack("press"), stack("plate"), AEItems.NAME_PRESS.stack())) {
            assertTrue(be.getCatalystInv().isItemValid(0, catalyst));
            // Writing at the current catalyst count fills slots 0, 1 and 2 in turn.
            be.getCatalystInv().setItemDirect(be.getAvailableCatalysts().size(), catalyst);
        }
        assertInputs(be, stack("silicon"), item("dust"), item("silicon"));
        assertInputs(be, topMiddle, item("printed"), item("silicon"));
        assertInputs(be, middleBottom, item("wafer"), item("silicon"));
        assertInputs(be, nameTop, named(stack("gem")), item("gem"));
        assertInputs(be, nameBottom, named(stack("gem")), item("gem"));
        // The three-input press recipe decodes with no catalyst, since all three of its items are
        // pushed inputs.
        assertInputs(be, pattern(item("processor"), item("printed"), item("redstone"), item("circuit")),
                item("processor"), item("printed"), item("redstone"), item("circuit"));
        // Refused are a lone gem, an empty first input, and the processor shape with plate in
        // place of circuit.
        assertRefused(be, stack("gem"), pattern(item("dust"), null, item("silicon")), pattern(item("processor"), item("printed"), item("redstone"), item("plate")));
    }

    // A pattern naming a fluid decodes only while a bucket of its recipe's fluid is held; it then crafts without energy.
    @Test
    void transformChamberTransformsInItsFluid() {
        TestWorld world = new TestWorld(1000, new TransformRecipe(List.of(ingredient("sand"), ingredient("fluix")), stack("crystal"),
                TransformCircumstance.fluid(Fluids.WATER)));
        var be = world.place(OverdriveAEMachines.OVERDRIVE_TRANSFORM_CHAMBER);
        be.getLogic().getPatternInv().setItemDirect(0, pattern(item("crystal"), item("sand"), item("fluix"), water(1000)));
        // 999 water is short of a bucket, and lava is the wrong fluid, so neither lets the pattern
        // decode.
        be.getCatalystInv().setStack(0, water(999));
        be.getCatalystInv().setStack(1, new GenericStack(AEFluidKey.of(Fluids.LAVA), 1000));
        assertTrue(be.getLogic().getAvailablePatterns().isEmpty());
        be.getCatalystInv().setStack(2, water(1000));
        // Only the two items are handed over. The water named in the pattern comes from the
        // catalyst slot and is not pushed.
        KeyCounter[] items = inputs(item("sand"), item("fluix"));
        assertTrue(be.getLogic().pushPattern(be.getLogic().getAvailablePatterns().get(0), items));
        assertTrue(items[0].isEmpty() && items[1].isEmpty());
        world.level.tick();
        assertEquals(1, stored(world, item("crystal")));
        // The power is unchanged, so transforming costs no energy.
        assertEquals(1000, world.grid.getStoredPower());
        // A plain item and a pattern without a fluid are both refused.
        assertRefused(be, stack("sand"), pattern(item("crystal"), item("sand"), item("fluix")));
        // The item inputs may come in either order.
        assertTrue(be.isPatternAcceptable(pattern(item("crystal"), item("fluix"), item("sand"), water(1000))));
        // Clearing the bucket makes the already stored pattern stop decoding.
        be.getCatalystInv().setStack(2, null);
        assertTrue(be.getLogic().getAvailablePatterns().isEmpty());
    }

    private static void assertInputs(OverdriveMachineBlockEntity<?, ?, ?> be, ItemStack pattern, GenericStack output, GenericStack... inputs) {
        assertTrue(be.isPatternAcceptable(pattern));
        IPatternDetails details = be.decodePattern(pattern);
        assertEquals(List.of(output), details.getOutputs());
        // Compares only the first possible input of each decoded input, in input order.
        assertArrayEquals(inputs, Arrays.stream(details.getInputs()).map(input -> input.getPossibleInputs()[0]).toArray());
    }

    private static void assertRefused(OverdriveMachineBlockEntity<?, ?, ?> be, ItemStack... patterns) {
        for (ItemStack pattern : patterns) {
            assertFalse(be.isPatternAcceptable(pattern));
            assertNull(be.decodePattern(pattern));
        }
    }

    /**
     * Returns false when no decoded pattern has this definition, that is, when the pattern did not
     * decode. anyMatch stops at the first push that succeeds.
     */
    private static boolean push(OverdriveMachineBlockEntity<?, ?, ?> be, int slot, ItemStack pattern, KeyCounter[] inputs) {
        be.getLogic().getPatternInv().setItemDirect(slot, pattern);
        AEItemKey definition = AEItemKey.of(pattern);
        return be.getLogic().getAvailablePatterns().stream().filter(details -> details.getDefinition().equals(definition))
                .anyMatch(details -> be.getLogic().pushPattern(details, inputs));
    }

    private static InscriberRecipe[] inscriberRecipes() {
        // Two inscribe recipes, one needing a top press and one a bottom plate, and two press
        // recipes, one with three inputs and one with silicon alone.
        return new InscriberRecipe[]{
                new InscriberRecipe(ingredient("silicon"), stack("printed"), ingredient("press"), Ingredient.EMPTY, InscriberProcessType.INSCRIBE),
                new InscriberRecipe(ingredient("silicon"), stack("wafer"), Ingredient.EMPTY, ingredient("plate"), InscriberProcessType.INSCRIBE),
                new InscriberRecipe(ingredient("redstone"), stack("processor"), ingredient("printed"), ingredient("circuit"), InscriberProcessType.PRESS),
                new InscriberRecipe(ingredient("silicon"), stack("dust"), Ingredient.EMPTY, Ingredient.EMPTY, InscriberProcessType.PRESS)};
    }

    private static ItemStack pattern(GenericStack output, GenericStack... inputs) {
        return TestWorld.pattern(Arrays.asList(inputs), output);
    }

    /**
     * Sets the custom name on the given stack itself, then builds the generic stack from it.
     */
    private static GenericStack named(ItemStack stack) {
        stack.set(DataComponents.CUSTOM_NAME, Component.literal("Bob"));
        return GenericStack.fromItemStack(stack);
    }

    private static GenericStack item(String name) {
        return GenericStack.fromItemStack(stack(name));
    }

    private static GenericStack water(long amount) {
        return new GenericStack(AEFluidKey.of(Fluids.WATER), amount);
    }

    private static Ingredient ingredient(String name) {
        return Ingredient.of(TestWorld.item(name));
    }

    private static long stored(TestWorld world, GenericStack stack) {
        // Reads the amount the grid holds for this stack's key, ignoring the stack's own amount.
        return world.grid.getAvailableStacks().get(stack.what());
    }
}
