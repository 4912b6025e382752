/*
 * Encodes and decodes the app's wire and storage records and holds the key handling for its
 * encrypted sessions. JSON parsers turn events, RSVPs, games, link previews, key-log operations,
 * envelopes, prekey bundles, ratchet state and backup files into model objects; most return null
 * on a malformed record, while protocol parsers let JSONException escape. The initiator checks a
 * parsed bundle with checkPqIdentity and builds a session with deriveInitiatorSession; the
 * receiver runs decodeEnvelope, parseEnvelope, then deriveResponderSession. Both session paths
 * combine X25519 results from agreeSecret with an optional post-quantum secret through hkdfExpand,
 * and the responder consumes one-time prekeys from the PreKeyStore it is given. Recovery phrases,
 * safety numbers and password backups are handled with standard JDK digests, MACs and Base64.
 */
package app.model;

import java.math.BigInteger;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.Normalizer;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.AEADBadTagException;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import org.bouncycastle.pqc.crypto.mldsa.MLDSAPublicKeyParameters;
import org.bouncycastle.pqc.crypto.mldsa.MLDSASigner;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only static members; it is abstract, so it cannot be instantiated directly.
 */
public abstract class WireCodec2 {
   // X.509 SubjectPublicKeyInfo prefix for a raw 32-byte X25519 key
   public static final byte[] SPKI_X25519_HEADER = {48, 42, 48, 5, 6, 3, 43, 101, 110, 3, 33, 0};

   /**
    * Rebuilds a CallState from the stored form that writeEventState produces. It returns null when
    * "ev" is missing or parseEventRecord rejects it. A missing "org" becomes organizer 0, and
    * "orgp" marks that organizer as provisional.
    */
   public static CallState parseEventState(JSONObject json) {
      JSONObject eventJson = json.optJSONObject("ev");
      if (eventJson != null) {
         Event event = parseEventRecord(eventJson);
         if (event != null) {
            Long organizer = JsonUtil.getLong("org", json);
            long organizerId = organizer != null ? organizer.longValue() : 0L;
            boolean provisional = JsonUtil.getBoolean("orgp", json);
            JSONObject rsvpJson = json.optJSONObject("rsvp");
            Map<Long, Answer> answers;
            // With no "rsvp" object the answers map is empty. Otherwise each entry is keyed by a
            // user id parsed from the JSON key, and a LinkedHashMap keeps the keys in JSON
            // iteration order.
            if (rsvpJson == null) {
               answers = Collections.emptyMap();
            } else {
               answers = new LinkedHashMap<>();
               Iterator<String> keys = rsvpJson.keys();
               while (keys.hasNext()) {
                  String key = keys.next();
                  Long userId = StringsKt.toLongOrNull(key);
                  if (userId != null) {
                     JSONObject answerJson = rsvpJson.optJSONObject(key);
                     if (answerJson == null) {
                        continue;
                     }
                     String answer = JsonUtil.getString("r", answerJson);
                     if (answer != null) {
                        // Entries are skipped silently when the key is not a number, the value is
                        // not an object, "r" is missing or not in Rsvp.VALID_ANSWERS, or "n" is
                        // missing. A bad entry never fails the whole state.
                        if (!Rsvp.VALID_ANSWERS.contains(answer)) {
                           answer = null;
                        }
                        if (answer == null) {
                           continue;
                        }
                        Long count = JsonUtil.getLong("n", answerJson);
                        if (count != null) {
                           long countValue = count;
                           answers.put(userId, new Answer(countValue, answer));
                        }
                     }
                  }
               }
            }
            return new CallState(event, organizerId, provisional, answers);
         }
      }
      return null;
   }

   /**
    * Reads a peer device's published prekey bundle. Fields read with getString ("device_id",
    * "ik_dh", "ik_sig", "spk", "spk_sig") are required and throw JSONException when absent; bad
    * Base64 throws IllegalArgumentException. Every other key and signature is optional and becomes
    * null.
    */
   public static PeerBundle parsePrekeyBundle(JSONObject json) throws JSONException {
      JSONObject oneTimeJson = json.optJSONObject("opk");
      JSONObject pqOneTimeJson = json.optJSONObject("pqopk");
      String deviceId = json.getString("device_id");
      byte[] identityDh = decodeBase64Bytes(json.getString("ik_dh"));
      byte[] identitySig = decodeBase64Bytes(json.getString("ik_sig"));
      int signedPreKeyId = json.optInt("spk_id", 0);
      byte[] signedPreKey = decodeBase64Bytes(json.getString("spk"));
      byte[] signedPreKeySig = decodeBase64Bytes(json.getString("spk_sig"));
      // Ids of absent one-time prekeys are -1, while absent signed prekey ids default to 0 and
      // "proto" defaults to 1.
      int oneTimeId = oneTimeJson != null ? oneTimeJson.optInt("id", -1) : -1;
      byte[] oneTimePub;
      if (oneTimeJson != null) {
         oneTimePub = decodeBase64Bytes(oneTimeJson.getString("pub"));
      } else {
         oneTimePub = null;
      }
      int proto = json.optInt("proto", 1);
      // org.json's optString returns an empty string for a missing key, so an empty value is
      // treated the same as absent throughout this method.
      String capsSigText = json.optString("caps_sig");
      if (capsSigText.length() == 0) {
         capsSigText = null;
      }
      byte[] capsSig = capsSigText != null ? decodeBase64Bytes(capsSigText) : null;
      int pqSignedPreKeyId = json.optInt("pqspk_id", 0);
      String pqSignedPreKeyText = json.optString("pqspk");
      if (pqSignedPreKeyText.length() == 0) {
         pqSignedPreKeyText = null;
      }
      byte[] pqSignedPreKey = pqSignedPreKeyText != null ? decodeBase64Bytes(pqSignedPreKeyText) : null;
      String pqSignedPreKeySigText = json.optString("pqspk_sig");
      if (pqSignedPreKeySigText.length() == 0) {
         pqSignedPreKeySigText = null;
      }
      byte[] pqSignedPreKeySig = pqSignedPreKeySigText != null ? decodeBase64Bytes(pqSignedPreKeySigText) : null;
      int pqOneTimeId = pqOneTimeJson != null ? pqOneTimeJson.optInt("id", -1) : -1;
      byte[] pqOneTimePub;
      if (pqOneTimeJson != null) {
         pqOneTimePub = decodeBase64Bytes(pqOneTimeJson.getString("pub"));
      } else {
         pqOneTimePub = null;
      }
      byte[] pqOneTimeSig;
      if (pqOneTimeJson != null) {
         String sigText = pqOneTimeJson.optString("sig");
         if (sigText != null) {
            if (sigText.length() == 0) {
               sigText = null;
            }
            if (sigText != null) {
               pqOneTimeSig = decodeBase64Bytes(sigText);
            } else {
               pqOneTimeSig = null;
            }
         } else {
            pqOneTimeSig = null;
         }
      } else {
         pqOneTimeSig = null;
      }
      String identityPqText = json.optString("ik_pq");
      if (identityPqText.length() == 0) {
         identityPqText = null;
      }
      byte[] identityPq = identityPqText != null ? decodeBase64Bytes(identityPqText) : null;
      String signedPreKeyPqSigText = json.optString("spk_pq_sig");
      if (signedPreKeyPqSigText.length() == 0) {
         signedPreKeyPqSigText = null;
      }
      byte[] signedPreKeyPqSig = signedPreKeyPqSigText != null ? decodeBase64Bytes(signedPreKeyPqSigText) : null;
      // The argument order must match PeerBundle's constructor exactly, since many of these are
      // byte arrays of the same type and a swap would still compile.
      return new PeerBundle(deviceId, identityDh, identitySig, signedPreKeyId, signedPreKey, signedPreKeySig, oneTimeId,
            oneTimePub, proto, capsSig, pqSignedPreKeyId, pqSignedPreKey, pqSignedPreKeySig, pqOneTimeId, pqOneTimePub,
            pqOneTimeSig, identityPq, signedPreKeyPqSig);
   }

   /**
    * "XDH" initialised with 255 bits gives an X25519 pair; encodePublicKeyRaw and decodePublicKey
    * convert its public half to and from 32 raw bytes.
    */
   public static KeyPair generateX25519KeyPair() throws NoSuchAlgorithmException {
      KeyPairGenerator generator = KeyPairGenerator.getInstance("XDH");
      generator.initialize(255);
      return generator.generateKeyPair();
   }

   /**
    * Builds the associated data that decryptBackup binds to the GCM ciphertext. The text has to
    * match byte for byte what was used at encryption time, so any change to the spacing, key
    * order, the salt string or the iteration count makes every existing backup fail its tag check.
    */
   public static byte[] buildBackupKdfParams(int iterations, String salt) {
      return ("{\"v\":1,\"kdf\":{\"alg\":\"PBKDF2-HMAC-SHA256\",\"salt\":\"" + salt + "\",\"iters\":" + iterations + "}}")
            .getBytes(StandardCharsets.UTF_8);
   }

   /**
    * Turns a word recovery phrase back into its entropy bytes and verifies the checksum. A word's
    * index is its position in wordList; if a word appears twice in the list, the later position
    * wins.
    */
   public static byte[] mnemonicToEntropy(String phrase, ArrayList wordList) {
      try {
         // NFKD normalisation and trimming come first. The text is then split on runs of
         // whitespace, and any empty pieces are dropped.
         String normalized = Normalizer.normalize(phrase, Normalizer.Form.NFKD);
         String trimmed = StringsKt.trim((CharSequence) normalized).toString();
         Pattern pattern = Pattern.compile("\\s+");
         Matcher matcher = pattern.matcher(trimmed);
         Iterable parts;
         if (!matcher.find()) {
            parts = Collections.singletonList(trimmed);
         } else {
            ArrayList<String> split = new ArrayList<>(10);
            int start = 0;
            do {
               split.add(trimmed.subSequence(start, matcher.start()).toString());
               start = matcher.end();
            } while (matcher.find());
            split.add(trimmed.subSequence(start, trimmed.length()).toString());
            parts = split;
         }
         ArrayList<String> words = new ArrayList<>();
         for (Object part : parts) {
            if (((String) part).length() > 0) {
               words.add((String) part);
            }
         }
         // Allowed lengths only. Each word carries 11 bits, so 12 words give 132 bits, made of 128
         // bits of entropy and a 4-bit checksum.
         if (!Arrays.asList(12, 15, 18, 21, 24).contains(words.size())) {
            throw new WordListException("A recovery phrase is 12, 15, 18, 21 or 24 words, not " + words.size() + ".");
         }
         HashMap<String, Integer> indexByWord = new HashMap<>(wordList.size() * 2);
         int index = 0;
         for (Object word : wordList) {
            indexByWord.put((String) word, index);
            index++;
         }
         // every word contributes its 11-bit index
         StringBuilder bits = new StringBuilder();
         for (String word : words) {
            Integer wordIndex = indexByWord.get(word);
            if (wordIndex == null) {
               throw new WordListException("\u201c" + word + "\u201d is not a recovery phrase word.");
            }
            // The binary index is left-padded to 11 digits. For example, index 5 is "101", which
            // becomes "00000000101".
            String wordBits = Integer.toString(wordIndex, 2);
            for (int pad = wordBits.length(); pad < 11; pad++) {
               bits.append('0');
            }
            bits.append(wordBits);
         }
         // 352/33 equals 32/3. For 12 words this gives 128 entropy bits and 16 bytes; for 24
         // words, 256 bits and 32 bytes. The remaining bits (4 or 8) are the checksum.
         int entropyBits = words.size() * 352 / 33;
         int byteCount = entropyBits / 8;
         byte[] entropy = new byte[byteCount];
         for (int i = 0; i < byteCount; i++) {
            int offset = i * 8;
            entropy[i] = (byte) Integer.parseInt(bits.substring(offset, offset + 8), 2);
         }
         byte[] hash = MessageDigest.getInstance("SHA-256").digest(entropy);
         StringBuilder hashBits = new StringBuilder();
         for (byte b : hash) {
            String byteBits = Integer.toBinaryString(b & 0xff);
            for (int pad = byteBits.length(); pad < 8; pad++) {
               hashBits.append('0');
            }
            hashBits.append(byteBits);
         }
         // the trailing bits are a checksum taken from the entropy's SHA-256
         String checksum = bits.substring(entropyBits);
         // The expected checksum is the first entropyBits/32 bits of SHA-256 over the decoded
         // entropy. For 12 words that is the top 4 bits of the hash's first byte.
         String expected = hashBits.toString().substring(0, entropyBits / 32);
         if (!checksum.equals(expected)) {
            throw InvalidPhraseException.INVALID_PHRASE;
         }
         return entropy;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Falls back to a synthetic id when remoteId is null or empty. For example, localId 42 with
    * kind "note" gives "local:note/42".
    */
   public static String localFallbackId(long localId, String remoteId, String kind) {
      return remoteId == null || remoteId.length() == 0 ? "local:" + kind + "/" + localId : remoteId;
   }

   /**
    * Returns SHA-256 over a single 0x01 byte followed by left and then right. Swapping the
    * arguments changes the result.
    */
   public static byte[] hashWithDomainByte(byte[] left, byte[] right) throws NoSuchAlgorithmException {
      byte[][] parts = new byte[][]{{1}, left, right};
      int total = 0;
      for (int k = 0; k < 3; k++) {
         total += parts[k].length;
      }
      byte[] joined = new byte[total];
      int offset = 0;
      for (int k = 0; k < 3; k++) {
         byte[] part = parts[k];
         System.arraycopy(part, 0, joined, offset, part.length);
         offset += part.length;
      }
      return MessageDigest.getInstance("SHA-256").digest(joined);
   }

   /**
    * Opens a backup that was parsed by parseBackupFile. Only version 1 with PBKDF2-HMAC-SHA256 and
    * at least 100000 iterations is accepted, so a file that lacked "iters" (read as 0) is refused
    * here.
    */
   public static byte[] decryptBackup(BackupFile backup, String password) throws AEADBadTagException,
         InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
      if (backup.version != 1 || !backup.alg.equals("PBKDF2-HMAC-SHA256")) {
         throw new KeyLengthException("not a v1 PBKDF2-HMAC-SHA256 backup");
      }
      int iterations = backup.iters;
      if (iterations < 100000) {
         throw new KeyLengthException(iterations + " iterations is below the 100000 floor");
      }
      Base64.Decoder decoder = Base64.getDecoder();
      String saltText = backup.salt;
      byte[] salt = decoder.decode(saltText);
      byte[] nonce = decoder.decode(backup.nonce);
      byte[] ciphertext = decoder.decode(backup.ciphertext);
      // The decoded ciphertext has to be longer than 16 bytes; the error message names this bound
      // as the GCM tag size.
      if (ciphertext.length <= 16) {
         throw new KeyLengthException("ciphertext is shorter than a GCM tag");
      }
      byte[] passwordBytes = password.getBytes(StandardCharsets.UTF_8);
      // The key is derived from the UTF-8 password and the decoded salt. The nonce is placed in
      // front of the ciphertext as a single array, and the associated data is rebuilt from the
      // original salt text, not the decoded bytes.
      byte[] key = WireCodec.pbkdf2HmacSha256(iterations, passwordBytes, salt);
      return WireCodec.aesGcmDecrypt(key, ArraysKt.plus(nonce, ciphertext), buildBackupKdfParams(iterations, saltText));
   }

   /**
    * Every field is required. A missing field or invalid JSON throws JSONException, which is
    * reported as a single EnclaveException; the salt, nonce and privateKey strings are left
    * undecoded.
    */
   public static KdfRecord parseIdentityRecord(String text) throws EnclaveException {
      try {
         JSONObject json = new JSONObject(text);
         int version = json.getInt("v");
         int kdf = json.getInt("kdf");
         int iterations = json.getInt("iterations");
         String context = json.getString("context");
         String salt = json.getString("salt");
         String nonce = json.getString("nonce");
         String privateKey = json.getString("privateKey");
         return new KdfRecord(version, kdf, iterations, context, salt, nonce, privateKey);
      } catch (JSONException e) {
         throw new EnclaveException("identity record is not valid JSON");
      }
   }

   /**
    * Expects a full PKCS#8 encoding, not a raw 32-byte scalar, which is the form parseKeyPair
    * reads from "priv".
    */
   public static PrivateKey decodePrivateKey(byte[] encoded) throws NoSuchAlgorithmException, InvalidKeySpecException {
      return KeyFactory.getInstance("XDH").generatePrivate(new PKCS8EncodedKeySpec(encoded));
   }

   /**
    * Accepts only a raw 32-byte X25519 public key. It prepends the fixed 12-byte SPKI header so
    * KeyFactory can parse the result as X.509.
    */
   public static PublicKey decodePublicKey(byte[] raw) throws NoSuchAlgorithmException, InvalidKeySpecException {
      if (raw.length != 32) {
         throw new IllegalArgumentException("an X25519 public key is 32 bytes, got " + raw.length);
      }
      return KeyFactory.getInstance("XDH").generatePublic(new X509EncodedKeySpec(ArraysKt.plus(SPKI_X25519_HEADER, raw)));
   }

   /**
    * The inverse of decodePublicKey: an X25519 SPKI encoding is 44 bytes, made of the 12-byte
    * header and the 32-byte key, and only the key part is returned.
    */
   public static byte[] encodePublicKeyRaw(PublicKey key) {
      byte[] encoded = key.getEncoded();
      if (encoded.length != 44) {
         throw new IllegalArgumentException("unexpected X25519 SPKI length " + encoded.length);
      }
      return Arrays.copyOfRange(encoded, 12, encoded.length);
   }

   /**
    * The responder half of the prekey handshake, rebuilding the initiator's root key from the
    * envelope's "x3dh" block. It changes the PreKeyStore, because any one-time X25519 or PQ prekey
    * it uses is removed even if a later step throws.
    */
   public static SessionState deriveResponderSession(PreKeyStore identity, Envelope envelope) throws InvalidKeyException,
         NoSuchAlgorithmException, InvalidKeySpecException, JSONException {
      JSONObject handshake = envelope.handshake;
      if (handshake == null) {
         throw new IllegalArgumentException("not a prekey envelope: no x3dh block");
      }
      int signedPreKeyId = handshake.optInt("spk_id", 0);
      KeyPair signedPreKey;
      // A "spk_id" of 0 or matching the current id selects the current signed prekey. Any other id
      // is looked up among the retired ones in skippedPreKeys and is rejected once it is gone.
      if (signedPreKeyId != 0 && signedPreKeyId != identity.signedPreKeyId) {
         KeyPairRecord retired = (KeyPairRecord) identity.skippedPreKeys.get(signedPreKeyId);
         if (retired != null) {
            signedPreKey = retired.keyPair;
         } else {
            signedPreKey = null;
         }
      } else {
         signedPreKey = identity.signedPreKey;
      }
      if (signedPreKey == null) {
         throw new IllegalArgumentException("unknown signed prekey " + signedPreKeyId
               + ": retired past retention, or fabricated");
      }
      byte[] peerIdentity = Base64.getDecoder().decode(handshake.getString("ik_dh"));
      byte[] peerIdentitySig = Base64.getDecoder().decode(handshake.getString("ik_sig"));
      PQEnvelope pq = envelope.pq;
      Pair<byte[], byte[]> pqSecret;
      if (pq != null) {
         String kind = pq.kind;
         int pqId = pq.id;
         byte[] secretKey;
         // For a "spk" PQ secret, identity.rootKey is used only when the envelope id equals
         // identity.nextSignedPreKeyId. For "opk", the PQ prekey is removed so it can serve only
         // one session. Any other kind, or a missing key, leaves pqSecret null.
         if (kind.equals("spk")) {
            secretKey = identity.rootKey;
            if (secretKey == null || pqId != identity.nextSignedPreKeyId) {
               secretKey = null;
            }
         } else if (kind.equals("opk")) {
            secretKey = (byte[]) identity.pqPreKeys.remove(Integer.valueOf(pqId));
         } else {
            secretKey = null;
         }
         if (secretKey != null) {
            pqSecret = new Pair<>(secretKey, pq.ciphertext);
         } else {
            pqSecret = null;
         }
      } else {
         pqSecret = null;
      }
      PrivateKey identityPrivate = identity.identityKeyPair.getPrivate();
      PrivateKey signedPrivate = signedPreKey.getPrivate();
      int oneTimeId = handshake.optInt("opk_id", -1);
      KeyPair oneTime;
      if (oneTimeId < 0) {
         oneTime = null;
      } else {
         // A negative or absent "opk_id" means no one-time prekey. An id that was already consumed
         // also gives null, and the handshake then continues with three DH values.
         oneTime = (KeyPair) identity.ecPreKeys.remove(Integer.valueOf(oneTimeId));
      }
      PrivateKey oneTimePrivate = oneTime != null ? oneTime.getPrivate() : null;
      byte[] ephemeral = Base64.getDecoder().decode(handshake.getString("ek"));
      // These pair with the initiator's dh1 to dh4 in the same order: our signed prekey with their
      // identity, our identity with their ephemeral, our signed prekey with their ephemeral, and
      // our one-time prekey with their ephemeral.
      byte[] dh1 = agreeSecret(signedPrivate, peerIdentity);
      byte[] dh2 = agreeSecret(identityPrivate, ephemeral);
      byte[] dh3 = agreeSecret(signedPrivate, ephemeral);
      byte[] dh4 = oneTimePrivate != null ? agreeSecret(oneTimePrivate, ephemeral) : null;
      byte[] keyMaterial;
      if (dh4 != null) {
         keyMaterial = ArraysKt.plus(ArraysKt.plus(ArraysKt.plus(dh1, dh2), dh3), dh4);
      } else {
         keyMaterial = ArraysKt.plus(ArraysKt.plus(dh1, dh2), dh3);
      }
      if (pqSecret != null) {
         keyMaterial = ArraysKt.plus(keyMaterial, PqKem.decapsulate(pqSecret.getSecond(), pqSecret.getFirst()));
      }
      // The HKDF info label depends on whether a PQ shared secret was mixed in, so both sides must
      // agree on the PQ kind and key, or their root keys will differ.
      byte[] info = pqSecret == null ? KeyDerivation.X3DH_V1_INFO : KeyDerivation.X3DH_V2_INFO;
      byte[] rootKey = hkdfExpand(keyMaterial, KeyDerivation.ZERO_SALT, info, 32);
      byte[] pqSecretKey = pqSecret != null ? pqSecret.getFirst() : null;
      MlKemKeyPair pqRatchetKey = pqSecretKey != null ? PqKem.toPqRatchetKey(pqSecretKey) : null;
      // The responder starts with only a root key and uses its signed prekey as the current
      // ratchet key pair. It has no chains yet, so it can decrypt the initiator's first message
      // before it sends anything.
      Ratchet ratchet = new Ratchet(rootKey, null, null, signedPreKey, null, 0, 0, 0, pqRatchetKey, null, null);
      byte[] signingPublic = identity.signingKey.publicKey;
      byte[] pqCiphertext = pqSecret != null ? pqSecret.getSecond() : null;
      // Peer signing key first and ours second: the same order the initiator builds with itself
      // first, so both sides produce identical associated data.
      byte[] associatedData = KeyDerivation.combineKeyMaterial(peerIdentitySig, signingPublic, pqCiphertext);
      // Version 1 without PQ; with PQ, version 3 when the envelope says at least 3, otherwise 2.
      int version = pqSecret == null ? 1 : envelope.v >= 3 ? 3 : 2;
      return new SessionState(ratchet, associatedData, null, version, null);
   }

   /**
    * Initiator half of the prekey handshake, the mirror of deriveResponderSession: a fresh
    * ephemeral key against the peer's bundle (dh1..dh4 in the same order), plus a post-quantum
    * secret encapsulated to the one-time PQ prekey ("opk") or else the signed one ("spk") when the
    * bundle has one. The ratchet then takes its first sending step against the signed prekey, so
    * the session can encrypt at once; the handshake rides on every envelope until a reply arrives.
    * The bundle's signatures are not checked here.
    */
   public static SessionState deriveInitiatorSession(PreKeyStore identity, PeerBundle bundle) throws InvalidKeyException,
         NoSuchAlgorithmException, InvalidKeySpecException {
      KeyPair ephemeral = generateX25519KeyPair();
      PrivateKey identityPrivate = identity.identityKeyPair.getPrivate();
      // The mirror of the responder's dh1 to dh3. The one-time DH is appended only when the bundle
      // carries a one-time prekey, and "opk_id" is then put in the handshake so the responder can
      // find it.
      byte[] dh1 = agreeSecret(identityPrivate, bundle.signedPreKey);
      byte[] dh2 = agreeSecret(ephemeral.getPrivate(), bundle.identityDH);
      byte[] dh3 = agreeSecret(ephemeral.getPrivate(), bundle.signedPreKey);
      byte[] keyMaterial = ArraysKt.plus(ArraysKt.plus(dh1, dh2), dh3);
      if (bundle.oneTimePreKey != null) {
         keyMaterial = ArraysKt.plus(keyMaterial, agreeSecret(ephemeral.getPrivate(), bundle.oneTimePreKey));
      }
      byte[] pqPublic;
      PQEnvelope pq;
      Encapsulation x3dhKem;
      // A PQ one-time prekey takes priority over the PQ signed prekey. The PQEnvelope records
      // which kind and id was used, so deriveResponderSession can choose the matching secret.
      if (bundle.pqOneTimePreKey != null) {
         pqPublic = bundle.pqOneTimePreKey;
         x3dhKem = PqKem.encapsulate(pqPublic);
         pq = new PQEnvelope("opk", bundle.pqOneTimePreKeyId, x3dhKem.ciphertext);
      } else if (bundle.pqSignedPreKey != null) {
         pqPublic = bundle.pqSignedPreKey;
         x3dhKem = PqKem.encapsulate(pqPublic);
         pq = new PQEnvelope("spk", bundle.pqSignedPreKeyId, x3dhKem.ciphertext);
      } else {
         pqPublic = null;
         x3dhKem = null;
         pq = null;
      }
      if (x3dhKem != null) {
         keyMaterial = ArraysKt.plus(keyMaterial, x3dhKem.sharedSecret);
      }
      byte[] info = x3dhKem == null ? KeyDerivation.X3DH_V1_INFO : KeyDerivation.X3DH_V2_INFO;
      byte[] rootKey = hkdfExpand(keyMaterial, KeyDerivation.ZERO_SALT, info, 32);
      // First sending step: a new ratchet key against the signed prekey, with a second
      // encapsulation to the same PQ key, which the responder opens with its ratchet KEM key.
      KeyPair dhSend = generateX25519KeyPair();
      Encapsulation stepKem = pqPublic != null ? PqKem.encapsulate(pqPublic) : null;
      Pair step = WireCodec.deriveSharedKeys(rootKey, agreeSecret(dhSend.getPrivate(), bundle.signedPreKey),
            stepKem != null ? stepKem.sharedSecret : null);
      // A fresh ML-KEM ratchet key pair is created only when PQ is in use. Its public key and the
      // step ciphertext wait in kemPending until they can be sent.
      MlKemKeyPair kem = stepKem != null ? PqKem.generateKeyPair() : null;
      Pair kemPending = stepKem != null ? new Pair(kem.publicKey, stepKem.ciphertext) : null;
      Ratchet ratchet = new Ratchet((byte[]) step.getFirst(), (byte[]) step.getSecond(), null, dhSend,
            bundle.signedPreKey, 0, 0, 0, kem, pqPublic, kemPending);
      // Our identity signing key goes first and the peer's second, as the responder rebuilds it.
      byte[] associatedData = KeyDerivation.combineKeyMaterial(identity.signingKey.publicKey, bundle.identitySigning,
            x3dhKem != null ? x3dhKem.ciphertext : null);
      // The handshake carries our identity DH key, our signing key and the raw ephemeral key, all
      // in Base64, plus the prekey ids the responder needs to rebuild dh1 to dh4.
      JSONObject handshake = new JSONObject();
      try {
         handshake.put("ik_dh", base64Encode(identity.getIdentityPublicKey()))
               .put("ik_sig", base64Encode(identity.signingKey.publicKey))
               .put("ek", base64Encode(encodePublicKeyRaw(ephemeral.getPublic())))
               .put("spk_id", bundle.signedPreKeyId);
         if (bundle.oneTimePreKey != null) {
            handshake.put("opk_id", bundle.oneTimePreKeyId);
         }
      } catch (JSONException e) {
         throw new IllegalStateException(e);
      }
      // Same rule as the responder, but the bundle's "proto" is the value compared with 3.
      int version = x3dhKem == null ? 1 : bundle.proto >= 3 ? 3 : 2;
      return new SessionState(ratchet, associatedData, handshake, version, pq);
   }

   /**
    * These three helpers build namespaced map keys, so address, group and user entries cannot
    * collide. For example, userKey(7) is "user:7".
    */
   public static String addressKey(String address) {
      return "addr:".concat(address);
   }

   public static String groupKey(String groupId) {
      return "group:".concat(groupId);
   }

   public static String userKey(long userId) {
      return "user:" + userId;
   }

   /**
    * The subject a device key is published under in the key log: "<audience>|<userId>", with
    * "|<handle>" after it when a handle is given. The relay's log uses the same form.
    */
   public static String logSubject(long userId, String handle, String audience) {
      return audience + "|" + userId + (handle == null ? "" : "|" + handle);
   }

   /**
    * Writes a CallState in the form parseEventState reads. Anything other than a JSON error is
    * rethrown unchanged.
    */
   public static void writeEventState(CallState state, JSONObject json) {
      try {
         json.put("ev", new JSONObject(state.event.toJson()));
         json.put("org", state.organizerId);
         Map<?, ?> answers = state.answers;
         // An empty answer map removes "rsvp", and a false provisional flag removes "orgp", so a
         // JSON object that is reused loses values left from an earlier state.
         if (answers.isEmpty()) {
            json.remove("rsvp");
         } else {
            JSONObject rsvpJson = new JSONObject();
            for (Map.Entry<?, ?> entry : answers.entrySet()) {
               long userId = ((Number) entry.getKey()).longValue();
               Answer answer = (Answer) entry.getValue();
               rsvpJson.put(String.valueOf(userId), new JSONObject().put("r", answer.text).put("n", answer.count));
            }
            json.put("rsvp", rsvpJson);
         }
         if (state.organizerProvisional) {
            json.put("orgp", true);
         } else {
            json.remove("orgp");
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Standard Base64 only. Bad input throws IllegalArgumentException, which parsePrekeyBundle and
    * parseEnvelope pass on to their callers.
    */
   public static byte[] decodeBase64Bytes(String text) {
      return Base64.getDecoder().decode(text);
   }

   /**
    * Returns true only for an absolute URI whose scheme is http or https in any letter case and
    * whose host is non-empty. Any parse failure gives false, as does a scheme such as "mailto".
    */
   public static boolean isHttpUrl(String raw) {
      boolean result;
      try {
         URI uri = new URI(raw);
         String scheme = uri.getScheme();
         String lowerScheme;
         if (scheme != null) {
            lowerScheme = scheme.toLowerCase(Locale.ROOT);
         } else {
            lowerScheme = null;
         }
         String host;
         result = ("http".equals(lowerScheme) || "https".equals(lowerScheme)) && (host = uri.getHost()) != null
               && host.length() != 0;
      } catch (Throwable e) {
         result = false;
      }
      return result;
   }

   /**
    * Rebuilds the phrase from the entropy, then stretches it into a 64-byte seed. The password is
    * the NFKD form of the phrase; the salt is the NFKD form of "mnemonic" followed by an empty
    * passphrase.
    */
   public static HdAccount mnemonicToSeed(byte[] entropy, ArrayList wordList, long accountId) throws WordListException,
         InvalidKeyException, NoSuchAlgorithmException {
      String phrase = Mnemonic.toWords(entropy, wordList);
      Normalizer.Form form = Normalizer.Form.NFKD;
      byte[] password = Normalizer.normalize(phrase, form).getBytes(StandardCharsets.UTF_8);
      byte[] salt = Normalizer.normalize("mnemonic".concat(""), form).getBytes(StandardCharsets.UTF_8);
      // PBKDF2-HMAC-SHA512, 2048 iterations, 64-byte output
      Mac mac = Mac.getInstance("HmacSHA512");
      mac.init(new SecretKeySpec(password, "HmacSHA512"));
      int macLength = mac.getMacLength();
      byte[] seed = new byte[64];
      int written = 0;
      int blockIndex = 1;
      // HMAC-SHA512 gives 64 bytes per block, so this loop runs once with block index 1. It would
      // run again only if the MAC were shorter than 64 bytes.
      while (written < 64) {
         mac.reset();
         mac.update(salt);
         mac.update(new byte[]{(byte) (blockIndex >>> 24), (byte) (blockIndex >>> 16), (byte) (blockIndex >>> 8),
               (byte) blockIndex});
         byte[] u = mac.doFinal();
         byte[] block = Arrays.copyOf(u, u.length);
         int iteration = 2;
         // U1 is already in the block. This loop computes U2 through U2048 and XORs each one in,
         // for 2048 MAC rounds in all.
         while (true) {
            mac.reset();
            u = mac.doFinal(u);
            int length = block.length;
            for (int k = 0; k < length; k++) {
               block[k] ^= u[k];
            }
            if (iteration == 2048) {
               break;
            }
            iteration++;
         }
         int count = Math.min(macLength, 64 - written);
         System.arraycopy(block, 0, seed, written, count);
         written += count;
         blockIndex++;
      }
      return new HdAccount(accountId, seed);
   }

   /**
    * Runs X25519 between our private key and a peer's raw 32-byte public key. A shorter or longer
    * key fails in decodePublicKey before any agreement is made.
    */
   public static byte[] agreeSecret(PrivateKey key, byte[] peerRaw) throws InvalidKeyException, NoSuchAlgorithmException,
         InvalidKeySpecException {
      KeyAgreement agreement = KeyAgreement.getInstance("XDH");
      agreement.init(key);
      agreement.doPhase(decodePublicKey(peerRaw), true);
      byte[] secret = agreement.generateSecret();
      // Any non-zero byte is enough to accept the result. Only an all-zero shared secret is
      // rejected, and it fails with a SecurityException.
      for (byte b : secret) {
         if (b != 0) {
            return secret;
         }
      }
      throw new SecurityException("X25519 produced an all-zero secret: the peer key has small order");
   }

   /**
    * Returns the updated state, or null when nothing changes: the RSVP is for another event, the
    * answer is not valid, or it is older than the answer already held.
    */
   public static CallState applyRsvp(CallState current, long userId, Rsvp rsvp) {
      String eventId = current.event.id;
      if (eventId.equals(rsvp.eventId)) {
         String answer = rsvp.answer;
         if (Rsvp.VALID_ANSWERS.contains(answer)) {
            Map<Long, Answer> answers = current.answers;
            Answer existing = answers.get(userId);
            long count = rsvp.count;
            if (existing != null) {
               long existingCount = existing.count;
               // stale or equal-but-not-greater answers are dropped
               if (count <= existingCount && (count != existingCount || answer.compareTo(existing.text) <= 0)) {
                  return null;
               }
            }
            Answer updated = new Answer(count, answer);
            // MapsKt.plus builds a new map, so the current state's answer map is left unchanged.
            return new CallState(current.event, current.organizerId, current.organizerProvisional,
                  MapsKt.plus(answers, new Pair<>(userId, updated)));
         }
      }
      return null;
   }

   public static String base64Encode(byte[] data) {
      return Base64.getEncoder().encodeToString(data);
   }

   /**
    * SHA-256 over the UTF-8 label "fnsn-pq-v1" followed by first and second. The label keeps these
    * hashes apart from those made by hashWithDomainByte.
    */
   public static byte[] hashPqLabel(byte[] first, byte[] second) throws NoSuchAlgorithmException {
      byte[][] parts = new byte[][]{"fnsn-pq-v1".getBytes(StandardCharsets.UTF_8), first, second};
      int total = 0;
      for (int k = 0; k < 3; k++) {
         total += parts[k].length;
      }
      byte[] joined = new byte[total];
      int offset = 0;
      for (int k = 0; k < 3; k++) {
         byte[] part = parts[k];
         System.arraycopy(part, 0, joined, offset, part.length);
         offset += part.length;
      }
      return MessageDigest.getInstance("SHA-256").digest(joined);
   }

   /**
    * Checks a bundle's PQ identity and returns the fingerprint to store only when it is seen for
    * the first time; otherwise it returns null. A device that drops or changes a known PQ identity
    * is rejected.
    */
   public static String checkPqIdentity(PeerBundle bundle, String knownFingerprint) throws NoSuchAlgorithmException {
      String deviceId = bundle.getDeviceId();
      byte[] identityPq = bundle.ikPQ;
      if (identityPq == null) {
         if (knownFingerprint != null) {
            throw new InvalidDeviceSignatureException("device " + deviceId + " dropped its post-quantum identity", 0);
         }
         return null;
      }
      byte[] signature = bundle.signedPreKeyPQSignature;
      if (signature == null) {
         throw new InvalidDeviceSignatureException(deviceId);
      }
      byte[] message = bundle.signedPreKey;
      boolean valid = false;
      // The key and signature must have these exact lengths before verification starts. Any
      // exception thrown by the verifier counts as an invalid signature, not as an error.
      if (identityPq.length == 1952 && signature.length == 3309) {
         try {
            MLDSASigner verifier = new MLDSASigner();
            verifier.init(false, new MLDSAPublicKeyParameters(KeyPairs.CURVE, identityPq));
            verifier.update(message, 0, message.length);
            valid = verifier.verifySignature(signature);
         } catch (Exception e) {
         }
      }
      if (!valid) {
         throw new InvalidDeviceSignatureException(deviceId);
      }
      // The fingerprint is the Base64 of SHA-256 over the raw PQ identity key, compared as a
      // string with the stored value.
      byte[] digest = MessageDigest.getInstance("SHA-256").digest(identityPq);
      String fingerprint = Base64.getEncoder().encodeToString(digest);
      if (knownFingerprint != null && !knownFingerprint.equals(fingerprint)) {
         throw new InvalidDeviceSignatureException("device " + deviceId + " changed its post-quantum identity", 0);
      }
      return knownFingerprint == null ? fingerprint : null;
   }

   /**
    * Joins the two 30-digit fingerprints into a 60-digit number that both devices compute the same
    * way.
    */
   public static String safetyNumberFor(byte[] localIdentity, byte[] remoteIdentity) throws NoSuchAlgorithmException {
      String localDigits = fingerprintDigits(localIdentity);
      String remoteDigits = fingerprintDigits(remoteIdentity);
      int min = Math.min(localIdentity.length, remoteIdentity.length);
      int index = 0;
      while (true) {
         int diff;
         if (index < min) {
            // Bytes are compared as unsigned values, so 0x80 counts as 128 and sorts after 0x05.
            // If one key is a prefix of the other, the shorter key goes first. Equal keys go
            // remote first, which gives the same string.
            diff = (localIdentity[index] & 0xff) - (remoteIdentity[index] & 0xff);
            if (diff == 0) {
               index++;
               continue;
            }
         } else {
            diff = localIdentity.length - remoteIdentity.length;
         }
         // the lexicographically smaller key goes first so both sides agree
         return diff < 0 ? localDigits.concat(remoteDigits) : remoteDigits.concat(localDigits);
      }
   }

   /**
    * Returns a new array holding the parts in argument order. A null part throws
    * NullPointerException.
    */
   public static byte[] concatBytes(byte[]... parts) {
      int total = 0;
      for (byte[] part : parts) {
         total += part.length;
      }
      byte[] joined = new byte[total];
      int offset = 0;
      for (byte[] part : parts) {
         System.arraycopy(part, 0, joined, offset, part.length);
         offset += part.length;
      }
      return joined;
   }

   /**
    * Arrays of different lengths return false at once. Arrays of equal length are XOR-accumulated
    * over every byte, with no early exit on the first difference.
    */
   public static boolean constantTimeEquals(byte[] a, byte[] b) {
      if (a.length != b.length) {
         return false;
      }
      int length = a.length;
      int diff = 0;
      for (int i = 0; i < length; i++) {
         diff |= a[i] ^ b[i];
      }
      return diff == 0;
   }

   /**
    * Parses "name@host", optionally preceded by "galretia:" in any case and followed by a query
    * with a "k=" key. It returns null when the name is empty or the host is not a dotted ASCII
    * name.
    */
   public static ContactCard parseContactLink(String text) {
      String link = StringsKt.trim((CharSequence) text).toString();
      String lower = link.toLowerCase(Locale.ROOT);
      // The prefix is matched in any letter case but removed from the original text, so the case
      // of the name is kept.
      if (lower.startsWith("galretia:")) {
         // The prefix "galretia:" is 9 characters long.
         link = link.substring(9);
      }
      int queryStart = link.indexOf('?');
      String key;
      if (queryStart >= 0) {
         String query = link.substring(queryStart + 1);
         link = link.substring(0, queryStart);
         // split with limit -1 keeps empty parameters, so "a&&k=x" still reaches "k=x". A key
         // value may contain '=' because everything after "k=" is taken.
         Iterator<String> params = Arrays.asList(query.split("&", -1)).iterator();
         // the last "k=" parameter wins; an empty one clears the key
         scan:
         while (true) {
            key = null;
            while (params.hasNext()) {
               String param = params.next();
               if (param.startsWith("k=")) {
                  key = param.substring(2);
                  if (key.length() == 0) {
                     continue scan;
                  }
               }
            }
            break;
         }
      } else {
         key = null;
      }
      int at = link.indexOf('@');
      if (at < 0) {
         return null;
      }
      String name = StringsKt.trim((CharSequence) link.substring(0, at)).toString();
      String host = StringsKt.trim((CharSequence) link.substring(at + 1)).toString();
      // Any character at U+0080 or above rejects the link, so internationalised hosts must be
      // given in ASCII form.
      for (int i = 0; i < host.length(); i++) {
         if (host.charAt(i) >= '\u0080') {
            return null;
         }
      }
      String lowerHost = host.toLowerCase(Locale.ROOT);
      if (name.length() == 0 || lowerHost.length() == 0 || lowerHost.indexOf('.') < 0) {
         return null;
      }
      if (lowerHost.indexOf('@') >= 0) {
         return null;
      }
      if (lowerHost.indexOf('/') < 0 && lowerHost.indexOf(':') < 0) {
         return new ContactCard(name, lowerHost, key);
      }
      return null;
   }

   /**
    * Decodes a "fnid:"-prefixed key of exactly 52 characters into 32 bytes. Text without the
    * prefix, of another length, or with a character outside the alphabet gives null.
    */
   public static byte[] decodeFnidKey(String text) {
      String encoded = text.startsWith("fnid:") ? text.substring("fnid:".length()) : text;
      byte[] result = null;
      if (encoded.length() == 52 && !encoded.equals(text)) {
         // base32 (Crockford alphabet, lowercase) into 32 bytes
         byte[] out = new byte[32];
         int length = encoded.length();
         int count = 0;
         int buffer = 0;
         int bits = 0;
         for (int i = 0; i < length; i++) {
            int value = "0123456789abcdefghjkmnpqrstvwxyz".indexOf(encoded.charAt(i));
            if (value < 0) {
               return null;
            }
            // Each character adds 5 bits. Once 8 or more are buffered, the top 8 are written out.
            // For example, the first character leaves 5 bits; the second brings 10, writes
            // buffer>>2 and keeps 2. 52 characters give 260 bits, which fill 32 bytes and leave 4
            // bits unused.
            buffer = buffer << 5 | value;
            int next = bits + 5;
            if (next >= 8) {
               bits -= 3;
               if (count == 32) {
                  return null;
               }
               out[count] = (byte) (buffer >> bits & 0xff);
               count++;
            } else {
               bits = next;
            }
         }
         if (count == 32) {
            result = out;
         }
      }
      return result;
   }

   /**
    * Refuses bytes that are not a JSON object, or that lack any of "v", "alg", "salt", "nonce" or
    * "ct". "iters" is optional here and reads as 0, which decryptBackup then rejects.
    */
   public static BackupFile parseBackupFile(byte[] bytes) throws KeyLengthException {
      JSONObject json;
      try {
         json = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
      } catch (Throwable e) {
         json = null;
      }
      if (json == null) {
         throw new KeyLengthException("not a backup file");
      }
      for (String field : Arrays.asList("v", "alg", "salt", "nonce", "ct")) {
         if (!json.has(field)) {
            throw new KeyLengthException("not a backup file");
         }
      }
      int version = json.optInt("v");
      String alg = json.optString("alg");
      String salt = json.optString("salt");
      int iterations = json.optInt("iters");
      String nonce = json.optString("nonce");
      String ciphertext = json.optString("ct");
      return new BackupFile(version, alg, salt, iterations, nonce, ciphertext);
   }

   /**
    * Opens an encrypted name. The first byte must be format 1 and more than 13 bytes are required.
    * The remaining bytes go to aesGcmDecrypt, with the label's encoding followed by the context as
    * associated data, so a name sealed under another label or context fails its tag.
    */
   public static String decryptNameField(byte[] key, byte[] sealed, byte[] context, Label label) throws EnclaveException,
         AEADBadTagException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
         NoSuchPaddingException {
      if (sealed.length <= 12 + 1) {
         throw new EnclaveException("name too short");
      }
      if (sealed[0] != 1) {
         throw new EnclaveException(sealed[0]);
      }
      byte[] plain = WireCodec.aesGcmDecrypt(key, Arrays.copyOfRange(sealed, 1, sealed.length),
            ArraysKt.plus(label.encode(), context));
      try {
         // REPORT makes malformed bytes throw instead of turning into replacement characters, and
         // that failure is reported as EnclaveException.
         CharsetDecoder decoder = StandardCharsets.UTF_8.newDecoder();
         CodingErrorAction action = CodingErrorAction.REPORT;
         return decoder.onMalformedInput(action).onUnmappableCharacter(action).decode(ByteBuffer.wrap(plain)).toString();
      } catch (CharacterCodingException e) {
         throw new EnclaveException("name is not valid UTF-8");
      }
   }

   /**
    * Runs both HKDF-SHA256 steps, extract and then expand, despite the name. Output is limited to
    * 1 to 8160 bytes, because the block counter is a single byte and can reach at most 255.
    */
   public static byte[] hkdfExpand(byte[] ikm, byte[] salt, byte[] info, int length) throws InvalidKeyException,
         NoSuchAlgorithmException {
      if (length <= 0) {
         throw new IllegalArgumentException("HKDF length must be positive");
      }
      if (length > 255 * 32) {
         throw new IllegalArgumentException("HKDF cannot produce more than 8160 bytes");
      }
      // An empty salt is replaced by 32 zero bytes before the extract step.
      byte[] extractSalt = salt.length == 0 ? new byte[32] : salt;
      Mac extract = Mac.getInstance("HmacSHA256");
      extract.init(new SecretKeySpec(extractSalt, "HmacSHA256"));
      byte[] prk = extract.doFinal(ikm);
      byte[] out = new byte[length];
      byte[] block = new byte[0];
      int written = 0;
      int counter = 1;
      while (written < length) {
         // Block i is HMAC(prk, previous block || info || i), starting from an empty previous
         // block. For length 40, block 1 gives 32 bytes and the first 8 bytes of block 2 finish
         // the output.
         byte[] input = ArraysKt.plus(ArraysKt.plus(block, info), new byte[]{(byte) counter});
         Mac expand = Mac.getInstance("HmacSHA256");
         expand.init(new SecretKeySpec(prk, "HmacSHA256"));
         block = expand.doFinal(input);
         int count = Math.min(block.length, length - written);
         System.arraycopy(block, 0, out, written, count);
         written += count;
         counter++;
      }
      return out;
   }

   /**
    * Produces 30 decimal digits from a public key. The first round hashes publicKey||publicKey,
    * and each later round hashes the previous 32-byte digest followed by the key, using SHA-512
    * cut to 32 bytes.
    */
   public static String fingerprintDigits(byte[] publicKey) throws NoSuchAlgorithmException {
      byte[] digest = publicKey;
      for (int round = 0; round < 5200; round++) {
         byte[][] parts = {digest, publicKey};
         int total = 0;
         for (int k = 0; k < 2; k++) {
            total += parts[k].length;
         }
         byte[] joined = new byte[total];
         int offset = 0;
         for (int k = 0; k < 2; k++) {
            byte[] part = parts[k];
            System.arraycopy(part, 0, joined, offset, part.length);
            offset += part.length;
         }
         byte[] hash = MessageDigest.getInstance("SHA-512").digest(joined);
         digest = Arrays.copyOfRange(hash, 0, 32);
      }
      byte[] truncated = Arrays.copyOfRange(digest, 0, 30);
      // six groups of five bytes, each reduced to five decimal digits
      StringBuilder builder = new StringBuilder(30);
      for (int i = 0; i < 30; i += 5) {
         BigInteger chunk = BigInteger.ZERO;
         for (int k = 0; k < 5; k++) {
            chunk = chunk.shiftLeft(8).or(BigInteger.valueOf(truncated[i + k] & 0xff));
         }
         // Each 5-byte chunk is a 40-bit number. Only its value mod 100000 is kept, padded to five
         // digits, so a chunk equal to 123 becomes "00123".
         String digits = chunk.mod(BigInteger.valueOf(100000L)).toString();
         for (int pad = digits.length(); pad < 5; pad++) {
            builder.append('0');
         }
         builder.append(digits);
      }
      return builder.toString();
   }

   /**
    * Merges an incoming event revision from a sender into the local state and reports what
    * changed. When no state exists, the sender becomes organizer, marked provisional if the first
    * revision seen is above 1.
    */
   public static Folded foldEvent(CallState state, long sender, Event incoming) {
      int rev = incoming.rev;
      if (state == null) {
         CallState created = new CallState(incoming, sender, rev > 1, Collections.emptyMap());
         return new Folded(ChangeKind.NEW, created, null);
      }
      Event current = state.event;
      if (!current.id.equals(incoming.id)) {
         throw new IllegalArgumentException("folding one event into another");
      }
      boolean provisional = state.organizerProvisional;
      long organizerId = state.organizerId;
      // A provisional organizer is settled by revision 1. If the sender is the same organizer,
      // only the flag is cleared. Otherwise revision 1 and its sender replace the event and
      // organizer. For example, a first sighting of rev 3 from user 7, followed by rev 1 from user
      // 9, makes 9 the organizer.
      if (provisional && rev == 1) {
         if (sender == organizerId) {
            CallState settled = new CallState(state.event, state.organizerId, false, state.answers);
            return new Folded(ChangeKind.SETTLED, settled, null);
         }
         CallState settled = new CallState(incoming, sender, false, state.answers);
         return new Folded(ChangeKind.SETTLED, settled, null);
      }
      // Only the organizer can revise, and only with a higher revision. The previous event is
      // returned as well, so callers can compare the two.
      if (sender == organizerId && rev > current.rev) {
         CallState revised = new CallState(incoming, state.organizerId, state.organizerProvisional,
               state.answers);
         return new Folded(ChangeKind.REVISED, revised, current);
      }
      // Everything else leaves the state unchanged, including edits from non-organizers and
      // repeated or older revisions.
      return new Folded(ChangeKind.IGNORED, state, null);
   }

   /**
    * Restores a saved session. Optional ratchet fields become null. "rk", "ns", "nr", "pn" and
    * "ad" are required and throw when missing.
    */
   public static SessionState parseRatchetState(JSONObject json) throws NoSuchAlgorithmException, InvalidKeySpecException,
         JSONException {
      JSONObject ratchetJson = json.getJSONObject("ratchet");
      byte[] sendingPrivate = WireCodec.optBase64Bytes("dhs", ratchetJson);
      byte[] sendingPublic = WireCodec.optBase64Bytes("dhsPub", ratchetJson);
      byte[] rootKey = Base64.getDecoder().decode(ratchetJson.getString("rk"));
      byte[] sendingChain = WireCodec.optBase64Bytes("cks", ratchetJson);
      byte[] receivingChain = WireCodec.optBase64Bytes("ckr", ratchetJson);
      PQEnvelope pq = null;
      KeyPair sendingPair;
      // A sending key pair is rebuilt only when both its private and public halves are stored. A
      // pending PQ pair is likewise rebuilt only when both its public key and its ciphertext are
      // present.
      if (sendingPrivate != null && sendingPublic != null) {
         PublicKey publicKey = decodePublicKey(sendingPublic);
         PrivateKey privateKey = decodePrivateKey(sendingPrivate);
         sendingPair = new KeyPair(publicKey, privateKey);
      } else {
         sendingPair = null;
      }
      byte[] receivingPublic = WireCodec.optBase64Bytes("dhr", ratchetJson);
      int sent = ratchetJson.getInt("ns");
      int received = ratchetJson.getInt("nr");
      int previous = ratchetJson.getInt("pn");
      byte[] pqSending = WireCodec.optBase64Bytes("pqs", ratchetJson);
      MlKemKeyPair pqSendingKey = pqSending != null ? PqKem.toPqRatchetKey(pqSending) : null;
      byte[] pqReceiving = WireCodec.optBase64Bytes("pqr", ratchetJson);
      byte[] pendingPublic = WireCodec.optBase64Bytes("pqPendingPub", ratchetJson);
      Pair<byte[], byte[]> pending;
      if (pendingPublic != null) {
         byte[] pendingCiphertext = WireCodec.optBase64Bytes("pqPendingCt", ratchetJson);
         pending = pendingCiphertext != null ? new Pair<>(pendingPublic, pendingCiphertext) : null;
      } else {
         pending = null;
      }
      Ratchet ratchet = new Ratchet(rootKey, sendingChain, receivingChain, sendingPair, receivingPublic, sent, received,
            previous, pqSendingKey, pqReceiving, pending);
      // Each skipped message key is stored under its ratchet key and message number, so a message
      // that arrives out of order can still be opened later.
      JSONArray skipped = ratchetJson.optJSONArray("skipped");
      if (skipped == null) {
         skipped = new JSONArray();
      }
      int length = skipped.length();
      for (int i = 0; i < length; i++) {
         JSONObject skippedJson = skipped.getJSONObject(i);
         Map skippedKeys = ratchet.skippedKeys;
         String dh = skippedJson.getString("dh");
         int number = skippedJson.getInt("n");
         SkippedKey skippedKey = new SkippedKey(dh, number);
         byte[] messageKey = Base64.getDecoder().decode(skippedJson.getString("mk"));
         skippedKeys.put(skippedKey, messageKey);
      }
      byte[] associatedData = Base64.getDecoder().decode(json.getString("ad"));
      // The "pending" object goes into the same SessionState slot where deriveInitiatorSession
      // puts its handshake.
      JSONObject pendingJson = json.optJSONObject("pending");
      int version = json.optInt("version", 1);
      JSONObject pqJson = json.optJSONObject("pq");
      if (pqJson != null) {
         String kind = pqJson.getString("kind");
         int id = pqJson.getInt("id");
         byte[] ciphertext = Base64.getDecoder().decode(pqJson.getString("ct"));
         pq = new PQEnvelope(kind, id, ciphertext);
      }
      return new SessionState(ratchet, associatedData, pendingJson, version, pq);
   }

   /**
    * "pub" must be 32 raw bytes and "priv" a PKCS#8 encoding, the two forms that decodePublicKey
    * and decodePrivateKey expect.
    */
   public static final KeyPair parseKeyPair(JSONObject json) throws NoSuchAlgorithmException, InvalidKeySpecException,
         JSONException {
      byte[] publicBytes = Base64.getDecoder().decode(json.getString("pub"));
      PublicKey publicKey = decodePublicKey(publicBytes);
      byte[] privateBytes = Base64.getDecoder().decode(json.getString("priv"));
      PrivateKey privateKey = decodePrivateKey(privateBytes);
      return new KeyPair(publicKey, privateKey);
   }

   /**
    * Never returns null. A missing design defaults to "hello" and a missing message to an empty
    * string, while "to", "from" and "open" may stay null.
    */
   public static Card parseChatMessage(JSONObject json) {
      String design = JsonUtil.getString("d", json);
      String message = JsonUtil.getString("msg", json);
      return new Card(design == null ? "hello" : design, message == null ? "" : message, JsonUtil.getString("to", json),
            JsonUtil.getString("from", json), JsonUtil.getLong("open", json));
   }

   /**
    * Validates an event record and returns null when it is malformed. An id, a non-blank title and
    * a revision from 1 to 2147483647, so it fits an int, are required, together with either a
    * "start" timestamp or a valid "day".
    */
   public static Event parseEventRecord(JSONObject json) {
      String id = JsonUtil.getString("id", json);
      if (id == null || id.length() <= 0) {
         return null;
      }
      Long revValue = JsonUtil.getLong("rev", json);
      if (revValue == null) {
         return null;
      }
      long rev = revValue.longValue();
      if (1L > rev || rev >= 2147483648L) {
         return null;
      }
      String title = JsonUtil.getString("title", json);
      if (title == null || StringsKt.isBlank(title)) {
         return null;
      }
      Long start = JsonUtil.getLong("start", json);
      String day;
      // "day" is read only when "start" is absent. It must match Event.DATE_PATTERN and also parse
      // as a real date, so a value shaped like "2023-02-30" is rejected.
      if (start == null) {
         day = JsonUtil.getString("day", json);
         if (day != null && Event.DATE_PATTERN.matches(day)) {
            try {
               LocalDate.parse(day);
            } catch (Throwable e) {
               day = null;
            }
         } else {
            day = null;
         }
      } else {
         day = null;
      }
      if (start == null && day == null) {
         return null;
      }
      int revision = (int) rev;
      Long end;
      // "end" is kept only when there is a start and end is not before it. "tz" is likewise kept
      // only for timed events.
      if (start == null || (end = JsonUtil.getLong("end", json)) == null || end.longValue() < start) {
         end = null;
      }
      Number daysValue;
      Integer days;
      if (day != null && (daysValue = JsonUtil.getLong("days", json)) != null) {
         // The day count is clamped to 1..31, and 1 is stored as null. For example, 40 becomes 31,
         // while 0 becomes 1 and then null.
         int clamped = (int) Math.max(1L, Math.min(31L, daysValue.longValue()));
         days = clamped <= 1 ? null : clamped;
      } else {
         days = null;
      }
      String timeZone;
      if (start == null || (timeZone = JsonUtil.getString("tz", json)) == null || timeZone.length() <= 0) {
         timeZone = null;
      }
      String place = JsonUtil.getString("place", json);
      String note = JsonUtil.getString("note", json);
      boolean cancelled = JsonUtil.getBoolean("cancel", json);
      return new Event(id, revision, title, start, end, day, days, timeZone, place, note, cancelled);
   }

   /**
    * Returns null unless the id is non-empty, "t" is a known game type and "mine" is "first" or
    * "second".
    */
   public static Game parseEntry(JSONObject json, boolean includeResult) {
      String id = JsonUtil.getString("id", json);
      if (id == null || id.length() <= 0) {
         return null;
      }
      String type = JsonUtil.getString("t", json);
      if (type == null || !Game.GAME_TYPES.contains(type)) {
         return null;
      }
      String mine = JsonUtil.getString("mine", json);
      if (mine == null || (!mine.equals("first") && !mine.equals("second"))) {
         return null;
      }
      ArrayList<String> log;
      // A "log" key that is present must be an array made only of strings; any other value rejects
      // the whole entry. An absent "log" is null, not an empty list.
      if (json.has("log")) {
         JSONArray array = json.optJSONArray("log");
         if (array == null) {
            return null;
         }
         log = new ArrayList<>(10);
         int length = array.length();
         for (int i = 0; i < length; i++) {
            Object item = array.opt(i);
            if (!(item instanceof String)) {
               return null;
            }
            log.add((String) item);
         }
      } else {
         log = null;
      }
      String result;
      // The result is read only when includeResult is true. It must then be one of Game.ACTIONS;
      // otherwise the entry is rejected.
      if (includeResult && json.has("r")) {
         result = JsonUtil.getString("r", json);
         if (result == null) {
            return null;
         }
         if (!Game.ACTIONS.contains(result)) {
            return null;
         }
      } else {
         result = null;
      }
      return new Game(id, type, mine, log, result);
   }

   /**
    * Requires a non-blank url and title, and a missing description becomes an empty string.
    */
   public static LinkPreview parseLinkPreview(JSONObject json) {
      String url = json.optString("url");
      if (StringsKt.isBlank(url)) {
         return null;
      }
      String title = json.optString("title");
      if (StringsKt.isBlank(title)) {
         return null;
      }
      String description = json.optString("desc");
      // Title and description are cut to 120 and 200 UTF-16 characters respectively.
      return new LinkPreview(url, title.substring(0, Math.min(120, title.length())),
            description.substring(0, Math.min(200, description.length())));
   }

   /**
    * Reads an encrypted envelope. "header" with "dh", "pn" and "n", plus the top-level "ct", are
    * required. "v" defaults to 1 and "type" to "msg". The "x3dh" block that deriveResponderSession
    * needs is kept as raw JSON.
    */
   public static Envelope parseEnvelope(JSONObject json) throws JSONException {
      JSONObject headerJson = json.getJSONObject("header");
      int version = json.optInt("v", 1);
      String type = json.optString("type", "msg");
      byte[] dh = decodeBase64Bytes(headerJson.getString("dh"));
      int previous = headerJson.getInt("pn");
      int number = headerJson.getInt("n");
      // An empty or missing "pqdh" or "pqct" becomes null, so the header carries PQ ratchet data
      // only when the sender included it.
      String pqDhText = headerJson.optString("pqdh");
      if (pqDhText.length() == 0) {
         pqDhText = null;
      }
      byte[] pqDh = pqDhText != null ? decodeBase64Bytes(pqDhText) : null;
      String pqCiphertextText = headerJson.optString("pqct");
      if (pqCiphertextText.length() == 0) {
         pqCiphertextText = null;
      }
      byte[] pqCiphertext = pqCiphertextText != null ? decodeBase64Bytes(pqCiphertextText) : null;
      MessageHeader header = new MessageHeader(dh, previous, number, pqDh, pqCiphertext);
      JSONObject handshake = json.optJSONObject("x3dh");
      JSONObject pqJson = json.optJSONObject("pq");
      PQEnvelope pq;
      if (pqJson != null) {
         String kind = pqJson.getString("kind");
         int id = pqJson.getInt("id");
         byte[] ciphertext = decodeBase64Bytes(pqJson.getString("ct"));
         pq = new PQEnvelope(kind, id, ciphertext);
      } else {
         pq = null;
      }
      byte[] ciphertext = decodeBase64Bytes(json.getString("ct"));
      return new Envelope(version, type, header, handshake, ciphertext, pq);
   }

   /**
    * Returns null for a null object, for a "key", "op" or "dev" that is not a string, or for an
    * "at" that RosterSync.toLongOrNull cannot turn into a long.
    */
   public static KeyOp parseOperation(JSONObject json) throws JSONException {
      if (json == null) {
         return null;
      }
      Object keyValue = json.opt("key");
      String key = keyValue instanceof String ? (String) keyValue : null;
      if (key == null) {
         return null;
      }
      Object opValue = json.opt("op");
      String op = opValue instanceof String ? (String) opValue : null;
      if (op == null) {
         return null;
      }
      Object deviceValue = json.opt("dev");
      String device = deviceValue instanceof String ? (String) deviceValue : null;
      if (device == null) {
         return null;
      }
      Long at = RosterSync.toLongOrNull(json.opt("at"));
      if (at != null) {
         long timestamp = at;
         // "val" is kept as whatever JSON value it holds, and it stays null only when the key is
         // absent.
         return new KeyOp(key, op, json.has("val") ? json.get("val") : null, timestamp, device);
      }
      return null;
   }

   /**
    * The text is Base64 of UTF-8 JSON. Bad Base64 throws IllegalArgumentException; bad JSON or a
    * missing required field throws JSONException.
    */
   public static Envelope decodeEnvelope(String text) throws JSONException {
      byte[] bytes = Base64.getDecoder().decode(text);
      return parseEnvelope(new JSONObject(new String(bytes, StandardCharsets.UTF_8)));
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Through erasure, T is inferred as RuntimeException at call sites, so checked exceptions
      // pass unchecked. The return type lets callers write "throw rethrow(t)" so the compiler sees
      // that the path ends.
      throw (T) thrown;
   }
}
