// Stand-in for AE2's grid node listener states.
package appeng.api.networking;

public interface IGridNodeListener {
    enum State {
            }
}
