/*
 * Pattern-provider logic that crafts patterns inside the host machine rather than pushing
 * ingredients out to neighbours. Patterns are decoded from a 1620-slot inventory into a parallel
 * array. pushPattern and pushPatternBulk check a per-tick craft budget and energy budget, resolve
 * an assembly through the host, drain the inputs from the KeyCounter holders and queue scaled
 * outputs on the host. Both budgets refill lazily on the first query in a new game tick.
 * Assemblies and per-pattern energy are kept in small LRU caches, which are cleared whenever the
 * base logic flushes patterns.
 */
package com.nortezo.overdriveae.main.blockentity.logic;

import appeng.api.config.LockCraftingMode;
import appeng.api.crafting.IPatternDetails;
import appeng.api.inventories.InternalInventory;
import appeng.api.networking.IManagedGridNode;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;
import appeng.api.stacks.KeyCounter;

import com.mojang.logging.LogUtils;
import com.nortezo.overdriveae.main.blockentity.prefab.OverdriveMachineBlockEntity;

import java.math.BigInteger;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.IntFunction;

import jp.main.taikun.insaneae.menu.PatternPagingHandshake;
import jp.main.taikun.insaneae.mixin.PatternProviderLogicAccessor;
import jp.main.taikun.insaneae.provider.InsanePatternProviderLogic;
import jp.main.taikun.insaneae.quantum.IBulkCraftingProvider;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.slf4j.Logger;

/**
 * Also implements IBulkCraftingProvider: getBulkCapacity reports how many copies fit this tick,
 * and pushPatternBulk performs that many at once.
 */
public class OverdriveMachineLogic<ASSEMBLY extends OverdriveMachineLogic.Assembly, PATTERN extends IPatternDetails, MACHINE extends OverdriveMachineBlockEntity<ASSEMBLY, PATTERN, MACHINE>>
        extends InsanePatternProviderLogic
        implements IBulkCraftingProvider {

    /**
     * The resolved form of a pattern. inputs()[i] is consumed from the i-th KeyCounter of the
     * input holder, and outputs() are multiplied by the craft count.
     */
    public interface Assembly {
        GenericStack[] inputs();

        GenericStack[] outputs();
    }

    protected static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Upper bound for both assemblyCache and energyCache.
     */
    protected static final int ASSEMBLY_CACHE_SIZE = 64;

    public static final String NBT_OVERDRIVE_PATTERN_INV = "overdrivePatterns";

    /**
     * Starts true, so the first flushPatternUpdate decodes every slot.
     */
    protected boolean shouldDecodePatternAgain = true;
    private long lastDecodeTick = Long.MIN_VALUE;
    /**
     * Set when the base dirty flag is seen during a flush; getAvailablePatterns then rebuilds
     * availablePatterns from the patterns array.
     */
    private boolean shouldUpdateAvailablePatterns;
    private final Set<IPatternDetails> availablePatterns;
    protected final MACHINE host;

    protected final IManagedGridNode mainNode;
    public final Class<PATTERN> patternClass;

    /**
     * The third constructor argument true makes iteration follow access order. Together with
     * removeEldestEntry this gives an LRU cache: inserting a 65th pattern evicts the one used
     * least recently.
     */
    protected final Map<PATTERN, ASSEMBLY> assemblyCache = new LinkedHashMap<>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<PATTERN, ASSEMBLY> eldest) {
            return size() > ASSEMBLY_CACHE_SIZE;
        }
    };
    protected final Map<PATTERN, Double> energyCache = new LinkedHashMap<>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<PATTERN, Double> eldest) {
            return size() > ASSEMBLY_CACHE_SIZE;
        }
    };

    /**
     * remainingCrafts holds crafts left in the tick recorded in budgetTick; remainingEnergy and
     * energyTick work the same way for energy.
     */
    protected long remainingCrafts;
    protected long budgetTick = Long.MIN_VALUE;
    protected double remainingEnergy;
    protected long energyTick = Long.MIN_VALUE;
    protected boolean warnedAboutFailedAssembly;

    protected final OverdrivePatternInv patternInv;

    protected final PATTERN[] patterns;

    public OverdriveMachineLogic(
            IManagedGridNode mainNode, MACHINE host,
            IntFunction<PATTERN[]> patternArrayConstructor, Class<PATTERN> patternClass) {
        super(mainNode, host, 1);

        this.host = host;
        this.mainNode = mainNode;

        this.patternClass = patternClass;

        // Every slot change in this inventory calls updatePattern with the slot index and new
        // stack, keeping the patterns array in step with it.
        this.patternInv = new OverdrivePatternInv(
                host, 1620,
                this.host::isPatternAcceptable,
                this::updatePattern);

        // Must match the 1620 slots above, because slot indexes are used directly as array
        // indexes.
        this.patterns = patternArrayConstructor.apply(1620);
        availablePatterns = new HashSet<>();
    }

    public InternalInventory getPatternInv() {
        return PatternPagingHandshake.windowFor(this.host, this.patternInv);
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider registries) {
        super.writeToNBT(tag, registries);
        // Stored under its own key next to the base logic's data, so readFromNBT can restore it
        // separately.
        this.patternInv.writeToNBT(tag, NBT_OVERDRIVE_PATTERN_INV, registries);
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider registries) {
        super.readFromNBT(tag, registries);
        this.patternInv.readFromNBT(tag, NBT_OVERDRIVE_PATTERN_INV, registries);
    }

    @Override
    public void clearContent() {
        super.clearContent();
        this.patternInv.clear();
    }

    /**
     * An empty or unacceptable stack nulls the slot's entry, so a pattern that is removed or
     * rejected stops being offered.
     */
    protected void updatePattern(int index, ItemStack stack) {
        if (stack.isEmpty())
            patterns[index] = null;
        else if (this.host.isPatternAcceptable(stack))
            this.patterns[index] = this.host.decodePattern(stack);
        else
            patterns[index] = null;
        updatePatterns();
    }

    /**
     * Decodes every slot right away, unlike flushPatternUpdate, which re-decodes only when
     * shouldDecodePatternAgain is set.
     */
    public void updateAllPatterns() {
        for (int i = 0; i < this.patterns.length; i++) {
            ItemStack stack = patternInv.getStackInSlot(i);
            if (stack.isEmpty())
                patterns[i] = null;
            else if (this.host.isPatternAcceptable(stack))
                this.patterns[i] = this.host.decodePattern(stack);
            else
                patterns[i] = null;
        }
        updatePatterns();
    }

    /**
     * Coalesces requests within a tick. In tick 100 with lastDecodeTick 99, the first call flushes
     * and sets lastDecodeTick to 100. A second call in tick 100 only sets the flag, and the next
     * flush does the work. Without a level both ticks are Long.MIN_VALUE, so only the flag is set.
     */
    public void markShouldDecodePatternAgain() {
        shouldDecodePatternAgain = true;
        if (currentTick() != lastDecodeTick)
            flushPatternUpdate();
    }

    /**
     * Returns Long.MIN_VALUE when there is no block entity or level.
     */
    protected long currentTick() {
        var blockEntity = host.getBlockEntity();
        var level = blockEntity == null ? null : blockEntity.getLevel();
        return level == null ? Long.MIN_VALUE : level.getGameTime();
    }

    @Override
    public void flushPatternUpdate() {
        if (shouldDecodePatternAgain) {
            shouldDecodePatternAgain = false;
            lastDecodeTick = currentTick();

            for (int i = 0; i < this.patterns.length; i++) {
                ItemStack stack = patternInv.getStackInSlot(i);
                if (stack.isEmpty()) {
                    patterns[i] = null;
                } else if (this.host.isPatternAcceptable(stack)) {
                    this.patterns[i] = this.host.decodePattern(stack);
                } else
                    patterns[i] = null;
            }

            // Marks the base logic dirty so its own flush picks up the re-decoded array.
            InsanePatternProviderLogicBridge.setPatternDirty(this, true);
        }

        // The dirty flag is read here, before the base flush runs, and is recorded for
        // getAvailablePatterns.
        if (InsanePatternProviderLogicBridge.getPatternDirty(this)) {
            shouldUpdateAvailablePatterns = true;
        }

        super.flushPatternUpdate();
    }

    /**
     * Cached assemblies and energy values are keyed by decoded pattern objects, so they are
     * dropped when the patterns are flushed.
     */
    @Override
    protected void onPatternsFlushed() {
        super.onPatternsFlushed();
        assemblyCache.clear();
        energyCache.clear();
    }

    /**
     * Flushes first, rebuilds the set only when a change was recorded, and returns an unmodifiable
     * copy in the set's hash order.
     */
    public List<IPatternDetails> getAvailablePatterns() {
        flushPatternUpdate();
        if (shouldUpdateAvailablePatterns) {
            shouldUpdateAvailablePatterns = false;
            availablePatterns.clear();
            for (var p : patterns) {
                if (p != null) {
                    availablePatterns.add(p);
                }
            }
        }
        return List.copyOf(availablePatterns);
    }

    public void clearEnergyCache() {
        energyCache.clear();
    }

    /**
     * Returns false at the first failed check: client side or no level, inactive node, unknown
     * pattern, crafting lock, no crafts left this tick, wrong pattern class, no energy for one
     * process, or no assembly. On success it performs exactly one craft and charges energy for one
     * process.
     */
    public boolean pushPattern(IPatternDetails patternDetails, KeyCounter[] inputHolder) {
        Level level = this.host.getLevel();
        if (level == null || level.isClientSide())
            return false;

        if (!this.mainNode.isActive() || !havePattern(patternDetails))
            return false;
        if (this.getCraftingLockedReason() != LockCraftingMode.NONE || this.budget() <= 0L)
            return false;
        if (!this.patternClass.isInstance(patternDetails))
            return false;

        var pattern = this.patternClass.cast(patternDetails);
        if (this.energyBudget(pattern) <= 0L)
            return false;

        ASSEMBLY assembly = this.resolveAssembly(pattern, inputHolder);
        if (assembly == null)
            return false;

        this.remainingCrafts--;
        consumeInputs(assembly, inputHolder);
        storeOutputs(assembly, 1L);
        consumeEnergy(resolveEnergy(pattern));

        ((PatternProviderLogicAccessor) this).insaneae$onPushPatternSuccess(patternDetails);
        return true;
    }

    /**
     * Gives the smaller of the two budgets. For example, 50 crafts left and 300 energy at 10 per
     * process gives min(50, 30) = 30.
     */
    public long getBulkCapacity(IPatternDetails details) {
        Level level = this.host.getLevel();
        if (level == null || level.isClientSide())
            return 0L;
        if (!this.mainNode.isActive() || !havePattern(details))
            return 0L;

        // super.isBusy() leaves out this class's budget check; the min below already yields 0 when
        // no crafts are left.
        if (this.getCraftingLockedReason() != LockCraftingMode.NONE || super.isBusy())
            return 0L;

        if (!this.patternClass.isInstance(details))
            return 0L;
        return Math.min(budget(), energyBudget(this.patternClass.cast(details)));
    }

    /**
     * All or nothing: returns 0 unless both the craft budget and the energy budget cover every one
     * of the requested times; otherwise it crafts exactly that many and returns times.
     */
    public long pushPatternBulk(IPatternDetails details, KeyCounter[] inputHolder, long times) {
        if (!this.patternClass.isInstance(details) || times <= 0L)
            return 0L;

        Level level = this.host.getLevel();
        if (level == null || this.budget() < times)
            return 0L;

        PATTERN pattern = this.patternClass.cast(details);

        ASSEMBLY assembly = this.resolveAssembly(pattern, inputHolder);
        if (assembly == null || this.energyBudget(pattern) < times)
            return 0L;

        consumeInputs(assembly, inputHolder, times);
        this.remainingCrafts -= times;
        storeOutputs(assembly, times);
        consumeEnergy(this.resolveEnergy(pattern) * times);

        ((PatternProviderLogicAccessor) this).insaneae$onPushPatternSuccess(details);
        return times;
    }

    /**
     * Drains slot i key by key until the assembly amount is met. For example, needing 5 with A=3
     * and B=4 removes A (2 still needed), then removes 2 of B, leaving B=2. Index i addresses both
     * arrays, so the holder needs at least as many slots as inputs().
     */
    protected void consumeInputs(ASSEMBLY assembly, KeyCounter[] input) {
        GenericStack[] inputs = assembly.inputs();
        for (int i = 0; i < inputs.length; i++) {
            long toConsume = inputs[i].amount();
            for (AEKey key : input[i].keySet()) {
                long has = input[i].get(key);
                if (has >= toConsume) {
                    input[i].remove(key, toConsume);
                    input[i].removeZeros();
                    break;
                } else {
                    input[i].remove(key);
                    toConsume -= has;
                }
            }
        }
    }

    /**
     * Same draining as the single-craft version, with each required amount multiplied by times.
     */
    protected void consumeInputs(ASSEMBLY assembly, KeyCounter[] input, long times) {
        GenericStack[] inputs = assembly.inputs();
        for (int i = 0; i < inputs.length; i++) {
            long toConsume = inputs[i].amount() * times;
            for (AEKey key : input[i].keySet()) {
                long has = input[i].get(key);
                if (has >= toConsume) {
                    input[i].remove(key, toConsume);
                    input[i].removeZeros();
                    break;
                } else {
                    input[i].remove(key);
                    toConsume -= has;
                }
            }
        }
    }

    /**
     * BigInteger keeps amount × times from overflowing a long. For example, 64 per craft × 1000
     * crafts queues 64000.
     */
    protected void storeOutputs(ASSEMBLY assembly, long times) {
        BigInteger factor = BigInteger.valueOf(times);
        for (GenericStack os : assembly.outputs()) {
            this.host.addPendingOutput(os.what(), BigInteger.valueOf(os.amount()).multiply(factor));
        }
    }

    /**
     * Reduces this tick's remaining energy and reports the use to the host.
     */
    protected void consumeEnergy(double value) {
        this.remainingEnergy -= value;
        this.host.addUsedEnergyThisTick(value);
    }

    public boolean fusesOperations() {
        return this.host.isTaskFusionInstalled();
    }

    public boolean repeatsWindowsWithinTick() {
        return this.host.isWindowRepeatEnabled();
    }

    public void settleCompletedOutputs() {
        this.host.flushPendingOutputs();
    }

    /**
     * Also reports busy once this tick's craft budget is used up.
     */
    @Override
    public boolean isBusy() {
        return super.isBusy() || budget() <= 0L;
    }

    /**
     * On the first call in a new game tick, remainingCrafts is refilled from
     * host.getCraftsPerTick(). Without a level it returns 0.
     */
    protected long budget() {
        Level level = this.host.getLevel();
        if (level == null)
            return 0L;

        long now = level.getGameTime();
        if (now != this.budgetTick) {
            this.budgetTick = now;
            this.remainingCrafts = this.host.getCraftsPerTick();
        }
        return this.remainingCrafts;
    }

    /**
     * Gives how many processes of this pattern fit in the energy left this tick, after a lazy
     * per-tick refill. For example, 250 left at 100 per process gives 2 (truncated). A cost of
     * zero or less means unlimited, and a quotient above Long.MAX_VALUE is clamped.
     */
    protected long energyBudget(PATTERN pattern) {
        Level level = this.host.getLevel();
        if (level == null)
            return 0L;
        long now = level.getGameTime();
        if (now != this.energyTick) {
            this.energyTick = now;
            this.remainingEnergy = this.host.getEnergyCanUseThisTick();
        }

        double energyPerProcess = this.resolveEnergy(pattern);
        if (energyPerProcess <= 0D)
            return Long.MAX_VALUE;

        double v = this.remainingEnergy / energyPerProcess;
        return v > Long.MAX_VALUE ? Long.MAX_VALUE : (long) v;
    }

    public MACHINE getHostBlockEntity() {
        return this.host;
    }

    /**
     * A cached assembly is reused only if host.matchesCache accepts it for the current inputs;
     * otherwise the host assembles again. A null result means the inputs cannot be crafted and is
     * not cached.
     */
    protected ASSEMBLY resolveAssembly(PATTERN pattern, KeyCounter[] input) {
        ASSEMBLY cached = this.assemblyCache.get(pattern);
        if (cached != null && this.host.matchesCache(cached, input))
            return cached;

        cached = this.host.assemble(pattern, input);
        if (cached == null)
            return null;

        this.assemblyCache.put(pattern, cached);
        return cached;
    }

    /**
     * -1 marks a miss. A negative value from the host is stored but never counts as a hit, so the
     * host is asked again each time.
     */
    protected double resolveEnergy(PATTERN pattern) {
        double energyPerProcess = this.energyCache.getOrDefault(pattern, -1D);
        if (energyPerProcess >= 0D)
            return energyPerProcess;

        energyPerProcess = this.host.getEnergyPerProcess(pattern);
        this.energyCache.put(pattern, energyPerProcess);
        return energyPerProcess;
    }

    @Override
    public void addDrops(List<ItemStack> drops) {
        super.addDrops(drops);
        // Every non-empty pattern stack is dropped along with the base logic's drops.
        this.patternInv.forEach(stack -> {
            if (!stack.isEmpty())
                drops.add(stack);
        });
    }

    /**
     * Flushes first, then checks membership in the set last rebuilt by getAvailablePatterns.
     */
    public boolean havePattern(IPatternDetails details) {
        flushPatternUpdate();
        return availablePatterns.contains(details);
    }
}
