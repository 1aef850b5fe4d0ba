/*
 * Declares seven machines through MACHINES. Each one is an OverdriveMachineBlock paired with its
 * own block entity class and type. All of them run no client ticker, and on the server each tick
 * only calls the entity's serverTick. Static fields initialise in the order they appear, so that
 * order is the creation order that getMachines and bind follow. It is also the order in which the
 * machines' block items are appended to the creative tab.
 */
package com.nortezo.overdriveae.main.registries;

import com.nortezo.overdriveae.main.OverdriveAE;
import com.nortezo.overdriveae.main.block.machine.OverdriveMachineBlock;
import com.nortezo.overdriveae.main.blockentity.machine.OverdriveChargerBlockEntity;
import com.nortezo.overdriveae.main.blockentity.machine.OverdriveCondenserBlockEntity;
import com.nortezo.overdriveae.main.blockentity.machine.OverdriveEnergizedBlastFurnaceBlockEntity;
import com.nortezo.overdriveae.main.blockentity.machine.OverdriveEnergizedFurnaceBlockEntity;
import com.nortezo.overdriveae.main.blockentity.machine.OverdriveEnergizedSmokerBlockEntity;
import com.nortezo.overdriveae.main.blockentity.machine.OverdriveInscriberBlockEntity;
import com.nortezo.overdriveae.main.blockentity.machine.OverdriveTransformChamberBlockEntity;
import com.nortezo.overdriveae.main.registration.OverdriveAEDeferredMachine;
import com.nortezo.overdriveae.main.registration.OverdriveAEMachineDeferredRegister;

public class OverdriveAEMachines {
    /**
     * Uses the same "overdriveae" id as the item, menu and tab registers, so all ids share one
     * namespace.
     */
    public static final OverdriveAEMachineDeferredRegister MACHINES =
            new OverdriveAEMachineDeferredRegister(OverdriveAE.MODID);

    /**
     * OverdriveMachineBlock::new serves as the block factory from properties. The entity
     * constructor reference fills the Function3, so it must accept the machine definition, a
     * position and a state. The server ticker ignores level, position and state and calls
     * be.serverTick().
     */
    public static final OverdriveAEDeferredMachine<OverdriveMachineBlock<OverdriveChargerBlockEntity>, OverdriveChargerBlockEntity>
            OVERDRIVE_CHARGER = MACHINES.register(
            "overdrive_charger",
            OverdriveMachineBlock::new,
            OverdriveChargerBlockEntity.class,
            OverdriveChargerBlockEntity::new,
            null,
            (level, pos, state, be) -> be.serverTick()
    );

    /**
     * Built the same way as the charger. The null client ticker means the block receives no
     * client-side ticker.
     */
    public static final OverdriveAEDeferredMachine<OverdriveMachineBlock<OverdriveInscriberBlockEntity>, OverdriveInscriberBlockEntity>
            OVERDRIVE_INSCRIBER = MACHINES.register(
            "overdrive_inscriber",
            OverdriveMachineBlock::new,
            OverdriveInscriberBlockEntity.class,
            OverdriveInscriberBlockEntity::new,
            null, (level, pos, state, be) -> be.serverTick()
    );

    /**
     * The registry path is "overdrive_matter_condenser" while the entity class is
     * OverdriveCondenserBlockEntity; the string, not the class, forms the id.
     */
    public static final OverdriveAEDeferredMachine<OverdriveMachineBlock<OverdriveCondenserBlockEntity>, OverdriveCondenserBlockEntity>
            OVERDRIVE_MATTER_CONDENSER = MACHINES.register(
            "overdrive_matter_condenser",
            OverdriveMachineBlock::new,
            OverdriveCondenserBlockEntity.class,
            OverdriveCondenserBlockEntity::new,
            null, (level, pos, state, be) -> be.serverTick()
    );

    /**
     * The same block class again; only the block entity class and the name set this machine apart.
     */
    public static final OverdriveAEDeferredMachine<OverdriveMachineBlock<OverdriveTransformChamberBlockEntity>, OverdriveTransformChamberBlockEntity>
            OVERDRIVE_TRANSFORM_CHAMBER = MACHINES.register(
            "overdrive_transform_chamber",
            OverdriveMachineBlock::new,
            OverdriveTransformChamberBlockEntity.class,
            OverdriveTransformChamberBlockEntity::new,
            null, (level, pos, state, be) -> be.serverTick()
    );

    /**
     * The three furnace-style machines that follow share this pattern and differ only in entity
     * class and name.
     */
    public static final OverdriveAEDeferredMachine<OverdriveMachineBlock<OverdriveEnergizedFurnaceBlockEntity>, OverdriveEnergizedFurnaceBlockEntity>
            OVERDRIVE_ENERGIZED_FURNACE = MACHINES.register(
            "overdrive_energized_furnace",
            OverdriveMachineBlock::new,
            OverdriveEnergizedFurnaceBlockEntity.class,
            OverdriveEnergizedFurnaceBlockEntity::new,
            null, (level, pos, state, be) -> be.serverTick()
    );

    /**
     * Registered after the energized furnace, so it follows it in getMachines and in the tab.
     */
    public static final OverdriveAEDeferredMachine<OverdriveMachineBlock<OverdriveEnergizedBlastFurnaceBlockEntity>, OverdriveEnergizedBlastFurnaceBlockEntity>
            OVERDRIVE_ENERGIZED_BLAST_FURNACE = MACHINES.register(
            "overdrive_energized_blast_furnace",
            OverdriveMachineBlock::new,
            OverdriveEnergizedBlastFurnaceBlockEntity.class,
            OverdriveEnergizedBlastFurnaceBlockEntity::new,
            null, (level, pos, state, be) -> be.serverTick()
    );

    /**
     * Last field, so this machine is created, bound and listed last.
     */
    public static final OverdriveAEDeferredMachine<OverdriveMachineBlock<OverdriveEnergizedSmokerBlockEntity>, OverdriveEnergizedSmokerBlockEntity>
            OVERDRIVE_ENERGIZED_SMOKER = MACHINES.register(
            "overdrive_energized_smoker",
            OverdriveMachineBlock::new,
            OverdriveEnergizedSmokerBlockEntity.class,
            OverdriveEnergizedSmokerBlockEntity::new,
            null, (level, pos, state, be) -> be.serverTick()
    );
}
