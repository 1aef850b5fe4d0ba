// Stand-in for AE2's GUI icons.
package appeng.client.gui;

public enum Icon {
    BACK, S_MACHINE
}
