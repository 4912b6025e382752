package app.chat;

import androidx.compose.runtime.Composer;
import app.util.ComposeAdapters;
import app.model.Story;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Dialog titles for a story: kind 0 for editing, any other kind for taking it down.
 */
public final class ConfirmDialogContent implements Function2 {
   public final int kind;
   public final Story state;

   public ConfirmDialogContent(Story state, int kind) {
      this.kind = kind;
      this.state = state;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // kind 0 gives the editing title; every other value gives the take-down title.
      switch (kind) {
         case 0: {
            Composer composed = (Composer) composer;
            // When the low two bits of changed equal 2 and composed.getSkipping() is true, only composed.skipToGroupEnd()
            // runs and no title is drawn.
            if ((((Integer) changed).intValue() & 3) == 2 && composed.getSkipping()) {
               composed.skipToGroupEnd();
            } else {
               // A null ref gives "Edit your story"; any non-null ref gives "Edit the caption".
               ComposeAdapters.text(state.ref == null ? "Edit your story" : "Edit the caption", null, 0L, 0L, null, null, null,
                     0L, null, null, 0L, 0, false, 0, 0, null, null, composed, 0, 0, 131070);
            }
            return Unit.INSTANCE;
         }
         default: {
            Composer composed = (Composer) composer;
            if ((((Integer) changed).intValue() & 3) == 2 && composed.getSkipping()) {
               composed.skipToGroupEnd();
            } else {
               // A story in a set (non-null set) is taken down with its whole set, so the wording mentions the
               // story's pictures.
               ComposeAdapters.text(state.set != null ? "Take down this story and all its pictures?" : "Take down this story?",
                     null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composed, 0,
                     0, 131070);
            }
            return Unit.INSTANCE;
         }
      }
   }
}
