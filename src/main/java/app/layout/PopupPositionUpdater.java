/*
 * A zero-argument callback that recomputes a popup's position on demand. It captures the anchor
 * rectangle, window size and content size, asks the layout's position provider for a position
 * using the layout's parent direction, and stores the result in a shared LongRef. The code that
 * created it reads the position from that reference after invoke runs.
 */
package app.layout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.LongRef;
import metrics.IntBounds;

public final class PopupPositionUpdater extends Lambda implements Function0 {
    public final LongRef $popupPosition;
    public final ContactLink2 this$0;
    public final IntBounds $anchorRect;
    public final long $windowSize;
    public final long $popupContentSize;

    public PopupPositionUpdater(LongRef popupPosition, ContactLink2 popupLayout, IntBounds anchorRect, long windowSize, long popupContentSize) {
        super(0);
        this.$popupPosition = popupPosition;
        this.this$0 = popupLayout;
        this.$anchorRect = anchorRect;
        this.$windowSize = windowSize;
        this.$popupContentSize = popupContentSize;
    }

    @Override
    public final Object invoke() {
        // The result is returned through the captured LongRef rather than as the return value,
        // which is always Unit.
        this.$popupPosition.element = this.this$0.getPositionProvider().calculatePosition(this.$anchorRect, this.$windowSize, this.this$0.getParentLayoutDirection(), this.$popupContentSize);
        return Unit.INSTANCE;
    }
}
