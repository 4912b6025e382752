package app.fragment;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import okhttp3.internal.publicsuffix.PublicSuffixDatabase;
import tictactoe.Directions;
import tictactoe.GameType;
import tictactoe.JumpMove;
import tictactoe.Offsets;
import tictactoe.Rays;
import tictactoe.Side;

/**
 * The kind field picks the callback behaviour: kind 2 turns both callbacks into no-ops, and every
 * other kind logs.
 */
public final class ProfileInstallerResult implements I1.e_2, x0.a_2 {
    public final int kind;

    public ProfileInstallerResult(int kind, boolean flag) {
        this.kind = kind;
    }

    public ProfileInstallerResult(String tag, int kind) {
        this.kind = kind;
    }

    public ProfileInstallerResult(int kind) {
        this.kind = kind;
        switch (kind) {
            case 29:
                new ConcurrentHashMap<>();
                break;
            default:
                new R0.b_2();
                R0.c_2 options = new R0.c_2();
                options.a = R0.a_2.a;
                options.b = R0.a_2.b;
                options.c = 0;
                break;
        }
    }

    private void doNothing() {
    }

    private void ignoreResult(int code, Serializable data) {
    }

    /**
     * Codes 1 to 8, 10 and 11 have names. Code 9 and any other value log an empty message.
     */
    @Override
    public void a(int resultCode, Serializable installError) {
        switch (this.kind) {
            case 2:
                break;
            default: {
                String status;
                switch (resultCode) {
                    case 1:
                        status = "RESULT_INSTALL_SUCCESS";
                        break;
                    case 2:
                        status = "RESULT_ALREADY_INSTALLED";
                        break;
                    case 3:
                        status = "RESULT_UNSUPPORTED_ART_VERSION";
                        break;
                    case 4:
                        status = "RESULT_NOT_WRITABLE";
                        break;
                    case 5:
                        status = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                        break;
                    case 6:
                        status = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                        break;
                    case 7:
                        status = "RESULT_IO_EXCEPTION";
                        break;
                    case 8:
                        status = "RESULT_PARSE_EXCEPTION";
                        break;
                    case 10:
                        status = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                        break;
                    case 11:
                        status = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                        break;
                    default:
                        status = "";
                        break;
                }
                // Codes 6, 7 and 8 carry the failure cause.
                if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
                    Log.d("ProfileInstaller", status);
                    break;
                }
                // installError must be a Throwable or null here, or the cast throws
                // ClassCastException.
                Log.e("ProfileInstaller", status, (Throwable) installError);
                break;
            }
        }
    }

    @Override
    public void b() {
        switch (this.kind) {
            case 2:
                break;
            default:
                Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
        }
    }

    /**
     * The board has 64 entries indexed rank * 8 + file. offset[0] moves the file and offset[1] the
     * rank. Targets off the board are skipped, never wrapped to another rank.
     */
    public static boolean isLeaperAttacked(int[] board, int file, int rank, int[][] offsets, int piece) {
        for (int[] offset : offsets) {
            int targetFile = offset[0] + file;
            int targetRank = offset[1] + rank;
            if (targetFile >= 0 && targetFile < 8 && targetRank >= 0 && targetRank < 8
                    && board[targetRank * 8 + targetFile] == piece) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each direction is walked over empty (0) squares. The first occupied square decides, so a
     * piece other than qp or rp blocks that direction.
     */
    public static boolean isSliderAttacked(int[] board, int file, int rank, int[][] directions, int qp, int rp) {
        for (int[] dir : directions) {
            int targetFile = dir[0] + file;
            int targetRank = dir[1] + rank;
            while (targetFile >= 0 && targetFile < 8 && targetRank >= 0 && targetRank < 8) {
                int piece = board[targetRank * 8 + targetFile];
                if (piece == 0) {
                    targetFile += dir[0];
                    targetRank += dir[1];
                    continue;
                }
                if (piece == qp || piece == rp) {
                    return true;
                }
                break;
            }
        }
        return false;
    }

    /**
     * Piece codes are multiples of enemyPiece (+1 or -1), which is also the pawn code. Multiples 2
     * and 6 are matched with knight and king offsets, 4 on diagonals, 3 on straights and 5 on
     * both.
     */
    public static boolean isSquareAttacked(int targetSquare, int enemyPiece, int[] board) {
        int tf = targetSquare % 8, tr = targetSquare / 8;
        int pawnDir = enemyPiece;
        // The attacking pawn sits one rank behind the target, at rank tr - enemyPiece. For
        // example, target rank 4 with enemy +1 checks rank 3, one file to either side.
        if (tr - pawnDir >= 0 && tr - pawnDir < 8) {
            for (int pf : new int[]{-1, 1}) {
                int sf = tf + pf;
                if (sf >= 0 && sf < 8 && board[((tr - pawnDir) * 8) + sf] == enemyPiece) {
                    return true;
                }
            }
        }
        if (isLeaperAttacked(board, tf, tr, Offsets.knightOffsets, enemyPiece * 2)) {
            return true;
        }
        if (isLeaperAttacked(board, tf, tr, Offsets.kingOffsets, enemyPiece * 6)) {
            return true;
        }
        if (isSliderAttacked(board, tf, tr, Offsets.diagonalOffsets, enemyPiece * 4, enemyPiece * 5)) {
            return true;
        }
        return isSliderAttacked(board, tf, tr, Offsets.straightOffsets, enemyPiece * 3, enemyPiece * 5);
    }

    /**
     * fromSquare is one rank behind toSquare as seen from color. Each own pawn beside fromSquare
     * on the same rank is tried on a copy: it lands on toSquare, and both its start square and
     * fromSquare are emptied. The result is true as soon as one try leaves the own king
     * unattacked.
     */
    public static boolean canPromote(int toSquare, int color, int[] board) {
        int fromSquare = toSquare - (color * 8);
        int kingSquare = a2.n_2.Q(color * 6, board);
        // A negative index from the king lookup ends the check with false.
        if (kingSquare < 0) {
            return false;
        }
        for (int df : new int[]{-1, 1}) {
            int f = (fromSquare % 8) + df;
            if (f >= 0 && f < 8) {
                int captureSquare = (fromSquare - (fromSquare % 8)) + f;
                if (board[captureSquare] == color) {
                    // The move is tried on a copy, so the caller's board is never changed.
                    int[] sim = Arrays.copyOf(board, board.length);
                    sim[toSquare] = color;
                    sim[captureSquare] = 0;
                    sim[fromSquare] = 0;
                    if (!isSquareAttacked(kingSquare, -color, sim)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Squares run 0 to 31 with four dark squares per row, as in darkSquareIndex, so sq / 4 is the
     * row. Color 1 promotes on row 7 and color -1 on row 0.
     */
    public static boolean isPromotionSquare(int color, int sq) {
        return (color == 1 && sq / 4 == 7) || (color == -1 && sq / 4 == 0);
    }

    /**
     * Only an empty square yields runs. In each of eight directions, a run is a non-empty line of
     * -colorId pieces closed by a colorId piece. A run that reaches the edge or an empty square is
     * dropped. Here dir[0] moves the row and dir[1] the column.
     */
    public static List raysFrom(int index, int colorId, int[] board) {
        if (board[index] != 0) {
            return EmptyList.INSTANCE;
        }
        ArrayList paths = new ArrayList();
        int[][] steps = Directions.steps;
        for (int d = 0; d < 8; d++) {
            int[] dir = steps[d];
            ArrayList ray = new ArrayList();
            int row = (index / 8) + dir[0];
            int col = (index % 8) + dir[1];
            while (row >= 0 && row < 8 && col >= 0 && col < 8) {
                int next = row * 8 + col;
                if (board[next] != -colorId) {
                    break;
                }
                ray.add(Integer.valueOf(next));
                row += dir[0];
                col += dir[1];
            }
            if (row >= 0 && row < 8 && col >= 0 && col < 8 && board[(row * 8) + col] == colorId && !ray.isEmpty()) {
                a2.u_2.Y(paths, ray);
            }
        }
        return paths;
    }

    /**
     * The board is changed in place during the search and restored before each return, so the
     * caller sees it unchanged. currentPath holds the start square plus the landing squares and is
     * restored the same way.
     */
    public static void collectCaptures(int[] board, int square, int color, ArrayList currentPath, ArrayList allJumpMoves) {
        boolean hasCapture = false;
        // Color 1 uses forwardOrder, -1 uses backwardOrder, and any other value uses sideOrder.
        int[] order = color != -1 ? color != 1 ? Rays.sideOrder : Rays.forwardOrder : Rays.backwardOrder;
        for (int r : order) {
            int mid = Rays.nextIndex[square][r];
            int dest = Rays.otherIndex[square][r];
            // A jump needs a landing square (dest >= 0) that is empty and a middle piece of the
            // opposite sign.
            if (dest < 0 || board[dest] != 0) {
                continue;
            }
            int midPiece = board[mid];
            if (midPiece == 0 || (midPiece > 0) == (color > 0)) {
                continue;
            }
            board[mid] = 0;
            board[square] = 0;
            board[dest] = color;
            currentPath.add(Integer.valueOf(dest));
            // Landing on the promotion row ends the sequence; no further jumps are sought from
            // there.
            if (isPromotionSquare(color, dest)) {
                allJumpMoves.add(new JumpMove(a2.p_2.w0(currentPath), true));
            } else {
                collectCaptures(board, dest, color, currentPath, allJumpMoves);
            }
            currentPath.remove(currentPath.size() - 1);
            board[dest] = 0;
            board[square] = color;
            board[mid] = midPiece;
            hasCapture = true;
        }
        // A dead end is recorded only after at least one jump, so size > 1 excludes the bare start
        // square.
        if (!hasCapture && currentPath.size() > 1) {
            allJumpMoves.add(new JumpMove(a2.p_2.w0(currentPath), true));
        }
    }

    /**
     * Keeps each index from 0 to 63 where raysFrom finds at least one run.
     */
    public static final ArrayList squaresWithMoves(int colorId, int[] board) {
        int[][] steps = Directions.steps;
        s2.b_2 indices = a2.D_2.W(0, 64);
        ArrayList result = new ArrayList();
        s2.c_2 iterator = indices.iterator();
        while (iterator.f) {
            Object element = iterator.next();
            int index = ((Number) element).intValue();
            int[][] steps2 = Directions.steps;
            if (!raysFrom(index, colorId, board).isEmpty()) {
                result.add(element);
            }
        }
        return result;
    }

    /**
     * Each corner maps to its own single bit, so results can be OR-ed or masked: 0 gives 2, 7
     * gives 1, 56 gives 8, 63 gives 4, and any other square gives 0.
     */
    public static final int castlingRightsMask(int square) {
        char[] cArr = Offsets.letters;
        if (square != 0) {
            if (square != 7) {
                if (square != 56) {
                    if (square != 63) {
                        return 0;
                    }
                    return 4;
                }
                return 8;
            }
            return 1;
        }
        return 2;
    }

    /**
     * Builds 'a' + file and '1' + rank, so index 12 gives "e2". Only indices 0 to 63 give two
     * valid characters.
     */
    public static final String squareName(int index) {
        char[] cArr = Offsets.letters;
        return "" + ((char) ((index % 8) + 97)) + ((char) ((index / 8) + 49));
    }

    /**
     * Gives the same text as squareName for 0 to 63, with the rank appended as a number.
     */
    public static final String rankFileName(int cell) {
        int[][] steps = Directions.steps;
        return "" + ((char) ((cell % 8) + 97)) + (cell / 8 + 1);
    }

    /**
     * Only dark squares, where (row + col) is odd, get an index; light and off-board squares give
     * null. Row 0, col 1 gives 0; row 7, col 6 gives 31.
     */
    public static final Integer darkSquareIndex(int row, int col) {
        int[][] coordinates = Rays.coordinates;
        return row >= 0 && row < 8 && col >= 0 && col < 8 && (row + col) % 2 == 1
                ? Integer.valueOf(col / 2 + row * 4)
                : null;
    }

    /**
     * Accepts one or two ASCII digits with no leading zero and a value from 1 to 32; anything else
     * returns null. ':' is the character right after '9'.
     */
    public static Integer parseSquare(String token) {
        if (1 <= token.length() && token.length() < 3 && token.charAt(0) != '0') {
            for (int i = 0; i < token.length(); i++) {
                char ch = token.charAt(i);
                if ('0' > ch || ch >= ':') {
                    return null;
                }
            }
            int num = Integer.parseInt(token);
            if (1 <= num && num < 33) {
                return num;
            }
            return null;
        }
        return null;
    }

    /**
     * A trailing odd value is dropped, so five values give two pairs.
     */
    public static final int[][] toPairs(ProfileInstallerResult receiver, int... values) {
        int[][] result = new int[values.length / 2][];
        for (int i = 0; i < result.length; i++) {
            result[i] = new int[]{values[i * 2], values[(i * 2) + 1]};
        }
        return result;
    }

    /**
     * Piecewise-linear lookup on |size|, with the sign reapplied to the result. x must be sorted
     * ascending for binarySearch. Below x[0] the line starts at (0, 0). Beyond the last point it
     * keeps the slope lastY / lastX through the origin. Example with x = {1, 2} and y = {10, 30}:
     * size -1.5 gives -20, and size 4 gives 60.
     */
    public static final float interpolate(float size, float[] x, float[] y) {
        float u = Math.abs(size);
        float sign = Math.signum(size);
        int i = Arrays.binarySearch(x, u);
        if (i >= 0) {
            return sign * y[i];
        }
        int e = -(i + 1);
        int i2 = e - 1;
        int n = x.length - 1;
        if (i2 >= n) {
            float lastX = x[x.length - 1];
            float lastY = y[x.length - 1];
            if (lastX != 0.0f) {
                return (lastY / lastX) * size;
            }
            return 0.0f;
        }
        float x1;
        float y1;
        float x2;
        float y2;
        if (i2 == -1) {
            x1 = 0.0f;
            x2 = x[0];
            y1 = 0.0f;
            y2 = y[0];
        } else {
            x1 = x[i2];
            x2 = x[e];
            y1 = y[i2];
            y2 = y[e];
        }
        // Equal neighbouring x values would divide by zero, so t becomes 0 instead.
        float t = x1 == x2 ? 0.0f : (u - x1) / (x2 - x1);
        return (((y2 - y1) * Math.max(0.0f, Math.min(1.0f, t))) + y1) * sign;
    }

    public static S2.j_2 fromHex(String string) {
        // An odd length cannot form byte pairs and throws.
        if (string.length() % 2 != 0) {
        } else {
            int n = string.length() / 2;
            byte[] bytes = new byte[n];
            for (int i = 0; i < n; i++) {
                int pos = i * 2;
                // The first character of each pair fills the upper four bits.
                bytes[i] = (byte) (
                    (T2.b_2.a(string.charAt(pos)) << 4) + T2.b_2.a(string.charAt(pos + 1)));
            }
            return new S2.j_2(bytes);
        }
        throw new IllegalArgumentException("Unexpected hex string: " + string);
    }

    /**
     * Returns the first entry whose wire text equals the argument, or null when none matches.
     */
    public static GameType findWireFormat(String wire) {
        g2.a_2 entries = GameType.entries;
        a2.d_2 it = new a2.d_2(entries);
        while (it.hasNext()) {
            GameType candidate = (GameType) it.next();
            if (candidate.wire.equals(wire)) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Same first-match lookup over the Side entries.
     */
    public static Side findSide(String wire) {
        g2.a_2 entries = Side.entries;
        a2.d_2 it = new a2.d_2(entries);
        while (it.hasNext()) {
            Side candidate = (Side) it.next();
            if (candidate.wire.equals(wire)) {
                return candidate;
            }
        }
        return null;
    }

    public static S2.j_2 toByteString(String binaryResource) {
        byte[] bytes = binaryResource.getBytes(Charsets.UTF_8);
        S2.j_2 byteString = new S2.j_2(bytes);
        byteString.f = binaryResource;
        return byteString;
    }

    /**
     * Each 100 weight units adds 1 and a slant mismatch adds 2. For example, 400 upright against
     * 700 italic scores 3 + 2 = 5.
     */
    public static int styleDistance(FontStyle fontStyle, FontStyle o) {
        int weightDistance = Math.abs(fontStyle.getWeight() - o.getWeight()) / 100;
        int slantDistance = fontStyle.getSlant() == o.getSlant() ? 0 : 2;
        return weightDistance + slantDistance;
    }

    public static Font bestFont(FontFamily family, int style) {
        // Style bit 1 asks for weight 700 and bit 2 for italic slant.
        FontStyle target = new FontStyle((style & 1) != 0 ? 700 : 400, (style & 2) != 0 ? 1 : 0);
        Font best = family.getFont(0);
        int bestScore = styleDistance(target, best.getStyle());
        for (int i = 1; i < family.getSize(); i++) {
            Font candidate = family.getFont(i);
            int score = styleDistance(target, candidate.getStyle());
            // The strict comparison keeps the earlier font on ties. family must hold at least one
            // font.
            if (score < bestScore) {
                best = candidate;
                bestScore = score;
            }
        }
        return best;
    }

    /**
     * A file is skipped if its descriptor is null, or if open or build throws IOException, which
     * is logged. The descriptor is closed on both success and failure. The result is null when no
     * file yields a font.
     */
    public static FontFamily buildFontFamily(n1.i_2[] files, ContentResolver resolver) {
        FontFamily.Builder builder = null;
        for (n1.i_2 file : files) {
            try {
                ParcelFileDescriptor pfd = resolver.openFileDescriptor(file.a, "r", null);
                if (pfd == null) {
                    if (pfd != null) {
                        pfd.close();
                        continue;
                    }
                    continue;
                }
                try {
                    Font font = new Font.Builder(pfd)
                        .setWeight(file.c)
                        .setSlant(file.d ? 1 : 0)
                        .setTtcIndex(file.b)
                        .build();
                    if (builder == null) {
                        builder = new FontFamily.Builder(font);
                    } else {
                        builder.addFont(font);
                    }
                } catch (Throwable error) {
                    try {
                        pfd.close();
                    } catch (Throwable closeError) {
                        // The close failure is attached to the original error instead of replacing
                        // it.
                        error.addSuppressed(closeError);
                    }
                    throw error;
                }
                pfd.close();
            } catch (IOException e) {
                Log.w("TypefaceCompatApi29Impl", "Font load failed", e);
            }
        }
        if (builder == null) {
            return null;
        }
        return builder.build();
    }

    public static Typeface createTypeface(String familyName, S0.k_2 weight, int style) {
        // The shared default is returned only for style 0, weight S0.k_2.f and no family name.
        if (S0.i_2.a(style, 0) && Intrinsics.areEqual(weight, S0.k_2.f) && (familyName == null || familyName.length() == 0)) {
            return Typeface.DEFAULT;
        }
        Typeface base = familyName == null ? Typeface.DEFAULT : Typeface.create(familyName, Typeface.NORMAL);
        boolean italic = S0.i_2.a(style, 1);
        return Typeface.create(base, weight.d, italic);
    }

    /**
     * The first group must yield a family, or the result is null. Later groups that yield none are
     * skipped. An empty list makes get(0) throw, which is caught and also returns null.
     */
    public Typeface createFallbackTypeface(Context context, List fileGroups, int style) {
        ContentResolver resolver = context.getContentResolver();
        try {
            n1.i_2[] firstGroup = (n1.i_2[]) fileGroups.get(0);
            FontFamily firstFamily = buildFontFamily(firstGroup, resolver);
            if (firstFamily == null) {
                return null;
            }
            Typeface.CustomFallbackBuilder builder = new Typeface.CustomFallbackBuilder(firstFamily);
            for (int i = 1; i < fileGroups.size(); i++) {
                n1.i_2[] group = (n1.i_2[]) fileGroups.get(i);
                FontFamily family = buildFontFamily(group, resolver);
                if (family != null) {
                    builder.addCustomFallback(family);
                }
            }
            // The style is taken from the first family's font closest to the requested style.
            Font bestFont = bestFont(firstFamily, style);
            return builder.setStyle(bestFont.getStyle()).build();
        } catch (Exception e) {
            Log.w("TypefaceCompatApi29Impl", "Font load failed", e);
            return null;
        }
    }

    // Binary search over the newline-separated rules in publicsuffixtext.
    public static final String findSuffix(byte[] publicsuffixtext, byte[][] punycodeBytes, int label) {
        byte[] wildcardMatch = PublicSuffixDatabase.e;
        int start = 0;
        int end = publicsuffixtext.length;
        while (start < end) {
            int step;
            int mid = (start + end) / 2;
            // Backs up to the newline before mid so the probe starts on a whole rule. mid may
            // reach -1, which makes the first rule start at 0.
            while (mid > -1 && publicsuffixtext[mid] != 10) {
                mid--;
            }
            int rules = mid + 1;
            int ruleLen = 1;
            // The text must end with a newline for this scan to stop.
            while (publicsuffixtext[rules + ruleLen] != 10) {
                ruleLen++;
            }
            // Compares labels from index label onward, joined by '.', as unsigned bytes against
            // the rule. step is the domain byte minus the rule byte.
            int labelIndex = label;
            int matchIndex = 0;
            int ruleIndex = 0;
            boolean exactMatch = false;
            while (true) {
                int expectedByte;
                if (exactMatch) {
                    // A '.' separates consecutive labels.
                    expectedByte = 46;
                    exactMatch = false;
                } else {
                    expectedByte = punycodeBytes[labelIndex][ruleIndex] & 0xFF;
                }
                step = expectedByte - (publicsuffixtext[rules + matchIndex] & 0xFF);
                if (step != 0) {
                    break;
                }
                matchIndex++;
                ruleIndex++;
                if (matchIndex == ruleLen) {
                    break;
                }
                if (punycodeBytes[labelIndex].length != ruleIndex) {
                    continue;
                }
                if (labelIndex == punycodeBytes.length - 1) {
                    break;
                }
                labelIndex++;
                // Set to -1 so the increment after the '.' comparison starts the next label at
                // byte 0.
                ruleIndex = -1;
                exactMatch = true;
            }
            // A negative step means the domain sorts before the rule, so the search goes left; a
            // positive step sends it right.
            if (step >= 0) {
                if (step > 0) {
                    start = rules + ruleLen + 1;
                    continue;
                }
                // All compared bytes are equal, so the remaining lengths decide. A shorter domain
                // remainder sorts before the rule, a longer one after, and equal lengths mean a
                // full match.
                int rulesComplete = ruleLen - matchIndex;
                int size = punycodeBytes[labelIndex].length - ruleIndex;
                int currentLabel = labelIndex + 1;
                int limit = punycodeBytes.length;
                while (currentLabel < limit) {
                    size += punycodeBytes[currentLabel].length;
                    currentLabel++;
                }
                if (size >= rulesComplete) {
                    if (size <= rulesComplete) {
                        return new String(publicsuffixtext, rules, ruleLen, StandardCharsets.UTF_8);
                    }
                    start = rules + ruleLen + 1;
                    continue;
                }
            }
            end = mid;
        }
        return null;
    }

}
