package app.chat;

import java.util.Set;

    /**
     * Both $callSite branches do the same thing: they save with a title, the selected time and the
     * selected thread ids.
     */
    public final class SaveReminderAction implements m2.a_2 {
        public final int $callSite;
        public final m2.f_2 $onSave;
        public final U.Y_2 $text;
        public final PendingFile $upload;
        public final U.Y_2 $selectedTime;
        public final U.Y_2 $threadIds;

        public SaveReminderAction(m2.f_2 function3, U.Y_2 mutableState, PendingFile pendingFile, U.Y_2 mutableState2, U.Y_2 mutableState3, int i) {
            this.$callSite = i;
            this.$onSave = function3;
            this.$text = mutableState;
            this.$upload = pendingFile;
            this.$selectedTime = mutableState2;
            this.$threadIds = mutableState3;
        }

        @Override
        public final Object a() {
            switch (this.$callSite) {
                case 0:
                    String obj = v2.j_2.K0((String) this.$text.getValue()).toString();
                    // An empty result falls back to the upload's fileName, and $upload is read
                    // only in that case.
                    if (obj.length() == 0) {
                        obj = this.$upload.fileName;
                    }
                    // The time is narrowed to short, so values outside -32768 to 32767 wrap. For
                    // example, 40000 becomes -25536.
                    this.$onSave.e(obj, Short.valueOf(((Number) this.$selectedTime.getValue()).shortValue()), (Set) this.$threadIds.getValue());
                    return Z1.o_2.a;
                default:
                    String obj2 = v2.j_2.K0((String) this.$text.getValue()).toString();
                    if (obj2.length() == 0) {
                        obj2 = this.$upload.fileName;
                    }
                    this.$onSave.e(obj2, Short.valueOf(((Number) this.$selectedTime.getValue()).shortValue()), (Set) this.$threadIds.getValue());
                    return Z1.o_2.a;
            }
        }
    }
