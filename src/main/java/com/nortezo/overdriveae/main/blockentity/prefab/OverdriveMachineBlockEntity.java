/*
 * Base block entity for networked crafting machines that host pattern-provider logic and accept
 * speed upgrade cards. The constructor wires a subclass-supplied logic object, an upgrade
 * inventory whose changes recompute the crafting speed and batching flags, and a ledger of outputs
 * still owed to the network. Each server tick pushes pattern updates, tries to insert owed outputs
 * into grid storage and pays the energy spent that tick, then saves at a limited rate. Subclasses
 * supply pattern decoding, assembly, cache matching and per-process energy cost. Ledger, energy
 * owed, logic and upgrades are saved to NBT and restored on load, and the ledger and upgrades are
 * dropped when the block is broken.
 */
package com.nortezo.overdriveae.main.blockentity.prefab;

import appeng.api.config.Actionable;
import appeng.api.config.PowerMultiplier;
import appeng.api.crafting.IPatternDetails;
import appeng.api.implementations.blockentities.PatternContainerGroup;
import appeng.api.inventories.ISegmentedInventory;
import appeng.api.inventories.InternalInventory;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridNodeListener;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.MEStorage;
import appeng.api.upgrades.IUpgradeInventory;
import appeng.api.upgrades.IUpgradeableObject;
import appeng.api.upgrades.UpgradeInventories;
import appeng.api.util.AECableType;
import appeng.blockentity.ServerTickingBlockEntity;
import appeng.blockentity.grid.AENetworkedBlockEntity;
import appeng.core.localization.GuiText;
import appeng.core.localization.Tooltips;
import appeng.helpers.patternprovider.PatternProviderLogicHost;
import appeng.menu.ISubMenu;
import appeng.menu.MenuOpener;
import appeng.menu.locator.MenuHostLocator;
import appeng.util.inv.AppEngInternalInventory;
import appeng.util.inv.InternalInventoryHost;

import com.nortezo.overdriveae.main.blockentity.logic.OverdriveMachineLogic;
import com.nortezo.overdriveae.main.menu.OverdriveMachineMenu;
import com.nortezo.overdriveae.main.registration.OverdriveAEDeferredMachine;

import java.math.BigInteger;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import jp.main.taikun.insaneae.integration.aco.OptionalAcoBigIntegerIntegration;
import jp.main.taikun.insaneae.integration.aco.PendingOutputLedger;
import jp.main.taikun.insaneae.integration.aco.PendingOutputNbt;
import jp.main.taikun.insaneae.registries.ModUpgrades;
import jp.main.taikun.insaneae.upgrade.SpeedBoost;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * MACHINE is the concrete subclass type itself, passed on to the logic so the logic is typed
 * against that subclass.
 */
public abstract class OverdriveMachineBlockEntity<ASSEMBLY extends OverdriveMachineLogic.Assembly, PATTERN extends IPatternDetails, MACHINE extends OverdriveMachineBlockEntity<ASSEMBLY, PATTERN, MACHINE>>
        extends AENetworkedBlockEntity implements PatternProviderLogicHost, IUpgradeableObject, ServerTickingBlockEntity, InternalInventoryHost {
    protected static final String NBT_UPGRADES = "upgrades";
    protected static final String NBT_PENDING = "pendingOutputs";
    protected static final String NBT_PENDING_BIG = "pendingOutputsBig";
    /**
     * Energy still owed is saved under this key, so a shortfall not yet drawn from the grid
     * survives a reload.
     */
    protected static final String NBT_USED_ENERGY = "usedEnergy";
    /**
     * While outputs or energy remain owed, a save happens at most once per this many qualifying
     * ticks; at 20 server ticks per second that is about once a second.
     */
    protected static final int PENDING_SAVE_INTERVAL = 20;
    protected final OverdriveMachineLogic<ASSEMBLY, PATTERN, MACHINE> logic;
    protected final IUpgradeInventory upgrades;
    /**
     * Outputs owed to the network, held as BigInteger amounts, filled by addPendingOutput and
     * emptied by flushPendingOutputs.
     */
    protected final PendingOutputLedger pendingOutputs;
    /**
     * Derived from the upgrade inventory in onUpgradeChange and not saved, so it is rebuilt in
     * onReady.
     */
    protected long processPerTick;
    protected boolean isTaskFusionCardInstalled;
    protected boolean isWindowRepeatEnabled;
    protected boolean acceptPatternBatch;
    /**
     * Energy spent but not yet drawn from the grid; getEnergyCanUseThisTick subtracts it and
     * consumeEnergy lowers it by what the grid actually supplies.
     */
    protected double usedEnergyThisTick;
    protected boolean energyWasSaved;
    protected int ticksSinceEnergySave;
    protected boolean pendingWasSaved;
    protected int ticksSincePendingSave;
    protected final IActionSource actionSource;
    protected final OverdriveAEDeferredMachine<?, ?> deferredMachine;

    public OverdriveMachineBlockEntity(final OverdriveAEDeferredMachine<?, ?> deferredMachine, final BlockPos pos, final BlockState blockState) {
        super(deferredMachine.getBlockEntityType(), pos, blockState);
        getMainNode().setIdlePowerUsage(6);
        this.deferredMachine = deferredMachine;
        // createLogic runs inside this constructor, before any subclass field initializers, so an
        // override must not rely on subclass fields.
        this.logic = this.createLogic();
        this.upgrades = UpgradeInventories.forMachine(deferredMachine, this.getInitialUpgradeSlots(), this::onUpgradeChange);
        this.pendingOutputs = OptionalAcoBigIntegerIntegration.createOutputLedger();
        // Matches the value onUpgradeChange computes for zero acceleration cards.
        this.processPerTick = 256;
        this.actionSource = IActionSource.ofMachine(this);
    }

    protected int getInitialUpgradeSlots() {
        return 8;
    }

    protected abstract OverdriveMachineLogic<ASSEMBLY, PATTERN, MACHINE> createLogic();

    @Nullable
    public abstract PATTERN decodePattern(ItemStack stack);

    public abstract boolean isPatternAcceptable(ItemStack stack);

    public abstract ASSEMBLY assemble(PATTERN pattern, KeyCounter[] inputs);

    public abstract boolean matchesCache(ASSEMBLY assembly, KeyCounter[] inputs);

    /**
     * Stored grid power minus what this machine already spent this tick, or 0 with no grid; the
     * result can be negative when the unpaid amount exceeds stored power.
     */
    public double getEnergyCanUseThisTick() {
        IGrid grid = this.getMainNode().getGrid();
        return grid != null ? grid.getEnergyService().getStoredPower() - this.usedEnergyThisTick : 0.0;
    }

    public void addUsedEnergyThisTick(final double amount) {
        this.usedEnergyThisTick += amount;
    }

    /**
     * Only the amount actually extracted is subtracted, so any shortfall stays owed for the next
     * tick. For example 100 owed with 60 supplied leaves 40, and the method still returns true. It
     * returns whether anything was owed at the start, not whether it was paid.
     */
    boolean consumeEnergy() {
        final IGrid grid = this.getMainNode().getGrid();
        if (grid == null) {
            return false;
        }
        final boolean hadUsage = this.usedEnergyThisTick > 0.0;
        this.usedEnergyThisTick -= grid.getEnergyService().extractAEPower(this.usedEnergyThisTick, Actionable.MODULATE, PowerMultiplier.ONE);
        return hadUsage;
    }

    public abstract double getEnergyPerProcess(final PATTERN pattern);



    /**
     * Speed starts at 256 and is multiplied by 256 per acceleration card: 0 cards give 256, 1 card
     * gives 65536, 2 cards give 16777216.
     */
    protected void onUpgradeChange() {
        final int cards = this.upgrades.getInstalledUpgrades(ModUpgrades.QUANTUM_ACCELERATION_CARD.get());
        long speed = 256L;
        for (int i = 0; i < cards; ++i) {
            speed = SpeedBoost.saturatingMultiply(speed, 256);
        }
        this.processPerTick = speed;
        this.isTaskFusionCardInstalled = this.upgrades.getInstalledUpgrades(ModUpgrades.TASK_FUSION_CARD.get()) > 0;
        // Window repeat needs at least seven acceleration cards, and pattern batching needs that
        // plus a task fusion card.
        this.isWindowRepeatEnabled = cards >= 7;
        this.acceptPatternBatch = this.isTaskFusionCardInstalled && this.isWindowRepeatEnabled;
        this.saveChanges();
    }

    public long getCraftsPerTick() {
        return this.processPerTick;
    }

    public boolean isTaskFusionInstalled() {
        return this.isTaskFusionCardInstalled;
    }

    public boolean isWindowRepeatEnabled() {
        return this.isWindowRepeatEnabled;
    }

    public boolean acceptPatternBatch() {
        return this.acceptPatternBatch;
    }

    /**
     * Widens a positive long to BigInteger; null keys and zero or negative amounts are ignored.
     */
    void addPendingOutput(@Nullable final AEKey what, final long amount) {
        if (what == null || amount <= 0L) {
            return;
        }
        this.addPendingOutput(what, BigInteger.valueOf(amount));
    }

    /**
     * Null keys, null amounts and zero or negative amounts are ignored, so the ledger only
     * receives positive additions.
     */
    public void addPendingOutput(@Nullable final AEKey what, final BigInteger amount) {
        if (what == null || amount == null || amount.signum() <= 0) {
            return;
        }
        this.pendingOutputs.add(what, amount);
    }

    public Map<AEKey, BigInteger> getPendingOutputs() {
        return this.pendingOutputs.snapshot();
    }

    /**
     * Pattern updates are pushed before outputs are flushed. The non-short-circuit | makes
     * consumeEnergy run even when flushing already returned true; with || the energy would go
     * unpaid on those ticks.
     */
    public void serverTick() {
        this.logic.flushPatternUpdate();
        if (this.flushPendingOutputs() | this.consumeEnergy()) {
            this.savePendingAndEnergyIfNeeded();
        }
    }


    /**
     * Returns true whenever the ledger is non-empty and the node is active, even if storage
     * accepted nothing. Each key is drained by up to Long.MAX_VALUE and whatever storage refuses
     * is added back. For example 1000 drained and 600 inserted puts 400 back.
     */
    public boolean flushPendingOutputs() {
        if (this.pendingOutputs.isEmpty()) {
            return false;
        }
        final IGrid grid = this.getMainNode().getGrid();
        if (grid == null || !this.getMainNode().isActive()) {
            return false;
        }
        final MEStorage storage = grid.getStorageService().getInventory();
        for (final Map.Entry<AEKey, BigInteger> entry : this.pendingOutputs.snapshot().entrySet()) {
            final long amount = this.pendingOutputs.drain(entry.getKey(), Long.MAX_VALUE);
            if (amount <= 0L) {
                continue;
            }
            final long inserted = storage.insert(entry.getKey(), amount, Actionable.MODULATE, this.actionSource);
            if (inserted < amount) {
                this.pendingOutputs.add(entry.getKey(), BigInteger.valueOf(amount - inserted));
            }
        }
        return true;
    }

    // Saves at most once per interval while pending outputs or energy usage persist, and once more when they clear.
    private void savePendingAndEnergyIfNeeded() {
        boolean shouldSaveChanges = false;
        if (!this.pendingOutputs.isEmpty()) {
            // The first tick with outputs owed saves at once; after that the counter counts calls
            // and saves on the twentieth. This method runs only on ticks where serverTick saw
            // flushing or owed energy.
            if (!this.pendingWasSaved || ++this.ticksSincePendingSave >= PENDING_SAVE_INTERVAL) {
                this.pendingWasSaved = true;
                this.ticksSincePendingSave = 0;
                shouldSaveChanges = true;
            }
        } else if (this.pendingWasSaved) {
            this.pendingWasSaved = false;
            this.ticksSincePendingSave = 0;
            shouldSaveChanges = true;
        }
        // Same throttling as for outputs, applied to energy that is still unpaid after
        // consumeEnergy.
        if (this.usedEnergyThisTick > 0.0) {
            if (!this.energyWasSaved || ++this.ticksSinceEnergySave >= PENDING_SAVE_INTERVAL) {
                this.energyWasSaved = true;
                this.ticksSinceEnergySave = 0;
                shouldSaveChanges = true;
            }
        } else if (this.energyWasSaved) {
            this.energyWasSaved = false;
            this.ticksSinceEnergySave = 0;
            shouldSaveChanges = true;
        }
        if (shouldSaveChanges) {
            this.saveChanges();
        }
    }

    @Override
    public OverdriveMachineLogic<ASSEMBLY, PATTERN, MACHINE> getLogic() {
        return this.logic;
    }

    /**
     * The machine treats all six faces as targets.
     */
    public EnumSet<Direction> getTargets() {
        return EnumSet.allOf(Direction.class);
    }

    public AEItemKey getTerminalIcon() {
        return AEItemKey.of(this.deferredMachine);
    }

    public ItemStack getMainMenuIcon() {
        return new ItemStack(this.deferredMachine, 1);
    }

    public PatternContainerGroup getTerminalGroup() {
        final AEItemKey icon = this.getTerminalIcon();
        // A custom name takes precedence over the machine item's display name.
        final Component name = this.hasCustomName() ? this.getCustomName() : icon.getDisplayName();
        final int cards = this.upgrades.getInstalledUpgrades(ModUpgrades.QUANTUM_ACCELERATION_CARD.get());
        // The tooltip shows the acceleration card count only when at least one is installed.
        final List<Component> tooltip = cards == 0 ? List.of() : List.of(GuiText.CompatibleUpgrade.text(Tooltips.of(ModUpgrades.QUANTUM_ACCELERATION_CARD.get().getDescription()), Tooltips.ofUnformattedNumber(cards)));
        return new PatternContainerGroup(icon, name, tooltip);
    }

    public void openMenu(final Player player, final MenuHostLocator locator) {
        MenuOpener.open(OverdriveMachineMenu.TYPE, player, locator);
    }

    public void returnToMainMenu(final Player player, final ISubMenu subMenu) {
        MenuOpener.returnTo(OverdriveMachineMenu.TYPE, player, subMenu.getLocator());
    }

    public IUpgradeInventory getUpgrades() {
        return this.upgrades;
    }

    @Override
    public InternalInventory getSubInventory(final ResourceLocation id) {
        // The upgrade slots are exposed under the standard upgrades id; other ids go to the
        // parent.
        if (id.equals(ISegmentedInventory.UPGRADES)) {
            return this.upgrades;
        }
        return super.getSubInventory(id);
    }

    public void onMainNodeStateChanged(final IGridNodeListener.State reason) {
    }

    @Override
    public void onReady() {
        // Recomputes the speed and flags from the loaded upgrades, because those derived fields
        // are not saved.
        super.onReady();
        this.onUpgradeChange();
        this.logic.updateAllPatterns();
    }

    public AECableType getCableConnectionType(final Direction dir) {
        return AECableType.SMART;
    }

    @Override
    public void saveAdditional(final CompoundTag data, final HolderLookup.Provider registries) {
        super.saveAdditional(data, registries);
        this.logic.writeToNBT(data, registries);
        this.upgrades.writeToNBT(data, NBT_UPGRADES, registries);
        data.put(NBT_PENDING_BIG, PendingOutputNbt.save(this.pendingOutputs, registries));
        data.putDouble(NBT_USED_ENERGY, this.usedEnergyThisTick);
    }

    @Override
    public void loadTag(final CompoundTag data, final HolderLookup.Provider registries) {
        super.loadTag(data, registries);
        this.logic.readFromNBT(data, registries);
        this.upgrades.readFromNBT(data, NBT_UPGRADES, registries);
        // Clearing first keeps loaded entries from merging with ones already in the ledger.
        this.pendingOutputs.clear();
        PendingOutputNbt.load(this.pendingOutputs, data.getCompound(NBT_PENDING_BIG), registries);
        // A non-empty loaded ledger counts as saved, so the next save comes after the interval or
        // when the ledger empties.
        this.pendingWasSaved = !this.pendingOutputs.isEmpty();
        this.ticksSincePendingSave = 0;
        this.usedEnergyThisTick = data.getDouble(NBT_USED_ENERGY);
    }

    @Override
    public void addAdditionalDrops(final Level level, final BlockPos pos, final List<ItemStack> drops) {
        super.addAdditionalDrops(level, pos, drops);
        this.logic.addDrops(drops);
        for (final ItemStack upgrade : this.upgrades) {
            drops.add(upgrade);
        }
        for (final Map.Entry<AEKey, BigInteger> entry : this.pendingOutputs.snapshot().entrySet()) {
            final BigInteger amount = entry.getValue();
            if (amount.compareTo(BigInteger.valueOf(Long.MAX_VALUE)) <= 0) {
                entry.getKey().addDrops(amount.longValueExact(), drops, level, pos);
            } else {
                entry.getKey().addDrops(Long.MAX_VALUE, drops, level, pos);
            }
        }
    }

    @Override
    public void clearContent() {
        super.clearContent();
        this.logic.clearContent();
        this.upgrades.clear();
        this.pendingOutputs.clear();
    }

    /**
     * Any change to an internal inventory marks the block entity for saving.
     */
    public void saveChangedInventory(final AppEngInternalInventory inv) {
        this.saveChanges();
    }

    public Component getGuiTitle() {
        // Builds the translation key block.<namespace>.<path> from the machine's registry id.
        return Component.translatable("block." + this.deferredMachine.getId().getNamespace() + "." + this.deferredMachine.getId().getPath());
    }
}
