/*
 * Captures every argument of one ScreenComposables.showTodayPage call so that Compose can run it
 * again later, supplying only a Composer. invoke forwards the stored link status, URL, public
 * flag, title, expiry and three callbacks in their original order, together with flags derived
 * from the stored changed value.
 */
package app.chat;

import app.messaging.LinkStatus;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import java.time.Instant;

public final class ShareLinkScreen implements kotlin.jvm.functions.Function2 {
    public final int $$changed;
    public final kotlin.jvm.functions.Function1 $onCopy;
    public final kotlin.jvm.functions.Function0 $onDismiss;
    public final kotlin.jvm.functions.Function0 $onShare;
    public final Instant $expiresAt;
    public final String $linkTitle;
    public final LinkStatus $linkState;
    public final boolean $isPublic;
    public final String $shareUrl;

    /**
     * The parameters arrive in the order they are later passed to showTodayPage. The changed value
     * is stored unmodified and adjusted only inside invoke.
     */
    public ShareLinkScreen(LinkStatus linkState, String shareUrl, boolean isPublic, String linkTitle, Instant expiresAt, kotlin.jvm.functions.Function1 onCopy, kotlin.jvm.functions.Function0 onShare, kotlin.jvm.functions.Function0 onDismiss, int changed) {
        this.$linkState = linkState;
        this.$shareUrl = shareUrl;
        this.$isPublic = isPublic;
        this.$linkTitle = linkTitle;
        this.$expiresAt = expiresAt;
        this.$onCopy = onCopy;
        this.$onShare = onShare;
        this.$onDismiss = onDismiss;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Bit 1 is always set before the flags reach updateChangedFlags; for example, $$changed 6 passes 7.
        // changedArg is only cast, and its value is never used.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        kotlin.jvm.functions.Function0 onShare = this.$onShare;
        kotlin.jvm.functions.Function0 onDismiss = this.$onDismiss;
        ScreenComposables.showTodayPage(this.$linkState, this.$shareUrl, this.$isPublic, this.$linkTitle, this.$expiresAt, this.$onCopy, onShare, onDismiss, composer, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
