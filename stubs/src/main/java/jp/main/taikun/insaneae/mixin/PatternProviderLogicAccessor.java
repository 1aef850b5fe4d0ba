// Stand-in for the add-on's pattern provider accessor; the PatternProviderLogic stand-in
// implements it.
package jp.main.taikun.insaneae.mixin;

import appeng.api.crafting.IPatternDetails;

public interface PatternProviderLogicAccessor {
    void insaneae$onPushPatternSuccess(IPatternDetails pattern);
}
