/*
 * Holds two actions for a name field, chosen by $callSite. Index 0 reads the field as a contact
 * link. When an account is open, it updates the view model state for an unparseable link, for the
 * user's own address, or by merging the parsed contact, and $onDone runs afterwards in every
 * outcome. Any other index trims the field, starts UsernameSubmitCoroutine in the view model's
 * scope, clears the field, runs $onDone and then reduces ClearEvent(12).
 */
package app.chat;

import java.security.SecureRandom;
import app.model.ContactCard;
import app.model.EncryptedStore;
import app.model.WireCodec2;
import androidx.compose.runtime.MutableState;

    public final class NameSubmitAction implements kotlin.jvm.functions.Function0 {
        public final int $callSite;
        public final MutableState $nameText;
        public final kotlin.jvm.functions.Function0 $onDone;
        public final MessengerViewModel $vm;

        public NameSubmitAction(MessengerViewModel chatViewModel, kotlin.jvm.functions.Function0 function0, MutableState mutableState, int i) {
            this.$callSite = i;
            this.$vm = chatViewModel;
            this.$onDone = function0;
            this.$nameText = mutableState;
        }

        @Override
        public final Object invoke() {
            switch (this.$callSite) {
                case 0:
                    MessengerViewModel chatViewModel = this.$vm;
                    kotlin.jvm.functions.Function0 function0 = this.$onDone;
                    String text = (String) this.$nameText.getValue();
                    // Calling getClass fails with NullPointerException if $vm is null, before the
                    // text is used.
                    chatViewModel.getClass();
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "text");
                    ChatSession chatSession = chatViewModel.account;
                    // With no account open, the text is not parsed and no state changes, but
                    // $onDone still runs below.
                    if (chatSession != null) {
                        ContactCard contactCard = WireCodec2.parseContactLink(text);
                        if (contactCard == null) {
                            chatViewModel.reduceState(new ClearMessageAction(chatViewModel, 5));
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(contactCard.address(), chatSession.messageSender.getOwnAddress())) {
                            chatViewModel.reduceState(new ClearMessageAction(chatViewModel, 6));
                        } else {
                            // Reading the shared random first makes sure its holder is initialized
                            SecureRandom random = EncryptedStore.random;
                            chatViewModel.reduceState(new MergeAction(WireCodec2.addressKey(contactCard.address()), contactCard, chatSession, 13));
                        }
                    }
                    function0.invoke();
                    return kotlin.Unit.INSTANCE;
                default:
                    MutableState mutableState2 = this.$nameText;
                    // The name is captured trimmed before the field is cleared below, so the
                    // coroutine still receives what was typed. For example, "  abc " is submitted
                    // as "abc".
                    String obj = kotlin.text.StringsKt.trim((String) this.$nameText.getValue()).toString();
                    MessengerViewModel chatViewModel2 = this.$vm;
                    chatViewModel2.getClass();
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(obj, "username");
                    // launch does not wait for the coroutine, so clearing the field, $onDone and
                    // the ClearEvent reduce all happen without waiting for the submit to finish.
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(chatViewModel2), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new UsernameSubmitCoroutine(chatViewModel2, null, obj));
                    mutableState2.setValue("");
                    this.$onDone.invoke();
                    chatViewModel2.reduceState(new ClearEvent(12));
                    return kotlin.Unit.INSTANCE;
            }
        }
    }
