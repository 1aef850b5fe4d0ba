/*
 * Bundles the deferred block, block item and block entity type of one machine under one name,
 * registering all three through the given register at construction. The block entity type is built
 * only when its registry entry is created, and every new entity receives this object together with
 * its position and state. bind must run once the registries are filled, because it resolves the
 * block and the type and hands them, along with the tickers, to the block.
 */
package com.nortezo.overdriveae.main.registration;

import appeng.block.AEBaseEntityBlock;
import appeng.blockentity.AEBaseBlockEntity;
import appeng.core.definitions.DeferredBlockEntityType;

import com.mojang.datafixers.util.Function3;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;

import org.jetbrains.annotations.NotNull;

public class OverdriveAEDeferredMachine<B extends AEBaseEntityBlock<E>, E extends AEBaseBlockEntity> implements ItemLike {

    public final DeferredBlock<B> deferredBlock;
    public final DeferredItem<BlockItem> deferredItem;
    public final DeferredBlockEntityType<E> deferredBlockEntityType;
    private final BlockEntityTicker<E> clientTicker;
    private final BlockEntityTicker<E> serverTicker;

    public OverdriveAEDeferredMachine(
            String name,
            Function<BlockBehaviour.Properties, B> blockFunc,
            Class<E> entityClass,
            Function3<OverdriveAEDeferredMachine<?, ?>, BlockPos, BlockState, E> blockEntityFunc,
            BlockEntityTicker<E> clientTicker, BlockEntityTicker<E> serverTicker,
            OverdriveAEMachineDeferredRegister register
    ) {
        this.deferredBlock = register.blockRegister.registerBlock(name, blockFunc);
        // The block item takes the block's name, so the block and its item share one id.
        this.deferredItem = register.itemRegister.registerSimpleBlockItem(deferredBlock);
        // The supplier runs only when the block entity type registry is filled, so
        // deferredBlock.get() is resolved then and not during construction. build(null) passes no
        // data-fixer type.
        this.deferredBlockEntityType = new DeferredBlockEntityType<>(
                entityClass,
                register.blockEntityTypeRegister.register(
                        name,
                        () -> BlockEntityType.Builder.of(
                                createBlockEntitySupplier(blockEntityFunc),
                                deferredBlock.get()
                        ).build(null)
                )
        );
        // Either ticker may be null; every machine in OverdriveAEMachines passes null for the
        // client ticker.
        this.clientTicker = clientTicker;
        this.serverTicker = serverTicker;
    }

    public BlockEntityType<E> getBlockEntityType() {
        return deferredBlockEntityType.get();
    }

    private BlockEntityType.BlockEntitySupplier<E> createBlockEntitySupplier(
            Function3<OverdriveAEDeferredMachine<?, ?>, BlockPos, BlockState, E> blockEntityFunc
    ) {
        // Passes this object in, so each block entity can reach the definition it was created
        // from.
        return (pos, state) -> blockEntityFunc.apply(this, pos, state);
    }

    @Override
    public @NotNull Item asItem() {
        return deferredItem.asItem();
    }

    /**
     * Calling get() on a holder that is not yet bound throws, so this only works after block and
     * block entity type registration has run.
     */
    public void bind() {
        this.deferredBlock.get().setBlockEntity(
                deferredBlockEntityType.getBlockEntityClass(),
                getBlockEntityType(),
                clientTicker,
                serverTicker
        );
    }

    /**
     * The block, its item and its block entity type are all registered under the same name, so
     * this id names all three.
     */
    public ResourceLocation getId() {
        return deferredBlock.getId();
    }

    public B getBlock() {
        return deferredBlock.get();
    }

    public BlockItem getItem() {
        return deferredItem.get();
    }
}
