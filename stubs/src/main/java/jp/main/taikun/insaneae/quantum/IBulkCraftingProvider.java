// Stand-in for the add-on's bulk crafting provider, which its quantum crafting CPU calls.
package jp.main.taikun.insaneae.quantum;

import appeng.api.crafting.IPatternDetails;
import appeng.api.stacks.KeyCounter;

public interface IBulkCraftingProvider {
    long getBulkCapacity(IPatternDetails details);

    long pushPatternBulk(IPatternDetails details, KeyCounter[] inputHolder, long times);

    boolean fusesOperations();

    boolean repeatsWindowsWithinTick();

    void settleCompletedOutputs();
}
