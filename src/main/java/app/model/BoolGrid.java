package app.model;

/**
 * Square boolean grid with a parallel mark per cell.
 *
 * <p>Every slot has a [value, mark] pair. A mark, once set, stays set.
 */
public final class BoolGrid {

    public final boolean[] values;
    public final boolean[] marks;
    public final int size;

    public BoolGrid(int size) {
        this.size = size;
        this.values = new boolean[size * size];
        this.marks = new boolean[size * size];
    }

    public boolean getValue(int row, int col) {
        return values[row * size + col];
    }

    public boolean getMark(int row, int col) {
        return marks[row * size + col];
    }

    public void setValue(int row, int col, boolean value, boolean markAsFunction) {
        values[row * size + col] = value;
        if (markAsFunction) marks[row * size + col] = true;
    }
}
