package appeng.client.gui.style;

/** Stand-in for AE2's Text: a label of a screen at its position. */
public class Text {

    private final Position position;

    public Text(Position position) {
        this.position = position;
    }

    public Position getPosition() {
        return position;
    }
}
