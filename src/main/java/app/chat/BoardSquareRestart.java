/*
 * Stores every argument of one ActionButton.BoardSquare call so that call can be made again later.
 * invoke takes a Composer, builds fresh changed flags from the stored modifier, and passes the ten
 * stored values, the Composer and those flags back to ActionButton.BoardSquare.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import tictactoe.Board;
import tictactoe.GameType;
import tictactoe.Piece;

/**
 * Invoked with a Composer and a changed-flags value. All fields are final, so every call repeats
 * exactly the same BoardSquare arguments.
 */
public final class BoardSquareRestart implements Function2 {
   public final Board sheet;
   public final Piece style;
   public final int height;
   public final int flags;
   public final String label;
   public final GameType current;
   public final float enabled;
   public final boolean scale;
   public final boolean visible;
   public final Function0 onClick;
   /**
    * The flags value captured with the original call. invoke only reads it and never changes it.
    */
   public final int modifier;

   public BoardSquareRestart(Board sheet, Piece style, int height, int flags, String label, GameType current, float enabled, boolean scale, boolean visible, Function0 onClick, int modifier) {
      this.sheet = sheet;
      this.style = style;
      this.height = height;
      this.flags = flags;
      this.label = label;
      this.current = current;
      this.enabled = enabled;
      this.scale = scale;
      this.visible = visible;
      this.onClick = onClick;
      this.modifier = modifier;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // The first argument must be a Composer, or this cast throws ClassCastException.
      Composer composed = (Composer) composer;
      // Bit 0 of modifier is always set before it goes through updateChangedFlags. The incoming second
      // argument is ignored.
      final int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.modifier | 1);
      ActionButton.BoardSquare(this.sheet, this.style, this.height, this.flags, this.label, this.current, this.enabled, this.scale, this.visible, this.onClick, composed, updatedFlags);
      return Unit.INSTANCE;
   }
}
