// Stand-in for AE2's block with a block entity: it creates the entity from its bound type, hands
// out the tickers and drops the entity's contents when removed.
package appeng.block;

import appeng.blockentity.AEBaseBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class AEBaseEntityBlock<T extends AEBaseBlockEntity> extends Block implements EntityBlock {
    private Class<T> blockEntityClass;
    private BlockEntityType<T> blockEntityType;
    private BlockEntityTicker<T> clientTicker;
    private BlockEntityTicker<T> serverTicker;

    public AEBaseEntityBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    public void setBlockEntity(Class<T> blockEntityClass, BlockEntityType<T> blockEntityType,
            BlockEntityTicker<T> clientTicker, BlockEntityTicker<T> serverTicker) {
        this.blockEntityClass = blockEntityClass;
        this.blockEntityType = blockEntityType;
        this.clientTicker = clientTicker;
        this.serverTicker = serverTicker;
    }

    public T getBlockEntity(Level level, BlockPos pos) {
        BlockEntity blockEntity = level.getBlockEntity(pos);
        return this.blockEntityClass != null && this.blockEntityClass.isInstance(blockEntity) ? this.blockEntityClass.cast(blockEntity) : null;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return this.blockEntityType.create(pos, state);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> BlockEntityTicker<E> getTicker(Level level, BlockState state, BlockEntityType<E> type) {
        if (type != this.blockEntityType)
            return null;
        return (BlockEntityTicker<E>) (level.isClientSide() ? this.clientTicker : this.serverTicker);
    }

    /**
     * This stub drops the contents whatever newState is and does not call super.onRemove; AE2's
     * block drops them only when the block itself is replaced.
     */
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        T blockEntity = getBlockEntity(level, pos);
        if (blockEntity != null) {
            List<ItemStack> drops = new ArrayList<>();
            blockEntity.addAdditionalDrops(level, pos, drops);
            drops.forEach(drop -> popResource(level, pos, drop));
        }
    }
}
