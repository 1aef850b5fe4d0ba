// Stand-in for AE2's counter of amounts per key.
package appeng.api.stacks;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class KeyCounter {
    private final Map<AEKey, Long> amounts = new LinkedHashMap<>();

    public void add(AEKey key, long amount) {
        this.amounts.merge(key, amount, Long::sum);
    }

    public void remove(AEKey key, long amount) {
        add(key, -amount);
    }

    public void remove(AEKey key) {
        this.amounts.remove(key);
    }

    public long get(AEKey key) {
        return this.amounts.getOrDefault(key, 0L);
    }

    public void removeZeros() {
        this.amounts.values().removeIf(amount -> amount == 0);
    }

    public Set<AEKey> keySet() {
        return new LinkedHashSet<>(this.amounts.keySet());
    }

    public AEKey getFirstKey() {
        return this.amounts.isEmpty() ? null : this.amounts.keySet().iterator().next();
    }

    public boolean isEmpty() {
        return this.amounts.isEmpty();
    }
}
