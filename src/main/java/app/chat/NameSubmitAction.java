package app.chat;

import java.security.SecureRandom;
import app.model.ContactCard;
import app.model.EncryptedStore;
import app.model.WireCodec2;

    /**
     * Runs one of two actions chosen by $callSite: 0 adds a contact from the link in $nameText,
     * and any other value submits $nameText as a username.
     */
    public final class NameSubmitAction implements m2.a_2 {
        public final int $callSite;
        public final U.Y_2 $nameText;
        public final m2.a_2 $onDone;
        public final ChatViewModel $vm;

        public NameSubmitAction(ChatViewModel chatViewModel, m2.a_2 function0, U.Y_2 mutableState, int i) {
            this.$callSite = i;
            this.$vm = chatViewModel;
            this.$onDone = function0;
            this.$nameText = mutableState;
        }

        @Override
        public final Object a() {
            switch (this.$callSite) {
                case 0:
                    ChatViewModel chatViewModel = this.$vm;
                    m2.a_2 function0 = this.$onDone;
                    String text = (String) this.$nameText.getValue();
                    chatViewModel.getClass();
                    n2.j_2.e(text, "text");
                    ChatSession chatSession = chatViewModel.account;
                    // Without an account nothing is parsed or stored, but $onDone still runs.
                    if (chatSession != null) {
                        ContactCard contactCard = WireCodec2.parseContactLink(text);
                        if (contactCard == null) {
                            // When parseContactLink returns null, the action ends with
                            // ClearMessageAction 5.
                            chatViewModel.reduceState(new ClearMessageAction(chatViewModel, 5));
                        } else if (n2.j_2.a(contactCard.toAddress(), chatSession.messageSender.address)) {
                            // A link to this session's own address is turned away with 6.
                            chatViewModel.reduceState(new ClearMessageAction(chatViewModel, 6));
                        } else {
                            // Reading the shared random first makes sure its holder is initialized
                            SecureRandom random = EncryptedStore.random;
                            // The key handed over with the card is computed by addressKey from the
                            // card's address, the same one just compared.
                            chatViewModel.reduceState(new MergeAction(WireCodec2.addressKey(contactCard.toAddress()), contactCard, chatSession, 13));
                        }
                    }
                    function0.a();
                    return Z1.o_2.a;
                default:
                    U.Y_2 mutableState2 = this.$nameText;
                    String obj = v2.j_2.K0((String) this.$nameText.getValue()).toString();
                    ChatViewModel chatViewModel2 = this.$vm;
                    chatViewModel2.getClass();
                    n2.j_2.e(obj, "username");
                    w2.v_2.q(androidx.lifecycle.S_2.h(chatViewModel2), null, null, new UsernameSubmitCoroutine(chatViewModel2, null, obj), 3);
                    // The name was copied into obj before the field is cleared, so the coroutine
                    // gets the typed text, not the empty string.
                    mutableState2.setValue("");
                    this.$onDone.a();
                    chatViewModel2.reduceState(new ClearEvent(12));
                    return Z1.o_2.a;
            }
        }
    }
