/*
 * Composable content of a BoxWithConstraints that lays out a board as one Column holding a Row for
 * each board row and a BoardCell for each square. The board width is the smaller of the available
 * width and 320, and each cell gets that width divided by board.columns. Cells are read from
 * board.squares and board.cells, flat lists indexed row by row, and a mirrored board reverses both
 * row and column. Each cell's click action is remembered and rebuilt only when one of its captured
 * inputs changes, and selection and pending are MutableState objects handed to those actions.
 */
package app.chat;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import app.util.ComposeAdapters;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;
import java.util.Set;
import tictactoe.Board;
import tictactoe.Piece;

public final class BoxGridContent implements Function3 {
    public final Board board;
    public final boolean mirrored;
    public final ChatState chatState;
    /**
     * Owner strings whose cells are drawn highlighted; a cell with a null owner is never
     * highlighted.
     */
    public final Set highlighted;
    public final List moves;
    // An R8 lambda-group instance built by the board composable; it is only compared and handed on.
    public final Object controller;
    /**
     * Holds a List of owner strings, and a cell counts as selected when its owner is in it;
     * reading its value during composition ties the grid to its changes.
     */
    public final MutableState selection;
    public final Function1 onCellClick;
    public final MutableState pending;

    public BoxGridContent(Board board, boolean mirrored, ChatState chatState, Set highlighted, List moves, Object controller, MutableState selection, Function1 onCellClick, MutableState pending) {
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
        BoxWithConstraintsScope scope = (BoxWithConstraintsScope) obj;
        Composer composer = (Composer) obj2;
        int changed = (Integer) obj3;
        Intrinsics.checkNotNullParameter(scope, "$this$BoxWithConstraints");
        // If bits 6 of changed are clear, scope is compared and bit 4 or 2 is added. The body is
        // skipped only when the masked flags equal 18 and composer.getSkipping() returns true. Example:
        // changed 0 with scope unchanged gives 2, and 2 & 0x13 = 2, so the body runs.
        if ((((changed & 6) == 0 ? changed | (composer.changed(scope) ? 4 : 2) : changed) & 0x13) != 18 || !composer.getSkipping()) {
            // Example: a max width of 400 is capped to 320, while a max width of 250 stays 250.
            float maxWidth = ComposeAdapters.maxWidth(scope);
            float width = maxWidth;
            float widthCap = 320;
            // This takes the smaller of the available width and 320 (Dp.compareTo is Float.compare).
            float boardWidth = Float.compare(width, widthCap) > 0 ? widthCap : width;
            Board board = this.board;
            // Converting the column count to float keeps the cell-size division fractional: 320
            // over 3 columns gives about 106.67 per cell rather than 106.
            float columnCount = board.columns;
            float boardSize = boardWidth;
            float cellSize = boardSize / columnCount;
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // The Column gets a fixed width equal to the board width, with a hairline border in
            // the outline colour and a rectangle shape.
            Modifier boardModifier = ComposeAdapters.border(ComposeAdapters.width(modifierCompanion, boardSize), Dimens.hairline, ColorValues.outline, RectangleShapeKt.getRectangleShape());
            // The Column layout node is emitted by hand: a new node is created while the composer
            // is inserting, otherwise the existing one is reused, and then its measure policy,
            // composition locals, key hash and modifier are set.
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int keyHash = composer.getCompoundKeyHash();
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, boardModifier);
            Function0 nodeConstructor = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeConstructor);
            } else {
                composer.useNode();
            }
            ComposeAdapters.updaterSet(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeAdapters.updaterSet(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The key hash is written when composer.getInserting() is set or when the stored value differs from
            // keyHash, and not otherwise.
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                composer.updateRememberedValue(Integer.valueOf(keyHash));
                composer.apply(Integer.valueOf(keyHash), setKeyHash);
            }
            ComposeAdapters.updaterSet(composer, columnModifier, ComposeUiNode.Companion.getSetModifier());
            // This group and the node opened above are closed at the end in reverse order, group
            // first and then node; the nested row group and node are paired the same way.
            composer.startReplaceGroup(-459044861);
            int row = 0;
            while (true) {
                // The row count is read on each pass and is also used to mirror the row index.
                int rows = board.rows;
                if (row >= rows) {
                    break;
                }
                MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getTop(), composer, 0);
                int rowKeyHash = composer.getCompoundKeyHash();
                CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, modifierCompanion);
                Function0 rowConstructor = ComposeUiNode.Companion.getConstructor();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(rowConstructor);
                } else {
                    composer.useNode();
                }
                ComposeAdapters.updaterSet(composer, rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                ComposeAdapters.updaterSet(composer, rowLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                Function2 rowSetKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                    composer.updateRememberedValue(Integer.valueOf(rowKeyHash));
                    composer.apply(Integer.valueOf(rowKeyHash), rowSetKeyHash);
                }
                ComposeAdapters.updaterSet(composer, rowModifier, ComposeUiNode.Companion.getSetModifier());
                composer.startReplaceGroup(122621528);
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
                    // Row-major index: on a mirrored 3 by 3 board, display row 0 and column 1 give
                    // cellRow 2 and cellColumn 1, so the index is 3*2+1 = 7.
                    int index = columns * cellRow + cellColumn;
                    // owner may be null for a square with no owner, and the selected and
                    // highlighted checks below then give false.
                    String owner = (String) board.squares.get(index);
                    Piece piece = (Piece) board.cells.get(index);
                    ChatState chatState = this.chatState;
                    MutableState selection = this.selection;
                    boolean isSelected = owner != null && ((List) selection.getValue()).contains(owner);
                    boolean isHighlighted = owner != null && this.highlighted.contains(owner);
                    // These checks use | rather than || so every composer.changed call runs on
                    // each pass, keeping the composer's slot reads in the same order each time;
                    // their combined result decides whether the remembered click action is stale.
                    boolean ownerChanged = composer.changed(owner);
                    List moves = this.moves;
                    boolean movesChanged = ownerChanged | composer.changedInstance(moves);
                    Object controller = this.controller;
                    boolean stateChanged = movesChanged | composer.changedInstance(controller) | composer.changed(selection);
                    Function1 onCellClick = this.onCellClick;
                    boolean callbackChanged = stateChanged | composer.changed(onCellClick);
                    MutableState pending = this.pending;
                    boolean anyChanged = callbackChanged | composer.changed(pending);
                    Object remembered = composer.rememberedValue();
                    // The click action is rebuilt when any captured input changed or when the slot
                    // holds the Composer.Companion.getEmpty() sentinel. Otherwise the remembered one is reused.
                    if (anyChanged || remembered == Composer.Companion.getEmpty()) {
                        // The new action captures the owner, moves, controller, callback and both
                        // states, and it is stored in this cell's slot for later passes.
                        remembered = new CellClickAction(owner, moves, controller, onCellClick, selection, pending);
                        composer.updateRememberedValue(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    // The cell gets its board coordinates after mirroring, not its display
                    // position, along with the computed cell size and the two flags.
                    ScreenComposables.BoardCell(chatState.type, board, cellRow, cellColumn, owner, piece, cellSize, isSelected, isHighlighted, onClick, composer, 0);
                    column++;
                }
                composer.endReplaceGroup();
                composer.endNode();
                row++;
            }
            composer.endReplaceGroup();
            composer.endNode();
        } else {
            // When the inputs are unchanged and the composer allows skipping, the grid keeps its
            // previous output.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
