package appeng.client.gui.style;

/** Stand-in for AE2's Position: a place anchored on the left or right and on the top or bottom. */
public class Position {

    private Integer left;
    private Integer top;
    private Integer right;
    private Integer bottom;

    public Position(Integer left, Integer top, Integer right, Integer bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public Integer getLeft() {
        return left;
    }

    public void setLeft(Integer left) {
        this.left = left;
    }

    public Integer getTop() {
        return top;
    }

    public Integer getRight() {
        return right;
    }

    public void setRight(Integer right) {
        this.right = right;
    }

    public Integer getBottom() {
        return bottom;
    }
}
