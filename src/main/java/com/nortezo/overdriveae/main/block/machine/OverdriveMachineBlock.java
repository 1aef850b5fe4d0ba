/*
 * Block shared by the overdrive machines, typed by the block entity it hosts. An empty-handed use
 * looks up that block entity and, on the server side only, opens its menu through a block-entity
 * menu locator. The client gets the matching success result without opening anything itself.
 */
package com.nortezo.overdriveae.main.block.machine;

import appeng.block.AEBaseEntityBlock;
import appeng.menu.locator.MenuLocators;

import com.nortezo.overdriveae.main.blockentity.prefab.OverdriveMachineBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class OverdriveMachineBlock<E extends OverdriveMachineBlockEntity<?, ?, ?>> extends AEBaseEntityBlock<E> {
    public OverdriveMachineBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        E blockEntity = this.getBlockEntity(level, pos);
        // With no block entity at the position, PASS lets other interaction handling run.
        if (blockEntity == null)
            return InteractionResult.PASS;
        if (!level.isClientSide())
            blockEntity.openMenu(player, MenuLocators.forBlockEntity(blockEntity));
        // sidedSuccess returns SUCCESS on the client, which swings the hand, and CONSUME on the
        // server.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
