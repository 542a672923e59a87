// Stand-in for the QuickGame SDK's Firebase hook: it does nothing.
package com.quickgame.android.sdk.firebase;

public class HWFirebaseManager {
}
