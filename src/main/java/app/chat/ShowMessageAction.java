/*
 * Passes the captured $message to $onShowMessage and returns Unit. All three $callSite branches do
 * exactly this, so the index has no effect on behaviour.
 */
package app.chat;

    public final class ShowMessageAction implements kotlin.jvm.functions.Function0 {
        public final int $callSite;
        public final String $message;
        public final kotlin.jvm.functions.Function1 $onShowMessage;

        /**
         * The constructor takes the index, then the message, then the callback, which differs from
         * the field declaration order. Callers must pass the string second.
         */
        public ShowMessageAction(int i, String str, kotlin.jvm.functions.Function1 function1) {
            this.$callSite = i;
            this.$onShowMessage = function1;
            this.$message = str;
        }

        @Override
        public final Object invoke() {
            switch (this.$callSite) {
                case 0:
                    this.$onShowMessage.invoke(this.$message);
                    return kotlin.Unit.INSTANCE;
                case 1:
                    this.$onShowMessage.invoke(this.$message);
                    return kotlin.Unit.INSTANCE;
                default:
                    this.$onShowMessage.invoke(this.$message);
                    return kotlin.Unit.INSTANCE;
            }
        }
    }
