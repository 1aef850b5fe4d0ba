// Stand-in for the add-on's pattern provider logic: pattern updates are batched behind a dirty
// flag and applied on the next flush, which mirrors the available patterns into patternSet.
package jp.main.taikun.insaneae.provider;

import appeng.api.crafting.IPatternDetails;
import appeng.api.networking.IManagedGridNode;
import appeng.helpers.patternprovider.PatternProviderLogic;
import appeng.helpers.patternprovider.PatternProviderLogicHost;

import java.util.HashSet;
import java.util.Set;

public class InsanePatternProviderLogic extends PatternProviderLogic {
    private final Set<IPatternDetails> patternSet = new HashSet<>();
    private boolean patternsDirty;

    public InsanePatternProviderLogic(IManagedGridNode mainNode, PatternProviderLogicHost host, int patternInventorySize) {
        super(mainNode, host, patternInventorySize);
    }

    @Override
    public void updatePatterns() {
        this.patternsDirty = true;
    }

    public void flushPatternUpdate() {
        if (!this.patternsDirty)
            return;
        this.patternsDirty = false;
        this.patternSet.clear();
        this.patternSet.addAll(getAvailablePatterns());
        onPatternsFlushed();
    }

    protected void onPatternsFlushed() {
    }
}
