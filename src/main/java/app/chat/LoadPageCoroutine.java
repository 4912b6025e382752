package app.chat;

    public final class LoadPageCoroutine extends f2.i_2 implements m2.e_2 {
        public Object value;
        public final ChatSession this$0;

        public LoadPageCoroutine(ChatSession chatSession, d2.c_2 continuation) {
            super(2, continuation);
            this.this$0 = chatSession;
        }

        @Override
        public final d2.c_2 k(d2.c_2 continuation, Object obj) {
            // Each call builds a new instance holding the given value, so value belongs to a
            // single run.
            LoadPageCoroutine loadPageCoroutine = new LoadPageCoroutine(this.this$0, continuation);
            loadPageCoroutine.value = obj;
            return loadPageCoroutine;
        }

        @Override
        public final Object g(Object obj, Object continuation) {
            w2.t_2 coroutineScope = (w2.t_2) obj;
            return ((LoadPageCoroutine) k((d2.c_2) continuation, coroutineScope)).m(Z1.o_2.a);
        }

        @Override
        public final Object m(Object obj) {
            w2.t_2 coroutineScope = (w2.t_2) this.value;
            Z1.k_2.R(obj);
            ChatSession chatSession = this.this$0;
            Object obj2;
            try {
                // Any Throwable, not only exceptions, is caught and passed to Z1.k_2.r. A failed
                // read therefore comes back inside the Z1.j_2 result instead of being thrown from
                // m.
                obj2 = chatSession.getSortedEntries();
            } catch (Throwable th) {
                obj2 = Z1.k_2.r(th);
            }
            return new Z1.j_2(obj2);
        }
    }
