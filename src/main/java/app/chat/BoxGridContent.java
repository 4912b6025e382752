package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;
import java.util.Set;
import tictactoe.Board;
import tictactoe.Piece;
import util.DataUtils;

/**
 * Lays out the board as a column of rows. It is at most 320 wide, and each cell gets an equal
 * share of that width.
 */
public final class BoxGridContent implements Function3 {
    public final Board board;
    public final boolean mirrored;
    public final ChatState chatState;
    public final Set highlighted;
    public final List moves;
    public final J.u_2 controller;
    public final U.Y_2 selection;
    public final Function1 onCellClick;
    public final U.Y_2 pending;

    public BoxGridContent(Board board, boolean mirrored, ChatState chatState, Set highlighted, List moves, J.u_2 controller, U.Y_2 selection, Function1 onCellClick, U.Y_2 pending) {
        this.board = board;
        this.mirrored = mirrored;
        this.chatState = chatState;
        this.highlighted = highlighted;
        this.moves = moves;
        this.controller = controller;
        this.selection = selection;
        this.onCellClick = onCellClick;
        this.pending = pending;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        A.x_2 scope = (A.x_2) obj;
        U.q_2 composer = (U.q_2) obj2;
        int changed = (Integer) obj3;
        Intrinsics.checkNotNullParameter(scope, "$this$BoxWithConstraints");
        // If bits 6 of changed are clear, scope is compared and bit 4 or 2 is added. The body is
        // skipped only when the masked flags equal 18 and composer.B() returns true. Example:
        // changed 0 with scope unchanged gives 2, and 2 & 0x13 = 2, so the body runs.
        if ((((changed & 6) == 0 ? changed | (composer.f(scope) ? 4 : 2) : changed) & 0x13) != 18 || !composer.B()) {
            long constraints = scope.b;
            float maxWidth;
            // Without a bounded maximum width the width is infinite, so the 320 cap below always
            // wins.
            if (Z0.a_2.d(constraints)) {
                int maxWidthPx = Z0.a_2.h(constraints);
                maxWidth = scope.a.j0(maxWidthPx);
            } else {
                maxWidth = Float.POSITIVE_INFINITY;
            }
            Z0.e_2 width = new Z0.e_2(maxWidth);
            Z0.e_2 widthCap = new Z0.e_2(320);
            // This takes the smaller of the available width and 320.
            Z0.e_2 boardWidth = width.compareTo(widthCap) > 0 ? widthCap : width;
            Board board = this.board;
            float columnCount = board.columns;
            float boardSize = boardWidth.d;
            // Example: 320 wide with 3 columns gives cells about 106.67 wide. With zero columns
            // this is infinite, but then no cells are drawn.
            float cellSize = boardSize / columnCount;
            g0.n_2 modifierCompanion = g0.n_2.a;
            g0.q_2 boardModifier = a2.D_2.h(androidx.compose.foundation.layout.c_2.q(modifierCompanion, boardSize), Dimens.hairline, Palette.outline, n0.I_2.a);
            A.A_2 columnPolicy = A.y_2.a(A.j_2.c, g0.b_2.p, composer, 0);
            int keyHash = composer.P;
            U.i0_2 locals = composer.m();
            g0.q_2 columnModifier = g0.a_2.d(composer, boardModifier);
            E0.k_2.a_3.getClass();
            E0.i_2 nodeConstructor = E0.j_2.b;
            composer.Z();
            if (composer.O) {
                composer.l(nodeConstructor);
            } else {
                composer.i0();
            }
            U.d_2.T(composer, columnPolicy, E0.j_2.f);
            U.d_2.T(composer, locals, E0.j_2.e);
            E0.h_2 setKeyHash = E0.j_2.g;
            // The key hash is written when composer.O is set or when the stored value differs from
            // keyHash, and not otherwise.
            if (composer.O || !Intrinsics.areEqual(composer.K(), keyHash)) {
                DataUtils.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash);
            }
            U.d_2.T(composer, columnModifier, E0.j_2.d);
            // Every V call made in the loop is closed by the matching composer.p pair after the
            // loop.
            composer.V(-459044861);
            int row = 0;
            while (true) {
                int rows = board.rows;
                if (row >= rows) {
                    break;
                }
                A.p0_2 rowPolicy = A.n0_2.b(A.j_2.a, g0.b_2.m, composer, 0);
                int rowKeyHash = composer.P;
                U.i0_2 rowLocals = composer.m();
                g0.q_2 rowModifier = g0.a_2.d(composer, modifierCompanion);
                E0.k_2.a_3.getClass();
                E0.i_2 rowConstructor = E0.j_2.b;
                composer.Z();
                if (composer.O) {
                    composer.l(rowConstructor);
                } else {
                    composer.i0();
                }
                U.d_2.T(composer, rowPolicy, E0.j_2.f);
                U.d_2.T(composer, rowLocals, E0.j_2.e);
                E0.h_2 rowSetKeyHash = E0.j_2.g;
                if (composer.O || !Intrinsics.areEqual(composer.K(), rowKeyHash)) {
                    DataUtils.updateCompositeKeyHash(rowKeyHash, composer, rowKeyHash, rowSetKeyHash);
                }
                U.d_2.T(composer, rowModifier, E0.j_2.d);
                composer.V(122621528);
                int column = 0;
                while (true) {
                    int columns = board.columns;
                    if (column >= columns) {
                        break;
                    }
                    boolean mirrored = this.mirrored;
                    // A mirrored board is drawn from the opposite corner
                    int cellRow;
                    if (mirrored) {
                        cellRow = rows - 1 - row;
                    } else {
                        cellRow = row;
                    }
                    int cellColumn;
                    if (mirrored) {
                        cellColumn = columns - 1 - column;
                    } else {
                        cellColumn = column;
                    }
                    // Cells are read in row-major order. Example: in a mirrored 3x3 board, screen
                    // row 0, column 0 maps to cellRow 2, cellColumn 2, which is index 8.
                    int index = columns * cellRow + cellColumn;
                    String owner = (String) board.owners.get(index);
                    Piece piece = (Piece) board.pieces.get(index);
                    ChatState chatState = this.chatState;
                    U.Y_2 selection = this.selection;
                    // An empty cell (null owner) is never selected or highlighted.
                    boolean isSelected = owner != null && ((List) selection.getValue()).contains(owner);
                    boolean isHighlighted = owner != null && this.highlighted.contains(owner);
                    boolean ownerChanged = composer.f(owner);
                    List moves = this.moves;
                    // The non-short-circuit | makes every comparison run on each pass, whatever
                    // the earlier ones returned.
                    boolean movesChanged = ownerChanged | composer.h(moves);
                    J.u_2 controller = this.controller;
                    boolean stateChanged = movesChanged | composer.h(controller) | composer.f(selection);
                    Function1 onCellClick = this.onCellClick;
                    boolean callbackChanged = stateChanged | composer.f(onCellClick);
                    U.Y_2 pending = this.pending;
                    boolean anyChanged = callbackChanged | composer.f(pending);
                    Object remembered = composer.K();
                    // The click action is rebuilt when any captured input changed or when the slot
                    // holds the U.m_2.a sentinel. Otherwise the remembered one is reused.
                    if (anyChanged || remembered == U.m_2.a) {
                        remembered = new CellClickAction(owner, moves, controller, onCellClick, selection, pending);
                        composer.f0(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    // The mapped cellRow and cellColumn are passed on, not the screen row and
                    // column, so clicks refer to board coordinates.
                    ScreenComposables.BoardCell(chatState.type, board, cellRow, cellColumn, owner, piece, cellSize, isSelected, isHighlighted, onClick, composer, 0);
                    column++;
                }
                // This closes the row opened above. The same p(false)/p(true) pair after the loop
                // closes the column.
                composer.p(false);
                composer.p(true);
                row++;
            }
            composer.p(false);
            composer.p(true);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
