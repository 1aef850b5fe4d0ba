// Stand-in for AE2's item data components.
package appeng.api.ids;

import appeng.api.stacks.GenericStack;
import appeng.crafting.pattern.EncodedProcessingPattern;

import net.minecraft.core.component.DataComponentType;

public class AEComponents {
    public static final DataComponentType<EncodedProcessingPattern> ENCODED_PROCESSING_PATTERN = new DataComponentType<>(
            "ae2:encoded_processing_pattern", EncodedProcessingPattern::toTag, EncodedProcessingPattern::fromTag);
    public static final DataComponentType<GenericStack> WRAPPED_STACK = new DataComponentType<>(
            "ae2:wrapped_stack", stack -> GenericStack.writeTag(null, stack), tag -> GenericStack.readTag(null, tag));
}
