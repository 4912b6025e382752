/*
 * Two state mappings that depend on one boolean. Kind 0 copies a SignedIn state with a localized
 * message saying a setting was turned on or off. Any other kind copies a FilesState with the flag
 * and with whether the view model has a blob store at that moment.
 */
package app.chat;

import kotlin.jvm.functions.Function1;
import java.util.List;

public final class StateCopier implements Function1 {
    public final int kind;
    public final boolean flag;
    public final MessengerViewModel repo;

    public StateCopier(boolean z, MessengerViewModel messengerViewModel, int i) {
        this.kind = i;
        this.flag = z;
        this.repo = messengerViewModel;
    }

    @Override
    public final Object invoke(Object p0) {
        int i = this.kind;
        MessengerViewModel messengerViewModel = this.repo;
        switch (i) {
            case 0:
                SignedIn signedInActiveSignedIn = (SignedIn) p0;
                String string1;
                // True picks setting_turned_on and false picks setting_turned_off, with no format
                // arguments; the text is looked up each time the mapping runs.
                if (this.flag) {
                    Object[] objArr = new Object[0];
                    List list = MessengerViewModel.EmptyList;
                    string1 = messengerViewModel.getString(app.R.string.setting_turned_on, objArr);
                } else {
                    Object[] objArr = new Object[0];
                    List list = MessengerViewModel.EmptyList;
                    string1 = messengerViewModel.getString(app.R.string.setting_turned_off, objArr);
                }
                return SignedIn.copy(signedInActiveSignedIn,
                        null, null, null, null, null, null, false, null, null, null, null, false, null,
                        null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, false, string1, null, false, false, null, null, null, null, null,
                        null, null, null, null, null, null, null, false, -1, 33554175);
            default:
                FilesState filesState = (FilesState) p0;
                // The second value is true only when blobStore is non-null at the moment the
                // mapping runs, so it follows later changes to the view model.
                return FilesState
                        .copy(filesState, this.flag, messengerViewModel.blobStore
                                != null, null, null, null, false, null, null, null,
                                null, 1020);
        }
    }
}
