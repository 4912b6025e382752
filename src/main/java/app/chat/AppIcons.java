package app.chat;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import androidx.compose.material.icons.automirrored.filled.SendKt;
import androidx.compose.material.icons.filled.AddKt;
import androidx.compose.ui.graphics.vector.ImageVector;

/**
 * The icons the bars and buttons draw, from Compose's Material icons.
 */
public abstract class AppIcons {
    public static final ImageVector back = ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE);
    public static final ImageVector send = SendKt.getSend(Icons.AutoMirrored.Filled.INSTANCE);
    public static final ImageVector newStory = AddKt.getAdd(Icons.Filled.INSTANCE);
    public static final ImageVector newCall = androidx.compose.material.icons.filled.CallKt.getCall(Icons.Filled.INSTANCE);
    public static final ImageVector close = androidx.compose.material.icons.filled.CloseKt.getClose(Icons.Filled.INSTANCE);
    // The call and chat header icons (the code also names this holder ChatIcons); the core icon set
    // has no video, poll or missed-call art, so plain stand-ins from it are drawn.
    public static final ImageVector call = androidx.compose.material.icons.filled.CallKt.getCall(Icons.Filled.INSTANCE);
    public static final ImageVector missedCall = androidx.compose.material.icons.filled.WarningKt.getWarning(Icons.Filled.INSTANCE);
    public static final ImageVector videoCall = androidx.compose.material.icons.filled.PlayArrowKt.getPlayArrow(Icons.Filled.INSTANCE);
    public static final ImageVector poll = androidx.compose.material.icons.filled.ListKt.getList(Icons.Filled.INSTANCE);
    public static final ImageVector leave = androidx.compose.material.icons.automirrored.filled.ExitToAppKt.getExitToApp(Icons.AutoMirrored.Filled.INSTANCE);
    public static final ImageVector mute = androidx.compose.material.icons.filled.NotificationsKt.getNotifications(Icons.Filled.INSTANCE);
}
