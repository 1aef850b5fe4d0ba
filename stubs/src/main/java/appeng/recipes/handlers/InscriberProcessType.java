// Stand-in for AE2's inscriber process types: inscribe keeps the presses, press consumes them.
package appeng.recipes.handlers;

public enum InscriberProcessType {
    INSCRIBE, PRESS
}
