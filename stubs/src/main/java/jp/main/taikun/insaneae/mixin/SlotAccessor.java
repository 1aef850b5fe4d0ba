// Stand-in for the add-on's slot position accessor; the Slot stand-in implements it.
package jp.main.taikun.insaneae.mixin;

public interface SlotAccessor {
    void insaneae$setX(int x);

    void insaneae$setY(int y);
}
