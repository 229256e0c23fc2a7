/*
 * Getui PushService subclass that adds nothing; all of its behaviour comes from the SDK.
 */
package com.example.ilaw66lawyer.push;

import com.igexin.sdk.PushService;

public class GTIlawPushService extends PushService {
}
