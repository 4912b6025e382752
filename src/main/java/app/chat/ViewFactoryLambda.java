package app.chat;

import android.content.Context;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import org.webrtc.SurfaceViewRenderer;

/**
 * A lost R8 lambda group of AndroidView factories, with the one kind the tree makes: kind 2, the
 * scan screen's camera view (ScanPermissionContent). The view is a renderer the QrScanner feeds
 * from the back camera; each code it reads goes to onResult. The view keeps its scanner as its tag.
 */
public final class ViewFactoryLambda implements Function1 {
    public final int kind;
    public final Function1 onResult;

    public ViewFactoryLambda(int kind, Function1 onResult) {
        this.kind = kind;
        this.onResult = onResult;
    }

    @Override
    public final Object invoke(Object obj) {
        Context context = (Context) obj;
        Intrinsics.checkNotNullParameter(context, "context");
        SurfaceViewRenderer view = new SurfaceViewRenderer(context);
        view.setTag(new QrScanner(context, view, this.onResult));
        return view;
    }
}
