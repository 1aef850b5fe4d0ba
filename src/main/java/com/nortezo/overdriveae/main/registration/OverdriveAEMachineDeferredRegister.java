/*
 * Holds one deferred register each for blocks, items and block entity types under a single mod id,
 * and records every machine created through it. Machines are added with the first register
 * overload, which creates their registry entries. register(bus) attaches the three deferred
 * registers to the event bus, and bind() is called once the entries exist so that each block
 * learns its block entity type and tickers.
 */
package com.nortezo.overdriveae.main.registration;

import appeng.block.AEBaseEntityBlock;
import appeng.blockentity.AEBaseBlockEntity;

import com.mojang.datafixers.util.Function3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class OverdriveAEMachineDeferredRegister {

    public final String modid;
    public final DeferredRegister.Blocks blockRegister;
    public final DeferredRegister.Items itemRegister;
    public final DeferredRegister<BlockEntityType<?>> blockEntityTypeRegister;

    /**
     * Kept in creation order; getMachines and bind both follow it.
     */
    private final List<OverdriveAEDeferredMachine<?, ?>> machines;

    public OverdriveAEMachineDeferredRegister(String modid) {
        this.modid = modid;
        this.blockRegister = DeferredRegister.createBlocks(modid);
        this.itemRegister = DeferredRegister.createItems(modid);
        this.blockEntityTypeRegister = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, modid);
        this.machines = new ArrayList<>();
    }

    public <B extends AEBaseEntityBlock<E>, E extends AEBaseBlockEntity> OverdriveAEDeferredMachine<B, E> register
            (
                    String name,
                    Function<BlockBehaviour.Properties, B> blockFunc,
                    Class<E> entityClass,
                    Function3<OverdriveAEDeferredMachine<?, ?>, BlockPos, BlockState, E> blockEntityFunc,
                    BlockEntityTicker<E> clientTicker, BlockEntityTicker<E> serverTicker
            ) {
        // The machine's constructor adds its entries to this object's registers, so every machine
        // must be created before those registers' registration event fires.
        OverdriveAEDeferredMachine<B, E> result = new OverdriveAEDeferredMachine<>(
                name, blockFunc, entityClass, blockEntityFunc,
                clientTicker, serverTicker,
                this
        );
        machines.add(result);
        return result;
    }

    /**
     * Attaches all three registers. Machines created after the registers have fired get no
     * registry entries.
     */
    public void register(IEventBus bus) {
        this.blockRegister.register(bus);
        this.itemRegister.register(bus);
        this.blockEntityTypeRegister.register(bus);
    }

    public List<OverdriveAEDeferredMachine<?, ?>> getMachines() {
        // A read-only view backed by the live list, so it also shows machines added later.
        return Collections.unmodifiableList(machines);
    }

    /**
     * Delegates to each machine's bind in creation order. It needs the same timing as
     * OverdriveAEDeferredMachine.bind.
     */
    public void bind() {
        machines.forEach(OverdriveAEDeferredMachine::bind);
    }
}
