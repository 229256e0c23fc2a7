// Stand-in for the Getui push SDK (not served by any registry): a notification message; the stand-in hands
// one to onNotificationMessageClicked when a notification is tapped (PushManager.clickNotification).
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
