/*
 * Suspend block that takes a persistable read grant on a URI through the application's content
 * resolver. It then records that URI in the VaultStore as a reference file, with the label, a
 * Label built from the short value and the label set, and the request id. The grant comes first,
 * so no record is added when it fails. A SecurityException becomes an IllegalStateException with a
 * localized message. Every failure inside the work, including a null URI, is caught and returned
 * wrapped like the success value.
 */
package app.chat;

import android.app.Application;
import android.net.Uri;

import java.util.List;
import java.util.Set;
import java.util.UUID;

public final class TakePermissionCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Set by create to the launching scope; it is only cast in invokeSuspend.
     */
    public Object scope;
    public final androidx.lifecycle.AndroidViewModel $base;
    public final Uri $uri;
    public final MessengerViewModel $thread;
    public final app.files.VaultStore $resources;
    public final String $label;
    public final short $labelValue;
    public final Set $labels;
    public final UUID $requestId;

    public TakePermissionCoroutine(androidx.lifecycle.AndroidViewModel base, Uri uri, MessengerViewModel chatViewModel, app.files.VaultStore vaultStore, String label, short labelValue, Set labels, UUID requestId, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$base = base;
        this.$uri = uri;
        this.$thread = chatViewModel;
        this.$resources = vaultStore;
        this.$label = label;
        this.$labelValue = labelValue;
        this.$labels = labels;
        this.$requestId = requestId;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scopeArg, Object continuationArg) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scopeArg;
        return ((TakePermissionCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) continuationArg)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        // Each instance gets a copy of every captured value, so the block can be started again for
        // the same file.
        TakePermissionCoroutine takePermissionCoroutine = new TakePermissionCoroutine(this.$base, this.$uri, this.$thread, this.$resources, this.$label, this.$labelValue, this.$labels, this.$requestId, continuation);
        takePermissionCoroutine.scope = scope;
        return takePermissionCoroutine;
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        kotlin.ResultKt.throwOnFailure(result);
        Object added;
        try {
            Uri uri = this.$uri;
            // This check is inside the outer try, so a null URI becomes a failure result rather
            // than an exception.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uri, "uri");
            try {
                // 1 = Intent.FLAG_GRANT_READ_URI_PERMISSION
                ((Application) this.$base.getApplication()).getContentResolver().takePersistableUriPermission(uri, 1);
            } catch (SecurityException e) {
                Object[] formatArgs = new Object[0];
                List items = MessengerViewModel.EmptyList;
                // The message is the error_file_permission string, read through the view model
                // with no format arguments.
                String message = this.$thread.getString(app.R.string.error_file_permission, formatArgs);
                throw new IllegalStateException(message);
            }
            // The URI is stored in its string form.
            String uriString = uri.toString();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uriString, "toString(...)");
            // labelValue and labels are combined into one Label before the vault call.
            added = this.$resources.addReferenceFile(uriString, this.$label, new app.model.Label(this.$labelValue, this.$labels), this.$requestId);
        } catch (Throwable error) {
            added = kotlin.ResultKt.createFailure(error);
        }
        // Success and failure both come back wrapped in kotlin.Result; nothing is thrown past this
        // point.
        return app.util.KotlinResults.boxResult(added);
    }
}
