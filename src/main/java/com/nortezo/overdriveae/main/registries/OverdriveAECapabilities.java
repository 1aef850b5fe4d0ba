/*
 * Exposes the AE2 in-world grid node host capability on the block entity type of every machine in
 * OverdriveAEMachines.MACHINES, so AE2 can find the grid node of each placed machine.
 */
package com.nortezo.overdriveae.main.registries;

import appeng.api.AECapabilities;
import appeng.api.networking.IInWorldGridNodeHost;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

public class OverdriveAECapabilities {
    public static void register(RegisterCapabilitiesEvent event) {
        // Iterates all recorded machines, so a newly registered machine needs no change here.
        OverdriveAEMachines.MACHINES.getMachines().forEach(def -> registerGridNodeHost(event, def.getBlockEntityType()));
    }

    private static <T extends BlockEntity> void registerGridNodeHost(RegisterCapabilitiesEvent event, BlockEntityType<T> type) {
        // An entity that does not implement IInWorldGridNodeHost yields null, which means the
        // capability is absent for it.
        event.registerBlockEntity(AECapabilities.IN_WORLD_GRID_NODE_HOST, type,
                (blockEntity, context) -> blockEntity instanceof IInWorldGridNodeHost host ? host : null);
    }
}
