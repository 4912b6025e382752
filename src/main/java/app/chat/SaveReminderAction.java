/*
 * Sends a reminder's values to $onSave. The name is the trimmed text, or the upload's file name
 * when the trimmed text is empty. The other two values are the selected time narrowed to a short
 * and the set of thread ids. Both $callSite branches run the same steps, so the index does not
 * change behaviour.
 */
package app.chat;

import androidx.compose.runtime.MutableState;
import java.util.Set;

    public final class SaveReminderAction implements kotlin.jvm.functions.Function0 {
        public final int $callSite;
        public final kotlin.jvm.functions.Function3 $onSave;
        public final MutableState $text;
        public final PendingFile $upload;
        public final MutableState $selectedTime;
        public final MutableState $threadIds;

        public SaveReminderAction(kotlin.jvm.functions.Function3 function3, MutableState mutableState, PendingFile pendingFile, MutableState mutableState2, MutableState mutableState3, int i) {
            this.$callSite = i;
            this.$onSave = function3;
            this.$text = mutableState;
            this.$upload = pendingFile;
            this.$selectedTime = mutableState2;
            this.$threadIds = mutableState3;
        }

        @Override
        public final Object invoke() {
            switch (this.$callSite) {
                case 0:
                    String obj = kotlin.text.StringsKt.trim((String) this.$text.getValue()).toString();
                    if (obj.length() == 0) {
                        // Whitespace-only text counts as empty once trimmed, so "   " is replaced
                        // by $upload.fileName.
                        obj = this.$upload.fileName;
                    }
                    // shortValue keeps only the low 16 bits, so a selected time of 40000 would
                    // arrive as -25536.
                    this.$onSave.invoke(obj, Short.valueOf(((Number) this.$selectedTime.getValue()).shortValue()), (Set) this.$threadIds.getValue());
                    return kotlin.Unit.INSTANCE;
                default:
                    String obj2 = kotlin.text.StringsKt.trim((String) this.$text.getValue()).toString();
                    if (obj2.length() == 0) {
                        obj2 = this.$upload.fileName;
                    }
                    this.$onSave.invoke(obj2, Short.valueOf(((Number) this.$selectedTime.getValue()).shortValue()), (Set) this.$threadIds.getValue());
                    return kotlin.Unit.INSTANCE;
            }
        }
    }
