// Stand-in for the add-on's ledger factory.
package jp.main.taikun.insaneae.integration.aco;

public class OptionalAcoBigIntegerIntegration {
    public static PendingOutputLedger createOutputLedger() {
        return new PendingOutputLedger();
    }
}
