// Stand-in for AE2's source of a storage action.
package appeng.api.networking.security;

public interface IActionSource {
    static IActionSource ofMachine(Object machine) {
        return new IActionSource() {
        };
    }
}
