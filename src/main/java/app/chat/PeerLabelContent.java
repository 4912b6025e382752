package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;
import app.util.ComposeAdapters;

/** Text naming the chat's peer; kind picks which of two string resources is used. */
public final class PeerLabelContent implements Function2 {
    public final int kind;
    public final Chat chat;

    public PeerLabelContent(Chat chat, int kind) {
        this.kind = kind;
        this.chat = chat;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Both kinds format chat.title as the only argument of a string resource and differ only in
        // the resource id. Any kind other than 0 takes the second id.
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) p0;
                    // Only the low two bits are tested; value 2 with composer.getSkipping() takes the short
                    // path.
                    if ((((Integer) p1).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.peer_report, new Object[]{chat.title}, composer, 0), null, 0L, 0L, null, null,
                                null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) p0;
                    if ((((Integer) p1).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        ComposeAdapters.text(StringResources_androidKt.stringResource(app.R.string.peer_block, new Object[]{chat.title}, composer, 0), null, 0L, 0L, null, null,
                                null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
