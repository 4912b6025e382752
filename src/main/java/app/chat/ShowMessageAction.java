package app.chat;

    /**
     * Every $callSite value, including ones other than 0 and 1, passes $message unchanged to
     * $onShowMessage, so the index changes nothing here.
     */
    public final class ShowMessageAction implements m2.a_2 {
        public final int $callSite;
        public final String $message;
        public final m2.c_2 $onShowMessage;

        public ShowMessageAction(int i, String str, m2.c_2 function1) {
            this.$callSite = i;
            this.$onShowMessage = function1;
            this.$message = str;
        }

        @Override
        public final Object a() {
            switch (this.$callSite) {
                case 0:
                    this.$onShowMessage.h(this.$message);
                    return Z1.o_2.a;
                case 1:
                    this.$onShowMessage.h(this.$message);
                    return Z1.o_2.a;
                default:
                    this.$onShowMessage.h(this.$message);
                    return Z1.o_2.a;
            }
        }
    }
