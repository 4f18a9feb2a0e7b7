package appeng.client.gui.me.patternaccess;

/** Stand-in for AE2's PatternContainerRecord: a pattern provider and its number of pattern slots. */
public record PatternContainerRecord(String name, int slots) {
}
