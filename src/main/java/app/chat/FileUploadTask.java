package app.chat;

import app.api.ApiClient;

/**
 * Coroutine body that uploads one file using the room's userId and sessionKey, along with the MIME
 * type, bytes and caption captured at creation.
 */
public final class FileUploadTask extends f2.i_2 implements m2.e_2 {
    public Object L$0;
    public final ChatViewModel this$1;
    public final ChatService this$0;
    public final String $fileName;
    public final ChatState $room;
    public final String $mimeType;
    public final byte[] $data;
    public final String $caption;

    public FileUploadTask(ChatViewModel $receiver, ChatService $receiver2, String $fileName, ChatState $room, String $mimeType, byte[] $data, String $caption, d2.c_2 continuation) {
        super(2, continuation);
        this.this$1 = $receiver;
        this.this$0 = $receiver2;
        this.$fileName = $fileName;
        this.$room = $room;
        this.$mimeType = $mimeType;
        this.$data = $data;
        this.$caption = $caption;
    }

    @Override
    public final Object g(Object scope, Object continuation) {
        w2.t_2 coroutineScope = (w2.t_2) scope;
        return ((FileUploadTask) k((d2.c_2) continuation, coroutineScope)).m(Z1.o_2.a);
    }

    @Override
    public final d2.c_2 k(d2.c_2 continuation, Object obj) {
        // Each start gets a fresh instance with the same captured arguments, and the scope is kept
        // in L$0.
        FileUploadTask fileUploadTask = new FileUploadTask(this.this$1, this.this$0, this.$fileName, this.$room, this.$mimeType, this.$data, this.$caption, continuation);
        fileUploadTask.L$0 = obj;
        return fileUploadTask;
    }

    @Override
    public final Object m(Object obj) {
        w2.t_2 coroutineScope = (w2.t_2) this.L$0;
        Z1.k_2.R(obj);
        Object result;
        // Any Throwable, including one from the client lookup, is caught here. The failure is
        // returned inside Z1.j_2 rather than thrown.
        try {
            ApiClient client = ChatViewModel.apiClient(this.this$1, this.this$0);
            n2.j_2.b(client);
            result = ApiClient.uploadFile(client, this.$fileName, this.$room.userId, this.$mimeType, this.$data, this.$caption, this.$room.sessionKey);
        } catch (Throwable e) {
            result = Z1.k_2.r(e);
        }
        return new Z1.j_2(result);
    }
}
