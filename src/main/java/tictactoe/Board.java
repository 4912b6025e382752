/*
 * Holds a rendered board as a plain value: the row and column counts plus two lists, one entry per
 * cell and one label per square. TicTacToePosition.toBoard, for example, builds it as 3 by 3 with
 * nine cell entries and the labels "1" to "9". Equality, hash and text form all read the same four
 * fields, so two boards built from equal data compare equal and hash alike.
 */
package tictactoe;

import app.hashing.HashCombiner;

import java.util.ArrayList;

/**
 * The rendered board: its number of rows and columns, one entry per cell (a piece or null) and
 * the labels of the squares.
 */
public final class Board {

    public final int rows;
    public final int columns;
    public final ArrayList cells;
    public final ArrayList squares;

    public Board(final int rows, final int columns, final ArrayList cells, final ArrayList squares) {
        super();
        this.rows = rows;
        this.columns = columns;
        this.cells = cells;
        this.squares = squares;
    }

    /**
     * Checks the int counts first, then compares cells and squares by list equality, so the lists'
     * contents decide the result rather than which list objects they are.
     */
    @Override
    public final boolean equals(final Object of) {
        if (this == of) {
            return true;
        } else if (!(of instanceof Board)) {
            return false;
        } else {
            final Board of2 = (Board) of;
            if (this.rows != of2.rows) {
                return false;
            } else if (this.columns != of2.columns) {
                return false;
            } else if (!this.cells.equals(of2.cells)) {
                return false;
            } else {
                return this.squares.equals(of2.squares);
            }
        }
    }

    @Override
    public final String toString() {
        return "Board(rows=" + this.rows + ", columns=" + this.columns + ", cells=" + this.cells + ", squares=" + this.squares + ')';
    }

    @Override
    public final int hashCode() {
        // The rows hash times 31 is passed with columns to HashCombiner.combine, then the cells
        // hash is added and that sum times 31 plus the squares hash gives the result.
        final int hash = HashCombiner.combine(this.columns, Integer.hashCode(this.rows) * 31, 31);
        return ((this.cells.hashCode() + hash) * 31 + this.squares.hashCode());
    }
}
