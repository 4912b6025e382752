/*
 * Wraps one call to CallPanels.renderMessage in a Compose Function2. The constructor captures a
 * navigator entry, the view model, a story id, the texts and details, and every callback. Each
 * invoke forwards all of them, in order, to renderMessage together with the Composer it is given.
 * The two stored masks are turned into fresh change masks on every invocation, so the same
 * captured call can run again later.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.model.BlobRef;

public final class DetailScreenLambda implements Function2 {
    public final ChatEntry navigator;
    public final MessengerViewModel viewModel;
    public final long storyId;
    public final String title;
    public final BlobRef details;
    public final String subtitle;
    public final Function1 onBack;
    public final Function1 onEdit;
    public final Function1 onShare;
    public final Function2 onDelete;
    public final Function1 onMore;
    public final Function2 header;
    public final Function2 footer;
    public final Function1 onPublish;
    public final Function0 onSave;
    /**
     * flags and extraFlags hold the change masks from the original call site. They stay fixed for
     * the lambda's lifetime and are only re-derived inside invoke.
     */
    public final int flags;
    public final int extraFlags;

    public DetailScreenLambda(ChatEntry navigator_, MessengerViewModel viewModel, long storyId_,
            String title_, BlobRef details, String subtitle_, Function1 onBack, Function1 onEdit_, Function1 onShare,
            Function2<? super Long, ? super Integer, Unit> onDelete,
            Function1<? super Long, Unit> onMore_,
            Function2<? super Composer, ? super Integer, Unit> header,
            Function2<? super Composer, ? super Integer, Unit> footer,
            Function1<? super Long, Unit> onPublish_,
            Function0<Unit> onSave_,
            int flags_, int extraFlags_) {
        this.navigator = navigator_;
        this.viewModel = viewModel;
        this.storyId = storyId_;
        this.title = title_;
        this.details = details;
        this.subtitle = subtitle_;
        this.onBack = onBack;
        this.onEdit = onEdit_;
        this.onShare = onShare;
        this.onDelete = onDelete;
        this.onMore = onMore_;
        this.header = header;
        this.footer = footer;
        this.onPublish = onPublish_;
        this.onSave = onSave_;
        this.flags = flags_;
        this.extraFlags = extraFlags_;
    }

    @Override
    public final Object invoke(Object changed, Object flags) {
        Composer composer = (Composer) changed;
        // Only the primary mask gets its lowest bit set before updateChangedFlags. extraFlags goes
        // through as stored, and the two results are passed last to renderMessage in that order.
        int flags_2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        int flags_3 = RecomposeScopeImplKt.updateChangedFlags(this.extraFlags);
        ChatEntry messageLine = this.navigator;
        MessengerViewModel viewModel = this.viewModel;
        Function1 onPublish = this.onPublish;
        Function0 onSave = this.onSave;

        // Every captured value is passed by position, so this argument order must match
        // renderMessage's parameter list. The Composer is the first invoke argument cast back to
        // its type.
        CallPanels.renderMessage( messageLine, viewModel, storyId, title, details, subtitle,
                onBack, onEdit, onShare, onDelete, onMore, header, footer, onPublish, onSave,
                composer, flags_2, flags_3);
        return Unit.INSTANCE;
    }
}
