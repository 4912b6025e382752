/*
 * Turns content URIs picked by the user into chat media, with the branch chosen by the kind fixed
 * at construction. Kind 0 compresses one image and launches a MediaUploadJob in the view model's
 * scope. Kind 1 passes the raw image bytes, MIME type and decoded bounds to a LoadPagesCoroutine.
 * Kind 2 attaches one item: a video is checked for length, re-muxed into MP4 through temporary
 * cache files and checked for size, while anything else is compressed as a photo. Any other kind
 * takes a list of URIs and sends the compressible non-video items as StoryItems in one reduceState
 * call. Bytes are always read through readUriBytes, and most failures become status text on the
 * view model.
 */
package app.chat;

import androidx.compose.foundation.layout.ColumnScope;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.net.Uri;

import androidx.lifecycle.ViewModelKt;

import app.messaging.DispatchLambda;
import app.messaging.StoryItem;

import kotlin.Unit;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class UriHandler implements Function1 {
    /**
     * Selects the branch of invoke: 0, 1 and 2 each expect a single nullable Uri, and any other
     * value makes invoke treat its argument as a List of Uri.
     */
    public final int kind;
    public final MessengerViewModel viewModel;
    /**
     * Used for the content resolver, the cache directory, string resources and the media settings
     * store.
     */
    public final Context context;

    /**
     * The ColumnScope argument is not kept, and this constructor always selects kind 1.
     */
    public UriHandler(ColumnScope contentScope, MessengerViewModel messengerViewModel, Context context) {
        this.kind = 1;
        this.viewModel = messengerViewModel;
        this.context = context;
    }

    /**
     * Unlike the other constructor, this one lets the caller choose the kind, so it is the only
     * way to get kinds 0, 2 or a list handler.
     */
    public UriHandler(Context context, MessengerViewModel messengerViewModel, int i) {
        this.kind = i;
        this.context = context;
        this.viewModel = messengerViewModel;
    }

    /**
     * A null Uri in kinds 0 to 2 does nothing and still returns Unit. Any throwable escaping the
     * branches is rethrown unchanged through sneakyThrow.
     */
    @Override
    public final Object invoke(Object uri) {
        try {
            switch (this.kind) {
                case 0: {
                    Uri pickedUri = (Uri) uri;
                    if (pickedUri != null) {
                        Context context = this.context;
                        byte[] imageBytes = readUriBytes(context, pickedUri);
                        if (imageBytes != null) {
                            // The full_quality setting is read again on every call. In this branch
                            // a failed read or failed compression ends silently, with no status
                            // text.
                            PreparedImage prepared = BridgeSupport.compressImage(imageBytes, new MediaSettingsStore(context).prefs.getBoolean("full_quality", false));
                            if (prepared != null) {
                                kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new MediaUploadJob(this.viewModel, prepared.bytes, prepared.width, prepared.height, null));
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 1: {
                    Uri pickedUri = (Uri) uri;
                    if (pickedUri != null) {
                        Context context = this.context;
                        byte[] imageBytes = readUriBytes(context, pickedUri);
                        if (imageBytes != null) {
                            MessengerViewModel messengerViewModel = this.viewModel;
                            // With inJustDecodeBounds set, the decode only parses the header to
                            // fill outWidth and outHeight and builds no bitmap; BitmapFactory
                            // reports -1 for both if the bytes cannot be decoded.
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
                            // A type the resolver cannot report falls back to image/jpeg.
                            String type = context.getContentResolver().getType(pickedUri);
                            if (type == null) {
                                type = "image/jpeg";
                            }
                            // The coroutine receives the original bytes, not a recompressed copy,
                            // together with the header dimensions.
                            kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(messengerViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoadPagesCoroutine(messengerViewModel, imageBytes, type, options.outWidth, options.outHeight, null));
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 2: {
                    Uri pickedUri = (Uri) uri;
                    if (pickedUri != null) {
                        Intrinsics.checkNotNullParameter(context, "context");
                        String type = context.getContentResolver().getType(pickedUri);
                        if (type == null) {
                            // Because of this fallback, a URI of unknown type takes the photo path
                            // below rather than the video path.
                            type = "image/jpeg";
                        }
                        if (StringsKt.startsWith(type, "video/", false)) {
                            MediaMetadataRetriever media = new MediaMetadataRetriever();
                            VideoMeta meta = null;
                            try {
                                media.setDataSource(context, pickedUri);
                                // Each metadata value that is missing or not a valid number
                                // becomes 0, so a bad duration yields 0 seconds and passes the
                                // length check.
                                String durationText = media.extractMetadata(9);
                                Long duration = durationText != null ? StringsKt.toLongOrNull(durationText) : null;
                                long durationMs = duration != null ? duration.longValue() : 0L;
                                String widthText = media.extractMetadata(18);
                                Integer parsedWidth = widthText != null ? StringsKt.toIntOrNull(widthText) : null;
                                int width = parsedWidth != null ? parsedWidth.intValue() : 0;
                                String heightText = media.extractMetadata(19);
                                Integer parsedHeight = heightText != null ? StringsKt.toIntOrNull(heightText) : null;
                                int height = parsedHeight != null ? parsedHeight.intValue() : 0;
                                String rotationText = media.extractMetadata(24);
                                Integer parsedRotation = rotationText != null ? StringsKt.toIntOrNull(rotationText) : null;
                                int rot = parsedRotation != null ? parsedRotation.intValue() : 0;
                                // For a 90 or 270 degree rotation the stored width and height are
                                // swapped to give upright dimensions, e.g. 1920x1080 at 90 becomes
                                // 1080 wide and 1920 high; 12345 ms becomes 12.345 seconds.
                                meta = new VideoMeta(durationMs / 1000.0d, (rot == 90 || rot == 270) ? height : width, (rot == 90 || rot == 270) ? width : height, rot);
                            } catch (Throwable th) {
                                // A failed metadata read leaves meta null, which is reported below
                                // as a media read failure.
                                kotlin.ResultKt.createFailure(th);
                            }
                            try {
                                // Release sits in its own try so it runs whether or not the
                                // metadata reads succeeded.
                                media.release();
                            } catch (Throwable th) {
                                kotlin.ResultKt.createFailure(th);
                            }
                            if (meta != null) {
                                // The limit is half a second above the 30 shown to the user; e.g.
                                // 30.4 s is accepted, while 31.7 s is rejected and reported as 31
                                // because the cast truncates.
                                if (meta.seconds > 30.5d) {
                                    String message = context.getString(app.R.string.video_too_long, 30, Integer.valueOf((int) meta.seconds));
                                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                                    this.viewModel.setStatusText(message);
                                } else {
                                    // The whole video is held in memory here, and again as the
                                    // re-muxed output.
                                    byte[] videoBytes = readUriBytes(context, pickedUri);
                                    if (videoBytes == null) {
                                        String message = context.getString(app.R.string.media_read_failed);
                                        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                                        this.viewModel.setStatusText(message);
                                    } else {
                                        File cacheDir = context.getCacheDir();
                                        Intrinsics.checkNotNullExpressionValue(cacheDir, "getCacheDir(...)");
                                        // The bytes are staged in a cache file because the
                                        // extractor and muxer here work with file paths; both
                                        // temporary files are deleted in the finally block on
                                        // every path.
                                        File inputFile = File.createTempFile("scrub-in", ".mp4", cacheDir);
                                        File outputFile = File.createTempFile("scrub-out", ".mp4", cacheDir);
                                        byte[] scrubBytes = null;
                                        MediaExtractor extractor = null;
                                        MediaMuxer muxer = null;
                                        // True only while the muxer is running, so the finally
                                        // block stops it only if an exception interrupted the
                                        // copy.
                                        boolean started = false;
                                        // Copies the video and audio tracks into a new MP4 container.
                                        try {
                                            Intrinsics.checkNotNull(inputFile);
                                            kotlin.io.FilesKt.writeBytes(inputFile, videoBytes);
                                            extractor = new MediaExtractor();
                                            extractor.setDataSource(inputFile.getAbsolutePath());
                                            muxer = new MediaMuxer(outputFile.getAbsolutePath(), 0);
                                            // Maps each selected extractor track index to the
                                            // muxer track index that addTrack returned for it.
                                            HashMap<Integer, Integer> outTrack = new HashMap<>();
                                            // Starts at 1 MiB and grows to the largest
                                            // max-input-size of any selected track, so one buffer
                                            // can hold the biggest sample; e.g. a track declaring
                                            // 2,000,000 raises it to that value.
                                            int bufferSize = 1048576;
                                            int tracks = extractor.getTrackCount();
                                            int track = 0;
                                            while (track < tracks) {
                                                int trackIndex = track;
                                                track++;
                                                MediaFormat format = extractor.getTrackFormat(trackIndex);
                                                Intrinsics.checkNotNullExpressionValue(format, "getTrackFormat(...)");
                                                String mime = format.getString("mime");
                                                // Only video and audio tracks are selected and
                                                // added, so any other track is left out of the
                                                // output file.
                                                if (mime != null && (StringsKt.startsWith(mime, "video/", false) || StringsKt.startsWith(mime, "audio/", false))) {
                                                    if (format.containsKey("max-input-size")) {
                                                        bufferSize = Math.max(bufferSize, format.getInteger("max-input-size"));
                                                    }
                                                    extractor.selectTrack(trackIndex);
                                                    outTrack.put(trackIndex, muxer.addTrack(format));
                                                }
                                            }
                                            // With no video or audio track the muxer is never
                                            // started and scrubBytes stays null, which ends in the
                                            // prepare-failed message.
                                            if (!outTrack.isEmpty()) {
                                                // The orientation hint has to be set before start;
                                                // carrying the source rotation keeps the re-muxed
                                                // file displaying the same way as the source.
                                                muxer.setOrientationHint(meta.rotation);
                                                muxer.start();
                                                started = true;
                                                ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
                                                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                                                while (true) {
                                                    // A negative index means the extractor has no
                                                    // further samples in any selected track, which ends
                                                    // the copy.
                                                    int source = extractor.getSampleTrackIndex();
                                                    if (source >= 0) {
                                                        // Each sample is read to the start of the reused
                                                        // buffer; a negative size also marks the end of the
                                                        // data.
                                                        int size = extractor.readSampleData(buffer, 0);
                                                        if (size >= 0) {
                                                            // Only selected tracks are in the map, so a sample
                                                            // from any other track is skipped but still advanced
                                                            // past.
                                                            Integer i = outTrack.get(source);
                                                            if (i != null) {
                                                                info.offset = 0;
                                                                info.size = size;
                                                                info.presentationTimeUs = extractor.getSampleTime();
                                                                // Only the sync-sample bit is kept, passed on as the
                                                                // muxer's keyframe flag; all other sample flags are
                                                                // dropped.
                                                                info.flags = (extractor.getSampleFlags() & 1) != 0 ? 1 : 0;
                                                                muxer.writeSampleData(i, buffer, info);
                                                            }
                                                            // Advances to the next sample across all selected
                                                            // tracks, so samples are written in the extractor's
                                                            // interleaved order.
                                                            extractor.advance();
                                                        } else {
                                                            break;
                                                        }
                                                    } else {
                                                        break;
                                                    }
                                                }
                                                // The muxer finishes writing the MP4 file on stop, so it stops before the output is read.
                                                started = false;
                                                try {
                                                    // Started is cleared before stop so that a failing
                                                    // stop is not tried a second time in the finally
                                                    // block.
                                                    muxer.stop();
                                                    // The output is read only after a successful stop,
                                                    // since a failed stop leaves scrubBytes null.
                                                    scrubBytes = kotlin.io.FilesKt.readBytes(outputFile);
                                                } catch (Throwable th) {
                                                    kotlin.ResultKt.createFailure(th);
                                                }
                                            }
                                        } catch (Exception ignored) {
                                        } finally {
                                            // This stop runs only when an exception left the muxer
                                            // started mid-copy.
                                            if (started && muxer != null) {
                                                try {
                                                    muxer.stop();
                                                } catch (Throwable th) {
                                                    kotlin.ResultKt.createFailure(th);
                                                }
                                            }
                                            if (muxer != null) {
                                                try {
                                                    muxer.release();
                                                } catch (Throwable th) {
                                                    kotlin.ResultKt.createFailure(th);
                                                }
                                            }
                                            if (extractor != null) {
                                                try {
                                                    extractor.release();
                                                } catch (Throwable th) {
                                                    kotlin.ResultKt.createFailure(th);
                                                }
                                            }
                                            try {
                                                // Each cleanup step has its own try so that one
                                                // failing release or delete does not skip the
                                                // others.
                                                inputFile.delete();
                                            } catch (Throwable th) {
                                                kotlin.ResultKt.createFailure(th);
                                            }
                                            try {
                                                outputFile.delete();
                                            } catch (Throwable th) {
                                                kotlin.ResultKt.createFailure(th);
                                            }
                                        }
                                        // Null here covers every failure of the copy: no usable
                                        // tracks, an exception during extraction or muxing, or a
                                        // failed stop or read.
                                        if (scrubBytes == null) {
                                            String message = context.getString(app.R.string.video_prepare_failed);
                                            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                                            this.viewModel.setStatusText(message);
                                        } else if (scrubBytes.length > 9_500_000) {
                                            String message = context.getString(app.R.string.video_too_large);
                                            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                                            this.viewModel.setStatusText(message);
                                        } else {
                                            // The attachment is labelled as MP4, matching the
                                            // re-muxed container, and it uses the upright dimensions
                                            // and duration taken from the source metadata.
                                            this.viewModel.reduceState(new AttachMediaReducer(scrubBytes, "video/mp4", meta.width, meta.height, meta.seconds));
                                        }
                                    }
                                }
                            } else {
                                // Reached when the metadata could not be read, before the video
                                // bytes are ever loaded.
                                String message = context.getString(app.R.string.media_read_failed);
                                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                                this.viewModel.setStatusText(message);
                            }
                        } else {
                            // Every type that does not start with video/, including the jpeg
                            // fallback, is treated as a photo and compressed.
                            byte[] photoBytes = readUriBytes(context, pickedUri);
                            if (photoBytes == null) {
                                String message = context.getString(app.R.string.photo_read_failed);
                                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                                this.viewModel.setStatusText(message);
                            } else {
                                PreparedImage prepared = BridgeSupport.compressImage(photoBytes, new MediaSettingsStore(context).prefs.getBoolean("full_quality", false));
                                if (prepared == null) {
                                    String message = context.getString(app.R.string.photo_prepare_failed);
                                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                                    this.viewModel.setStatusText(message);
                                } else {
                                    // Photos always carry the image/jpeg type and a duration of
                                    // 0.0.
                                    this.viewModel.reduceState(new AttachMediaReducer(prepared.bytes, "image/jpeg", prepared.width, prepared.height, 0.0d));
                                }
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
                default: {
                    // For any kind other than 0, 1 or 2 the argument is cast to a List of Uri.
                    List uris = (List) uri;
                    Intrinsics.checkNotNullParameter(uris, "uris");
                    // An empty list does nothing and sets no status text.
                    if (!uris.isEmpty()) {
                        Context context = this.context;
                        MessengerViewModel viewModel = this.viewModel;
                        // The quality setting is read once and applied to every item in the batch.
                        boolean fullQuality = new MediaSettingsStore(context).prefs.getBoolean("full_quality", false);
                        ArrayList items = new ArrayList();
                        Iterator iterator = uris.iterator();
                        while (iterator.hasNext()) {
                            Uri pickedUri = (Uri) iterator.next();
                            String type = context.getContentResolver().getType(pickedUri);
                            if (type == null) {
                                type = "image/jpeg";
                            }
                            StoryItem item = null;
                            // Videos are skipped, and images whose read or compression fails are
                            // dropped without a message, so the item list can be shorter than the
                            // input.
                            if (!StringsKt.startsWith(type, "video/", false)) {
                                byte[] imageBytes = readUriBytes(context, pickedUri);
                                if (imageBytes != null) {
                                    PreparedImage prepared = BridgeSupport.compressImage(imageBytes, fullQuality);
                                    if (prepared != null) {
                                        item = new StoryItem(prepared.bytes, prepared.width, prepared.height);
                                    }
                                }
                            }
                            if (item != null) {
                                items.add(item);
                            }
                        }
                        // Status text is shown only when no item survived, e.g. when every URI was
                        // a video.
                        if (items.isEmpty()) {
                            String message = context.getString(app.R.string.share_nothing);
                            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                            viewModel.setStatusText(message);
                        } else {
                            // The surviving items are passed in one reduceState call, in the order
                            // the URIs were given.
                            viewModel.reduceState(new DispatchLambda(11, items));
                        }
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // The caught throwable is rethrown as is, so Kotlin callers see the original exception
            // type rather than a wrapper.
            throw sneakyThrow(thrown);
        }
    }

    /** Reads everything behind the uri; null when it can't be opened or read. */
    private static byte[] readUriBytes(Context context, Uri uri) {
        Object result;
        try {
            // The resolver may return null instead of throwing, and that case also yields null.
            InputStream stream = context.getContentResolver().openInputStream(uri);
            if (stream == null) {
                return null;
            }
            Throwable cause = null;
            try {
                // Reads the stream to its end, so the whole content is held in memory at once.
                result = ByteStreamsKt.readBytes(stream);
            } catch (Throwable th) {
                cause = th;
                // The failure is recorded so that closeFinally can attach any close error to it,
                // then rethrown for the outer catch.
                throw th;
            } finally {
                // Closes the stream on both paths; on success a close error propagates to the
                // outer catch and also turns the result into null.
                CloseableKt.closeFinally(stream, cause);
            }
        } catch (Throwable th) {
            // Any failure from opening, reading or closing becomes a Result failure, which the
            // return below maps to null.
            result = kotlin.ResultKt.createFailure(th);
        }
        return (byte[]) (result instanceof kotlin.Result.Failure ? null : result);
    }

    /** Rethrows checked exceptions without declaring them. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown unchanged while
        // no caller has to declare a checked exception.
        throw (T) thrown;
    }
}
