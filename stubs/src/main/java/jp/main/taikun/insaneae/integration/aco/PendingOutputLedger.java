// Stand-in for the add-on's ledger of outputs waiting for storage, in unbounded amounts.
package jp.main.taikun.insaneae.integration.aco;

import appeng.api.stacks.AEKey;

import java.math.BigInteger;
import java.util.LinkedHashMap;
import java.util.Map;

public class PendingOutputLedger {
    private final Map<AEKey, BigInteger> amounts = new LinkedHashMap<>();

    public void add(AEKey what, BigInteger amount) {
        if (amount.signum() > 0)
            this.amounts.merge(what, amount, BigInteger::add);
    }

    public long drain(AEKey what, long max) {
        BigInteger has = this.amounts.get(what);
        if (has == null || max <= 0)
            return 0;
        BigInteger taken = has.min(BigInteger.valueOf(max));
        BigInteger left = has.subtract(taken);
        if (left.signum() == 0)
            this.amounts.remove(what);
        else
            this.amounts.put(what, left);
        return taken.longValueExact();
    }

    public Map<AEKey, BigInteger> snapshot() {
        return new LinkedHashMap<>(this.amounts);
    }

    public boolean isEmpty() {
        return this.amounts.isEmpty();
    }

    public void clear() {
        this.amounts.clear();
    }
}
