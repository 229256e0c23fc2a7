// Stand-in for the Getui push SDK (not served by any registry): a notification message; never sent
// by the stand-in.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
