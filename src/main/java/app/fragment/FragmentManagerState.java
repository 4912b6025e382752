/*
 * Bundles several unrelated roles behind four untyped Object fields, with the chosen constructor
 * deciding what each field holds. Kind 0 builds a fragment store: an added-fragment list, an
 * active map from a fragment's who string to its holder, and a map of saved-state bundles. Kind 1
 * holds three deques that finishCall uses, and kind 4 holds the four objects that appendBytes
 * works on. The other constructors set up a code-point index from typeface metadata, a
 * per-dimension animation spec holder whose c, j, k and p methods lazily cache result vectors, and
 * a view of a regex match. The action-mode methods expect addedFragments to hold a wrapper list,
 * context a Context, activeFragments an ActionMode.Callback, and lock a menu map.
 */
package app.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

import u.t0_2;

/**
 * Library copy, kept out of the build: an R8 merge of library internals only. Kind 0 and the
 * fragment methods are androidx.fragment's FragmentStore; kind 1 and finishCall are OkHttp's
 * Dispatcher; kind 4 and appendBytes are Bouncy Castle's ML-KEM Symmetric (xofAbsorb); the
 * (Typeface, metadata) constructor is androidx.emoji2's MetadataRepo; the animation-spec
 * constructors and c/j/k/p are Compose's VectorizedFloatAnimationSpec (AnimationVector =
 * u.r_2); the Matcher constructor, getStateList and getMatchRange are kotlin.text's
 * MatcherMatchResult; the action-mode methods are appcompat's SupportActionModeWrapper
 * CallbackWrapper. The app calls these libraries' public API instead. The app's own members
 * that sat here moved out: registerRelayHome/removeRelayHome to app.messaging.RelayHomes,
 * buildPayloadPart to app.model.DeliveryKeyParts.
 *
 * The four untyped fields serve different roles depending on the constructor. Each method casts
 * them to the types its role expects, so calling a method from another role fails with
 * ClassCastException.
 */
public final class FragmentManagerState implements t0_2 {
    public Object addedFragments;
    public Object activeFragments;
    public Object context;
    public Object lock;

    /**
     * Kind 1 leaves addedFragments null so that finishCall can create its executor on demand. Kind
     * 4 fills all four fields. Any other kind, 0 included, builds the fragment store and leaves
     * lock null.
     */
    public FragmentManagerState(int kind) {
        // The kind selects which set of fields this instance uses.
        switch (kind) {
            case 1:
                this.activeFragments = new ArrayDeque<>();
                this.context = new ArrayDeque<>();
                this.lock = new ArrayDeque<>();
                return;
            case 4:
                this.addedFragments = new V2.b_2(128, false);
                this.lock = new V2.b_2(256, 1);
                this.context = new V2.b_2(256, 0);
                this.activeFragments = new V2.b_2(512, 0);
                return;
            default:
                this.addedFragments = new ArrayList<>();
                this.activeFragments = new HashMap<>();
                this.context = new HashMap<>();
                return;
        }
    }

    public FragmentManagerState(Typeface typeface, y1.b_2 metadataList) {
        this.lock = typeface;
        this.addedFragments = metadataList;
        int count;
        this.context = new x1.q_2(1024);
        // When a(6) gives a nonzero offset, the int stored at offset + d is added to that position
        // to find the vector start, and the int there is the entry count. A zero offset yields a
        // count of 0.
        int offset = metadataList.a(6);
        if (offset != 0) {
            int position = offset + metadataList.d;
            int vectorStart = ((ByteBuffer) metadataList.g).getInt(position) + position;
            count = ((ByteBuffer) metadataList.g).getInt(vectorStart);
        } else {
            count = 0;
        }
        // Two chars per entry let any code point fit at index * 2, including one that needs a
        // surrogate pair. For example, entry 3 writes chars 6 and 7.
        this.activeFragments = new char[count * 2];
        int secondOffset = metadataList.a(6);
        if (secondOffset != 0) {
            int position = secondOffset + metadataList.d;
            int vectorStart = ((ByteBuffer) metadataList.g).getInt(position) + position;
            count = ((ByteBuffer) metadataList.g).getInt(vectorStart);
        } else {
            count = 0;
        }
        for (int index = 0; index < count; index++) {
            x1.r_2 metadata = new x1.r_2(this, index);
            b2.e_2 item = metadata.c();
            int idOffset = item.a(4);
            // A zero offset for the id field yields code point 0.
            int codepoint = idOffset != 0 ? ((ByteBuffer) item.g).getInt(idOffset + item.d) : 0;
            int charIndex = index * 2;
            Character.toChars(codepoint, (char[]) this.activeFragments, charIndex);
            // An entry whose b() is not positive aborts the whole constructor with
            // IllegalArgumentException.
            if ((metadata.b() > 0 ? 1 : 0) == 0) {
                throw new IllegalArgumentException("invalid metadata codepoint length");
            }
            int end = metadata.b() - 1;
            ((x1.q_2) this.context).a(metadata, 0, end);
        }
    }

    public FragmentManagerState(u.s_2 animations) {
        this.addedFragments = animations;
    }

    /**
     * The matcher goes in addedFragments and the input in activeFragments. lock stays null until
     * getStateList fills it.
     */
    public FragmentManagerState(Matcher matcher, CharSequence input) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(input, "input");
        this.addedFragments = matcher;
        this.activeFragments = input;
        this.context = new Z.l_2(1, this);
    }

    /**
     * Builds the spec holder from spec and delegates, so addedFragments ends up holding it just as
     * in the animations constructor.
     */
    public FragmentManagerState(u.C_2 spec) {
        this(new j0.a_2(20, spec));
    }

    @Override
    public long c(u.r_2 initialValue, u.r_2 targetValue, u.r_2 initialVelocity) {
        kotlin.collections.IntIterator indices = kotlin.ranges.RangesKt.until(0, initialValue.b()).iterator();
        long duration = 0L;
        while (indices.hasNext()) {
            int index = indices.nextInt();
            duration = Math.max(duration, ((u.s_2) this.addedFragments).get(index).d(initialValue.a(index), targetValue.a(index), initialVelocity.a(index)));
        }
        return duration;
    }

    public void addFragment(Fragment fragment) {
        // A fragment already in the list is rejected. The add itself locks the list, so
        // getAddedFragments never copies it mid-change.
        if (((ArrayList) this.addedFragments).contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        synchronized (((ArrayList) this.addedFragments)) {
            ((ArrayList) this.addedFragments).add(fragment);
        }
        // The flag is set only once the fragment is in the list.
        fragment.added = true;
    }

    /**
     * Returns null both when who is unknown and when makeInactive has cleared the entry to null.
     */
    public Fragment findActiveFragment(String who) {
        FragmentHolder holder = (FragmentHolder) ((HashMap) this.activeFragments).get(who);
        if (holder != null) {
            return holder.fragment;
        }
        return null;
    }

    /**
     * Searches depth first: each active fragment is checked, then its child manager's store is
     * searched, and the first match is returned. Null entries are skipped, and null means no
     * fragment anywhere matched.
     */
    public Fragment findFragmentRecursive(String who) {
        for (FragmentHolder holder : (Collection<FragmentHolder>) ((HashMap) this.activeFragments).values()) {
            if (holder != null) {
                Fragment fragment = holder.fragment;
                if (!who.equals(fragment.who)) {
                    fragment = fragment.childFragmentManager.fragmentStore.findFragmentRecursive(who);
                }
                if (fragment != null) {
                    return fragment;
                }
            }
        }
        return null;
    }

    public void finishCall(okhttp3.Call call) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
        // The call must be in the in-flight deque held in lock; a call that is not there raises
        // AssertionError.
        synchronized (this) {
            if (!((ArrayDeque) this.lock).remove(call)) {
                throw new AssertionError("Call wasn't in-flight!");
            }
        }
        byte[] emptyBytes = okhttp3.internal.Util.EMPTY_BYTE_ARRAY;
        ArrayList executable = new ArrayList();
        synchronized (this) {
            Iterator iterator = ((ArrayDeque) this.activeFragments).iterator();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(iterator, "readyAsyncCalls.iterator()");
            if (iterator.hasNext()) {
                if (iterator.next() != null) {
                    throw new ClassCastException();
                }
                if (((ArrayDeque) this.context).size() < 64) {
                    throw null;
                }
            }
            synchronized (this) {
                ((ArrayDeque) this.context).size();
                ((ArrayDeque) this.lock).size();
            }
        }
        if (executable.size() > 0) {
            if (executable.get(0) != null) {
                throw new ClassCastException();
            }
            synchronized (this) {
                // The executor is created on first need with no core threads, no thread limit and
                // a 60-second idle timeout. Its SynchronousQueue hands each task straight to a
                // thread, starting a new one when none is idle.
                if (((ThreadPoolExecutor) this.addedFragments) == null) {
                    TimeUnit timeUnit = TimeUnit.SECONDS;
                    SynchronousQueue<Runnable> workQueue = new SynchronousQueue<>();
                    String threadName = okhttp3.internal.Util.okHttpName + " Dispatcher";
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(threadName, "name");
                    java.util.concurrent.ThreadFactory threadFactory = okhttp3.internal.Util.threadFactory(threadName, false);
                    this.addedFragments = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, timeUnit, workQueue, threadFactory);
                }
                kotlin.jvm.internal.Intrinsics.checkNotNull((ThreadPoolExecutor) this.addedFragments);
            }
            throw null;
        }
    }

    @Override
    public u.r_2 j(long playTimeNanos, u.r_2 initialValue, u.r_2 targetValue, u.r_2 initialVelocity) {
        if (((u.r_2) this.context) == null) {
            this.context = initialVelocity.c();
        }
        u.r_2 velocity = (u.r_2) this.context;
        // These null checks after the lazy fill throw only if c() returned null.
        if (velocity == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("velocityVector");
            throw null;
        }
        // The component count comes from the cached vector, and component i is computed by spec i
        // of the holder in addedFragments.
        int size = velocity.b();
        for (int i = 0; i < size; i++) {
            u.r_2 vector = (u.r_2) this.context;
            if (vector == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("velocityVector");
                throw null;
            }
            vector.e(((u.s_2) this.addedFragments).get(i).c(playTimeNanos, initialValue.a(i), targetValue.a(i), initialVelocity.a(i)), i);
        }
        u.r_2 vector = (u.r_2) this.context;
        if (vector == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("velocityVector");
            throw null;
        }
        return vector;
    }

    @Override
    public u.r_2 k(long playTimeNanos, u.r_2 initialValue, u.r_2 targetValue, u.r_2 initialVelocity) {
        if (((u.r_2) this.activeFragments) == null) {
            this.activeFragments = initialValue.c();
        }
        u.r_2 value = (u.r_2) this.activeFragments;
        if (value == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("valueVector");
            throw null;
        }
        int size = value.b();
        for (int i = 0; i < size; i++) {
            u.r_2 vector = (u.r_2) this.activeFragments;
            if (vector == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("valueVector");
                throw null;
            }
            vector.e(((u.s_2) this.addedFragments).get(i).b(playTimeNanos, initialValue.a(i), targetValue.a(i), initialVelocity.a(i)), i);
        }
        u.r_2 vector = (u.r_2) this.activeFragments;
        if (vector == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("valueVector");
            throw null;
        }
        return vector;
    }

    /**
     * Searches the wrapper list by identity (==). On a miss it creates a wrapper bound to the
     * context and appends it, so later lookups for the same mode return that same wrapper.
     */
    public l.e_2 getActionModeWrapper(l.a_2 actionMode) {
        ArrayList wrappers = (ArrayList) this.addedFragments;
        int size = wrappers.size();
        for (int i = 0; i < size; i++) {
            l.e_2 wrapper = (l.e_2) wrappers.get(i);
            if (wrapper != null && wrapper.b == actionMode) {
                return wrapper;
            }
        }
        l.e_2 wrapper = new l.e_2((Context) this.context, actionMode);
        wrappers.add(wrapper);
        return wrapper;
    }

    public ArrayList getActiveFragments() {
        // Holders cleared to null by makeInactive are left out.
        ArrayList holders = new ArrayList();
        for (FragmentHolder holder : (Collection<FragmentHolder>) ((HashMap) this.activeFragments).values()) {
            if (holder != null) {
                holders.add(holder);
            }
        }
        return holders;
    }

    public ArrayList getActiveFragmentList() {
        // Null entries are kept, so the list has one element per map key.
        ArrayList fragments = new ArrayList();
        for (FragmentHolder holder : (Collection<FragmentHolder>) ((HashMap) this.activeFragments).values()) {
            if (holder != null) {
                fragments.add(holder.fragment);
            } else {
                fragments.add(null);
            }
        }
        return fragments;
    }

    public List getAddedFragments() {
        // An empty list yields the shared immutable empty list. Otherwise a copy is taken under
        // the list's lock, so callers can iterate it without holding that lock.
        if (((ArrayList) this.addedFragments).isEmpty()) {
            return Collections.emptyList();
        }
        synchronized (((ArrayList) this.addedFragments)) {
            return new ArrayList((ArrayList) this.addedFragments);
        }
    }

    @Override
    public u.r_2 p(u.r_2 initialValue, u.r_2 targetValue, u.r_2 initialVelocity) {
        if (((u.r_2) this.lock) == null) {
            this.lock = initialVelocity.c();
        }
        u.r_2 endVelocity = (u.r_2) this.lock;
        if (endVelocity == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("endVelocityVector");
            throw null;
        }
        int size = endVelocity.b();
        for (int i = 0; i < size; i++) {
            u.r_2 vector = (u.r_2) this.lock;
            if (vector == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("endVelocityVector");
                throw null;
            }
            vector.e(((u.s_2) this.addedFragments).get(i).e(initialValue.a(i), targetValue.a(i), initialVelocity.a(i)), i);
        }
        u.r_2 vector = (u.r_2) this.lock;
        if (vector == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("endVelocityVector");
            throw null;
        }
        return vector;
    }

    public List getStateList() {
        // Created on the first call and reused afterward, so every call returns the same object.
        if (((v2.f_2) this.lock) == null) {
            this.lock = new v2.f_2(this);
        }
        v2.f_2 groups = (v2.f_2) this.lock;
        kotlin.jvm.internal.Intrinsics.checkNotNull(groups);
        return groups;
    }

    public kotlin.ranges.IntRange getMatchRange() {
        Matcher matcher = (Matcher) this.addedFragments;
        // The end is exclusive: a match spanning indices 3 to 7 gives the range 3 until 7.
        // Matcher.start throws IllegalStateException if no match has been made.
        return kotlin.ranges.RangesKt.until(matcher.start(), matcher.end());
    }

    public void makeActive(FragmentHolder holder) {
        Fragment fragment = holder.fragment;
        String who = fragment.who;
        HashMap active = (HashMap) this.activeFragments;
        // A who already mapped to a non-null holder keeps that holder, and the new one is ignored.
        // A key mapped to null is filled in again.
        if (active.get(who) != null) {
            return;
        }
        active.put(fragment.who, holder);
        // Level 2 is Log.VERBOSE.
        if (Log.isLoggable("FragmentManager", 2)) {
            Log.v("FragmentManager", "Added fragment to active set " + fragment);
        }
    }

    public void makeInactive(FragmentHolder holder) {
        HashMap active;
        Fragment fragment = holder.fragment;
        // A retained fragment is removed from lock first, even when the holder turns out not to be
        // the current one.
        if (fragment.retained) {
            ((RootClickHandler) this.lock).removeRetained(fragment);
        }
        active = (HashMap) this.activeFragments;
        // Only the holder currently mapped is cleared; a stale holder leaves the map untouched.
        if (active.get(fragment.who) != holder) {
            return;
        }
        // The key stays with a null value instead of being removed. findActiveFragment treats that
        // as absent, and getActiveFragmentList reports it as null.
        if ((FragmentHolder) active.put(fragment.who, null) == null) {
            return;
        }
        if (Log.isLoggable("FragmentManager", 2)) {
            Log.v("FragmentManager", "Removed fragment from active set " + fragment);
        }
    }

    public boolean dispatchActionItemClicked(l.a_2 actionMode, MenuItem item) {
        // Reuses the cached wrapper for this mode, so the callback sees the same wrapper object on
        // each dispatch.
        l.e_2 wrapper = getActionModeWrapper(actionMode);
        m.t_2 menuItem = new m.t_2((Context) this.context, (l1.a_2) item);
        return ((ActionMode.Callback) this.activeFragments).onActionItemClicked(wrapper, menuItem);
    }

    public boolean dispatchCreateActionMode(l.a_2 actionMode, m.m_2 menuBuilder) {
        l.e_2 wrapper = getActionModeWrapper(actionMode);
        r.I_2 menus = (r.I_2) this.lock;
        Menu menu = (Menu) menus.get(menuBuilder);
        if (menu == null) {
            // Menus are cached per builder in lock, so repeated dispatches for one builder hand
            // the callback the same Menu.
            menu = new m.B_2((Context) this.context, menuBuilder);
            menus.put(menuBuilder, menu);
        }
        return ((ActionMode.Callback) this.activeFragments).onCreateActionMode(wrapper, menu);
    }

    public Bundle putSavedState(String key, Bundle bundle) {
        // A null bundle removes the key. The return value is the bundle previously stored under
        // key, or null.
        HashMap savedState = (HashMap) this.context;
        if (bundle != null) {
            return (Bundle) savedState.put(key, bundle);
        }
        return (Bundle) savedState.remove(key);
    }

    // Resets the digest and feeds it the bytes followed by the two suffix bytes.
    public void appendBytes(byte[] bytes, byte b, byte b2) {
        // For a 32-byte input, 34 bytes are fed, with b at index 32 and b2 at index 33.
        V2.b_2 digest = (V2.b_2) this.addedFragments;
        digest.l();
        byte[] input = new byte[bytes.length + 2];
        System.arraycopy(bytes, 0, input, 0, bytes.length);
        input[bytes.length] = b;
        input[bytes.length + 1] = b2;
        digest.d(input, 0, bytes.length + 2);
    }

    /**
     * Leaves all four fields null. c, j, k and p still need addedFragments to hold the spec holder
     * before they are called.
     */
    public FragmentManagerState() {}
}
