/* Stand-in for Tencent XG push's XGPushShowedResult: a local message was posted. */
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
